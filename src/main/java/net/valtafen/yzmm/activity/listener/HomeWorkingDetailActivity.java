/*
 * Shows one homework entry with its images, video, voice clip and the feedback posted to it, and
 * lets the viewer add feedback or delete the entry. onCreate parses the entry from the "info"
 * extra, draws it at once through refreshInfo and requests its details. onResponse turns each
 * reply into a message for dispatchMessage: the detail reply fills the feedback adapter and
 * redraws, and a successful delete returns the entry id as the result and finishes. The header
 * views are built in initHeader and used by the header-drawing methods, so initHeader must run
 * before them.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.ShowImageActivity;
import net.valtafen.yzmm.adapter.HomeWorkingAdapter2;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.DeleteHomeworkReqData;
import net.valtafen.yzmm.bean.req.QueryHomeworkDetailReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryHomeworkDetailResp;
import net.valtafen.yzmm.bean.vo.HomeWorkingBean;
import net.valtafen.yzmm.bean.vo.HomeWorkingFeedBack;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class HomeWorkingDetailActivity extends BaseActivity {

	/**
	 * Request codes come from the shared defaultValue counter, so each differs from the others.
	 */
	public static final int REQUEST_EDIT = defaultValue++;
	protected static final int REQUEST_FEED = defaultValue++;
	protected static final int REQUEST_VIDEO = defaultValue++;
	HomeWorkingBean homework;
	private BitmapUtils imageLoader;
	private ListView replyList;
	
	/**
	 * Set as the tag of each header image view so the shared click listener knows which entry and
	 * which image position was tapped.
	 */
	class ImageTag {
		HomeWorkingBean bean;
		int index;

		public ImageTag(HomeWorkingBean bean, int index) {
			this.bean = bean;
			this.index = index;
		}
	}

	private View.OnClickListener imageClickListener = new HomeworkItemClickListener(this);
	private View feedButton;
	private View deleteButton;
	private TextView shareInfoView;
	private TextView userNameView;
	private TextView postTimeView;
	private ArrayList<HomeWorkingFeedBack> feedbackList;
	private HomeWorkingAdapter2 feedAdapter;
	/**
	 * Number of images to show, set by refreshInfo before it calls showImages.
	 */
	private int imageCount;
	private TextView validPeriodView;
	/**
	 * Holds nine header slots filled in layout order, so the header has room for nine images.
	 */
	private ImageView[] imageViews;
	private ImageView headImage;
	private BitmapUtils headLoader;
	private View voiceLayout;
	private View videoLayout;
	private ImageView videoImage;
	private TextView voiceTimeView;
	private View playButton;
	private View stopButton;
	BroadcastReceiver receiver = new FeedbackReceiver(this);
	private LayoutInflater inflater;
	
	/**
	 * Opens AddActivity with type "4" and this entry's id. It is started without a result, so
	 * onActivityResult is not called when it closes.
	 */
	public void openFeedback() {
		if(homework != null) {
			Intent intent = new Intent(this, AddActivity.class);
			intent.putExtra("type", "4");
			intent.putExtra("homeworkId", homework.getHomeworkId());
			startActivity(intent);
		}

	}
	
	public void deleteHomework() {
		if(homework != null) {
			// Sends a text message under idSlot7 before the request goes out. The answer arrives
			// in onResponse under the key "deleteHomework".
			sendTextMessage("", idSlot7);
			DeleteHomeworkReqData reqData = new DeleteHomeworkReqData();
			reqData.setHomeworkId(homework.getHomeworkId());
			BaseReq req = new BaseReq("deleteHomework", reqData);
			RequestManager.getInstance().sendRequest(this, req, this);
		}
	}

	public void setupListeners() {
		bindBackButton();
		
		deleteButton.setOnClickListener(this);
		feedButton.setOnClickListener(this);
		videoLayout.setOnClickListener(this);
	}

	@Override
	public void dispatchMessage(int what, Object... args) {
		// Voice state messages carry a URL. If it matches this entry's clip, the header play and
		// stop buttons are swapped here; otherwise the state goes to the feedback adapter. State 1
		// shows play and state 2 shows stop.
		if(what == idSlot43) {
			String url = (String) args[0];
			if(url.equals(homework.getVoiceUrl())) {
				homework.setVoiceState(1);
				playButton.setVisibility(View.VISIBLE);
				stopButton.setVisibility(View.GONE);
			} else {
				feedAdapter.updateVoiceState(url, 1);
			}
		} else if(what == idSlot44) {
			String url = (String) args[0];
			if(url.equals(homework.getVoiceUrl())) {
				homework.setVoiceState(2);
				playButton.setVisibility(View.GONE);
				stopButton.setVisibility(View.VISIBLE);
			} else {
				feedAdapter.updateVoiceState(url, 2);
			}
		} 
		// This second chain is checked separately from the voice state chain above.
		if(what == REQUEST_FEED) {
			if(homework != null) {
				if(homework.getVoiceUrl() != null) {
					playAudio(homework.getVoiceUrl());
				}
			}
		} else if(what == idSlot32) {
			// Only the feedback list is taken from the reply. refreshInfo runs again on the entry
			// parsed in onCreate, because no other reply field is copied into homework.
			QueryHomeworkDetailResp resp = (QueryHomeworkDetailResp) args[0];
			feedbackList = resp.getFeedbackList();
			feedAdapter.setFeedbacks(feedbackList);
			feedAdapter.notifyDataSetChanged();
			refreshInfo();
		} else if(what == idSlot12) {
			// Returns the deleted id with RESULT_OK, and the list screen's REQUEST_DELETE handler
			// uses it to drop the entry.
			Intent intent  = new Intent();
			intent.putExtra("id", homework.getHomeworkId());
			setResult(RESULT_OK, intent);
			finish();
		} else if(what == HomeWorkingAdapter2.ACTION_VOICE_CLICK) {
			HomeWorkingFeedBack item = (HomeWorkingFeedBack) args[0];
			playAudio(item.getVoiceUrl());
		} else if(what == HomeWorkingAdapter2.ACTION_VIDEO_CLICK) {
			HomeWorkingFeedBack item = (HomeWorkingFeedBack) args[0];
			playVideo(item.getVideoUrl());
		} else if(what == HomeWorkingAdapter2.ACTION_IMAGE_CLICK) {
			HomeWorkingFeedBack item = (HomeWorkingFeedBack) args[0];
			int index = (Integer) args[1];
			showFeedImages(item, index);
		}
	}

	/**
	 * Both headers are added before setAdapter, which ListView on older Android versions requires.
	 * feedButton and deleteButton are looked up in the activity layout, not in the header.
	 */
	public void initHeader() {
		replyList = (ListView)findViewById(R.id.listViewReply);
		
		// Inflated with a null parent, so the layout params of the header's root are not resolved
		// against the ListView.
		View headerView = inflater.inflate(R.layout.yzmm_item_homeworking_head, null);
		replyList.addHeaderView(headerView);
		
		View headerView2 = inflater.inflate(R.layout.yzmm_item_homeworking_head_2, null);
		replyList.addHeaderView(headerView2);
		
		validPeriodView = (TextView) headerView.findViewById(R.id.textViewStartAndEndTime);
		feedAdapter = new HomeWorkingAdapter2(this);
		replyList.setAdapter(feedAdapter);
		
		imageViews = new ImageView[9]; 
		imageViews[0] = (ImageView) headerView.findViewById(R.id.imageView1);
		imageViews[1] = (ImageView) headerView.findViewById(R.id.imageView2);
		imageViews[2] = (ImageView) headerView.findViewById(R.id.imageView3);
		imageViews[3] = (ImageView) headerView.findViewById(R.id.imageView4);
		imageViews[4] = (ImageView) headerView.findViewById(R.id.imageView5);
		imageViews[5] = (ImageView) headerView.findViewById(R.id.imageView6);
		imageViews[6] = (ImageView) headerView.findViewById(R.id.imageView7);
		imageViews[7] = (ImageView) headerView.findViewById(R.id.imageView8);
		imageViews[8] = (ImageView) headerView.findViewById(R.id.imageView9);
		
		

    	playButton = headerView.findViewById(R.id.imageViewPlay);
    	stopButton = headerView.findViewById(R.id.imageViewStop);
    	
    	
    	shareInfoView = (TextView) headerView.findViewById(R.id.textViewShareInfo);
    	userNameView = (TextView) headerView.findViewById(R.id.textViewUserName);
    	headImage = (ImageView) headerView.findViewById(R.id.imageViewHeadImg);
    	postTimeView = (TextView) headerView.findViewById(R.id.textViewPostTime);
    	videoLayout = headerView.findViewById(R.id.layoutVideo);
    	videoImage = (ImageView) headerView.findViewById(R.id.imageViewVideo);
    	voiceLayout = headerView.findViewById(R.id.layoutVoice);
    	voiceTimeView  = (TextView) headerView.findViewById(R.id.textViewVoice);
    	
    	feedButton = findViewById(R.id.viewFeed);
    	deleteButton = findViewById(R.id.viewDelete);
	}
	
	public void showHomeworkImages(HomeWorkingBean bean, int index) {
		if(bean.getImgList() == null || bean.getImgList().size() == 0)
			return;
		ArrayList<String> urls = new ArrayList<String>();
		ArrayList<String> infos = new ArrayList<String>();
		
		for(int i =0; i < bean.getImgList().size();i++){
			urls.add(YzmmAppUtils.passThrough(bean.getImgList().get(i)));
			infos.add(bean.getMessage());
		}
		
		ShowImageActivity.start(this, urls, infos, index);
	}
	
	/**
	 * Works like showHomeworkImages but for one feedback item, captioning every image with the
	 * feedback text.
	 */
	public void showFeedImages(HomeWorkingFeedBack item, int index) {
		if(item.getImgList() == null || item.getImgList().size() == 0)
			return;
		ArrayList<String> urls = new ArrayList<String>();
		ArrayList<String> infos = new ArrayList<String>();
		
		for(int i =0; i < item.getImgList().size();i++){
			urls.add(YzmmAppUtils.passThrough(item.getImgList().get(i)));
			infos.add(item.getFeedback());
		}
		
		ShowImageActivity.start(this, urls, infos, index);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onClick(View v) {
		if(v == feedButton) {
			openFeedback();
		} else if(v == deleteButton) {
			// The dialog's confirm and cancel buttons get their own listeners; the delete request
			// itself is not sent from here.
			new ConfirmDialog(this, "删除亲子作业", "确认删除?", "确定", new DetailRefreshClickListener(this), "取消", new EmptyClickListener(this)).show();
		} else if(v == videoLayout) {
			// Playback needs a loaded entry with a non-null video URL; otherwise the click does
			// nothing.
			if(homework != null) {
				if(homework.getVideoUrl() != null) {
					playVideo(homework.getVideoUrl());
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_yz_homeworking_detail);
		// Both loaders share the cache directory but use different placeholders: a default picture
		// for content images and a default user icon for the avatar.
		imageLoader = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		imageLoader.configDefaultLoadingImage(R.drawable.yzmm_default);
		imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_default);
		
		headLoader = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		headLoader.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		headLoader.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
		// The inflater must exist before initHeader, and initHeader must run before
		// setupListeners, which attaches listeners to views that initHeader finds.
		inflater = LayoutInflater.from(this);
		initHeader();
		setupListeners();
		
		// The JSON entry passed by the list screen is drawn right away, before the detail reply
		// arrives.
		homework = JSON.parseObject(getIntent().getStringExtra("info"), HomeWorkingBean.class);
		requestDetail(homework.getHomeworkId());
		refreshInfo();
		// Users of type two get the feedback button, and all others get the delete button.
		if(!isUserTypeTwo()) {
			feedButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			feedButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
		}
		registerReceiver(receiver, new IntentFilter("net.valtafen.yzmm.SEND_SUCCESS_ACTION"));
	}
	
	public void requestDetail(String homeworkId) {
		QueryHomeworkDetailReqData reqData = new QueryHomeworkDetailReqData();
		  reqData.setHomeworkId(homeworkId);
		  BaseReq req = new BaseReq("queryHomeworkDetail", reqData);
		  RequestManager.getInstance().sendRequest(this, req,
		    this);
	}
	
	@Override
	public boolean onResponse(BaseResp respObj) {
		// Clears the waiting indicator for every reply, then dispatches by request key. A failed
		// reply shows its response message, and replies with other keys are ignored. Returns false
		// in every case.
		hideWaiting();
		if("queryHomeworkDetail".equals(respObj.getKey())) {
			if(respObj.isOk()) {
				sendMessage(idSlot32, new Object[] { respObj });
			} else {
				sendNoticeMessage(respObj.getRespMsg());
			}
		} else if("deleteHomework".equals(respObj.getKey())){
			if(respObj.isOk()) {

				sendMessage(idSlot12, new Object[] { respObj });
					
			} else {
				sendNoticeMessage(respObj.getRespMsg());
			}
		}
		return false;
	}
	
	public void showVoice()
	{
		// The voice row is hidden when the clip URL is empty. Otherwise it shows the duration
		// followed by two single quotes; for example, 12 becomes "12''".
		if(homework == null)
			return;
		if(StringUtils.isEmpty(homework.getVoiceUrl())) {
			voiceLayout.setVisibility(View.GONE);
			return;
		}
		voiceLayout.setVisibility(View.VISIBLE);
		voiceLayout.setTag(homework);
		voiceLayout.setOnClickListener(new TagClickListener(this));
		voiceTimeView.setText(homework.getVoiceTime() + "''");
		
	}
	
	@Override
	public void onPause() {
		
		super.onPause();
	}


	@Override
	public void onResume() {
		
		super.onResume();
	}

	public void refreshInfo() {
		if(homework != null) {
			shareInfoView.setText(homework.getMessage());
			userNameView.setText(homework.getUserName());
			postTimeView.setText(YzmmAppUtils.formatRelativeTime(homework.getPostTime()));
			// A homework without an image list counts as having no images.
			imageCount = homework.getImgList() == null ? 0 : homework.getImgList().size();
			// Start and end times are turned into strings, formatted through formatMonthDay and
			// joined with a hyphen after the label.
			String validPeriodText = "有效期：" + YzmmAppUtils.formatMonthDay(homework.getStartTime() + "") + "-" + YzmmAppUtils.formatMonthDay(homework.getEndTime() + "");
			
			validPeriodView.setText(validPeriodText);
			
			// Order matters here: imageCount is set above before showImages reads it.
			loadHeadImage();
			showImages();
			showVideo();
			showVoice();
		}
	}


	public void loadHeadImage() {
		 if(homework != null) {
			 if(!StringUtils.isEmpty(homework.getHeadImg())) {
				 headLoader.display(headImage, homework.getHeadImg());
			 }
		 }
	}

	/**
	 * Sizes a view as a square one quarter of the screen width, or 1.5 times that when big. For
	 * example, a 1080-pixel screen gives 270 px, or 405 px when big. The view's parent must supply
	 * LinearLayout params, or the cast fails.
	 */
	public void setSquareSize(View imageView, boolean big) {
		int width = getScreenWidth() / 4;
		if(big) {
			width = (int) (width * 1.5);
		}

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		params.width = width;
		params.height = width;
		imageView.setLayoutParams(params);
	}

	public void showVideo() {
		// Visibility depends on the video thumbnail, not the video URL. homework must not be null
		// here, which refreshInfo checks before calling.
		if(StringUtils.isEmpty(homework.getVideoImg())) {
			videoLayout.setVisibility(View.GONE);
			return;
		}
		
		videoLayout.setVisibility(View.VISIBLE);
		setSquareSize(videoLayout, true);
		videoLayout.setTag(homework);
		// Clicks go to the videoLayout branch of onClick, which plays the entry's video URL.
		videoLayout.setOnClickListener(this);

		imageLoader.display(videoImage, homework.getVideoImg());
		
	}

	public void showImages() {
		int count = imageCount;
		// Every slot is hidden first so that a redraw with fewer images leaves no stale ones. For
		// example, three images show slots 0 to 2 and keep slots 3 to 8 hidden.
		for (ImageView imageView : imageViews) {
			imageView.setVisibility(View.GONE);
		}

		if (count == 0)
			return;
		if (homework == null)
			return;

		for (int i = 0; i < count; i++) {
			showImage(i);
		}
	}

	public void showImage(int index) {
		
		// Displays the thumbnail form of each image URL, and the tag records the entry and index
		// for imageClickListener.
		ArrayList<String> urls = homework.getImgList();
		imageViews[index].setVisibility(View.VISIBLE);
		setSquareSize(imageViews[index], false);

		imageLoader.display(imageViews[index],
				YzmmAppUtils.toThumbnailUrl(urls.get(index)));
		imageViews[index].setTag(new ImageTag(homework, index));
		imageViews[index].setOnClickListener(imageClickListener);
	}

}
