/*
 * Builds and sends a post (class share, important notice, growth record, parent-child homework,
 * homework feedback or topic reply) with text plus images, a voice clip or a video, the kind
 * chosen by the "type" intent extra. Media pickers and recorders are started for results, and
 * onActivityResult stores the returned paths in fields that drive the insert panel, the nine-cell
 * image grid and the voice and video rows. Selected gallery images are rotated off the main thread
 * by pic_processSelectedPics, which hands the new list back through dispatchMessage. submitPost
 * fills a request bean and passes it with the attachment paths to ImageSenderService. A success
 * message or a send-success broadcast then finishes the screen.
 */
package net.valtafen.yzmm.activity.yz;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Thumbnails;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.GetVoiceActivity;
import net.valtafen.yzmm.activity.base.ShowImageActivity;
import net.valtafen.yzmm.activity.video.MyVideoActivity;
import net.valtafen.yzmm.activity.video.MyVideoListActivity;
import net.valtafen.yzmm.bean.req.AddMsgReqData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.CommitTopicReplyReqData;
import net.valtafen.yzmm.bean.req.FeedBackHomeWorkReqData;
import net.valtafen.yzmm.bean.req.QueryLifeGroupListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryLifeGroupListResp;
import net.valtafen.yzmm.bean.vo.ClassBean;
import net.valtafen.yzmm.dialog.CommonDialog;
import net.valtafen.yzmm.dialog.ListDialog;
import net.valtafen.yzmm.mutilimg.TestPicActivity;
import net.valtafen.yzmm.service.ImageSenderService;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.ImageUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;

/**
 * 发布页面
 */
public class AddDynamicActivity extends BaseActivity implements
		OnClickListener, ResponseListener {
	/**
	 * Each post-increment of defaultValue gives the next constant its own value, in declaration
	 * order, so request and message codes here do not collide with each other.
	 */
	private static final int REQUEST_PIC_PICKER = defaultValue++;
	private static final int REQUEST_VIDEO_LIST = defaultValue++;
	private static final int REQUEST_VIDEO_RECORD = defaultValue++;
	/**
	 * Aliases the class-picker request code so onActivityResult can match the picker's reply under
	 * this activity's name.
	 */
	private static final int REQUEST_CLASS_SELECT = REQ_SELECT_CLASS;
	private static final int CALL_SUBMIT = defaultValue++;
	private static final int CALL_LIFE_GROUP_LIST = defaultValue++;
	private static final int CALL_SEND_SUCCESS = defaultValue++;
	/**
	 * Package-visible because pic_processSelectedPics posts it from its worker thread to ask for
	 * the grid refresh.
	 */
	static final int CALL_RESET_INSERT = defaultValue++;

	private View insertLayout;
	private Button useCameraButton;
	private Button insertPicButton;

	private Button addVoiceButton;
	private Button addVideoButton;

	private Button shareWxCircleButton;
	private Button shareWxButton;
	private Button shareQqButton;
	private Button shareQzoneButton;
	/**
	 * 0 means no share target; 1 to 4 select the WeChat-circle, QQ, QZone and WeChat buttons as
	 * mapped in updateShareButtons and addAction.
	 */
	private int shareType = 0;
	private View addButton;
	private TextView lifeGroupText;
	private TextView scopeText;
	private View scopeLayout;
	private View lifeGroupLayout;
	private EditText messageEdit;
	private ImageView[] imageViews;
	private View[] deleteButtons;
	/**
	 * Static so the camera target path outlives a recreation of this activity while the camera app
	 * is in front; cameraUri is not saved, so processCameraPhoto rebuilds it from this path.
	 */
	private static String pendingCameraPath;
	private Uri cameraUri;
	private View[] imageLayouts;
	private View deleteVoiceButton;
	private TextView voiceText;
	private View deleteVideoButton;
	private ImageView videoThumbView;
	/**
	 * Overwritten by the "type" extra in readIntentExtras and, after recreation, by the saved
	 * bundle.
	 */
	private String msgType = "0";
	/**
	 * Paths actually shown and uploaded; pic_processSelectedPics replaces the whole list, while
	 * camera shots and deletions edit it in place.
	 */
	ArrayList<String> imagePaths = new ArrayList<String>();
	/**
	 * Voice length in the unit GetVoiceActivity returns under "time"; sent as a decimal string, so
	 * 12 becomes "12".
	 */
	long voiceTime = 0;
	private View voiceLayout;
	private View voiceLayoutWithDelete;
	String voicePath;
	String videoPath;
	String videoThumbPath;
	private View videoLayoutWithDelete;
	private View videoLayout;
	private String selectClassId;
	private Date startDate;
	private Date endDate;
	private String homeworkId;
	private String childId;
	boolean imageProcessing;
	int insertType = 3;// 0-图片 1-语音 2-视频 3-未选择插入类型
	/**
	 * Cached album list, so only the first tap on the album row queries the server.
	 */
	QueryLifeGroupListResp lifeGroupResp;
	QueryLifeGroupListResp.Item selectedLifeGroup;
	private long topicId;
	private BitmapUtils bitmapLoader;

	/**
	 * Resets all four buttons to their unselected art and then highlights at most one, so exactly
	 * one or zero targets look selected.
	 */
	public void updateShareButtons() {
		shareWxCircleButton
				.setBackgroundResource(R.drawable.yzmm_addmsg_sharetype_wxcicle_notsel);
		shareWxButton
				.setBackgroundResource(R.drawable.yzmm_addmsg_sharetype_wx_notsel);
		shareQqButton
				.setBackgroundResource(R.drawable.yzmm_addmsg_sharetype_qq_notsel);
		shareQzoneButton
				.setBackgroundResource(R.drawable.yzmm_addmsg_sharetype_qzone_notsel);
		if (shareType == 1) {
			shareWxCircleButton
					.setBackgroundResource(R.drawable.yzmm_addmsg_sharetype_wxcicle_sel);
		} else if (shareType == 4) {
			shareWxButton
					.setBackgroundResource(R.drawable.yzmm_addmsg_sharetype_wx_sel);
		} else if (shareType == 2) {
			shareQqButton
					.setBackgroundResource(R.drawable.yzmm_addmsg_sharetype_qq_sel);
		} else if (shareType == 3) {
			shareQzoneButton
					.setBackgroundResource(R.drawable.yzmm_addmsg_sharetype_qzone_sel);
		}
	}

	/**
	 * Keys must match onSaveInstanceState one for one; any value restored here replaces what
	 * readIntentExtras just read from the intent.
	 */
	protected void restoreState(Bundle savedInstanceState) {
		startDate = (Date) savedInstanceState.getSerializable("startDate");
		endDate = (Date) savedInstanceState.getSerializable("endDate");
		msgType = savedInstanceState.getString("msgType");
		// Can be null if the key is absent, which refreshImageGrid and hasContent both tolerate.
		imagePaths = savedInstanceState.getStringArrayList("files");
		voicePath = savedInstanceState.getString("voice");
		voiceTime = savedInstanceState.getLong("voiceTime", 0);
		videoPath = savedInstanceState.getString("video");
		videoThumbPath = savedInstanceState.getString("videoImage");
		selectClassId = savedInstanceState.getString("selectClassId");
		insertType = savedInstanceState.getInt("insertType");
		homeworkId = savedInstanceState.getString("homeworkId");
		childId = savedInstanceState.getString("childId");
		selectedLifeGroup = (QueryLifeGroupListResp.Item) savedInstanceState
				.getSerializable("groupItem");
		selectedImagePaths = savedInstanceState
				.getStringArrayList("selectedImgSrc");
		topicId = savedInstanceState.getLong("topicId", 0);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("startDate", startDate);
		outState.putSerializable("endDate", endDate);
		outState.putString("msgType", msgType);
		outState.putStringArrayList("files", imagePaths);
		outState.putString("voice", voicePath);
		outState.putLong("voiceTime", voiceTime);
		outState.putString("video", videoPath);
		outState.putString("videoImage", videoThumbPath);
		outState.putString("selectClassId", selectClassId);
		outState.putInt("insertType", insertType);
		outState.putString("homeworkId", homeworkId);
		outState.putString("childId", childId);
		outState.putSerializable("groupItem", selectedLifeGroup);
		outState.putStringArrayList("selectedImgSrc", selectedImagePaths);
		outState.putLong("topicId", topicId);
	}

	/**
	 * The insert panel is shown only while no attachment kind is chosen (insertType 3), so only
	 * one kind of media can be added at a time.
	 */
	public void updateInsertLayout() {
		if (insertType == 3) {
			insertLayout.setVisibility(View.VISIBLE);
		} else {
			insertLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Click handlers are set again on every call with a thumbnail; delete clears both paths and
	 * reopens the insert panel, and the recursive call then hides this row.
	 */
	public void updateVideoViews() {
		if (videoThumbPath == null) {
			videoLayoutWithDelete.setVisibility(View.GONE);
		} else {
			videoLayoutWithDelete.setVisibility(View.VISIBLE);
			videoLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(AddDynamicActivity.this,
							VideoPlayActivity.class);
					intent.putExtra("url", videoPath);
					startActivity(intent);
				}
			});
			deleteVideoButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					videoPath = null;
					videoThumbPath = null;
					insertType = 3;
					updateInsertLayout();
					updateVideoViews();

				}
			});
		}
	}

	/**
	 * Same pattern as the video row: delete clears path and length, sets insertType back to 3 and
	 * redraws, which hides the row.
	 */
	public void updateVoiceViews() {
		if (voicePath == null) {
			voiceLayoutWithDelete.setVisibility(View.GONE);
		} else {
			voiceLayoutWithDelete.setVisibility(View.VISIBLE);
			voiceLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(AddDynamicActivity.this,
							VoiceActivity.class);
					intent.putExtra("url", voicePath);
					// The length is narrowed to int for the player's "length" extra.
					intent.putExtra("length", (int) voiceTime);
					startActivity(intent);
				}
			});
			deleteVoiceButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					voicePath = null;
					voiceTime = 0;
					insertType = 3;
					updateInsertLayout();
					updateVoiceViews();

				}
			});
			voiceText.setText(voiceTime + "");
		}
	}

	public void openPicPicker() {
		Intent intent = new Intent(this, TestPicActivity.class);
		startActivityForResult(intent, REQUEST_PIC_PICKER);
	}

	/**
	 * The file name is the current time in milliseconds plus "_cam.jpg", for example 1234_cam.jpg
	 * under ImageUtils.photoDir; the camera app writes the full image there through EXTRA_OUTPUT.
	 */
	public String takePhoto() {
		String path = ImageUtils.photoDir + System.currentTimeMillis()
				+ "_cam.jpg";
		pendingCameraPath = path;

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraUri = Uri.fromFile(new File(path));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(intent, REQUEST_CAMERA);
		return path;
	}

	/**
	 * Share targets apply only to class shares (type "0").
	 */
	private void updateShareSetting() {
		if ("0".equals(msgType)) {
			findViewById(R.id.layoutShareSetting).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.layoutShareSetting).setVisibility(View.GONE);
		}
	}

	/**
	 * Replies send images only, so the video and voice buttons are hidden for type "6".
	 */
	private void updateMediaButtons() {
		if ("6".equals(msgType)) {
			addVideoButton.setVisibility(View.GONE);
			addVoiceButton.setVisibility(View.GONE);
		}
	}

	/**
	 * The album row is shown only for growth records and only when isUserTypeTwo holds.
	 */
	private void updateLifeGroupVisibility() {
		if ("2".equals(msgType)) {
			if (!isUserTypeTwo()) {
				lifeGroupLayout.setVisibility(View.GONE);
			} else {
				lifeGroupLayout.setVisibility(View.VISIBLE);
				updateLifeGroupText();
			}
		} else {
			lifeGroupLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * User types "1" and "2" are bound to the current class and never pick a scope; for type "0"
	 * the default depends on msgType, for example a share starts as the whole school with class id
	 * "0".
	 */
	private void updateScopeVisibility() {
		if ("6".equals(msgType)) {
			return;
		}
		// For replies nothing here is touched, and the reply branch of submitPost never reads
		// selectClassId.
		if ("2".equals(YzmmAppUtils.currentUser.getUserType())) {
			scopeLayout.setVisibility(View.GONE);
			selectClassId = YzmmAppUtils.classId;
		} else if ("1".equals(YzmmAppUtils.currentUser.getUserType())) {
			scopeLayout.setVisibility(View.GONE);
			selectClassId = YzmmAppUtils.classId;
		} else if ("0".equals(YzmmAppUtils.currentUser
				.getUserType())) {

			if ("2".equals(msgType)) {
				// 档案隐藏班级选择
				scopeLayout.setVisibility(View.GONE);
			} else if ("0".equals(msgType)
					|| "1".equals(msgType)) {
				// 分享, 重要通知,显示班级选择,默认全园
				scopeLayout.setVisibility(View.VISIBLE);
				selectClassId = "0";
				scopeText.setText("全园");
			} else if ("3".equals(msgType)) {
				// 亲子作业，默认当前班级
				scopeLayout.setVisibility(View.VISIBLE);
				// A null or "0" current class leaves selectClassId null, which makes submitPost
				// refuse homework until a class is picked.
				if (YzmmAppUtils.classId == null
						|| "0".equals(YzmmAppUtils.classId)) {
					selectClassId = null;
					scopeText.setText("请选择班级");
				} else {
					selectClassId = YzmmAppUtils.classId;
					scopeText.setText(YzmmAppUtils.className);
					// With a current class set, the row is hidden again, so the homework goes to
					// that class without a choice.
					scopeLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Sets the title and the type-specific fields: topic id for replies, start and end times for
	 * homework, homework id for feedback, child and album for growth records.
	 */
	public void readIntentExtras() {
		msgType = this.getIntent().getStringExtra("type");

		if ("6".equals(msgType)) {// 回帖
			topicId = getIntent().getLongExtra("topicId", 0);
			if (topicId == 0) {
				this.sendNoticeMessage("回帖ID不能为空");
			} else {
				setTitle("发送回帖");
			}
		} else if ("3".equals(msgType)) {
			// A missing extra yields a Date at 0 ms, the epoch.
			startDate = new Date(getIntent().getLongExtra("startDate", 0));
			endDate = new Date(getIntent().getLongExtra("endDate", 0));
			if (startDate == null || endDate == null) {
				this.sendNoticeMessage("亲子作业起始时间不能为空");
			} else {
				setTitle("发送亲子作业");
			}
		} else if ("4".equals(msgType)) {// 家园提交作业反馈
			homeworkId = getIntent().getStringExtra("homeworkId");
			setTitle("发送亲子作业");
		} else if ("2".equals(msgType)) {// 成长档案
			childId = getIntent().getStringExtra("childId");
			selectedLifeGroup = (QueryLifeGroupListResp.Item) getIntent().getSerializableExtra(
					"lifeGroup");
			setTitle("发送成长档案");
		} else if ("0".equals(msgType)) {// 分享
			setTitle("发送班级分享");
		} else if ("1".equals(msgType)) {// 重要消息
			setTitle("发送重要通知");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// xUtils BitmapUtils loads images into views asynchronously with its cache in
		// YzmmAppUtils.imageCacheDir; the grid, the camera-free restore path and the video
		// thumbnail all go through this instance.
		bitmapLoader = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		bitmapLoader.configDefaultLoadingImage(new ColorDrawable(
				android.R.color.darker_gray));
		bitmapLoader
				.configDefaultLoadFailedImage(R.drawable.yzmm_default);

		this.setContentView(R.layout.yzmm_activity_yz_add_dynamic);
		// Views must be found before addAction wires listeners and before any update method runs,
		// since every update method dereferences these fields.
		this.findViews();
		this.addAction();

		// After recreation the state comes from the bundle, which overrides the intent extras read
		// for the title. The scope, life group and share views below are recomputed in both cases.
		if (savedInstanceState != null) {
			readIntentExtras();
			// Restore runs after readIntentExtras so saved values win over the intent extras.
			restoreState(savedInstanceState);
			updateInsertLayout();
			refreshImageGrid();
			updateVoiceViews();
			updateVideoViews();
			if (videoThumbPath != null) {
				bitmapLoader.display(videoThumbView, videoThumbPath);
			}
		} else {
			readIntentExtras();
		}
		// These three run after the intent or bundle has set msgType, since each depends on it.
		updateScopeVisibility();
		updateLifeGroupVisibility();
		updateShareSetting();
		// Unregistered in onDestroy; the broadcast closes this screen when a send completes.
		this.registerReceiver(sendSuccessReceiver, new IntentFilter(
				"net.valtafen.yzmm.SEND_SUCCESS_ACTION"));
		// Runs on every creation, so a "video" extra is turned into a thumbnail again even after a
		// restore.
		loadVideoFromIntent();
		updateMediaButtons();

	}

	/**
	 * Lets a caller open the screen with a video already attached; the thumbnail step also sets
	 * insertType to 2.
	 */
	public void loadVideoFromIntent() {
		String intentVideo = getIntent().getStringExtra("video");
		if (!StringUtils.isEmpty(intentVideo)) {
			videoPath = intentVideo;
			generateVideoThumbnail();
		}
	}

	BroadcastReceiver sendSuccessReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();

		}
	};

	/**
	 * Uses the same attachment checks as submitPost, so the back-key prompt appears exactly when
	 * submitPost would have something to send.
	 */
	public boolean hasContent() {
		boolean hasContent = false;
		String message = getTrimmedText(messageEdit);

		if (!StringUtils.isEmpty(message)) {
			hasContent = true;
		} else if (imagePaths != null && imagePaths.size() > 0) {
			hasContent = true;
		} else if (voicePath != null) {
			hasContent = true;
		} else if (videoPath != null && videoThumbPath != null) {
			hasContent = true;
		}
		return hasContent;
	}

	public void submitPost() {
		// The text is trimmed a second time here, and only a non-empty result skips the
		// placeholder step.
		String message = getTrimmedText(messageEdit);
		boolean isEmpty = StringUtils.isEmpty(message);

		if (!isEmpty) {
			message = message.trim();
			isEmpty = StringUtils.isEmpty(message);
		}

		if (isEmpty) {
			// 如果消息内容为空，根据附件自动生成消息文本，如[图片]等，这样涉及多个附件，只能显示第一个附件的文本
			if (imagePaths != null && imagePaths.size() > 0) {
				message = "[图片]";
			} else if (voicePath != null) {
				message = "[声音]";
			} else if (videoPath != null && videoThumbPath != null) {
				message = "[视频]";
			} else {
				sendNoticeMessage("发布内容不能为空");
				return;
			}
		}
		// Shares, notices and homework need a target class; the other types send without one.
		if ("0".equals(msgType)
				|| "1".equals(msgType)
				|| "3".equals(msgType)) {
			if (selectClassId == null) {
				sendNoticeMessage("请选择班级");
				return;
			}
		}

		if ("6".equals(msgType)) {
			// Replies carry text and images only; the three null arguments leave out video,
			// thumbnail and voice.
			CommitTopicReplyReqData d = new CommitTopicReplyReqData();
			d.setTopicId(topicId);
			d.setReplyContent(message);
			ImageSenderService.start4(this, d, imagePaths, null, null, null,
					"commitTopicReply");
		} else if ("4".equals(msgType)) {
			// ---- 家园任务提交 ----
			FeedBackHomeWorkReqData d = new FeedBackHomeWorkReqData();
			// Feedback always sends child id "0" and the current class and school rather than the
			// scope picker's choice.
			d.setChildId("0");
			d.setVoiceTime(voiceTime + "");
			d.setClassId(YzmmAppUtils.classId);
			d.setSchoolId(YzmmAppUtils.schoolId);
			d.setHomeworkId(homeworkId);
			d.setFeedback(message);
			ImageSenderService.start4(this, d, imagePaths, videoPath,
					videoThumbPath, voicePath, "feedbackHomework");
		} else {
			// ---- 添加消息 addMsg 或添加作业 postHomework
			AddMsgReqData d = new AddMsgReqData();
			d.setMessage(message);
			d.setSchoolId(YzmmAppUtils.schoolId);
			d.setVoiceTime(voiceTime + "");
			d.setChildId(childId);
			d.setClassId(selectClassId);
			d.setMsgType(msgType);

			// The endpoint starts as addMsg; homework switches it to postHomework and growth
			// records to addLifeRecord, for example type "3" sends to postHomework with both
			// dates.
			String url = "addMsg";
			if ("3".equals(msgType)) {
				// Dates are formatted by YzmmAppUtils.formatCompactDate before sending.
				d.setStartTime(YzmmAppUtils.formatCompactDate(startDate));
				d.setEndTime(YzmmAppUtils.formatCompactDate(endDate));
				url = "postHomework";
			}
			d.setUserType(YzmmAppUtils.currentUser.getUserType());
			// The target user field carries the same class id as classId.
			d.setToUser(selectClassId);

			if (isUserTypeTwo()) {
				d.setStatus("1");
			} else {
				d.setStatus("0");
			}

			// 如果是成长档案消息
			if ("2".equals(msgType)) {
				// Growth records clear the user type, target and status set just above, and add
				// the album id only when one was chosen.
				d.setUserType(null);
				d.setToUser(null);
				d.setStatus(null);
				if (selectedLifeGroup != null) {
					d.setLifeGroupId(selectedLifeGroup.getLifeGroupId());
				}

				url = "addLifeRecord";
			}

			ImageSenderService.start4(this, d, imagePaths, videoPath,
					videoThumbPath, voicePath, url);
		}

		// The progress dialog is tied to CALL_SUBMIT, so it is closed through call() or onResponse.
		this.sendTextMessage("发送中...", CALL_SUBMIT);
	}

	/**
	 * The list activity runs in select mode and returns the chosen path under "video".
	 */
	public void pickVideoFromList() {
		Intent intent = new Intent(this, MyVideoListActivity.class);
		intent.putExtra("isSelectModel", true);
		startActivityForResult(intent, REQUEST_VIDEO_LIST);
	}

	/**
	 * The output path is fixed before launching, so REQUEST_VIDEO_RECORD only needs RESULT_OK to
	 * build the thumbnail from videoPath.
	 */
	public void recordVideo() {
		Intent intent = new Intent(this, MyVideoActivity.class);
		videoPath = ImageUtils.photoDir + System.currentTimeMillis()
				+ ".mp4";
		intent.putExtra("video", videoPath);
		startActivityForResult(intent, REQUEST_VIDEO_RECORD);
	}

	public void recordVoice() {
		Intent intent = new Intent(this, GetVoiceActivity.class);
		startActivityForResult(intent, REQUEST_VOICE);
	}

	/**
	 * Returns without a dialog when the album list is missing or empty; item names are built in
	 * list order so whichItem indexes the same list.
	 */
	private void showLifeGroupDialog() {
		if (lifeGroupResp == null || lifeGroupResp.getLifeGroupList() == null
				|| lifeGroupResp.getLifeGroupList().size() == 0) {
			return;
		}
		String[] items = new String[lifeGroupResp.getLifeGroupList().size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = lifeGroupResp.getLifeGroupList().get(i)
					.getLifeGroupName();
		}

		ListDialog dialog = new ListDialog(this, "上传至档案相册", items,
				new ListDialog.ListDialogCallback() {

					@Override
					public void onItemClicked(int whichItem, String text) {
						selectedLifeGroup = lifeGroupResp.getLifeGroupList()
								.get(whichItem);
						updateLifeGroupText();
					}
				});
		dialog.show();
	}

	/**
	 * With no album chosen the label falls back to a default that depends on the user type.
	 */
	final void updateLifeGroupText() {
		if (selectedLifeGroup == null) {
			if (isUserTypeTwo()) {
				lifeGroupText.setText("成长点滴");
			} else {
				lifeGroupText.setText("校园生活");
			}
		} else {
			lifeGroupText.setText(selectedLifeGroup.getLifeGroupName());
		}
	}

	@Override
	public void dispatchMessage(int what, Object... args) {
		if (CALL_LIFE_GROUP_LIST == what) {
			lifeGroupResp = (QueryLifeGroupListResp) args[0];
			showLifeGroupDialog();
		} else if (CALL_SEND_SUCCESS == what) {
			this.hideWaiting();
			// Clearing the shared gallery selection keeps a finished post's images out of the next
			// picker session.
			TestPicActivity.getSelectedPaths().clear();
			Intent intent = new Intent();
			// The response and share target are returned only when a response came with the
			// message.
			if (args.length > 0 && args[0] != null) {
				intent.putExtra("resp", (BaseResp) args[0]);
				intent.putExtra("shareType", shareType);
			}
			setResult(RESULT_OK, intent);
			finish();
		} else if (CALL_RESET_INSERT == what) {
			// Rebuilds the grid from the list the worker just set and closes the loading view that
			// processSelectedPics opened.
			refreshImageGrid();
			insertType = 0;
			updateInsertLayout();
			this.hideLoading();
		} else if (CALL_SUBMIT == what) {
			sendMessage(CALL_SEND_SUCCESS);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(sendSuccessReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		this.hideWaiting();
		if ("addMsg".equals(resp.getKey())) {
			hideWaiting();
			if (resp.isOk()) {
				sendMessage(CALL_SEND_SUCCESS, resp);
			} else {
				this.sendNoticeMessage(resp.getRespMsg());
			}
		} else if ("queryLifeGroupList".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(CALL_LIFE_GROUP_LIST, resp);
			} else {
				this.sendNoticeMessage(resp.getRespMsg());
			}
		}
		return false;
	}

	ArrayList<String> selectedImagePaths = new ArrayList<String>();

	/**
	 * Opens the full-screen viewer over all current images, starting at this cell's index.
	 */
	class ShowImageListener implements OnClickListener {

		int position;

		public ShowImageListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (imagePaths != null && imagePaths.size() > 0) {
				ShowImageActivity.start(AddDynamicActivity.this, imagePaths,
						null, position);
			}
		}

	}

	/**
	 * Removes the same index from imagePaths and, when in range, from the shared selection,
	 * keeping both lists aligned with the grid order; the bounds check covers a selection shorter
	 * than the shown list.
	 */
	class DeleteImageListener implements OnClickListener {

		private int position;

		public DeleteImageListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			imagePaths.remove(position);
			if (position >= 0
					&& position < TestPicActivity.getSelectedPaths().size()) {
				TestPicActivity.getSelectedPaths().remove(position);
			}
			refreshImageGrid();
			// Removing the last image reopens the insert panel so another media kind can be
			// chosen.
			if (imagePaths.size() == 0) {
				insertType = 3;
				updateInsertLayout();
			}
		}

	}

	/**
	 * Builds a 300x300 MICRO_KIND thumbnail, saves it to a file for upload and shows it; on
	 * failure videoPath is cleared, and insertType becomes 2 in both outcomes.
	 */
	public void generateVideoThumbnail() {
		Bitmap bitmap = getVideoThumbnail(videoPath, 300, 300,
				Thumbnails.MICRO_KIND);
		if (bitmap != null) {
			videoThumbPath = ImageUtils.saveBitmap(bitmap);
			videoThumbView.setImageBitmap(bitmap);
			YzmmAppUtils.writeDebugLog("视屏地址：" + videoPath);
			YzmmAppUtils.writeDebugLog("生成缩略图地址：" + videoThumbPath);
		} else {
			videoPath = null;
			YzmmAppUtils.writeDebugLog("生成缩略图失败");
		}

		insertType = 2;
		updateInsertLayout();
		updateVideoViews();
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_CLASS_SELECT) {
			// ---- 班级选择 ----
			if (resultCode == RESULT_CLASS_SELECTED) {
				String classString = data.getStringExtra("class");
				// The picker returns the class as a JSON string, parsed with fastjson.
				ClassBean c = JSON.parseObject(classString, ClassBean.class);
				selectClassId = c.getClassId();
				scopeText.setText(c.getClassName());
			}
		}

		else if (requestCode == REQUEST_VIDEO_RECORD) {
			// ---- 视屏录制 ----
			if (resultCode == RESULT_OK) {
				generateVideoThumbnail();
			} else {
				sendNoticeMessage("未录制视频");
			}
		} else {
			if (resultCode != RESULT_OK) {
				return;
			}
		}

		if (requestCode == REQUEST_PIC_PICKER) {
			// ---- 图片选择回来 ----
			processSelectedPics();
		} else if (requestCode == REQUEST_CAMERA) {
			// ---- 图片拍摄回来 ----
			processCameraPhoto();
			insertType = 0;
			updateInsertLayout();
		} else if (requestCode == REQUEST_VIDEO_LIST) {
			// ---- 视屏选择回来 ----
			videoPath = data.getStringExtra("video");
			generateVideoThumbnail();
		} else if (requestCode == REQUEST_VOICE) {
			// ---- 语音录制回来 ----
			if (resultCode == RESULT_OK) {
				voicePath = data.getStringExtra("url");
				// Voice length arrives as an int under "time", and the path under "url".
				voiceTime = data.getIntExtra("time", 0);
				insertType = 1;
				updateInsertLayout();
				updateVoiceViews();
			}
		}
	}

	/**
	 * Tapping the already-selected target clears it to 0; tapping another replaces it.
	 */
	private class ShareTypeListener implements OnClickListener {

		private int shareType;

		public ShareTypeListener(int shareType) {
			this.shareType = shareType;
		}

		@Override
		public void onClick(View v) {
			if (shareType == AddDynamicActivity.this.shareType) {
				AddDynamicActivity.this.shareType = 0;
			} else {
				AddDynamicActivity.this.shareType = this.shareType;
			}
			updateShareButtons();
		}

	}

	public void addAction() {
		// The title-bar back action follows the same rule as the back key: finish only if
		// confirmExit showed no dialog.
		this.addBackAction(new Runnable() {
			@Override
			public void run() {
				if (confirmExit()) {
					return;
				}
				finish();
			}
		});

		shareQqButton.setOnClickListener(new ShareTypeListener(2));
		shareQzoneButton.setOnClickListener(new ShareTypeListener(3));
		shareWxCircleButton.setOnClickListener(new ShareTypeListener(1));
		shareWxButton.setOnClickListener(new ShareTypeListener(4));

		addButton.setOnClickListener(this);
		scopeLayout.setOnClickListener(this);
		lifeGroupLayout.setOnClickListener(this);
		addVideoButton.setOnClickListener(this);
		insertPicButton.setOnClickListener(this);
		useCameraButton.setOnClickListener(this);
		addVoiceButton.setOnClickListener(this);
	}

	public void findViews() {
		insertLayout = findViewById(R.id.layoutInsert);
		useCameraButton = (Button) findViewById(R.id.buttonUseCamera);
		insertPicButton = (Button) findViewById(R.id.buttonInsertPic);
		addVoiceButton = (Button) findViewById(R.id.buttonAddVoice);
		addVideoButton = (Button) findViewById(R.id.buttonAddVideo);

		shareWxCircleButton = (Button) findViewById(R.id.buttonShareToWXCircle);
		shareWxButton = (Button) findViewById(R.id.buttonShareToWX);
		shareQqButton = (Button) findViewById(R.id.buttonShareToQQ);
		shareQzoneButton = (Button) findViewById(R.id.buttonShareToQQZone);

		addButton = (View) findViewById(R.id.buttonAdd);
		lifeGroupText = (TextView) findViewById(R.id.textViewChildLifeGroup);
		scopeText = (TextView) findViewById(R.id.textViewScope);
		scopeLayout = (View) findViewById(R.id.layoutScope);
		lifeGroupLayout = (View) findViewById(R.id.layoutChildLifeGroup);
		messageEdit = (EditText) findViewById(R.id.editTextMessage);

		// Nine cells, with the image, the cell layout and the delete button at the same index in
		// three parallel arrays.
		imageViews = new ImageView[9];
		imageViews[0] = (ImageView) findViewById(R.id.imageView1);
		imageViews[1] = (ImageView) findViewById(R.id.imageView2);
		imageViews[2] = (ImageView) findViewById(R.id.imageView3);
		imageViews[3] = (ImageView) findViewById(R.id.imageView4);
		imageViews[4] = (ImageView) findViewById(R.id.imageView5);
		imageViews[5] = (ImageView) findViewById(R.id.imageView6);
		imageViews[6] = (ImageView) findViewById(R.id.imageView7);
		imageViews[7] = (ImageView) findViewById(R.id.imageView8);
		imageViews[8] = (ImageView) findViewById(R.id.imageView9);

		imageLayouts = new View[9];
		imageLayouts[0] = (View) findViewById(R.id.layout1);
		imageLayouts[1] = (View) findViewById(R.id.layout2);
		imageLayouts[2] = (View) findViewById(R.id.layout3);
		imageLayouts[3] = (View) findViewById(R.id.layout4);
		imageLayouts[4] = (View) findViewById(R.id.layout5);
		imageLayouts[5] = (View) findViewById(R.id.layout6);
		imageLayouts[6] = (View) findViewById(R.id.layout7);
		imageLayouts[7] = (View) findViewById(R.id.layout8);
		imageLayouts[8] = (View) findViewById(R.id.layout9);

		deleteButtons = new View[9];
		deleteButtons[0] = (View) findViewById(R.id.buttonDelete1);
		deleteButtons[1] = (View) findViewById(R.id.buttonDelete2);
		deleteButtons[2] = (View) findViewById(R.id.buttonDelete3);
		deleteButtons[3] = (View) findViewById(R.id.buttonDelete4);
		deleteButtons[4] = (View) findViewById(R.id.buttonDelete5);
		deleteButtons[5] = (View) findViewById(R.id.buttonDelete6);
		deleteButtons[6] = (View) findViewById(R.id.buttonDelete7);
		deleteButtons[7] = (View) findViewById(R.id.buttonDelete8);
		deleteButtons[8] = (View) findViewById(R.id.buttonDelete9);

		voiceLayout = (View) findViewById(R.id.layoutVoice);
		voiceLayoutWithDelete = findViewById(R.id.layoutVoiceAndDel);
		deleteVoiceButton = (View) findViewById(R.id.buttonDeleteVoice);
		voiceText = (TextView) findViewById(R.id.textViewVoice);

		videoLayout = (View) findViewById(R.id.layoutVideo);
		videoLayoutWithDelete = findViewById(R.id.layoutVideoAndDel);
		deleteVideoButton = (View) findViewById(R.id.buttonDeleteVideo);
		videoThumbView = (ImageView) findViewById(R.id.imageViewVideo);

	}

	/**
	 * Binds cell i to imagePaths.get(i), so i must be below the list size.
	 */
	public void showImageAt(int i) {
		imageLayouts[i].setVisibility(View.VISIBLE);
		setViewSquare(imageLayouts[i], false);
		imageLayouts[i].setOnClickListener(new ShowImageListener(i));
		imageViews[i].setScaleType(ScaleType.CENTER_CROP);
		deleteButtons[i].setOnClickListener(new DeleteImageListener(i));

		bitmapLoader.display(imageViews[i], imagePaths.get(i));
	}

	/**
	 * Hides every cell, shows one per image, and if 1 to 8 images exist turns the next cell into a
	 * plus cell with no delete button; for example 3 images fill cells 0 to 2 and cell 3 opens the
	 * insert dialog. With no images no plus cell appears, and the list should hold at most nine
	 * paths, one per cell.
	 */
	public void refreshImageGrid() {
		for (View layout : imageLayouts) {
			layout.setVisibility(View.GONE);
			layout.setOnClickListener(null);
		}
		for (View deleteButton : deleteButtons) {
			deleteButton.setVisibility(View.VISIBLE);
		}

		int count = 0;
		if (imagePaths == null) {
			count = 0;
		} else {
			count = imagePaths.size();
		}

		for (int i = 0; i < count; i++) {
			showImageAt(i);
		}

		// 如果没有填满9格，添加一个加号
		ImageView addImage = null;
		View addLayout = null;
		View deleteButton = null;

		if (count > 8 || count < 1) {
			;
		} else {
			addImage = imageViews[count];
			deleteButton = deleteButtons[count];
			addLayout = imageLayouts[count];
		}

		if (addImage != null) {
			addLayout.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
			addImage.setScaleType(ScaleType.FIT_XY);
			setViewSquare(addLayout, false);
			addImage.setImageResource(R.drawable.yzmm_jia);
			addLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showInsertPicDialog();
				}
			});
		}
	}

	/**
	 * Side is the screen width divided by 4.5, so 1080 pixels gives 240, and 360 when enlarged;
	 * the cast requires the view's parent to be a LinearLayout.
	 */
	public void setViewSquare(View v, boolean needEnlarge) {
		int width = (int) (getScreenWidth() / 4.5);
		if (needEnlarge) {
			width = (int) (width * 1.5);
		}

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
		params.width = width;
		params.height = width;
		v.setLayoutParams(params);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		if (v == lifeGroupLayout) {
			// ---- 成长档案 ----
			if (isUserTypeTwo()) {
				if (lifeGroupResp == null) {
					queryLifeGroups();
				} else {
					showLifeGroupDialog();
				}
			}
		} else if (v == addButton) {
			// Submitting is blocked while imageProcessing is set.
			if (imageProcessing) {
				sendNoticeMessage("图片正在处理，请稍后");

			} else {
				submitPost();
			}

		} else if (v == scopeLayout) {
			// Only isUserTypeZero accounts may change the class; the boolean passed to
			// openClassSelect differs between shares or notices and homework.
			if (!isUserTypeZero()) {
				// 如果不是校级账户，不能选择班级
				return;
			}
			if ("0".equals(msgType)
					|| "1".equals(msgType)) {
				// 校级账户发送[班级分享|重要通知]
				openClassSelect(true);
			} else if ("3".equals(msgType)) {
				// 校级账户发送[亲子作业]
				openClassSelect(false);
			}
		} else if (v == insertPicButton) {
			openPicPicker();
		} else if (v == useCameraButton) {
			takePhoto();
		} else if (v == addVideoButton) {
			showInsertVideoDialog();
		} else if (v == addVoiceButton) {
			recordVoice();
		}

	}

	public void showInsertPicDialog() {
		ListDialog dialog = new ListDialog(this, "插入图片", new String[] {
				"从相册中选取", "拍照" }, new ListDialog.ListDialogCallback() {

			@Override
			public void onItemClicked(int whichItem, String text) {
				if (whichItem == 0) {
					openPicPicker();
				} else {
					takePhoto();
				}
			}
		});
		dialog.show();
	}

	public void showInsertVideoDialog() {
		ListDialog dialog = new ListDialog(this, "插入视频", new String[] {
				"从我的视频中选取", "拍摄视频" }, new ListDialog.ListDialogCallback() {

			@Override
			public void onItemClicked(int whichItem, String text) {
				if (whichItem == 0) {
					pickVideoFromList();
				} else {
					recordVideo();
				}
			}
		});
		dialog.show();
	}

	/**
	 * Reads the camera file through the content resolver, rotates it by the EXIF degree read from
	 * the same path and saves a rotated copy for upload. The original path goes into the shared
	 * selection so pic_processSelectedPics keeps it when a later gallery pick rebuilds imagePaths.
	 * Any exception is logged and swallowed, and empty data leaves the pending path in place.
	 */
	public void processCameraPhoto() {

		ContentResolver resolver = this.getContentResolver();
		try {
			if (cameraUri == null && pendingCameraPath != null) {
				cameraUri = Uri.fromFile(new File(pendingCameraPath));
			}
			InputStream in = resolver.openInputStream(cameraUri);
			byte[] data = StringUtils.readBytes(in);
			if (data != null && data.length != 0) {
				String path = pendingCameraPath;
				Bitmap bitmap = ImageUtils.decodeBytes(data);
				int degree = getImageRotation(path);
				bitmap = rotateBitmap(bitmap, degree);
				String savePath = ImageUtils.saveBitmap(bitmap);
				imagePaths.add(savePath);
				selectedImagePaths.add(pendingCameraPath);
				TestPicActivity.getSelectedPaths().add(pendingCameraPath);
				// The bitmap is recycled only after saveBitmap has written it.
				if (bitmap != null) {
					bitmap.recycle();
				}
				cameraUri = null;
				pendingCameraPath = null;
				refreshImageGrid();
			}
		} catch (Exception e) {
			Log.e("Exception", e.getMessage(), e);
		}
	}

	/**
	 * Does nothing when the shared selection is empty; otherwise shows a loading view that
	 * CALL_RESET_INSERT closes once the worker is done.
	 */
	public void processSelectedPics() {
		if (TestPicActivity.getSelectedPaths().size() != 0) {
			showLoading("正在处理图片...", null);
			new Thread(new pic_processSelectedPics(this)).start();
		}
	}

	/**
	 * Requests the albums for childId; the reply comes back through onResponse and then
	 * call(CALL_LIFE_GROUP_LIST).
	 */
	public void queryLifeGroups() {
		sendTextMessage(null, 0);

		QueryLifeGroupListReqData data = new QueryLifeGroupListReqData();
		data.setChildId(childId);
		BaseReq req = new BaseReq("queryLifeGroupList", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down event of the back key asks confirmExit; a shown dialog consumes it and
		// anything else falls through to default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (confirmExit()) {
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns true when a confirm dialog was shown, so callers hold off finishing; the processing
	 * check comes before the content check, and only the dialog's confirm button finishes.
	 */
	final boolean confirmExit() {
		boolean confirmed = false;
		if (imageProcessing) {
			CommonDialog dialog = new CommonDialog(this, "取消发送",
					"图片正在处理中，您是否要取消本次发送？", "取消发送", new Runnable() {

						@Override
						public void run() {
							finish();
						}
					}, "不取消发送", null);
			dialog.show();
			confirmed = true;
		} else if (hasContent()) {
			CommonDialog dialog = new CommonDialog(this, "取消发送",
					" 您是否要取消本次发送？", "取消发送", new Runnable() {

						@Override
						public void run() {
							finish();
						}
					}, "不取消发送", null);
			dialog.show();
			confirmed = true;
		}
		return confirmed;
	}

}

/**
 * Runs on a plain thread and holds the activity only until it has posted its result, then drops
 * the reference.
 */
class pic_processSelectedPics implements Runnable {
	private AddDynamicActivity act = null;

	public pic_processSelectedPics(AddDynamicActivity act) {
		super();
		this.act = act;
	}

	@Override
	public void run() {
		int degree;
		String newPath;
		ArrayList<String> newPaths = new ArrayList<String>();
		// The size is read once, so the loop covers the selection as it stood at the start.
		int newPath_s = TestPicActivity.getSelectedPaths().size();
		for (int i = 0; i < newPath_s; i++) {
			String oneUrl = TestPicActivity.getSelectedPaths().get(i);
			if (!StringUtils.isEmpty(oneUrl)) {
				degree = ImageUtils.readPictureDegree(oneUrl);
				// Only rotated images are decoded and saved again; an unrotated image keeps its
				// original path, for example a 90-degree photo gets a new file while a 0-degree
				// one does not.
				if (degree != 0) {
					Bitmap bitmap = ImageUtils.decodeFile(oneUrl, 0);

					bitmap = act
							.rotateBitmap(bitmap, degree);
					newPath = ImageUtils.saveBitmap(bitmap);
					newPaths.add(newPath);
					if (bitmap != null) {
						bitmap.recycle();
					}
				} else {
					newPaths.add(oneUrl);
				}
			}
		}
		if (act != null) {
			// The whole list is replaced at once, and views are left for dispatchMessage on the
			// main thread.
			act.imagePaths = newPaths;
			// 界面更新需回到主线程
			act.sendMessage(act.CALL_RESET_INSERT);
			act = null;
		}
	}
}
