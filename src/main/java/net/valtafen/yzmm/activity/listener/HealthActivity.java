/*
 * Shows a class's attendance for a day and lets a teacher mark it and submit it. At startup it
 * queries today's attendance and shows that list if it has entries. Otherwise it falls back to the
 * class's child list, so the same adapter shows either a saved record or a fresh roster. Each
 * reply goes from onResponse to dispatchMessage through message ids taken from the shared counter.
 * The header views toggle a whole column in the adapter, and submit sends the adapter's current
 * rows for selectedDate, or for today when selectedDate is null.
 */
package net.valtafen.yzmm.activity.listener;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter.AttendanceAdapter2;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryAttendanceReqData;
import net.valtafen.yzmm.bean.req.SelectChildListReqData;
import net.valtafen.yzmm.bean.req.SubmitAttendanceReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryAttendanceResp;
import net.valtafen.yzmm.bean.resp.SelectChildListResp;
import net.valtafen.yzmm.dialog.DateSelectDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class HealthActivity extends BaseActivity implements View.OnClickListener,ResponseListener{
	// handler message ids, taken from the shared counter
	private static final int selectChildOk = defaultValue++;
	private static final int selectChildFail= defaultValue++;
	private static final int attendanceOk= defaultValue++;
	private static final int attendanceFail= defaultValue++;

	/**
	 * Must run before initListeners, which attaches to the views found here. The date label starts
	 * at today, matching the startup query.
	 */
	public void initViews(){
		listView = (ListView)findViewById(R.id.listViewHealth);
		submitButton = findViewById(R.id.buttonAdd);
		adapter = new AttendanceAdapter2(this);
		listView.setAdapter(adapter);
		attendanceView = findViewById(R.id.viewKQ);
        amView = findViewById(R.id.viewAMC);
		pmView = findViewById(R.id.viewPMC);	
		dateSelectView = findViewById(R.id.viewSelectDate);
		dateText = (TextView)findViewById(R.id.textViewDate);
		dateText.setText(YzmmAppUtils.formatDateWithWeekday(new Date()));
	}
	public void initListeners(){
		bindBackButton();
		attendanceView.setOnClickListener(this);
		amView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		pmView.setOnClickListener(this);
		dateSelectView.setOnClickListener(this);
	}
	
	/**
	 * Shows no loading view of its own. It is reached while the loading view from queryAttendance
	 * is still up, and the selectChildOk branch hides it.
	 */
	public void selectChildList(){ 
		SelectChildListReqData data = new SelectChildListReqData();
		data.setSchoolId(YzmmAppUtils.schoolId);
		// The class id is taken from classId.
		data.setClassId(YzmmAppUtils.classId);
		BaseReq req = new BaseReq("selectChildList", data);
    	RequestManager.getInstance().sendRequest(this, req, this);
	}
	
	/**
	 * A null day means today's key, and any other value is passed on as given. A failed query
	 * shows the error view with HealthRefreshClickListener for retry.
	 */
	public void queryAttendance(String day){
		showLoading(null,null);
		QueryAttendanceReqData qb = new QueryAttendanceReqData();
		qb.setSchoolId(YzmmAppUtils.schoolId);
		qb.setClassId(YzmmAppUtils.classId);
		if(day == null){
			qb.setDay(YzmmAppUtils.getTodayKey());
		}
		else{
			qb.setDay(day);
		}
		BaseReq req = new BaseReq("queryAttendance",qb);
		RequestManager.getInstance().sendRequest(this, req, this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_yz_health);
		initViews();
		initListeners();
		queryAttendance(null);
		
	}
	
	@Override
	public boolean onResponse(BaseResp resp) {
		 if("queryAttendance".equals(resp.getKey())){
			 if(resp.isOk()){
				 // Only the success branch hides the waiting view here, while the failure is left
				 // to the error view shown by dispatchMessage.
				 hideWaiting();
				  sendMessage(attendanceOk,new Object[]{resp});
			 } else{
				 sendMessage(attendanceFail,new Object[]{resp});
			 }
		}else if("selectChildList".equals(resp.getKey())){
				hideWaiting();
                if(resp.isOk()){
                	sendMessage(selectChildOk,new Object[]{resp});
                }else{
                	sendMessage(selectChildFail,new Object[]{resp});
                }
	        }else if("submitAttendance".equals(resp.getKey())){
	            	hideWaiting();
	            	if(resp.isOk()){
	            		sendNoticeMessage("保存成功");
	            	}
	            	else{
	            		sendNoticeMessage(resp.getRespMsg());
	            	}
	        }
		return false;
	}
	
	@Override
	public void dispatchMessage(int id, Object... objs) {
		if(selectChildOk == id){
			// A null child list leaves the adapter's previous rows in place, but the list still
			// refreshes and loading is hidden.
			SelectChildListResp resp = (SelectChildListResp)objs[0];
			if(resp.getChildList()!=null){
				adapter.setBabies(resp.getChildList());
			}
			adapter.notifyDataSetChanged();
			hideLoading();
		}
		else if(selectChildFail == id){
			// The child-list and attendance failures use different retry listeners, each matching
			// the request that failed.
			showLoadError(null,new HealthClickListener(this));
		}
		else if(attendanceFail == id){
			showLoadError(null,new HealthRefreshClickListener(this));
		}
		else if(attendanceOk == id){
			QueryAttendanceResp resp = (QueryAttendanceResp)objs[0];
			// A non-null but empty list takes the fallback branch, the same as a null list.
			if(resp.getAttendanceList()!=null&&resp.getAttendanceList().size()>0){
				adapter.setBabies(resp.getAttendanceList());
				adapter.notifyDataSetChanged();
				hideLoading();
			}else{
				// nothing recorded for the day yet: load the class's child list instead
				selectChildList();
			}
		}
	}
	
	/**
	 * Sends the adapter's rows as they are after any column toggles. The day comes from
	 * selectedDate through formatCompactDate, or today's key when it is null. The waiting text
	 * under idSlot7 is hidden when the "submitAttendance" reply arrives.
	 */
	public void submitAttendance(){
		sendTextMessage(null, idSlot7);
		SubmitAttendanceReqData baseReq = new SubmitAttendanceReqData();
		baseReq.setAttendanceList(adapter.getBabies());
		baseReq.setSchoolId(YzmmAppUtils.schoolId);
		baseReq.setClassId(YzmmAppUtils.classId);
		if(selectedDate == null){
			baseReq.setDay(YzmmAppUtils.getTodayKey());
		}
		else{
			baseReq.setDay(YzmmAppUtils.formatCompactDate(selectedDate));
		}
		BaseReq req = new BaseReq("submitAttendance",baseReq);
    	RequestManager.getInstance().sendRequest(this, req, this);
	}
	
	@Override
	public void onClick(View v) {
		if(amView == v){
			// The toggles change only the adapter's rows, and nothing reaches the server until
			// submit.
			adapter.toggleAllMorning();
		}
		else if(attendanceView == v){
			adapter.toggleAllAttendance();
		}
		else if(pmView == v){
			adapter.toggleAllAfternoon();
		}
		else if(submitButton == v){
			submitAttendance();
		}
		else if(dateSelectView == v){
			showDatePicker();
		}
	}
	
	private void showDatePicker(){
		// The chosen date is handed to DatePickedListener, which receives this activity.
		DateSelectDialog dd = new DateSelectDialog(this,new DatePickedListener(this));
		dd.show();
	}
	
	/**
	 * A null value means today when attendance is submitted.
	 */
	Date selectedDate;
	TextView dateText;
	private AttendanceAdapter2 adapter;
	private ListView listView;
	private View submitButton;
	private View dateSelectView;
	private View attendanceView;
	private View amView;
	private View pmView;
}
