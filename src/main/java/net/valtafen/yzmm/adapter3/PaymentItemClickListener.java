/*
 * Opens ParentPaymentItemDetailActivity for one payment record, starting it from the owning
 * adapter's context and passing the record's id as the projectId extra. Each listener stays fixed
 * to the record it was built with.
 */
package net.valtafen.yzmm.adapter3;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import net.valtafen.yzmm.activity.pay.parent.ParentPaymentItemDetailActivity;
import net.valtafen.yzmm.bean.vo.JfRecord;

class PaymentItemClickListener implements OnClickListener {
	final ParentPaymentAdapter adapter;
	private final JfRecord record;

	PaymentItemClickListener(ParentPaymentAdapter adapter, JfRecord record) {
		this.adapter = adapter;
		this.record = record;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(adapter.context,ParentPaymentItemDetailActivity.class);
		i.putExtra("projectId", record.getJfRecordId());
		adapter.context.startActivity(i);
	}
}
