/*
 * Runs an SMS form that asks for a code for a phone number, then submits that code with a password
 * typed twice, always as a userRegister request. Replies are handled by key exactly as in
 * RegOrLoginActivity: the session goes into YzmmAppUtils, and the code chooses between finishing,
 * selectUser and the account picker. Unlike that screen, it always ends by returning RESULT_OK
 * with isNewUserLogin to its caller and never starts MainActivity.
 */
package net.valtafen.yzmm.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.GetSmsCodeForPasswdReqData;
import net.valtafen.yzmm.bean.req.SelectUserReqData;
import net.valtafen.yzmm.bean.req.UserRegisterReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.GetSmsCodeForPasswdResp;
import net.valtafen.yzmm.bean.resp.LoginResp;
import net.valtafen.yzmm.util.ByteDigest;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.Validator;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 注册
 * 
 */
public class RegOrLoginBySmsActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	
	private EditText phoneEdit;
	private EditText newPasswordEdit;
	private EditText newPasswordConfirmEdit;
	private EditText chkCodeEdit;
	private Button okButton;
	private Button getCodeButton;
	/**
	 * From the isForLogin extra (default false); it changes only the title, since the submit
	 * button always registers.
	 */
	private boolean forLogin = false;
	/**
	 * Filled by a successful SMS-code reply; okButton refuses to register while it is blank.
	 */
	private String serialCode;
	private boolean newUserLogin = false;
	private boolean loginSucceeded = false;
	
	public static final int ACTION_SELECT_ACCOUNT = defaultValue++;
	public static final int ACTION_UPDATE_COUNTDOWN = defaultValue++;
	
	/**
	 * Remaining seconds for the code button; package-private so classes of this package can reach
	 * it.
	 */
	int countdownSeconds = 180;
	boolean countingDown = false;
	public Runnable createCountdownTask() {
		return new RegOrLoginBySmsCountdownTask(this);
	}

	/**
	 * Validates the number before sending; locking the field and button waits for the server's
	 * acceptance, which is handled in dispatchMessage.
	 */
	private void requestSmsCode() {
		String phone = getTrimmedText(phoneEdit);
		if (!Validator.isPhoneNumber(phone)) {
			sendNoticeMessage("请输入正确的手机号码");
			return;
		}
		GetSmsCodeForPasswdReqData reqData = new GetSmsCodeForPasswdReqData();
		reqData.setSmsType("1");
		reqData.setMobile(phone);
		BaseReq req = new BaseReq("getSmsCodeForPasswd", reqData);
		RequestManager.getInstance().sendRequest(this, req, (ResponseListener)this);
		sendTextMessage(null, idSlot7);
	}

	@Override
	public void dispatchMessage(int code, Object... params) {
		if (code==idSlot51) {
			Intent intent = new Intent().putExtra("phone", getTrimmedText(phoneEdit));
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		else if (code==idSlot32) {
			phoneEdit.setEnabled(false);			
			getCodeButton.setEnabled(false);
		}
		else if (code==ACTION_UPDATE_COUNTDOWN) {
			updateCountdownButton();
		}
		else if (code==ACTION_SELECT_ACCOUNT) {
			startActivityForResult(new Intent(this, AccountSelcetActivity.class), idSlot72);
		}
		else if(code==idSlot5){//进入首页
			SavePrefs.saveGlobalData(this);
			finishWithResult();
		}
	}

	/**
	 * Example: 45 shows "45秒后重新获取" and keeps the button disabled; 0 restores the label and
	 * re-enables the phone field.
	 */
	private void updateCountdownButton(){
		if(countdownSeconds<=0){
			getCodeButton.setText("获取短信验证码");
			getCodeButton.setEnabled(true);
			phoneEdit.setEnabled(true);
		}else if(countdownSeconds>0){
			getCodeButton.setText(new StringBuilder().append(countdownSeconds).append("秒后重新获取").toString());
			getCodeButton.setEnabled(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_reg_or_login_by_sms);
		forLogin = getIntent().getBooleanExtra("isForLogin", false);
		
		initViews();
		setListeners();
		if(forLogin){
			setTitleText("登录");
		}else{
			setTitleText("注册");
		}

	}

	/**
	 * Checks run in order: phone, code, password, then confirmation, and each failure returns
	 * after a notice. Entries "abc" and "abd" stop at the mismatch notice; only matching entries
	 * are digested and sent with serialCode.
	 */
	public void register() {
		String phone = getTrimmedText(phoneEdit);
		if (!Validator.isPhoneNumber(phone)) {
			sendNoticeMessage("请输入正确的手机号码");
			return;
		}
		String smsCode = getTrimmedText(chkCodeEdit);
		if (!Validator.isVerifyCode(smsCode)) {
			sendNoticeMessage("请输入正确的短信验证码");
			return;
		}
		String newPass = getTrimmedText(newPasswordEdit);
		if(!Validator.isNotEmpty(newPass)){
			sendNoticeMessage("新密码不符合规范");
			return;
		}
		String newPass1 = getTrimmedText(newPasswordConfirmEdit);
		if(!Validator.isNotEmpty(newPass)){
			sendNoticeMessage("新密码不符合规范");
			return;
		}
		if(!newPass.equals(newPass1)){
			sendNoticeMessage("两次密码输入不一致");
			return;
		}
		newPass = ByteDigest.digest(newPass.getBytes());
		UserRegisterReqData reqData = new UserRegisterReqData();
		reqData.setMobile(phone);
		reqData.setPassword(newPass);
		reqData.setSerialCode(serialCode);
		reqData.setSmsCode(smsCode);
		BaseReq req = new BaseReq("userRegister", reqData);
		RequestManager.getInstance().sendRequest(this, req, (ResponseListener)this);
	}
	
	/**
	 * 登陆后选择用户，进入首页
	 */
	public void selectUser(){
		sendNoticeMessage("请稍后");
		SelectUserReqData reqData = new SelectUserReqData();
		reqData.setDeviceId(YzmmAppUtils.getDeviceId2(this));
		reqData.setPushId(JPushInterface.getRegistrationID(this));
		BaseReq req = new BaseReq("selectUser", reqData);
		// The selectUser reply goes to a RegOrLoginBySmsSelectUserCallback, not to onResponse.
		RequestManager.getInstance().sendRequest(this, req, new RegOrLoginBySmsSelectUserCallback(this));
	}
	
	/**
	 * 返回结果
	 */
	public void finishWithResult(){
		// Always reports RESULT_OK and isNewUserLogin to the caller, whichever branch led here.
		Intent intent = new Intent();
		intent.putExtra("isNewUserLogin", newUserLogin);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an accepted account selection finishes the form.
		if (requestCode == idSlot72 && resultCode == RESULT_OK) {
			finishWithResult();
		}
	}
	
	@Override
	public boolean onResponse(BaseResp baseResp) {
		hideWaiting();
		if("userRegister".equals(baseResp.getKey())){
			if (baseResp.isOk()) {
				loginSucceeded = true;
				LoginResp resp = (LoginResp)baseResp;
				YzmmAppUtils.sid = resp.getSid();
				YzmmAppUtils.accId = resp.getAccId();
				YzmmAppUtils.sex = resp.getSex();
				YzmmAppUtils.accHeadImg = resp.getAccHeadImg();
				YzmmAppUtils.accNickName = resp.getAccNickName();
				YzmmAppUtils.loginMode = resp.getAccUserType();
				YzmmAppUtils.userList = resp.getUserList();
				newUserLogin = (resp.getNewUserFlag()==1);
				saveUsername(this, getTrimmedText(phoneEdit));
				saveHeadImg(this, YzmmAppUtils.accHeadImg);
				SavePrefs.saveGlobalData(this);
				// Mode "0" finishes directly. Otherwise a null list fails, one user is selected
				// automatically, and any other size opens the picker.
				if ("0".equals(YzmmAppUtils.loginMode)) {
					sendMessage(idSlot5);
				}
				else if (YzmmAppUtils.userList == null) {
					sendNoticeMessage("登录失败");
				}
				else if (YzmmAppUtils.userList.size() == 1) {
					YzmmAppUtils.userId = YzmmAppUtils.userList.get(0).getUserId();
					YzmmAppUtils.isSingleUser = true;
					SavePrefs.saveGlobalData(this);
					selectUser();
				}else{
					YzmmAppUtils.isSingleUser = false;
					SavePrefs.saveGlobalData(this);
					sendMessage(ACTION_SELECT_ACCOUNT);
				}

			}
			else {
				sendNoticeMessage(baseResp.getRespMsg());
			}
		}else if ("getSmsCodeForPasswd".equals(baseResp.getKey())) {
			if (baseResp.isOk()) {
				// The countdown and field locking start only once the server accepts the SMS
				// request.
				new Thread(this.createCountdownTask()).start();		
				sendNoticeMessage("短信验证码正在发送");
				serialCode = ((GetSmsCodeForPasswdResp)baseResp).getSerialCode();
				sendMessage(idSlot32);
			}
			else {
				sendNoticeMessage(baseResp.getRespMsg());
			}
		}
		return false;
	}

	public void initViews() {
		chkCodeEdit = (EditText) findViewById(R.id.editTextChkCode);
		phoneEdit = (EditText) findViewById(R.id.editTextPhone);
		newPasswordEdit = (EditText) findViewById(R.id.editTextNewPasswrod);
		newPasswordConfirmEdit = (EditText) findViewById(R.id.editTextNewPasswrod1);
		okButton = (Button) findViewById(R.id.buttonOk);
		getCodeButton = (Button) findViewById(R.id.buttonGetCode);
	}

	public void setListeners() {
		bindBackButton();
		okButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v==okButton){
			// Blocks submission until an SMS code has been requested successfully.
			if(StringUtils.isBlank(serialCode)){
				sendNoticeMessage("请先填写手机号码，并获取短信验证码");
				return;
			}
			register();
		}else if(v==getCodeButton){
			requestSmsCode();
		}
	}
	
}
