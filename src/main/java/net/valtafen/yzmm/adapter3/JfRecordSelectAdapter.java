/*
 * Shows fee records as rows with a child name and a selected or not-selected indicator, holding
 * the selection on each JfRecord rather than in the adapter. selectAll, deselectAll and
 * isAllSelected work over the whole list. bindView redraws the indicator from each record's flag,
 * so changes show once the list redraws. Row taps only send the record to the hosting BaseActivity
 * as an itemClickCode message; the adapter itself never changes a flag on tap.
 */
package net.valtafen.yzmm.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.JfRecord;
import net.valtafen.yzmm.util.RequestIds;

/**
 * 费用列表排列适配器
 * 
 */
public class JfRecordSelectAdapter extends BaseAdapter implements
		OnClickListener, RequestIds {
	public static final int itemClickCode = BaseActivity.defaultValue++;
	LayoutInflater inflater;
	private ArrayList<JfRecord> records;
	private Context context;
	private OnClickListener emptyClickListener = new NoOpClickListener(this);

	/**
	 * Both bulk setters do nothing on a null or empty list, since getCount reports 0 for both.
	 */
	public void deselectAll() {
		if (getCount() != 0) {
			for (JfRecord informationRecord : records) {
				informationRecord.setSelected(false);
			}
		}
	}

	public void selectAll() {
		if (getCount() != 0) {
			for (JfRecord informationRecord : records) {
				informationRecord.setSelected(true);
			}
		}
	}

	/**
	 * True only for a non-empty list with every record selected. For records A, B and C with B
	 * unselected, the loop stops at B and returns false; an empty or unset list also gives false.
	 */
	public boolean isAllSelected() {
		if (getCount() != 0) {
			for (JfRecord informationRecord : records) {
				if (!informationRecord.isSelected()) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	public JfRecordSelectAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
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

	public SelectViewHolder createViewHolder(View convertView) {
		SelectViewHolder holder = new SelectViewHolder();
		convertView.setTag(holder);
		holder.titleView = (TextView) convertView
				.findViewById(net.valtafen.yzmm.R.id.textViewTitle);
		holder.selectedView = convertView.findViewById(net.valtafen.yzmm.R.id.viewSelected);
		return holder;
	}

	public void bindView(int position, SelectViewHolder holder) {
		JfRecord record = records.get(position);
		holder.titleView.setText(record.getChildName());
		if (record.isSelected()) {
			holder.selectedView
					.setBackgroundResource(net.valtafen.yzmm.R.drawable.yzmm_jf_record_selected);
		} else {
			holder.selectedView
					.setBackgroundResource(net.valtafen.yzmm.R.drawable.yzmm_jf_record_not_selected);
		}
		holder.record = record;
		// The indicator view carries the same holder as the row, so getTag on either view yields
		// this row's holder for onClick.
		holder.selectedView.setTag(holder);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SelectViewHolder holder;
		if (convertView != null) {
			holder = (SelectViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(
					net.valtafen.yzmm.R.layout.yzmm_item_jf_record_list, null);
			holder = createViewHolder(convertView);

		}
		bindView(position, holder);
		convertView.setOnClickListener(this);
		return convertView;
	}

	public static class SelectViewHolder {
		private TextView titleView;
		private View selectedView;
		private JfRecord record;
	}

	public void onClick(View v) {
		SelectViewHolder holder = (SelectViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(itemClickCode,
				new Object[] { holder.record });
	}

	/**
	 * Stores the list itself, so the bulk selection methods change the caller's record objects.
	 */
	public void setRecords(ArrayList<JfRecord> records) {
		this.records = records;
	}
}
