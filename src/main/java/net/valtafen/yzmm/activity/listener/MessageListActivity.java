/*
 * Lists the direct messages in one message group and refreshes them after a new one is sent. The
 * group comes from a JSON extra, or arrives later through dispatchMessage after
 * queryStraightGroup. Paging runs through loadStraight, whose callbacks report back through
 * dispatchMessage with a refresh-or-more flag.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter.MessageAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryStraightData;
import net.valtafen.yzmm.bean.req.QueryStraightGroupReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryStraightResp;
import net.valtafen.yzmm.bean.vo.MessageGroup;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.MyListView;

public class MessageListActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {

	private Button addButton;


	private MessageAdapter adapter;

	MyListView listView;

	private MessageGroup messageGroup;

	/**
	 * Takes the next value of the inherited defaultValue counter, as eventGroupSet does, so the
	 * two codes differ.
	 */
	static final int  requestSend = defaultValue++;

	int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_yz_ztyz_msg_list);
		String messageGroupStr = getIntent().getStringExtra("messageGroup");
		bindViews();
		initListeners();

		// With no group, the list stays hidden until eventGroupSet supplies one.
		if (messageGroupStr != null) {
			messageGroup = JSON.parseObject(messageGroupStr, MessageGroup.class);
			listView.refresh();
		} else {
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * Asks for page 1 with page size 1 for the current school and user type "1".
	 * MessageGroupQueryCallback handles the reply.
	 */
	public void queryStraightGroup() {

		QueryStraightGroupReqData reqData = new QueryStraightGroupReqData();
		reqData.setSchoolId(YzmmAppUtils.schoolId);
		reqData.setUserType("1");
		reqData.setPageCount(1);
		reqData.setPageNo(1);

		MessageGroupQueryCallback runningTask = new MessageGroupQueryCallback(
				this);
		BaseReq req = new BaseReq("queryStraightGroup", reqData);
		RequestManager.getInstance().sendRequest(this, req, runningTask);

	}

	/**
	 * Needs messageGroup to be set. Fetches 20 messages per page. Page 1 uses the refresh
	 * callback, and any other page uses the load-more callback, which is what tells
	 * dispatchMessage whether to replace or append.
	 */
	public void loadStraight(int page) {
		QueryStraightData reqData = new QueryStraightData();
		reqData.setMsgGroupId(messageGroup.getMsgGroupId());
		reqData.setPageCount("20");
		reqData.setPageNo(page);

		BaseReq req = new BaseReq("queryStraight", reqData);
		ResponseListener listener;
		if (page == 1) {
			listener = new MessageListRefreshCallback(this);
		} else {
			listener = new MessageListLoadMoreCallback(this);
		}
		RequestManager.getInstance().sendRequest(this, req, listener);
	}

	@Override
	public void onClick(View view) {
		if (addButton == view) {
			Intent intent = new Intent(this, MessageZtyzSendActivity.class);
			intent.putExtra("messageGroup", JSON.toJSONString(messageGroup));
			// Sends the group as JSON, since the send screen needs it to build its request.
			startActivityForResult(intent, requestSend);
		}
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	public static final int eventGroupSet = defaultValue++;

	public void bindViews() {
		addButton = (Button) findViewById(R.id.buttonAdd);

		listView = (MyListView) findViewById(R.id.listView);

		adapter = new MessageAdapter(this);

		listView.setAdapter(adapter);

	}

	public void initListeners() {
		bindBackButton();
		addButton.setOnClickListener(this);
		listView.setOnRefreshListener(new MessageListRefreshListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful send triggers a reload. Without a known group, the group is fetched
		// first, and eventGroupSet then refreshes the list.
		if (requestCode == requestSend && resultCode == RESULT_OK) {
			if (messageGroup != null) {
				listView.refresh();
			}else{
				queryStraightGroup();
			}
		}
	}
		
	
	@Override
	@SuppressWarnings("unchecked")
	public void dispatchMessage(int what, Object... args) {
		// Expects exactly one MessageGroup argument. Any other count is ignored.
		if (what == eventGroupSet) {
			if (args.length == 1) {
				messageGroup = (MessageGroup) args[0];
				listView.setVisibility(View.VISIBLE);
				listView.refresh();
			}
		} else if (what == MSG_LOAD_SUCCESS) {
			boolean isRefresh = (Boolean) args[0];
			QueryStraightResp result = (QueryStraightResp) args[1];

			if (isRefresh) {
				adapter.setMessages(result.getStraightList());
				listView.onRefreshComplete();
			} else {
				adapter.getMessages().addAll(result.getStraightList());
				listView.onLoadMoreComplete();
			}

			adapter.notifyDataSetChanged();

		} else if (what == MSG_LOAD_FAILED) {
			boolean isRefresh = (Boolean) args[0];

			if (isRefresh) {
				listView.onRefreshComplete();
			} else {
				listView.onLoadMoreComplete();
			}
		}
	}

}
