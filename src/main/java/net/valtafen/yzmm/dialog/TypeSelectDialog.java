/*
 * Shows a full-screen dropdown of choices, each with an optional icon, and reports the tapped
 * index through TypeSelectListener. onCreate inflates one row per entry of items and tags each row
 * with its index. onClick treats any view other than the panel and contentView as a row.
 * cancelable follows setCanceledOnTouchOutside and decides whether contentView taps close the
 * dialog.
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

public class TypeSelectDialog extends Dialog implements View.OnClickListener {

    public interface TypeSelectListener {
        /**
         * @param pos
         *            下标从0开始
         */
        void onItemSelected(int pos);
    }

    private String[] items = null;

    /**
     * Drawable resource ids matched to items by index; may be null or shorter than items.
     */
    private int[] icons = null;

    private boolean cancelable = true;

    private View dialogView;

    private View contentView;

    private TypeSelectListener listener;

    public TypeSelectDialog(BaseActivity act, String[] items,
                            int[] icons, TypeSelectListener listener) {
        super(act, R.style.dialog);
        this.items = items;
        this.icons = icons;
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
        // Row tags hold the Integer indices set in onCreate, starting at 0.
        int pos = (Integer) v.getTag();
        if (listener != null) {
            listener.onItemSelected(pos);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_dialog_type_select);
        contentView = findViewById(R.id.viewContent);
        contentView.setOnClickListener(this);
        dialogView = findViewById(R.id.viewDialog);
        dialogView.setOnClickListener(this);
        LinearLayout layoutItems = (LinearLayout) findViewById(R.id.layoutItems);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // items must not be null; an empty array shows no rows.
        for (int i = 0; i < items.length; i++) {
            View v = inflater.inflate(
                    R.layout.yzmm_dialog_dropdown_select_item, null);
            TextView textViewMessage = (TextView) v
                    .findViewById(R.id.textViewMessage);
            v.setTag(i);
            textViewMessage.setText(items[i]);
            v.setOnClickListener(this);
            View viewIcon = v.findViewById(R.id.viewIcon);
            // An icon shows only when icons covers this index with a non-zero id: with three items
            // and icons {a, 0}, row 0 shows a, row 1 hides its icon for the zero id, and row 2
            // hides it for lying past the end.
            if (icons != null && i < icons.length && icons[i] != 0) {
                viewIcon.setVisibility(View.VISIBLE);
                viewIcon.setBackgroundResource(icons[i]);
            } else {
                viewIcon.setVisibility(View.GONE);
            }
            // Rows wrap their content in width, unlike the full-width rows of SelectDialog.
            layoutItems.addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            // The first row hides its viewLine, and every later row keeps it.
            if (i == 0) {
                v.findViewById(R.id.viewLine).setVisibility(View.GONE);
            }
        }

        getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        getWindow().setWindowAnimations(R.anim.yzmm_class_select_no_move);

    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // onClick reads cancelable, and the framework flags also make false block the back key.
        cancelable = cancel;
        super.setCanceledOnTouchOutside(cancel);
        super.setCancelable(cancel);
    }

}
