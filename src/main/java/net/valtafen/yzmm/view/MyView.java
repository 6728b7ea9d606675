/*
 * Shows one bitmap that can be pinched to zoom, dragged to pan and tapped. onTouchEvent only
 * changes the scale and translation fields and then invalidates. onDraw fits the bitmap on the
 * first draw after setBitmap, clamps the translation so a smaller image stays centred and a larger
 * one covers the view's edges, and draws through a Matrix. A short, near-still touch goes to the
 * listener kept by setOnClickListener. Each constructor casts the context to BaseActivity.
 */
package net.valtafen.yzmm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class MyView extends View {

	public static final int uniqueId = BaseActivity.defaultValue++;

	private BaseActivity activity;

	public MyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		activity = (BaseActivity) context;
	}

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (BaseActivity) context;
	}

	public MyView(Context context) {
		super(context);
		activity = (BaseActivity) context;
	}

	/**
	 * 当前控件宽
	 */
	private float viewWidth;
	/**
	 * 当前控件高
	 */
	private float viewHeight;

	/**
	 * Pinch-zoom floor, set to two thirds of the fit scale when the bitmap is fitted.
	 */
	private float minScale;
	private float fitScale;
	/**
	 * Offset that centres the unscaled bitmap in the view; translateX and translateY are added on
	 * top of it.
	 */
	private float baseX, baseY;
	
	private float downX, downY;
	private long downTime;

	private float translateX, translateY;// 当前偏移
	private float touchX, touchY;// 上一次触摸位置
	float scaledWidth, scaledHeight;

	private float lastSpan;
	private Matrix matrix = new Matrix();
	Rect bounds;
	private boolean initialized = false;

	private float scale = 1;
	private boolean canScrollX = true;
	private boolean canZoom = true;
	private boolean autoFit = true;

	private Bitmap bitmap;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bounds == null) {
			viewHeight = getHeight();
			viewWidth = getWidth();
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			if (!initialized && autoFit) {
				// Example: a view of 1080x1920 and a bitmap of 540x1280 give baseX 270, baseY 320,
				// scaleX 2 and scaleY 1.5, so scale is 1.5 and minScale is 1.0.
				baseX = (viewWidth - bitmap.getWidth()) / 2;
				baseY = (viewHeight - bitmap.getHeight()) / 2;

				float scaleX = viewWidth / bitmap.getWidth();
				float scaleY = viewHeight / bitmap.getHeight();

				if (scaleX < scaleY)
					scaleY = scaleX;

				scale = scaleY;
				fitScale = scale;
				minScale = scale * 2 / 3;
				initialized = true;
			}

			scaledWidth = bitmap.getWidth() * scale;
			scaledHeight = bitmap.getHeight() * scale;

			// With the example above, scaledWidth 810 is under 1080, so translateX becomes 135 -
			// 270 = -135 and the image's left edge lands at 135, centred.
			if (scaledWidth < viewWidth) {
				translateX = (viewWidth - scaledWidth) / 2 - baseX;
			} else if (translateX < viewWidth - scaledWidth - baseX) {
				translateX = viewWidth - scaledWidth - baseX;
			} else if (baseX + translateX > 0)
				translateX = -baseX;

			if (scaledHeight < viewHeight) {
				translateY = (viewHeight - scaledHeight) / 2 - baseY;
			} else if (translateY < viewHeight - scaledHeight - baseY)
				translateY = viewHeight - scaledHeight - baseY;
			else if (baseY + translateY > 0)
				translateY = -baseY;

			// Scaling about the origin happens first and the move comes after, so the translation
			// is in screen pixels.
			matrix.setScale(scale, scale);
			matrix.postTranslate(baseX + translateX, baseY + translateY);

			canvas.drawBitmap(bitmap, matrix, null);
		}
	}

	public float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}

	private OnClickListener clickListener;

	@Override
	public void setOnClickListener(OnClickListener listener) {
		clickListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float nowX = event.getX();
		float nowY = event.getY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchX = nowX;
			downX = nowX;
			touchY = nowY;
			downY = nowY;
			downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_POINTER_1_DOWN:// 两个手指按下时
			// Seeds the span and the midpoint so the first two-finger move has a ratio to compare
			// against.
			lastSpan = distance(event.getX(0), event.getY(0), event.getX(1),
					event.getY(1));
			touchX = Math.abs(event.getX(1) + event.getX(0)) / 2;
			touchY = Math.abs(event.getY(1) + event.getY(0)) / 2;
			break;
		case MotionEvent.ACTION_POINTER_1_UP:// 另一个手指弹起时
			// Zero is the unset marker, so the next move re-seeds instead of jumping from a stale
			// point.
			touchX = touchY = lastSpan = 0;
			break;
		case MotionEvent.ACTION_UP:// 最后一个手指弹起时
			touchX = touchY = lastSpan = 0;
			// Counts as a tap only if the finger ended within StringUtils.toPx(10) of where it
			// went down.
			if (distance(downX, downY, nowX, nowY) < StringUtils.toPx(
					getContext(), 10)) {
				if (System.currentTimeMillis() - downTime <= 500) {// 点击事件
					if (clickListener != null)
						clickListener.onClick(this);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 当屏幕上有两个点被按住时
			if (event.getPointerCount() >= 2) {
				if (bitmap != null && canZoom) {
					// 开始缩放图片
					float span = distance(event.getX(0), event.getY(0),
							event.getX(1), event.getY(1));

					// 记录上一次缩放手指的区域，将手指滑动的距离转换为缩放倍数
					if (lastSpan == 0) {
						lastSpan = span;
						touchX = Math.abs(event.getX(1) + event.getX(0)) / 2;
						touchY = Math.abs(event.getY(1) + event.getY(0)) / 2;
						break;
					}
					
					YzmmAppUtils.writeDebugLog("lastWidth=" + bitmap.getWidth() * scale + "," + bitmap.getHeight() * scale);

					// 记录当前缩放倍速
					scale *= span / lastSpan;

					// 不小于最小缩放倍数
					if (scale < minScale)
						scale = minScale;

					// 以两指中点为中心缩放，调整偏移
					translateX -= (span / lastSpan - 1)
							* (touchX - baseX - translateX);
					// For the ratio r = span/lastSpan, both axes keep the image point under the
					// midpoint fixed. For example, r 1.2 with the midpoint 100 px right of the
					// image's left edge shifts translateX by -20.
					translateY -= (span / lastSpan - 1)
							* (touchY - baseY - translateY);

					lastSpan = span;
				}
			}
			// 当屏幕上有一个点被按住时
			else {
				if (bitmap != null && canScrollX) {
					// 开始拖动图片
					if (touchX == 0 || touchY == 0) {
						// Zero counts as unset, so this move only seeds the point.
						touchX = nowX;
						touchY = nowY;
					} else {
						// 移动图片
						translateX += nowX - touchX;
						translateY += nowY - touchY;
						touchX = nowX;
						touchY = nowY;

						// 重新计算缩放后的图片尺寸，边界在绘制时修正
						scaledWidth = bitmap.getWidth() * scale;
						scaledHeight = bitmap.getHeight() * scale;
						if (scaledWidth < viewWidth) {
						} else if (translateX > viewWidth - scaledWidth - baseX) {
						} else if (baseX + translateX < 0) {
						}
					}
				}
			}
			break;
		}
		invalidate();

		// Returning false without a bitmap declines the gesture, so Android stops sending its
		// later events here.
		if (bitmap == null)
			return false;

		return true;
	}

	public void setBitmap(Bitmap bitmap) {
		// A null bitmap is stored, but it neither resets the fit nor requests a redraw.
		this.bitmap = bitmap;
		if (this.bitmap != null) {
			initialized = false;
			invalidate();
		}
	}

	@Override
	public String toString() {
		return "MyView [dScale=" + scale + "]";
	}

	public void resetScale() {
		// fitScale is 0 until onDraw has fitted a bitmap; the translation is re-clamped on the
		// next draw.
		scale = fitScale;
		invalidate();
	}
}
