/*
 * Renders fee records as rows with a child name, a payment amount in yuan and a status label
 * styled by YzmmAppUtils.setFeeStatus, on alternating background shades. Rows are recycled through
 * a JfRecordViewHolder kept in the view tag and refilled by bindView for each position. A tap
 * forwards the holder's record to the hosting BaseActivity as an itemClickCode message, so the
 * context must be a BaseActivity.
 */
package net.valtafen.yzmm.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.JfRecord;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class JfRecordAdapter extends BaseAdapter implements OnClickListener {
	public static final int itemClickCode = BaseActivity.defaultValue++;
	LayoutInflater inflater;
	private List<JfRecord> records;
	private Context context;

	public JfRecordAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void setRecords(List<JfRecord> records) {
		this.records = records;
	}

	@Override
	public int getCount() {
		if (records == null) {
			return 0;
		}
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public JfRecordViewHolder createViewHolder(View convertView) {
		JfRecordViewHolder holder = new JfRecordViewHolder();
		convertView.setTag(holder);
		// The row itself is kept so bindView can paint the whole row's background, not just one
		// child view.
		holder.rootView = convertView;
		holder.nameView = (TextView) convertView
				.findViewById(R.id.textViewChildName);
		holder.amountView = (TextView) convertView
				.findViewById(R.id.textViewAmount);
		holder.statusView = (TextView) convertView
				.findViewById(R.id.textViewStatus);
		return holder;
	}

	public void bindView(int position, JfRecordViewHolder holder) {
		JfRecord record = records.get(position);
		holder.nameView.setText(record.getChildName());
		// StringUtils.formatYuan turns the raw pay amount into display text, and the unit
		// character is appended after it.
		holder.amountView.setText(StringUtils.formatYuan(record.getPayAmount()) + "元");
		holder.statusView.setText(record.getStatusLabel());
		YzmmAppUtils.setFeeStatus(context, holder.statusView, record.getStatus());
		// Even positions get the lighter 0xfff6f6f6 and odd ones 0xfff2f2f2, so positions 0, 1 and
		// 2 go light, darker, light. Both branches set a color, so recycled rows never keep an old
		// shade.
		if (position % 2 == 1) {
			holder.rootView.setBackgroundColor(0xfff2f2f2);
		} else {
			holder.rootView.setBackgroundColor(0xfff6f6f6);
		}
		holder.record = record;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		JfRecordViewHolder holder;
		if (convertView != null) {
			holder = (JfRecordViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(
					R.layout.yzmm_item_jf_class_record_list, null);
			holder = createViewHolder(convertView);

		}
		bindView(position, holder);
		convertView.setOnClickListener(this);
		return convertView;
	}

	public static class JfRecordViewHolder {
		private TextView nameView, amountView, statusView;
		private JfRecord record;
		private View rootView;
	}

	public void onClick(View v) {
		JfRecordViewHolder holder = (JfRecordViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(itemClickCode,
				new Object[] { holder.record });
	}
}
