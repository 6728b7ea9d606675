/*
 * Shows a child's life records in an expandable list grouped by post date, with three records per
 * grid row. setItems and addItems pass each item to addItem. addItem derives a yyyyMMdd key,
 * creates or counts the DateGroup, and appends the item both to that date's list in itemsByDate
 * and to the flat items list, so these three structures must stay in step. Each row's three cells
 * are created once and rebound when the row is recycled. A tap on a cell toggles its selection in
 * select mode; otherwise it is sent to the BaseActivity context as a message carrying the Item.
 */
package net.valtafen.yzmm.childlife;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.QueryLifeGroupRecordResp.Item;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class ChildLifeAdapter extends BaseExpandableListAdapter
		implements View.OnClickListener, View.OnLongClickListener {
	
	/**
	 * Each constant takes the next value of the shared BaseActivity counter when the class loads,
	 * so the three message codes differ from one another.
	 */
	public static final int ACTION_ITEM_CLICK=BaseActivity.defaultValue++;
	public static final int ACTION_ITEM_LONG_CLICK=BaseActivity.defaultValue++;
	public static final int ACTION_SELECT=BaseActivity.defaultValue++;

	/**
	 * Returns the record id of the item added last, or null when nothing has been loaded.
	 */
	public String getLastRecordId() {
		if (items != null && items.size() > 0) {
			return items.get(items.size() - 1).getLifeRecordId();
		}
		return null;
	}

	private LayoutInflater inflater;
	private Context context;
	private List<Item> items;
	/**
	 * Maps a yyyyMMdd key to the items posted that day, in arrival order; the keys match
	 * DateGroup.date.
	 */
	private HashMap<String, ArrayList<Item>> itemsByDate = new HashMap<String, ArrayList<Item>>();
	/**
	 * Holds the date headers in the order their first item arrived; this order is the group
	 * position order.
	 */
	private ArrayList<DateGroup> groups = new ArrayList<ChildLifeAdapter.DateGroup>();
	/**
	 * When true, taps on a cell toggle Item selection and each cell shows a check mask instead of
	 * sending click messages.
	 */
	private boolean selectMode;
	private View.OnClickListener groupClickListener = new GroupClickListener(this);
	private BitmapUtils imageLoader;

	/**
	 * One date header: date is the lookup key into itemsByDate, title is the shown text, and count
	 * is the number of items added under it.
	 */
	class DateGroup {
		String date; // yyyyMMdd
		String title; // yyyy.MM.dd
		int count;

		@Override
		public String toString() {
			return new StringBuilder(String.valueOf(date)).append(",").append(title).toString();
		}
	}

	/**
	 * Returns how many image items (type 1) come before the item with the same record id in the
	 * flat list, which is that item's position in getImageUrls. For example, with types text,
	 * image, image, then the target, the result is 2. Returns 0 when no id matches, the same as
	 * for the first image.
	 */
	public int getItemIndex(Item item) {
		int index = 0;
		if (items != null && items.size() > 0) {
			int count = 0;
			for (int i = 0; i < items.size(); i++) {
				Item it = items.get(i);
				if (it.getLifeRecordId() != null && it.getLifeRecordId().equals(item.getLifeRecordId())) {
					// 找到
					return count;
				}
				if (it.getMesageType()==1) {
					count++;
				}
			}
		}
		return index;
	}
	
	/**
	 * Collects the URLs of image items only, in the flat list's order; returns null before any
	 * list exists and an empty list when there are no images.
	 */
	public ArrayList<String> getImageUrls(){
		if(items!=null){
			ArrayList<String> list=new ArrayList<String>();
			for(Item item:items){
				if(item.getMesageType()==1){
					list.add(item.getUrl());
				}
			}
			return list;
		}
		return null;
	}
	
	/**
	 * Returns the captions of the same image items, lined up index by index with getImageUrls.
	 */
	public ArrayList<String> getImageMessages(){
		if(items!=null){
			ArrayList<String> list=new ArrayList<String>();
			for(Item item:items){
				if(item.getMesageType()==1){
					list.add(item.getMessage());
				}
			}
			return list;
		}
		return null;
	}
	
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * Scans the headers by date key; returns null for a null date or an unknown key.
	 */
	public DateGroup findGroup(String date) {
		if (groups == null || date == null) {
			return null;
		}
		for (DateGroup group : groups) {
			if (group.date.equals(date)) {
				return group;
			}
		}
		return null;
	}

	/**
	 * Appends without clearing; the flat list is created on first use because addItem appends to
	 * it.
	 */
	public void addItems(List<Item> datas) {
		if (datas == null || datas.size() == 0) {
			return;
		}
		if (items == null) {
			items = new ArrayList<Item>();
		}
		for (Item item : datas) {
			addItem(item);
		}
	}

	/**
	 * Replaces all content: both indexes and the flat list are reset before the new items go
	 * through addItem, so an empty or null list leaves an empty adapter.
	 */
	public void setItems(List<Item> datas) {
		itemsByDate.clear();
		groups.clear();
		items = new ArrayList<Item>();
		if (datas == null || datas.size() == 0) {
			return;
		}

		for (Item item : datas) {
			addItem(item);
		}
	}

	/**
	 * Requires items to be non-null. postTime is in milliseconds, as Date expects; the same
	 * timestamp gives both the key and the header title, so one day always maps to one group.
	 */
	void addItem(Item item) {
		String date = DateUtils.formatDate(new Date(item.getPostTime()), "yyyyMMdd");
		String title = DateUtils.formatDate(new Date(item.getPostTime()), "yyyy.MM.dd");

		addGroup(date, title);
		addItemToGroup(date, item);
		items.add(item);
	}

	/**
	 * Creates the header the first time a date is seen, then counts this item, so count rises once
	 * per call even for an existing group.
	 */
	public void addGroup(String date, String title) {
		DateGroup group = findGroup(date);
		if (group == null) {
			group = new DateGroup();
			group.date = date;
			group.title = title;
			groups.add(group);
		}
		group.count++;
	}

	/**
	 * Creates the day's list lazily when its first item arrives.
	 */
	public void addItemToGroup(String date, Item item) {
		ArrayList<Item> list = itemsByDate.get(date);
		if (list == null) {
			list = new ArrayList<Item>();
			itemsByDate.put(date, list);
		}

		list.add(item);
	}

	/**
	 * Sets up a bitmap loader with a disk cache directory and one placeholder shown both while
	 * loading and on failure.
	 */
	public ChildLifeAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		imageLoader = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		imageLoader.configDefaultLoadingImage(R.drawable.yzmm_default);
		imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_default);
	}

	@Override
    public int getGroupCount() {
	    return groups == null ? 0 : groups.size();
    }

	@Override
    public int getChildrenCount(int groupPosition) {
		// The row count is the item count divided by three, rounded up: 7 items give (7-1)/3+1 = 3
		// rows, and 3 items give 1.
		DateGroup group = groups.get(groupPosition);
		ArrayList<Item> list = itemsByDate.get(group.date);
		if (list == null || list.size() == 0) {
			return 0;
		}
		// 一行显示3个
		int count = (list.size() - 1) / 3 + 1;

	    return count;
    }

	@Override
    public Object getGroup(int groupPosition) {
	    return groups.get(groupPosition);
    }

	@Override
    public Object getChild(int groupPosition, int childPosition) {
		DateGroup group = groups.get(groupPosition);
		ArrayList<Item> list = itemsByDate.get(group.date);
		
	    return list.get(childPosition);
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Inflates a new header on every call rather than reusing convertView.
		View view = inflater.inflate(R.layout.yzmm_item_childlife_pic_group, null);
		TextView titleView = (TextView) view.findViewById(R.id.TextViewEListText);
		
		DateGroup date = groups.get(groupPosition);
		titleView.setText(date.title);

		// 为了点击事件不穿透到底层
		view.setOnClickListener(groupClickListener);
	    return view;
    }
	
	public static class ItemHolder{
		public View root;
		public TextView messageView;
		public ImageView imageView;
		public View videoIcon;
		public View voiceView;
		public TextView voiceTimeView;
		public Item item;
		public View deleteMask;
        public View deleteCheck;
	}

	public static class RowHolder {
		private View[] rows;
	}
	
	/**
	 * Cell colIndex of row childPosition shows item childPosition*3+colIndex, so row 2, column 1
	 * shows item 7. Cells past the day's last item are made INVISIBLE rather than GONE so they
	 * still take their share of the row width.
	 */
	public void bindItem(ItemHolder holder,int groupPosition, int childPosition,int colIndex) {
		DateGroup group = groups.get(groupPosition);
		ArrayList<Item> list = itemsByDate.get(group.date);
		if (list != null && (childPosition * 3 + colIndex) < list.size()) {
			Item item = list.get(childPosition * 3 + colIndex);
			holder.root.setVisibility(View.VISIBLE);
			holder.item = item;
			// 0：文字，1：图片，2：视频，3：语音
			if(item.getMesageType()==0){
				holder.messageView.setVisibility(View.VISIBLE);
				holder.imageView.setVisibility(View.GONE);
				holder.videoIcon.setVisibility(View.GONE);
				holder.voiceView.setVisibility(View.GONE);
				holder.messageView.setText(item.getMessage());
			}else if(item.getMesageType()==1){
				holder.messageView.setVisibility(View.GONE);
				holder.imageView.setVisibility(View.VISIBLE);
				holder.videoIcon.setVisibility(View.GONE);
				holder.voiceView.setVisibility(View.GONE);
				imageLoader.display(holder.imageView, YzmmAppUtils.toThumbnailUrl(item.getUrl()));
			}else if(item.getMesageType()==2){
				holder.messageView.setVisibility(View.GONE);
				holder.imageView.setVisibility(View.VISIBLE);
				holder.videoIcon.setVisibility(View.VISIBLE);
				holder.voiceView.setVisibility(View.GONE);
				imageLoader.display(holder.imageView, item.getVideoImg());
			}else if(item.getMesageType()==3){
				holder.messageView.setVisibility(View.GONE);
				holder.imageView.setVisibility(View.GONE);
				holder.videoIcon.setVisibility(View.GONE);
				holder.voiceView.setVisibility(View.VISIBLE);
				// Voice length is in seconds: 75 gives 1 minute and prints 1′ 15″, while 40 prints
				// only 40″.
				int minutes=item.getVoiceTime()/60;
				holder.voiceTimeView.setText(new StringBuilder(
						minutes>0?new StringBuilder().append(minutes).append("′ ").toString():"").append(item.getVoiceTime()%60)
						.append("″").toString());
			}
			// The mask is reset on every bind so a recycled cell never keeps the look of the
			// previous mode.
			if(!selectMode){
                holder.deleteMask.setVisibility(View.GONE);
            }else{
                holder.deleteMask.setVisibility(View.VISIBLE);
                if(item.isSelected()){
                    holder.deleteCheck.setBackgroundResource(R.drawable.yzmm_icon_check_yes);
                }else{
                    holder.deleteCheck.setBackgroundResource(R.drawable.yzmm_icon_check_no);
                }
            }
		} else {
			holder.root.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Builds one cell and stores its ItemHolder as the view tag; the adapter itself handles the
	 * clicks, reading the bound Item back from that tag.
	 */
	public View createItemView(){
		View rowView=inflater.inflate(R.layout.yzmm_item_childlife_pic_item, null);
		ItemHolder holder=new ItemHolder();
		rowView.setTag(holder);
		holder.messageView=(TextView)rowView.findViewById(R.id.textViewMessage);
        holder.imageView = (ImageView) rowView.findViewById(R.id.imageView);
        holder.videoIcon = rowView.findViewById(R.id.viewVideoFront);
        holder.voiceView = rowView.findViewById(R.id.viewVoice);
        holder.voiceTimeView = (TextView) rowView.findViewById(R.id.textViewVoiceTime);
        holder.deleteMask = rowView.findViewById(R.id.viewDeleteFront);
        holder.deleteCheck = rowView.findViewById(R.id.viewDeleteFlag);
		holder.root = rowView;
		rowView.setOnClickListener(this);
		rowView.setOnLongClickListener(this);
		return rowView;
	}
	
	/**
	 * Fills the row layout with three cells. Width 0 with weight 1 splits the row evenly, and the
	 * height is the screen width minus 20dp, divided by three, so the cells come out roughly
	 * square.
	 */
	public RowHolder createRowHolder(View view) {
		RowHolder holder = new RowHolder();
		view.setTag(holder);

		holder.rows = new View[3];
		LinearLayout group = (LinearLayout) view;
		for (int i = 0; i < 3; i++) {
			holder.rows[i] = createItemView();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, (StringUtils.getScreenWidth(context) - StringUtils.dpToPx(
			        context, 20f)) / 3);
			layoutParams.weight = 1;
			group.addView(holder.rows[i], layoutParams);
		}

		return holder;
	}
	
	@Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {

		RowHolder holder = null;
		// A recycled row already carries the RowHolder tag set by createRowHolder, so its three
		// cells are only rebound.
		if (convertView != null) {
			holder = (RowHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_childlife_pic, null);
			holder = createRowHolder(convertView);
		}

		bindRow(groupPosition,childPosition,holder);

		return convertView;
    }
	
	public void bindRow(int groupPosition, int childPosition,RowHolder holder){
		for (int i = 0; i < 3; i++) {
			ItemHolder itemHolder=(ItemHolder) holder.rows[i].getTag();
			bindItem(itemHolder,groupPosition,childPosition,i);
		}
	}

	@Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
	    return true;
    }

	@Override
    public void onClick(View v) {
        // In select mode a tap flips the item's flag and updates the check icon in place, without
        // rebuilding the list; the other branch needs the context to be a BaseActivity.
        if(selectMode){
            ItemHolder holder=(ItemHolder) v.getTag();
            
            holder.item.setSelected(!holder.item.isSelected());
            if(holder.item.isSelected()){
                holder.deleteCheck.setBackgroundResource(R.drawable.yzmm_icon_check_yes);
            }else{
                holder.deleteCheck.setBackgroundResource(R.drawable.yzmm_icon_check_no);
            }
        }else{
            ((BaseActivity)context).sendMessage(ACTION_ITEM_CLICK, new Object[]{
                    ((ItemHolder) v.getTag()).item});
        }
    }

    /**
     * Marks every loaded item as selected, then refreshes so the masks redraw.
     */
    public void selectAll(){
    	if(getItemCount()==0) return;
        for(Item item:items){
            item.setSelected(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null when nothing is loaded; otherwise returns a possibly empty list in load order.
     */
    public List<Item> getSelectedItems(){
    	if(getItemCount()==0) return null;
        List<Item> list=new ArrayList<Item>();
        for(Item item:items){
            if(item.isSelected()){
                list.add(item);
            }
        }
        return list;
    }

    
    
    /**
     * Clears every flag but does not call notifyDataSetChanged, so the check icons on screen
     * change only on the next refresh.
     */
    public void clearSelection(){
    	if(getItemCount()==0) return;
        for(Item item:items){
            item.setSelected(false);
        }
        
    }
    
	/**
	 * Returning true consumes the long press, so the cell's click handler does not also run.
	 */
	@Override
    public boolean onLongClick(View v) {

		((BaseActivity) context).sendMessage(ACTION_ITEM_LONG_CLICK, new Object[] {
	                 ((ItemHolder) v.getTag()).item});
	    return true;
    }
	
	public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Only stores the flag; cells show the new mode once the list is rebound.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public BitmapUtils getImageLoader() {
        return imageLoader;
    }
}
