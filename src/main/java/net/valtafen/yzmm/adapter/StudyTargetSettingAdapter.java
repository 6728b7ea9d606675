/*
 * Shows a fixed set of fifteen study targets, numbered 1 to 15, each with an icon, a description
 * and a check mark, and lets the user toggle them. The constructor builds the items from a
 * comma-separated id string. Taps flip an item's checked state and refresh the list, and
 * getCheckedIds turns the checked items back into such a string. An item cannot be unchecked while
 * five or fewer are checked; the hosting BaseActivity shows a notice instead.
 */
package net.valtafen.yzmm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class StudyTargetSettingAdapter extends BaseAdapter implements OnClickListener {

	LayoutInflater inflater;

	private Context context;

	private ArrayList<StudyTargetItem> items;

	/**
	 * Comma-separated item numbers given to the constructor. initItems reads them once to set the
	 * starting checks.
	 */
	private String selectedIds;

	public final static int actionCode = BaseActivity.defaultValue++;
	
	public int getCheckedCount(){
		int count = 0;
		for(int i=0;i<items.size();i++){
			if(items.get(i).checked){
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Joins the numbers of the checked items with commas, so items 2 and 7 checked give "2,7".
	 * With no item checked, the trailing-comma removal is skipped and an empty string comes back.
	 */
	public String getCheckedIds() {
		if(items!=null && items.size()!=0){
			StringBuffer buffer = new StringBuffer();
			StudyTargetItem item;
			for(int i=0;i<items.size();i++){
				item = items.get(i);
				if(item.checked){
					buffer.append(item.text+",");
				}
			}
			if (buffer.length() > 0) {
				buffer.deleteCharAt(buffer.length() - 1);
			}
			return buffer.toString();
		}else{
			return null;
		}
	}

	public void initItems() {
		items = new ArrayList<StudyTargetItem>();
		StudyTargetItem item;
		for (int i = 1; i <= 15; i++) {
			item = new StudyTargetItem();
			item.text=""+i;
			// Wrapping both sides in commas makes the match whole-number only. For "2,10", the
			// string ",2,10," contains ",10," but not ",1,", so item 1 stays unchecked.
			if (selectedIds != null && ("," + selectedIds + ",").contains("," + item.text + ",")) {
				item.checked = true;
			}
			item.description = YzmmAppUtils.getCharacterCategoryName(item.text);
			items.add(item);
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public static class ViewHolder {
		private TextView descView;
		private View checkView;
		private View iconView;
		private StudyTargetItem item;
	}

	public ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		convertView.setTag(holder);
		holder.iconView = convertView.findViewById(R.id.imageIcon);
		holder.descView = (TextView) convertView.findViewById(R.id.textViewDesc);
		holder.checkView = convertView.findViewById(R.id.viewIsCheck);
		return holder;
	}

	public void bindView(int position, ViewHolder holder) {
		StudyTargetItem item = items.get(position);
		holder.descView.setText(item.description);
		if (item.checked) {
			holder.checkView.setBackgroundResource(R.drawable.yzmm_icon_check_yes);
		} else {
			holder.checkView.setBackgroundResource(R.drawable.yzmm_icon_check_no);
		}

		// position + 1 equals the item's own number because initItems builds the items in order
		// starting from 1.
		int iconRes = YzmmAppUtils.getTargetIconRes((position + 1) + "");
		holder.iconView.setBackgroundResource(iconRes);
		holder.item = item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yzmm_study_target_setting_item, null);
			holder = createHolder(convertView);
		}
		bindView(position, holder);
		convertView.setOnClickListener(this);
		return convertView;
	}

	public StudyTargetSettingAdapter(Context context, String selectedIds) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.selectedIds = selectedIds;
		initItems();
	}

	@Override
	public void onClick(View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		StudyTargetItem item = holder.item;
		// Only unchecking is blocked when five or fewer items are checked; checking another item
		// is always allowed.
		if(getCheckedCount()<=5 && item.checked){
			((BaseActivity)context).sendNoticeMessage("学习目标不能少5个");
		}else{
			item.checked=!item.checked;
			this.notifyDataSetChanged();
		}
	}

	private static class StudyTargetItem {
		private String text;
		private String description;
		private boolean checked;
	}
}
