/*
 * Shows a full-screen list of text choices under a title and reports the tapped row's index
 * through ItemSelectListener. onCreate inflates one row per entry of items, tags each row with its
 * index and sends its clicks to this dialog. onClick therefore treats any view other than the
 * panel and contentView as a row. cancelable mirrors setCanceledOnTouchOutside and decides whether
 * contentView taps close the dialog.
 */
package net.valtafen.yzmm.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;

public class SelectDialog extends Dialog implements View.OnClickListener {

    public interface ItemSelectListener {
        /**
         * @param pos
         *            下标从0开始
         */
        void onItemSelected(int pos);
    }

    private String title;

    private String[] items;

    /**
     * Governs contentView taps through onClick; the back key follows the framework flag set with
     * it.
     */
    private boolean cancelable = true;

    private TextView titleView;

    private View dialogView;

    private View contentView;

    private ItemSelectListener listener;

    public SelectDialog(BaseActivity act, String title, String[] items,
                        ItemSelectListener listener) {
        super(act, R.style.dialog);
        this.title = title;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        if (v == dialogView) {
            return;
        } else if (v == contentView) {
            if (cancelable) {
                dismiss();
            }
            return;
        }
        // Every other registered view is a row whose tag is its Integer index, so the third row
        // gives 2.
        int pos = (Integer) v.getTag();
        // The listener runs before dismiss; with no listener the tap just closes the dialog.
        if (listener != null) {
            listener.onItemSelected(pos);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_dialog_select);
        titleView = (TextView) findViewById(R.id.textViewTitle);
        titleView.setText(title);
        contentView = findViewById(R.id.viewContent);
        contentView.setOnClickListener(this);
        dialogView = findViewById(R.id.viewDialog);
        dialogView.setOnClickListener(this);
        LinearLayout layoutItems = (LinearLayout) findViewById(R.id.layoutItems);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // items must not be null; an empty array gives a title with no rows.
        for (int i = 0; i < items.length; i++) {
            // Inflated without a parent, so the row's size comes from the LayoutParams passed to
            // addView below.
            View v = inflater.inflate(R.layout.yzmm_dialog_select_item, null);
            TextView textViewMessage = (TextView) v
                    .findViewById(R.id.textViewMessage);
            v.setTag(i);
            textViewMessage.setText(items[i]);
            v.setOnClickListener(this);
            layoutItems.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }

        getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        getWindow().setWindowAnimations(R.anim.yzmm_class_select_no_move);

    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        cancelable = cancel;
        super.setCanceledOnTouchOutside(cancel);
        super.setCancelable(cancel);
    }

}
