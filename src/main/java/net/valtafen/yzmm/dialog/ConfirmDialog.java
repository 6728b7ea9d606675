/*
 * Shows a full-screen confirmation dialog with a title, a message and up to two buttons, built
 * from constructor values once onCreate inflates the layout. The dialog handles all its own
 * clicks: onClick compares the clicked view with the stored view references. It then either runs
 * the matching caller listener and dismisses, ignores the tap, or dismisses on a contentView tap.
 * setCanceledOnTouchOutside keeps the class's own flag in step with the framework flags, because
 * onClick reads that flag rather than the framework's.
 */
package net.valtafen.yzmm.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import net.valtafen.yzmm.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private String title;

    private String message;

    private String okText;

    private String cancelText;

    /**
     * Read by onClick at tap time, so changing it through setCanceledOnTouchOutside takes effect
     * even after the dialog is shown; by default a contentView tap closes the dialog.
     */
    private boolean canceledOnTouchOutside = true;

    private TextView messageView;

    private TextView titleView;

    private Button okButton;

    private Button cancelButton;

    private View dialogView;

    private View contentView;

    private View.OnClickListener okListener;

    private View.OnClickListener cancelListener;

    public ConfirmDialog(Activity act, String title, String message,
                         String okText, View.OnClickListener ok, String cancelText,
                         View.OnClickListener cancel) {
        super(act, R.style.dialog);
        this.title = title;
        this.message = message;
        this.okListener = ok;
        this.cancelListener = cancel;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    @Override
    public void onClick(View v) {
        // The caller's listener runs before dismiss, so it still sees the dialog showing; with a
        // null listener the button just closes the dialog.
        if (v == okButton) {
            if (okListener != null)
                okListener.onClick(v);
            dismiss();
        } else if (v == cancelButton) {
            if (cancelListener != null)
                cancelListener.onClick(v);
            dismiss();
        } else if (v == dialogView) {
            return;
        } else if (v == contentView) {
            if (canceledOnTouchOutside) {
                dismiss();
            }
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_dialog_confirm);
        messageView = (TextView) findViewById(R.id.textViewMessage);
        titleView = (TextView) findViewById(R.id.textViewTitle);
        okButton = (Button) findViewById(R.id.buttonOk);
        cancelButton = (Button) findViewById(R.id.buttonCancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        contentView = findViewById(R.id.viewContent);
        contentView.setOnClickListener(this);
        dialogView = findViewById(R.id.viewDialog);
        dialogView.setOnClickListener(this);

        // A null message or title falls back to the same fixed default text.
        messageView.setText(message == null ? "提示" : message);
        titleView.setText(title == null ? "提示" : title);

        // A null button text hides that button together with viewCenterOfButtons; with both texts
        // null no button shows, and the dialog closes only by a contentView tap or a cancel.
        if (okText == null) {
            okButton.setVisibility(View.GONE);
            findViewById(R.id.viewCenterOfButtons).setVisibility(View.GONE);
        } else {
            okButton.setText(okText);
        }
        if (cancelText == null) {
            cancelButton.setVisibility(View.GONE);
            findViewById(R.id.viewCenterOfButtons).setVisibility(View.GONE);
        } else {
            cancelButton.setText(cancelText);
        }
        // A full-size window lets contentView span the screen and catch taps around the panel.
        getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        getWindow().setWindowAnimations(R.anim.yzmm_class_select_no_move);

    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        // Ties back-key cancelling to the same flag, so false blocks both contentView dismissal
        // and the back key.
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
        super.setCancelable(canceledOnTouchOutside);
    }

}
