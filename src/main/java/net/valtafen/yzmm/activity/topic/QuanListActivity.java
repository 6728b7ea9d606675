/*
 * Lists quans in two columns: groups on one side and the quans of the selected group on the other,
 * each quan with a join/exit toggle. onCreate shows a loading cover and requests the group list.
 * onResponse maps reply keys to message codes, and dispatchMessage renders the groups, switches
 * groups on click, opens detail screens and toggles membership. Changes made on a detail screen
 * come back through onActivityResult and update the matching row.
 */
package net.valtafen.yzmm.activity.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter4.QuanAdapter;
import net.valtafen.yzmm.adapter4.QuanGroupAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.req.ExitQuanReqData;
import net.valtafen.yzmm.bean.req.JoinQuanReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryQuanGroupListResp;
import net.valtafen.yzmm.bean.vo.Quan;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;

public class QuanListActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	private ListView quanListView;
	private ListView groupListView;
	
	private QuanAdapter quanAdapter;
	private QuanGroupAdapter groupAdapter;
	
	/**
	 * Quan of the most recent join or exit request; the ok branch of dispatchMessage flips this
	 * object's flag.
	 */
	private Quan selectedQuan;
	
	/**
	 * Null until the group list query succeeds.
	 */
	private QueryQuanGroupListResp groupListResp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_quan_list);
		initViews();
		setupListeners();
		showLoading(null, null);
		requestGroupList();
	}

	public void notifyQuanChanged() {
		sendBroadcast(new Intent("net.valtafen.yzmm.ACTION_QUAN_CHANGED"));
	}
	
	public void joinQuan(Quan quan) {
		this.selectedQuan = quan;
    	JoinQuanReqData reqData = new JoinQuanReqData();
    	reqData.setQuanId(quan.getQuanId());
    	BaseReq req = new BaseReq("joinQuan", reqData);
    	RequestManager.getInstance().sendRequest(this, req, this);
	}
	
	public void exitQuan(Quan quan){
		this.selectedQuan = quan;
    	ExitQuanReqData reqData = new ExitQuanReqData();
    	reqData.setQuanId(quan.getQuanId());
    	BaseReq req = new BaseReq("exitQuan", reqData);
    	RequestManager.getInstance().sendRequest(this, req, this);
	}
	
	public void requestGroupList(){
		BaseReqData reqData = new BaseReqData();
		BaseReq req = new BaseReq("queryQuanGroupList", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}
	
	public void showGroupList(){
		if(groupListResp == null)
			return;
		groupAdapter.setGroups(groupListResp.getQuanGroupList());
		// With an empty group list nothing is selected and the quan list keeps its old contents,
		// but the loading cover is still hidden below.
		if(groupAdapter.getCount() > 0){
			groupAdapter.selectPosition(0);
			QueryQuanGroupListResp.QuanGroup group = groupListResp.getQuanGroupList().get(0);
			// Selection is marked both in the adapter and on the group object itself.
			group.setSelected(true);
			quanAdapter.setQuans(group.getQuanList());
			quanAdapter.notifyDataSetChanged();
		}
		groupAdapter.notifyDataSetChanged();
		hideLoading();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		if("queryQuanGroupList".equals(resp.getKey())){
			if(resp.isOk()){
				sendMessage(a_queryListOk, resp);
			} else {
				sendMessage(a_queryListError, resp);
			}
		} else if("exitQuan".equals(resp.getKey()) || "joinQuan".equals(resp.getKey())){
			if(resp.isOk()){
				sendMessage(a_joinOrExitQuanOk, resp);
			} else {
				sendMessage(a_joinOrExitQuanError, resp);
			}
		}
		return false;
	}

	public void initViews() {
		quanListView = (ListView) findViewById(R.id.listView);
		quanAdapter = new QuanAdapter(this);
		quanListView.setAdapter(quanAdapter);
		groupListView = (ListView) findViewById(R.id.listViewGroup);
		groupAdapter = new QuanGroupAdapter(this);
		groupListView.setAdapter(groupAdapter);
	}
	
	public void setupListeners() {
		bindBackButton();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void dispatchMessage(int what, Object... parms) {
		if(what == a_queryListOk){
			groupListResp = (QueryQuanGroupListResp) parms[0];
			showGroupList();
		} else if(what == a_queryListError){
			BaseResp resp = (BaseResp) parms[0];
			showLoadError(resp.getRespMsg(), new QuanListRetryClickListener(this));
		} else if(what == QuanGroupAdapter.clickCode){
			QueryQuanGroupListResp.QuanGroup group = (QueryQuanGroupListResp.QuanGroup) parms[0];
			groupAdapter.selectGroup(group);
			quanAdapter.setQuans(group.getQuanList());
			groupAdapter.notifyDataSetChanged();
			quanAdapter.notifyDataSetChanged();
		} else if(what == QuanAdapter.quanItemClickCode){
			QuanDetailActivity.start(this, ((Quan)parms[0]).getQuanId());
		} else if(what == QuanAdapter.quanClickCode){
			Quan quan = (Quan) parms[0];
			// A join flag of 1 means already joined, so the tap exits; any other value joins.
			if(quan.getJoinFlag() == 1){
				exitQuan(quan);
			} else {
				joinQuan(quan);
			}
		} else if(what == a_joinOrExitQuanOk){
			// The flag flips only after the server reports success. Then the list redraws and a
			// broadcast tells other screens that membership changed.
			selectedQuan.setJoinFlag(flagFromCount(selectedQuan.getJoinFlag()));
			quanAdapter.notifyDataSetChanged();
			notifyQuanChanged();
		} else if(what == a_joinOrExitQuanError){
			BaseResp resp = (BaseResp) parms[0];
			sendNoticeMessage(resp.getRespMsg());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from QuanDetailActivity.start that come back with RESULT_OK and an intent
		// are applied; a detail screen closed without a join or exit sets no result and is
		// skipped.
		if(requestCode == QUAN_DETAIL_TO_QUAN_LIST_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK
				&& data != null){
			// Missing extras default to id 0 and flag 0.
			quanAdapter.updateJoinFlag(data.getLongExtra("quanId", 0), data.getIntExtra("quanJoinFlag", 0));
			quanAdapter.notifyDataSetChanged();
		}
	}
}
