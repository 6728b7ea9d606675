/*
 * Shows a month-view calendar in a full-screen dialog and reports the day the user taps.
 * selectedDate is the only moving state: the month buttons change it, and each change refreshes
 * the title and hands the new date to the DayAdapter, which the grid redraws after
 * notifyDataSetChanged. updateTitle and the month methods use views and the adapter created in
 * onCreate, so they work only once the dialog has been shown. Day taps are handled by
 * DateItemClickListener, which reads listener and monthAdapter directly through their package
 * access.
 */
package net.valtafen.yzmm.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter.date.DayAdapter;

public class DateSelectDialog extends Dialog implements View.OnClickListener {

    public interface DateSelectListener {
        void onDateSelected(Date date);
    }

    private View preMonthView;
    private TextView titleView;
    private View nextMonthView;
    private View thisMonthView;
    private Date selectedDate;
    private View contentView;
    private View dialogView;
    /**
     * Package-private so DateItemClickListener can call it; when null, a day tap only closes the
     * dialog.
     */
    DateSelectListener listener;
    DayAdapter monthAdapter;

    public DateSelectDialog(BaseActivity act, DateSelectListener listener) {
        this(act, null, listener);
    }

    /**
     * @param selectedDate 为null 则显示当月
     */
    public DateSelectDialog(BaseActivity act, Date selectedDate,
                            DateSelectListener listener) {
        super(act, R.style.dialog);
        this.listener = listener;
        this.selectedDate = selectedDate;
        if (this.selectedDate == null) {
            this.selectedDate = new Date();
        }
    }

    public void updateTitle() {
        // Formats only the year and the zero-padded month, so the day inside selectedDate never
        // shows in the title.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        titleView.setText(sdf.format(selectedDate));
    }

    public void prevMonth() {
        Calendar c = Calendar.getInstance();
        c.setTime(selectedDate);
        // Calendar clamps the day to the target month's length, so stepping back from day 31 lands
        // on day 30 when the previous month has 30 days.
        c.add(Calendar.MONTH, -1);
        selectedDate = c.getTime();
        updateTitle();
        // The adapter gets the new date before notifyDataSetChanged so the redraw shows the new
        // month.
        monthAdapter.setSelectedDate(selectedDate);
        monthAdapter.notifyDataSetChanged();
    }

    public void nextMonth() {
        Calendar c = Calendar.getInstance();
        c.setTime(selectedDate);
        c.add(Calendar.MONTH, 1);
        selectedDate = c.getTime();
        updateTitle();
        monthAdapter.setSelectedDate(selectedDate);
        monthAdapter.notifyDataSetChanged();
    }

    public void thisMonth() {
        // Resets to the current moment, not just to the current month of the old value.
        selectedDate = new Date();
        updateTitle();
        monthAdapter.setSelectedDate(selectedDate);
        monthAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (preMonthView == v) {
            prevMonth();
        } else if (nextMonthView == v) {
            nextMonth();
        } else if (thisMonthView == v) {
            thisMonth();
        } else if (contentView == v) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_dialog_select_date);
        preMonthView = findViewById(R.id.buttonPreMonth);
        nextMonthView = findViewById(R.id.buttonNextMonth);
        thisMonthView = findViewById(R.id.buttonThisMonth);
        titleView = (TextView) findViewById(R.id.textViewTitle);
        contentView = findViewById(R.id.viewContent);
        dialogView = findViewById(R.id.viewDialog);
        contentView.setOnClickListener(this);
        dialogView.setOnClickListener(this);
        nextMonthView.setOnClickListener(this);
        preMonthView.setOnClickListener(this);
        thisMonthView.setOnClickListener(this);

        GridView gridView = (GridView) findViewById(R.id.gridView);
        // A transparent selector keeps the grid from drawing a highlight over tapped cells.
        gridView.setSelector(new ColorDrawable(0));
        // The adapter starts from selectedDate, which the constructor guarantees is not null.
        monthAdapter = new DayAdapter(getContext(), selectedDate);
        gridView.setAdapter(monthAdapter);
        gridView.setOnItemClickListener(new DateItemClickListener(this));

        getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        getWindow().setWindowAnimations(R.anim.yzmm_class_select_no_move);
        // Runs after titleView is found, since updateTitle writes into it.
        updateTitle();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Only sets the framework flags; onClick still dismisses on contentView taps whatever is
        // passed here.
        super.setCanceledOnTouchOutside(cancel);
        super.setCancelable(cancel);
    }

}
