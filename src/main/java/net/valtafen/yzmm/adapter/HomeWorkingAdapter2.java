/*
 * Feeds a list of feedback entries into list rows that show author, relative post time, text,
 * avatar, an optional video cover, an optional voice clip and up to nine thumbnails. getView
 * reuses or inflates a row. bindData then fills text, avatar, video and voice and records the
 * entry in the holder, and bindImages lays out the thumbnails from that entry. Taps on the row,
 * thumbnails, video and voice become action codes sent to the hosting activity, which must be a
 * BaseActivity. The list is supplied by setFeedbacks and is shared with updateVoiceState, which
 * edits its entries in place.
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
import net.valtafen.yzmm.bean.vo.HomeWorkingFeedBack;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class HomeWorkingAdapter2 extends BaseAdapter implements View.OnClickListener {
	private ArrayList<HomeWorkingFeedBack> feedbacks;
	private LayoutInflater inflater;
	/**
	 * Package-visible so the separate click listener classes can reach the activity through it.
	 */
	Context context;
	/**
	 * Each action code takes the shared counter's current value and then advances it, so the codes
	 * stay distinct from other codes drawn from the same counter; the actual numbers depend on the
	 * order in which classes load.
	 */
	public static final int ACTION_ITEM_CLICK = BaseActivity.defaultValue++;
	public static final int ACTION_VIDEO_CLICK = BaseActivity.defaultValue++;
	public static final int ACTION_IMAGE_CLICK = BaseActivity.defaultValue++;
	public static final int ACTION_VOICE_CLICK = BaseActivity.defaultValue++;
	/**
	 * Shared bitmap loader that caches into the app's image directory and shows the default
	 * drawable while loading and on failure.
	 */
	private BitmapUtils imageLoader;
	/**
	 * Each kind has one listener instance shared by all rows; each listener reads what to send
	 * from the tapped view's tag.
	 */
	private View.OnClickListener imageClickListener = new ImageClickListener(this);
	private View.OnClickListener voiceClickListener = new VoiceClickListener(this);
	private View.OnClickListener videoClickListener = new VideoClickListener(this);

	/**
	 * Marks every entry whose voice URL equals voiceUrl with the new state, so duplicates all
	 * change, then redraws the list; a null list or URL does nothing. The state drives the play
	 * and stop buttons in bindData.
	 */
	public void updateVoiceState(String voiceUrl, int state) {
		if (feedbacks == null || voiceUrl == null) {
			return;
		}
		for (HomeWorkingFeedBack feedBack : feedbacks) {
			if (voiceUrl.equals(feedBack.getVoiceUrl())) {
				feedBack.setVoiceState(state);
			}
		}
		notifyDataSetChanged();
	}

	public HomeWorkingAdapter2(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		imageLoader = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		imageLoader.configDefaultLoadingImage(R.drawable.yzmm_default);
		imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_default);
	}

	@Override
	public int getCount() {

		return feedbacks == null ? 0 : feedbacks.size();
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
	 * Caches a row's child views so findViewById runs once per inflated row, and keeps the bound
	 * entry so onClick and bindImages can reach it.
	 */
	public static class HomeWorkingViewHolder {
		private TextView startEndTimeText;
		private TextView shareInfoText;
		private TextView userNameText;
		private ImageView headImg;
		private TextView postTimeText;

		private View videoLayout;
		private ImageView videoImage;
		private View voiceLayout;
		private TextView voiceTimeText;
		private View playButton;
		private View stopButton;

		private ImageView[] imageViews;
		private int imageCount;
		private HomeWorkingFeedBack feedBack;
	}

	/**
	 * Tag placed on each thumbnail so ImageClickListener knows which entry was tapped and which of
	 * its images.
	 */
	class ImageTag {
		HomeWorkingFeedBack feedBack;
		int index;

		public ImageTag(HomeWorkingFeedBack feedBack, int index) {
			this.feedBack = feedBack;
			this.index = index;
		}

	}

	/**
	 * The holder is stored as the layout's tag before the lookups, and getView and onClick read it
	 * back from there; the nine image slots map in order to imageView1 through imageView9.
	 */
	public HomeWorkingViewHolder createViewHolder(View layout) {
		HomeWorkingViewHolder holder = new HomeWorkingViewHolder();
		layout.setTag(holder);
		holder.imageViews = new ImageView[9];
		holder.imageViews[0] = (ImageView) layout.findViewById(R.id.imageView1);
		holder.imageViews[1] = (ImageView) layout.findViewById(R.id.imageView2);
		holder.imageViews[2] = (ImageView) layout.findViewById(R.id.imageView3);
		holder.imageViews[3] = (ImageView) layout.findViewById(R.id.imageView4);
		holder.imageViews[4] = (ImageView) layout.findViewById(R.id.imageView5);
		holder.imageViews[5] = (ImageView) layout.findViewById(R.id.imageView6);
		holder.imageViews[6] = (ImageView) layout.findViewById(R.id.imageView7);
		holder.imageViews[7] = (ImageView) layout.findViewById(R.id.imageView8);
		holder.imageViews[8] = (ImageView) layout.findViewById(R.id.imageView9);
		holder.startEndTimeText = (TextView) layout.findViewById(R.id.textViewStartAndEndTime);
		// The start/end time line is hidden for every row of this adapter.
		holder.startEndTimeText.setVisibility(View.GONE);
		holder.shareInfoText = (TextView) layout.findViewById(R.id.textViewShareInfo);
		holder.userNameText = (TextView) layout.findViewById(R.id.textViewUserName);
		holder.headImg = (ImageView) layout.findViewById(R.id.imageViewHeadImg);
		holder.postTimeText = (TextView) layout.findViewById(R.id.textViewPostTime);
		holder.videoLayout = layout.findViewById(R.id.layoutVideo);
		holder.videoImage = (ImageView) layout.findViewById(R.id.imageViewVideo);
		holder.voiceLayout = layout.findViewById(R.id.layoutVoice);
		holder.voiceTimeText = (TextView) layout.findViewById(R.id.textViewVoice);
		holder.playButton = layout.findViewById(R.id.imageViewPlay);
		holder.stopButton = layout.findViewById(R.id.imageViewStop);
		return holder;
	}

	// Square side is a fraction of the screen width; the big variant is 1.5 times larger
	public void setSquareSize(View square, boolean big) {
		int screenWidth = ((BaseActivity) context).getScreenWidth();
		// Example: a 1080-pixel-wide screen gives 1080 / 4.5 = 240 pixels, and the big variant 240
		// * 1.5 = 360.
		int squareSize = (int) (((float) screenWidth / 4.5));
		if (big) {
			squareSize = (int) ((float) squareSize * 1.5);
		}
		// The view's layout params must be LinearLayout.LayoutParams, or this cast throws.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) square.getLayoutParams();
		params.width = squareSize;
		params.height = squareSize;
		square.setLayoutParams(params);
	}

	/**
	 * Every field is set on every call, so a recycled row keeps nothing from its previous entry;
	 * holder.feedBack set here is what bindImages reads afterwards.
	 */
	public void bindData(int position, HomeWorkingViewHolder holder) {
		HomeWorkingFeedBack homeWorkingFeedBack = feedbacks.get(position);
		holder.shareInfoText.setText(homeWorkingFeedBack.getFeedback());
		holder.userNameText.setText(homeWorkingFeedBack.getUserName());
		holder.postTimeText.setText(YzmmAppUtils.formatRelativeTime(homeWorkingFeedBack.getCreateTime()));
		// Requires a non-null image list; bindImages recomputes this count anyway.
		holder.imageCount = homeWorkingFeedBack.getImgList().size();
		holder.feedBack = homeWorkingFeedBack;
		holder.voiceTimeText.setText(homeWorkingFeedBack.getVoiceTime() + "''");
		// Voice state 2 shows the stop button; any other value shows the play button.
		if (homeWorkingFeedBack.getVoiceState() == 2) {
			holder.stopButton.setVisibility(View.VISIBLE);
			holder.playButton.setVisibility(View.GONE);
		} else {
			holder.stopButton.setVisibility(View.GONE);
			holder.playButton.setVisibility(View.VISIBLE);
		}
		bindHeadImg(homeWorkingFeedBack, holder);
		bindVideo(homeWorkingFeedBack, holder);
		bindVoice(homeWorkingFeedBack, holder);
	}

	public void bindVoice(HomeWorkingFeedBack homeWorkingFeedBack, HomeWorkingViewHolder holder) {
		// With no voice URL the whole voice block is hidden; otherwise the entry goes into the
		// block's tag for VoiceClickListener.
		if (StringUtils.isBlank(homeWorkingFeedBack.getVoiceUrl())) {
			holder.voiceLayout.setVisibility(View.GONE);
		} else {
			holder.voiceLayout.setVisibility(View.VISIBLE);
			holder.voiceLayout.setTag(homeWorkingFeedBack);
			holder.voiceLayout.setOnClickListener(voiceClickListener);
			holder.voiceTimeText.setText(homeWorkingFeedBack.getVoiceTime() + "''");
		}
	}

	public void bindHeadImg(HomeWorkingFeedBack homeWorkingFeedBack, HomeWorkingViewHolder holder) {
		// A blank avatar URL falls back to the default user icon, set directly without the loader.
		if (StringUtils.isBlank(homeWorkingFeedBack.getHeadImg())) {
			holder.headImg.setImageResource(R.drawable.yzmm_login_icon_default_user);
		} else {
			imageLoader.display(holder.headImg, homeWorkingFeedBack.getHeadImg());
		}
	}

	public void bindVideo(HomeWorkingFeedBack homeWorkingFeedBack, HomeWorkingViewHolder holder) {
		// The video block appears only when a cover image URL exists, and it is sized as the big
		// square.
		if (StringUtils.isBlank(homeWorkingFeedBack.getVideoImg())) {
			holder.videoLayout.setVisibility(View.GONE);
		} else {
			holder.videoLayout.setVisibility(View.VISIBLE);
			setSquareSize(holder.videoLayout, true);
			holder.videoLayout.setTag(homeWorkingFeedBack);
			holder.videoLayout.setOnClickListener(videoClickListener);
			imageLoader.display(holder.videoImage, homeWorkingFeedBack.getVideoImg());
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = null;
		HomeWorkingViewHolder holder = null;
		// A recycled row already carries its holder as tag; a new row is inflated, passed to
		// setupViewGroup, and gets its holder from createViewHolder.
		if (convertView != null) {
			layout = convertView;
			holder = (HomeWorkingViewHolder) convertView.getTag();
		} else {
			layout = inflater.inflate(R.layout.yzmm_item_homeworking_head, null);
			YzmmAppUtils.setupViewGroup((ViewGroup) layout, context);
			holder = createViewHolder(layout);
		}
		// bindData must run first because bindImages reads holder.feedBack, which bindData sets.
		bindData(position, holder);
		bindImages(holder);
		// The row itself is the click target; onClick reads the holder back from its tag.
		layout.setOnClickListener(this);

		return layout;
	}

	@Override
	public void onClick(View v) {
		// Sends the item-click action with the entry last bound to the tapped row.
		HomeWorkingViewHolder homeWorkingViewHolder = (HomeWorkingViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(ACTION_ITEM_CLICK, homeWorkingViewHolder.feedBack);
	}

	/**
	 * Hides all nine slots first so a recycled row that showed more images keeps no extras, then
	 * shows the first imageCount slots; an entry with more than nine images would index past the
	 * array, so the list must hold at most nine.
	 */
	public void bindImages(HomeWorkingViewHolder holder) {
		holder.imageCount = holder.feedBack.getImgList().size();
		for (ImageView img : holder.imageViews) {
			img.setVisibility(View.GONE);
		}
		if (holder.imageCount == 0) {
			return;
		}
		for (int j = 0; j < holder.imageCount; j++) {
			bindImage(holder, j);
		}
	}

	/**
	 * Replaces the list reference without redrawing; rows change only after notifyDataSetChanged.
	 */
	public void setFeedbacks(ArrayList<HomeWorkingFeedBack> feedbacks) {
		this.feedbacks = feedbacks;
	}

	/**
	 * Shows the slot at index as a small square loaded from the thumbnail form of the image URL,
	 * and tags it with the entry and index for ImageClickListener.
	 */
	public void bindImage(HomeWorkingViewHolder holder, int index) {
		ArrayList<String> imgList = holder.feedBack.getImgList();
		holder.imageViews[index].setVisibility(View.VISIBLE);
		setSquareSize(holder.imageViews[index], false);
		imageLoader.display(holder.imageViews[index], YzmmAppUtils.toThumbnailUrl(imgList.get(index)));
		holder.imageViews[index].setTag(new ImageTag(holder.feedBack, index));
		holder.imageViews[index].setOnClickListener(imageClickListener);
	}
}
