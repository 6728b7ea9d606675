/*
 * Tab header that draws titles in equal columns with an underline that follows pager scrolling,
 * and turns taps into selections. onPageScrolled moves only the underline. setSelectedIndex,
 * called on a tap or by the owner, recolours the chosen title and notifies the listener. The
 * underline and the highlighted title are tracked separately, so they can differ until both are
 * updated.
 */
package net.valtafen.yzmm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class TabHeaderTextView extends View {
	Paint paint = new Paint();
	Rect textBounds = new Rect();
	private ArrayList<String> titles;
	private int indicatorColor;
	private float positionOffset;
	private int position;

	public void onPageScrolled(int position, float positionOffset, int px) {
		this.positionOffset = positionOffset;
		this.position = position;
		invalidate();
	}

	private float downX, downY;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// With no titles the gesture is declined, so its later events are not delivered here.
		if (titles == null || titles.size() == 0)
			return false;

		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			break;
		case MotionEvent.ACTION_UP:
			// A tap is an up within 50 px of the down on both axes. With width 600 and 3 titles
			// the columns are 200 wide, so x 450 selects column 2.
			if (Math.abs(x - downX) < 50 && Math.abs(y - downY) < 50) {
				int index = (int) (x / (getWidth() / titles.size()));
				setSelectedIndex(index);
				YzmmAppUtils.writeDebugLog("onTabSelecetedListener.onTabSelected(index),"
						+ index);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Zero down coordinates count as unset, so a move then seeds them.
			if (downX == 0 && downY == 0) {
				downX = x;
				downY = y;
				break;
			}
			break;

		default:
			break;
		}
		return true;
	}

	TabSelectListener onTabSelecetedListener;

	public static interface TabSelectListener {
		void onTabSelected(int index);
	}

	/**
	 * The listener fires on every call, even for the index that is already selected.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
		if (onTabSelecetedListener != null)
			onTabSelecetedListener.onTabSelected(index);
		invalidate();
	}

	private int selectedIndex;

	public void setTitles(ArrayList<String> titles) {
		this.titles = titles;
		invalidate();
	}

	public TabHeaderTextView(Context context) {
		super(context);
		initView(context);
	}

	public void initView(Context context) {
		indicatorColor = getResources().getColor(R.color.yzmm_color_main_blue);
		setClickable(true);
	}

	public TabHeaderTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TabHeaderTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (titles == null || titles.size() == 0)
			return;
		paint.setAntiAlias(true);
		paint.setColor(~0);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

		// 绘制底部分割线
		paint.setColor(0xffcccccc);
		canvas.drawRect(0, getHeight() - 2, getWidth(), getHeight(), paint);

		paint.setColor(indicatorColor);
		int w = getWidth() / titles.size();
		int left = position * w + (int) (positionOffset * w);
		// The underline is StringUtils.toPx(2) high at the bottom and is drawn over the grey
		// divider line.
		canvas.drawRect(left, getHeight() - StringUtils.toPx(getContext(), 2),
				left + w, getHeight(), paint);

		paint.setTextSize(StringUtils.toPx(getContext(), 12));
		for (int i = 0; i < titles.size(); i++) {
			if (i == selectedIndex)
				paint.setColor(indicatorColor);
			else
				paint.setColor(0xff333333);
			paint.getTextBounds(titles.get(i), 0, titles.get(i).length(),
					textBounds);
			// Text is centred in its column. The baseline is (h/8)*7/2 plus half the text height,
			// so the text's middle sits near 7/16 of the height, above the underline.
			canvas.drawText(
					titles.get(i),
					i * w + (w - textBounds.width()) / 2,
					((getHeight() / 8) * 7 / 2 + textBounds.height() / 2),
					paint);
		}
	}

	public void setOnTabSelectedListener(TabSelectListener listener) {
		onTabSelecetedListener = listener;
	}
}
