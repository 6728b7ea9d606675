/*
 * Tests login, role choice, registration and password reset on the app's login screens. Each test
 * types into fields, clicks through the private click helper, and checks the latest toast, the
 * next activity, the static YzmmAppUtils state and server tables. SMS codes are read back with
 * server.smsCode for the number, so the tests never need a real message. Stored passwords are
 * compared in "accounts" as ByteDigest digests, and sessions are checked by the userId they carry.
 */
package net.valtafen.yzmm.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.acc.EditAccUserinfoActivity;
import net.valtafen.yzmm.activity.base.AccountSelcetActivity;
import net.valtafen.yzmm.activity.base.LoginActivity;
import net.valtafen.yzmm.activity.base.ReSetUserPwdActivity;
import net.valtafen.yzmm.activity.base.RegOrLoginActivity;
import net.valtafen.yzmm.activity.base.RegOrLoginBySmsActivity;
import net.valtafen.yzmm.activity.knowledge.ArticleDetailActivity;
import net.valtafen.yzmm.activity.listener.MainActivity;
import net.valtafen.yzmm.util.ByteDigest;
import net.valtafen.yzmm.util.YzmmAppUtils;

/** Log in, pick a role, register and reset the password by SMS code, log in for a guest action. */
public class LoginTest extends AppTestCase {

	/** Password login: the checks before sending, the server's refusal, then a teacher's login. */
	@Test
	public void passwordLogin() throws Exception {
		RegOrLoginActivity login = open(RegOrLoginActivity.class, null);
		// The screen starts on its login part: "忘记密码" is shown and the SMS-code text is not.
		assertTrue(texts(login).contains("忘记密码"));
		assertFalse(texts(login).contains("获取短信验证码"));
		type(login, R.id.editTextPhoneForLogin, "13800000002");
		// With no password typed, the client refuses before sending anything, so the toast is read
		// without a long settle.
		click(login, R.id.buttonLogin);
		assertEquals("密码不符合规范", ShadowToast.getTextOfLatestToast());
		type(login, R.id.editTextNewPasswrodForLogin, "654321");
		click(login, R.id.buttonLogin);
		// A wrong password does reach the server, which refuses it and creates no session.
		settle(1500);
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(server.table("sessions").isEmpty());
		type(login, R.id.editTextNewPasswrodForLogin, "123456");
		click(login, R.id.buttonLogin);
		assertTrue(next(login, 5000) instanceof MainActivity);
		assertEquals("刘老师", YzmmAppUtils.currentUser.getUserName());
		assertEquals("1", YzmmAppUtils.currentUser.getUserType());
		// The only session belongs to user 2, the teacher user of 13800000002.
		assertEquals("2", server.table("sessions").get(0).getString("userId"));
	}

	/** An account with a teacher and a parent user: the picker lists both, the parent is chosen. */
	@Test
	public void multiRoleAccountPicksRole() throws Exception {
		RegOrLoginActivity login = open(RegOrLoginActivity.class, null);
		type(login, R.id.editTextPhoneForLogin, "13800000004");
		type(login, R.id.editTextNewPasswrodForLogin, "123456");
		click(login, R.id.buttonLogin);
		// An account with more than one user gets the picker instead of the main screen.
		Activity picker = next(login, 5000);
		assertTrue(picker instanceof AccountSelcetActivity);
		ViewGroup rows = (ViewGroup) picker.findViewById(R.id.layoutAccounts);
		assertEquals(2, rows.getChildCount());
		// Each row's text is the user name with the role in brackets, a line break, then
		// school·class.
		assertTrue(texts(picker).contains("李朵朵爸爸（家长）\n阳光幼儿园·小一班"));
		rows.getChildAt(1).performClick();
		settle(1500);
		assertTrue(picker.isFinishing());
		// The finished picker's result goes to the login screen, which then opens the main screen.
		assertTrue(returnResult(login, picker) instanceof MainActivity);
		assertEquals("2", YzmmAppUtils.currentUser.getUserType());
		// Choosing the parent also sets childId to that parent's child, "2".
		assertEquals("2", YzmmAppUtils.childId);
		assertEquals("5", server.table("sessions").get(0).getString("userId"));
	}

	/** Registration: no code yet, a wrong code, then the new account and its welcome dialog. */
	@Test
	public void registerBySmsCode() throws Exception {
		RegOrLoginActivity reg = open(RegOrLoginActivity.class, null);
		// Clicking the register label switches the same screen to registration, which hides
		// "忘记密码".
		click(reg, R.id.textViewRegLabel);
		assertFalse(texts(reg).contains("忘记密码"));
		type(reg, R.id.editTextPhone, "13900000001");
		type(reg, R.id.editTextNewPasswrod, "abc123");
		// Registering before a code was requested is refused on the client.
		click(reg, R.id.buttonReg);
		assertEquals("请先填写手机号码，并获取短信验证码", ShadowToast.getTextOfLatestToast());
		click(reg, R.id.buttonGetCode);
		settle(1500);
		assertEquals("短信验证码正在发送", ShadowToast.getTextOfLatestToast());
		// After a code is requested the phone field is disabled, so the number cannot change once
		// a code is sent.
		assertFalse(reg.findViewById(R.id.editTextPhone).isEnabled());
		String code = server.smsCode("13900000001");
		// The wrong code comes from the real one: add 1, wrap modulo 1000000 and pad to six
		// digits, so it always differs but keeps the shape. For example, "012345" gives "012346"
		// and "999999" gives "000000".
		type(reg, R.id.editTextChkCode, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
		click(reg, R.id.buttonReg);
		settle(1500);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.editTextChkCode, code);
		click(reg, R.id.buttonReg);
		Activity main = next(reg, 5000);
		assertTrue(main instanceof MainActivity);
		// The newly registered account is the last row of "accounts".
		assertEquals(ByteDigest.digest("abc123".getBytes()),
				server.table("accounts").get(server.table("accounts").size() - 1).get("password"));
		assertTrue(texts(main).contains("注册成功"));
		// OK on the welcome dialog leads on to editing the new user's details.
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
		assertTrue(follow(main, 300) instanceof EditAccUserinfoActivity);
	}

	/** Forgotten password: a short phone number, a mistyped confirmation, the reset, the new login. */
	@Test
	public void resetPasswordBySmsCode() throws Exception {
		RegOrLoginActivity login = open(RegOrLoginActivity.class, null);
		click(login, R.id.textViewForgetPass);
		Activity reset = follow(login, 300);
		assertTrue(reset instanceof ReSetUserPwdActivity);
		// Ten digits, one short, is refused before any code is requested.
		type(reset, R.id.editTextPhone, "1380000000");
		click(reset, R.id.buttonGetCode);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.editTextPhone, "13800000003");
		click(reset, R.id.buttonGetCode);
		settle(1500);
		type(reset, R.id.editTextChkCode, server.smsCode("13800000003"));
		type(reset, R.id.editTextNewPasswrod, "888888");
		// The mismatched confirmation is caught on the client, so the toast is read right away.
		type(reset, R.id.editTextNewPasswrod1, "888889");
		click(reset, R.id.buttonOk);
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.editTextNewPasswrod1, "888888");
		click(reset, R.id.buttonOk);
		settle(1500);
		assertEquals("重置成功，请重新登录", ShadowToast.getTextOfLatestToast());
		assertTrue(reset.isFinishing());
		// The reset screen has closed, so the login screen still open beneath it takes the new
		// password.
		type(login, R.id.editTextPhoneForLogin, "13800000003");
		type(login, R.id.editTextNewPasswrodForLogin, "888888");
		click(login, R.id.buttonLogin);
		assertTrue(next(login, 5000) instanceof MainActivity);
		assertEquals("2", YzmmAppUtils.currentUser.getUserType());
	}

	/**
	 * A guest collecting an article is sent to the login for a result; the SMS screen there logs
	 * the parent in with a code and a new password, and the login returns RESULT_OK; her sex is
	 * the account's.
	 */
	@Test
	public void guestActionLogsInBySmsForResult() throws Exception {
		// The article is opened by its "id" extra, a long.
		Activity article = open(ArticleDetailActivity.class, new Intent().putExtra("id", 1L));
		settle(1500);
		// Collecting as a guest opens the login screen instead of collecting.
		article.findViewById(R.id.viewAgree).performClick();
		Activity login = follow(article, 300);
		assertTrue(login instanceof LoginActivity);
		// The no-register entry is hidden when the login screen comes from a guest action.
		assertEquals(View.INVISIBLE, login.findViewById(R.id.buttonNoRegisterEnter).getVisibility());
		click(login, R.id.textViewRegister);
		Activity sms = follow(login, 300);
		assertTrue(sms instanceof RegOrLoginBySmsActivity);
		type(sms, R.id.editTextPhone, "13800000003");
		click(sms, R.id.buttonGetCode);
		settle(1500);
		type(sms, R.id.editTextChkCode, server.smsCode("13800000003"));
		type(sms, R.id.editTextNewPasswrod, "666666");
		type(sms, R.id.editTextNewPasswrod1, "666667");
		click(sms, R.id.buttonOk);
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		type(sms, R.id.editTextNewPasswrod1, "666666");
		click(sms, R.id.buttonOk);
		// Waits in steps of 100, at most 50 times (about 5000 in all), until the SMS screen
		// finishes.
		for (int i = 0; i < 50 && !sms.isFinishing(); i++) {
			settle(100);
		}
		// Handing the SMS screen's result to the login screen makes it finish with its own result,
		// which is checked below.
		returnResult(login, sms);
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("王小明妈妈", YzmmAppUtils.currentUser.getUserName());
		// Row 2 of "accounts" belongs to 13800000003, so its digest is now that of the new
		// password.
		assertEquals(ByteDigest.digest("666666".getBytes()), server.table("accounts").get(2).get("password"));
		// the login's sex: 小明妈妈 is a woman, 女 is checked
		Activity edit = open(EditAccUserinfoActivity.class, null);
		// The checked state is read from the resource the girl button's background was created
		// from.
		assertEquals(R.drawable.yzmm_icon_checkbox_yes,
				shadowOf(edit.findViewById(R.id.buttonGirl).getBackground()).getCreatedFromResId());
	}

	/**
	 * Settles 100 after each click, enough for client-side checks and their toasts; steps that
	 * wait for the server add a longer settle.
	 */
	private void click(Activity screen, int id) throws Exception {
		screen.findViewById(id).performClick();
		settle(100);
	}
}
