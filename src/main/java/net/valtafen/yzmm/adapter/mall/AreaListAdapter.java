/*
 * Shows one level of the province, city and zone lists as plain name rows, with taps left to the
 * page's item listener.
 */
package net.valtafen.yzmm.adapter.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.bean.vo.AreaVo;

/**
 * 省、市、区列表的一级；点击由页面的 OnItemClickListener 处理。
 */
public class AreaListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<AreaVo> areas;

	public AreaListAdapter(Context context, List<AreaVo> areas) {
		this.inflater = LayoutInflater.from(context);
		this.areas = areas;
	}

	/**
	 * Only swaps the list; the caller must call notifyDataSetChanged to redraw.
	 */
	public void setData(List<AreaVo> areas) {
		this.areas = areas;
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return areas == null ? 0 : areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when there is none to recycle; a reused row just gets its
			// text replaced.
			convertView = inflater.inflate(R.layout.yzmm_item_mall_area, null);
		}
		((TextView) convertView.findViewById(R.id.textViewName)).setText(areas.get(position).getAreaName());
		return convertView;
	}
}
