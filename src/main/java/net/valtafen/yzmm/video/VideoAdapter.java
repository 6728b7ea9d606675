/*
 * Feeds a list of VideoInfo rows to an Android list view; each row shows a name, a creation time,
 * a size in megabytes and a thumbnail that falls back to a default image. getView reuses the
 * VideoHolder kept in a recycled row's tag, rebinds it, and sets this adapter as the row's click
 * listener. A click sends VIDEO_CLICK with the row's video to the context, which must be a
 * BaseActivity. setVideos and removeVideoByPath change the list that getCount and bindVideo read.
 */
package net.valtafen.yzmm.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.VideoInfo;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class VideoAdapter extends BaseAdapter implements View.OnClickListener {
	
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<VideoInfo> videos;
	private BitmapUtils thumbLoader;
	
	/**
	 * These ids come from the same BaseActivity.defaultValue counter as the topic adapter's ids,
	 * taken in declaration order.
	 */
	public static final int VIDEO_SELECT=BaseActivity.defaultValue++;
	public static final int VIDEO_CLICK=BaseActivity.defaultValue++;
	public static final int VIDEO_LONG_CLICK=BaseActivity.defaultValue++;
	
	private View.OnClickListener clickListener=new EmptyClickListener(this);
	
	public VideoAdapter(Context context){
		inflater=LayoutInflater.from(context);
		this.context=context;
		thumbLoader=new BitmapUtils(context,YzmmAppUtils.imageCacheDir);
		thumbLoader.configDefaultLoadingImage(R.drawable.yzmm_default);
		thumbLoader.configDefaultLoadFailedImage(R.drawable.yzmm_default);
	}
	
	@Override
	public int getCount() {
		return videos==null?0:videos.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	

	/**
	 * The holder also keeps the bound video, which is how onClick finds what was tapped.
	 */
	public static class VideoHolder{
		private TextView sizeView;
		private TextView timeView;
		private TextView nameView;
		private ImageView thumbView;
		private VideoInfo video;
		
	}
	
	public VideoHolder createHolder(View view){
		VideoHolder holder=new VideoHolder();
		view.setTag(holder);
		holder.sizeView=(TextView) view.findViewById(R.id.textViewFileSize);
		holder.timeView=(TextView) view.findViewById(R.id.textViewCreateTime);
		holder.nameView=(TextView) view.findViewById(R.id.textViewVideoName);
		holder.thumbView=(ImageView) view.findViewById(R.id.imageViewVideoIcon);
		return holder;
	}
	
	
	public void bindVideo(int position,VideoHolder holder){
		VideoInfo video=videos.get(position);
		holder.nameView.setText(video.getName());
		// The unary plus leaves the numeric time as it is; Date reads it as milliseconds since the
		// epoch.
		holder.timeView.setText("时间: "+DateUtils.formatDate(new Date(+video.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
		// The stored size is shown as it is, followed by "M"; no unit conversion happens here.
		holder.sizeView.setText("大小: "+video.getSize()+"M");
		
		
		holder.video=video;
		
		// The default image covers both the loading state and a failed load.
		thumbLoader.display(holder.thumbView, video.getImg());
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		VideoHolder holder;
		if(view!=null){
			holder=(VideoHolder) view.getTag();
		}
		else{
			view=inflater.inflate(R.layout.yzmm_item_video, null);
			holder=createHolder(view);
		}
		bindVideo(position,holder);
		view.setOnClickListener(this);
		return view;
	}


	@Override
	public void onClick(View view) {
		VideoHolder holder=(VideoHolder) view.getTag();
		((BaseActivity)context).sendMessage(VIDEO_CLICK, holder.video);
	}

	public void setVideos(ArrayList<VideoInfo> videos) {
		this.videos = videos;
	}

	/**
	 * Returns at once for a null or empty list; otherwise it matches entries by calling equals on
	 * each entry's path.
	 */
	public void removeVideoByPath(String path) {
		if(videos==null||videos.size()==0){
			return;
		}
		for(int i=0;i<videos.size();i++){
			VideoInfo videoInfo=videos.get(i);
			if(videoInfo.getPath().equals(path)){
				videos.remove(videoInfo);
			}
		}
	}
}
