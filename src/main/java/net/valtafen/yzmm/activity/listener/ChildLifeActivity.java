/*
 * Shows a child's growth-record list in pages of 20, with pull-to-refresh and load-more, and opens
 * detail, media and add screens from it. onCreate parses the child from the JSON child extra and
 * closes at once if it is missing; otherwise it starts a refresh and listens for a send-success
 * broadcast. loadPage chooses a first-page or next-page callback by page number, and onResponse
 * here does nothing. dispatchMessage merges loaded pages into the adapter, keeps page in step and
 * handles adapter clicks by action code.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter.ChildLifeAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryChildLifeReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryChildLifeResp;
import net.valtafen.yzmm.bean.vo.BaByInfo;
import net.valtafen.yzmm.bean.vo.ChildLifeBean;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.view.MyListView;

public class ChildLifeActivity extends BaseActivity implements
		OnClickListener, ResponseListener {

	/**
	 * Takes the current value of the shared defaultValue counter and advances it once, when the
	 * class is initialised, so the code differs from codes drawn earlier from the same counter.
	 */
	private static final int REQUEST_DETAIL = ChildLifeActivity.defaultValue++;

	private View addButton;

	MyListView listView;
	/**
	 * Pages loaded so far: a refresh that returns rows resets it to 1, a refresh with none sets 0,
	 * and each load-more that returns rows raises it by one.
	 */
	int page = 0;

	private ChildLifeAdapter adapter;

	/**
	 * Remembered when a detail screen opens so onActivityResult knows which row to drop.
	 */
	private String selectedLifeId;

	private BaByInfo baby;

	/**
	 * Registered only when a child is loaded, and onDestroy unregisters it only then.
	 */
	BroadcastReceiver sendReceiver = new ChildLifeReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yzmm_activity_yz_childlife);

		// initViews must run first because bindListeners uses addButton and listView.
		initViews();
		bindListeners();

		String json = getIntent().getStringExtra("child");
		// A missing extra and JSON that parses to null both end the screen and leave baby null, so
		// onDestroy skips unregistering.
		if (json == null
				|| (baby = JSON.parseObject(json, BaByInfo.class)) == null) {
			finish();
		} else {
			showLoading(null, null);
			listView.startRefresh();
			registerReceiver(sendReceiver, new IntentFilter(
					"net.valtafen.yzmm.SEND_SUCCESS_ACTION"));
		}
	}

	@Override
	protected void onDestroy() {
		if (baby != null) {
			unregisterReceiver(sendReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void dispatchMessage(int what, Object... param) {
		if (what == idSlot43) {
			String id = (String) param[0];
			// These two messages set the adapter's voice state for the item with this id to 1 and
			// 2 respectively.
			adapter.setVoiceState(id, 1);
		} else if (what == idSlot44) {
			String id = (String) param[0];
			adapter.setVoiceState(id, 2);
		} else if (what == MSG_LOAD_SUCCESS) {
			boolean isRefresh = (Boolean) param[0];
			QueryChildLifeResp resp = (QueryChildLifeResp) param[1];
			ArrayList<ChildLifeBean> list = resp.getChildLifeList();

			// For example, a refresh with 20 rows replaces the list and sets page to 1, a
			// load-more with 20 more appends them and sets page to 2, and a load-more with none
			// changes neither.
			if (isRefresh) {
				listView.onRefreshComplete();
				adapter.setList(list);
				if (list != null && list.size() > 0) {
					page = 1;
				} else {
					page = 0;
				}
			} else {
				listView.onLoadMoreComplete();
				if (list != null && list.size() > 0) {
					adapter.getList().addAll(list);
					page++;
				}
			}

			adapter.notifyDataSetChanged();

			// An empty adapter after any load shows the no-records message instead of the list.
			if (adapter.getCount() == 0) {
				showLoadError("暂无成长档案数据", null);
			} else {
				hideLoading();
			}
		} else if (what == MSG_LOAD_FAILED) {
			boolean isRefresh = (Boolean) param[0];
			if (isRefresh) {
				listView.onRefreshComplete();
			} else {
				listView.onLoadMoreComplete();
			}

			if (adapter.getCount() == 0) {
				// With nothing loaded, the error view gets ChildLifeAddClickListener as its click
				// handler; if rows are already shown, a failed page only hides the loading view
				// and keeps them.
				showLoadError(null, new ChildLifeAddClickListener(this));
			} else {
				hideLoading();
			}
		} else if (what == ChildLifeAdapter.ACTION_ITEM_CLICK) {
			ChildLifeBean bean = (ChildLifeBean) param[0];
			selectedLifeId = bean.getChildLifeId();
			Intent intent = new Intent(this, ChildLifeDetailActivity.class);
			intent.putExtra("info", JSON.toJSONString(bean));
			startActivityForResult(intent, REQUEST_DETAIL);
		} else if (what == ChildLifeAdapter.ACTION_VIDEO_CLICK) {
			showImageViewer((ChildLifeBean) param[0], (Integer) param[1]);
		} else if (what == ChildLifeAdapter.ACTION_IMAGE_CLICK) {
			ChildLifeBean bean = (ChildLifeBean) param[0];
			playVideo(bean.getVideoUrl());
		} else if (what == ChildLifeAdapter.ACTION_VOICE_CLICK) {
			ChildLifeBean bean = (ChildLifeBean) param[0];
			playAudio(bean.getVoiceUrl());
		}
	}

	public void loadPage(int pageNum) {
		// Does nothing without a child; the page number is sent as a decimal string, with 20 rows
		// per page.
		if (baby != null) {
			QueryChildLifeReqData data = new QueryChildLifeReqData();
			BaseReq req = new BaseReq("queryChildLifeList", data);
			data.setChildId(baby.getChildId());
			data.setUserType("2");
			data.setPageNo(pageNum + "");
			data.setPageCount("20");
			ResponseListener responseListener;
			// Page 1 goes to the first-page callback and any other number to the next-page
			// callback, so callers choose between refresh and load-more by the number they pass.
			if (pageNum == 1) {
				responseListener = new ChildLifeFirstPageCallback(this);
			} else {
				responseListener = new ChildLifeNextPageCallback(this);
			}
			RequestManager.getInstance().sendRequest(this, req,
					responseListener);
		}
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// Results of loadPage go to the callbacks it creates, so this listener only returns false.
		return false;
	}

	public void bindListeners() {
		bindBackButton();

		addButton.setOnClickListener(this);

		listView.setRefreshListener(new ChildLifeRefreshListener(this));
	}

	public void initViews() {
		addButton = findViewById(R.id.buttonAdd);
		listView = (MyListView) findViewById(R.id.listView);
		adapter = new ChildLifeAdapter(this);
		listView.setAdapter(adapter);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK from the detail screen removes the remembered row; any other result keeps
		// the list as it is.
		if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
			adapter.removeItem(selectedLifeId);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View button) {
		if (button == addButton) {
			// The add screen gets the child's id and type 2 in its intent.
			if (baby != null) {
				Intent intent = new Intent(this, AddActivity.class);
				intent.putExtra("childId", baby.getChildId());
				intent.putExtra("type", "2");
				startActivity(intent);
			}
		}
	}
}
