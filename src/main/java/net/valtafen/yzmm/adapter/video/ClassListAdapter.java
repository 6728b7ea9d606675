/*
 * Renders class names in a list and shades the row whose ClassBean reports itself selected. The
 * page owns the selection state and the taps, and passes in the list through setData.
 */
package net.valtafen.yzmm.adapter.video;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.bean.vo.ClassBean;

/**
 * 班级列表，选中的班级高亮；点击由页面的 ListView 处理
 */
public class ClassListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ClassBean> classes;

	public ClassListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * This only swaps the reference; notifyDataSetChanged must follow for the rows to update.
	 */
	public void setData(List<ClassBean> classes) {
		this.classes = classes;
	}

	@Override
	public int getCount() {
		// A null list, the state before setData, shows as empty.
		return classes == null ? 0 : classes.size();
	}

	@Override
	public Object getItem(int position) {
		return classes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yzmm_item_class_select, null);
		}
		ClassBean classBean = classes.get(position);
		TextView nameView = (TextView) convertView.findViewById(R.id.textViewInfo);
		nameView.setText(classBean.getClassName());
		// Both branches set a color, which matters for recycled rows: without the white reset, a
		// reused row would keep the 0xEEEEEE grey of a selected class it showed earlier.
		convertView.setBackgroundColor(classBean.isSelected() ? Color.rgb(0xEE, 0xEE, 0xEE) : Color.WHITE);
		return convertView;
	}
}
