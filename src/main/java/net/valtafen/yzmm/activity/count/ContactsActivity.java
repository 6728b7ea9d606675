/*
 * Shows the school's child and parent counts in a list header, with one row per class below.
 * countSchoolChildrenNum runs on every onResume and on pull-to-refresh. onResponse hands the
 * result to sendMessage, and dispatchMessage handles the matching ids by filling the adapter and
 * header or showing a retry view. Tapping a class stores it as the current class in YzmmAppUtils,
 * saves the global data and opens SelectChildListActivity with isQueryInfo set.
 */
package net.valtafen.yzmm.activity.count;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.listener.SelectChildListActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.CountSchoolChildrenNumResp;
import net.valtafen.yzmm.count.adapter.CountClassAdapter;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class ContactsActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ResponseListener {

	private SwipeRefreshLayout refreshLayout;

	private ListView listView;
	private TextView childrenNumView, parentNumView;
	CountClassAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yzmm_activity_count_contacts);
		initViews();
		initRefresh();

		// The overlay is hidden only when a successful response arrives. countSchoolChildrenNum runs from
		// onResume, after this call.
		showLoading(null, null);
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Querying here rather than in onCreate also reloads the counts each time the user comes
		// back from a class's child list.
		countSchoolChildrenNum();
	}

	/**
	 * 显示统计数据
	 * 
	 * @param resp
	 */
	public void showStats(CountSchoolChildrenNumResp resp) {
		// Appending "" gives setText a string; if the count is an int, the int overload would
		// instead look it up as a resource id.
		childrenNumView.setText(resp.getChildrenNum() + "");
		parentNumView.setText(resp.getParentNum() + "");

	}

	@Override
	public void dispatchMessage(int what, Object... args) {
		if (what == idSlot30) {
			// The swipe spinner is stopped on both branches, so a pull-to-refresh does not stay
			// spinning.
			showLoadError(null, new ContactsClickListener(this));
			refreshLayout.setRefreshing(false);
		} else if (what == idSlot32) {
			CountSchoolChildrenNumResp resp = (CountSchoolChildrenNumResp) args[0];
			ArrayList<CountSchoolChildrenNumResp.ClassInfo> itms = resp.getClassInfoList();
			adapter.setClassInfos(itms);
			adapter.notifyDataSetChanged();
			showStats(resp);
			hideLoading();
			refreshLayout.setRefreshing(false);

		} else if (what == CountClassAdapter.clickRequestCode) {
			CountSchoolChildrenNumResp.ClassInfo classInfo = (CountSchoolChildrenNumResp.ClassInfo) args[0];
			// Prefixing "" turns the id and name into strings; a null name becomes the text
			// "null".
			YzmmAppUtils.classId = "" + classInfo.getClassId();
			YzmmAppUtils.className = "" + classInfo.getClassName();
			// Persists the class just stored in YzmmAppUtils before the next screen starts.
			SavePrefs.saveGlobalData(this);

			Intent intent = new Intent(this, SelectChildListActivity.class);
			intent.putExtra("isQueryInfo", true);
			startActivityForResult(intent, idSlot80);
		}
	}

	public void countSchoolChildrenNum() {
		BaseReqData reqData = new BaseReqData();
		BaseReq req = new BaseReq("countSchoolChildrenNum", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		hideWaiting();
		if ("countSchoolChildrenNum".equals(resp.getKey())) {

			if (resp.isOk()) {
				sendMessage(idSlot32, resp);
			} else {
				sendMessage(idSlot30);
			}
		}
		return false;
	}

	public void initRefresh() {
		bindBackButton();
		refreshLayout.setOnRefreshListener(this);
	}

	public void initViews() {

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		// getColor resolves the resource to an ARGB value, which setColorSchemeColors expects
		// rather than a resource id.
		refreshLayout.setColorSchemeColors(getResources().getColor(
				R.color.yzmm_color_main_blue));

		listView = (ListView) findViewById(R.id.listView);

		// Inflated with no parent, so layout parameters on the header's root are not applied.
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.yzmm_activity_count_contacts_head, null);
		childrenNumView = (TextView) headerView
				.findViewById(R.id.textViewChildrenNum);
		parentNumView = (TextView) headerView
				.findViewById(R.id.textViewParentNum);

		// The header is added before setAdapter, because older Android versions reject
		// addHeaderView once an adapter is set.
		listView.addHeaderView(headerView);

		adapter = new CountClassAdapter(this);
		listView.setAdapter(adapter);
	};

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void onRefresh() {
		countSchoolChildrenNum();
	}

}
