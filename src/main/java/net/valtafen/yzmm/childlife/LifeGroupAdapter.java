/*
 * Shows life groups two per row. getCount folds the flat item list into rows, and getView reuses a
 * ViewHolder or builds one through createHolder. bindRow then fills the left cell from item
 * index*2 and the right cell from item index*2+1. Tapping a cell sends CLICK_ACTION with that
 * cell's item to the hosting BaseActivity through onClick. The context must be a BaseActivity,
 * since holder creation and click handling both cast it, and setItems must be called before rows
 * can appear, since a null list reports zero rows.
 */
package net.valtafen.yzmm.childlife;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.QueryLifeGroupListResp;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 多个Item合并为一个Item
 */
public class LifeGroupAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Item点击事件
	 */
	public static final int CLICK_ACTION = BaseActivity.defaultValue++;
	
	/**
	 * Flat list of groups that rows take in pairs; it is null until setItems is called.
	 */
	private ArrayList<QueryLifeGroupListResp.Item> items;
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Loads face images into the app image cache directory and shows the default drawable both
	 * while loading and when loading fails.
	 */
	private BitmapUtils imageLoader;
	
	public LifeGroupAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		
		imageLoader = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		imageLoader.configDefaultLoadingImage(R.drawable.yzmm_default);
		imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_default);
	}
	@Override
	public int getCount() {
		if (items == null || items.size() == 0) {
			return 0;
		}
		else
			return (items.size() - 1) / 2 + 1;
	}
	@Override
	public Object getItem(int position) {
		// Returns null for every position; the tapped item travels as the cell's view tag instead.
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	class ViewHolder{
		View container;
		TextView groupName1, videoCount1, voiceCount1, imageCount1, createTime1;
		ImageView face1;
		
		View container2;
		ImageView face2;
		TextView groupName2, videoCount2, voiceCount2, imageCount2, createTime2;
	}
	
	public void bindRow(int index, ViewHolder holder){
		// Row index maps to an item pair, so row 2 shows items 4 and 5.
		QueryLifeGroupListResp.Item item = items.get(index * 2);
		QueryLifeGroupListResp.Item item2 = null;
		// The second index runs past the end only on a short last row: with 5 items, row 2 gives
		// index 5 == size, so item2 stays null.
		if (index * 2 + 1 < items.size()) {
			item2 = items.get(index * 2 + 1);
		}
		
		holder.groupName1.setText(item.getLifeGroupName());
		holder.videoCount1.setText(item.getVideoNum() + "");
		holder.voiceCount1.setText(item.getVoiceNum() + "");
		holder.imageCount1.setText(item.getPicNum() + "");
		
		// getCreateTime is used as epoch milliseconds and formatted as year/month/day.
		holder.createTime1.setText(DateUtils.formatDate(new Date(item.getCreateTime()), "yyyy/MM/dd") + "");
		
		imageLoader.display(holder.face1, item.getFaceUrl());
		
		// The tag carries the item to onClick, which forwards it as the message payload.
		holder.container.setTag(item);
		holder.container.setOnClickListener(this);
		
		if (item2 == null) {
			// INVISIBLE rather than GONE keeps the empty cell's layout space, and it also hides
			// content a recycled row may have shown here before.
			holder.container2.setVisibility(View.INVISIBLE);
		}else{
			holder.container2.setVisibility(View.VISIBLE);
			
			holder.groupName2.setText(item2.getLifeGroupName());
			holder.videoCount2.setText(item2.getVideoNum() + "");
			holder.voiceCount2.setText(item2.getVoiceNum() + "");
			holder.imageCount2.setText(item2.getPicNum() + "");
			
			holder.createTime2.setText(DateUtils.formatDate(new Date(item2.getCreateTime()), "yyyy/MM/dd") + "");
			
			imageLoader.display(holder.face2, item2.getFaceUrl());
			
			holder.container2.setTag(item2);
			holder.container2.setOnClickListener(this);
		}
		
	}
	
	public ViewHolder createHolder(View layout){
		ViewHolder holder = new ViewHolder();
		// The holder is stored as the layout's tag so getView can fetch it when the row view is
		// recycled.
		layout.setTag(holder);
		holder.container = layout.findViewById(R.id.view1);
		holder.groupName1 = (TextView) layout.findViewById(R.id.textViewGroupName1);
		holder.videoCount1 = (TextView) layout.findViewById(R.id.textViewVideoCount1);
		holder.voiceCount1 = (TextView) layout.findViewById(R.id.textViewVoiceCount1);
		holder.imageCount1 = (TextView) layout.findViewById(R.id.textViewImageCount1);
		holder.createTime1 = (TextView) layout.findViewById(R.id.textViewCreateTime1);
		holder.face1 = (ImageView) layout.findViewById(R.id.imageFace1);
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.face1.getLayoutParams();
		// Face height is half the screen width minus 12dp. If the screen is 1080px wide and 12dp
		// comes to 36px, it is 540 - 36 = 504px. It is computed once per created row and applied
		// to both faces.
		int imageViewH = ((BaseActivity) context).getScreenWidth() / 2 - StringUtils.dpToPx(context, 12);
		params.height = imageViewH;
		holder.face1.setLayoutParams(params);
		
		holder.container2 = layout.findViewById(R.id.view2);
		holder.face2 = (ImageView) layout.findViewById(R.id.imageFace2);
		holder.groupName2 = (TextView) layout.findViewById(R.id.textViewGroupName2);
		holder.videoCount2 = (TextView) layout.findViewById(R.id.textViewVideoCount2);
		holder.voiceCount2 = (TextView) layout.findViewById(R.id.textViewVoiceCount2);
		holder.imageCount2 = (TextView) layout.findViewById(R.id.textViewImageCount2);
		holder.createTime2 = (TextView) layout.findViewById(R.id.textViewCreateTime2);
		params = (LinearLayout.LayoutParams) holder.face2.getLayoutParams();
		params.height = imageViewH;
		holder.face2.setLayoutParams(params);
		
		return holder;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView != null){
			// A recycled row reuses the holder stored by createHolder, so only the data binding
			// runs again.
			holder = (ViewHolder) convertView.getTag();
		}
		else{
			// Inflated without a parent, so the root's layout params from the XML are not applied.
			convertView = inflater.inflate(R.layout.yzmm_item_life_group, null);
			holder = createHolder(convertView);
		}
		
		bindRow(position, holder);
		
		return convertView;
	}
	
	public void setItems(ArrayList<QueryLifeGroupListResp.Item> items) {
		// Only swaps the reference; the list shows the new items only once the adapter is notified
		// of the change.
		this.items = items;
	}
	/**
	 * Sends the tapped cell's item, set as its tag in bindRow, as the single element of the
	 * payload array.
	 */
	@Override
	public void onClick(View view) {
		((BaseActivity)context).sendMessage(CLICK_ACTION, new Object[]{view.getTag()});
	}
	
}
