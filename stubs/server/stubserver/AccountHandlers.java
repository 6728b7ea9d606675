package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the kindergarten app's backend, for tests and the start: account keys (login,
 * user choice, SMS codes, registration, passwords, logout, daily sign-in). Passwords travel
 * and are kept as the app's digest (MD5 hex); a login opens a row in table "sessions".
 */
public class AccountHandlers {
	static final Random RANDOM = new Random();
	static final int SIGN_IN_CREDIT = 5;

	public static void register(Map<String, Handler> map) {
		// LoginResp
		map.put("login", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				JSONObject acc = r.store.find("accounts", "mobile", r.need("mobile"));
				String pwd = acc == null ? "" : Store.text(acc.get("password"));
				if (pwd.length() == 0 || !pwd.equalsIgnoreCase(r.str("password"))) {
					throw r.fail("手机号或密码错误");
				}
				login(r, acc, 0, out);
			}
		});
		// SelectUserResp: the user (role) the request's userId names, for the session
		map.put("selectUser", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject u = r.store.find("users", "id", r.need("userId"), "accId", r.account().get("id"));
				if (u == null) {
					throw r.fail("用户不存在");
				}
				r.session.put("userId", Store.text(u.get("id")));
				r.session.put("deviceId", r.str("deviceId"));
				r.session.put("pushId", r.str("pushId"));
				out.putAll(userInfo(r.store, u));
			}
		});
		// GetSmsCodeForPasswdResp.serialCode; smsType "1" register/login, "0" password reset
		map.put("getSmsCodeForPasswd", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				String mobile = r.need("mobile");
				if (!mobile.matches("1\\d{10}")) {
					throw r.fail("请输入正确的手机号码");
				}
				if ("0".equals(r.str("smsType")) && r.store.find("accounts", "mobile", mobile) == null) {
					throw r.fail("该手机号尚未注册");
				}
				JSONObject sms = new JSONObject(true);
				sms.put("mobile", mobile);
				sms.put("smsType", r.str("smsType"));
				sms.put("smsCode", String.format("%06d", RANDOM.nextInt(1000000)));
				sms.put("serialCode", UUID.randomUUID().toString().replace("-", ""));
				sms.put("used", false);
				r.store.add("smsCodes", sms);
				System.out.println("SMS to " + mobile + ": " + sms.getString("smsCode"));
				out.put("serialCode", sms.getString("serialCode"));
			}
		});
		// LoginResp; a new mobile gets an account (newUserFlag 1), a known one its new password
		map.put("userRegister", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				String mobile = r.need("mobile");
				String pwd = r.need("password");
				JSONObject sms = useCode(r);
				if (!mobile.equals(sms.getString("mobile"))) {
					throw r.fail("验证码错误");
				}
				JSONObject acc = r.store.find("accounts", "mobile", mobile);
				int newUser = 0;
				if (acc == null) {
					acc = new JSONObject(true);
					acc.put("mobile", mobile);
					acc.put("nickName", "用户" + mobile.substring(mobile.length() - 4));
					acc.put("headImg", "");
					acc.put("sex", 0);
					r.store.add("accounts", acc);
					newUser = 1;
				}
				acc.put("password", pwd);
				login(r, acc, newUser, out);
			}
		});
		map.put("changePwdBySmsCode", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				String pwd = r.need("newPwd");
				JSONObject acc = r.store.find("accounts", "mobile", useCode(r).get("mobile"));
				if (acc == null) {
					throw r.fail("该手机号尚未注册");
				}
				acc.put("password", pwd);
			}
		});
		map.put("changeUserPwd", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject acc = r.account();
				if (!Store.text(acc.get("password")).equalsIgnoreCase(r.str("oldPwd"))) {
					throw r.fail("原密码错误");
				}
				acc.put("password", r.need("newPwd"));
			}
		});
		map.put("logout", new Handler() {
			public void handle(Req r, JSONObject out) {
				r.store.table("sessions").remove(r.session);
			}
		});
		// daily sign-in: SIGN_IN_CREDIT once a day per account, a row in table "credits"
		// (QueryMyCreditResp.Credit fields); "1607" when already signed in today
		map.put("signIn", new Handler() {
			public void handle(Req r, JSONObject out) {
				Object accId = r.account().get("id");
				String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
				if (r.store.find("credits", "accId", accId, "sourceName", "每日签到", "date", today) != null) {
					throw new Req.Fail("1607", "今天已经签到过了");
				}
				JSONObject c = new JSONObject(true);
				c.put("accId", accId);
				c.put("sourceName", "每日签到");
				c.put("creditSingle", String.valueOf(SIGN_IN_CREDIT));
				c.put("isAdd", 1);
				c.put("createTime", System.currentTimeMillis());
				c.put("date", today);
				r.store.add("credits", c);
				out.put("singleCredit", SIGN_IN_CREDIT);
				out.put("creditDesc", "签到成功");
			}
		});
	}

	/** The unused SMS code row of the request's serialCode and smsCode, now used; else fails. */
	static JSONObject useCode(Req r) {
		JSONObject sms = r.store.find("smsCodes", "serialCode", r.need("serialCode"));
		if (sms == null || sms.getBooleanValue("used") || !r.str("smsCode").equals(sms.getString("smsCode"))) {
			throw r.fail("验证码错误");
		}
		sms.put("used", true);
		return sms;
	}

	/** Opens a session for the account and puts the LoginResp fields into out. */
	static void login(Req r, JSONObject acc, int newUserFlag, JSONObject out) {
		List<JSONObject> users = r.store.list("users", "accId", acc.get("id"));
		JSONObject s = new JSONObject(true);
		s.put("sid", UUID.randomUUID().toString().replace("-", ""));
		s.put("accId", acc.get("id"));
		s.put("userId", users.size() == 1 ? Store.text(users.get(0).get("id")) : null);
		s.put("deviceId", r.str("deviceId"));
		s.put("pushId", r.str("pushId"));
		s.put("loginTime", System.currentTimeMillis());
		r.store.add("sessions", s);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject u : users) {
			list.add(userInfo(r.store, u));
		}
		out.put("sid", s.get("sid"));
		out.put("accId", Store.text(acc.get("id")));
		out.put("accHeadImg", acc.get("headImg"));
		out.put("accNickName", acc.get("nickName"));
		out.put("accUserType", users.isEmpty() ? "0" : "1");
		out.put("userList", list);
		out.put("newUserFlag", newUserFlag);
		out.put("sex", acc.getIntValue("sex") == 1 ? 1 : 0);
	}

	/**
	 * vo.UserInfo / SelectUserResp fields of a user: userType "0" principal (userSchoolInfo),
	 * "1" teacher (+ userClassInfo), "2" parent (userClassInfo and userChildInfo also name the
	 * child). The info objects carry the userChildInfo-prefixed names the app reads and the
	 * plain ones.
	 */
	public static JSONObject userInfo(Store store, JSONObject u) {
		JSONObject acc = store.get("accounts", u.get("accId"));
		JSONObject school = store.get("schools", u.get("schoolId"));
		JSONObject cls = store.get("classes", u.get("classId"));
		JSONObject child = store.get("children", u.get("childId"));
		JSONObject o = new JSONObject(true);
		o.put("userId", Store.text(u.get("id")));
		o.put("userType", u.get("userType"));
		o.put("userName", u.get("userName"));
		o.put("headImg", u.get("headImg"));
		o.put("accId", Store.text(u.get("accId")));
		o.put("nickName", acc == null ? null : acc.get("nickName"));
		JSONObject info = new JSONObject(true);
		if (school != null) {
			info.put("userChildInfoSchoolId", Store.text(school.get("id")));
			info.put("userChildInfoSchoolName", school.get("schoolName"));
			info.put("schoolId", Store.text(school.get("id")));
			info.put("schoolName", school.get("schoolName"));
			o.put("userSchoolInfo", info.clone());
		}
		if (cls != null) {
			info.put("userChildInfoClassId", Store.text(cls.get("id")));
			info.put("userChildInfoClassName", cls.get("className"));
			info.put("classId", Store.text(cls.get("id")));
			info.put("className", cls.get("className"));
			o.put("className", cls.get("className"));
		}
		if (child != null) {
			info.put("userChildInfoId", Store.text(child.get("id")));
			info.put("userChildInfoName", child.get("childName"));
			info.put("childId", Store.text(child.get("id")));
			info.put("childName", child.get("childName"));
			info.put("internetFlag", child.get("internetFlag"));
			o.put("userChildInfo", info.clone());
		}
		if (cls != null) {
			o.put("userClassInfo", info.clone());
		}
		return o;
	}
}
