/*
 * Draws a centred row of page-indicator dots, with the dot at currentIndex in selectedColor and
 * the rest in normalColor. Size and colours come from XML attributes in init. setPageCount and
 * setCurrentIndex store a value and redraw. Fewer than two pages draws nothing.
 */
package net.valtafen.yzmm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import net.valtafen.yzmm.R;

/**
 * 导航点View，可以设置显示多少个点，当前点是哪个。
 */
public class PointView extends View {
	private int dotRadius = 10;
	private int dotSpacing = 30;
	Paint paint = new Paint();
	/**
	 * ~0 is 0xFFFFFFFF, which is opaque white as an ARGB int.
	 */
	private int selectedColor = ~0;
	private int normalColor = ~0;
	/**
	 * 导航点个数
	 */
	private int pageCount;
	/**
	 * 当前点的序号，从0开始
	 */
	private int currentIndex;
	/**
	 * 所有点的起始x坐标
	 */
	public int startX;

	@Override
	protected int getSuggestedMinimumHeight() {
		return super.getSuggestedMinimumHeight();
	}

	@Override
	protected int getSuggestedMinimumWidth() {
		// Each dot counts as a diameter plus one spacing, so 3 pages with radius 10 and spacing 30
		// give 150.
		return (dotRadius + dotRadius + dotSpacing) * pageCount;
	}

	public PointView(Context context) {
		super(context);
		init(context, null);
	}

	public PointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PointView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs,
					R.styleable.PointView2);
			dotRadius = (int) array.getDimension(
					R.styleable.PointView2_point_size, 10);
			// When attributes are present but spacing is unset, spacing becomes 20 rather than the
			// field's 30; getDimension yields pixels.
			dotSpacing = (int) array.getDimension(
					R.styleable.PointView2_point_spcing, 20);
			selectedColor = array.getColor(
					R.styleable.PointView2_selected_color,
					getResources().getColor(R.color.yzmm_color_main_blue));
			normalColor = array.getColor(R.styleable.PointView2_normal_color,
					~0);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pageCount > 1) {
			paint.setAntiAlias(true);
			// Example: width 300, 3 dots, spacing 30 and radius 10 give startX 105 and centres at
			// 105, 145 and 185, each step being spacing plus one radius.
			startX = (getWidth() - (pageCount - 1) * dotSpacing - pageCount * dotRadius) / 2;
			for (int i = 0; i < pageCount; i++) {
				if (i == currentIndex) {
					paint.setColor(selectedColor);
					canvas.drawCircle(startX + (dotSpacing + dotRadius) * i,
							(getHeight() - dotRadius) / 2, dotRadius, paint);
				} else {
					paint.setColor(normalColor);
					canvas.drawCircle(startX + (dotSpacing + dotRadius) * i,
							(getHeight() - dotRadius) / 2, dotRadius * 1, paint);
				}
			}
		}
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
		invalidate();
	}

	public void setCurrentIndex(int index) {
		this.currentIndex = index;
		invalidate();
	}
}
