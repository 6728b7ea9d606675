/*
 * Lists fee classes as single-text rows and keeps a one-selected-class state on the JfClassRecord
 * objects themselves. setClasses stores the list and marks each class's JfRecord entries selected
 * or not from their ids. selectClass and selectPosition then move the class highlight, which
 * bindView draws as a white background against light grey for the rest. Row taps go through the
 * tag-held JfClassViewHolder to the hosting BaseActivity as itemClickCode messages, so the context
 * must be a BaseActivity.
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

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.JfClassRecord;
import net.valtafen.yzmm.bean.vo.JfRecord;

/**
 * 缴费班级表适配器
 */
public class JfClassAdapter extends BaseAdapter implements OnClickListener {
	public static final int itemClickCode = BaseActivity.defaultValue++;
	private LayoutInflater inflater;
	private ArrayList<JfClassRecord> classes;
	private Context context;

	public JfClassAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		if (classes == null) {
			return 0;
		}
		return classes.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public JfClassViewHolder createViewHolder(View convertView) {
		JfClassViewHolder holder = new JfClassViewHolder();
		convertView.setTag(holder);
		holder.nameView = (TextView) convertView
				.findViewById(R.id.textViewTitle);
		return holder;
	}

	public void bindView(int position, JfClassViewHolder holder) {
		JfClassRecord item = classes.get(position);
		holder.nameView.setText(item.getClassName());
		// Colors are ARGB: opaque white for the selected class and opaque light grey otherwise.
		// Both branches set a color, so a recycled row never keeps an old highlight.
		if (item.isSelected()) {
			holder.nameView.setBackgroundColor(0xffffffff);
		} else {
			holder.nameView.setBackgroundColor(0xfff9f9f9);
		}
		holder.record = item;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		JfClassViewHolder holder;
		if (convertView != null) {
			holder = (JfClassViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(
					R.layout.yzmm_item_quan_group_list, null);
			holder = createViewHolder(convertView);

		}
		bindView(position, holder);
		convertView.setOnClickListener(this);
		return convertView;
	}

	public static class JfClassViewHolder {
		private TextView nameView;
		private JfClassRecord record;
	}

	public void onClick(View v) {
		JfClassViewHolder holder = (JfClassViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(itemClickCode,
				new Object[] { holder.record });
	}

	public void setClasses(ArrayList<JfClassRecord> classes) {
		this.classes = classes;
		if (this.classes != null) {
			for (JfClassRecord item : this.classes) {
				if (item == null) {
					continue;
				}
				if (item.getJfRecordList() == null) {
					continue;
				}
				for (JfRecord jfItem : item.getJfRecordList()) {
					// A record counts as selected when its id is present and not "0": "15" gives
					// true, while "0" or null gives false. Null classes and classes without a
					// record list are skipped.
					boolean selected = false;
					if (jfItem.getJfRecordId() != null
							&& !jfItem.getJfRecordId().equals("0")) {
						selected = true;
					}
					jfItem.setSelected(selected);
				}
			}
		}
	}

	/**
	 * Matches by classId with equals, so the list must already be set and every class must have a
	 * non-null id; any class sharing the given id is marked.
	 */
	public void selectClass(JfClassRecord record) {
		for (int i = 0; i < classes.size(); i++) {
			JfClassRecord item = classes.get(i);
			if (item.getClassId().equals(record.getClassId())) {
				item.setSelected(true);
			} else {
				item.setSelected(false);
			}
		}
	}

	public void selectPosition(int pos) {
		if (classes == null) {
			return;
		}
		// Out-of-range positions leave the selection unchanged. With three classes, pos 3 returns
		// early, while pos 1 selects the second class and clears the others.
		if (pos < 0 || pos >= classes.size()) {
			return;
		}
		for (int i = 0; i < classes.size(); i++) {
			JfClassRecord item = classes.get(i);
			if (i == pos) {
				item.setSelected(true);
			} else {
				item.setSelected(false);
			}
		}
	}

}
