/*
 * Vertical scroll picker with one TextView per item and paddingItems blank rows at each end, so
 * the first and last real items can reach the centre row. setItems builds the rows and sizes the
 * view to itemCount rows, and each scroll recolours the centre row. Lifting the finger starts
 * ScrollSettleTask, which polls until the scroll stops, snaps to a row and calls
 * notifyItemSelected. Every size change reinstalls DividerDrawable as the background.
 * selectedIndex indexes the padded list, so listeners get padded indices.
 */
package net.valtafen.yzmm.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class WheelView extends ScrollView {

	/**
	 * Override onItemSelected to receive the padded index and its text.
	 */
	public static class OnWheelSelectListener {

		public void onItemSelected(int index, String val) {
		}
	}

	private Context context;

	/**
	 * Number of blank entries added at each end, which is also the number of rows above the centre
	 * row.
	 */
	int paddingItems = 1;

	private LinearLayout itemContainer;
	List<String> items;

	int selectedIndex = 1;

	Runnable scrollChecker;
	int settleDelay = 50;

	/**
	 * Scroll offset at the previous poll; an unchanged value means scrolling has stopped.
	 */
	int lastScrollY;
	int[] dividerPositions;

	private OnWheelSelectListener itemSelectedListener;

	/**
	 * Stays 0 until the first row is measured; highlightItem divides by it, so setItems must come
	 * before any scrolling.
	 */
	int itemHeight = 0;
	/**
	 * Number of visible rows, 2 times paddingItems plus 1, not the size of items.
	 */
	int itemCount;
	Paint dividerPaint;
	int viewWidth;

	private int scrollDirection = -1;

	public WheelView(Context context) {
		super(context);
		initView(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Copies the list and then pads it, so a, b with one padding becomes blank, a, b, blank.
	 */
	public void setItems(List<String> itemList) {
		if (items == null)
			items = new ArrayList<String>();
		items.clear();
		items.addAll(itemList);
		for (int i = 0; i < paddingItems; i++) {
			items.add(0, "");
			items.add("");
		}
		addItemViews();
	}

	private void initView(Context context) {
		this.context = context;
		YzmmAppUtils.writeDebugLog("parent: " + getParent());
		this.setVerticalScrollBarEnabled(false);
		itemContainer = new LinearLayout(context);
		itemContainer.setOrientation(LinearLayout.VERTICAL);
		this.addView(itemContainer);

		scrollChecker = new ScrollSettleTask(this);
	}

	public void scheduleScrollCheck() {
		lastScrollY = getScrollY();
		postDelayed(scrollChecker, settleDelay);
	}

	/**
	 * 根据 {@link #items}的值加载子项目。
	 * <p>
	 * 在 {@link #setItems(List)} 中调用
	 */
	private void addItemViews() {
		itemCount = paddingItems * 2 + 1;
		itemContainer.removeAllViews();
		for (String item : items) {
			TextView itemView = createItemView(item);
			itemContainer.addView(itemView);
		}

		highlightItem(0);
	}

	@SuppressWarnings("deprecation")
	private TextView createItemView(String item) {
		TextView itemView = new TextView(context);
		itemView.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		itemView.setSingleLine(true);
		itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		itemView.setText(item);
		itemView.setGravity(Gravity.CENTER);

		int padding = StringUtils.toPx(context, 15);
		itemView.setPadding(padding, padding, padding, padding);

		// The first measured row fixes itemHeight and sizes both the container and this view to
		// itemCount rows, so 3 rows of 120 give 360.
		if (0 == itemHeight) {
			itemHeight = StringUtils.measureViewHeight(itemView);
			YzmmAppUtils.writeDebugLog("itemHeight: " + itemHeight);
			
			itemContainer
			.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, itemHeight
							* itemCount));

			// Needs this view to already hold LinearLayout.LayoutParams, so it must sit in a
			// LinearLayout.
			LinearLayout.LayoutParams svlp=(LinearLayout.LayoutParams)getLayoutParams();
			this.setLayoutParams(new LinearLayout.LayoutParams(svlp.width, itemHeight*itemCount));
		}

		return itemView;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		highlightItem(t);
		if(t>oldt)
			scrollDirection=1;
		else
			scrollDirection=0;
	}

	private void highlightItem(int offset) {
		// Rounds to the nearest row: with itemHeight 100 and padding 1, offset 260 gives 4 and
		// offset 240 gives 3.
		int centerIndex = (offset / itemHeight) + paddingItems;
		int remainder = offset % itemHeight;
		centerIndex = remainder == 0 ? centerIndex : remainder > itemHeight / 2 ? paddingItems
				+ offset / itemHeight
				+ 1
				: centerIndex;

		int len = itemContainer.getChildCount();
		for (int i = 0; i < len; i++) {
			TextView tv = (TextView) itemContainer.getChildAt(i);
			if (null == tv) {
				break;
			}

			if (centerIndex == i) {// 只高亮当前选中文本
				tv.setTextColor(Color.parseColor("#00c19a"));
			} else {
				tv.setTextColor(Color.parseColor("#bbbbbb"));
			}
		}
	}

	/**
	 * Computed once from itemHeight and then cached; height 100 and padding 1 give 100 and 200,
	 * which bound the centre row.
	 */
	final int[] getDividerPositions() {
		if (null == dividerPositions) {
			dividerPositions = new int[2];
			dividerPositions[0] = itemHeight * paddingItems;
			dividerPositions[1] = itemHeight * (paddingItems + 1);
		}
		return dividerPositions;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setBackgroundDrawable(Drawable background) {
		// Falls back to the display width only while no size is known, and the context must be an
		// Activity.
		if (0 == viewWidth) {
			Activity activity = (Activity) context;
			WindowManager windowManager = activity.getWindowManager();
			@SuppressWarnings("deprecation")
			Display display = windowManager.getDefaultDisplay();
			viewWidth = display.getWidth();
			YzmmAppUtils.writeDebugLog("viewWidth: " + viewWidth);
		}

		if (null == dividerPaint) {
			dividerPaint = new Paint();
			dividerPaint.setColor(Color.parseColor("#bbbbbb"));
			dividerPaint.setStrokeWidth(StringUtils.toPx(context, 1));
		}

		// Any drawable passed in is replaced by the divider drawable.
		background = new DividerDrawable(this);
		super.setBackgroundDrawable(background);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		YzmmAppUtils.writeDebugLog("w: " + w + ", h: " + h + ", oldw: " + oldw
				+ ", oldh: " + oldh);
		this.viewWidth = w;
		// Reinstalls the divider background now that the real width is known.
		this.setBackgroundDrawable(null);
	}

	final void notifyItemSelected() {
		if (itemSelectedListener != null) {
			itemSelectedListener.onItemSelected(selectedIndex,
					items.get(selectedIndex));
		}

	}

	/**
	 * Takes a real item index. selectedIndex is set at once, the scroll is posted to run later,
	 * and no listener is notified.
	 */
	public void scrollToItem(int index) {
		selectedIndex = paddingItems + index;
		post(new ScrollToItemTask(this, index));
	}

	@Override
	public void fling(int velocityY) {
		// Passing a third of the velocity gives shorter flings.
		super.fling(velocityY / 3);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			scheduleScrollCheck();
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void setOnItemSelectedListener(OnWheelSelectListener listener) {
		this.itemSelectedListener = listener;
	}
}
