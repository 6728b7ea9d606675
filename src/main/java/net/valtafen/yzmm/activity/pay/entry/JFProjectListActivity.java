/*
 * Lists payment projects and sends each one to the screen that matches its status. The list is
 * loaded by a "queryJfProjectList" request with empty request data on every onResume and every
 * pull-to-refresh, so changes made on other screens appear on return. onResponse only forwards a
 * success with idSlot32 and the response, or a failure with idSlot30. dispatchMessage then fills
 * the adapter, or shows a load error with a retry listener. The add button opens
 * AddJFProjectActivity with no project id, while a tapped row opens either that editor or the
 * detail screen.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter3.JfProjectAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryJfProjectListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryJfProjectListResp;
import net.valtafen.yzmm.bean.vo.JfProject;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.view.MyListView;
import net.valtafen.yzmm.view.MyListView.RefreshListener;

public class JFProjectListActivity extends BaseActivity implements OnClickListener,ResponseListener,RefreshListener{
	
	private MyListView listView;
	private View addButton;
	private JfProjectAdapter adapter;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	public void initViews() {
		listView = (MyListView) findViewById(R.id.listView);
		listView.initList();
		addButton = findViewById(R.id.viewAdd);
		adapter = new JfProjectAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_pay_y_main);
		initViews();
		initListeners();
		// hideLoading clears this only after a successful load; the first request itself is sent
		// from onResume.
		showLoading(null, null);
	}
	
	@Override
	public void dispatchMessage(int msgWhat, Object... args) {
		
		if (msgWhat == idSlot30) {
			listView.stopRefresh();
			showLoadError(null, new ProjectListEditClickListener(this));
		} else if (msgWhat == idSlot32) {
			QueryJfProjectListResp resp = (QueryJfProjectListResp) args[0];
			ArrayList<JfProject> jfProjects = resp.getJfProjectList();
			adapter.setProjects(jfProjects);
			adapter.notifyDataSetChanged();
			hideLoading();
			// Refresh stops only after the adapter is updated; on failure it stops before the
			// error view is shown.
			listView.stopRefresh();
		} else if (msgWhat == JfProjectAdapter.itemClickCode) {
			JfProject project = (JfProject) args[0];
			// Projects with status "-1" are still drafts and open in the editor
			if ("-1".equals(project.getStatus())) {
				// The editor gets the existing project id; every other status goes to the detail
				// screen.
				AddJFProjectActivity.start(this, project.getJfProjectId());
			} else {
				JFProjectDetailActivity.start(this, project.getJfProjectId());
			}
		}
		
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		hideWaiting();
		if("queryJfProjectList".equals(resp.getKey())){
			if (resp.isOk()) {
				sendMessage(idSlot32, resp);
			} else {
				sendMessage(idSlot30);
			}
		}
		return false;
	}

	public void initListeners() {
		bindBackButton();
		addButton.setOnClickListener(this);
		listView.setRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == addButton) {
			// No project id extra is passed, unlike the draft case in dispatchMessage.
			startActivity(new Intent(this, AddJFProjectActivity.class));
		}
	}

	@Override
	public void onRefresh() {
		loadProjects();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadProjects();
	}

	@Override
	public void onLoadMore() {
		
	}
	
	public void loadProjects(){
		QueryJfProjectListReqData data = new QueryJfProjectListReqData();
		BaseReq req = new BaseReq("queryJfProjectList", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

}
