/*
 * Shows parent accounts in an expandable list with two fixed groups, one for parents who have not
 * used the app and one for parents who have. setAllItems splits the full list into those two
 * groups by login flag. getChildView then binds each row by position from its group's list and
 * loads the head image through BitmapUtils. Rows in group 0 show a notify view, and tapping it
 * sends that row's parent item to the hosting BaseActivity through sendMessage, tagged with this
 * adapter's viewType.
 */
package net.valtafen.yzmm.attendance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.QueryParentLoginInfoResp.QueryParentLoginInfoRespItem;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 家长使用情况Adapter
 *
 */

public class ParentLoginAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
	
	/**
	 * Identifies this adapter in the messages it sends to the activity. The value is taken from
	 * BaseActivity's shared counter, which is then advanced.
	 */
	public static final int viewType = BaseActivity.defaultValue++;
	
	LayoutInflater inflater;
	private Context context;
	private ArrayList<QueryParentLoginInfoRespItem> allItems;
	private ArrayList<QueryParentLoginInfoRespItem> usedItems;
	private ArrayList<QueryParentLoginInfoRespItem> unusedItems;
	private BitmapUtils imageLoader;

	public ParentLoginAdapter(Context context){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// While an image loads, and when loading fails, the row shows the default user icon.
		this.imageLoader = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		this.imageLoader.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		this.imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
	}
	
	public static class ParentLoginHolder{
		private TextView nameView;
		private TextView timeView;
		private View notifyView;
		private ImageView headView;
		/**
		 * Holds the item currently bound to this row. It is refreshed on every bind, so a tap on a
		 * recycled row reports the parent that the row now shows.
		 */
		private QueryParentLoginInfoRespItem item;
	}
	
	public ParentLoginHolder createHolder(View view){
		ParentLoginHolder holder = new ParentLoginHolder();
		view.setTag(holder);
		holder.notifyView = view.findViewById(R.id.viewNotify);
		holder.timeView = (TextView)view.findViewById(R.id.lastLoginTime);
		holder.nameView = (TextView)view.findViewById(R.id.textViewUserName);
		holder.headView = (ImageView)view.findViewById(R.id.imageViewHeadImg);
		return holder;
	}
	
	public void bindHolder(int group, int position, ParentLoginHolder holder){
		// Group 0 reads the unused list and any other group reads the used list. Both lists stay
		// null until setAllItems has run.
		QueryParentLoginInfoRespItem item = group==0 ? unusedItems.get(position) : usedItems.get(position);
		holder.nameView.setText(item.getParentName());
		this.imageLoader.display(holder.headView, item.getHeadImg());
		// Only group 0 shows the notify view. Group 1 hides it and shows the last-use date only
		// when that time is above 0, so a time of 0 leaves the date hidden.
		if(group == 0){
			holder.notifyView.setVisibility(View.VISIBLE);
			holder.timeView.setVisibility(View.GONE);
		}else{
			holder.notifyView.setVisibility(View.GONE);
			if(item.getLastUseTime() > 0){
				holder.timeView.setVisibility(View.VISIBLE);
				holder.timeView.setText(DateUtils.formatDate(new Date(item.getLastUseTime()), "yyyy-MM-dd"));
			}else
				holder.timeView.setVisibility(View.GONE);
		}
		holder.item = item;
		// The notify view carries the holder as its tag so that onClick can recover the item. The
		// listener is attached in both groups, but a view set to GONE receives no taps.
		holder.notifyView.setTag(holder);
		holder.notifyView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Reads back the holder that bindHolder set as the tag. The context is cast to
		// BaseActivity, so it must be one.
		ParentLoginHolder holder = (ParentLoginHolder)v.getTag();
		((BaseActivity)context).sendMessage(viewType, new Object[]{holder.item});
	}
	public ArrayList<QueryParentLoginInfoRespItem> getAllItems() {
		return allItems;
	}

	public void setAllItems(ArrayList<QueryParentLoginInfoRespItem> allItems) {
		this.allItems = allItems;
		// Fresh lists are built on every call, so calling this again replaces the groups instead
		// of adding to them. A null or empty input leaves both groups empty.
		unusedItems = new ArrayList<QueryParentLoginInfoRespItem>();
		usedItems = new ArrayList<QueryParentLoginInfoRespItem>();
		if(allItems != null && allItems.size() > 0){
			for(QueryParentLoginInfoRespItem item : allItems){
				// A login flag of 0 puts the item in the unused group, and any other value puts it
				// in the used group.
				if(item.getLoginFlag() == 0){
					unusedItems.add(item);
				}else{
					usedItems.add(item);
				}
			}
		}
	}
	
	@Override
	public int getGroupCount() {
		return 2;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if(groupPosition == 0){
			return unusedItems == null ? 0 : unusedItems.size();
		}else if(groupPosition == 1){
			return usedItems == null ? 0 : usedItems.size();
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new header view is inflated on every call, and convertView is not reused.
		View view = inflater.inflate(R.layout.yzmm_item_useinfo_group, null);
		TextView groupTextView = (TextView)view.findViewById(R.id.TextViewEListText);
		if(groupPosition == 0){
			groupTextView.setText("未使用过用户");
		}else{
			groupTextView.setText("最近使用过用户");
		}
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ParentLoginHolder holder = null;
		if(convertView != null)
			holder = (ParentLoginHolder)convertView.getTag();
		else{
			convertView = inflater.inflate(R.layout.yzmm_item_useinfo, null);
			holder = createHolder(convertView);
		}
		
		bindHolder(groupPosition, childPosition, holder);
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows cannot be selected, so the only interaction is the notify view's click listener.
		return false;
	}

}
