package net.valtafen.yzmm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 筛选部分标签
 */
public class PropertiesItemViewGroup extends ViewGroup {
	private int itemSpacing = 10;

	public PropertiesItemViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PropertiesItemViewGroup(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		/**
		 * 测量ViewGroup的宽和高 直接按照MeasureSpec测量出的宽和高 如果有子控件的时候，宽不能直接设置为
		 * MeasureSpec测量出的宽，这里我将宽度设置为ViewGroup的父容器建议的宽度
		 */
		int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		int viewHeight = 0;
		int childWidth = 0;
		int rowWidth = 0;
		int line = 1;
		int childHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = this.getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			childWidth = child.getMeasuredWidth();
			childHeight = child.getMeasuredHeight();
			// Each child counts its width plus a 15px gap, plus itemSpacing after the first child,
			// and reaching the view width starts a new row with this child. With width 300 and
			// 100px children the sums are 115, 240, then 365, which wraps.
			rowWidth += childWidth + 15 + (i != 0 ? itemSpacing : 0);
			if (rowWidth >= viewWidth) {
				line++;
				rowWidth = child.getMeasuredWidth() + 15;
			}
		}

		// Uses only the last child's height, so all rows are taken to be equally tall.
		viewHeight = (childHeight + 15) * line;
		setMeasuredDimension(resolveSize(viewWidth,widthMeasureSpec), resolveSize(viewHeight,heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int childCount = getChildCount();
		int line = 0;
		int l1 = 0;
		int t1;
		for (int i = 0; i < childCount; i++) {
			View child = this.getChildAt(i);
			int width = child.getMeasuredWidth();
			// l1 is the right edge of the current child. Once it passes the view width, the child
			// moves to a new row.
			l1 += width + 15;
			int height = child.getMeasuredHeight();
			if (i != 0) {
				l1 += itemSpacing;
			}
			t1 = (height + 15) * line + 15 + height;
			if (l1 > r - l) {
				l1 = 15 + width;
				line++;

				t1 = (height + 15) * line + 15 + height;
			}
			child.layout(l1 - width, t1 - height, l1, t1);
		}
	}
}
