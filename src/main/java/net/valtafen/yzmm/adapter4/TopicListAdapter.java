/*
 * Backs a plain topic list. getView inflates or reuses a row, createViewHolder caches its views,
 * and bindTopic fills in the name, counters, creation date and a cover image whose height follows
 * the screen width. Row taps send ACTION_TOPIC_CLICK with the bound TopicInfo to the hosting
 * BaseActivity. The list is held by reference, created on demand by getTopics, and trimmed by
 * removeTopic.
 */
package net.valtafen.yzmm.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.TopicInfo;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class TopicListAdapter extends BaseAdapter implements OnClickListener{
	/**
	 * Drawn from the shared BaseActivity counter when this class initializes, like the action ids
	 * of the other adapters.
	 */
	public static final int ACTION_TOPIC_CLICK=BaseActivity.defaultValue++;
	private OnClickListener itemClickListener=new EmptyClickListener(this);
	private ArrayList<TopicInfo> topics;
	private LayoutInflater inflater;
	private Context context;
	private BitmapUtils imageLoader;
	public TopicListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		imageLoader=new BitmapUtils(context,YzmmAppUtils.imageCacheDir);
		}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter works before topics are set.
		return topics==null?0:topics.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	public static class TopicListViewHolder {
		private TopicInfo info;
		private TextView viewCountView;
		private TextView collectCountView;
		private TextView replyCountView;
		private TextView nameView;
		private TextView createTimeView;
		private ImageView faceView;
		private View contentView;
	}
	
	public  TopicListViewHolder createViewHolder(View itemView){
		TopicListViewHolder vh=new TopicListViewHolder();
		
		// The tag lets getView reuse this holder for recycled rows and lets onClick find the bound
		// topic.
		itemView.setTag(vh);
		
		vh.viewCountView=(TextView) itemView.findViewById(R.id.textViewTopicView);
		vh.collectCountView=(TextView) itemView.findViewById(R.id.textViewTopicCollect);
		vh.replyCountView=(TextView) itemView.findViewById(R.id.textViewTopicReply);
		vh.createTimeView=(TextView) itemView.findViewById(R.id.textViewCreateTime);
		vh.nameView=(TextView) itemView.findViewById(R.id.textViewName);
		vh.faceView=(ImageView) itemView.findViewById(R.id.imageViewFace);
		vh.contentView=itemView.findViewById(R.id.viewContent);
		
		return vh;
	}
	public void bindTopic(int position,TopicListViewHolder vh){
		// Position must be below topics.size(), and getCount keeps the list view inside that
		// range.
		TopicInfo item = topics.get(position);
		vh.nameView.setText(item.getTopicName());
		vh.viewCountView.setText(""+item.getTopicView());
		vh.collectCountView.setText(""+item.getTopicCollect());
		vh.replyCountView.setText(""+item.getTopicReply());
		// createTime is read as epoch milliseconds and shown as month and day only, dropping the
		// year and time.
		vh.createTimeView.setText(DateUtils.formatDate(new Date(item.getCreateTime()), "MM-dd"));
		
		android.widget.LinearLayout.LayoutParams headParams = (android.widget.LinearLayout.LayoutParams) vh.faceView
				.getLayoutParams();
		// The cover height is a quarter of the screen width less 20dp. A 1080px screen where 20dp
		// is 60px gives (1080-60)*0.25 = 255px. Only the height is changed; the width comes from
		// the layout.
		headParams.height = (int) ((StringUtils.getScreenWidth(context)-StringUtils.dipToPx(context, 20.0F))*0.25);
		vh.faceView.setLayoutParams(headParams);
		
		imageLoader.display(vh.faceView, item.getTopicSmallUrl());
		// Stored so onClick reads the topic this row currently shows, even after the row is
		// recycled.
		vh.info=item;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TopicListViewHolder vh;
		
		// A recycled row already carries its holder, so only new rows are inflated and have their
		// views looked up.
		if(convertView!=null){
			vh=(TopicListViewHolder) convertView.getTag();
		}else{
			convertView = inflater.inflate(R.layout.yzmm_item_topic, null);
			vh = createViewHolder(convertView);
		}
		bindTopic(position, vh);
		convertView.setOnClickListener(this);
		return convertView;
	}
	@Override
	public void onClick(View view) {
		TopicListViewHolder holder = (TopicListViewHolder) view.getTag();
		((BaseActivity)context).sendMessage(ACTION_TOPIC_CLICK, 
				new Object[]{holder.info});
	}
	/**
	 * getCount covers a null or empty list. Only the first topic with the id is removed, and
	 * returning at once keeps the loop from stepping on after the list has changed.
	 */
	public void removeTopic(long topicId){
		if(getCount()==0)
			return;
		for (TopicInfo info : topics) {
			if(info.getTopicId()==topicId){
				topics.remove(info);
				return;
			}
		}
	}
	/**
	 * Creates and stores an empty list on first call, so items the caller adds to it show up in
	 * the adapter.
	 */
	public ArrayList<TopicInfo> getTopics() {
		if(topics==null)
			topics=new ArrayList<TopicInfo>();
		return topics;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, and a null list makes getCount return 0.
	 */
	public void setTopics(ArrayList<TopicInfo> topics) {
		this.topics = topics;
	}

	
}
