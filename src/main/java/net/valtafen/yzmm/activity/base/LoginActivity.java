/*
 * Signs a user in with phone number and password, or hands off to SMS login, registration,
 * password reset or entry without registering. A successful login response is copied into static
 * fields of YzmmAppUtils and saved with SavePrefs. The login mode then decides the next step:
 * enter directly, select the only user automatically, or open account selection. When started with
 * isForResult, the screen returns RESULT_OK with the caller's loginCode instead of opening the
 * main screen. Request and message constants come from the inherited defaultValue counter.
 */
package net.valtafen.yzmm.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.BitmapUtils;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.listener.MainActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.LoginReqData;
import net.valtafen.yzmm.bean.req.SelectUserReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.LoginResp;
import net.valtafen.yzmm.bean.vo.UserInfo;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.util.ByteDigest;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.Validator;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
        ResponseListener {

    private Button loginButton;
    private Button noRegisterButton;
    private View registerView;
    private View loginBySmsView;
    private View forgetPwdView;
    private View topBgView;
    EditText mobileEdit;
    private EditText chkCodeEdit;
    private String mobile, password;
    /**
     * Set only by a successful login response; onDestroy reads it to decide whether saved login
     * details are kept.
     */
    private boolean loggedIn = false;
    private boolean isNewUser = false;
    /**
     * Read in onCreate before initViews, because initViews hides the no-register button when this
     * is true.
     */
    private boolean isForResult = false;
    @Override
    public void dispatchMessage(int msgType, Object... objects){
        if (msgType == MSG_SELECT_ACCOUNT) {
            Intent intent = new Intent(LoginActivity.this,
                    AccountSelcetActivity.class);
            startActivityForResult(intent, REQUEST_SELECT_ACCOUNT);
        } else if (msgType == MSG_LOGIN_SUCCESS) {
            SavePrefs.saveGlobalData(this);
            finishLogin();
        }
    }

    /**
     * Ends every successful path, whether reached from a login response, account selection or SMS
     * login.
     */
    public void finishLogin(){
        if (isForResult) {
            Intent intent = new Intent();
            // Echoes the loginCode the caller supplied, or 0 if none, so the caller can tell which
            // action asked for login.
            intent.putExtra("loginCode", getIntent().getIntExtra("loginCode", 0));
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Intent intent = null;
            // Only login mode "0" passes the isNewUserLogin flag on to the main screen; other
            // modes open it with no extras.
            if ("0".equals(YzmmAppUtils.loginMode)) {
                intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.putExtra("isNewUserLogin", isNewUser);
            } else {
                intent = new Intent(LoginActivity.this, MainActivity.class);
            }
            startActivity(intent);
            finish();
        }
        // Runs after finish(), which only schedules closing, so the no-register flag is still
        // cleared on every successful login.
        setNoRegisterEnter(this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_ACCOUNT) {
            if (resultCode == Activity.RESULT_OK) {
                finishLogin();
            }
        } else if (requestCode == REQUEST_RESET_PWD) {
            // After a password reset, the password field is emptied and the phone number used for
            // the reset is put into the account field.
            if (resultCode == Activity.RESULT_OK && data != null) {
                setEditText(chkCodeEdit, "");
                setEditText(mobileEdit, data.getStringExtra("phone"));
            }
        } else if (requestCode == REQUEST_REG_OR_LOGIN_BY_SMS) {
            if (resultCode == Activity.RESULT_OK) {
                isNewUser = data.getBooleanExtra("isNewUserLogin", false);
                finishLogin();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_activity_login);
        isForResult = getIntent().getBooleanExtra("isForResult", false);
        // Created before initViews, which uses it to show the saved head image; loading and
        // failure both show the default user icon.
        bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
        bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
        initViews();
        initListeners();
        // A timed-out session is reported in a dialog, using the caller's errMsg or a default
        // prompt when none is given.
        boolean isTimeOut = getIntent().getBooleanExtra("isTimeOut", false);
        if (isTimeOut) {
            String errMsg = getIntent().getStringExtra("errMsg");
            if (errMsg == null) errMsg = "请重新登录";
            new ConfirmDialog(this, "提示", errMsg, "确认", new LoginActivityClickListener(this),
                    null, null).show();
        }

    }

    /**
     * Checks only that account and password are non-empty; the password is then passed through
     * ByteDigest.digest before it is sent, and that value is what onResponse stores.
     */
    public void doLogin() {
        mobile = getTrimmedText(mobileEdit);
        boolean vf1 = !StringUtils.isEmpty(mobile);
        boolean pass = vf1;
        if (!pass) {
            sendNoticeMessage("请输入正确的账号");
            return;
        }
        password = getTrimmedText(chkCodeEdit);
        boolean vf2 = Validator.isNotEmpty(password);
        pass = vf2;
        if (!pass) {
            sendNoticeMessage("请输入正确的密码");
            return;
        }
        password = ByteDigest.digest(password.getBytes());
        LoginReqData loginReqData = new LoginReqData();
        loginReqData.setMobile(mobile);
        loginReqData.setPassword(password);
        // The push registration ID is sent with the login so the server can link pushes to this
        // device.
        loginReqData.setPushId(JPushInterface.getRegistrationID(this));
        BaseReq req = new BaseReq("login", loginReqData);
        // This activity is the listener, so the reply arrives in onResponse under the key "login".
        RequestManager.getInstance().sendRequest(this, req, this);
        sendTextMessage(null, MSG_SHOW_PROGRESS);
    }

    /**
     * Used when the login returned exactly one user; its reply goes to LoginResponseHandler rather
     * than to onResponse.
     */
    public void requestSelectUser() {
        sendNoticeMessage("请稍后");
        SelectUserReqData reqData = new SelectUserReqData();
        reqData.setDeviceId(YzmmAppUtils.getDeviceId2(this));
        reqData.setPushId(JPushInterface.getRegistrationID(this));
        BaseReq req = new BaseReq("selectUser", reqData);
        RequestManager.getInstance().sendRequest(this, req, new LoginResponseHandler(this));
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        // Hidden for every reply, including keys this method ignores.
        hideLoading();
        String key = resp.getKey();
        if ("login".equals(key)) {
            if (resp.isOk()) {
                loggedIn = true;
                LoginResp loginResp = (LoginResp) resp;
                YzmmAppUtils.sid = loginResp.getSid();
                YzmmAppUtils.accId = loginResp.getAccId();
                YzmmAppUtils.accHeadImg = loginResp.getAccHeadImg();
                // The account nickname is stored in accNickName, and currentUser below is filled
                // from it.
                YzmmAppUtils.accNickName = loginResp.getAccNickName();
                YzmmAppUtils.loginMode = loginResp.getAccUserType();
                // userList decides the branch below for any mode other than "0".
                YzmmAppUtils.userList = loginResp.getUserList();
                YzmmAppUtils.loginPassword = password;
                YzmmAppUtils.loginUserName = mobile;
                saveUsername(this, YzmmAppUtils.loginUserName);
                SavePrefs.saveGlobalData(this);
                // Mode "0" logs in at account level: no user is chosen, and currentUser is built
                // from the account's ID, head image and nickname.
                if ("0".equals(YzmmAppUtils.loginMode)) {
                    sendMessage(MSG_LOGIN_SUCCESS);
                    YzmmAppUtils.currentUser = new UserInfo();
                    YzmmAppUtils.currentUser.setAccId(YzmmAppUtils.accId);
                    YzmmAppUtils.currentUser.setHeadImg(YzmmAppUtils.accHeadImg);
                    YzmmAppUtils.currentUser.setNickName(YzmmAppUtils.accNickName);
                    SavePrefs.saveGlobalData(this);
                } else {
                    // A null user list counts as a failed login even though the server replied OK.
                    if (YzmmAppUtils.userList == null) {
                        sendNoticeMessage("登录失败");
                    } else {
                        // 只有一个用户时直接选中该用户
                        if (YzmmAppUtils.userList.size() == 1) {
                            YzmmAppUtils.userId = YzmmAppUtils.userList
                                    .get(0).getUserId();
                            YzmmAppUtils.isSingleUser = true;
                            SavePrefs.saveGlobalData(this);
                            requestSelectUser();
                        } else {
                            // With zero or several users, account selection is opened; its
                            // RESULT_OK comes back through onActivityResult to finishLogin.
                            YzmmAppUtils.isSingleUser = false;
                            SavePrefs.saveGlobalData(this);
                            sendMessage(MSG_SELECT_ACCOUNT);
                        }
                    }
                }
            } else {
                // On failure the server's own message is shown.
                sendNoticeMessage(resp.getRespMsg());
            }
        }
        return false;
    }

    ImageView headImage;
    BitmapUtils bitmapUtils;

    public void initViews() {
        loginBySmsView = findViewById(R.id.textViewLoginBySms);
        registerView = findViewById(R.id.textViewRegister);
        mobileEdit = (EditText) findViewById(R.id.editTextMobileNum);
        chkCodeEdit = (EditText) findViewById(R.id.editTextChkCode);
        headImage = (ImageView) findViewById(R.id.imageViewHeadImg);
        loginButton = (Button) findViewById(R.id.buttonLogin);
        noRegisterButton = (Button) findViewById(R.id.buttonNoRegisterEnter);
        if (isForResult) {
            noRegisterButton.setVisibility(View.INVISIBLE);
        }
        topBgView = findViewById(R.id.viewBgTop);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topBgView.getLayoutParams();
        params.width = getScreenWidth();
        // Keeps the banner at a 1080:450 ratio across the screen width; for a 720-pixel-wide
        // screen the height is 720 * 450 / 1080 = 300.
        params.height = params.width * 450 / 1080;
        topBgView.setLayoutParams(params);
        forgetPwdView = findViewById(R.id.textViewForgetPass);
        // username and headImg, which are not declared here, are read right after this call to
        // fill the account field and head image.
        loadLoginInfo(this);
        setEditText(mobileEdit, username);
        if (headImg != null) {
            bitmapUtils.display(headImage, headImg);
        }
    }

    public void initListeners() {
        bindBackButton();
        bindClickListener(loginBySmsView);
        bindClickListener(registerView);
        bindClickListener(noRegisterButton);
        bindClickListener(loginButton);
        bindClickListener(forgetPwdView);
        // Watches edits to the account field.
        mobileEdit.addTextChangedListener(new LoginUserTextWatcher(this));
    }

    @Override
    protected void onDestroy() {
        // Saved login details are cleared only when the account field no longer matches the saved
        // username and no login succeeded on this screen.
        if (username != null) {
            String username2 = getTrimmedText(mobileEdit);
            if (!username.equals(username2)) {
                if (!loggedIn) {
                    clearLoginInfo(this);
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == loginBySmsView) {
            Intent intent = new Intent(LoginActivity.this,
                    RegOrLoginBySmsActivity.class);
            // SMS login passes isForLogin as false, while registration opens the same screen with
            // no extra; both return through REQUEST_REG_OR_LOGIN_BY_SMS.
            intent.putExtra("isForLogin", false);
            startActivityForResult(intent, REQUEST_REG_OR_LOGIN_BY_SMS);
        }
        // 登录
        else if (v == loginButton) {
            doLogin();
        }
        // 忘记密码
        else if (v == forgetPwdView) {
            openResetPwd();
        }
        // 免注册登录
        else if (v == noRegisterButton) {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            // Entering without registration sets the flag that finishLogin clears after a real
            // login.
            setNoRegisterEnter(this, true);
        } else if (v == registerView) {
            Intent intent = new Intent(LoginActivity.this, RegOrLoginBySmsActivity.class);
            startActivityForResult(intent, REQUEST_REG_OR_LOGIN_BY_SMS);
        }
    }

    /**
     * Each constant takes the next value of the shared counter when the class loads, so these four
     * differ from one another.
     */
    private final static int REQUEST_RESET_PWD = defaultValue++;
    private final static int REQUEST_SELECT_ACCOUNT = defaultValue++;
    private final static int REQUEST_REG_OR_LOGIN_BY_SMS = defaultValue++;
    private final static int MSG_SELECT_ACCOUNT = defaultValue++;

    private void openResetPwd() {
        Intent intent = new Intent(LoginActivity.this, ReSetUserPwdActivity.class);
        startActivityForResult(intent, REQUEST_RESET_PWD);
    }
}
