/*
 * Collects a baby's name, sex and birthday and sends an "addChild" request. On success it stores
 * the returned ids as app-wide state and hands them back to the caller. onClick handles four
 * views: submit starts the request, the boy and girl buttons change childSex, and the birth view
 * opens the date picker. onResponse acts only on "addChild" responses and passes a successful one
 * through sendMessage to dispatchMessage. dispatchMessage writes YzmmAppUtils, saves it, sets
 * RESULT_OK with childId, userId and userType, and finishes.
 */
package net.valtafen.yzmm.activity.baby;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.AddChildReqData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.resp.AddChildResp;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.vo.UserInfo;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.StringUtils;

/**
 * 添加孩子
 */
public class AddBabyActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Kept in yyyyMMdd form, the pattern showDatePicker parses; onCreate starts it at "20120101"
	 * and submit sends it as is.
	 */
	String birthday;
	private EditText nameEditText;
	private Button submitButton;
	private View birthView,boyButton,girlButton;
	TextView birthdayTextView;
	/**
	 * Sex code sent to the server: the boy button sets "1" and the girl button sets "0"; it starts
	 * as "1", matching boy.
	 */
	private String childSex="1";

	/**
	 * Only "0" checks the girl box; any other value, including the default "1", checks the boy
	 * box, so the two boxes always show opposite states.
	 */
	public void updateSexCheckbox(){
		if("0".equals(childSex)){
			boyButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_no);
			girlButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_yes);
			
		}else{
			boyButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_yes);
			girlButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_no);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_add_baby_new);
		initViews();
		initListeners();
		
		// Set in onCreate so that showDatePicker and submit always start from a parsable yyyyMMdd
		// value.
		birthday="20120101";
	}

	public void initViews(){
		submitButton=(Button)findViewById(R.id.buttonSubmit);
		boyButton=findViewById(R.id.buttonBoy);
		girlButton=findViewById(R.id.buttonGirl);
		nameEditText=(EditText)findViewById(R.id.editTextBabyName);
		birthView=findViewById(R.id.viewBirth);
		birthdayTextView=(TextView)findViewById(R.id.textViewBirthday);
		
	}

	public void initListeners(){
		bindBackButton();
		submitButton.setOnClickListener(this);
		boyButton.setOnClickListener(this);
		girlButton.setOnClickListener(this);
		birthView.setOnClickListener(this);
	}

	// 出生日期选择对话框
	private void showDatePicker() {
		// Fallback values for the dialog; an exception in the block below leaves them unchanged.
		int y = 2012, m = 1, d = 1;
		try{
			Calendar cal=Calendar.getInstance();
			SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
			Date date=sdf.parse(this.birthday);
			cal.setTime(date);
			int year=cal.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, which is the form DatePickerDialog takes, so
			// "20120101" gives year 2012, month 0, day 1 with no adjustment.
			int month=cal.get(Calendar.MONTH);
			int day=cal.get(Calendar.DAY_OF_MONTH);
			y = year;
			m = month;
			d = day;
		}catch(Exception e){ 
			
		}
		// The listener receives this activity; the dialog opens on the parsed date, or on the
		// fallback values if parsing failed.
		DatePickerDialog picker = new DatePickerDialog(this,new AddBabyDateSetListener(this), y,m, d);
		picker.show();
	}

	private void submit() {
		String userName = getTrimmedText(nameEditText);
		// An empty name stops here with a notice, so neither the idSlot7 message nor a request is
		// sent.
		if (StringUtils.isEmpty(userName)) {
			sendNoticeMessage("宝宝姓名不能为空");
			return;
		}
		sendTextMessage(null, idSlot7);

		userName = userName.trim();
		AddChildReqData addChildReqData=new AddChildReqData();
		addChildReqData.setChildName(userName);
		addChildReqData.setChildSex(this.childSex);
		addChildReqData.setBirthday(birthday);
		// The key "addChild" is the one onResponse checks, and this activity is passed as the
		// response callback.
		BaseReq addChildReq=new BaseReq("addChild", addChildReqData);
		RequestManager.getInstance().sendRequest(this, addChildReq, this);
	}

	@Override
	public void onClick(View v) {
		if(v == this.submitButton){
			submit();
		}else if(v == this.boyButton){
			childSex="1";
			updateSexCheckbox();
		}else if(v == this.girlButton){
			childSex="0";
			updateSexCheckbox();
		}else if(v==this.birthView){
			showDatePicker();
		}
	}
	@Override
	public boolean onResponse(BaseResp resp) {
		// Called before the key check, so it runs for every response, including other keys and
		// failures.
		hideWaiting();
		String key=resp.getKey();
		if("addChild".equals(key)){
			if(resp.isOk()){
				// The same response object reaches dispatchMessage, which casts it to
				// AddChildResp.
				sendMessage(idSlot51, resp);
			}else{
				sendNoticeMessage(resp.getRespMsg());
			}
		}
		return false;
	}
	@Override
	public void dispatchMessage(int what, Object... params) {
		if (what == idSlot51) {
			// params[0] is the response passed by onResponse and must be an AddChildResp, or this
			// cast throws ClassCastException.
			AddChildResp resp=(AddChildResp)params[0];
			YzmmAppUtils.childId=resp.getChildId();
			YzmmAppUtils.userId=resp.getUserId();
			
			// currentUser is created when absent, so the two setters below never run on null.
			if(YzmmAppUtils.currentUser==null){
				YzmmAppUtils.currentUser=new UserInfo();
			}
			YzmmAppUtils.currentUser.setUserId(resp.getUserId());
			YzmmAppUtils.currentUser.setUserType(resp.getUserType());
			
			// Persist only after all the YzmmAppUtils fields above have been updated.
			SavePrefs.saveGlobalData(this);

			// The caller receives the same ids and user type that were just stored globally.
			Intent intent=new Intent();
			intent.putExtra("childId", resp.getChildId());
			intent.putExtra("userId", resp.getUserId());
			intent.putExtra("userType", resp.getUserType());
			setResult(RESULT_OK,intent);
			finish();
		}
	}
}
