/*
 * Lays out each attribute as a name and a row of tappable value labels, tracking one chosen value
 * per attribute in selected. A tap stores its row and value index and redraws, and each bind
 * rebuilds the labels so the chosen one is marked.
 */
package net.valtafen.yzmm.adapter.mall;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.valtafen.yzmm.R;

/**
 * 商品规格：每行一个规格("type"为名称，"lable"为可选值)，可点选一个值。
 */
public class GoodsAttrAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, Object>> attrs;
	/** 每行选中的值序号，-1为未选 */
	private int[] selected;

	/** handler: 详情页传 null */
	public GoodsAttrAdapter(Handler handler, Context context, ArrayList<HashMap<String, Object>> attrs) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.attrs = attrs;
		// Sized once from attrs, so the list must not change length after construction.
		selected = new int[attrs.size()];
		java.util.Arrays.fill(selected, -1);
	}

	@Override
	public int getCount() {
		return attrs.size();
	}

	@Override
	public Object getItem(int position) {
		return attrs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressWarnings("unchecked")
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yzmm_item_mall_attr, null);
		}
		HashMap<String, Object> attr = attrs.get(position);
		((TextView) convertView.findViewById(R.id.textViewName)).setText((String) attr.get("type"));
		LinearLayout values = (LinearLayout) convertView.findViewById(R.id.layoutValues);
		// A recycled row may still hold another attribute's labels, so they are cleared before the
		// new ones are added.
		values.removeAllViews();
		List<String> list = (List<String>) attr.get("lable");
		for (int i = 0; i < list.size(); i++) {
			TextView v = new TextView(context);
			v.setText(list.get(i));
			v.setPadding(20, 10, 20, 10);
			v.setSelected(selected[position] == i);
			// The first colour marks the chosen value, the second all others.
			v.setBackgroundColor(selected[position] == i ? 0xFFFF3A3A : 0xFFEEEEEE);
			// The tag is {row, value index}; tapping the third value of the second row stores {1,
			// 2}, so selected[1] becomes 2.
			v.setTag(new int[] { position, i });
			v.setOnClickListener(this);
			values.addView(v);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int[] pos = (int[]) v.getTag();
		selected[pos[0]] = pos[1];
		notifyDataSetChanged();
	}
}
