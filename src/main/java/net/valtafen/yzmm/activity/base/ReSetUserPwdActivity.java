/*
 * Resets a forgotten password in two round trips to the server. First requestSmsCode checks the
 * phone number and asks for an SMS code. On success it stores the returned serialCode, disables
 * the phone field and code button, and starts a countdown thread. Then submitNewPassword sends the
 * code, serialCode and new password. A successful reset returns the phone number to the caller
 * with RESULT_OK. countdownSeconds and counting are package-visible state shared with the
 * countdown task.
 */
package net.valtafen.yzmm.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.ChangePwdBySmsCodeReqData;
import net.valtafen.yzmm.bean.req.GetSmsCodeForPasswdReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.GetSmsCodeForPasswdResp;
import net.valtafen.yzmm.util.ByteDigest;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.Validator;

/**
 * 密码找回更改
 *
 */
public class ReSetUserPwdActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {
	
	/**
	 * Public so that code outside this class can post countdown ticks to this activity.
	 */
	public final static int MSG_COUNTDOWN_TICK = defaultValue++;
	public final static int MSG_SMS_SENT = defaultValue++;
	private final static int MSG_FINISH_WITH_RESULT = defaultValue++;

	private EditText smsCodeEdit;
	/** 登录账号 */
	private EditText phoneEdit;
	/** 新密码 */
	private EditText newPwdEdit;
	/** 新密码确认 */
	private EditText newPwdConfirmEdit;
	private Button okButton;
	private Button getCodeButton;
	/**
	 * Empty until a code request succeeds; onClick refuses to submit while it is empty, and it is
	 * sent back so the server can match the code.
	 */
	private String serialCode;
	/**
	 * Starts at 180; updateCountdownButton shows the remaining seconds and restores the inputs
	 * once this reaches zero.
	 */
	int countdownSeconds = 180;
	boolean counting = false;
	

	/**
	 * Each call builds a new ResetPwdCountdown bound to this activity; onResponse runs it on a new
	 * thread.
	 */
	public Runnable createCountdownTask(){
		return new ResetPwdCountdown(this);
	}
	
	private void requestSmsCode(){
		String mobile = getTrimmedText(phoneEdit);
		boolean valid = Validator.isPhoneNumber(mobile);
		if(!valid){
			sendNoticeMessage("请输入正确的手机号码");
			return;
		}
		GetSmsCodeForPasswdReqData reqData = new GetSmsCodeForPasswdReqData();
		// Asks the server for an SMS code with type "0"; the reply comes back to onResponse under
		// "getSmsCodeForPasswd".
		reqData.setSmsType("0");
		reqData.setMobile(mobile);
		BaseReq req = new BaseReq("getSmsCodeForPasswd", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
		sendTextMessage(null, MSG_SHOW_PROGRESS);
	}

	
    @Override
    public void dispatchMessage(int msgType, Object... objects){
        if (msgType == MSG_FINISH_WITH_RESULT) {
            // The trimmed phone number goes back to LoginActivity, which puts it into its account
            // field.
            setResult(Activity.RESULT_OK, new Intent().putExtra("phone", getTrimmedText(phoneEdit)));
            finish();
        } else if (msgType == MSG_SMS_SENT) {
            // Locking the phone field keeps the number that the stored serialCode was issued for.
            phoneEdit.setEnabled(false);
            getCodeButton.setEnabled(false);
        } else if (msgType == MSG_COUNTDOWN_TICK) {
            updateCountdownButton();
        }
    }
    
    private void updateCountdownButton(){
    	// At zero or below, the button shows its original label and the button and phone field are
    	// enabled again; for 57 seconds left, it reads "57秒后重新获取".
    	if (countdownSeconds <= 0) {
            getCodeButton.setText("获取短信验证码");
            getCodeButton.setEnabled(true);
            phoneEdit.setEnabled(true);
		} else if (countdownSeconds > 0) {
			getCodeButton.setText(countdownSeconds + "秒后重新获取");
            getCodeButton.setEnabled(false);
		}
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_reset_password);
		initViews();
		initListeners();
	}
	
	/**
	 * The checks run in order: phone number, code format, new password, confirmation match. The
	 * first failure shows its notice and stops.
	 */
	public void submitNewPassword(){
		String mobile = getTrimmedText(phoneEdit);
		boolean valid = Validator.isPhoneNumber(mobile);
		if(!valid){
			sendNoticeMessage("请输入正确的手机号码");
			return;
		}
		String smsCode = getTrimmedText(smsCodeEdit);
		valid = Validator.isVerifyCode(smsCode);
		if(!valid){
			sendNoticeMessage("请输入正确的短信验证码");
			return;
		}
		String newPwd = getTrimmedText(newPwdEdit);
		valid = Validator.isNotEmpty(newPwd);
		if(!valid){
			sendNoticeMessage("新密码不符合规范");
			return;
		}
		String newPwdConfirm = getTrimmedText(newPwdConfirmEdit);
		valid = Validator.isNotEmpty(newPwd);
		if(!valid){
			sendNoticeMessage("新密码不符合规范");
			return;
		}
		valid = newPwd.equals(newPwdConfirm);
		if(!valid){
			sendNoticeMessage("两次密码输入不一致");
			return;
		}
		// The new password is passed through ByteDigest.digest, as LoginActivity does with the
		// login password, before it is sent.
		newPwd = ByteDigest.digest(newPwd.getBytes());
		ChangePwdBySmsCodeReqData reqData = new ChangePwdBySmsCodeReqData();
		reqData.setNewPwd(newPwd);
		reqData.setSerialCode(serialCode);
		reqData.setSmsCode(smsCode);
		BaseReq req = new BaseReq("changePwdBySmsCode", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		hideLoading();
		String key = resp.getKey();
		if ("changePwdBySmsCode".equals(key)) {
			if (resp.isOk()) {
				sendNoticeMessage("重置成功，请重新登录");
				// The finish is posted as a message, so it runs after the notice has been queued.
				sendMessage(MSG_FINISH_WITH_RESULT);
			} else {
				sendNoticeMessage(resp.getRespMsg());
			}
		} else if ("getSmsCodeForPasswd".equals(key)){
			// A failed code request gives no notice, and serialCode stays empty, so submission
			// remains blocked.
			if(resp.isOk()){
				// The countdown starts before serialCode and MSG_SMS_SENT are handled, all on the
				// same successful reply.
				new Thread(createCountdownTask()).start();
				sendNoticeMessage("短信验证码正在发送");
				serialCode = ((GetSmsCodeForPasswdResp)resp).getSerialCode();
				sendMessage(MSG_SMS_SENT);
			}
		}
		return false;
	}

	public void initViews() {
		smsCodeEdit = (EditText) findViewById(R.id.editTextChkCode);
		phoneEdit = (EditText) findViewById(R.id.editTextPhone);
		newPwdEdit = (EditText) findViewById(R.id.editTextNewPasswrod);
		newPwdConfirmEdit = (EditText) findViewById(R.id.editTextNewPasswrod1);
		okButton = (Button) findViewById(R.id.buttonOk);
		getCodeButton = (Button) findViewById(R.id.buttonGetCode);
	}

	public void initListeners() {
		bindBackButton();
		okButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		/** 确定 */
		if (v == okButton) {
			// An empty serialCode means no code request has succeeded yet, so nothing is sent.
			if(StringUtils.isEmpty(serialCode)){
				sendNoticeMessage("请先填写手机号码，并获取短信验证码");
			} else {
				submitNewPassword();
			}
		} else if (v == getCodeButton) {
			requestSmsCode();
		}
	}
	

}
