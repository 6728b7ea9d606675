/*
 * Shows one topic by id: a header with cover image, title and summary, a list of its articles
 * below it, and share and collect buttons. Every network reply reaches onResponse, which sorts it
 * by request key and posts a message; dispatchMessage then applies the message to the views. The
 * collect flag inside specialDetail changes in onResponse before the icon is redrawn, and
 * updateCollectState also sets the activity result for the caller. onResume reloads the detail
 * when the login state has changed since the last check.
 */
package net.valtafen.yzmm.activity.knowledge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.socialize.controller.listener.SocializeListeners;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter2.ArticleAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QuerySpecialDetailReqData;
import net.valtafen.yzmm.bean.req.UserCollectReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QuerySpecialDetailResp;
import net.valtafen.yzmm.bean.vo.ArticleInfo;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 专题详情
 */
public class SpecialDetailActivity extends BaseActivity {
	/**
	 * Message types for collect replies; each takes the next value of the base class's
	 * defaultValue counter.
	 */
	private static final int MSG_COLLECT_OK = defaultValue++;
	private static final int MSG_COLLECT_ERROR = defaultValue++;
	/** 取消收藏后返回给调用页（我的收藏）的结果码 */
	public static final int RESULT_COLLECT_CANCELED = RESULT_DELETE;

	/**
	 * Header buttons that onClick tells apart by identity: shareView opens sharing and agreeView
	 * toggles collect.
	 */
	private View shareView;
	private View agreeView;

	private ImageView faceImage;
	private TextView titleView;
	private TextView summaryView;

	private ListView listView;

	private BitmapUtils bitmapUtils;

	/**
	 * Collect icon, swapped between liked and unliked images by updateCollectState.
	 */
	private ImageView favoriteIcon;

	private ArticleAdapter adapter;

	/**
	 * Last loaded detail, null until the first querySpecialDetail succeeds. It is package-visible
	 * because SpecialShareListener reads it.
	 */
	QuerySpecialDetailResp specialDetail;
	/**
	 * Taken from the launching intent's "id" extra; it is 0 when the extra is absent.
	 */
	private long specialId;

	SocializeListeners.SnsPostListener shareListener = new SpecialShareListener(this);

	/**
	 * Sends the id as the "id" extra that initData reads. An id of 0 starts nothing.
	 */
	public static void start(Context cxt, long id) {
		if (id != 0L) {
			Intent intent = new Intent(cxt, SpecialDetailActivity.class);
			intent.putExtra("id", id);
			cxt.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The order matters: the layout must exist before findViews, initData must set specialId
		// before loadDetail sends it, and findViews creates the adapter that MSG_LOAD_OK fills.
		setContentView(R.layout.yzmm_activity_special_detail);
		initData(arg0);
		findViews();
		initListeners();
		loadDetail();
	}

	@Override
	public void onResume() {
		super.onResume();
		// loginFlag comes from the base class. The XOR is true only on a change, for example false
		// before and true after logging in from toggleCollect, so isUserCollect is fetched again
		// under the new login state.
		boolean newFlag = SavePrefs.loadGlobalData(this);
		if (loginFlag ^ newFlag) {
			loadDetail();
		}

		loginFlag = newFlag;
	}

	protected void initData(Bundle savedInstanceState) {
		// The same default image is used while loading and when a load fails.
		bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_default);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_default);

		specialId = getIntent().getLongExtra("id", 0L);
	}

	final void loadDetail() {
		// The loading view is hidden on MSG_LOAD_OK, or replaced by an error view with a retry
		// button on MSG_LOAD_ERROR.
		showLoading(null, null);
		QuerySpecialDetailReqData data = new QuerySpecialDetailReqData();
		data.setSpecialId(specialId);
		BaseReq req = new BaseReq("querySpecialDetail", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public void onClick(View view) {
		if (view == shareView) {
			openShare(specialDetail, shareListener);
		} else if (agreeView == view) {
			toggleCollect();
		}
	}

	public void toggleCollect() {
		// Nothing is known about the collect state until the detail has loaded.
		if (specialDetail == null) {
			return;
		}

		// The login screen opens instead; when the user comes back, onResume sees the changed
		// login state and reloads.
		if (!loginFlag) {
			startLoginForResult(0);
			return;
		}

		BaseReq req = null;
		UserCollectReqData data = new UserCollectReqData();
		// A flag of 1 means the topic is already collected, so userCancelCollect is sent; any
		// other value sends userCollect. Both requests carry collectType 1 and specialId.
		if (specialDetail.getIsUserCollect() == 1) {
			req = new BaseReq("userCancelCollect", data);
		} else {
			req = new BaseReq("userCollect", data);
		}
		data.setCollectType(1);
		data.setObjectId(specialId);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// Replies are told apart only by request key; a key not listed here is ignored.
		if ("querySpecialDetail".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(MSG_LOAD_OK, resp);
			} else {
				sendMessage(MSG_LOAD_ERROR, resp);
			}
		} else if ("userCollect".equals(resp.getKey())) {
			if (resp.isOk()) {
				// The local flag changes before MSG_COLLECT_OK, so updateCollectState shows the
				// new state without reloading the detail.
				if (specialDetail != null) {
					specialDetail.setIsUserCollect(1);
				}
				sendMessage(MSG_COLLECT_OK, resp);
			} else {
				// On failure the flag is left unchanged and the server's message is shown as a
				// notice.
				sendMessage(MSG_COLLECT_ERROR);
				sendNoticeMessage(resp.getRespMsg());
			}
		} else if ("userCancelCollect".equals(resp.getKey())) {
			if (resp.isOk()) {
				if (specialDetail != null) {
					specialDetail.setIsUserCollect(0);
				}
				sendMessage(MSG_COLLECT_OK, resp);
			} else {
				sendMessage(MSG_COLLECT_ERROR);
				sendNoticeMessage(resp.getRespMsg());
			}
		}
		return false;
	}

	@Override
	public void dispatchMessage(int type, Object... msgBody) {
		if (type == MSG_LOAD_OK) {
			// The message body is the reply itself, which onResponse posted unchanged.
			specialDetail = (QuerySpecialDetailResp) msgBody[0];
			refreshView();
			adapter.setArticleInfos(specialDetail.getArticleList());
			adapter.notifyDataSetChanged();
			hideLoading();
		} else if (type == MSG_LOAD_ERROR) {
			BaseResp resp = (BaseResp) msgBody[0];
			// Retry calls loadDetail again through SpecialRetryClickListener.
			showLoadError(resp.getRespMsg(), new SpecialRetryClickListener(this));
		} else if (type == ArticleAdapter.ITEM_CLICK_ACTION) {
			// Posted by the article adapter with the clicked ArticleInfo as its body.
			ArticleInfo info = (ArticleInfo) msgBody[0];
			openArticle(info.getArticleId());
		} else if (type == MSG_COLLECT_OK) {
			updateCollectState();
		}
	}

	public void initListeners() {
		bindBackButton();
		bindClickListener(shareView);
		bindClickListener(agreeView);
	}

	public void refreshView() {
		if (specialDetail != null) {
			bitmapUtils.display(faceImage, specialDetail.getSmallFaceUrl());
			titleView.setText(specialDetail.getSpecialTitle());

			String srcTxt = "导语: " + specialDetail.getSummary();
			SpannableStringBuilder styledTxt = new SpannableStringBuilder(
					srcTxt);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(
					getResources().getColor(R.color.yzmm_color_main_blue));
			// Span 0 to 4 colors only the prefix "导语: ", which is two characters, a colon and a
			// space; the summary text after it keeps the default color.
			styledTxt.setSpan(colorSpan, 0, 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			summaryView.setText(styledTxt);

			updateCollectState();
		}
	}

	private void updateCollectState() {
		if (specialDetail != null) {
			if (specialDetail.getIsUserCollect() == 1) {
				// Collected topics return RESULT_OK. Otherwise the result carries the topic id, so
				// the caller can tell which topic to drop. The last call before finish decides the
				// result.
				setResult(RESULT_OK);
				favoriteIcon.setImageResource(R.drawable.yzmm_article_detail_title_liked);
			} else {
				Intent intent = new Intent();
				intent.putExtra("id", specialId);
				setResult(RESULT_COLLECT_CANCELED, intent);
				favoriteIcon.setImageResource(R.drawable.yzmm_article_detail_title_like);
			}
		}
	}

	public void findViews() {
		shareView = findViewById(R.id.viewShare);
		agreeView = findViewById(R.id.viewAgree);
		favoriteIcon = (ImageView) findViewById(R.id.imageViewShareIcon);

		listView = (ListView) findViewById(R.id.listView);
		LayoutInflater inflater = LayoutInflater.from(this);
		View head = inflater.inflate(R.layout.yzmm_activity_special_detail_head,
				null);
		View contentView = head.findViewById(R.id.viewContent);
		// The cast requires viewContent's parent in the head layout to be a LinearLayout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		// The header content takes a quarter of the screen height; for example, 1920 px gives 480
		// px, with the fraction truncated.
		lp.height = (int) (StringUtils.getScreenHeight(this) * 0.25);
		contentView.setLayoutParams(lp);

		faceImage = (ImageView) head.findViewById(R.id.imageViewFace);
		titleView = (TextView) head.findViewById(R.id.textViewSepecialTitle);
		summaryView = (TextView) head.findViewById(R.id.textViewSummary);
		// The header is added before setAdapter, because ListView on older Android versions
		// rejects headers added after an adapter is set.
		listView.addHeaderView(head);

		adapter = new ArticleAdapter(this);
		listView.setAdapter(adapter);
	}
}
