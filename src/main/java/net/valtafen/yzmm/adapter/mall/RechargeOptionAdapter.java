/*
 * Shows recharge plans as a single-choice list. Every row carries the option it currently displays
 * as its view tag. One shared click listener uses that tag to move the check mark, then redraws
 * the list, so the chosen plan lives only in the options' check flags.
 */
package net.valtafen.yzmm.adapter.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.bean.vo.RechargeOption;
import net.valtafen.yzmm.util.StringUtils;

/**
 * 充值方案(名称、价格)，单选：点击一项即选中它、取消其他项；页面提交时读 isCheckFlag。
 */
public class RechargeOptionAdapter extends BaseAdapter implements View.OnClickListener {

	private LayoutInflater inflater;
	private List<RechargeOption> options;

	public RechargeOptionAdapter(Context context, List<RechargeOption> options) {
		this.inflater = LayoutInflater.from(context);
		this.options = options;
	}

	@Override
	public int getCount() {
		return options == null ? 0 : options.size();
	}

	@Override
	public Object getItem(int position) {
		return options.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yzmm_item_mall_option, null);
			// The listener is attached once, when the row is inflated; recycled rows keep it, and
			// the tag set below tells onClick which option the row shows now.
			convertView.setOnClickListener(this);
		}
		RechargeOption option = options.get(position);
		// The tag is reset on every bind because a recycled row may have shown a different option
		// before.
		convertView.setTag(option);
		((TextView) convertView.findViewById(R.id.textViewName)).setText(option.getOptionName());
		((TextView) convertView.findViewById(R.id.textViewAmt)).setText(StringUtils.formatAmount(option.getAmount()) + "元");
		((ImageView) convertView.findViewById(R.id.imageViewCheck)).setImageResource(
				option.isCheckFlag() ? R.drawable.yzmm_icon_check_yes : R.drawable.yzmm_icon_check_no);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		for (RechargeOption option : options) {
			// This compares by reference against the tag. With options A, B and C and a tap on B's
			// row, B becomes checked and A and C are cleared, so exactly one flag stays set even
			// if several were set before.
			option.setCheckFlag(option == v.getTag());
		}
		// Redraws every row so the check icons follow the new flags.
		notifyDataSetChanged();
	}
}
