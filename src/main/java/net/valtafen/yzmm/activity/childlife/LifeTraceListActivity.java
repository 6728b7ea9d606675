/*
 * Shows a child's growth records in a list that can be refreshed and paged, with audio and video
 * playback and deletion after a long-press confirm. Queries go out through loadLifeTrace with a
 * QueryLifeTraceCallback carrying the refresh flag, and dispatchMessage expects MSG_QUERY_SUCCESS
 * to carry the response and that flag. Deletes are sent by deleteTrace with this activity as the
 * callback; on success, the trace whose id equals selectedTraceId is dropped from the adapter.
 * Voice play state is copied onto every trace with a matching URL.
 */
package net.valtafen.yzmm.activity.childlife;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter.ShareAdapter;
import net.valtafen.yzmm.childlife.LifeTraceAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.DeleteLifeTraceReqData;
import net.valtafen.yzmm.bean.req.QueryLifeTraceReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryLifeTraceResp;
import net.valtafen.yzmm.bean.vo.LifeTrace;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.view.MyListView;

public class LifeTraceListActivity extends BaseActivity {

	LifeTraceAdapter adapter;

	private String childId;

	MyListView listView;
	/**
	 * Id of the trace to remove once a delete succeeds; if it is null, the success message removes
	 * nothing.
	 */
	String selectedTraceId;

	private static final int MSG_TRACE_DELETED = defaultValue++;

	private static final int MSG_VOICE_STOPPED = defaultValue++;

	private static final int MSG_VOICE_COMPLETED = defaultValue++;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_lifetrace_list);

		initViews();
		bindListeners();
		initData();
	}

	public void initViews() {
		listView = (MyListView) findViewById(R.id.listView);

		adapter = new LifeTraceAdapter(this);
		listView.setAdapter(adapter);
	}

	public void bindListeners() {
		setBackClickListener(new FinishClickListener(this));

		listView.setRefreshListener(new LifeTraceListRefreshListener(this));
	}

	protected void initData() {
		// childId is read here, before the refresh below, because loadLifeTrace puts it into every
		// query.
		childId = getIntent().getStringExtra("childId");

		setTitleText("成长");

		// Replaces the adapter created in initViews before the first refresh.
		adapter = new LifeTraceAdapter(this);
		listView.setAdapter(adapter);
		listView.refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// Only delete replies are handled here; list queries use QueryLifeTraceCallback instead.
		if ("deleteLifeTrace".equals(resp.getKey())) {

			hideWaiting();

			if (resp.isOk()) {
				sendMessage(MSG_TRACE_DELETED);
			} else {
				sendMessage(MSG_DELETE_FAILED);
			}
		}

		return false;
	}

	@Override
	public void dispatchMessage(int action, Object... params) {
		if (LifeTraceAdapter.ACTION_OPEN_TRACE == action) {
			// 打开档案时不做处理
		} else if (LifeTraceAdapter.ACTION_LONG_PRESS == action) {
			LifeTrace trace = (LifeTrace) params[0];
			new ConfirmDialog(this, "删除成长档案", " 您是否要删除本条成长档案？", "确定删除",
					new LifeTraceClickListener(this, trace), "我再想想", null)
					.show();

		} else if (MSG_QUERY_SUCCESS == action) {
			QueryLifeTraceResp resp = (QueryLifeTraceResp) params[0];
			// params[1] tells a full refresh, which replaces the list, apart from a next-page
			// load, which appends to it.
			boolean refresh = (Boolean) params[1];
			if (refresh) {
				adapter.setTraces(resp.getTraceList());
				listView.onRefreshComplete();
			} else {
				adapter.addTraces(resp.getTraceList());
				listView.onLoadMoreComplete();
			}

			adapter.notifyDataSetChanged();
		} else if (MSG_VOICE_PLAYING == action) {
			String voiceUrl = (String) params[0];
			// Voice state 1 marks playing; both stopped and completed set state 2.
			updateVoiceState(voiceUrl, 1);
		} else if (MSG_VOICE_STOPPED == action) {
			String voiceUrl = (String) params[0];
			updateVoiceState(voiceUrl, 2);
		} else if (MSG_VOICE_COMPLETED == action) {
			String voiceUrl = (String) params[0];
			updateVoiceState(voiceUrl, 2);
		} else if (ShareAdapter.ACTION_SHARE_RANGE_EDIT == action) {
			LifeTrace trace = (LifeTrace) params[0];
			// The share-range action starts the trace's audio, and the video action starts its
			// video.
			playAudio(trace.getVoiceUrl());
		} else if (ShareAdapter.ACTION_VIDEO_CLICK == action) {
			LifeTrace trace = (LifeTrace) params[0];
			playVideo(trace.getVideoUrl());
		} else if (MSG_TRACE_DELETED == action) {
			if (selectedTraceId == null) {
				return;
			}

			for (LifeTrace trace : adapter.getTraces()) {
				if (selectedTraceId.equals(trace.getTraceId())) {
					// Stops at the first match; the loop must not continue after removing from the
					// list it is iterating.
					adapter.getTraces().remove(trace);
					break;
				}
			}

			adapter.notifyDataSetChanged();
		}
	}

	public void updateVoiceState(String voiceUrl, int voiceState) {
		// Skips the update when the list is not loaded or no URL is given.
		if (adapter.getTraces() == null || voiceUrl == null) {
			return;
		}

		// There is no break, so every trace sharing this URL gets the new state.
		for (LifeTrace trace : adapter.getTraces()) {
			if (voiceUrl.equals(trace.getVoiceUrl())) {
				trace.setVoiceState(voiceState);
			}
		}

		adapter.notifyDataSetChanged();
	}

	void loadLifeTrace(boolean refresh) {
		QueryLifeTraceReqData data = new QueryLifeTraceReqData();
		data.setChildId(childId);
		if (!refresh) {
			// A next-page load sends the adapter's last id as maxId; a refresh leaves maxId unset.
			data.setMaxId(adapter.getLastId());
		}
		BaseReq req = new BaseReq("queryLifeTrace", data);
		RequestManager.getInstance().sendRequest(this, req,
				new QueryLifeTraceCallback(this, refresh));
	}

	/**
	 * 删除成长档案
	 * 
	 * @param traceId
	 */
	void deleteTrace(String traceId) {
		DeleteLifeTraceReqData data = new DeleteLifeTraceReqData();
		data.setTraceId(traceId);
		BaseReq req = new BaseReq("deleteLifeTrace", data);
		// The reply comes back to onResponse with the key deleteLifeTrace.
		RequestManager.getInstance().sendRequest(this, req, this);
	}

}
