/*
 * List adapter for posts, each with text, author, relative post time, counters, up to nine
 * thumbnails, an optional video cover and an optional voice clip. getView inflates or reuses a
 * row, then calls bindData followed by bindImages. bindImages depends on the imageCount that
 * bindData stores in the holder. Click events go to the hosting BaseActivity as messages tagged
 * with the action constants declared here: the row itself through onClick, and images, video and
 * voice through three shared listeners that find their data in the clicked view's tag. Voice
 * playback state is kept on each bean and updated through setVoiceState.
 */
package net.valtafen.yzmm.adapter;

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
import net.valtafen.yzmm.bean.vo.ChildLifeBean;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class ChildLifeAdapter extends BaseAdapter implements View.OnClickListener {
	static int counter = 1;
	Context context;
	private LayoutInflater inflater;
	/**
	 * The four action ids take consecutive values from the shared counter, in declaration order,
	 * when the class initializes.
	 */
	public static final int ACTION_IMAGE_CLICK = BaseActivity.defaultValue++;
	public static final int ACTION_VOICE_CLICK = BaseActivity.defaultValue++;
	public static final int ACTION_ITEM_CLICK = BaseActivity.defaultValue++;
	public static final int ACTION_VIDEO_CLICK = BaseActivity.defaultValue++;

	private ArrayList<ChildLifeBean> childLifeList;

	/**
	 * Each of these listeners is a single instance shared by every row. Before attaching it, the
	 * binding code sets the clicked view's tag, so the tag is what tells rows apart.
	 */
	private View.OnClickListener imageClickListener = new ActionClickListener(
			this);

	private View.OnClickListener voiceClickListener = new TagActionListener(
			this);

	private View.OnClickListener videoClickListener = new TagClickListener(this);

	/**
	 * Post pictures and videos use a generic placeholder while loading and on failure.
	 */
	private BitmapUtils bitmapUtils; // 加载图片的工具类
	/**
	 * Avatars are loaded separately so they can fall back to the default user icon instead.
	 */
	private BitmapUtils headBitmapUtils; // 加头像的工具类

	public ChildLifeAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;

		bitmapUtils = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_default);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_default);

		headBitmapUtils = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		headBitmapUtils
				.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		headBitmapUtils
				.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);

	}

	/**
	 * Removes only the first post whose id matches and stops there. The view is not notified, so
	 * the caller must call notifyDataSetChanged.
	 */
	public void removeItem(String childLifeId) {

		if (getCount() == 0 || childLifeId == null)
			return;

		for (int i = 0; i < getCount(); i++) {
			ChildLifeBean item = childLifeList.get(i);
			if (item.getChildLifeId().equals(childLifeId)) {
				childLifeList.remove(i);
				break;
			}
		}
	}

	@Override
	public int getCount() {
		return childLifeList == null ? 0 : childLifeList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Shows the slot at index, gives it the small square size, and loads the thumbnail form of
	 * that image URL into it.
	 */
	public void bindImage(ChildLifeViewHolder holder, int index) {
		ArrayList<String> images = holder.bean.getImgList();
		ImageView imageView = holder.imageViews[index];
		imageView.setVisibility(View.VISIBLE);
		setImageSize(imageView, false);
		bitmapUtils.display(holder.imageViews[index],
				YzmmAppUtils.toThumbnailUrl(images.get(index)));

		bitmapUtils.display(new TextView(context), "",
				new TextBitmapLoadCallback(this));

		// The tag pairs the post with the picture's position, so the image listener knows which
		// picture of which post was tapped.
		holder.imageViews[index].setTag(new ChildLifeImageTag(holder.bean,
				index));
		holder.imageViews[index].setOnClickListener(imageClickListener);
	}

	/**
	 * Every slot is hidden first, because a recycled row may still show pictures from an earlier
	 * post. Only the first imageCount slots are then made visible. imageCount must already have
	 * been set by bindData, and it can be at most nine, the number of slots.
	 */
	public void bindImages(ChildLifeViewHolder holder) {

		int imageCount = holder.imageCount;
		ImageView[] imageViews = holder.imageViews;

		for (ImageView imageView : imageViews) // 先隐藏所有图片
			imageView.setVisibility(View.GONE);

		if (imageCount == 0)
			return;

		// 然后动态显示并加载图片
		for (int i = 0; i < imageCount; i++) {
			bindImage(holder, i);
		}

	}

	public ChildLifeViewHolder createHolder(View view) {
		ChildLifeViewHolder holder = new ChildLifeViewHolder();
		view.setTag(holder);
		// Nine fixed slots in layout order: imageView1 maps to index 0, up to imageView9 at index
		// 8.
		holder.imageViews = new ImageView[9];
		holder.imageViews[0] = (ImageView) view.findViewById(R.id.imageView1);
		holder.imageViews[1] = (ImageView) view.findViewById(R.id.imageView2);
		holder.imageViews[2] = (ImageView) view.findViewById(R.id.imageView3);
		holder.imageViews[3] = (ImageView) view.findViewById(R.id.imageView4);
		holder.imageViews[4] = (ImageView) view.findViewById(R.id.imageView5);
		holder.imageViews[5] = (ImageView) view.findViewById(R.id.imageView6);
		holder.imageViews[6] = (ImageView) view.findViewById(R.id.imageView7);
		holder.imageViews[7] = (ImageView) view.findViewById(R.id.imageView8);
		holder.imageViews[8] = (ImageView) view.findViewById(R.id.imageView9);
		holder.shareInfoText = (TextView) view
				.findViewById(R.id.textViewShareInfo);
		holder.userNameText = (TextView) view
				.findViewById(R.id.textViewUserName);
		holder.headImage = (ImageView) view.findViewById(R.id.imageViewHeadImg);
		holder.postTimeText = (TextView) view
				.findViewById(R.id.textViewPostTime);
		holder.agreeNumText = (TextView) view
				.findViewById(R.id.textViewAgreeNum);
		holder.replyNumText = (TextView) view
				.findViewById(R.id.textViewReplyNum);
		holder.viewNumText = (TextView) view.findViewById(R.id.textViewViewNum);
		holder.videoLayout = view.findViewById(R.id.layoutVideo);
		holder.voiceLayout = view.findViewById(R.id.layoutVoice);
		holder.voiceText = (TextView) view.findViewById(R.id.textViewVoice);
		holder.videoImage = (ImageView) view.findViewById(R.id.imageViewVideo);
		holder.playButton = view.findViewById(R.id.imageViewPlay);
		holder.stopButton = view.findViewById(R.id.imageViewStop);
		return holder;
	}

	/**
	 * 设置图片的尺寸（根据屏幕宽度）
	 */
	public void setImageSize(View imageView, boolean onlyLarge) {
		// The context must be a BaseActivity, and the view's layout params must be
		// LinearLayout.LayoutParams, because both are cast. For example, a 1080-pixel screen gives
		// (int)(1080 / 4.2) = 257. With onlyLarge set, this becomes (int)(257 * 1.5) = 385,
		// applied to both width and height.
		int screenWidth = ((BaseActivity) context).getScreenWidth();
		int imageLength = (int) (((float) screenWidth) / 4.2);
		if (onlyLarge)
			imageLength = (int) (imageLength * 1.5);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		param.width = imageLength;
		param.height = imageLength;
		imageView.setLayoutParams(param);
	}
	
	/**
	 * Every post whose voice URL equals voiceUrl gets the new state, not just the first match.
	 * Redrawing then swaps the play and stop buttons.
	 */
	public void setVoiceState(String voiceUrl,int voiceState){
		if(childLifeList == null || voiceUrl == null)
			return;
		
		for(ChildLifeBean bean : childLifeList){
			if(voiceUrl.equals(bean.getVoiceUrl())){
				bean.setVoiceState(voiceState);
			}
		}
		
		notifyDataSetChanged();	
	}

	public void bindData(int position, ChildLifeViewHolder holder) {
		ChildLifeBean bean = childLifeList.get(position);
		holder.shareInfoText.setText(bean.getContent());
		holder.userNameText.setText(bean.getUserName());
		holder.postTimeText.setText(YzmmAppUtils.formatRelativeTime(bean
				.getPostTime()));
		// Saved here for bindImages, which getView calls after this method.
		holder.imageCount = bean.getImgList().size();
		holder.bean = bean;
		holder.agreeNumText.setText(bean.getAgreeNum());
		holder.replyNumText.setText(bean.getReplyNum());
		holder.viewNumText.setText(bean.getViewNum());

		int voiceState = bean.getVoiceState();
		// State 2 shows the stop button. Every other state shows the play button.
		if(voiceState == 2){
			holder.stopButton.setVisibility(View.VISIBLE);
			holder.playButton.setVisibility(View.GONE);
		}else{
			holder.stopButton.setVisibility(View.GONE);
			holder.playButton.setVisibility(View.VISIBLE);
		}
		bindHead(bean, holder);
		bindVideo(bean, holder);
		bindVoice(bean, holder);
	}

	class ChildLifeImageTag {
		ChildLifeBean bean;
		int index; // 第几张图片

		public ChildLifeImageTag(ChildLifeBean bean, int index) {
			super();
			this.bean = bean;
			this.index = index;
		}

	}

	public void bindVideo(ChildLifeBean bean, ChildLifeViewHolder holder) {
		// With no video cover the block is hidden and keeps no new tag or listener.
		if (StringUtils.isEmpty(bean.getVideoImg())) {
			holder.videoLayout.setVisibility(View.GONE);
			return;
		}
		holder.videoLayout.setVisibility(View.VISIBLE);
		// onlyLarge makes the video block 1.5 times the thumbnail side.
		setImageSize(holder.videoLayout, true);
		// The tag is the whole post, and it is what videoClickListener receives in the clicked
		// view.
		holder.videoLayout.setTag(bean);
		holder.videoLayout.setOnClickListener(videoClickListener);
		bitmapUtils.display(holder.videoImage, bean.getVideoImg());
	}

	public void bindVoice(ChildLifeBean bean, ChildLifeViewHolder holder) {
		// The voice block is shown only when the post has a voice URL. Its tag is then set to the
		// post for voiceClickListener.
		if (StringUtils.isEmpty(bean.getVoiceUrl())) {
			holder.voiceLayout.setVisibility(View.GONE);
		} else {
			holder.voiceLayout.setVisibility(View.VISIBLE);
			holder.voiceLayout.setTag(bean);
			holder.voiceLayout.setOnClickListener(voiceClickListener);
			// The duration is shown followed by two apostrophes, for example 12 becomes "12''".
			holder.voiceText.setText(bean.getVoiceTime() + "''");
		}
	}

	public void bindHead(ChildLifeBean bean, ChildLifeViewHolder holder) {
		// An empty avatar URL shows the default icon directly, without going through the loader.
		if (StringUtils.isEmpty(bean.getHeadImg()))
			holder.headImage
					.setImageResource(R.drawable.yzmm_login_icon_default_user);
		else
			headBitmapUtils.display(holder.headImage, bean.getHeadImg());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChildLifeViewHolder holder;
		if (convertView != null) {
			holder = (ChildLifeViewHolder) convertView.getTag();
		} else {

			// Only freshly inflated rows go through setupViewGroup. Recycled rows already went
			// through it when they were first created.
			convertView = inflater.inflate(R.layout.yzmm_item_childlife, null);
			ViewGroup viewGroup = (ViewGroup) convertView;
			YzmmAppUtils.setupViewGroup(viewGroup, context);

			holder = createHolder(convertView);
		}

		bindData(position, holder);
		bindImages(holder);
		// The row's own tag is its holder, and onClick depends on that to find the post.
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// v is a row view, so its tag is the holder set in createHolder. The post is sent to the
		// activity wrapped in a one-element Object array.
		ChildLifeViewHolder viewHolder = (ChildLifeViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(ACTION_ITEM_CLICK,
				new Object[] { viewHolder.bean });
	}

	/**
	 * Caches the views of one row along with the post last bound to it and that post's picture
	 * count.
	 */
	public static class ChildLifeViewHolder {
		private ImageView[] imageViews;
		private TextView shareInfoText;
		private TextView userNameText;
		private TextView postTimeText;
		private TextView agreeNumText;
		private TextView replyNumText;
		private TextView viewNumText;
		private ImageView headImage;
		private TextView voiceText;
		private int imageCount;
		private ChildLifeBean bean;
		private View videoLayout;
		public ImageView videoImage;
		private View voiceLayout;
		private View playButton;
		private View stopButton;

	}

	/**
	 * Returns the adapter's own list, so changes made through it affect the rows after the next
	 * notify.
	 */
	public ArrayList<ChildLifeBean> getList() {
		return childLifeList;
	}

	/**
	 * Stores the reference without notifying. The caller has to refresh the view.
	 */
	public void setList(ArrayList<ChildLifeBean> bigPictures) {
		this.childLifeList = bigPictures;
	}

}
