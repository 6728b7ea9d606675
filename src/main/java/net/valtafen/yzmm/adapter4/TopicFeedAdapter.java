/*
 * Backs the topic feed list. getView inflates or reuses a row, bindTopic fills its text, counters
 * and avatar from the topic, and then bindImages shows up to nine thumbnails from the topic's
 * image list. bindTopic must run first because bindImages reads the holder's info and imageCount,
 * which bindTopic sets. Taps and long presses on rows, thumbnails and share text become
 * sendMessage calls to the hosting BaseActivity. Each call carries the TopicInfo, plus the image
 * index for thumbnails. Thumbnails and avatars use two separate BitmapUtils loaders that share one
 * cache folder.
 */
package net.valtafen.yzmm.adapter4;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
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

public class TopicFeedAdapter extends BaseAdapter implements OnClickListener,OnLongClickListener,RequestIds{
	/**
	 * Each id takes the next value of the shared BaseActivity counter when this class initializes,
	 * so the five ids differ from each other and from other ids drawn from that counter.
	 */
	public static final int ACTION_TOPIC_OPEN=BaseActivity.defaultValue++;
	public static final int ACTION_IMAGE_CLICK=BaseActivity.defaultValue++;
	public static final int ACTION_AVATAR_CLICK=BaseActivity.defaultValue++;
	public static final int ACTION_TOPIC_DETAIL=BaseActivity.defaultValue++;
	public static final int ACTION_TOPIC_LONG_CLICK=BaseActivity.defaultValue++;
	/**
	 * One shared instance for every thumbnail. ImageClickListener reads the ImageTag on the tapped
	 * view.
	 */
	public OnClickListener imageClickListener=new ImageClickListener(this);
	private OnClickListener itemClickListener=new ItemClickListener(this);
	private ArrayList<TopicInfo> topics;
	private LayoutInflater inflater;
	/**
	 * Package-private so ImageClickListener and ItemClickListener can reach the activity through
	 * the adapter.
	 */
	Context context;
	private BitmapUtils imageLoader;
	private BitmapUtils avatarLoader;
	public TopicFeedAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		imageLoader=new BitmapUtils(context,YzmmAppUtils.imageCacheDir);
		// Thumbnails show a plain color drawable while loading. configThreadPoolSize(1) limits
		// each loader to a single worker thread.
		ColorDrawable d = new ColorDrawable(0xffeeeeee);
		imageLoader.configDefaultLoadingImage(d);
		imageLoader.configThreadPoolSize(1);
		
		avatarLoader=new BitmapUtils(context,YzmmAppUtils.imageCacheDir);
		// Avatars show the default user icon both while loading and when loading fails.
		avatarLoader.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		avatarLoader.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
		avatarLoader.configThreadPoolSize(1);
		}

	@Override
	public int getCount() {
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
	public static class TopicViewHolder {
		/**
		 * Nine thumbnail slots are filled in createViewHolder, and imageCount is how many of them
		 * the bound topic needs.
		 */
		public ImageView[] images;
		public int imageCount;
		public TopicInfo info;
		
		public View topViewContainer;
		public View normalViewContainer;
		public TextView titleView;
		public TextView shareInfoView;//分享内容
		public TextView userNameView;
		public ImageView headImageView;
		public TextView postTimeView;
		public TextView collectCountView;
		public TextView replyCountView;
		public TextView viewCountView;
		public TextView topicNameView;
	}
	/**
	 * Shows slot imageIndex, sizes it to a grid cell, loads the thumbnail URL for the image at
	 * that index, and tags the slot with the topic and index for ImageClickListener. imageIndex
	 * must be below nine and below the size of the image list.
	 */
	public void bindImage(TopicViewHolder holder,int imageIndex){
		ArrayList<String> imgList = holder.info.getImgList();
		holder.images[imageIndex].setVisibility(View.VISIBLE);
		resizeImageView(holder.images[imageIndex]);
		imageLoader.display(holder.images[imageIndex],
				YzmmAppUtils.toThumbnailUrl(imgList.get(imageIndex)));
		holder.images[imageIndex].setTag(new ImageTag(holder.info,imageIndex));
		holder.images[imageIndex].setOnClickListener(imageClickListener);
	}
	public void bindImages(TopicViewHolder holder){
		int imageCount=holder.imageCount;
		ImageView[] images = holder.images;
		
		// Every slot is hidden first, so a recycled row does not keep thumbnails from its previous
		// topic.
		for (ImageView iv : images) {
			iv.setVisibility(View.GONE);
		}
		
		if(imageCount!=0){
			// Binds min(imageCount, 9) slots. A topic with 12 images fills all nine, and one with
			// 4 fills slots 0 to 3 and leaves the rest hidden.
			for(int i=0;i<imageCount && i<9;i++){
				bindImage(holder, i);
			}
		}
	}
	public  TopicViewHolder createViewHolder(View itemView){
		TopicViewHolder vh=new TopicViewHolder();
		
		itemView.setTag(vh);
		// Slot order follows imageView1 to imageView9, which bindImage matches to the order of the
		// image list.
		vh.images=new ImageView[9];
		vh.images[0]=(ImageView) itemView.findViewById(R.id.imageView1);
		vh.images[1]=(ImageView) itemView.findViewById(R.id.imageView2);
		vh.images[2]=(ImageView) itemView.findViewById(R.id.imageView3);
		vh.images[3]=(ImageView) itemView.findViewById(R.id.imageView4);
		vh.images[4]=(ImageView) itemView.findViewById(R.id.imageView5);
		vh.images[5]=(ImageView) itemView.findViewById(R.id.imageView6);
		vh.images[6]=(ImageView) itemView.findViewById(R.id.imageView7);
		vh.images[7]=(ImageView) itemView.findViewById(R.id.imageView8);
		vh.images[8]=(ImageView) itemView.findViewById(R.id.imageView9);
		vh.topViewContainer = itemView.findViewById(R.id.viewTopTopic);
		vh.normalViewContainer = itemView.findViewById(R.id.viewNormalTopic);
		vh.titleView = (TextView) itemView.findViewById(R.id.textViewTitle);
		vh.shareInfoView=(TextView) itemView.findViewById(R.id.textViewShareInfo);
		// The share text uses this adapter's own click and long-click handlers and carries the
		// same holder tag as the row, so tapping it acts like tapping the row.
		vh.shareInfoView.setOnClickListener(this);
		vh.shareInfoView.setLongClickable(true);
		vh.shareInfoView.setOnLongClickListener(this);
		vh.shareInfoView.setTag(vh);
		vh.userNameView = (TextView) itemView.findViewById(R.id.textViewUserName);
		vh.headImageView=(ImageView) itemView.findViewById(R.id.imageViewHeadImg);
		vh.postTimeView=(TextView) itemView.findViewById(R.id.textViewPostTime);
		vh.collectCountView = (TextView) itemView.findViewById(R.id.textViewTopicCollect);
		vh.replyCountView=(TextView) itemView.findViewById(R.id.textViewTopicReply);
		vh.viewCountView=(TextView) itemView.findViewById(R.id.textViewTopicView);
		vh.topicNameView=(TextView) itemView.findViewById(R.id.textViewTopicName);
		
		return vh;
	}
	/**
	 * 自适应缩放图片到九宫格尺寸
	 */
	public void resizeImageView(View view) {
		// The cell side is a third of the screen width after 30dp is taken off. A 1080px screen
		// where 30dp is 90px gives (1080-90)/3 = 330px. Width and height are both set, so cells
		// are square. The view's layout params must be LinearLayout.LayoutParams or the cast
		// fails.
		int layoutParamsWidth = (int) ((((BaseActivity)context).getScreenWidth()-StringUtils.dipToPx(context,30.0F))/3.0F);
		
		android.widget.LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		layoutParams.width = layoutParamsWidth;
		layoutParams.height = layoutParamsWidth;
		view.setLayoutParams(layoutParams);
	}
	public void bindTopic(int position,TopicViewHolder vh){
		TopicInfo item = topics.get(position);
		
		// An isTop value of 1 shows only the title block, and any other value shows the full topic
		// block.
		if (item.getIsTop()==1) {
			vh.topViewContainer.setVisibility(View.VISIBLE);
			vh.normalViewContainer.setVisibility(View.GONE);
			vh.titleView.setText(item.getTopicName());
		} else {
			vh.topViewContainer.setVisibility(View.GONE);
			vh.normalViewContainer.setVisibility(View.VISIBLE);
//分享内容
			if(StringUtils.isEmpty(item.getTopicRemark())) {
				vh.shareInfoView.setVisibility(View.GONE);
			}else {
				vh.shareInfoView.setVisibility(View.VISIBLE);
				vh.shareInfoView.setText(item.getTopicRemark());
			}
			vh.userNameView.setText(item.getNickName());
			vh.postTimeView.setText(YzmmAppUtils.formatRelativeTime(item.getCreateTime()));
			vh.collectCountView.setText(""+item.getTopicCollect());
			vh.replyCountView.setText(""+item.getTopicReply());
			vh.viewCountView.setText(""+item.getTopicView());
			
			bindHeadImage(item,vh);
			((BaseActivity)context).bindClick(vh.headImageView, item.getAccId()+"",null);
			((BaseActivity)context).bindClick(vh.userNameView, item.getAccId()+"",null);
			
			vh.topicNameView.setText(item.getTopicName());
		}
		
		// These are set in both branches, so pinned topics still get thumbnails. onClick,
		// onLongClick and bindImages read these fields, and getImgList must not return null.
		vh.info=item;
		vh.imageCount=item.getImgList().size();
	}
	public void bindHeadImage(TopicInfo item,TopicViewHolder vh){
		// Only a null topic or a null URL falls back to the default user icon. Any other value
		// goes to the avatar loader.
		if(item==null || item.getHeadImg()==null)
			vh.headImageView.setImageResource(R.drawable.yzmm_login_icon_default_user);
		else
			avatarLoader.display(vh.headImageView,item.getHeadImg());
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TopicViewHolder vh;
		
		// Reused rows already carry their holder. New rows are inflated, passed once to
		// YzmmAppUtils.setupViewGroup, and given a holder.
		if(convertView!=null){
			vh=(TopicViewHolder) convertView.getTag();
		}else{
			convertView = inflater.inflate(R.layout.yzmm_item_quan, null);
			ViewGroup vg = (ViewGroup) convertView;
			YzmmAppUtils.setupViewGroup(vg, context);
			vh = createViewHolder(convertView);
		}
		bindTopic(position, vh);
		bindImages(vh);
		// Listeners are set again on every bind. Row taps go to onClick, and long presses go to
		// onLongClick.
		convertView.setOnClickListener(this);
		convertView.setLongClickable(true);
		convertView.setOnLongClickListener(this);
		return convertView;
	}
	/**
	 * Serves both the row and the share text, since both carry the holder tag.
	 */
	@Override
	public void onClick(View v) {
		TopicViewHolder holder = (TopicViewHolder) v.getTag();
		
		((BaseActivity)context).sendMessage(ACTION_TOPIC_OPEN, 
				new Object[]{holder.info});
	}
	@Override
	public boolean onLongClick(View v) {
		TopicViewHolder holder = (TopicViewHolder) v.getTag();
		
		((BaseActivity)context).sendMessage(ACTION_TOPIC_LONG_CLICK, 
				new Object[]{holder.info});
		
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
	/**
	 * Pairs the topic with a thumbnail position, so a tap reports which image was chosen.
	 */
	class ImageTag{
		TopicInfo info;
		int index;
		public ImageTag(TopicInfo info, int index) {
			super();
			this.info = info;
			this.index = index;
		}
		
	}
	/**
	 * Creates and stores an empty list on first call, so items the caller adds to the returned
	 * list are seen by the adapter.
	 */
	public ArrayList<TopicInfo> getTopics() {
		if(topics==null)
			topics=new ArrayList<TopicInfo>();
		return topics;
	}

	/**
	 * Holds the caller's list as is, and a null list makes getCount return 0.
	 */
	public void setTopics(ArrayList<TopicInfo> topics) {
		this.topics = topics;
	}

	
}
