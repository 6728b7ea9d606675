/*
 * Draws a scanner viewfinder. It shades everything outside the framing rectangle from
 * FramingRectProvider. Inside the rectangle it either draws a stored bitmap, or a border, a
 * pulsing centre line and the candidate points. Each draw advances the pulse step and rotates the
 * point sets, so the points just shown become the previous set, drawn smaller and fainter on the
 * next draw. Redrawing continues because each draw schedules another invalidate of the frame area
 * 100 ms later.
 */
package com.ksyun.player.demo.zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.barcode.core.ScanPoint;
import com.ksyun.player.demo.zxing.camera.FramingRectProvider;

import java.util.Collection;
import java.util.HashSet;

public final class ViewfinderView extends View {


    /**
     * Alpha steps used one per draw, rising to opaque and falling back, so the centre line pulses
     * over an 8-draw cycle, about 0.8 s at the 100 ms redraw delay.
     */
    private static final int[] pulseAlphas = {0x00, 0x40, 0x80, 0xC0, 0xFF, 0xC0, 0x80, 0x40};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


    private int pulseIndex;

    private final int frameMarginLeft;

    private final int frameMarginTop;

    private final int frameMarginRight;

    private final int frameMarginBottom;

    private final int frameStrokeWidth;

    private Bitmap resultBitmap;

    /**
     * Points gathered for the next draw; onDraw swaps in a fresh set whenever it draws a non-empty
     * one, so each point is drawn large only once.
     */
    private Collection<ScanPoint> resultPoints = new HashSet<ScanPoint>(5);

    /**
     * Points drawn large on the last draw, redrawn smaller and half transparent; null when the
     * last draw had none.
     */
    private Collection<ScanPoint> previousResultPoints;

    // This constructor is used when the class is builtstatically.

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        frameMarginLeft = 0;

        frameMarginTop = 0;

        frameMarginRight = 0;

        frameMarginBottom = 0;

        frameStrokeWidth = 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without a framing rectangle nothing is drawn and no further redraw is scheduled.
        Rect frame = FramingRectProvider.get().getFramingRect();
        if (frame == null) {
            return;
        }


        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Darken OutsidRegion
        paint.setColor(resultBitmap != null ? 0 : 0);
        // Four rectangles cover the areas above, left of, right of and below the frame; the +1
        // keeps frame.right and frame.bottom inside, so a frame spanning columns 10 to 20 leaves 0
        // to 9 and 21 onward shaded.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the opaque resultBitmap Inthe scanning rectangle
            paint.setAlpha(255);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {

            paint.setColor(0);
            // Border two pixels thick, drawn just inside the frame edges, with the right and
            // bottom edges counted as inside.
            canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
            canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
            canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
            canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

            // Draw a new scanning line AlongThe middle of the display frame
            paint.setColor(0);
            // Uses the current pulse step and then advances it modulo the table length, so index 7
            // wraps back to 0.
            paint.setAlpha(pulseAlphas[pulseIndex]);
            pulseIndex = (pulseIndex + 1) % pulseAlphas.length;
            // The line is three pixels tall around the middle row, e.g. top 100 and height 200
            // give middle 200 and rows 199 to 201.
            int middle = frame.height() / 2 + frame.top;
            canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);

            // Draw Result indicator
            Collection<ScanPoint> currentPossible = resultPoints;
            Collection<ScanPoint> currentLast = previousResultPoints;

            // With no new points, the previous set is cleared, so old points stop being drawn
            // after one more frame.
            if (currentPossible.isEmpty()) {
                previousResultPoints = null;
            } else {
                // The set is replaced before drawing so later additions go into a new set, while
                // the drawn set becomes the previous one.
                resultPoints = new HashSet<ScanPoint>(5);
                previousResultPoints = currentPossible;
                paint.setAlpha(255);
                paint.setColor(0);
                for (ScanPoint point : currentPossible) {
                    // Point coordinates are relative to the frame's top-left corner.
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
                }
            }
            if (currentLast != null) {
                paint.setAlpha(127);
                paint.setColor(0);
                for (ScanPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
                }
            }

            // Request another update at the animation interval, but also toOptimize the area indicated by Frame
            postInvalidateDelayed(100L, frame.left , frame.top , frame.right , frame.bottom );

        }
    }


}
