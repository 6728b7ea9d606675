/*
 * Shows one topic with its header details, optional vote, link list, thumbnails and a paged reply
 * list, and lets the user reply, vote and collect it. Every server call goes through
 * RequestManager with this activity as the listener. onResponse sorts the answers by request key
 * and posts a message, and dispatchMessage applies the result to the views. The loaded
 * QueryTopicDetailResp in topicDetail is the shared state that the vote holders, button states and
 * collect icons read. The header is built in initViews before initListeners binds to its views,
 * and fillTopicDetail picks the first query type before the reply list is refreshed.
 */
package net.valtafen.yzmm.activity.topic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.ShowImageActivity;
import net.valtafen.yzmm.activity.base.WebActivity;
import net.valtafen.yzmm.activity.listener.AddActivity;
import net.valtafen.yzmm.adapter4.TopicReplyAdapter;
import net.valtafen.yzmm.bean.req.AgreeTopicReplyReqData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.CommitTopicVoteReqData;
import net.valtafen.yzmm.bean.req.QueryTopicDetailReqData;
import net.valtafen.yzmm.bean.req.QueryTopicReplyListReqData;
import net.valtafen.yzmm.bean.req.UserCollectReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.CommitTopicVoteResp;
import net.valtafen.yzmm.bean.resp.QueryTopicDetailResp;
import net.valtafen.yzmm.bean.resp.QueryTopicReplyListResp;
import net.valtafen.yzmm.bean.vo.QueryType;
import net.valtafen.yzmm.bean.vo.TopicReply;
import net.valtafen.yzmm.bean.vo.VoteOption;
import net.valtafen.yzmm.dialog.SelectDialog;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.MyListView;
import net.valtafen.yzmm.view.TabHeaderTextView;

/**
 * Implements both listener interfaces itself, so each request passes this as context and listener,
 * and a single onClick compares the clicked view against stored fields to choose an action.
 */
public class TopicDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	/**
	 * Stays 0 until onCreate reads the intent; the detail, reply and vote senders skip their
	 * request while it is not positive.
	 */
	private long topicId = 0;
	private Button addReplyButton;
	private Button commitVoteButton;

	private View topicReplyView;
	private View collectView;
	private View agreeView;

	private TextView viewCountView;
	private TextView replyCountView;
	private TextView collectCountView;
	/**
	 * Page of the reply request most recently sent; dispatchMessage reads it to choose between
	 * replacing the list (page 1) and appending (pages above 1).
	 */
	private int pageNo;
	/**
	 * Last page that returned at least one reply; an empty page leaves it unchanged.
	 */
	int loadedPageNo;
	private ImageView collectIconView;
	private ImageView shareIconView;

	/**
	 * Null until the first successful detail response; the holders, vote and collect code check it
	 * before use.
	 */
	QueryTopicDetailResp topicDetail;
	/**
	 * Filter sent with each reply request; fillTopicDetail sets it to the first entry of the
	 * topic's query type list.
	 */
	QueryType queryType;

	private LayoutInflater inflater;
	MyListView listView;
	TabHeaderTextView tabHeaderView;
	public TextView nickNameView;
	public TextView postTimeView;

	private View userInfoView;
	private View quanNameView;

	private TextView quanNameTextView;
	private TextView voteTitleView;
	LinearLayout voteDetailLayout;
	private TextView summaryView;
	private TextView topicNameView;
	private LinearLayout urlsLayout;

	private BitmapUtils bitmapUtils;
	ImageView faceImageView;
	public ImageView headImage;
	public ImageView[] imageViews;
	private View contentView;
	private View voteLayout;

	// 是否从圈子进入，从圈子进入时不显示圈子名
	private boolean fromQuan = true;

	TopicReplyAdapter replyAdapter;

	/**
	 * One holder per rendered vote option, in display order; fillTopicDetail rebuilds it, and
	 * selection, id joining and bar sizing all walk it.
	 */
	ArrayList<VoteOptionHolder> voteHolders = new ArrayList<TopicDetailActivity.VoteOptionHolder>();

	BroadcastReceiver resultReceiver = new TopicReplyReceiver(this);

	/**
	 * The context is cast to Activity, so passing any other Context throws ClassCastException; the
	 * id travels as a long under "id" and the flag under "isFromQuan".
	 */
	public static void startForResult(Context context, long id, int requestCode, boolean fromQuan) {
		Intent intent = new Intent(context, TopicDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("isFromQuan", fromQuan);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * Shorthand for startForResult with fromQuan fixed to true.
	 */
	public static void start(Context context, long id, int requestCode) {
		startForResult(context, id, requestCode, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_topic_detail);
		inflater = LayoutInflater.from(this);
		bitmapUtils = new BitmapUtils(this);

		// The id may arrive as a long extra or as a string extra under the same key; reading it as
		// a long gives 0 when it is absent or not a long.
		topicId = getIntent().getLongExtra("id", 0);
		fromQuan = getIntent().getBooleanExtra("isFromQuan", true);
		try {
			// Falls back to parsing the string form only when no long id was found; a missing or
			// non-numeric string throws, the exception is caught, and topicId stays 0 so no
			// request is sent.
			if (topicId == 0) {
				topicId = Long.parseLong(getIntent().getStringExtra("id"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// initViews creates the header views and replyAdapter, which initListeners and the scroll
		// listener below both need, so this order must hold.
		initViews();
		initListeners();
		showLoading(null, null);
		loadTopicDetail();

		// Pauses the adapter's image loading while the list is scrolled and while it is flung (the
		// two true flags).
		listView.setOnScrollListener(new PauseOnScrollListener(replyAdapter.getImageLoader(), true, true, listView));

		registerReceiver(resultReceiver, new IntentFilter(
				"net.valtafen.yzmm.SEND_SUCCESS_ACTION"));
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; without it the receiver would leak once the
		// activity is gone.
		unregisterReceiver(resultReceiver);
		super.onDestroy();
	}

	/**
	 * Colors for the vote bars and counts, picked by option position modulo the array length; with
	 * twelve entries the thirteenth option (index 12) reuses the first color.
	 */
	private int[] voteColors = new int[] { -35981, -21217, -6759149, -12077463, -13060611, -5863966, -1606927,
			-1811063, -12417327, -926904, -35006, -8526448 };

	/**
	 * Wraps one inflated vote row; checked is local UI state that reaches the server only when
	 * commitVote joins the checked ids.
	 */
	class VoteOptionHolder implements View.OnClickListener {
		View root;
		TextView optionNameView;
		View lengthBar;
		TextView optionNumView;
		View checkIcon;
		VoteOption option;
		boolean checked = false;

		/**
		 * Redraws name and count from option; once the topic is marked as voted the check icon is
		 * hidden, otherwise its drawable follows checked. Returns itself for chaining.
		 */
		public VoteOptionHolder refresh() {
			if (option != null) {
				optionNameView.setText(option.getOptionName());
				optionNumView.setText("" + option.getOptionNum());
				if (topicDetail != null && topicDetail.getIsUserVote() == 1) {
					checkIcon.setVisibility(View.GONE);
				}
				else if (checked) {
					checkIcon.setBackgroundResource(R.drawable.yzmm_icon_check_red_yes);
				}
				else {
					checkIcon.setBackgroundResource(R.drawable.yzmm_icon_check_red_no);
				}
			}

			return this;
		}

		/**
		 * Replaces the option and redraws; onVoteCommitted calls it again with the server's
		 * updated option, so counts refresh without new rows.
		 */
		public VoteOptionHolder bindOption(VoteOption option) {
			this.option = option;
			root.setOnClickListener(this);
			refresh();
			return this;
		}

		@Override
		public void onClick(View v) {
			// After the user has voted, taps are ignored and no selection can change.
			if (topicDetail != null && topicDetail.getIsUserVote() == 1)
				return;

			// Toggles first and redraws, then lets clearOtherSelections decide whether other rows
			// must be unchecked.
			checked = !checked;
			refresh();

			clearOtherSelections(this);
		}
	}

	/**
	 * Unchecks every other row only when the tapped row is now checked and duplicateVote is not 0,
	 * or no topic is loaded; with duplicateVote 0 it returns at once, so several rows can stay
	 * checked.
	 */
	public void clearOtherSelections(VoteOptionHolder curHolder) {
		if (voteHolders == null || (topicDetail != null && topicDetail.getDuplicateVote() == 0)) {
			return;
		}
		if (curHolder.checked) {
			for (VoteOptionHolder each : voteHolders) {
				if (each != curHolder && each.checked) {
					each.checked = false;
					each.refresh();
				}
			}
		}
	}

	/**
	 * Joins the option ids of checked rows with "|" in display order, e.g. rows with ids 11, 12,
	 * 13, 14 where the second and fourth are checked give "12|14"; no checked row gives an empty
	 * string, which commitVote rejects.
	 */
	public String getSelectedOptionIds() {
		if (voteHolders != null) {
			StringBuffer result = new StringBuffer();
			for (int i = 0; i < voteHolders.size(); i++) {
				if (voteHolders.get(i).checked) {
					if (result.length() > 0) {
						result.append("|");
					}
					result.append(voteHolders.get(i).option.getOptionId());
				}
			}

			return result.toString();
		}

		return null;
	}

	/**
	 * Sizes each option's bar in proportion to the holder that ReplyOptionComparator ranks
	 * highest, over the screen width less 110dp.
	 */
	public void updateVoteBars() {
		if (voteHolders != null && voteHolders.size() != 0) {
			VoteOptionHolder maxVoteOption = Collections.max(voteHolders, new ReplyOptionComparator(this));
			// For example, on a 1080px screen at density 3 the usable width is 1080 - 330 = 750px.
			float optionLayoutWidth = StringUtils.screenWidth(this) - StringUtils.dpToPx(this, 110);
			int i = 0;
			for (VoteOptionHolder each : voteHolders) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) each.lengthBar.getLayoutParams();
				// A zero count is drawn as a 1dp bar rather than a zero-width one.
				if (each.option.getOptionNum() == 0) {
					layoutParams.width = StringUtils.dpToPx(this, 1);
				}
				else {
					// Float math, then an int cast: with 750px available, 30 votes against a top
					// count of 60 give 30 * 750 / 60 = 375px.
					layoutParams.width = (int) (each.option.getOptionNum() * optionLayoutWidth / maxVoteOption.option
							.getOptionNum());
				}
				each.lengthBar.setLayoutParams(layoutParams);
				each.lengthBar.setBackgroundColor(voteColors[i % voteColors.length]);
				each.optionNumView.setTextColor(voteColors[i % voteColors.length]);
				i++;
			}
		}
	}

	/**
	 * Wraps one link row; a tap opens WebActivity only when the item has a non-empty URL.
	 */
	class UrlItemHolder implements View.OnClickListener {
		View root;
		TextView titleView;
		QueryTopicDetailResp.URLItem urlItem;

		public UrlItemHolder refreshText() {
			if (urlItem != null) {
				titleView.setText(urlItem.getUrlTitle());
			}
			return this;
		}

		public UrlItemHolder bindUrlItem(QueryTopicDetailResp.URLItem urlItem) {
			this.urlItem = urlItem;
			root.setOnClickListener(this);
			refreshText();
			return this;
		}

		@Override
		public void onClick(View v) {
			if (urlItem != null && !StringUtils.isEmpty(urlItem.getUrl())) {
				WebActivity.startWithUrl(TopicDetailActivity.this, urlItem.getUrl());
			}
		}
	}

	/**
	 * Pushes topicDetail into every header section and does nothing before a successful detail
	 * load; each list section removes its old rows first, so a second call after a reload does not
	 * duplicate views.
	 */
	public void fillTopicDetail() {
		if (topicDetail != null) {

			// 圈子显示和跳转
			if (fromQuan || topicDetail.getQuanId() <= 0) {
				quanNameView.setVisibility(View.GONE);
			}
			else {
				quanNameView.setVisibility(View.VISIBLE);
				quanNameTextView.setText(topicDetail.getQuanName());
				// The click listener is attached only in this branch, so the circle case in
				// onClick runs only once topicDetail is loaded.
				quanNameView.setOnClickListener(this);
			}
			// A positive account id shows the poster row with time, name and avatar, and makes
			// avatar and name clickable for that account; otherwise the row is hidden.
			if (topicDetail.getAccId() > 0) {
				userInfoView.setVisibility(View.VISIBLE);

				// new Date reads the creation time as epoch milliseconds, shown as month-day
				// hour:minute.
				postTimeView.setText(DateUtils.formatDate(new Date(topicDetail.getCreateTime()), "MM-dd HH:mm"));
				nickNameView.setText(topicDetail.getNickName());
				if (!StringUtils.isEmpty(topicDetail.getHeadImg())) {
					bitmapUtils.display(headImage, topicDetail.getHeadImg());
				}
				topicNameView.setText(topicDetail.getTopicName());

				bindClick(headImage, "" + topicDetail.getAccId(), null);
				bindClick(nickNameView, "" + topicDetail.getAccId(), null);

				// The thumbnail area is hidden first and shown again only when a small picture URL
				// exists; the two branches load it with different callback classes.
				contentView.setVisibility(View.GONE);
				if (StringUtils.isEmpty(topicDetail.getTopicSmallUrl())) {
					contentView.setVisibility(View.GONE);
				}
				else {
					contentView.setVisibility(View.VISIBLE);
					bitmapUtils.display(faceImageView, topicDetail.getTopicSmallUrl(), new TopicPhotoLoadCallback(this));
				}
			}
			else {
				userInfoView.setVisibility(View.GONE);
				if (StringUtils.isEmpty(topicDetail.getTopicSmallUrl())) {
					contentView.setVisibility(View.GONE);
				}
				else {
					contentView.setVisibility(View.VISIBLE);
					bitmapUtils.display(faceImageView, topicDetail.getTopicSmallUrl(), new TopicPicLoadCallback(this));
				}
			}
			summaryView.setText(StringUtils.nullToEmpty(topicDetail.getTopicRemark()));
			viewCountView.setText("" + topicDetail.getTopicView());
			collectCountView.setText("" + topicDetail.getTopicCollect());
			replyCountView.setText("" + topicDetail.getTopicReply());

			// Rebuilt from scratch on each fill; a missing or empty list hides the area.
			if (topicDetail.getUrlList() != null && topicDetail.getUrlList().size() > 0) {
				urlsLayout.setVisibility(View.VISIBLE);
				urlsLayout.removeAllViews();
				for (QueryTopicDetailResp.URLItem each : topicDetail.getUrlList()) {
					UrlItemHolder holder = createUrlHolder().bindUrlItem(each);
					urlsLayout.addView(holder.root);
				}
			}
			else {
				urlsLayout.setVisibility(View.GONE);
			}

			// The vote section appears only when isVote is 1 and there is at least one option;
			// clearing voteHolders along with the rows keeps the list in step with what is shown,
			// and drops any earlier unsent selection.
			if (topicDetail.getIsVote() == 1 && topicDetail.getVoteDetail() != null
					&& topicDetail.getVoteDetail().size() > 0) {
				voteLayout.setVisibility(View.VISIBLE);
				voteDetailLayout.removeAllViews();
				voteHolders.clear();
				voteTitleView.setText(StringUtils.nullToEmpty(topicDetail.getVoteTitle()));
				for (VoteOption each : topicDetail.getVoteDetail()) {
					VoteOptionHolder holder = createVoteHolder().bindOption(each);
					voteDetailLayout.addView(holder.root);
					voteHolders.add(holder);
				}
			}
			else {
				voteLayout.setVisibility(View.GONE);
			}

			// 提交投票按钮状态
			if (topicDetail.getIsUserVote() == 1) {
				commitVoteButton.setEnabled(false);
				commitVoteButton.setText("\u5df2\u6295\u7968");
				commitVoteButton.setTextColor(0xFFCCCCCC);

				commitVoteButton.setBackgroundResource(R.drawable.button_commit_vote_grey);
			}
			else {
				commitVoteButton.setEnabled(true);
				commitVoteButton.setText("\u63d0\u4ea4\u6295\u7968");
				commitVoteButton.setTextColor(0xFF00C19A);

				commitVoteButton.setBackgroundResource(R.drawable.button_commit_vote);
			}

			// 回复帖子的按钮是否可用
			addReplyButton.setEnabled(true);
			// Replying is enabled only when isReply is 1; the server may also supply the button
			// text, otherwise the layout's text stays.
			if (topicDetail.getIsReply() == 1) {
				addReplyButton.setEnabled(true);
			}
			else {
				addReplyButton.setEnabled(false);
			}

			if (!StringUtils.isEmpty(topicDetail.getReplyButtonText())) {
				addReplyButton.setText(topicDetail.getReplyButtonText());
			}
			// Runs after the holders are rebuilt, since bar sizes are computed from them.
			updateVoteBars();
			updateCollectState();

			showImages();

			// Tab titles follow the query type list in order; the first type becomes the reply
			// filter, and startRefresh begins the list's refresh, handled by the listener set in
			// initListeners.
			if (topicDetail.getQueryTypeList() != null && topicDetail.getQueryTypeList().size() > 0) {
				ArrayList<String> tabNames = new ArrayList<String>();
				for (int i = 0; i < topicDetail.getQueryTypeList().size(); i++) {
					tabNames.add(topicDetail.getQueryTypeList().get(i).getQueryTypeName());
				}
				tabHeaderView.setTitles(tabNames);
				queryType = topicDetail.getQueryTypeList().get(0);
				listView.startRefresh();
			}
		}
	}

	/**
	 * Sets the activity result on each call, so the caller sees the latest collect state:
	 * RESULT_OK while collected, and idSlot88 with the topic id under "id" when not.
	 */
	public void updateCollectState() {
		if (topicDetail != null) {
			if (topicDetail.getIsUserCollect() == 1) {
				setResult(RESULT_OK);
				collectIconView.setImageResource(R.drawable.yzmm_item_topic_collect_yes);
				shareIconView.setImageResource(R.drawable.yzmm_article_detail_title_liked);
			}
			else {
				Intent intent = new Intent();
				intent.putExtra("id", topicId);
				setResult(idSlot88, intent);

				collectIconView.setImageResource(R.drawable.yzmm_item_topic_collect);
				shareIconView.setImageResource(R.drawable.yzmm_article_detail_title_like);
			}
		}
	}

	/**
	 * Inflates a link row without a parent; bindUrlItem must follow before the row is used.
	 */
	UrlItemHolder createUrlHolder() {
		View item = inflater.inflate(R.layout.yzmm_item_topic_url, null);
		UrlItemHolder holder = new UrlItemHolder();
		holder.root = item;
		holder.titleView = (TextView) item.findViewById(R.id.textViewInfo);

		return holder;
	}

	/**
	 * Fills every view field before returning, since bindOption, refresh and onClick use them all.
	 */
	VoteOptionHolder createVoteHolder() {
		View item = inflater.inflate(R.layout.yzmm_vote, null);
		VoteOptionHolder holder = new VoteOptionHolder();
		holder.root = item;
		holder.optionNameView = (TextView) item.findViewById(R.id.textViewOptionName);
		holder.lengthBar = item.findViewById(R.id.viewOptionLength);

		holder.optionNumView = (TextView) item.findViewById(R.id.textViewOptionNum);
		holder.checkIcon = item.findViewById(R.id.viewIsCheck);

		return holder;
	}

	/**
	 * Builds the list header and keeps its views in fields; it must run before fillTopicDetail or
	 * initListeners touch those fields.
	 */
	public View createHeaderView() {
		View headerView = inflater.inflate(R.layout.yzmm_activity_topic_detail_head, null);
		tabHeaderView = (TabHeaderTextView) headerView.findViewById(R.id.tabHeaderTextView);
		quanNameView = headerView.findViewById(R.id.viewQuanName);
		quanNameTextView = (TextView) headerView.findViewById(R.id.textViewQuanName);
		userInfoView = headerView.findViewById(R.id.viewUserInfo);
		commitVoteButton = (Button) headerView.findViewById(R.id.buttonCommit);

		topicReplyView = headerView.findViewById(R.id.viewTopicReply);
		collectView = headerView.findViewById(R.id.viewCollect);

		collectIconView = (ImageView) headerView.findViewById(R.id.imageViewCollectIcon);

		viewCountView = (TextView) headerView.findViewById(R.id.textViewTopicView);
		replyCountView = (TextView) headerView.findViewById(R.id.textViewTopicReply);
		collectCountView = (TextView) headerView.findViewById(R.id.textViewTopicCollect);

		headImage = (ImageView) headerView.findViewById(R.id.imageViewHeadImg);
		nickNameView = (TextView) headerView.findViewById(R.id.textViewUserName);
		postTimeView = (TextView) headerView.findViewById(R.id.textViewPostTime);

		voteLayout = headerView.findViewById(R.id.viewVote);
		urlsLayout = (LinearLayout) headerView.findViewById(R.id.viewUrls);

		contentView = headerView.findViewById(R.id.viewContent);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		// The thumbnail strip is a quarter of the screen width tall, e.g. 270px on a 1080px
		// screen.
		layoutParams.height = StringUtils.screenWidth(this) / 4;
		contentView.setLayoutParams(layoutParams);
		faceImageView = (ImageView) headerView.findViewById(R.id.imageViewFace);

		voteDetailLayout = (LinearLayout) headerView.findViewById(R.id.viewVoteDetail);
		voteTitleView = (TextView) headerView.findViewById(R.id.textViewVoteTitle);
		summaryView = (TextView) headerView.findViewById(R.id.textViewSummary);
		topicNameView = (TextView) headerView.findViewById(R.id.textViewTopicName);

		// There are nine fixed thumbnail slots. showImages never fills more than nine.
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

		return headerView;
	}

	/**
	 * The key string must match its branch in onResponse, which routes the answer.
	 */
	public void loadTopicDetail() {
		if (topicId > 0) {
			QueryTopicDetailReqData reqData = new QueryTopicDetailReqData();
			BaseReq req = new BaseReq("queryTopicDetail", reqData);
			reqData.setTopicId(topicId);
			RequestManager.getInstance().sendRequest(this, req, this);
		}
	}

	/**
	 * Stores the page in the field before sending, so the response handler can tell a first page
	 * from a later one; the current queryType is sent as the filter.
	 */
	public void loadReplies(int pageNo) {
		if (topicId > 0) {
			this.pageNo = pageNo;
			QueryTopicReplyListReqData reqData = new QueryTopicReplyListReqData();
			BaseReq req = new BaseReq("queryTopicReplyList", reqData);
			reqData.setTopicId(topicId);
			reqData.setPageNo(this.pageNo);
			reqData.setQueryType(queryType);
			RequestManager.getInstance().sendRequest(this, req, this);
		}
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		hideWaiting();
		if ("queryTopicDetail".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(idSlot27, resp);
			}
			else {
				sendMessage(idSlot26, resp);
			}
		}
		else if ("queryTopicReplyList".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(idSlot32, resp);
			}
			else {
				sendMessage(idSlot30);
				sendNoticeMessage(resp.getRespMsg());
			}
		}
		else if ("commitTopicVote".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(idSlot51, resp);
			}
			else {
				sendMessage(idSlot50);
				sendNoticeMessage(resp.getRespMsg());
			}
		}
		else if ("userCollect".equals(resp.getKey())) {
			if (resp.isOk()) {
				if (topicDetail != null) {
					// The local flag changes before the message is posted, so updateCollectState
					// reads the new value.
					topicDetail.setIsUserCollect(1);
				}
				sendMessage(idSlot58, resp);
			}
			else {
				sendMessage(idSlot57);
				sendNoticeMessage(resp.getRespMsg());
			}
		}
		else if ("userCancelCollect".equals(resp.getKey())) {
			if (resp.isOk()) {
				if (topicDetail != null) {
					topicDetail.setIsUserCollect(0);
				}
				sendMessage(idSlot58, resp);
			}
			else {
				sendMessage(idSlot57);
				sendNoticeMessage(resp.getRespMsg());
			}
		}
		return false;
	}

	@Override
	public void dispatchMessage(int what, Object... objs) {
		if (what == idSlot58) {
			updateCollectState();
		}

		else if (what == idSlot51) {
			onVoteCommitted((CommitTopicVoteResp) objs[0]);
		}
		else if (what == idSlot27) {
			// The detail must be stored before fillTopicDetail and showOperate read it.
			topicDetail = (QueryTopicDetailResp) objs[0];
			replyAdapter.setAccountId(topicDetail.getAccId());
			fillTopicDetail();

			hideLoading();
			showOperate(topicDetail.getOperateList());
		}

		else if (what == idSlot26) {
			showLoadError(((BaseResp) objs[0]).getRespMsg(), new TopicDetailClickListener(this));
		}
		else if (what == idSlot30) {
			// A failed reply load ends the pull-to-refresh for page 1 or the load-more for later
			// pages.
			if (pageNo == 1) {
				listView.finishRefresh();
			}
			else if (pageNo > 1) {
				listView.finishLoadMore();
			}
		}
		else if (what == idSlot32) {
			QueryTopicReplyListResp resp = (QueryTopicReplyListResp) objs[0];
			ArrayList<TopicReply> replies = resp.getReplyList();

			// Page 1 replaces the adapter's list; later pages append to the list the adapter
			// already holds, and a null later page only ends load-more.
			if (pageNo == 1) {
				replyAdapter.setReplies(replies);
				listView.finishRefresh();
			}
			else if (pageNo > 1) {
				if (replies != null) {
					replyAdapter.getReplies().addAll(replies);
				}
				listView.finishLoadMore();
			}
			replyAdapter.notifyDataSetChanged();
			// loadedPageNo advances only on a non-empty page, e.g. if page 3 comes back empty it
			// stays 2.
			if (replies != null && replies.size() > 0) {
				loadedPageNo = pageNo;
			}
		}

		else if (what == TopicReplyAdapter.ITEM_CLICK) {
			TopicReplyDetailActivity.launch(this, ((TopicReply) objs[0]).getReplyId(), true);
		}
		else if (what == TopicReplyAdapter.AGREE_CLICK) {
			agreeReply((TopicReply) objs[0]);
		}
		else if (what == TopicReplyAdapter.REPLY_CLICK) {
			TopicReplyDetailActivity.launch(this, ((TopicReply) objs[0]).getReplyId(), true, true);
		}
		else if (what == TopicReplyAdapter.IMAGE_CLICK) {
			showReplyImages((TopicReply) objs[0], (Integer) objs[1]);
		}
		else if (what == TopicReplyAdapter.ITEM_LONG_CLICK) {
			// A long press offers one action through ReplyMenuListener, which receives the pressed
			// reply.
			final TopicReply reply = (TopicReply) objs[0];
			SelectDialog selectDialog = new SelectDialog(this, "\u64cd\u4f5c", new String[] { "\u590d\u5236\u56de\u5e16" }, new ReplyMenuListener(
					this, reply));

			selectDialog.show();
		}
	}

	/**
	 * Sends an agree request for the reply's id; a null reply is ignored.
	 */
	public void agreeReply(TopicReply reply) {
		if (reply != null) {
			AgreeTopicReplyReqData reqData = new AgreeTopicReplyReqData();
			BaseReq req = new BaseReq("agreeTopicReply", reqData);
			reqData.setReplyId(reply.getReplyId());
			RequestManager.getInstance().sendRequest(this, req, this);
		}
	}

	/**
	 * Builds parallel lists for the viewer: each image URL, passed through
	 * YzmmAppUtils.passThrough, is paired with the same reply text, and index selects the starting
	 * image.
	 */
	public void showReplyImages(TopicReply reply, int index) {
		if (reply.getImgList() == null || reply.getImgList().size() == 0) {
			return;
		}
		ArrayList<String> urls = new ArrayList<String>();
		ArrayList<String> contents = new ArrayList<String>();

		for (int i = 0; i < reply.getImgList().size(); i++) {
			urls.add(YzmmAppUtils.passThrough(reply.getImgList().get(i)));
			contents.add(reply.getReplyContent());
		}
		ShowImageActivity.start(this, urls, contents, index);
	}

	/**
	 * The topic is marked voted first, so the rebinding below hides every check icon; each shown
	 * option whose id matches one in the response is rebound to the new data, and options absent
	 * from the response keep their old counts.
	 */
	public void onVoteCommitted(CommitTopicVoteResp resp) {
		if (resp == null || resp.getVoteDetail() == null || voteHolders == null) {
			return;
		}
		if (topicDetail != null) {
			topicDetail.setIsUserVote(1);
		}

		for (VoteOptionHolder each : voteHolders) {
			for (VoteOption eachOption : resp.getVoteDetail()) {
				if (each.option.getOptionId().equals(eachOption.getOptionId())) {
					each.bindOption(eachOption);
				}
			}
		}

		commitVoteButton.setEnabled(false);
		commitVoteButton.setTextColor(0xFFCCCCCC);

		commitVoteButton.setBackgroundResource(R.drawable.button_commit_vote_grey);
		commitVoteButton.setText("\u5df2\u6295\u7968");

		// Bars are resized from the new counts.
		updateVoteBars();
	}

	/**
	 * Must run before initListeners, which attaches listeners to the views found here and in the
	 * header.
	 */
	public void initViews() {
		listView = (MyListView) findViewById(R.id.listView);

		addReplyButton = (Button) findViewById(R.id.buttonAdd);
		agreeView = findViewById(R.id.viewAgree);

		shareIconView = (ImageView) findViewById(R.id.imageViewShareIcon);

		listView.addHeaderView(createHeaderView());
		replyAdapter = new TopicReplyAdapter(this);
		listView.setAdapter(replyAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 登录状态变更时重新加载帖子详情
		boolean newFlag = SavePrefs.loadGlobalData(this);
		if (loginFlag ^ newFlag) {
			loadTopicDetail();
		}
		loginFlag = newFlag;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Hides all slots first so thumbnails from an earlier fill do not linger; it expects
	 * topicDetail to be non-null, as fillTopicDetail ensures.
	 */
	public void showImages() {

		for (ImageView item : imageViews) {
			item.setVisibility(View.GONE);
		}

		if (topicDetail.getImgList() == null) {
			return;
		}
		int imgCount = topicDetail.getImgList().size();
		if (imgCount == 0) {
			return;
		}
		for (int i = 0; i < imgCount && i < 9; i++) {
			loadImage(topicDetail.getImgList(), i);
		}
	}

	/**
	 * Shows, sizes and loads the slot at index from a thumbnail URL, and attaches a click listener
	 * that gets the full list and the index.
	 */
	public void loadImage(ArrayList<String> imgList, int index) {
		imageViews[index].setVisibility(View.VISIBLE);
		sizeImageView(imageViews[index]);

		bitmapUtils.display(imageViews[index], YzmmAppUtils.toThumbnailUrl(imgList.get(index)));
		imageViews[index].setOnClickListener(new TopicImageClickListener(this, imgList, index));
	}

	public void sizeImageView(View view) {
		// Three square thumbnails per row: the screen width less 30dp, divided by 3, e.g. (1080 -
		// 90) / 3 = 330px each on a 1080px screen at density 3.
		int viewLen = (int) ((getScreenWidth() - StringUtils.dpToPx(TopicDetailActivity.this, 30)) / 3.0F);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		layoutParams.width = viewLen;
		layoutParams.height = viewLen;
		view.setLayoutParams(layoutParams);
	}

	/**
	 * The views used here come from initViews and createHeaderView, so both must have run.
	 */
	public void initListeners() {
		bindBackButton();
		summaryView.setOnLongClickListener(new TopicDetailLongClickListener(this));

		tabHeaderView.setOnTabSelectedListener(new TopicDetailTabListener(this));
		setTitleBarClickListener(new TopicDetailReplyClickListener(this));
		bindClickListener(topicReplyView);
		bindClickListener(addReplyButton);
		bindClickListener(commitVoteButton);
		bindClickListener(collectView);
		bindClickListener(agreeView);
		listView.setOnRefreshListener(new TopicDetailRefreshListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v == addReplyButton) {
			addReply();
		}
		else if (v == commitVoteButton) {
			commitVote();
		}
		else if (v == collectView || v == agreeView) {
			toggleCollect();
		}
		else if (v == topicReplyView) {
			scrollToReplies();
		}
		else if (v == quanNameView) {
			// 跳转到圈子页面
			QuanDetailActivity.start(this, topicDetail.getQuanId());
			return;
		}
	}

	/**
	 * Without login, the login screen opens with its own request code; otherwise AddActivity
	 * opens, and a RESULT_OK for idSlot64 refreshes the reply list in onActivityResult.
	 */
	public void addReply() {
		if (!loginFlag) {
			startLoginForResult(3);
		}
		else {
			Intent intent = new Intent(this, AddActivity.class);
			intent.putExtra("type", "6");
			intent.putExtra("topicId", topicId);
			startActivityForResult(intent, idSlot64);
		}
	}

	private void scrollToReplies() {
		listView.setSelection(2);
	}

	/**
	 * Requires a valid topic id, then login, then at least one checked option; the request data is
	 * signed after its fields are set and before it is sent.
	 */
	public void commitVote() {
		if (topicId > 0) {
			if (!this.loginFlag) {
				startLoginForResult(1);
			}
			else {
				String optionIds = getSelectedOptionIds();
				if (StringUtils.isEmpty(optionIds)) {
					sendNoticeMessage("\u8bf7\u9009\u62e9\u6295\u7968\u9879");
					return;
				}
				CommitTopicVoteReqData reqData = new CommitTopicVoteReqData();
				BaseReq req = new BaseReq("commitTopicVote", reqData);
				reqData.setTopicId(topicId);
				reqData.setOptionId(optionIds);

				YzmmAppUtils.signRequest(reqData);

				RequestManager.getInstance().sendRequest(this, req, this);
			}
		}
	}

	/**
	 * Chooses cancel or collect from the current local flag; onResponse flips that flag only when
	 * the server accepts.
	 */
	public void toggleCollect() {
		if (topicDetail != null) {
			if (!this.loginFlag) {
				startLoginForResult(2);
			}
			else {
				UserCollectReqData reqData = new UserCollectReqData();
				BaseReq req;
				if (topicDetail.getIsUserCollect() == 1) {
					req = new BaseReq("userCancelCollect", reqData);
				}
				else {
					req = new BaseReq("userCollect", reqData);
				}
				reqData.setCollectType(0);
				reqData.setObjectId(topicId);
				RequestManager.getInstance().sendRequest(this, req, this);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (idSlot69 == requestCode) {
			if (resultCode == idSlot88) {
				long deletedId = data.getLongExtra("id", 0);
				replyAdapter.removeReply(deletedId);
				replyAdapter.notifyDataSetChanged();
			}
		}
		else if (idSlot64 == requestCode) {
			if (resultCode == RESULT_OK) {
				listView.startRefresh();
			}

		}
	}

	/**
	 * Does nothing before the detail has loaded; otherwise shows a one-item dialog handled by
	 * TopicRemarkMenuListener.
	 */
	public void showTopicMenu() {
		if (topicDetail == null) {
			return;
		}
		SelectDialog selectDialog = new SelectDialog(this, "\u64cd\u4f5c", new String[] { "\u590d\u5236\u5185\u5bb9" }, new TopicRemarkMenuListener(
				this));
		selectDialog.show();
	}
}
