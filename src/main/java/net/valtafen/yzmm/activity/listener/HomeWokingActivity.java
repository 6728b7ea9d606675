/*
 * Shows a paged list of homework entries for the current school and class, and routes user actions
 * from that list. onCreate starts a pull refresh, and loadPage requests one page of 20 entries.
 * The response handlers feed the results back into dispatchMessage as SAVE_RESULT or SAVE_STATE
 * messages, where the adapter is filled and pageIndex is tracked. Adding an entry goes through a
 * type picker and then AddActivity. Opening an entry starts the detail screen for a result, and
 * the id it returns removes that entry here.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.ShowImageActivity;
import net.valtafen.yzmm.adapter.HomeWorkingAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryHomeworkListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryHomeWorkingResp;
import net.valtafen.yzmm.bean.vo.HomeWorkingBean;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.MyListView;

public class HomeWokingActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	/**
	 * Each request code takes the next value of the shared defaultValue counter, so the three
	 * codes differ from one another.
	 */
	private static final int REQUEST_ADD = defaultValue++;
	private static final int REQUEST_DELETE = defaultValue++;
	private static final int REQUEST_TYPE = defaultValue++;
	MyListView listView;
	private HomeWorkingAdapter adapter;
	private View addButton;
	/**
	 * Counts the pages loaded so far. A refresh with entries sets it to 1 and an empty refresh
	 * sets it to 0. Each load-more page that has entries raises it by one.
	 */
	int pageIndex = 0;
	BroadcastReceiver receiver = new HomeworkPostReceiver(this);
	

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate. Android throws
		// IllegalArgumentException when asked to unregister a receiver that was never registered.
		unregisterReceiver(receiver);
		super.onDestroy();
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_yz_homeworking);
		findViews();
		setupListeners();
		// Users of type two cannot add entries, so the add button is hidden for them.
		if(isUserTypeTwo())
			addButton.setVisibility(View.GONE);
		
		showLoading(null, null);
		listView.startRefresh();
		
		registerReceiver(receiver, new IntentFilter("net.valtafen.yzmm.SEND_SUCCESS_ACTION"));
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// This is the second step of adding: the type picked in TypeSelecetActivity is forwarded
		// to AddActivity. Both branches read data without a null check, so they expect an Intent
		// whenever the result is RESULT_OK.
		if(requestCode == REQUEST_TYPE){
			if(resultCode == RESULT_OK){
				Intent intent = new Intent(this, AddActivity.class);
				
				String type = data.getStringExtra("type");
				intent.putExtra("type", type);
				// Only type "3" carries a date range, and a missing extra is forwarded as 0.
				if("3".equals(type)){
					long start = data.getLongExtra("startDate", 0);
					long end = data.getLongExtra("endDate", 0);
					intent.putExtra("startDate", start);
					intent.putExtra("endDate", end);
				}
				
				startActivityForResult(intent, REQUEST_ADD);
			}
		} else if(requestCode == REQUEST_DELETE){
			// The detail screen returns the deleted entry's id, which is removed from the adapter
			// instead of reloading the list.
			if(resultCode == RESULT_OK){
				String id = data.getStringExtra("id");
				adapter.removeItem(id);
				adapter.notifyDataSetChanged();
			}
		}
	}



	public void loadPage(int pageIndex) {
		QueryHomeworkListReqData reqData = new QueryHomeworkListReqData();
		reqData.setSchoolId(YzmmAppUtils.schoolId);
		reqData.setClassId(YzmmAppUtils.classId);
		// Page size and page number are sent as strings; for example, page 2 becomes "20" and "2".
		reqData.setPageCount(20 + "");
		reqData.setPageNo(pageIndex + "");
		BaseReq req = new BaseReq("queryHomeworkList", reqData);

		ResponseListener handler = null;

		// the first page replaces the list, later pages append to it
		if (pageIndex == 1)
			handler = new HomeworkSubmitHandler(this);
		else
			handler = new HomeworkSaveHandler(this);

		RequestManager.getInstance().sendRequest(this, req, handler);

	}

	@Override
	public boolean onResponse(BaseResp respObj) {

		return false;
	}



	public void findViews() {
		listView = (MyListView)findViewById(R.id.listViewHomeWorking);
		
		adapter = new HomeWorkingAdapter(this);
		listView.setAdapter(adapter);
		
		addButton = findViewById(R.id.buttonAdd);
	}



	public void setupListeners() {
		bindBackButton();
		addButton.setOnClickListener(this);
		
		listView.setLoadListener(new ListLoadListener(this));
	}



	@Override
	public void onClick(View v) {
		if(v == addButton){
			Intent intent = new Intent(this, TypeSelecetActivity.class);
			intent.putExtra("t", "3");
			startActivityForResult(intent, REQUEST_TYPE);
		}
	}



	@Override
	public void dispatchMessage(int what, Object... args) {
		// This first chain is checked on its own, so a message that matches it is still compared
		// against every code in the chain below.
		if (what == idSlot43) {
			String id = (String) args[0];
			adapter.setVoiceState(id, 1);

		} else if (what == idSlot44) {
			String id = (String) args[0];
			adapter.setVoiceState(id, 2);
		}
		if (what == SAVE_RESULT) {

			boolean refresh = (Boolean) args[0];
			QueryHomeWorkingResp listResp = (QueryHomeWorkingResp) args[1];
			ArrayList<HomeWorkingBean> newItems = listResp.getHomeworkList();

			
			// Example: a refresh returning 20 entries sets pageIndex to 1. A later load-more with
			// 20 more raises it to 2. An empty load-more leaves it unchanged and appends nothing.
			if (refresh) {
				adapter.setList(newItems);
				listView.onRefreshComplete();
				if (newItems != null && newItems.size() > 0)
					pageIndex = 1;
				else
					pageIndex = 0;
			} else {
				listView.onLoadMoreComplete();
				if (newItems != null && newItems.size() > 0) {
					pageIndex++;
					adapter.getList().addAll(newItems);
				}
			}
			adapter.notifyDataSetChanged();

			// If the adapter is still empty after a load, the error view is shown with a fixed
			// text instead of an empty list.
			if (adapter.getCount() == 0) {
				showLoadError("暂无亲子作业数据", null);
			} else
				hideLoading();
		} else if (what == SAVE_STATE) {
			// Ends whichever of refresh or load-more is running and leaves the list as it was. If
			// nothing has been loaded, the error view gets a click listener.
			boolean refresh = (Boolean) args[0];

			if (refresh) {
				listView.onRefreshComplete();

			} else {
				listView.onLoadMoreComplete();
			}

			if (adapter.getCount() == 0) {
				showLoadError(null, new SubmitClickListener(this));
			} else
				hideLoading();
		} else if (what == HomeWorkingAdapter.ACTION_ITEM_CLICK) {
			// The detail screen is started for a result so that a deletion made there comes back
			// to onActivityResult under REQUEST_DELETE.
			HomeWorkingBean item = (HomeWorkingBean) args[0];
			Intent intent = new Intent(this, HomeWorkingDetailActivity.class);
			intent.putExtra("info", JSON.toJSONString(item));
			startActivityForResult(intent, REQUEST_DELETE);
		} else if (what == REQUEST_TYPE) {
			HomeWorkingBean item = (HomeWorkingBean) args[0];
			Intent intent = new Intent(this, HomeWorkingDetailActivity.class);
			intent.putExtra("info", JSON.toJSONString(item));
			startActivity(intent);
		} else if (what == HomeWorkingAdapter.ACTION_IMAGE_CLICK) {
			HomeWorkingBean item = (HomeWorkingBean) args[0];
			int imgIndex = (Integer) args[1];
			showImages(item, imgIndex);
		} else if (what == HomeWorkingAdapter.ACTION_VIDEO_CLICK) {
			HomeWorkingBean item = (HomeWorkingBean) args[0];
			playVideo(item.getVideoUrl());
		} else if (what == HomeWorkingAdapter.ACTION_VOICE_CLICK) {
			HomeWorkingBean item = (HomeWorkingBean) args[0];
			playAudio(item.getVoiceUrl());
		} else if (what == HomeWorkingAdapter.ACTION_IMAGE_CLICK) {
			HomeWorkingBean item = (HomeWorkingBean) args[0];
			int index = (Integer) args[1];
			showImages(item, index);
		}
	}



	/**
	 * Builds parallel URL and caption lists, one pair per image, using the entry's message as
	 * every caption, then opens the viewer at index. Entries without images are ignored.
	 */
	public void showImages(HomeWorkingBean bean, int index) {
		if(bean.getImgList() == null || bean.getImgList().size() == 0)
			return;
		ArrayList<String> urls = new ArrayList<String>();
		ArrayList<String> infos = new ArrayList<String>();
		
		for(int i =0; i < bean.getImgList().size();i++){
			urls.add(YzmmAppUtils.passThrough(bean.getImgList().get(i)));
			infos.add(bean.getMessage());
		}
		
		ShowImageActivity.start(this, urls, infos, index);
		
	}
}
