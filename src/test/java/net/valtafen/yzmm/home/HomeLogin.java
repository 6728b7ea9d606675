package net.valtafen.yzmm.home;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.valtafen.yzmm.bean.parse.ResponseParser;
import net.valtafen.yzmm.bean.resp.SelectUserResp;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.YzmmAppUtils;

/** Logs in as the app does after login + selectUser (LoginActivity, LoginResponseHandler), for the tests of this package. */
final class HomeLogin {
	private HomeLogin() {
	}

	/** Logs in the seeded account (password 123456) as its user userIndex. */
	static void loginAs(String server, String mobile, int userIndex) throws Exception {
		JSONObject req = new JSONObject();
		req.put("mobile", mobile);
		req.put("password", "e10adc3949ba59abbe56e057f20f883e");
		JSONObject login = post(server, "login", req);
		YzmmAppUtils.cachedTicket = login.getString("sid");
		YzmmAppUtils.cachedNameB = login.getString("accId");
		YzmmAppUtils.loginMode = login.getString("accUserType");
		YzmmAppUtils.cachedNameA = login.getString("accHeadImg");
		YzmmAppUtils.sessionKey = login.getString("accNickName");
		YzmmAppUtils.cachedUserId = mobile;
		YzmmAppUtils.cachedSession = login.getJSONArray("userList").getJSONObject(userIndex).getString("userId");
		req = new JSONObject();
		req.put("sid", YzmmAppUtils.cachedTicket);
		req.put("userId", YzmmAppUtils.cachedSession);
		SelectUserResp resp = (SelectUserResp) ResponseParser.parser("selectUser", post(server, "selectUser", req).toJSONString());
		YzmmAppUtils.currentUser = resp.getUserInfo();
		if ("0".equals(YzmmAppUtils.currentUser.getUserType())) {
			YzmmAppUtils.schoolId = YzmmAppUtils.currentUser.getUserSchoolInfo().getUserChildInfoSchoolId();
			YzmmAppUtils.cachedDeviceToken = YzmmAppUtils.currentUser.getUserSchoolInfo().getUserChildInfoSchoolName();
		} else {
			YzmmAppUtils.schoolId = YzmmAppUtils.currentUser.getUserClassInfo().getUserChildInfoSchoolId();
			YzmmAppUtils.cachedDeviceToken = YzmmAppUtils.currentUser.getUserClassInfo().getUserChildInfoSchoolName();
			YzmmAppUtils.cachedRole = YzmmAppUtils.currentUser.getUserClassInfo().getUserChildInfoClassId();
			YzmmAppUtils.cachedSchoolId = YzmmAppUtils.currentUser.getUserClassInfo().getUserChildInfoClassName();
			YzmmAppUtils.cachedSchoolName = YzmmAppUtils.currentUser.getUserClassInfo().getUserChildInfoId();
			YzmmAppUtils.cachedGardenId = YzmmAppUtils.currentUser.getUserClassInfo().getUserChildInfoName();
		}
		SavePrefs.saveGlobalData(RuntimeEnvironment.getApplication());
	}

	static JSONObject post(String server, String key, JSONObject body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server + "/gardenapp/garden/" + key).openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
		out.close();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;) {
			buf.write(b);
		}
		return JSON.parseObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
	}
}
