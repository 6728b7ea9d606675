/*
 * Fills a list of payment notices from QueryPayNotifyListResp items, each row showing the payer's
 * user name, creation date, formatted amount and a head image loaded by xUtils BitmapUtils. It
 * inflates the same row layout as ParentHomeAdapter, so the user name lands in the view with id
 * textViewPayCnl. Rows are recycled through a PayNotifyViewHolder kept in the view tag. A tap
 * sends the row's item to the hosting BaseActivity under itemClickCode, so the context must be a
 * BaseActivity.
 */
package net.valtafen.yzmm.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.Date;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.QueryPayNotifyListResp;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class PayNotifyAdapter extends BaseAdapter implements OnClickListener {
	
	public static final int itemClickCode = BaseActivity.defaultValue++;
	LayoutInflater inflater;
	private List<QueryPayNotifyListResp.Item> items;
	private Context context;
	private BitmapUtils imageLoader;

	public PayNotifyAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		
		// Each adapter instance gets its own loader over the shared cache directory, falling back
		// to the default drawable while loading and after a failed load.
		imageLoader = new BitmapUtils(this.context, YzmmAppUtils.imageCacheDir);
		imageLoader.configDefaultLoadingImage(R.drawable.yzmm_default);
		imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_default);
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public PayNotifyViewHolder createViewHolder(View convertView) {
		PayNotifyViewHolder holder = new PayNotifyViewHolder();
		convertView.setTag(holder);
		holder.iconView = (ImageView) convertView.findViewById(R.id.imageViewPayIcon);
		holder.userNameView = (TextView) convertView.findViewById(R.id.textViewPayCnl);
		holder.amountView = (TextView) convertView.findViewById(R.id.textViewPayAmount);
		holder.timeView = (TextView) convertView.findViewById(R.id.textViewPayTime);
		return holder;
	}

	public void bindView(int position, PayNotifyViewHolder holder) {
		QueryPayNotifyListResp.Item item = items.get(position);
		holder.userNameView.setText(item.getUserName());
		// The creation time is wrapped in a Date and printed as yyyy-MM-dd; the amount goes
		// through StringUtils.formatAmount.
		holder.timeView.setText(DateUtils.formatDate(new Date(item.getCreateTime()), "yyyy-MM-dd") + "");
		holder.amountView.setText(StringUtils.formatAmount(item.getPayAmount()) + "");
		holder.item = item;
		imageLoader.display(holder.iconView, item.getHeadImg());
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PayNotifyViewHolder holder;
		if (convertView != null) {
			holder = (PayNotifyViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_pay_record_list, null);
			holder = createViewHolder(convertView);

		}
		bindView(position, holder);
		convertView.setOnClickListener(this);
		return convertView;
	}

	public static class PayNotifyViewHolder {
		private TextView userNameView,timeView,amountView;
		private ImageView iconView;
		private QueryPayNotifyListResp.Item item;
	}

	public void onClick(View v) {
		// The tag set in createViewHolder holds the item last bound to this row, so the message
		// carries what the row shows now.
		PayNotifyViewHolder holder = (PayNotifyViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(itemClickCode, new Object[] { holder.item });
	}

	public void setItems(List<QueryPayNotifyListResp.Item> items) {
		this.items = items;
	}
}
