/*
 * List adapter for homework posts. Each row shows text, author, relative post time, a validity
 * range of start and end month-day, up to nine thumbnails, an optional video cover and an optional
 * voice clip. getView inflates or reuses a row, then calls bindData and bindImages. bindImages
 * reads the picture count itself, so it depends only on the bean that bindData placed in the
 * holder. Taps go to the hosting BaseActivity as messages: the row through onClick, and pictures,
 * video and voice through the three listener classes, which read the clicked view's tag. Voice
 * playback state lives on each bean and is changed through setVoiceState.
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
import net.valtafen.yzmm.bean.vo.HomeWorkingBean;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

// 作业
public class HomeWorkingAdapter extends BaseAdapter implements View.OnClickListener {
	Context context;
	private LayoutInflater inflater;
	/**
	 * The four action ids take consecutive values from the shared BaseActivity counter, in
	 * declaration order.
	 */
	public static final int ACTION_ITEM_CLICK = BaseActivity.defaultValue++;
	public static final int ACTION_VOICE_CLICK = BaseActivity.defaultValue++;
	public static final int ACTION_IMAGE_CLICK = BaseActivity.defaultValue++;
	public static final int ACTION_VIDEO_CLICK = BaseActivity.defaultValue++;

	private ArrayList<HomeWorkingBean> homeWorkingList;

	/**
	 * Shared by all rows. It expects a HomeWorkingImageTag in the clicked view's tag.
	 */
	private View.OnClickListener imageClickListener = new HomeWorkingImageClickListener(
			this);

	/**
	 * Both listeners forward the clicked view's tag, which is the row's bean, together with their
	 * own action id.
	 */
	private View.OnClickListener videoClickListener = new HomeWorkingVideoClickListener(
			this);
	private View.OnClickListener voiceClickListener = new HomeWorkingVoiceClickListener(
			this);
	/**
	 * One loader serves pictures, video covers and avatars. A failed avatar therefore shows the
	 * generic placeholder, not the user icon.
	 */
	private BitmapUtils bitmapUtils; // 加载图片的工具类

	public HomeWorkingAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;

		bitmapUtils = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_default);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_default);

	}

	@Override
	public int getCount() {
		return homeWorkingList == null ? 0 : homeWorkingList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void bindImages(HomeWorkingViewHolder holder) {
		// The count is refreshed here from the bean's image list, so this method only needs
		// holder.bean to be set.
		holder.imageCount = holder.bean.getImgList().size();
		int imageCount = holder.imageCount;
		ImageView[] imageViews = holder.images;

		// Every slot is hidden first, so a recycled row shows no leftover pictures from another
		// homework. Only the first imageCount slots are then shown, and there can be at most nine.
		for (ImageView imageView : imageViews) // 先隐藏所有图片
			imageView.setVisibility(View.GONE);

		if (imageCount == 0)
			return;

		// 然后动态显示并加载图片
		for (int i = 0; i < imageCount; i++) {
			bindImage(holder, i);
		}

	}

	public HomeWorkingViewHolder createHolder(View view) {
		HomeWorkingViewHolder holder = new HomeWorkingViewHolder();
		view.setTag(holder);
		// Nine fixed slots in layout order, imageView1 to imageView9.
		holder.images = new ImageView[9];
		holder.images[0] = (ImageView) view.findViewById(R.id.imageView1);
		holder.images[1] = (ImageView) view.findViewById(R.id.imageView2);
		holder.images[2] = (ImageView) view.findViewById(R.id.imageView3);
		holder.images[3] = (ImageView) view.findViewById(R.id.imageView4);
		holder.images[4] = (ImageView) view.findViewById(R.id.imageView5);
		holder.images[5] = (ImageView) view.findViewById(R.id.imageView6);
		holder.images[6] = (ImageView) view.findViewById(R.id.imageView7);
		holder.images[7] = (ImageView) view.findViewById(R.id.imageView8);
		holder.images[8] = (ImageView) view.findViewById(R.id.imageView9);
		holder.startEndText = (TextView) view.findViewById(R.id.textViewStartAndEndTime);
		holder.shareInfoText = (TextView) view
				.findViewById(R.id.textViewShareInfo);
		holder.userNameText = (TextView) view
				.findViewById(R.id.textViewUserName);
		holder.headImage = (ImageView) view.findViewById(R.id.imageViewHeadImg);
		holder.postTimeText = (TextView) view
				.findViewById(R.id.textViewPostTime);
		holder.videoLayout = view.findViewById(R.id.layoutVideo);
		holder.videoImage = (ImageView) view.findViewById(R.id.imageViewVideo);
		holder.voiceLayout = view.findViewById(R.id.layoutVoice);
		holder.voiceText = (TextView) view.findViewById(R.id.textViewVoice);
		holder.playButton = view.findViewById(R.id.imageViewPlay);
		holder.stopButton = view.findViewById(R.id.imageViewStop);
		return holder;
	}

	/**
	 * 设置图片的尺寸（根据屏幕宽度）
	 */
	public void setImageSize(View imageView, boolean onlyLarge) {
		// The context must be a BaseActivity, and the params must be LinearLayout.LayoutParams.
		// For example, a 1080-pixel screen gives (int)(1080 / 4.5) = 240, and 360 when onlyLarge
		// is set.
		int screenWidth = ((BaseActivity) context).getScreenWidth();
		int imageLength = (int) (((float) screenWidth) / 4.5);
		if (onlyLarge)
			imageLength = (int) (imageLength * 1.5);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		param.width = imageLength;
		param.height = imageLength;
		imageView.setLayoutParams(param);
	}
	
	/**
	 * Updates every homework whose voice URL matches, then redraws so that state 2 shows the stop
	 * button.
	 */
	public void setVoiceState(String voiceUrl,int voiceState){
		if(homeWorkingList == null || voiceUrl == null)
			return;
		
		for(HomeWorkingBean bean : homeWorkingList){
			if(voiceUrl.equals(bean.getVoiceUrl())){
				bean.setVoiceState(voiceState);
			}
		}
		
		notifyDataSetChanged();	
	}
	

	public void bindData(int position, HomeWorkingViewHolder holder) {
		HomeWorkingBean bean = homeWorkingList.get(position);
		holder.shareInfoText.setText(bean.getMessage());
		holder.userNameText.setText(bean.getUserName());
		holder.postTimeText.setText(YzmmAppUtils.formatRelativeTime(bean
				.getPostTime()));
		holder.imageCount = bean.getImgList().size();
		holder.bean = bean;
		// Set here for every row, and set again in bindVoice when a voice URL exists.
		holder.voiceText.setText(bean.getVoiceTime() + "''");
		int voiceState = bean.getVoiceState();
		if(voiceState == 2){
			holder.stopButton.setVisibility(View.VISIBLE);
			holder.playButton.setVisibility(View.GONE);
		}else{
			holder.stopButton.setVisibility(View.GONE);
			holder.playButton.setVisibility(View.VISIBLE);
		}
		// Builds "有效期：" plus the formatted start month-day, a dash, and the formatted end
		// month-day. The empty-string concatenation turns each time into a String before it is
		// formatted.
		String validityString ="有效期："+YzmmAppUtils.formatMonthDay(""+bean.getStartTime())+"-"+YzmmAppUtils.formatMonthDay(""+bean.getEndTime());
		holder.startEndText.setText(validityString);
		bindHead(bean, holder);
		bindVideo(bean, holder);
		bindVoice(bean, holder);
	}

	/**
	 * The video block's click goes through the listener stored in videoClickListener, which sends
	 * ACTION_VIDEO_CLICK with the bean.
	 */
	public void bindVideo(HomeWorkingBean bean, HomeWorkingViewHolder holder) {
		// The return in the empty branch ends the method, so the else branch runs only when a
		// video cover exists.
		if (StringUtils.isEmpty(bean.getVideoImg())) {
			holder.videoLayout.setVisibility(View.GONE);
			return;
		} else {
			holder.videoLayout.setVisibility(View.VISIBLE);
			setImageSize(holder.videoLayout, true);
			holder.videoLayout.setTag(bean);
			holder.videoLayout.setOnClickListener(videoClickListener);
			bitmapUtils.display(holder.videoImage, bean.getVideoImg());
		}
	}

	public void bindHead(HomeWorkingBean bean, HomeWorkingViewHolder holder) {
		// An empty avatar URL shows the default user icon without a load request.
		if (StringUtils.isEmpty(bean.getHeadImg()))
			holder.headImage
					.setImageResource(R.drawable.yzmm_login_icon_default_user);
		else
			bitmapUtils.display(holder.headImage, bean.getHeadImg());
	}

	/**
	 * The voice block's click goes through the listener stored in voiceClickListener, which sends
	 * ACTION_VOICE_CLICK with the bean.
	 */
	public void bindVoice(HomeWorkingBean bean, HomeWorkingViewHolder holder) {
		if (StringUtils.isEmpty(bean.getVoiceUrl())) {
			holder.voiceLayout.setVisibility(View.GONE);
		} else {
			holder.voiceLayout.setVisibility(View.VISIBLE);
			holder.voiceLayout.setTag(bean);
			holder.voiceLayout.setOnClickListener(voiceClickListener);
			holder.voiceText.setText(bean.getVoiceTime() + "''");
		}
	}

	/**
	 * Removes only the first homework with this id. It does not notify, so the caller must refresh
	 * the list.
	 */
	public void removeItem(String homeworkId) {
		
		if (getCount() == 0 || homeworkId == null)
			return;

		for (int i = 0; i < getCount(); i++) {
			HomeWorkingBean item = homeWorkingList.get(i);
			if (item.getHomeworkId().equals(homeworkId)) {
				homeWorkingList.remove(i);
				break;
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView was created here, so its tag is a HomeWorkingViewHolder.
		HomeWorkingViewHolder holder;
		if (convertView != null) {
			holder = (HomeWorkingViewHolder) convertView.getTag();
		} else {

			convertView = inflater.inflate(
					R.layout.yzmm_item_homeworking_head, null);
			ViewGroup viewGroup = (ViewGroup) convertView;
			// Runs once per inflated row, before the holder captures the child views.
			YzmmAppUtils.setupViewGroup(viewGroup, context);
			holder = createHolder(convertView);
		}

		bindData(position, holder);
		bindImages(holder);
		// The row's tag is the holder, and onClick reads the bean from it.
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The row's holder supplies the homework, which is sent to the activity inside a
		// one-element Object array.
		HomeWorkingViewHolder viewHolder = (HomeWorkingViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(ACTION_ITEM_CLICK,
				new Object[] { viewHolder.bean });
	}

	/**
	 * Caches one row's views, the homework bound to it, and its picture count.
	 */
	public static class HomeWorkingViewHolder {
		private ImageView[] images;
		private TextView shareInfoText;
		private TextView userNameText;
		private TextView postTimeText;
		private TextView startEndText;
		
		private ImageView headImage;
		private TextView voiceText;
		private int imageCount;
		private HomeWorkingBean bean;
		private View videoLayout;
		private ImageView videoImage;
		private View voiceLayout;
		private View playButton;
		private View stopButton;
	}

	public void bindImage(HomeWorkingViewHolder holder, int index) {
		ArrayList<String> images = holder.bean.getImgList();
		ImageView imageView = holder.images[index];
		imageView.setVisibility(View.VISIBLE);
		// Sizes each thumbnail to the small square before the picture is loaded.
		setImageSize(imageView, false);
		bitmapUtils.display(holder.images[index],
				YzmmAppUtils.toThumbnailUrl((images.get(index))));
		// The tag pairs the homework with the picture position for HomeWorkingImageClickListener.
		holder.images[index].setTag(new HomeWorkingImageTag(holder.bean, index));
		holder.images[index].setOnClickListener(imageClickListener);
	}

	/**
	 * Returns the live list, so any edits made through it show up after a notify.
	 */
	public ArrayList<HomeWorkingBean> getList() {
		return homeWorkingList;
	}

	/**
	 * Stores the reference only. The caller must call notifyDataSetChanged.
	 */
	public void setList(ArrayList<HomeWorkingBean> bigPictures) {
		this.homeWorkingList = bigPictures;
	}

	/**
	 * Image-slot tag: the homework the picture belongs to and its position in that homework's
	 * image list.
	 */
	class HomeWorkingImageTag {
		HomeWorkingBean bean;
		int index; // 第几张图片

		public HomeWorkingImageTag(HomeWorkingBean bean, int index) {
			super();
			this.bean = bean;
			this.index = index;
		}

	}

}
