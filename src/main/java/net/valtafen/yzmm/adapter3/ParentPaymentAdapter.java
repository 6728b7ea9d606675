/*
 * Lists JfRecord payment items for a parent, each row showing the values PaymentItemHolder writes
 * into three TextViews. The list comes from the constructor or setRecords, and a null or empty
 * list gives no rows. Unlike the other adapters here, taps don't go through the activity. Each row
 * gets a PaymentItemClickListener that opens the detail screen for its own record directly.
 */
package net.valtafen.yzmm.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.bean.vo.JfRecord;

public class ParentPaymentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<JfRecord> records;
	Context context;

	public ParentPaymentAdapter(Context context,List<JfRecord> records) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
		if (records == null || records.size() == 0) {
			return 0;
		}
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		if (records == null || records.size() == 0) {
			return null;
		}
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (records == null || records.size() == 0) {
			return 0;
		}
		// The record id must be a decimal string: "42" gives the id 42, while text that isn't a
		// number makes Long.valueOf throw NumberFormatException.
		return Long.valueOf(records.get(position).getJfRecordId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PaymentItemHolder holder = null;
		if (convertView != null) {
			holder = (PaymentItemHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_parent_payment_item, null);
			holder = createHolder(convertView,records.get(position));
		}
		// The holder received a record when it was created, so a recycled row must be told which
		// record it now shows before refresh runs.
		holder.setRecord(records.get(position));
		// Bound on every call, so a recycled row opens the record it currently shows.
		convertView.setOnClickListener(new PaymentItemClickListener(this,records.get(position)));
		holder.refresh(position);
		return convertView;
	}

	/**
	 * 创建 PaymentItemHolder
	 */
	private PaymentItemHolder createHolder(View convertView, JfRecord record) {
		PaymentItemHolder holder = new PaymentItemHolder(this.context,record);
		holder.setTitleView((TextView) convertView.findViewById(R.id.paymentItemTextView));
		holder.setAmountView((TextView) convertView.findViewById(R.id.paymentItemAmountTextView));
		holder.setStatusView((TextView) convertView.findViewById(R.id.paymentItemStatusTextView));
		convertView.setTag(holder);
		return holder;
	}

	public void setRecords(List<JfRecord> records) {
		this.records = records;
	}
	
	
}
