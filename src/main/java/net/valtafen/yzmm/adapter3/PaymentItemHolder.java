/*
 * Holds the three TextViews of a payment row and the record they show. The adapter sets the views
 * and the record, then refresh writes the record's formatted amount, project name and fee status
 * into them.
 */
package net.valtafen.yzmm.adapter3;

import android.content.Context;
import android.widget.TextView;

import net.valtafen.yzmm.bean.vo.JfRecord;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class PaymentItemHolder {

    private TextView titleView;
    private TextView amountView;
    private TextView statusView;
    private JfRecord record;
	private Context context;

    public PaymentItemHolder(Context context,JfRecord record) {
        this.context = context;
        this.record = record;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setAmountView(TextView amountView) {
        this.amountView = amountView;
    }
    
    public void setStatusView(TextView statusView) {
    	this.statusView = statusView;
    }

    public void setRecord(JfRecord record) {
        this.record = record;
    }

    /**
     * Needs all three views and a record set first, or a NullPointerException results; the status
     * view is styled by YzmmAppUtils.setFeeStatus from the record's status.
     */
    public void refresh(int pos) {
        titleView.setText(StringUtils.formatYuan(record.getPayAmount()) + "元");
        amountView.setText(record.getProjectName());
        String status = record.getStatus();
        YzmmAppUtils.setFeeStatus(context,statusView,status);
    }
    
}
