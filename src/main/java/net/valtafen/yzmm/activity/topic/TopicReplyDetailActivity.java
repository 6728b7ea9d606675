/*
 * Shows one topic reply with its images, author, counters, agreeing users and comments, and lets
 * the user comment, reply to a comment, agree, or delete the reply or a comment. Each action
 * builds a request and sends it through RequestManager with this activity as listener. onResponse
 * maps the answer's key and success to a message id, and dispatchMessage applies that message to
 * the header views and the comment adapter. replyDetail, filled by the detail query, is the shared
 * state read by the header, image, agree and click code. The header is a separately inflated view
 * placed above the comments, with its widgets kept in a HeaderHolder.
 */
package net.valtafen.yzmm.activity.topic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.ShowImageActivity;
import net.valtafen.yzmm.adapter4.ReplyAdapter;
import net.valtafen.yzmm.bean.req.AgreeTopicReplyReqData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.CommentTopicReplyReqData;
import net.valtafen.yzmm.bean.req.DeleteReplyCommentReqData;
import net.valtafen.yzmm.bean.req.DeleteTopicReplyReqData;
import net.valtafen.yzmm.bean.req.QueryTopicReplyCommentsReqData;
import net.valtafen.yzmm.bean.req.QueryTopicReplyDetailReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryTopicReplyCommentsResp;
import net.valtafen.yzmm.bean.resp.QueryTopicReplyDetailResp;
import net.valtafen.yzmm.bean.vo.TopicReplyComment;
import net.valtafen.yzmm.bean.vo.UserInfo;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.CircularImage;
import net.valtafen.yzmm.view.MyListView;

public class TopicReplyDetailActivity extends BaseActivity implements OnClickListener, OnLongClickListener, ResponseListener {

	/**
	 * Opens the detail without focusing the comment input.
	 */
	public static void launch(Activity me, long replyId, boolean isFromTopic) {
		launch(me, replyId, false, isFromTopic);
	}

	public static void launch(Activity me, long replyId, boolean openReply, boolean isFromTopic) {
		Intent intent = new Intent(me, TopicReplyDetailActivity.class);
		intent.putExtra("id", replyId);
		intent.putExtra("reply", openReply);
		intent.putExtra("isFromTopic", isFromTopic);
		// Started for a result so the caller can learn of a deletion through
		// replyDeletedResultCode and the "id" extra.
		me.startActivityForResult(intent, replyDetailRequestCode);
	}


	static final int replyDetailRequestCode = idSlot69;
	static final int replyDeletedResultCode = idSlot88;
	/**
	 * Each message id takes the next value of the shared defaultValue counter during class
	 * initialisation, so these ids differ from one another and follow declaration order.
	 */
	private static final int deleteSucceeded = defaultValue++;
	private static final int deleteFailed = defaultValue++;
	private static final int commentSucceeded = defaultValue++;
	private static final int commentFailed = defaultValue++;
	private static final int queryDetailSucceeded = defaultValue++;
	private static final int queryDetailFailed = defaultValue++;
	private static final int agreeSucceeded = defaultValue++;
	private static final int deleteCommentSucceeded = defaultValue++;
	private static final int loadingDialogId = defaultValue++;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_topic_reply_detail);
		// Both loaders share one cache directory and run a single thread each. Content images show
		// a light grey placeholder, while avatars show the default user icon both while loading
		// and on failure.
		inflater = LayoutInflater.from(this);
		imageLoader = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		imageLoader.configDefaultLoadingImage(new ColorDrawable(0xffeeeeee));
		imageLoader.configThreadPoolSize(1);
		headLoader = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		headLoader.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		headLoader.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
		headLoader.configThreadPoolSize(1);
		// Extras are read before initViews and the first detail query. A missing id leaves replyId
		// at 0, and then no request method sends anything.
		isFromTopic = getIntent().getBooleanExtra("isFromTopic", false);
		replyId = getIntent().getLongExtra("id", 0);
		openReplyOnStart = getIntent().getBooleanExtra("reply", false);
		initViews();
		setListeners();
		// The loading view stays until a successful detail answer calls hideLoading.
		showLoading(null, null);
		loadReplyDetail();
	}

	private long replyId = 0;
	private boolean openReplyOnStart = false;
	ReplyAdapter commentAdapter;

	// 服务器查询的maxId
	private long commentMaxId;
	private LayoutInflater inflater;

	private void initViews() {
		commentEdit = (EditText) findViewById(R.id.editTextMsg);
		listView = (MyListView) findViewById(R.id.listView);
		sendButton = findViewById(R.id.buttonSend);
		deleteButton = findViewById(R.id.viewDelete);

		headHolder = createHeaderHolder();
		// createHeaderHolder also fills topicNameView, topicNameText and agreeListLayout, so
		// initViews must run before setListeners binds clicks to them.
		listView.addHeaderView(headHolder.headView);

		commentAdapter = new ReplyAdapter(this);
		listView.setAdapter(commentAdapter);
	}

	MyListView listView;
	private View sendButton;
	private View deleteButton;
	private LinearLayout agreeListLayout;
	EditText commentEdit;

	private View topicNameView;
	private TextView topicNameText;

	private HeaderHolder headHolder;
	private BitmapUtils imageLoader;
	private BitmapUtils headLoader;

	// ////////////////////////////////////////////////////////////////
	// 帖子详情相关
	private boolean isFromTopic = false;
	QueryTopicReplyDetailResp replyDetail;
	/**
	 * Reset to the adapter's smallest comment id after each comment load and after the detail
	 * answer.
	 */
	long lastCommentId;

	/**
	 * Set as the tag of each header image so the shared image click listener can tell which reply
	 * and which image index was tapped.
	 */
	class ImageClickTag {
		QueryTopicReplyDetailResp detail;
		int index;

		public ImageClickTag(QueryTopicReplyDetailResp detail, int index) {
			super();
			this.detail = detail;
			this.index = index;
		}
	}

	/**
	 * Widgets of the header view, filled once by createHeaderHolder. The exception is imageCount,
	 * which fillHeader sets from the reply's image list.
	 */
	public static class HeaderHolder {
		private View headView;
		private ImageView[] images;
		private int imageCount;
		private TextView shareInfoText;
		private ImageView headImage;
		private TextView userName;
		private TextView postTime;
		private TextView agreeNum;
		private TextView replyNum;
		private TextView viewNum;
		private View agreeButton;
		private View replyButton;
		private TextView replyLabel;
		private ImageView agreeIcon;
	}

	@Override
	public boolean onLongClick(View v) {

		return false;
	}

	// 删除回复
	public void deleteReply() {
		// Nothing is sent without a positive reply id. A successful answer finishes the activity
		// with a result.
		if (replyId > 0) {
			sendNoticeMessage("删除中...");
			DeleteTopicReplyReqData reqData = new DeleteTopicReplyReqData();
			BaseReq req = new BaseReq("deleteTopicReply", reqData);
			reqData.setReplyId(replyId);
			RequestManager.getInstance().sendRequest(this, req, this);
		}
	}

	public HeaderHolder createHeaderHolder() {
		View headView = inflater.inflate(R.layout.yzmm_activity_topic_reply_detail_head, null);
		HeaderHolder holder = new HeaderHolder();
		headView.setTag(holder);
		holder.headView = headView;

		// Nine fixed image slots. configShare2 hides all of them and then shows only the first
		// imageCount.
		holder.images = new ImageView[9];
		holder.images[0] = (ImageView) headView.findViewById(R.id.imageView1);
		holder.images[1] = (ImageView) headView.findViewById(R.id.imageView2);
		holder.images[2] = (ImageView) headView.findViewById(R.id.imageView3);
		holder.images[3] = (ImageView) headView.findViewById(R.id.imageView4);
		holder.images[4] = (ImageView) headView.findViewById(R.id.imageView5);
		holder.images[5] = (ImageView) headView.findViewById(R.id.imageView6);
		holder.images[6] = (ImageView) headView.findViewById(R.id.imageView7);
		holder.images[7] = (ImageView) headView.findViewById(R.id.imageView8);
		holder.images[8] = (ImageView) headView.findViewById(R.id.imageView9);

		topicNameView = headView.findViewById(R.id.viewTopicName);
		topicNameText = (TextView) headView.findViewById(R.id.textViewTopicName);
		holder.shareInfoText = (TextView) headView.findViewById(R.id.textViewShareInfo);
		holder.shareInfoText.setOnClickListener(this);
		holder.shareInfoText.setLongClickable(true);
		holder.shareInfoText.setOnLongClickListener(this);
		holder.shareInfoText.setTag(holder);

		holder.userName = (TextView) headView.findViewById(R.id.textViewUserName);
		holder.headImage = (ImageView) headView.findViewById(R.id.imageViewHeadImg);
		holder.postTime = (TextView) headView.findViewById(R.id.textViewPostTime);
		holder.agreeNum = (TextView) headView.findViewById(R.id.textViewAgreeNum);
		holder.replyNum = (TextView) headView.findViewById(R.id.textViewReplyNum);
		holder.viewNum = (TextView) headView.findViewById(R.id.textViewViewNum);

		agreeListLayout = (LinearLayout) headView.findViewById(R.id.layoutAgreeList);
		holder.agreeButton = headView.findViewById(R.id.viewGood);
		holder.replyButton = headView.findViewById(R.id.viewReply);
		holder.replyLabel = (TextView) headView.findViewById(R.id.textViewReplyLabel);
		holder.agreeIcon = (ImageView) headView.findViewById(R.id.imageViewGoodIcon);

		return holder;
	}

	private OnClickListener imageClickListener = new TopicReplyActionClickListener(this);

	public void bindImageView(HeaderHolder holder, int index) {
		// Reads the URL from replyDetail rather than from the holder, so replyDetail must be set
		// first. The slot is made visible, sized to a third of the usable width and given a
		// thumbnail URL.
		ArrayList<String> imgList = replyDetail.getImgList();
		holder.images[index].setVisibility(View.VISIBLE);
		setSquareSize(holder.images[index]);
		imageLoader.display(holder.images[index], YzmmAppUtils.toThumbnailUrl(imgList.get(index)));
		// 关联点击参数
		holder.images[index].setTag(new ImageClickTag(replyDetail, index));
		holder.images[index].setOnClickListener(imageClickListener);
	}

	/**
	 * Passes every image of the reply, each paired with the same reply text, so the viewer gets
	 * two lists of equal length. For example, 3 images and text T give images [a,b,c] and contents
	 * [T,T,T]. A null or empty image list opens nothing.
	 */
	public void showImages(QueryTopicReplyDetailResp detail, int index) {
		if (detail.getImgList() == null || detail.getImgList().size() == 0)
			return;
		ArrayList<String> imgList = new ArrayList<String>();
		ArrayList<String> contentList = new ArrayList<String>();
		for (int i = 0; i < detail.getImgList().size(); i++) {
			imgList.add(YzmmAppUtils.passThrough(detail.getImgList().get(i)));
			contentList.add(detail.getReplyContent());
		}
		ShowImageActivity.start(this, imgList, contentList, index);
	}

	public void configShare2(HeaderHolder holder) {
		int imageCount = holder.imageCount;
		ImageView[] images = holder.images;
		// All slots are hidden first so that slots from an earlier answer with more images do not
		// stay visible. For example, imageCount 4 leaves slots 0–3 visible and 4–8 gone.
		for (ImageView eachImage : images) {
			eachImage.setVisibility(View.GONE);
		}
		if (imageCount == 0) {
			return;
		}
		for (int i = 0; i < imageCount; i++) {
			bindImageView(holder, i);
		}
	}

	public void loadReplyDetail() {
		if (replyId > 0) {
			QueryTopicReplyDetailReqData reqData = new QueryTopicReplyDetailReqData();
			BaseReq req = new BaseReq("queryTopicReplyDetail", reqData);
			reqData.setReplyId(replyId);
			RequestManager.getInstance().sendRequest(this, req, this);
		}
	}

	public void loadComments(long maxId) {
		if (replyId > 0) {
			// Stored before sending so the answer handler knows whether to replace the comments
			// (0) or append a further page (any other value).
			commentMaxId = maxId;
			QueryTopicReplyCommentsReqData reqData = new QueryTopicReplyCommentsReqData();
			BaseReq req = new BaseReq("queryTopicReplyComments", reqData);
			reqData.setReplyId(replyId);
			reqData.setMaxId(commentMaxId);
			RequestManager.getInstance().sendRequest(this, req, this);
		}
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// The waiting notice is hidden for every answer, whatever its key.
		hideWaiting();
		if ("deleteTopicReply".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(deleteSucceeded, resp);
			} else {
				// Failed delete, comment and list answers send their message without the response
				// and then show the server's message. A failed detail answer instead passes the
				// response, because its handler reads the message from it.
				sendMessage(deleteFailed);
				sendNoticeMessage(resp.getRespMsg());
			}
		} else if ("commentTopicReply".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(commentSucceeded, resp);
			} else {
				sendMessage(commentFailed);
				sendNoticeMessage(resp.getRespMsg());
			}
		} else if ("queryTopicReplyComments".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(queryListSucceeded, resp);
			} else {
				sendMessage(queryListFailed);
				sendNoticeMessage(resp.getRespMsg());
			}
		} else if ("queryTopicReplyDetail".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(queryDetailSucceeded, resp);
			} else {
				sendMessage(queryDetailFailed, resp);
			}
		} else if ("agreeTopicReply".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(agreeSucceeded, resp);
			} else {
				sendNoticeMessage(resp.getRespMsg());
			}
		} else if ("deleteReplyComment".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(deleteCommentSucceeded, resp);
			} else {
				sendNoticeMessage(resp.getRespMsg());
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Holds the id of the latest comment delete, because the success handler removes the comment
	 * by this id. A second delete sent before the first answer arrives overwrites it.
	 */
	private long deleteCommentId;

	public void deleteComment(long commentId) {
		// Without login, the login screen is started instead and nothing is sent.
		if (!loginFlag) {
			startLoginForResult(0);
		} else {
			sendTextMessage("删除中...", loadingDialogId);
			DeleteReplyCommentReqData reqData = new DeleteReplyCommentReqData();
			deleteCommentId = commentId;
			BaseReq req = new BaseReq("deleteReplyComment", reqData);
			reqData.setCommentId(commentId);
			RequestManager.getInstance().sendRequest(this, req, this);
		}
	}

	@Override
	public void dispatchMessage(int what, Object... objs) {

		if ((what == deleteSucceeded)) {
			Intent intent = new Intent();
			intent.putExtra("id", replyId);
			// Returns the deleted reply's id to the caller with replyDeletedResultCode, then
			// closes this screen.
			setResult(replyDeletedResultCode, intent);
			finish();
		} else if (what == commentSucceeded) {
			// Reloads from the first page, which replaces the adapter's comments.
			loadComments(0);
			// The send button was disabled while the comment was in flight; it is enabled again on
			// both success and failure.
			sendButton.setEnabled(true);
			// The next comment goes to the reply itself again.
			replyTarget = null;
			commentEdit.setHint("说点什么吧");
			setEditText(commentEdit, "");
			hideKeyboard();
		} else if (what == commentFailed) {
			sendButton.setEnabled(true);
			hideKeyboard();
		} else if (what == queryListSucceeded) {
			QueryTopicReplyCommentsResp resp = (QueryTopicReplyCommentsResp) objs[0];
			// Same rule as commentMaxId: 0 replaces the comments and finishes the refresh, while
			// any other value appends and finishes the load-more.
			if (commentMaxId == 0) {
				commentAdapter.setComments(resp.getCommList());
				listView.finishRefresh();
			} else {
				commentAdapter.addComments(resp.getCommList());
				listView.finishLoadMore();
			}
			lastCommentId = commentAdapter.getMinCommentId();
			commentAdapter.notifyDataSetChanged();
			// The replies label shows only while the adapter holds at least one comment.
			if (commentAdapter.getCount() > 0) {
				headHolder.replyLabel.setVisibility(View.VISIBLE);
			} else {
				headHolder.replyLabel.setVisibility(View.GONE);
			}
		} else if (what == queryListFailed) {
			if (commentMaxId == 0) {
				listView.finishRefresh();
			} else {
				listView.finishLoadMore();
			}
		} else if (what == queryDetailFailed) {
			listView.finishRefresh();
			// A failed detail answer closes the refresh indicator and shows an error view with the
			// server's message and a click listener built with this activity.
			showLoadError(((BaseResp) objs[0]).getRespMsg(), new TopicReplyRefreshClickListener(this));
		} else if (what == queryDetailSucceeded) {
			// fillHeader must run before configShare2, because it sets imageCount from the image
			// list. The comments embedded in the detail answer replace the adapter's list.
			replyDetail = (QueryTopicReplyDetailResp) objs[0];
			fillHeader(headHolder);
			configShare2(headHolder);
			commentAdapter.setComments(replyDetail.getCommList());
			commentAdapter.notifyDataSetChanged();
			lastCommentId = commentAdapter.getMinCommentId();
			fillAgreeList();
			showOperate(replyDetail.getOperateList());
			hideLoading();
			listView.finishRefresh();
			if (openReplyOnStart) {
				// Cleared before focusing, so later detail reloads, such as after a login change
				// in onResume, do not open the input again.
				openReplyOnStart = false;
				postDelayedTo(commentEdit);
			}
		} else if (what == agreeSucceeded) {
			// 赞同数量+1，并把当前用户加入赞同列表
			if (replyDetail != null) {
				// Counts change locally without a new query. The flag becomes 1 and the count
				// rises by one, for example from 7 to 8. The current user goes in at position 0,
				// so fillAgreeList shows that user as the first avatar.
				replyDetail.setIsAgree(1);
				replyDetail.setReplyAgree(replyDetail.getReplyAgree() + 1);
				headHolder.agreeNum.setText(new StringBuilder().append(replyDetail.getReplyAgree()).toString());
				replyDetail.getAgreeList().add(0, YzmmAppUtils.currentUser);
				fillAgreeList();
			}
			// 更新赞同图标
			updateAgreeIcon();
		} else if (what == ReplyAdapter.ACTION_COMMENT_OPEN) {
			// Deletes the comment carried by this message, subject to the login check in
			// deleteComment.
			TopicReplyComment comment = (TopicReplyComment) objs[0];
			deleteComment(comment.getCommId());
		} else if (what == ReplyAdapter.ACTION_COMMENT_DELETE) {
			TopicReplyComment comment = (TopicReplyComment) objs[0];
			// Passes the comment carried by this message to replyTo, which may ask for
			// confirmation.
			replyTo(comment);
		} else if (what == deleteCommentSucceeded) {
			// Removes by the id stored when the delete was sent, because the answer itself is not
			// read.
			commentAdapter.removeComment(deleteCommentId);
			commentAdapter.notifyDataSetChanged();
		}
	}

	private void updateAgreeIcon() {
		if (replyDetail == null) {
			return;
		}
		if (replyDetail.getIsAgree() == 1) {
			headHolder.agreeIcon.setImageResource(R.drawable.yzmm_item_topic_agree_yes);
		} else {
			headHolder.agreeIcon.setImageResource(R.drawable.yzmm_item_topic_agree);
		}
	}

	private OnClickListener agreeClickListener = new TopicReplyToggleClickListener(this);

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the detail only when the stored login state differs from the one loaded now, for
		// example false before and true after returning from login. The new state is then stored
		// for the next comparison.
		boolean loginFlag2 = SavePrefs.loadGlobalData(this);
		if (!(loginFlag ^ loginFlag2)) {
		} else {
			loadReplyDetail();
		}
		loginFlag = loginFlag2;
	}

	public void setListeners() {
		bindBackButton();
		bindClickListener(topicNameView);
		bindClickListener(agreeListLayout);
		bindClickListener(sendButton);
		bindClickListener(deleteButton);

		listView.setRefreshListener(new TopicReplyDetailRefreshListener(this));

	}

	public void fillHeader(HeaderHolder holder) {
		if (replyDetail != null) {
			// The delete button shows only when the reply's account id, as a string, equals the
			// current account id.
			if ((replyDetail.getAccId() + "").equals(YzmmAppUtils.accId)) {
				deleteButton.setVisibility(View.VISIBLE);
			} else {
				deleteButton.setVisibility(View.GONE);
			}

			if (StringUtils.isEmpty(replyDetail.getReplyContent())) {
				holder.shareInfoText.setVisibility(View.GONE);
			} else {
				holder.shareInfoText.setVisibility(View.VISIBLE);
				holder.shareInfoText.setText(replyDetail.getReplyContent());
			}
			holder.userName.setText(replyDetail.getNickName());
			holder.postTime.setText(YzmmAppUtils.formatRelativeTime(replyDetail.getCreateTime()));

			// Copied here so that configShare2 knows how many slots to show.
			holder.imageCount = replyDetail.getImgList().size();
			holder.agreeNum.setText(new StringBuilder().append(replyDetail.getReplyAgree()).toString());
			holder.replyNum.setText(new StringBuilder().append(replyDetail.getReplyComment()).toString());
			holder.viewNum.setText(new StringBuilder().append(replyDetail.getReplyView()).toString());

			// The topic name is hidden when the detail was opened from a topic and shown
			// otherwise.
			if (isFromTopic) {
				topicNameView.setVisibility(View.GONE);
			} else {
				topicNameView.setVisibility(View.VISIBLE);
				topicNameText.setText(new StringBuilder().append(replyDetail.getTopicName()).toString());
			}
			loadHeadImage(replyDetail, holder);

			bindClick(holder.headImage, replyDetail.getAccId() + "", null);

			bindClick(holder.userName, replyDetail.getAccId() + "", null);

			// 赞同图标
			updateAgreeIcon();
			holder.agreeButton.setTag(holder);
			holder.agreeButton.setOnClickListener(agreeClickListener);
		}
	}

	public void setSquareSize(View iv) {
		// Three squares share the screen width less 30dp. For example, a 1080px screen at density
		// 3 gives (1080 − 90) / 3 = 330px per side. The view's layout params must be LinearLayout
		// params for the cast to hold.
		int pxNum = (int) ((getScreenWidth() - StringUtils.dipToPx(this, 30)) / 3.0f);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv.getLayoutParams();
		params.width = pxNum;
		params.height = pxNum;
		iv.setLayoutParams(params);
	}

	public void loadHeadImage(QueryTopicReplyDetailResp detail, HeaderHolder holder) {
		// A null detail or an empty avatar URL sets the default icon directly instead of starting
		// a load.
		if ((detail == null) || (StringUtils.isEmpty(detail.getHeadImg()))) {
			holder.headImage.setImageResource(R.drawable.yzmm_login_icon_default_user);
		} else {
			headLoader.display(holder.headImage, detail.getHeadImg());
		}
	}

	public void fillAgreeList() { 
		// Old avatars are removed first, so a null or empty agree list leaves the row empty.
		agreeListLayout.removeAllViews();
		if (replyDetail == null || replyDetail.getAgreeList() == null || replyDetail.getAgreeList().size() <= 0)
			return;
		
		int dp30 = StringUtils.dipToPx(this, 30);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp30, dp30);
		params.setMargins(0, 0, StringUtils.dipToPx(this, 5), 0);

		// 同意头像排列不应超过
		int limiteNum = (StringUtils.getDisplayWidth(this) - StringUtils.dipToPx(this, 40)) / StringUtils.dipToPx(this, 35);
		for (int i = 0; i < limiteNum && i < replyDetail.getAgreeList().size(); i++) {
			UserInfo nearUser =  (UserInfo) replyDetail.getAgreeList().get(i);
			CircularImage eachImageView = new CircularImage(this);
			agreeListLayout.addView(eachImageView, params);
			if (StringUtils.isEmpty(nearUser.getHeadImg())) {
				eachImageView.setImageResource(R.drawable.yzmm_login_icon_default_user);
			} else {
				headLoader.display(eachImageView,YzmmAppUtils.toThumbnailUrl(nearUser.getHeadImg()));
			}

		}
	}

	// ////////////////////////////////////////////////////////////////
	// 回复功能公共组件
	TopicReplyComment replyTarget;

	public void agreeReply() {
		if (replyId > 0) {
			AgreeTopicReplyReqData reqData = new AgreeTopicReplyReqData();
			BaseReq req = new BaseReq("agreeTopicReply", reqData);
			reqData.setReplyId(replyId);
			RequestManager.getInstance().sendRequest(this, req, this);
		}
	}

	// 回复自己不给提示
	// 回复评论
	public void replyTo(TopicReplyComment comment) {
		// Comments by the current account are ignored without notice, before any login check.
		if ((comment.getAccId() + "").equals(YzmmAppUtils.accId)) {
			return;
		}
		if (!loginFlag) {
			startLoginForResult(0);
		} else {
			String contentText = "确认回复" + comment.getNickName() + "?";
			// Both dialog buttons get listeners built with this activity. The confirm listener
			// also receives the comment.
			new ConfirmDialog(this, "回复", contentText, "确定", new TopicReplyCommentClickListener(this, comment), "取消", new TopicReplyClearClickListener(this)).show();
		}
	}

	public void sendComment() {
		if (replyId > 0) {
			if (!loginFlag) {
				startLoginForResult(0);
			} else {
				// A comment that is empty after trimming sends nothing and leaves the button
				// enabled.
				String msg = getTrimmedText(commentEdit);
				if (StringUtils.isEmpty(msg)) {
					return;
				}
				CommentTopicReplyReqData reqData = new CommentTopicReplyReqData();
				BaseReq req = new BaseReq("commentTopicReply", reqData);
				reqData.setReplyId(replyId);
				// Type 1 comments on the reply itself. Type 2 answers the comment in replyTarget
				// and also sends that comment's id and its author's account id.
				if (replyTarget == null) {
					reqData.setCommType(1);
				} else {
					reqData.setCommType(2);
					reqData.setCommentId(replyTarget.getCommId());
					reqData.setCommentAccId(replyTarget.getAccId());
				}
				reqData.setCommentContent(msg);
				RequestManager.getInstance().sendRequest(this, req, this);
				// Stays disabled until the answer arrives, so a second tap cannot send the same
				// comment twice.
				sendButton.setEnabled(false);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Clicks are matched by view identity. The agree-list row opens the full agree list for
		// this reply id.
		if (sendButton == view) {
			sendComment();
		} else if (deleteButton == view) {
			deleteReply();
		} else if (agreeListLayout == view) {
			Intent intent = new Intent(this, TopicReplyAgreeListActivity.class);
			intent.putExtra("id", replyId);
			startActivity(intent);
		} else if (topicNameView == view) {
			// Uses the topic id from replyDetail, which only a successful detail answer fills.
			TopicDetailActivity.start(this, replyDetail.getTopicId(),0);
		}

	}

}
