/*
 * Lists the shares of the user whose id arrives in the userId extra. The list is paged through
 * MyListView's refresh and load-more, and a keyword search is optional. queryShares records the
 * requested cursor in pageMaxId and sends queryMyShares, and onResponse turns the reply into an
 * idSlot32 or idSlot30 message. dispatchMessage then either replaces the list or appends to it.
 * Adapter events also arrive through dispatchMessage and lead to the detail screen, the players,
 * the image viewer or an agreeShare request. Opening a detail screen remembers its shareId, and a
 * RESULT_OK return removes that share from the list.
 */
package net.valtafen.yzmm.activity.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.ShowImageActivity;
import net.valtafen.yzmm.activity.listener.DynamicDetailActivity;
import net.valtafen.yzmm.adapter.ShareAdapter;
import net.valtafen.yzmm.bean.req.AgreeShareReqData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryMySharesReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryMySharesResp;
import net.valtafen.yzmm.bean.vo.ShareInfo;
import net.valtafen.yzmm.dialog.SelectDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.MyListView;

/**
 * 的分享
 * 
 */
public class DynamicActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

	MyListView listView;
	private ShareAdapter adapter;
	/**
	 * Cursor from the latest successful queryMyShares reply, replaced on every such reply.
	 */
	long maxId = 0;

	private View searchButton;
	private EditText searchEditText;
	private View searchLayout;
	private Button cancelSearchButton;
	private String userId;
	private static final  int REQUEST_DETAIL = defaultValue++;
	private static final int EVENT_START_PLAY = defaultValue++;
	private static final int EVENT_PAUSE_PLAY = defaultValue++;
	private static final int EVENT_COMPLETED = defaultValue++;
	/**
	 * Id of the share last opened in detail, used to drop it from the list when the detail screen
	 * returns RESULT_OK.
	 */
	private String shareId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_myinfo_dynamic);
		userId = getIntent().getStringExtra("userId");
		findViews();
		bindListeners();

		// Needs the adapter created in findViews; image loading pauses during a fling but not
		// during a slow scroll, and scroll events still reach listView.
		listView.setOnScrollListener(new PauseOnScrollListener(adapter.getImageLoader(), false, true, listView));
		listView.refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void queryShares(long minId) {
		// Stored before sending so that dispatchMessage can tell, when the reply comes, whether it
		// was the first page (0, replace the list) or a later one (append to it).
		this.pageMaxId = minId;
		QueryMySharesReqData data = new QueryMySharesReqData();
		String keyword = getTrimmedText(searchEditText);
		// An empty keyword sends no search content, so the query covers all of this user's shares.
		if (!StringUtils.isEmpty(keyword)) {
			data.setSearchContent(keyword);
		}
		data.setQueryUserId(userId);
		BaseReq req = new BaseReq("queryMyShares", data);
		data.setMaxId(pageMaxId);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public void dispatchMessage(int actionId, Object... args) {
		if (actionId == EVENT_START_PLAY) {
			String musicId = (String) args[0];
			adapter.setVoiceState(musicId, 1);
		} else if (actionId == EVENT_PAUSE_PLAY) {
			String musicId = (String) args[0];
			adapter.setVoiceState(musicId, 2);
		} else if (actionId == EVENT_COMPLETED) {
			String musicId = (String) args[0];
			// Completion sets the same state 2 as pause, so a finished clip shows like a paused
			// one.
			adapter.setVoiceState(musicId, 2);
		} else if (actionId == idSlot32) {
			QueryMySharesResp resp = (QueryMySharesResp) args[0];
			maxId = resp.getMaxId();
			ArrayList<ShareInfo> newList = resp.getShareList();
			// A cursor of 0 marks a fresh load: the list is replaced and the refresh indicator
			// ends; otherwise the page is appended and the load-more indicator ends.
			if (pageMaxId == 0) {
				adapter.setShareList(newList);
				listView.onRefreshComplete();
			} else {
				adapter.getShareList().addAll(newList);
				listView.onLoadMoreComplete();
			}
			adapter.notifyDataSetChanged();
		} else if (actionId == idSlot30) {
			// On failure the same choice of indicator is made, so neither spinner stays running.
			if (pageMaxId == 0) {
				listView.onRefreshComplete();
			} else {
				listView.onLoadMoreComplete();
			}
		} else if (actionId == ShareAdapter.ACTION_ITEM_CLICK) {
			ShareInfo shareInfo = (ShareInfo) args[0];
			openShare(shareInfo);
		} else if (actionId == ShareAdapter.ACTION_VIDEO_CLICK) {
			ShareInfo shareInfo = (ShareInfo) args[0];
			playVideo(shareInfo.getVideoUrl());
		} else if (actionId == ShareAdapter.ACTION_VOICE_CLICK) {
			ShareInfo shareInfo = (ShareInfo) args[0];
			playAudio(shareInfo.getVoiceUrl());
		} else if (actionId == ShareAdapter.ACTION_IMAGE_CLICK) {
			ShareInfo shareInfo = (ShareInfo) args[0];
			int index = (Integer) args[1];
			showImages(shareInfo, index);
		} else if (actionId == ShareAdapter.ACTION_ITEM_LONG_CLICK) {
			final ShareInfo shareInfo = (ShareInfo) args[0];
			SelectDialog dlg = new SelectDialog(this, "操作", new String[] { "复制消息" }, new ShareCallback(
					this, shareInfo));
			dlg.show();
		} else if (actionId == ShareAdapter.ACTION_GOOD_CLICK) {
			final ShareInfo shareInfo = (ShareInfo) args[0];
			agreeShare(shareInfo);
		} else if (actionId == ShareAdapter.ACTION_REPLY_CLICK) {
			final ShareInfo shareInfo = (ShareInfo) args[0];
			openDetail(shareInfo, true);
		}
	}

	public void agreeShare(ShareInfo shareInfo) {
		// A null share sends nothing.
		if (shareInfo != null) {
			AgreeShareReqData data = new AgreeShareReqData();
			BaseReq req = new BaseReq("agreeShare", data);
			data.setMsgId(shareInfo.getShareId());
			data.setMsgType(shareInfo.getMsgType());
			data.setAgreeType("1");
			RequestManager.getInstance().sendRequest(this, req, this);
		}
	}

	public void showImages(ShareInfo data, int position) {
		// Returns without opening the viewer when the share has no images.
		if (data.getImgList() == null || data.getImgList().size() == 0) {
			return;
		}
		ArrayList<String> images = new ArrayList<String>();
		ArrayList<String> messages = new ArrayList<String>();
		// Each image is paired with the share's message, so both lists keep the same length: three
		// images give three copies of the text.
		for (int i = 0; i < data.getImgList().size(); i++) {
			images.add(YzmmAppUtils.passThrough((String) data.getImgList().get(i)));
			messages.add(data.getMessage());
		}
		ShowImageActivity.start(this, images, messages, position);
	}

	public void openShare(ShareInfo data) {
		openDetail(data, false);
	}

	public void openDetail(ShareInfo data, boolean reply) {
		shareId = data.getShareId();
		Intent it = new Intent(DynamicActivity.this, DynamicDetailActivity.class);
		// The share travels as JSON in the shareInfo extra; reply is true from the reply button
		// and false from a plain item click.
		it.putExtra("shareInfo", JSON.toJSONString(data));
		it.putExtra("reply", reply);
		startActivityForResult(it, REQUEST_DETAIL);
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// Runs for every response, whatever its key.
		hideWaiting();
		if ("queryMyShares".equals(resp.getKey())) {
			if (resp.isOk()) {
				QueryMySharesResp myResp = (QueryMySharesResp) resp;
				sendMessage(idSlot32, myResp);
			} else {
				sendNoticeMessage(resp.getRespMsg());
				// Sent after the notice so that the list's loading indicator also ends on failure.
				sendMessage(idSlot30);
			}
		}
		return false;
	}

	private long pageMaxId = 0;

	public void bindListeners() {
		bindBackButton();
		searchButton.setOnClickListener(this);
		cancelSearchButton.setOnClickListener(this);
		searchEditText.setOnEditorActionListener(new SearchActionListener(this));
		listView.setRefreshListener(new DynamicRefreshListener(this));
	}

	public void findViews() {
		listView = (MyListView) findViewById(R.id.listViewDynamic);
		searchLayout = findViewById(R.id.viewSearch);
		searchButton = findViewById(R.id.viewTitleSearchButton);
		searchEditText = (EditText) findViewById(R.id.editTextSearchKey);
		cancelSearchButton = (Button) findViewById(R.id.buttonCancelSearch);
		adapter = new ShareAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		bindBackButton();
		if (cancelSearchButton == v) {
			// Clearing the text before reloading from cursor 0 makes queryShares send no keyword,
			// which brings back the full list.
			setEditText(searchEditText, "");
			queryShares(0);
		} else if (searchButton == v) {
			// The search button only shows or hides the search bar.
			if (searchLayout.getVisibility() != View.VISIBLE) {
				searchLayout.setVisibility(View.VISIBLE);
			} else {
				searchLayout.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == REQUEST_DETAIL){
			if(resultCode == RESULT_OK){
				// RESULT_OK from the detail screen removes the share remembered in shareId.
				adapter.removeShareById(shareId);
				adapter.notifyDataSetChanged();
			}
		}
	}

}
