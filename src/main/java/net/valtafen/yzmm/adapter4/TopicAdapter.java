/*
 * Feeds a list of TopicInfo rows to an Android list view, filling each row's header, counters,
 * avatar and up to nine thumbnails. getView reuses the ViewHolder kept in a recycled row's tag,
 * then calls bindTopic before bindImages, because bindImages reads the holder.topic and
 * holder.imageCount that bindTopic sets. Row clicks, long presses, share-text taps and thumbnail
 * taps all become messages sent through the context, which must be a BaseActivity. Two image
 * loaders share one cache directory, one for thumbnails and one for avatars, and each loads one
 * image at a time.
 */
package net.valtafen.yzmm.adapter4;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import net.valtafen.yzmm.bean.vo.TopicInfo;
import net.valtafen.yzmm.util.RequestIds;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class TopicAdapter extends BaseAdapter implements View.OnClickListener,View.OnLongClickListener, RequestIds {
	
	/**
	 * Package-private so the two listener classes can reach the activity; every use casts it to
	 * BaseActivity.
	 */
	Context context;
	private LayoutInflater inflater;
	private ArrayList<TopicInfo> topics;
	private BitmapUtils imageLoader;
	private BitmapUtils headLoader;
	
	//单击
	public static final int ITEM_CLICK=BaseActivity.defaultValue++;
	/**
	 * Each id takes the next value of the shared BaseActivity.defaultValue counter when the class
	 * initializes, so the five ids here run in declaration order and differ from other ids drawn
	 * from that counter.
	 */
	public static final int IMAGE_CLICK=BaseActivity.defaultValue++;
	public static final int TITLE_CLICK=BaseActivity.defaultValue++;
	public static final int TOPIC_CLICK=BaseActivity.defaultValue++;
	//长按
	public static final int ITEM_LONG_CLICK=BaseActivity.defaultValue++;
	/**
	 * One instance serves every thumbnail; it learns which topic and image were tapped from the
	 * ImageTag that bindImage sets.
	 */
	public View.OnClickListener imageClickListener=new ImageClickListener3(this);
	private View.OnClickListener topicClickListener = new TopicClickListener2(this);

	public TopicAdapter(Context context){
		inflater=LayoutInflater.from(context);
		this.context=context;
		imageLoader=new BitmapUtils(context,YzmmAppUtils.imageCacheDir);
		// Thumbnails show a light grey fill while loading; unlike the avatar loader, no failure
		// image is configured.
		imageLoader.configDefaultLoadingImage(new ColorDrawable(0xffeeeeee));
		imageLoader.configThreadPoolSize(1);
		headLoader=new BitmapUtils(context,YzmmAppUtils.imageCacheDir);
		headLoader.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		headLoader.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
		headLoader.configThreadPoolSize(1);
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows; getTopics creates the list on demand.
		return topics==null?0:topics.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Rows are not exposed through getItem or getItemId; the data is reached through
		// getTopics.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	

	/**
	 * Caches a row's child views together with the topic last bound to it. createHolder stores it
	 * as the row's tag and the share text's tag, which lets the click handlers recover the topic.
	 */
	public static class ViewHolder{
		public TopicInfo topic;                                 
		public int imageCount;
		
		public View topTopicView;
		public View normalTopicView;
		public TextView titleView;
		                                               
		public TextView shareInfoView;
		
		public TextView userNameView;
		public ImageView headImageView;
		public TextView postTimeView;
		
		public TextView collectView;
		public TextView replyView;
		public TextView viewView;
		
		public TextView topicNameView;
		
		public ImageView[] imageViews;
	}
	
	/**
	 * Stored as each thumbnail's tag, so a single shared listener can tell which topic and which
	 * image index was tapped.
	 */
	class ImageTag{
		TopicInfo topic;
		int position;
		public ImageTag(TopicInfo topic, int position) {
			super();
			this.topic = topic;
			this.position = position;
		}
	}
	
	/**
	 * Makes slot position visible, sizes it, loads the thumbnail URL derived from the image list
	 * entry with the same index, and tags the slot. position must be below both 9 and the size of
	 * the image list.
	 */
	public void bindImage(ViewHolder holder,int position){	
		ArrayList<String> imgList=holder.topic.getImgList();
		holder.imageViews[position].setVisibility(View.VISIBLE);
		setImageSize(holder.imageViews[position]);
		imageLoader.display(holder.imageViews[position], YzmmAppUtils.toThumbnailUrl(imgList.get(position)));
		ImageTag tag=new ImageTag(holder.topic, position);
		holder.imageViews[position].setTag(tag);
		holder.imageViews[position].setOnClickListener(imageClickListener);
	}
	
	public void bindImages(ViewHolder holder){	
		int imageCount=holder.imageCount;

		// Hides all nine slots first so that a recycled row drops the thumbnails of the topic it
		// showed before.
		for(ImageView imageView:holder.imageViews)
			imageView.setVisibility(View.GONE);
		
		if(imageCount==0){
			return;
		}
		else{
			// Only the first nine images get a slot; for example, a topic with 12 images shows 9
			// thumbnails.
			for(int position=0;position<imageCount&&position<9;position++){
				bindImage(holder,position);
			}
		}
	}
	
	/**
	 * Looks up each child view once per inflated row; getView then reuses the holder for as long
	 * as the row is recycled.
	 */
	public ViewHolder createHolder(View view){
		ViewHolder holder=new ViewHolder();
		view.setTag(holder);
		holder.imageViews=new ImageView[9];
		holder.imageViews[0]=(ImageView) view.findViewById(R.id.imageView1);
		holder.imageViews[1]=(ImageView) view.findViewById(R.id.imageView2);
		holder.imageViews[2]=(ImageView) view.findViewById(R.id.imageView3);
		holder.imageViews[3]=(ImageView) view.findViewById(R.id.imageView4);
		holder.imageViews[4]=(ImageView) view.findViewById(R.id.imageView5);
		holder.imageViews[5]=(ImageView) view.findViewById(R.id.imageView6);
		holder.imageViews[6]=(ImageView) view.findViewById(R.id.imageView7);
		holder.imageViews[7]=(ImageView) view.findViewById(R.id.imageView8);
		holder.imageViews[8]=(ImageView) view.findViewById(R.id.imageView9);
		
		holder.topTopicView=view.findViewById(R.id.viewTopTopic);
		holder.normalTopicView=view.findViewById(R.id.viewNormalTopic);
		holder.titleView=(TextView) view.findViewById(R.id.textViewTitle);
		
		holder.shareInfoView=(TextView) view.findViewById(R.id.textViewShareInfo);
		holder.shareInfoView.setOnClickListener(this);
		//监听长按
		holder.shareInfoView.setLongClickable(true);
		holder.shareInfoView.setOnLongClickListener(this);
		// Required because onClick and onLongClick cast the tag of whichever view fired to
		// ViewHolder, whether that view is the row or the share text.
		holder.shareInfoView.setTag(holder);
		

		holder.userNameView=(TextView) view.findViewById(R.id.textViewUserName);
		holder.headImageView=(ImageView) view.findViewById(R.id.imageViewHeadImg);
		holder.postTimeView=(TextView) view.findViewById(R.id.textViewPostTime);
		
		holder.collectView=(TextView) view.findViewById(R.id.textViewTopicCollect);
		holder.replyView=(TextView) view.findViewById(R.id.textViewTopicReply);
		holder.viewView=(TextView) view.findViewById(R.id.textViewTopicView);
		
		holder.topicNameView=(TextView) view.findViewById(R.id.textViewTopicName);
		return holder;
	}
	
	/**
	 * Makes the view a square a third of the screen width, less 30dp.
	 */
	public void setImageSize(View view){
		// With a 1080px-wide screen and a density of 3, 30dp is 90px, so w = (1080 - 90) / 3 =
		// 330px.
		int w=(int) ((((BaseActivity)context).getScreenWidth() - StringUtils.dipToPx(context, 30.0F)) / 3f);
		// The cast requires that the view sit inside a LinearLayout.
		LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) view.getLayoutParams();
		lp.width=w;
		lp.height=w;
		view.setLayoutParams(lp);
	}
	
	public void bindTopic(int position,ViewHolder holder){
		TopicInfo topic=topics.get(position);
		topic.setIsTop(0);
		if(topic.getIsTop()==1){
			holder.topTopicView.setVisibility(View.VISIBLE);
			holder.normalTopicView.setVisibility(View.GONE);
			holder.titleView.setText(topic.getTopicName());
		}
		else{
			holder.topTopicView.setVisibility(View.GONE);
			holder.normalTopicView.setVisibility(View.VISIBLE);
			// A topic with no remark hides the share line entirely.
			if(StringUtils.isEmpty(topic.getTopicRemark())){
				holder.shareInfoView.setVisibility(View.GONE);
			}
			else{
				holder.shareInfoView.setVisibility(View.VISIBLE);
				holder.shareInfoView.setText(topic.getTopicRemark());
			}
			holder.userNameView.setText(topic.getNickName());
			holder.postTimeView.setText(YzmmAppUtils.formatRelativeTime(topic.getCreateTime()));
			// Appending "" passes a CharSequence, so setText does not take the count as a string
			// resource id.
			holder.collectView.setText(topic.getTopicCollect()+"");
			holder.replyView.setText(topic.getTopicReply()+"");
			holder.viewView.setText(topic.getTopicView()+"");
			loadHeadImage(topic,holder);
			((BaseActivity)context).bindClick(holder.headImageView,topic.getAccId()+"",null);
			((BaseActivity)context).bindClick(holder.userNameView,topic.getAccId()+"",null);
			holder.topicNameView.setText(topic.getTopicName());
		}
		// Set last; bindImages reads both fields, and getImgList must not return null.
		holder.topic=topic;
		holder.imageCount=topic.getImgList().size();
	}
	

	public void loadHeadImage(TopicInfo topic, ViewHolder holder) {
		// A missing topic or avatar URL falls back to the default icon, which also clears an
		// avatar left over from a recycled row.
		if(topic!=null&&topic.getHeadImg()!=null){
			headLoader.display(holder.headImageView,topic.getHeadImg());
		}
		else{
			holder.headImageView.setImageResource(R.drawable.yzmm_login_icon_default_user);
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if(view!=null){
			holder=(ViewHolder) view.getTag();
		}
		else{
			// Inflating and running setupViewGroup happen only for new rows; recycled rows skip
			// both.
			ViewGroup v=(ViewGroup) inflater.inflate(R.layout.yzmm_item_quan, null);
			YzmmAppUtils.setupViewGroup(v,context);
			view=v;
			holder=createHolder(view);
		}
		bindTopic(position,holder);
		bindImages(holder);
		// Reset on every bind so the adapter always handles clicks and long presses on the row
		// itself.
		view.setOnClickListener(this);
		view.setLongClickable(true);
		view.setOnLongClickListener(this);
		return view;
	}
	
	
	@Override
	public void onClick(View v) {
		// v is either a row or its share text, and both carry the holder as their tag.
		ViewHolder holder=(ViewHolder) v.getTag();
		((BaseActivity)context).sendMessage(ITEM_CLICK, new Object[]{holder.topic});
	}

	/**
	 * 长按
	 */
	@Override
	public boolean onLongClick(View v) {
		ViewHolder holder=(ViewHolder) v.getTag();
		((BaseActivity)context).sendMessage(ITEM_LONG_CLICK, new Object[]{holder.topic});
		// Returning true marks the long press as handled, so Android does not also deliver a click
		// when the finger lifts.
		return true;
	}

	/**
	 * Creates and keeps an empty list when none is set, so callers can add to the list that
	 * getCount reads.
	 */
	public ArrayList<TopicInfo> getTopics() {
		if(topics==null){
			topics=new ArrayList<TopicInfo>();
		}
		return topics;
	}

	/**
	 * The adapter keeps this reference, so later changes to the caller's list show on the next
	 * refresh.
	 */
	public void setTopics(ArrayList<TopicInfo> topics) {
		this.topics = topics;
	}

}
