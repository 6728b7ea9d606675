/*
 * Draws a tab strip with a full-height indicator block that tracks pager scrolling. onPageScrolled
 * stores the position and offset and redraws, and onDraw splits the width evenly among tabCount
 * tabs. setTabCount does not redraw, and nothing is drawn while the count is 0.
 */
package net.valtafen.yzmm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import net.valtafen.yzmm.R;

public class TabHeaderLineView extends View {
	Paint paint = new Paint();
	Rect rect = new Rect();
	private int tabCount;
	private int indicatorColor;
	private float positionOffset;
	private int position;

	public void onPageScrolled(int position, float positionOffset, int px) {
		this.positionOffset = positionOffset;
		this.position = position;

		invalidate();
	}

	public TabHeaderLineView(Context context) {
		super(context);
		initView(context);
	}

	public void initView(Context context) {
		indicatorColor = getResources().getColor(R.color.yzmm_color_main_blue);
		setClickable(true);
	}

	public TabHeaderLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TabHeaderLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(tabCount==0)
			return;
		paint.setAntiAlias(true);
		paint.setColor(~0);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

		// 绘制底部分割线
		paint.setColor(0xffcccccc);
		// Drawn before the indicator, which covers this 2 px line where the two overlap.
		canvas.drawRect(0, getHeight() - 2, getWidth(), getHeight(), paint);

		paint.setColor(indicatorColor);
		int w=getWidth()/tabCount;
		// Example: width 600 and 3 tabs give w 200, so position 1 with offset 0.5 puts the block
		// at 300 to 500.
		int left=position*w+(int)(positionOffset*w);
		canvas.drawRect(left,0,left+w,getHeight(),paint);
	}

	public void setTabCount(int tabCount) {
		this.tabCount = tabCount;
	}
}
