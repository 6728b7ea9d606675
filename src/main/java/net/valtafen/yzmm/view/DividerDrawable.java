/*
 * Background for WheelView that draws two horizontal lines around the centre row. It reads the
 * wheel's width, divider y positions and paint on every draw. The lines span the middle two
 * thirds, so a width of 600 gives lines from x 100 to 500.
 */
package net.valtafen.yzmm.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

class DividerDrawable extends Drawable {
	final WheelView wheelView;

	DividerDrawable(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	public void draw(Canvas canvas) {
		canvas.drawLine(wheelView.viewWidth * 1 / 6,
				wheelView.getDividerPositions()[0], wheelView.viewWidth * 5 / 6,
				wheelView.getDividerPositions()[0], wheelView.dividerPaint);
		canvas.drawLine(wheelView.viewWidth * 1 / 6,
				wheelView.getDividerPositions()[1], wheelView.viewWidth * 5 / 6,
				wheelView.getDividerPositions()[1], wheelView.dividerPaint);
	}

	public void setAlpha(int alpha) {
	}

	public void setColorFilter(ColorFilter cf) {
	}

	public int getOpacity() {
		return 0;
	}

}
