/*
 * Shows the pay list for the class in YzmmAppUtils.classId, with pull-to-refresh, and opens a
 * child's pay home on tap. A queryClassPayList request goes out from onResume and from each pull.
 * onResponse only sorts the reply by key and posts it as a message, and dispatchMessage then fills
 * the adapter or shows the error view. Row clicks also arrive through dispatchMessage, under
 * ClassPayListAdapter.itemClickCode.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter3.ClassPayListAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryClassPayListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryClassPayListResp;
import net.valtafen.yzmm.bean.resp.QueryClassPayListResp.Item;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class PayChildrenListActivity extends BaseActivity
		implements
			OnRefreshListener,
			OnClickListener,
			ResponseListener {

	private SwipeRefreshLayout swipeRefresh;
	private ListView listView;
	ClassPayListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_pay_y_class_list);
		// initViews must come first, because setupRefresh uses swipeRefresh, which stays null
		// until initViews assigns it.
		initViews();
		setupRefresh();
		// This loading view is removed only by a successful reply; a failed one calls
		// showLoadError instead.
		showLoading(null, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Querying here rather than in onCreate fetches the list again each time the screen comes
		// back to the front.
		queryClassPayList();
	}

	@Override
	public void dispatchMessage(int id, Object... args) {

		// error
		if (id == idSlot30) {
			showLoadError(null, new ChildrenListRefreshClickListener(this));
			// The pull spinner is stopped as well, so a failed pull-to-refresh does not keep
			// spinning.
			swipeRefresh.setRefreshing(false);
		}

		// refresh list
		if (id == idSlot32) {
			// args[0] is the response that onResponse posted; the cast relies on queryClassPayList
			// replies being QueryClassPayListResp.
			QueryClassPayListResp resp = (QueryClassPayListResp) args[0];
			ArrayList<Item> items = resp.getPayList();
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
			hideLoading();
			swipeRefresh.setRefreshing(false);
		}

		// item clicked
		if (id == ClassPayListAdapter.itemClickCode) {
			Item item = (Item) args[0];
			Intent i = new Intent(this, PayChildHomeActivity.class);
			// Appending "" turns the id into a String, so the extra is stored as a String.
			i.putExtra("childId", item.getChildId()
					+ "");
			startActivity(i);
		}

	}

	public void queryClassPayList() {

		QueryClassPayListReqData reqData = new QueryClassPayListReqData();
		// The class id is taken from YzmmAppUtils.classId as it stands.
		reqData.setClassId(YzmmAppUtils.classId);
		BaseReq baseReq = new BaseReq("queryClassPayList", reqData);
		RequestManager.getInstance().sendRequest(this, baseReq, this);

	}

	@Override
	public boolean onResponse(BaseResp baseResp) {
		hideWaiting();
		if ("queryClassPayList".equals(baseResp.getKey())) {
			if (baseResp.isOk()) {
				sendMessage(idSlot32, baseResp);
			} else {
				// No reply is attached to this message, so the error view gets a null message.
				sendMessage(idSlot30);
			}
		}
		return false;
	}

	public void setupRefresh() {
		bindBackButton();
		swipeRefresh.setOnRefreshListener(this);
	}

	public void initViews() {
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeRefresh.setColorSchemeColors(getResources().getColor(
				R.color.yzmm_color_main_blue));
		listView = (ListView) findViewById(R.id.listView);
		adapter = new ClassPayListAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
		queryClassPayList();
	}

	@Override
	public void onClick(View v) {

	}

}
