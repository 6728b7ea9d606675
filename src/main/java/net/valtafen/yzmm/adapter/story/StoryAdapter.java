/*
 * Lists StoryInfo entries, one row per story with title, duration, size and a cover image loaded
 * through BitmapUtils. getView reuses rows through a ViewHolder kept as the view tag, and
 * bindHolder fills that holder from the list. A row tap reads the holder back and posts its story
 * to the hosting BaseActivity under clickActionCode. Callers fill the list with setStories or
 * appendStories.
 */
package net.valtafen.yzmm.adapter.story;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.StoryInfo;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class StoryAdapter extends BaseAdapter implements View.OnClickListener{
	/**
	 * Takes the shared counter's current value and advances it once, when this class is
	 * initialized; the same counter supplies the other adapters' click codes.
	 */
	public static final int clickActionCode=BaseActivity.defaultValue++;
	private Context context;
	private View.OnClickListener itemClickListener=new StoryItemClickListener(this);
	private ArrayList<StoryInfo> stories;
	
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	
	public static class ViewHolder{
		private TextView sizeView;
		private TextView lengthView;
		private TextView titleView;
		private ImageView faceView;
		private View contentView;
		
		private StoryInfo story;
	}
	
	public StoryAdapter(Context context){
		this.inflater=LayoutInflater.from(context);
		this.context=context;
		bitmapUtils = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
	}
	@Override
	public int getCount() {
		return stories==null ? 0 : stories.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public ViewHolder createHolder(View convertView){
		ViewHolder holder=new ViewHolder();
		// getView reads this tag back when it reuses the row, and onClick reads it on a tap, so
		// every row view must carry its holder.
		convertView.setTag(holder);
		holder.sizeView=(TextView) convertView.findViewById(R.id.textViewSize);
		holder.lengthView=(TextView) convertView.findViewById(R.id.textViewLength);
		holder.titleView=(TextView) convertView.findViewById(R.id.textViewName);
		holder.faceView=(ImageView) convertView.findViewById(R.id.imageViewFace);
		holder.contentView=convertView.findViewById(R.id.viewContent);
		return holder;
	}
	
	public void bindHolder(int position, ViewHolder holder){
		StoryInfo s=stories.get(position);
		holder.titleView.setText(s.getStoryTitle());
		holder.lengthView.setText("时长: "+StringUtils.formatValue(s.getStoryLength()));
		holder.sizeView.setText("大小: "+StringUtils.formatSizeMb(s.getStorySize())+"M");
		bitmapUtils.display(holder.faceView, s.getSmallFaceUrl());
		// Kept on the holder so that a tap on a recycled row reports the story bound to it last,
		// not the one it first showed.
		holder.story=s;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(null!=convertView){
			holder=(ViewHolder) convertView.getTag();
		}else{
			convertView=inflater.inflate(R.layout.yzmm_item_story, null);
			holder=createHolder(convertView);
		}
		bindHolder(position, holder);
		convertView.setOnClickListener(this);
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The context given to the constructor must be a BaseActivity, otherwise the cast below
		// throws ClassCastException.
		ViewHolder holder=(ViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(
				clickActionCode,
				new Object[]{holder.story}
				);
	}
	
	public long getMinStoryId(){
		// Returns 0 for a null or empty list, otherwise the smallest id; for ids 42, 17 and 30 the
		// loop yields 17.
		long id=0l;
		if(null==stories || stories.size()==0){
		}else{
			id=Long.MAX_VALUE;
			for(StoryInfo s:stories){
				if(s.getStoryId()<id){
					id=s.getStoryId();
				}
			}
		}
		return id;
	}
	
	public ArrayList<StoryInfo> getStories(){
		return stories;
	}
	
	public void setStories(ArrayList<StoryInfo> stories){
		// Keeps the caller's list itself, so later appendStories calls add to that same list;
		// neither method refreshes the view.
		this.stories=stories;
	}
	
	public void appendStories(ArrayList<StoryInfo> stories){
		if(null==this.stories){
			this.stories=new ArrayList<StoryInfo>();
		}
		// A null argument makes addAll throw NullPointerException.
		this.stories.addAll(stories);
	}
}
