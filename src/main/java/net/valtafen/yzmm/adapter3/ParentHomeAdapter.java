/*
 * Fills a list of a parent's payment records from QueryParentHomeResp items, each row showing the
 * payment name, date, formatted amount and an icon loaded by xUtils BitmapUtils. getView recycles
 * rows through a ParentHomeViewHolder stored as the view tag. bindView refills that holder for the
 * current position and keeps the item on it. Tapping a row sends that item to the hosting
 * BaseActivity under itemClickCode, so the context must be a BaseActivity.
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
import net.valtafen.yzmm.bean.resp.QueryParentHomeResp;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class ParentHomeAdapter extends BaseAdapter implements OnClickListener {
	
	public static final int itemClickCode = BaseActivity.defaultValue++;
	LayoutInflater inflater;
	private List<QueryParentHomeResp.Item> items;
	private Context context;
	private BitmapUtils imageLoader;

	public ParentHomeAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		
		// Images are cached under YzmmAppUtils.imageCacheDir, with the default drawable shown
		// while loading and when a load fails.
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

	public ParentHomeViewHolder createViewHolder(View convertView) {
		ParentHomeViewHolder holder = new ParentHomeViewHolder();
		convertView.setTag(holder);
		holder.iconView = (ImageView) convertView.findViewById(R.id.imageViewPayIcon);
		holder.payNameView = (TextView) convertView.findViewById(R.id.textViewPayCnl);
		holder.amountView = (TextView) convertView.findViewById(R.id.textViewPayAmount);
		holder.timeView = (TextView) convertView.findViewById(R.id.textViewPayTime);
		return holder;
	}

	public void bindView(int position, ParentHomeViewHolder holder) {
		QueryParentHomeResp.Item item = items.get(position);
		holder.payNameView.setText(item.getPayName());
		// The pay time is wrapped in a Date and printed as yyyy-MM-dd: a four-digit year, then a
		// two-digit month and day.
		holder.timeView.setText(DateUtils.formatDate(new Date(item.getPayTime()), "yyyy-MM-dd") + "");
		holder.amountView.setText(StringUtils.formatAmount(item.getPayAmount()) + "");
		holder.item = item;
		// Called on each bind, so a recycled row's icon view is pointed at this item's icon rather
		// than the previous one.
		imageLoader.display(holder.iconView, item.getPayIcon());
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ParentHomeViewHolder holder;
		if (convertView != null) {
			holder = (ParentHomeViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_pay_record_list, null);
			holder = createViewHolder(convertView);

		}
		bindView(position, holder);
		convertView.setOnClickListener(this);
		return convertView;
	}

	public static class ParentHomeViewHolder {
		private TextView payNameView,timeView,amountView;
		private ImageView iconView;
		private QueryParentHomeResp.Item item;
	}

	public void onClick(View v) {
		ParentHomeViewHolder holder = (ParentHomeViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(itemClickCode, new Object[] { holder.item });
	}

	/**
	 * Replaces the list reference without notifying the view; callers must refresh the adapter for
	 * the new rows to appear.
	 */
	public void setItems(List<QueryParentHomeResp.Item> items) {
		this.items = items;
	}

}
