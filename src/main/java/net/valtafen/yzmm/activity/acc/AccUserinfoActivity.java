/*
 * Shows another user's profile page. onCreate reads the accId and userId extras and sends a
 * "queryOtherUserInfo" request. onResponse stores a successful reply in userInfo and posts
 * msgLoadSuccess, or posts msgLoadFailed with the response. dispatchMessage then fills the views
 * and operate list, or shows a load error whose RetryClickListener calls loadUserInfo again. Taps
 * on the head image, counters and article row open related pages, and most of them are guarded by
 * the loaded data.
 */
package net.valtafen.yzmm.activity.acc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.ShowImageActivity;
import net.valtafen.yzmm.activity.base.WebActivity;
import net.valtafen.yzmm.activity.myinfo.DynamicActivity;
import net.valtafen.yzmm.activity.myinfo.MyTopicsActivity;
import net.valtafen.yzmm.activity.topic.UserTopicListActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryOtherUserInfoReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryOtherUserInfoResp;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 用户信息页
 */
public class AccUserinfoActivity extends BaseActivity implements
		OnClickListener, ResponseListener {
	private TextView sexText;
	private TextView addressText;
	private TextView topicNumText;
	private TextView userTagText;
	private TextView sendTopicNumText;
	private ImageView headImage;
	private TextView userNameText;
	private TextView nickNameText;
	private TextView shareNumText;
	private TextView scoreText;
	private View sharesView;
	private View sendTopicView;
	private View topicView;
	private LinearLayout articleLayout;

	private BitmapUtils bitmapUtils;
	/**
	 * Null until a successful query reply arrives, so click handlers check it before reading
	 * counts or URLs.
	 */
	QueryOtherUserInfoResp userInfo;
	/**
	 * Set from the start extra and replaced in dispatchMessage by the reply's account id when that
	 * id is positive. Later intents and retries therefore use the resolved id.
	 */
	String accId;
	String userId;

	/**
	 * Copies userInfo into the views; it does nothing while no reply has been stored.
	 */
	private void updateViews() {
		if (userInfo != null) {
			nickNameText.setText("昵称:" + userInfo.getNickName());
			userNameText.setText(userInfo.getUserName());
			// 性别
			if (userInfo.getSex() == 1) {
				sexText.setText("男");
			} else if (userInfo.getSex() == 0) {
				sexText.setText("女");
			} else {
				sexText.setText("未知");
			}
			if (StringUtils.isEmpty(userInfo.getAddress())) {
				addressText.setText("未知");
			} else {
				addressText.setText(userInfo.getAddress() + "");
			}

			// The article row is shown only when the reply carries a detail URL, which is the page
			// that onClick opens for that row.
			if (StringUtils.isEmpty(userInfo.getAccDetailUrl())) {
				articleLayout.setVisibility(View.GONE);
			} else {
				articleLayout.setVisibility(View.VISIBLE);
			}

			// 用户标签
			if (!StringUtils.isEmpty(userInfo.getUserTag())) {
				userTagText.setVisibility(View.VISIBLE);
				userTagText.setText(userInfo.getUserTag() + "");
			} else {
				userTagText.setVisibility(View.GONE);
			}
			// 发送话题数
			sendTopicNumText.setText(userInfo.getSendTopicNum() + "");
			// 参与话题数
			topicNumText.setText(userInfo.getTopicNum() + "");
			// 分享信息条数
			shareNumText.setText(userInfo.getShareNum() + "");
			// 历史积分
			scoreText.setText(userInfo.getHistoryCredit() + "");

			// 是否显示分享
			if (userInfo.getIsShowShare() == 1) {
				sharesView.setVisibility(View.VISIBLE);
				findViewById(R.id.line_viewShares).setVisibility(View.VISIBLE);
			}

			showHeadImg();
		}
	}

	/**
	 * 启动界面
	 * 
	 * @param context
	 * @param accId
	 */
	public static void start(Context context, String accId, String userId) {
		// Starts the page when at least one id is non-empty; with both empty the call does
		// nothing. Both extras are always put, so either may arrive as null or empty.
		if (!StringUtils.isEmpty(accId) || !StringUtils.isEmpty(userId)) {
			Intent intent = new Intent(context, AccUserinfoActivity.class);
			intent.putExtra("accId", accId);
			intent.putExtra("userId", userId);
			context.startActivity(intent);
		}
	}

	/**
	 * Package-private so RetryClickListener can repeat the query. The activity is both the request
	 * context and the listener, so the reply comes back to onResponse.
	 */
	void loadUserInfo(String accId, String userId) {
		showLoading(null, null);

		QueryOtherUserInfoReqData query = new QueryOtherUserInfoReqData();
		query.setQueryAccId(accId);
		query.setQueryUserId(userId);
		BaseReq req = new BaseReq("queryOtherUserInfo", query);

		RequestManager.getInstance().sendRequest(this, req, this);
	}

	/**
	 * 显示头像
	 */
	public void showHeadImg() {
		if (this.userInfo != null) {
			// With no head image URL, display is not called and the view keeps its current image.
			if (!StringUtils.isEmpty(userInfo.getHeadImg())) {
				bitmapUtils.display(this.headImage, this.userInfo.getHeadImg());
			}
		}
	}

	/**
	 * 初始化视图
	 */
	public void initViews() {
		articleLayout = (LinearLayout) this
				.findViewById(R.id.linearLayoutArticle);
		headImage = (ImageView) this.findViewById(R.id.imageViewHeadImg);
		userNameText = (TextView) this.findViewById(R.id.textViewUserName);
		nickNameText = (TextView) this.findViewById(R.id.textViewNickName);
		sexText = (TextView) this.findViewById(R.id.textViewSex);
		addressText = (TextView) this.findViewById(R.id.textViewAddress);
		topicNumText = (TextView) this.findViewById(R.id.textViewTopic);
		userTagText = (TextView) this.findViewById(R.id.textViewUserTag);
		sendTopicNumText = (TextView) this.findViewById(R.id.textViewSendTopic);
		sharesView = this.findViewById(R.id.viewShares);
		shareNumText = (TextView) this.findViewById(R.id.textViewShare);
		scoreText = (TextView) this.findViewById(R.id.textViewScore);
		topicView = this.findViewById(R.id.viewTopic);
		sendTopicView = findViewById(R.id.viewSendTopic);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.yzmm_activity_acc_userinfo);

		// The loading and failure placeholders must be set before any display call, because
		// showHeadImg may run as soon as data arrives.
		bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		// Both the loading placeholder and the failure placeholder are the default user icon, so a
		// missing or broken head image shows that icon.
		bitmapUtils
				.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		bitmapUtils
				.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);

		this.initViews();
		this.initListeners();

		accId = getIntent().getStringExtra("accId");
		userId = getIntent().getStringExtra("userId");
		loadUserInfo(accId, userId);
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		hideWaiting();
		// Only replies keyed "queryOtherUserInfo" are handled, but the waiting indicator is hidden
		// for every reply. A successful reply is cast to QueryOtherUserInfoResp and becomes
		// userInfo before msgLoadSuccess is posted.
		if (resp.getKey().equals("queryOtherUserInfo")) {
			if (resp.isOk()) {
				userInfo = (QueryOtherUserInfoResp) resp;
				sendMessage(msgLoadSuccess);
			} else {
				sendMessage(msgLoadFailed, resp);
			}
		}
		return false;
	}

	/**
	 * 初始化监听器
	 */
	public void initListeners() {
		this.bindBackButton();
		this.headImage.setOnClickListener(this);
		this.sendTopicView.setOnClickListener(this);
		this.topicView.setOnClickListener(this);
		this.sharesView.setOnClickListener(this);
		this.articleLayout.setOnClickListener(this);
	}

	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v) {
		if (v == this.headImage) {
			if (userInfo != null && !StringUtils.isEmpty(userInfo.getHeadImg())) {
				// The full-size image is opened by stripping the suffix from the stored head image
				// URL.
				ShowImageActivity.startSingle(this,
						YzmmAppUtils.stripImageSuffix(userInfo.getHeadImg()));
			}
		} else if (v == this.topicView) {
			// Only a non-zero participated-topic count opens MyTopicsActivity with both ids;
			// otherwise a notice says the user has joined no topics.
			if (userInfo != null && userInfo.getTopicNum() != 0) {
				Intent intent = new Intent(AccUserinfoActivity.this,
						MyTopicsActivity.class);
				intent.putExtra("accId", accId);
				intent.putExtra("userId", userId);
				startActivity(intent);
			} else {
				this.sendNoticeMessage("该用户暂未参与话题");
			}
		} else if (v == this.sharesView) {
			// DynamicActivity receives only userId, and it opens only when the share count is
			// non-zero.
			if (userInfo != null && userInfo.getShareNum() != 0) {
				Intent intent = new Intent(AccUserinfoActivity.this,
						DynamicActivity.class);
				intent.putExtra("userId", userId);
				startActivity(intent);
			} else {
				this.sendNoticeMessage("该用户暂未发送动态");
			}
		} else if (v == this.sendTopicView) {
			// This branch has no count guard and passes only accId, which may already have been
			// replaced by the reply's account id.
			Intent intent = new Intent(AccUserinfoActivity.this,
					UserTopicListActivity.class);
			intent.putExtra("accId", accId);
			startActivity(intent);
		} else if (v == this.articleLayout) {
			if (userInfo != null && !StringUtils.isEmpty(userInfo.getAccDetailUrl())) {
				WebActivity.startWithTitle(this, userInfo.getNickName(),
						userInfo.getAccDetailUrl());
			}
		}
	}

	/**
	 * 消息处理
	 */
	@Override
	public void dispatchMessage(int msgId, Object... data) {
		if (this.msgLoadSuccess == msgId) {
			// For example, a page opened with only a userId and a reply whose userAccId is 57 sets
			// accId to "57", so the topic lists and retries query by account.
			if (userInfo.getUserAccId() > 0) {
				accId = userInfo.getUserAccId() + "";
			}
			updateViews();
			if (userInfo != null) {
				// showOperate receives the reply's operate list only after the views are filled;
				// hideLoading runs last, so the loading cover stays until the page is populated.
				showOperate(userInfo.getOperateList());
			}
			hideLoading();
		} else if (this.msgLoadFailed == msgId) {
			// data[0] is the failed BaseResp sent from onResponse, and its message is shown above
			// a retry button.
			showLoadError(((BaseResp) data[0]).getRespMsg(),
					new RetryClickListener(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

}
