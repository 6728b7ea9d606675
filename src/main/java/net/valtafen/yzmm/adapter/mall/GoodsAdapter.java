/*
 * Binds shop goods into rows with a cached picture, a VIP badge, the title, an amount and a
 * status, and opens the goods detail on a tap. Views are looked up once per inflated row and kept
 * in a GoodsHolder, while the goods item shown is stored on the row under a separate key so both
 * tags live on the same view. Which amount is shown depends on the goods' module id.
 */
package net.valtafen.yzmm.adapter.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.mall.OfferDetailActivity;
import net.valtafen.yzmm.bean.vo.ShopGoods;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 商品列表；拍卖、兑换、抽奖(模块18-20)显示积分，其他显示价格(分转元)。点击打开商品详情。
 */
public class GoodsAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	private List<ShopGoods> goods;

	public GoodsAdapter(Context context, ArrayList<ShopGoods> goods) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.goods = goods;
		// Pictures go through the shared image cache directory, with the default image shown while
		// loading and after a failed load.
		bitmapUtils = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_default);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_default);
	}

	public List<ShopGoods> getData() {
		return goods;
	}

	public void setData(List<ShopGoods> goods) {
		this.goods = goods;
	}

	/**
	 * Same as setData; neither one redraws the list.
	 */
	public void setGoods(List<ShopGoods> goods) {
		setData(goods);
	}

	@Override
	public int getCount() {
		return goods == null ? 0 : goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class GoodsHolder {
		ImageView picView;
		ImageView vipView;
		TextView titleView;
		TextView amountView;
		TextView statusView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yzmm_item_mall_goods, null);
			holder = new GoodsHolder();
			holder.picView = (ImageView) convertView.findViewById(R.id.imageViewOfferPic);
			holder.vipView = (ImageView) convertView.findViewById(R.id.imageViewVipPic);
			holder.titleView = (TextView) convertView.findViewById(R.id.textViewOfferName);
			holder.amountView = (TextView) convertView.findViewById(R.id.textViewAmt);
			holder.statusView = (TextView) convertView.findViewById(R.id.textViewStatus);
			convertView.setTag(holder);
			convertView.setOnClickListener(this);
		} else {
			holder = (GoodsHolder) convertView.getTag();
		}
		ShopGoods item = goods.get(position);
		// The keyed tag is reset on every bind, so a recycled row opens the goods it now shows,
		// while the plain tag keeps holding the GoodsHolder.
		convertView.setTag(R.id.textViewOfferName, item);
		bitmapUtils.display(holder.picView, item.getGoodsPic());
		// The VIP badge shows only for the string 1.
		holder.vipView.setVisibility("1".equals(item.getIsVipFlag()) ? View.VISIBLE : View.GONE);
		holder.titleView.setText(item.getShopGoodsTitle());
		String module = item.getModuleId();
		// Module ids 18, 19 and 20 show credits; any other id, or a null one, shows the shop
		// amount through formatAmount.
		if ("18".equals(module) || "19".equals(module) || "20".equals(module)) {
			holder.amountView.setText(item.getCredit() + "积分");
		} else {
			holder.amountView.setText(StringUtils.formatAmount(item.getShopAmount()) + "元");
		}
		holder.statusView.setText(item.getShopStatusCn());
		return convertView;
	}

	@Override
	public void onClick(View v) {
		ShopGoods item = (ShopGoods) v.getTag(R.id.textViewOfferName);
		// A row that was never bound has no item, and its tap does nothing.
		if (item != null) {
			OfferDetailActivity.startWithGoods(context, item.getShopGoodsId());
		}
	}
}
