/*
 * Shows a full-screen dialog with a title and one text field prefilled with content, and returns
 * the entered text through InputListener when OK is tapped. onCreate finds and wires the views,
 * and a single onClick routes taps by comparing the view with the stored references. Cancel either
 * closes the dialog or, if a cancel listener was set, hands control to it. The password choice
 * made in the constructor is applied to the field only when onCreate runs.
 */
package net.valtafen.yzmm.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;

public class InputDialog extends Dialog implements View.OnClickListener {

    public interface InputListener {
        void onInput(String txt);
    }

    private String title;

    private String content;

    private String hint;

    private boolean outsideCancelable = true;

    private boolean password = false;

    /**
     * Read by onClick at tap time and set through setCanceledOnTouchOutside.
     */
    private boolean canceledOnTouchOutside = true;

    private TextView titleView;

    private Button okButton;

    private Button cancelButton;

    private View dialogView;

    private View contentView;

    private EditText editText;

    private InputListener listener;

    private View.OnClickListener cancelListener;

    public InputDialog(BaseActivity act, String title, String content,
                       InputListener listener) {
        super(act, R.style.dialog);
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    public InputDialog(BaseActivity act, String title, String content,
                       InputListener listener, boolean password) {
        super(act, R.style.dialog);
        this.title = title;
        this.content = content;
        this.password = password;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            // The listener gets the text as read by BaseActivity.getTrimmedText at tap time and
            // runs before dismiss.
            if (listener != null)
                listener.onInput(BaseActivity.getTrimmedText(editText));
            dismiss();
        } else if (v == cancelButton) {
            // A cancel listener decides itself whether the dialog closes.
            if (cancelListener != null) {
                cancelListener.onClick(v);
                return;
            }
            dismiss();
        } else if (v == dialogView) {
            // Taps on the panel itself are taken without closing.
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
        setContentView(R.layout.yzmm_dialog_input);
        editText = (EditText) findViewById(R.id.textViewMessage);
        // The password choice is fixed at construction and applied only here, once the field
        // exists.
        if (password)
            editText.setInputType(0x00001000);
        if (hint != null)
            editText.setHint(hint);
        titleView = (TextView) findViewById(R.id.textViewTitle);
        okButton = (Button) findViewById(R.id.buttonOk);
        cancelButton = (Button) findViewById(R.id.buttonCancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        contentView = findViewById(R.id.viewContent);
        contentView.setOnClickListener(this);
        dialogView = findViewById(R.id.viewDialog);
        dialogView.setOnClickListener(this);
        // Prefills the field with content through the shared BaseActivity helper.
        BaseActivity.setEditText(editText, content);
        titleView.setText(title == null ? "提示" : title);

        getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        getWindow().setWindowAnimations(R.anim.yzmm_class_select_no_move);

    }

    /**
     * Can be set before or after showing, since onClick reads the field on each tap; null restores
     * closing on cancel.
     */
    public void setCancelButtonListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // The same flag also governs the back key, so false keeps the dialog open until a button
        // closes it.
        super.setCancelable(canceledOnTouchOutside);
    }

}
