/*
 * Feeds a ListView with rows built from QueryClassPayListResp items, each showing a class name, a
 * child name, an over-time value and a head image loaded through xUtils BitmapUtils. getView
 * inflates a row once and caches its views in a ClassPayViewHolder stored as the row's tag.
 * bindView then refills that holder for whatever position the row now shows. A tap reads the
 * holder back from the tag and forwards its item to the hosting BaseActivity under itemClickCode,
 * so the context given to the constructor must be a BaseActivity.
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

import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.QueryClassPayListResp;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class ClassPayListAdapter extends BaseAdapter implements OnClickListener {

	/**
	 * Takes the current BaseActivity.defaultValue and advances it once, when this class is
	 * initialized, so each adapter drawing from the same counter gets its own message code.
	 */
	public static final int itemClickCode = BaseActivity.defaultValue++;
	LayoutInflater inflater;
	private List<QueryClassPayListResp.Item> items;
	private Context context;
	private BitmapUtils imageLoader;

	public ClassPayListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;

		// One loader per adapter, caching images under YzmmAppUtils.imageCacheDir and showing the
		// default user icon both while loading and when a load fails.
		imageLoader = new BitmapUtils(this.context, YzmmAppUtils.imageCacheDir);
		imageLoader.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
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
		// Rows are not looked up by position; the click path takes the item from the holder
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public ClassPayViewHolder createViewHolder(View convertView) {
		ClassPayViewHolder holder = new ClassPayViewHolder();
		convertView.setTag(holder);
		holder.classNameView = (TextView) convertView.findViewById(R.id.textViewClassName);
		holder.overTimeView = (TextView) convertView.findViewById(R.id.textViewOverTime);
		holder.childNameView = (TextView) convertView.findViewById(R.id.textViewUserName);
		holder.headImageView = (ImageView) convertView.findViewById(R.id.imageViewHeadImg);
		return holder;
	}

	public void bindView(int position, ClassPayViewHolder holder) {
		QueryClassPayListResp.Item item = items.get(position);
		holder.classNameView.setText(item.getClassName());
		holder.childNameView.setText(item.getChildName() + "");
		holder.overTimeView.setText(item.getOverTime() + "");
		imageLoader.display(holder.headImageView, item.getHeadImg());
		holder.item = item;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ClassPayViewHolder holder;
		if (convertView != null) {
			holder = (ClassPayViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_pay_classes_child_list, null);
			holder = createViewHolder(convertView);

		}
		bindView(position, holder);
		convertView.setOnClickListener(this);
		return convertView;
	}

	public static class ClassPayViewHolder {
		private TextView classNameView, overTimeView, childNameView;
		private ImageView headImageView;
		private QueryClassPayListResp.Item item;
	}

	public void onClick(View v) {
		ClassPayViewHolder holder = (ClassPayViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(itemClickCode, new Object[] { holder.item });
	}

	public void setItems(List<QueryClassPayListResp.Item> items) {
		this.items = items;
	}
}
