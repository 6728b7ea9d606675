/*
 * Drives a combined registration and password-login screen whose two tabs share one activity. It
 * sends each request through RequestManager and handles every reply in onResponse by its key.
 * Registration needs a serialCode, which only a successful SMS-code reply supplies; that reply
 * also locks the phone field and starts a countdown task. A successful register or login copies
 * the session into static fields of YzmmAppUtils and persists them with SavePrefs, then branches
 * on loginMode and userList: it finishes, calls selectUser, or opens AccountSelcetActivity and
 * finishes when that returns RESULT_OK. finishWithResult either answers the caller or launches
 * MainActivity, depending on the isForResult extra.
 */
package net.valtafen.yzmm.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.listener.MainActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.GetSmsCodeForPasswdReqData;
import net.valtafen.yzmm.bean.req.LoginReqData;
import net.valtafen.yzmm.bean.req.SelectUserReqData;
import net.valtafen.yzmm.bean.req.UserRegisterReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.GetSmsCodeForPasswdResp;
import net.valtafen.yzmm.bean.resp.LoginResp;
import net.valtafen.yzmm.bean.vo.UserInfo;
import net.valtafen.yzmm.util.ByteDigest;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.Validator;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 登陆注册
 * 
 */
public class RegOrLoginActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	
	private EditText phoneEdit;
	private EditText newPasswordEdit;
	private EditText chkCodeEdit;
	private EditText loginPhoneEdit;
	private EditText loginPasswordEdit;
	private Button regButton;
	private Button loginButton;
	private Button getCodeButton;
	/**
	 * Read from the isForLogin extra (default true) and used only by initTabMode to choose the
	 * starting tab and title.
	 */
	private boolean forLogin = false;
	/**
	 * From the isForResult extra (default false); when true, finishWithResult hands a result back
	 * instead of starting MainActivity.
	 */
	private boolean forResult = false;
	private TextView forgetPassView;//忘记密码
	private View visitorView;//游客
	private TextView loginLabel;
	private TextView regLabel;
	private View regTabIndicator;
	private View loginTabIndicator;
	private View regPanel;
	private View loginPanel;
	/**
	 * Set from a successful getSmsCodeForPasswd reply and sent with the register request; while it
	 * is blank the register button only shows a notice.
	 */
	private String serialCode;
	/**
	 * Kept from doLogin so that the login reply can store the number and password that were
	 * actually sent.
	 */
	private String loginPhone;
	private String loginPassword;
	/**
	 * True only when a registration reply has newUserFlag 1; password login never sets it, so it
	 * stays false on that path.
	 */
	private boolean newUserLogin = false;
	private boolean loginSucceeded = false;
	
	/**
	 * Each constant takes the current inherited defaultValue and advances it, giving two distinct
	 * message codes handled in dispatchMessage.
	 */
	public static final int ACTION_SELECT_ACCOUNT = defaultValue++;
	public static final int ACTION_UPDATE_COUNTDOWN = defaultValue++;
	
	/**
	 * Seconds shown on the code button by updateCountdownButton; like countingDown it is
	 * package-private, so other classes of this package can reach it.
	 */
	int countdownSeconds = 180;
	boolean countingDown = false;
	/**
	 * Builds a fresh countdown Runnable bound to this activity; onResponse starts it on a new
	 * Thread after each accepted SMS-code request.
	 */
	public Runnable createCountdownTask() {
		return new RegOrLoginCountdown(this);
	}

	/**
	 * Sends the SMS-code request only for a number that passes Validator.isPhoneNumber; the field
	 * and button are locked later, in the idSlot32 branch of dispatchMessage, once the server
	 * accepts the request.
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
		// Hands the trimmed phone number back to the caller with RESULT_OK and closes.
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
			// Persists the session once more before leaving, so the values stored by onResponse
			// outlive this screen.
			SavePrefs.saveGlobalData(this);
			finishWithResult();
		}
	}

	/**
	 * Shows the remaining seconds and keeps the button disabled while countdownSeconds is
	 * positive; at zero or below it restores the label and re-enables both the button and the
	 * phone field. Example: 180 shows "180秒后重新获取" with the button disabled.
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
		setContentView(R.layout.yzmm_activity_reg_or_login);
		// Without extras the screen opens on the login tab, and finishing starts MainActivity.
		forLogin = getIntent().getBooleanExtra("isForLogin", true);
		forResult = getIntent().getBooleanExtra("isForResult", false);
		
		// initViews must run before setListeners and initTabMode, which both use the views it
		// looks up.
		initViews();
		setListeners();
		initTabMode();
	}

	private void initTabMode() {
		if(forLogin){
			setTitleText("登录");
			showLoginTab();
			loadLoginInfo(this);//登录默认登录最后登录的电话号码
			setEditText(loginPhoneEdit, username);
		}else{
			setTitleText("注册");
			showRegTab();
		}
	}

	/**
	 * Shows the registration panel and swaps the highlight colours of the two tab indicators and
	 * labels; showLoginTab is its exact mirror.
	 */
	private void showRegTab() {
		regPanel.setVisibility(View.VISIBLE);
		loginPanel.setVisibility(View.GONE);
		regTabIndicator.setBackgroundColor(0xFFA2DD34);
		loginTabIndicator.setBackgroundColor(0xFFf2f2f2);
		loginLabel.setTextColor(0xff666666);
		regLabel.setTextColor(0xff333333);
	}

	private void showLoginTab() {
		regPanel.setVisibility(View.GONE);
		loginPanel.setVisibility(View.VISIBLE);
		regTabIndicator.setBackgroundColor(0xFFf2f2f2);
		loginTabIndicator.setBackgroundColor(0xFFA2DD34);
		loginLabel.setTextColor(0xff333333);
		regLabel.setTextColor(0xff666666);
	}

	/**
	 * Checks the SMS code and a non-empty password, then passes on only the ByteDigest digest of
	 * the password. The phone field is read as is; requestSmsCode validated it, and it was
	 * disabled once the code was sent.
	 */
	public void register() {
		String phone = getTrimmedText(phoneEdit);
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
		if(!Validator.isNotEmpty(newPass)){
			sendNoticeMessage("新密码不符合规范");
			return;
		}
		newPass = ByteDigest.digest(newPass.getBytes());
		doRegister(phone, smsCode, newPass);
	}

	/**
	 * Packs the serialCode from the earlier SMS reply together with the phone, the code and the
	 * digested password; the reply arrives in onResponse under the key userRegister.
	 */
	private void doRegister(String phone, String smsCode, String newPass) {
		UserRegisterReqData reqData = new UserRegisterReqData();
		reqData.setMobile(phone);
		reqData.setPassword(newPass);
		reqData.setSerialCode(serialCode);
		reqData.setSmsCode(smsCode);
		BaseReq req = new BaseReq("userRegister", reqData);
		RequestManager.getInstance().sendRequest(this, req, (ResponseListener)this);
	}
	
	/**
	 * Saves the trimmed phone and password into fields before validating, so the login reply
	 * stores the same values; the JPush registration ID is sent along with the credentials.
	 */
	private void doLogin(){
		loginPhone = getTrimmedText(loginPhoneEdit);
		loginPassword = getTrimmedText(loginPasswordEdit);
		if(!Validator.isNotEmpty(loginPassword)){
			sendNoticeMessage("密码不符合规范");
			return;
		}
		if(!Validator.isNotEmpty(loginPassword)){
			sendNoticeMessage("密码不符合规范");
			return;
		}
		// The password is replaced by its digest here, and onResponse later caches this digest in
		// YzmmAppUtils.loginPassword.
		loginPassword = ByteDigest.digest(loginPassword.getBytes());
		
		LoginReqData reqData = new LoginReqData();
		reqData.setMobile(loginPhone);
		reqData.setPassword(loginPassword);
		reqData.setPushId(JPushInterface.getRegistrationID(this));
		BaseReq req = new BaseReq("login", reqData);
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
		// The reply goes to a RegOrLoginSelectUserCallback built on this activity, not to
		// onResponse, which has no selectUser branch.
		RequestManager.getInstance().sendRequest(this, req, new RegOrLoginSelectUserCallback(this));
	}
	
	/**
	 * 返回结果
	 */
	public void finishWithResult(){
		// Echoes the caller's loginCode extra (0 when absent) back with RESULT_OK.
		if(forResult){
			Intent intent = new Intent();
			intent.putExtra("loginCode", getIntent().getIntExtra("loginCode", 0));
			setResult(Activity.RESULT_OK, intent);
			finish();
		}else{
			Intent intent = new Intent(this, MainActivity.class);
			// isNewUserLogin is added only in loginMode "0", and its value comes from a
			// registration reply only.
			if ("0".equals(YzmmAppUtils.loginMode)) {
				intent.putExtra("isNewUserLogin", newUserLogin);	
			}
			startActivity(intent);
			finish();
		}
		// Runs on both branches, after finish() has been requested.
		setNoRegisterEnter(this, false);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an accepted account selection finishes this screen; a cancelled picker leaves the
		// user here.
		if (requestCode == idSlot72 && resultCode == RESULT_OK) {
			finishWithResult();
		}
	}
	
	@Override
	public boolean onResponse(BaseResp baseResp) {
		// The waiting indicator is hidden for every reply, whatever its key or outcome.
		hideWaiting();
		if("userRegister".equals(baseResp.getKey())){
			if (baseResp.isOk()) {
				loginSucceeded = true;
				// A registration reply is read as a LoginResp, so a successful registration also
				// signs the user in with the returned sid.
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
				// Branch order matters: mode "0" finishes at once without looking at userList.
				// Otherwise a null list fails, a single entry is picked automatically, and any
				// other size, including an empty list, opens the account picker.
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
				// The countdown starts only after the server accepts the request, so a rejected
				// send leaves the button usable.
				new Thread(this.createCountdownTask()).start();		
				sendNoticeMessage("短信验证码正在发送");
				serialCode = ((GetSmsCodeForPasswdResp)baseResp).getSerialCode();
				sendMessage(idSlot32);
			}
			else {
				sendNoticeMessage(baseResp.getRespMsg());
			}
			
		}else if("login".equals(baseResp.getKey())){
			if (baseResp.isOk()) {
				loginSucceeded = true;
				LoginResp resp = (LoginResp)baseResp;
				YzmmAppUtils.sid = resp.getSid();
				YzmmAppUtils.accId = resp.getAccId();
				YzmmAppUtils.accHeadImg = resp.getAccHeadImg();
				YzmmAppUtils.accNickName = resp.getAccNickName();
				YzmmAppUtils.loginMode = resp.getAccUserType();
				YzmmAppUtils.userList = resp.getUserList();
				YzmmAppUtils.loginPassword = loginPassword;
				YzmmAppUtils.loginUserName = loginPhone;
				saveUsername(this, loginPhone);
				SavePrefs.saveGlobalData(this);
				// In mode "0", currentUser is built from the account fields just stored and
				// persisted again; the registration branch does not do this.
				if ("0".equals(YzmmAppUtils.loginMode)) {
					sendMessage(idSlot5);
					UserInfo user = new UserInfo();
					YzmmAppUtils.currentUser = user;
					user.setAccId(YzmmAppUtils.accId);
       				user.setHeadImg(YzmmAppUtils.accHeadImg);
       				user.setNickName(YzmmAppUtils.accNickName);
       				SavePrefs.saveGlobalData(this);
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
		}
		return false;
	}

	/**
	 * Looks up every view field; adjustTitleBarHeight runs last and needs the layout already
	 * inflated by onCreate.
	 */
	public void initViews() {
		chkCodeEdit = (EditText) findViewById(R.id.editTextChkCode);
		phoneEdit = (EditText) findViewById(R.id.editTextPhone);
		newPasswordEdit = (EditText) findViewById(R.id.editTextNewPasswrod);
		loginPhoneEdit = (EditText) findViewById(R.id.editTextPhoneForLogin);
		loginPasswordEdit = (EditText) findViewById(R.id.editTextNewPasswrodForLogin);
		forgetPassView = (TextView) findViewById(R.id.textViewForgetPass);
		visitorView = findViewById(R.id.viewVisitor);
		regButton = (Button) findViewById(R.id.buttonReg);
		getCodeButton = (Button) findViewById(R.id.buttonGetCode);
		loginButton = (Button) findViewById(R.id.buttonLogin);
		regLabel = (TextView) findViewById(R.id.textViewRegLabel);
		loginLabel = (TextView) findViewById(R.id.textViewLoginLabel);
		regPanel = findViewById(R.id.viewReg);
		loginPanel = findViewById(R.id.viewLogin);
		regTabIndicator = findViewById(R.id.viewRegLabel);
		loginTabIndicator = findViewById(R.id.viewLoginLabel);
		adjustTitleBarHeight();
	}

	public void adjustTitleBarHeight(){
		View titleBarView = findViewById(R.id.layoutTitleBar);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBarView.getLayoutParams();
		// Multiplying before dividing keeps precision in integer arithmetic: a screen height of
		// 1920 gives 1920*702/1080 = 1248.
		params.height = StringUtils.getScreenHeight(this)*702/1080;
		titleBarView.setLayoutParams(params);
	}
	
	public void setListeners() {
		bindBackButton();
		forgetPassView.setOnClickListener(this);
		visitorView.setOnClickListener(this);
		regLabel.setOnClickListener(this);
		loginLabel.setOnClickListener(this);
		regButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Tab labels only switch panels; the title text set in initTabMode stays unchanged.
		if(v==loginLabel){
			showLoginTab();
		}else if(v==regLabel){
			showRegTab();
		}else if(v==regButton){
			// serialCode stays blank until an SMS-code request succeeds, so registration is
			// blocked until a code has been requested.
			if(StringUtils.isBlank(serialCode)){
				sendNoticeMessage("请先填写手机号码，并获取短信验证码");
				return;
			}
			register();
		}else if(v==getCodeButton){
			requestSmsCode();
		}else if(v==loginButton){
			doLogin();
		}else if(v==visitorView){
			// Visitor entry opens MainActivity without signing in and leaves this screen open
			// underneath.
			startActivity(new Intent(this, MainActivity.class));
		}else if(v==forgetPassView){
			startActivity(new Intent(this, ReSetUserPwdActivity.class));
		}
	}
	
}
