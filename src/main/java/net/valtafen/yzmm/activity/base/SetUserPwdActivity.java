/*
 * Lets the user change the account password. A click on the OK button runs changeUserPwd, which
 * checks the three inputs, digests the old and new passwords with ByteDigest and sends a
 * "changeUserPwd" request with this activity as the listener. onResponse then reads the outcome.
 * On success, the new digest kept in newPwdDigest becomes YzmmAppUtils.loginPassword and is saved
 * before the screen closes. On failure, the server's message is shown and the screen stays open.
 */
package net.valtafen.yzmm.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.ChangeUserPwdData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ByteDigest;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.Validator;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class SetUserPwdActivity extends BaseActivity implements View.OnClickListener,
                ResponseListener {
        private EditText oldPwdInput, newPwdInput, confirmPwdInput;
        private Button okButton;
        // the new password's digest as sent; once accepted, the cached password the re-login sends
        private String newPwdDigest;

        /**
         * Takes the current value of the shared defaultValue counter and then advances it, so each
         * message constant declared this way gets its own id.
         */
        public static final int MSG_PWD_CHANGED = defaultValue++;

        @Override
        public void dispatchMessage(int what, Object... values) {
                // Only MSG_PWD_CHANGED is handled: it opens the account selection screen and
                // closes this one. Any other id is ignored.
                if (what == MSG_PWD_CHANGED) {
                        startActivity(new Intent(this, AccountSelcetActivity.class));
                        finish();
                }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.yzmm_activity_set_password);
                findViews();
                setupViews();
                // Creates the CookieSyncManager singleton, which has to exist before
                // CookieSyncManager.getInstance can be used.
                CookieSyncManager.createInstance(this);
        }

        public void changeUserPwd() {
                String oldPwd = getTrimmedText(oldPwdInput);
                // the result for the old password is not enforced
                boolean valid = Validator.isNotEmpty(oldPwd);
                String newPwd = getTrimmedText(newPwdInput);
                valid = Validator.isNotEmpty(newPwd);
                if (!valid) {
                        sendNoticeMessage("新密码不符合规范");
                        return;
                }

                String confirmPwd = getTrimmedText(confirmPwdInput);
                valid = Validator.isNotEmpty(newPwd);
                if (!valid) {
                        sendNoticeMessage("新密码不符合规范");
                        return;
                }

                // Runs only after the emptiness checks. A mismatch stops here, before anything is
                // digested or sent.
                if (!newPwd.equals(confirmPwd)) {
                        sendNoticeMessage("两次密码输入不一致");
                        return;
                }

                // valid
                ChangeUserPwdData changeUserPwdData = new ChangeUserPwdData();
                changeUserPwdData.setOldPwd(ByteDigest.digest(oldPwd.getBytes()));
                // Kept in a field because onResponse runs later and needs this same value to
                // update the cached login password.
                newPwdDigest = ByteDigest.digest(newPwd.getBytes());
                changeUserPwdData.setNewPwd(newPwdDigest);
                // The key "changeUserPwd" is what onResponse matches to pick out this reply.
                BaseReq baseReq = new BaseReq("changeUserPwd", changeUserPwdData);
                RequestManager.getInstance().sendRequest(this, baseReq, this);
        }

        @Override
        public boolean onResponse(BaseResp baseResp) {
                // Responses with any other key are ignored.
                if ("changeUserPwd".equals(baseResp.getKey())) {
                        if (baseResp.isOk()) {
                                // The digest replaces the cached password only after the server
                                // accepts the change; a rejected change leaves the old value in
                                // place.
                                YzmmAppUtils.loginPassword = newPwdDigest;
                                SavePrefs.saveGlobalData(this);
                                sendNoticeMessage("修改成功");
                                finish();
                        } else {
                                // The server's message is shown as is and the inputs are kept, so
                                // the user can correct them and press OK again.
                                sendNoticeMessage(baseResp.getRespMsg());
                        }
                }
                // Returns false for every response, whether handled or not.
                return false;
        }

        public void findViews() {
                oldPwdInput = (EditText) findViewById(R.id.editTextOldPasswrod);
                newPwdInput = (EditText) findViewById(R.id.editTextNewPasswrod);
                confirmPwdInput = (EditText) findViewById(R.id.editTextNewPasswrod1);
                okButton = (Button) findViewById(R.id.buttonOk);
        }

        public void setupViews() {
                bindBackButton();
                // Only the OK button is routed to onClick; the back button is wired by
                // bindBackButton.
                okButton.setOnClickListener(this);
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
                // Clicks from any other view are ignored.
                if (v == okButton) {
                        changeUserPwd();
                }
        }
}
