/*
 * Shows story groups as list rows of three tiles, each tile with a title, a cover image and a
 * voice or video background. getView builds a row once with three tile views, each tagged with its
 * own GroupItemHolder, and tags the row with a GroupRowHolder that holds them. bindRow maps each
 * row and column to a list index and fills or hides each tile. Tapping a tile opens
 * StoryListActivity for that group's id and type.
 */
package net.valtafen.yzmm.adapter.story;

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

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.story.StoryListActivity;
import net.valtafen.yzmm.bean.vo.StoryGroupInfo;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class StoryGroupAdapter extends BaseAdapter implements View.OnClickListener{
	public static final int clickActionCode=BaseActivity.defaultValue++;
	private Context context;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	
	private ArrayList<StoryGroupInfo> groups;

	public StoryGroupAdapter(Context context) {
		inflater=LayoutInflater.from(context);
		this.context=context;
		
		bitmapUtils = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
	}

	@Override
	public int getCount() {
		// Rounds up to whole rows: 7 groups give (7-1)/3+1 = 3 rows, and 6 groups give 2.
		if(null==groups || groups.size()==0){
			return 0;
		}else{
			// three groups per row
			return ((groups.size()-1)/3+1);
		}
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public static class GroupItemHolder{
		private View typeView;
		private ImageView faceView;
		private TextView titleView;
		
		private View itemView;
		
		private StoryGroupInfo groupInfo;
	}
	
	public static class GroupRowHolder{
		private View[] itemViews;
	}
	
	public View createItemView(){
		// Each tile carries its own holder as its tag and handles its own clicks, so onClick
		// receives the tile, not the row.
		View convertView=inflater.inflate(R.layout.yzmm_item_story_group_item, null);
		
		GroupItemHolder holder=new GroupItemHolder();
		convertView.setTag(holder);
		holder.typeView=convertView.findViewById(R.id.viewType);
		holder.faceView=(ImageView) convertView.findViewById(R.id.imageViewFaceImg);
		holder.titleView=(TextView) convertView.findViewById(R.id.textViewGroupName);
		
		holder.itemView=convertView;
		
		convertView.setOnClickListener(this);
		return convertView;
	}
	
	public GroupRowHolder createGroupHolder(View convertView){
		GroupRowHolder holder=new GroupRowHolder();
		convertView.setTag(holder);
		holder.itemViews=new View[3];
		
		// The passed view must be a LinearLayout, because the tiles are added to it directly.
		LinearLayout layout=(LinearLayout) convertView;
		for (int i = 0; i < 3; i++) {
			holder.itemViews[i]=createItemView();
			// Each tile gets a third of the screen width and equal weight, so three tiles share
			// the row evenly.
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(StringUtils.getScreenWidth(context)/3, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.weight=1f;
			layout.addView(holder.itemViews[i], lp);
		}
		return holder;
	}
	
	public void bindItem(GroupItemHolder holder, int row, int col){
		// The index is row*3+col; with 7 groups, row 2 column 1 gives 7, which is past the end, so
		// that tile is hidden. INVISIBLE rather than GONE keeps the tile's space, so the visible
		// tiles keep their width.
		if(null==groups || row*3+col>=groups.size()){
			holder.itemView.setVisibility(View.INVISIBLE);
		}else{
			StoryGroupInfo info=groups.get(row*3+col);
			holder.itemView.setVisibility(View.VISIBLE);
			holder.groupInfo=info;
			holder.titleView.setText(info.getStoryGroupTitle());
			bitmapUtils.display(holder.faceView, info.getStoryGroupImage());
			// Type 0 gets the voice background; any other value gets the video one.
			if(info.getStoryType()==0){
				holder.typeView.setBackgroundResource(R.drawable.yzmm_item_bg_story_group_voice);
			}else{
				holder.typeView.setBackgroundResource(R.drawable.yzmm_item_bg_story_group_video);
			}
			holder.itemView.setOnClickListener(this);
		}
	}
	
	public void bindRow(int row, GroupRowHolder holder){
		for (int i = 0; i < holder.itemViews.length; i++) {
			bindItem((GroupItemHolder) holder.itemViews[i].getTag(), row, i);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupRowHolder holder;
		if(null!=convertView){
			holder=(GroupRowHolder) convertView.getTag();
		}else{
			convertView=inflater.inflate(R.layout.yzmm_item_story_group, null);
			// createGroupHolder tags the inner layout, and the next line tags the root as well,
			// because reuse reads the root's tag.
			holder=createGroupHolder(convertView.findViewById(R.id.layoutStoryGroup));
			convertView.setTag(holder);
		}
		bindRow(position, holder);
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		GroupItemHolder holder=(GroupItemHolder) v.getTag();
		// Uses the group bound most recently to this tile, since recycled tiles are rebound on
		// each getView.
		StoryListActivity.start(context, holder.groupInfo.getStoryGroupId(), holder.groupInfo.getStoryType());
	}
	
	public long getMinGroupId(){
		// Returns 0 for a null or empty list, otherwise the smallest group id; from 12, 9 and 15
		// it yields 9.
		long id=0l;
		if(null==groups || groups.size()==0){
		}else{
			id=Long.MAX_VALUE;
			for(StoryGroupInfo info:groups){
				if(info.getStoryGroupId()<id){
					id=info.getStoryGroupId();
				}
			}
		}
		return id;
	}
	
	public void setGroups(ArrayList<StoryGroupInfo> groups){
		// Stores the caller's list, so appendGroups then adds to that same list; a null argument
		// to appendGroups makes addAll throw NullPointerException.
		this.groups=groups;
	}
	
	public void appendGroups(ArrayList<StoryGroupInfo> groups){
		if(null==this.groups){
			this.groups=new ArrayList<StoryGroupInfo>();
		}
		this.groups.addAll(groups);
	}
}
