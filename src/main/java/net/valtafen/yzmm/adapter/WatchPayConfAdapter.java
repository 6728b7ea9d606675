/*
 * Lists the pay options as rows with a check mark, and a tap leaves only the tapped option chosen
 * in the shared list, tells WatchFeeActivity its confId and redraws. Each row's tag carries the
 * option it shows, so the single click listener can find it.
 */
package net.valtafen.yzmm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.map.WatchFeeActivity;
import net.valtafen.yzmm.bean.vo.QueryWatchPayConfVo;

/**
 * 手环缴费项(名称、金额)，单选：点击一项即选中它、取消其他项，并把它的id告诉缴费页面
 */
public class WatchPayConfAdapter extends BaseAdapter implements View.OnClickListener {

	private List<QueryWatchPayConfVo> list;
	private WatchFeeActivity activity;

	public WatchPayConfAdapter(List<QueryWatchPayConfVo> list, WatchFeeActivity activity) {
		this.list = list;
		this.activity = activity;
	}

	public void setList(List<QueryWatchPayConfVo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.yzmm_item_mall_option, null);
			// The listener is set once per inflated row; recycled rows keep it, and the tag below
			// is reset on every bind so a tap always reads the option now shown.
			convertView.setOnClickListener(this);
		}
		QueryWatchPayConfVo conf = list.get(position);
		convertView.setTag(conf);
		((TextView) convertView.findViewById(R.id.textViewName)).setText(conf.getPayName());
		((TextView) convertView.findViewById(R.id.textViewAmt)).setText(conf.getPayMoney() + "元");
		((ImageView) convertView.findViewById(R.id.imageViewCheck)).setImageResource(
				conf.isChooseStatus() ? R.drawable.yzmm_icon_check_yes : R.drawable.yzmm_icon_check_no);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		QueryWatchPayConfVo chosen = (QueryWatchPayConfVo) v.getTag();
		for (QueryWatchPayConfVo conf : list) {
			// Compared by reference, so only the very object bound to the tapped row stays chosen.
			conf.setChooseStatus(conf == chosen);
		}
		activity.setSelectedConfId(chosen.getConfId());
		notifyDataSetChanged();
	}
}
