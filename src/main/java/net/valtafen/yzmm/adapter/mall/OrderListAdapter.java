/*
 * Binds the user's orders into rows with a picture, name, pay status, amount and creation time,
 * and opens the order detail for a result when a row is tapped. Each row's tag is the order it
 * currently shows, which the single click listener reads.
 */
package net.valtafen.yzmm.adapter.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.text.ParseException;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.mall.OfferOrderDetailActivity;
import net.valtafen.yzmm.bean.vo.OrderSimple;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 我的订单列表；点击打开订单详情(返回时由列表页按 requestCode 刷新)。
 */
public class OrderListAdapter extends BaseAdapter implements View.OnClickListener {

	private Activity activity;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	private List<OrderSimple> orders;

	public OrderListAdapter(Activity activity, List<OrderSimple> orders) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.orders = orders;
		bitmapUtils = new BitmapUtils(activity, YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_default);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_default);
	}

	/**
	 * Only swaps the list; redrawing is left to the caller.
	 */
	public void setData(List<OrderSimple> orders) {
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yzmm_item_mall_order, null);
			// The listener is attached once per inflated row; the tag set below on every bind
			// keeps taps pointed at the current order.
			convertView.setOnClickListener(this);
		}
		OrderSimple order = orders.get(position);
		convertView.setTag(order);
		bitmapUtils.display((ImageView) convertView.findViewById(R.id.imageViewOfferPic), order.getGoodsSmallPic());
		((TextView) convertView.findViewById(R.id.textViewOfferName)).setText(order.getOrderName());
		((TextView) convertView.findViewById(R.id.textViewOrderStats)).setText(order.getPayStatusName());
		((TextView) convertView.findViewById(R.id.textViewAmt)).setText(StringUtils.formatAmount(order.getOrderAmount()) + "元");
		// Starts empty so a bad time leaves the field blank.
		String time = "";
		try {
			// createTime is a string holding a long timestamp; a value that is not a number, or a
			// format failure, leaves the empty text.
			time = DateUtils.formatDate(Long.valueOf(order.getCreateTime()), "yyyy-MM-dd HH:mm");
		} catch (ParseException e) {
		} catch (NumberFormatException e) {
		}
		((TextView) convertView.findViewById(R.id.textViewOrderTime)).setText(time);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		OrderSimple order = (OrderSimple) v.getTag();
		Intent intent = new Intent(activity, OfferOrderDetailActivity.class);
		// The order id goes under the EXTRA_MALL_ORDERDETAIL_ORDERID key, which the detail screen
		// must read by the same name.
		intent.putExtra("EXTRA_MALL_ORDERDETAIL_ORDERID", order.getOrderId());
		activity.startActivityForResult(intent, OfferOrderDetailActivity.requestCode);
	}
}
