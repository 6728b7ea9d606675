/*
 * Shows a full-screen list of months from MonthAdapter and reports the tapped one through
 * MonthAdapter.OnDateSelectListener. listener and monthAdapter are package-private so
 * MonthItemClickListener can read them when a row is tapped. The adapter is created in onCreate,
 * so it is null until the dialog is first shown.
 */
package net.valtafen.yzmm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.adapter.date.MonthAdapter;

public class MonthSelectDialog extends Dialog implements View.OnClickListener {

    private boolean canceledOnTouchOutside = true;
    private View contentView;
    private View dialogView;
    MonthAdapter.OnDateSelectListener listener;
    MonthAdapter monthAdapter;

    public MonthSelectDialog(Context act, MonthAdapter.OnDateSelectListener listener) {
        super(act, R.style.dialog);
        this.listener = listener;
    }

    /**
     * The row handler reads listener at tap time, so a replacement applies to later taps.
     */
    public void setListener(MonthAdapter.OnDateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // && binds tighter than ||, so panel taps are ignored and a contentView tap returns only
        // when outside cancelling is off; with it on, the condition is false and the dialog
        // closes.
        if (dialogView == v || contentView == v && !canceledOnTouchOutside)
            return;
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_dialog_select_month);
        contentView = findViewById(R.id.viewContent);
        contentView.setOnClickListener(this);
        dialogView = findViewById(R.id.viewDialog);
        dialogView.setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.layoutItems);
        monthAdapter = new MonthAdapter(getContext());
        listView.setAdapter(monthAdapter);
        listView.setOnItemClickListener(new MonthItemClickListener(this));

        getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        getWindow().setWindowAnimations(R.anim.yzmm_class_select_no_move);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // False also stops the back key from cancelling.
        super.setCancelable(canceledOnTouchOutside);
    }

}
