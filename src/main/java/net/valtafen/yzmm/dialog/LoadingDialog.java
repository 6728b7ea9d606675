/*
 * Shows a spinning loading indicator with an optional message, usually created through one of the
 * static showLoading factories, which set cancelable and show the dialog at once. onCreate builds
 * the layout, applies cancelable and prepares an endless rotation, and show starts that rotation
 * on loadingView. Outside taps never cancel it, and the back key cancels only when cancelable is
 * true.
 */
package net.valtafen.yzmm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import net.valtafen.yzmm.R;

public class LoadingDialog extends Dialog {
    private Animation rotateAnimation;
    private String message;
    private TextView messageView;
    private View loadingView;
    /**
     * Applied in onCreate, which runs on the first show, so it must be set before then; the
     * factories set it before calling show.
     */
    public boolean cancelable = true;

    public LoadingDialog(Context context, int theme, String msg) {
        super(context, theme);
        this.message = msg;
    }

    /**
     * 显示不可取消的加载框
     */
    public static LoadingDialog showLoading(Context context, String msg) {
        LoadingDialog dialog = new LoadingDialog(context, R.style.dialog, msg);
        // The back key cannot close this one, so the caller must dismiss it.
        dialog.cancelable = false;
        dialog.show();
        return dialog;
    }

    /**
     * 显示可取消的加载框
     *
     * @param listener 取消时的回调，可为 null
     */
    public static LoadingDialog showLoading(Context context,
                                            DialogInterface.OnCancelListener listener, String msg) {
        LoadingDialog dialog = new LoadingDialog(context, R.style.dialog, msg);
        dialog.cancelable = true;
        // With a null listener the dialog is still cancelable, just without a callback.
        if (listener != null) {
            dialog.setOnCancelListener(listener);
        }
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress_bar);

        setCanceledOnTouchOutside(false);
        setCancelable(cancelable);

        // Pivots at the view's centre, half of its own width and height.
        rotateAnimation = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // Linear interpolation with endless restarts gives one full turn per second at constant
        // speed.
        rotateAnimation.setDuration(1000L);

        loadingView = findViewById(R.id.viewLoading);
        messageView = (TextView) findViewById(R.id.textViewMsg);
        // A null message hides the text view, so only the indicator shows.
        if (message == null) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

    }

    /**
     * Uses messageView from onCreate, so call it only after the dialog has been shown.
     */
    public void setMessage(String message) {
        this.message = message;
        if (message == null) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

    @Override
    public void show() {
        // On the first call super.show runs onCreate, which creates loadingView and
        // rotateAnimation, so the animation can start only after it.
        super.show();
        loadingView.startAnimation(rotateAnimation);
    }

}
