/*
 * Backs a feed of ShareInfo posts, each row showing poster, text, time, counters, labels, an
 * optional link, video, voice clip and up to 50 thumbnails. getView inflates a row once, keeps a
 * ShareViewHolder as its tag, and on each call runs bindView, then bindImages, which reads the
 * image count bindView stored. Sub-views carry the holder, the ShareInfo or a ShareImageTag as
 * their tag, and shared listeners turn taps into BaseActivity messages with the ACTION_ codes
 * declared here. Voice playback state lives on each ShareInfo and is changed by setVoiceState.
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

import java.lang.reflect.Field;
import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.ShareInfo;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/** 分享列表 */
public class ShareAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {
	private LayoutInflater inflater;
	/**
	 * Package-private so that the listener classes in this package can reach the hosting
	 * BaseActivity through adapter.context.
	 */
	Context context;
	private BitmapUtils imageLoader;
	/**
	 * A separate loader for head images with the default user icon as its loading and failure
	 * image; imageLoader uses the general default image instead.
	 */
	private BitmapUtils headImageLoader;

	public BitmapUtils getImageLoader(){
		return imageLoader;
	}

	// 点击语音播放按钮
	public static final int ACTION_VOICE_CLICK = BaseActivity.defaultValue++;
	// 点击动态项
	public static final int ACTION_ITEM_CLICK = BaseActivity.defaultValue++;
	// 点击视频
	public static final int ACTION_VIDEO_CLICK = BaseActivity.defaultValue++;
	// 点击设置分享范围
	public static final int ACTION_SHARE_RANGE_EDIT = BaseActivity.defaultValue++;
	// 点击图片
	public static final int ACTION_IMAGE_CLICK = BaseActivity.defaultValue++;
	// 语音开始被播放
	public static final int ACTION_VOICE_PLAY = BaseActivity.defaultValue++;
	// 点击赞
	public static final int ACTION_GOOD_CLICK = BaseActivity.defaultValue++;
	// 长按动态项
	public static final int ACTION_ITEM_LONG_CLICK = BaseActivity.defaultValue++;
	// 点击回复
	public static final int ACTION_REPLY_CLICK = BaseActivity.defaultValue++;
	private ArrayList<ShareInfo> shareList;
	/**
	 * Each listener is created once and shared by all rows. It tells posts apart by the tag of the
	 * view it is attached to.
	 */
	private android.view.View.OnClickListener imageClickListener = new ShareImageClickListener(this);
	private android.view.View.OnClickListener videoClickListener = new ShareVideoClickListener(this);
	private android.view.View.OnClickListener voiceClickListener = new ViewTagClickListener(this);
	private android.view.View.OnClickListener shareRangeClickListener = new ShareInfoClickListener(
			this);
	private android.view.View.OnClickListener urlClickListener = new WebOpenClickListener(this);
	private android.view.View.OnClickListener goodClickListener = new AgreeClickListener(this);
	private android.view.View.OnClickListener replyClickListener = new ShareRemoveClickListener(this);

	public ShareAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		imageLoader = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		imageLoader.configDefaultLoadingImage(R.drawable.yzmm_default);
		imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_default);
		// One worker thread per loader, so each loader fetches one image at a time.
		imageLoader.configThreadPoolSize(1);
		headImageLoader = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		headImageLoader.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		headImageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
		headImageLoader.configThreadPoolSize(1);
	}

	@Override
	public int getCount() {
		return shareList == null ? 0 : shareList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/** 加载图片对象 */
	class ShareImageTag {
		/**
		 * Pairs the post with the slot index of a thumbnail, so ShareImageClickListener can send
		 * both with ACTION_IMAGE_CLICK.
		 */
		ShareInfo share;
		int index;

		public ShareImageTag(ShareInfo share, int index) {
			this.share = share;
			this.index = index;
		}
	}

	public void bindImage(ShareViewHolder holder, int index) {
		ArrayList<String> list = holder.share.getImgList();
		// The slot is resized before loading so the thumbnail is square. The tag is replaced on
		// every bind because the row may be recycled from another post.
		holder.imageViews[index].setVisibility(View.VISIBLE);
		resizeImageView(holder.imageViews[index]);
		imageLoader.display(holder.imageViews[index], YzmmAppUtils.toThumbnailUrl(list.get(index)));
		holder.imageViews[index].setTag(new ShareImageTag(holder.share, index));
		holder.imageViews[index].setOnClickListener(imageClickListener);
	}

	public void bindImages(ShareViewHolder holder) {
		// 加载图片
		int imageCount = holder.imageCount;
		// Hides all slots first, then shows only the first imageCount. With 3 images, slots 0 to 2
		// are shown and the rest stay gone, even if the recycled row showed more before.
		// imageCount must not exceed the 50 slots.
		for (ImageView imageView : holder.imageViews) {
			imageView.setVisibility(View.GONE);
		}
		if (imageCount == 0)
			return;
		for (int i = 0; i < imageCount; i++) {
			bindImage(holder, i);
		}
	}

	public static class ShareViewHolder {
		// 动态内容
		private TextView shareInfoText;
		// 头像
		private ImageView headImage;
		// 用户名字
		private TextView userNameText;
		// 帖子的时间
		private TextView postTimeText;
		// 图片数组
		private ImageView[] imageViews;
		// 视频图片
		private ImageView videoImage;
		// 视频布局
		private View videoLayout;
		// 语音布局
		private View voiceLayout;
		// 点赞数
		TextView agreeNumText;
		// 子动态数
		private TextView replyNumText;
		// 浏览人数/转发数量
		private TextView viewNumText;
		// 动态类型
		private TextView msgTypeText;
		// 登陆者类型，是学校，老师还是园长
		private TextView userTypeText;
		// 声音播放
		private View playButton;
		// 停止
		private View stopButton;
		// 点赞布局
		private View goodView;
		private View replyView;
		// 语音长度
		private TextView voiceText;
		// 分享范围描述
		private TextView shareRangeText;
		private View shareRangeLayout;
		/**
		 * Written by bindView from the post's image list and read by bindImages, so bindView must
		 * run first.
		 */
		private int imageCount;
		// 存储的对象
		ShareInfo share;
		// 地址描述
		private TextView urlText;
		private View urlLayout;
	}

	/** 创建列表Item */
	public ShareViewHolder createViewHolder(View convertView) {
		ShareViewHolder holder = new ShareViewHolder();
		convertView.setTag(holder);
		// Slots are found by reflection on the R.id fields imageView1 to imageView50. If a field
		// lookup throws, the stack trace is printed and that slot stays null.
		holder.imageViews = new ImageView[50];
		for (int i = 0; i < 50; i++) {
			try {
				Field field = R.id.class.getField("imageView" + (i + 1));
				int id = (Integer) field.get(null);
				holder.imageViews[i] = (ImageView) convertView.findViewById(id);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		holder.shareInfoText = (TextView) convertView.findViewById(R.id.textViewShareInfo);
		// The text view has the adapter's own click and long-click handlers and the holder as its
		// tag, so taps on the text act like taps on the row.
		holder.shareInfoText.setOnClickListener(this);
		holder.shareInfoText.setLongClickable(true);
		holder.shareInfoText.setOnLongClickListener(this);
		holder.shareInfoText.setTag(holder);
		holder.userNameText = (TextView) convertView.findViewById(R.id.textViewUserName);
		holder.headImage = (ImageView) convertView.findViewById(R.id.imageViewHeadImg);
		holder.postTimeText = (TextView) convertView.findViewById(R.id.textViewPostTime);
		holder.agreeNumText = (TextView) convertView.findViewById(R.id.textViewAgreeNum);
		holder.replyNumText = (TextView) convertView.findViewById(R.id.textViewReplyNum);
		holder.viewNumText = (TextView) convertView.findViewById(R.id.textViewViewNum);
		holder.userTypeText = (TextView) convertView.findViewById(R.id.textViewUserType);
		holder.msgTypeText = (TextView) convertView.findViewById(R.id.textViewMsgType);
		holder.videoLayout = convertView.findViewById(R.id.layoutVideo);
		holder.voiceLayout = convertView.findViewById(R.id.layoutVoice);
		holder.playButton = convertView.findViewById(R.id.imageViewPlay);
		holder.stopButton = convertView.findViewById(R.id.imageViewStop);
		holder.goodView = convertView.findViewById(R.id.viewGood);
		holder.replyView = convertView.findViewById(R.id.viewReply);
		holder.voiceText = (TextView) convertView.findViewById(R.id.textViewVoice);
		holder.shareRangeText = (TextView) convertView.findViewById(R.id.textViewShareRange);
		// 添加url控件
		holder.urlText = (TextView) convertView.findViewById(R.id.textViewUrl);
		holder.urlLayout = convertView.findViewById(R.id.viewUrl);
		holder.shareRangeLayout = convertView.findViewById(R.id.viewSetShareRange);
		holder.videoImage = (ImageView) convertView.findViewById(R.id.imageViewVideo);
		// The range and link views get their listeners and holder tags once, here. bindView only
		// changes which post holder.share points at.
		holder.shareRangeLayout.setOnClickListener(shareRangeClickListener);
		holder.shareRangeLayout.setTag(holder);
		// 绑定url控件
		holder.urlLayout.setOnClickListener(urlClickListener);
		holder.urlLayout.setTag(holder);
		return holder;

	}

	/** 改变Image大小 */
	public void resizeImageView(View imageView) {
		// Width is a quarter of the screen width after subtracting 35 dp. If dpToPx gives 105 on a
		// 1080 px screen, (1080 - 105) / 4 = 243.75, truncated to 243 px. Height equals width. The
		// view's layout params must be LinearLayout.LayoutParams or the cast fails.
		int width = (int) ((((BaseActivity) context).getScreenWidth() - StringUtils.dpToPx(context,
				35.0F)) / 4.0F);
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		p.width = width;
		p.height = width;
		imageView.setLayoutParams(p);
	}

	/** 绑定动态数据 */
	public void bindView(int position, ShareViewHolder holder) {
		ShareInfo shareInfo = shareList.get(position);
		// 内容描述
		if (StringUtils.isEmpty(shareInfo.getMessage())) {
			holder.shareInfoText.setVisibility(View.GONE);
		} else {
			holder.shareInfoText.setVisibility(View.VISIBLE);
			holder.shareInfoText.setText(shareInfo.getMessage());
		}
		// 公告类型使用不同的用户名颜色
		if ("5".equals(shareInfo.getMsgType())) {
			holder.userNameText.setTextColor(0xFF01C19C);
		} else {
			holder.userNameText.setTextColor(0xFF333333);
		}

		// url
		if (!StringUtils.isEmpty(shareInfo.getUrl())) {
			holder.urlLayout.setVisibility(View.VISIBLE);
			// Shows the post title, or a fixed label when the title is empty.
			holder.urlText.setText(StringUtils.defaultIfEmpty(shareInfo.getTitle(), "查看详情"));
		} else {
			holder.urlLayout.setVisibility(View.GONE);
		}

		// 用户名描述
		holder.userNameText.setText(shareInfo.getUserName());
		// 绑定查看用户事件
		((BaseActivity) context).bindClick(holder.userNameText, null, shareInfo.getUserId());
		// 时间描述
		holder.postTimeText.setText(YzmmAppUtils.formatRelativeTime(shareInfo.getPostTime()));
		// 图片数量
		holder.imageCount = shareInfo.getImgList() == null ? 0 : shareInfo.getImgList().size();
		holder.share = shareInfo;
		// 点赞数量
		holder.agreeNumText.setText(shareInfo.getAgreeNum());
		// 子动态数量
		holder.replyNumText.setText(shareInfo.getReplyNum());
		// 浏览人数
		holder.viewNumText.setText(shareInfo.getViewNum());
		// 语音长度描述
		holder.voiceText.setText(shareInfo.getVoiceTime() + "''");
		// 分享范围
		if (StringUtils.isEmpty(shareInfo.getShareRangeDesc())) {
			holder.shareRangeLayout.setVisibility(View.GONE);
		} else {
			holder.shareRangeLayout.setVisibility(View.VISIBLE);
			holder.shareRangeText.setText(shareInfo.getShareRangeDesc());
		}
		// 动态分类
		YzmmAppUtils.setNoticeTypeLabel(holder.msgTypeText, shareInfo.getMsgType());
		// 用户类型
		YzmmAppUtils.setRoleLabel(holder.userTypeText, shareInfo.getUserType());
		// 播放语音处理，状态2表示正在播放
		if (shareInfo.getVoiceState() == 2) {
			holder.stopButton.setVisibility(View.VISIBLE);
			holder.playButton.setVisibility(View.GONE);
		} else {
			holder.stopButton.setVisibility(View.GONE);
			holder.playButton.setVisibility(View.VISIBLE);
		}
		// 查找图片
		bindHeadImage(shareInfo, holder);
		// 绑定视频
		bindVideo(shareInfo, holder);
		// 绑定语音
		bindVoice(shareInfo, holder);
		// goodView is tagged with the holder, while replyView is tagged with the post itself.
		holder.goodView.setTag(holder);
		holder.goodView.setOnClickListener(goodClickListener);
		holder.replyView.setTag(shareInfo);
		holder.replyView.setOnClickListener(replyClickListener);
	}

	/** 从列表中移除分享 */
	public void removeShareById(String shareId) {
		// Returns at once on an empty or missing list or a null id.
		if (getCount() == 0 || shareId == null)
			return;
		for (int i = 0; i < getCount(); i++) {
			// Removes only the first post with a matching id and then stops, so no index is read
			// after the list shifts. Nothing is redrawn here.
			if (shareList.get(i).getShareId().equals(shareId)) {
				shareList.remove(i);
				break;
			}
		}
	}

	/**
	 * 查找网络图片
	 * 
	 * @param shareInfo
	 * @param holder
	 */
	public void bindHeadImage(ShareInfo shareInfo, ShareViewHolder holder) {
		((BaseActivity) context).bindClick(holder.headImage, null, shareInfo.getUserId());
		// A null head-image URL shows the default icon directly. Otherwise the head loader shows
		// its default icon while loading and if loading fails.
		if (shareInfo != null && shareInfo.getHeadImg() != null) {
			headImageLoader.display(holder.headImage, shareInfo.getHeadImg());
		} else {
			holder.headImage.setImageResource(R.drawable.yzmm_login_icon_default_user);
		}
	}

	/**
	 * 绑定视频
	 * 
	 * @param shareInfo
	 * @param holder
	 */
	public void bindVideo(ShareInfo shareInfo, ShareViewHolder holder) {
		if (StringUtils.isEmpty(shareInfo.getVideoUrl())) {
			holder.videoLayout.setVisibility(View.GONE);
		} else {
			holder.videoLayout.setVisibility(View.VISIBLE);
			// The video area gets the same square size as an image thumbnail.
			resizeImageView(holder.videoLayout);
			// ShareVideoClickListener sends this tag, the post, with ACTION_VIDEO_CLICK.
			holder.videoLayout.setTag(shareInfo);
			holder.videoLayout.setOnClickListener(videoClickListener);
			if (!StringUtils.isEmpty(shareInfo.getVideoImg())) {
				imageLoader.display(holder.videoImage,
						YzmmAppUtils.toThumbnailUrl(shareInfo.getVideoImg()));
			}
		}
	}

	/**
	 * 绑定语音
	 * 
	 * @param shareInfo
	 * @param holder
	 */
	public void bindVoice(ShareInfo shareInfo, ShareViewHolder holder) {
		if (StringUtils.isEmpty(shareInfo.getVoiceUrl())) {
			holder.voiceLayout.setVisibility(View.GONE);
		} else {
			holder.voiceLayout.setVisibility(View.VISIBLE);
			holder.voiceLayout.setTag(shareInfo);
			holder.voiceLayout.setOnClickListener(voiceClickListener);
			// The duration gets two apostrophes appended, so 5 shows as 5''.
			holder.voiceText.setText(shareInfo.getVoiceTime() + "''");
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareViewHolder holder;
		if (convertView != null) {
			holder = (ShareViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_dynamic, null);
			// Applied only when a row is inflated, not when a row is reused.
			YzmmAppUtils.setupViewGroup((ViewGroup) convertView, context);
			holder = createViewHolder(convertView);
		}
		// 重新绑定数据
		bindView(position, holder);
		// 绑定图片
		bindImages(holder);
		// 绑定点击事件
		convertView.setOnClickListener(this);
		// onLongClick returns true, which consumes the long press so that no normal click follows
		// it.
		convertView.setLongClickable(true);
		convertView.setOnLongClickListener(this);
		return convertView;

	}

	public ArrayList<ShareInfo> getShareList() {
		// Creates and keeps an empty list on first access. Posts that callers add to the returned
		// list are shown after notifyDataSetChanged.
		if (shareList == null) {
			shareList = new ArrayList<ShareInfo>();
		}
		return shareList;
	}

	public void setShareList(ArrayList<ShareInfo> shareList) {
		this.shareList = shareList;
	}

	@Override
	public void onClick(View view) {
		ShareViewHolder holder = (ShareViewHolder) view.getTag();
		// 处理item点击事件，发送事件
		((BaseActivity) context).sendMessage(ACTION_ITEM_CLICK, holder.share);
	}

	/** 设置声音播放状态 */
	public void setVoiceState(String url, int voiceState) {
		// Every post whose voice URL equals url gets the new state, not only the first. The whole
		// list is then redrawn so the play and stop buttons update.
		if (shareList == null || url == null)
			return;
		for (ShareInfo infoItem : shareList) {
			if (url.equals(infoItem.getVoiceUrl())) {
				infoItem.setVoiceState(voiceState);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public boolean onLongClick(View view) {
		ShareViewHolder holder = (ShareViewHolder) view.getTag();
		// 处理item长按事件，发送事件
		((BaseActivity) context).sendMessage(ACTION_ITEM_LONG_CLICK, holder.share);
		return true;
	}
}
