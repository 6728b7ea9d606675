/*
 * Lists the children of a class fetched with a "selectChildList" request and sends a tapped child
 * to one of three screens, chosen by the launch flags. onCreate reads the flags and the class id,
 * builds the views, then starts the first query. onResponse only posts a message, and
 * dispatchMessage then fills the adapter or shows a retry error. The adapter reports taps back
 * through dispatchMessage with ChildSelectAdapter.actionCode. When the detail or add screen
 * returns with an OK or refresh result, the list is queried again.
 */
package net.valtafen.yzmm.activity.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.adapter.ChildSelectAdapter;
import net.valtafen.yzmm.activity.analysis.QueryCardRecordActivity;
import net.valtafen.yzmm.activity.baby.AddBabyInfoActivity;
import net.valtafen.yzmm.activity.baby.BabyDetailActivity;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.childlife.ChildLifeMainActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.SelectChildListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.SelectChildListResp;
import net.valtafen.yzmm.bean.vo.BaByInfo;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class SelectChildListActivity extends BaseActivity implements View.OnClickListener,
		ResponseListener {
	/**
	 * When true, the add button is shown and a tapped child opens the baby detail screen. It is
	 * checked before isQueryCardRecord, so it wins if both extras are set.
	 */
	private boolean isQueryInfo = false;
	private boolean isQueryCardRecord = false;
	private View addButton;
	private ListView childListView;
	private ChildSelectAdapter childAdapter;
	private String classId;
	/**
	 * Each code takes the current value of the inherited counter and then advances it, so the five
	 * codes declared here all differ from one another.
	 */
	private final static int MSG_LOAD_CHILDREN = defaultValue++;
	private final static int MSG_LOAD_CHILDREN_FAILED = defaultValue++;
	private final static int REQUEST_CHILD_DETAIL = defaultValue++;
	private final static int REQUEST_ADD_CHILD = defaultValue++;
	/** 详情页返回需刷新列表 */
	public final static int RESULT_REFRESH = defaultValue++;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isQueryInfo = getIntent().getBooleanExtra("isQueryInfo", false);
		isQueryCardRecord = getIntent().getBooleanExtra("isQueryCardRecord", false);
		classId = getIntent().getStringExtra("classId");
		// Without a "classId" extra the cached class id is used for the query.
		if (classId == null) {
			classId = YzmmAppUtils.classId;
		}
		setContentView(R.layout.yzmm_activity_yz_children_select);
		initViews();
		bindListeners();
		selectChildList();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both RESULT_OK and RESULT_REFRESH reload the list, while any other result code, such as
		// a plain back press, keeps the current rows.
		if (REQUEST_CHILD_DETAIL == requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				selectChildList();
			}
			if (resultCode == RESULT_REFRESH) {

				selectChildList();
			}
		} else if (requestCode == REQUEST_ADD_CHILD) {
			if (resultCode == Activity.RESULT_OK) {
				selectChildList();
			}
		}
	}

	/**
	 * Builds the request from the cached school id and this screen's classId. The loading view is
	 * shown before sending, and the reply comes back to onResponse because this activity is passed
	 * as the listener.
	 */
	public void selectChildList() {
		SelectChildListReqData reqData = new SelectChildListReqData();
		reqData.setSchoolId(YzmmAppUtils.schoolId);
		reqData.setClassId(classId);

		BaseReq req = new BaseReq("selectChildList", reqData);
		showLoading(null, null);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp response) {
		// Only replies keyed "selectChildList" are handled. The adapter and the loading state are
		// changed later in dispatchMessage, not here.
		if ("selectChildList".equals(response.getKey())) {
			if (response.isOk())
				sendMessage(MSG_LOAD_CHILDREN, response);
			else
				sendMessage(MSG_LOAD_CHILDREN_FAILED, response);
		}
		return false;
	}

	public void initViews() {
		this.addButton = findViewById(R.id.viewAdd);
		// Without isQueryInfo the button keeps its visibility from the layout, but its click
		// listener is still bound.
		if (this.isQueryInfo) {
			this.addButton.setVisibility(View.VISIBLE);
		}
		this.childListView = (ListView) findViewById(R.id.listViewChildren);
		this.childAdapter = new ChildSelectAdapter(this);
		this.childListView.setAdapter(childAdapter);
	}

	public void bindListeners() {
		bindBackButton();
		this.addButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (this.addButton == v) {
			startActivityForResult(new Intent(this, AddBabyInfoActivity.class),
					REQUEST_ADD_CHILD);
		}
	}

	@Override
	public void dispatchMessage(int what, Object... arg) {
		if (what == MSG_LOAD_CHILDREN) {
			// arg[0] is the response that onResponse posted.
			SelectChildListResp resp = (SelectChildListResp) arg[0];
			childAdapter.setChildren(resp.getChildList());
			childAdapter.notifyDataSetChanged();
			hideLoading();
		}

		else if (what == MSG_LOAD_CHILDREN_FAILED) {
			// The retry listener is given this activity so that a tap on the error view can load
			// again.
			showLoadError("加载失败，点击重新加载", new SelectChildClickListener(this));
		} else if (what == ChildSelectAdapter.actionCode) {

			// Modes are checked in order: detail, then card record, then child life.
			if (this.isQueryInfo) {

				BaByInfo item = (BaByInfo) arg[0];
				Intent intent = new Intent(this, BabyDetailActivity.class);
				intent.putExtra("childId", item.getChildId());
				startActivityForResult(intent, REQUEST_CHILD_DETAIL);

			} else if (this.isQueryCardRecord) {

				BaByInfo item = (BaByInfo) arg[0];

				Intent intent = new Intent(this, QueryCardRecordActivity.class);
				intent.putExtra("childId", item.getChildId());
				intent.putExtra("childName", item.getChildName());
				// This screen is started without a request code, so returning from it never
				// reloads the list. The other two branches use REQUEST_CHILD_DETAIL for that.
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, ChildLifeMainActivity.class);
				BaByInfo info = (BaByInfo) arg[0];
				intent.putExtra("childId", info.getChildId());
				startActivityForResult(intent, REQUEST_CHILD_DETAIL);

			}
		}
	}

}
