/*
 * Lets an account with several users pick one. Each UserInfo in YzmmAppUtils.userList becomes a
 * row describing name, role and school or class, and a tap stores the user id and sends selectUser
 * with the device and push ids. A successful reply makes the returned user current with its
 * default school, class and child and saves its head image; then, through the message pump, global
 * data is saved and the screen closes with RESULT_OK. A failure only shows the server's message.
 */
package net.valtafen.yzmm.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.SelectUserReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.SelectUserResp;
import net.valtafen.yzmm.bean.vo.UserInfo;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 选择账户：账户下有多个用户（园长、老师、家长）时选择其一，服务器确认(selectUser)后返回 RESULT_OK。
 */
public class AccountSelcetActivity extends BaseActivity implements ResponseListener {

	/**
	 * Drawn from the shared counter after BaseActivity's own constants, so it differs from all of
	 * them.
	 */
	private static final int MSG_USER_SELECTED = defaultValue++;

	private LinearLayout accountLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_account_select);
		setTitleText("选择账户");
		bindBackButton();
		accountLayout = (LinearLayout) findViewById(R.id.layoutAccounts);
		LayoutInflater inflater = LayoutInflater.from(this);
		// A null user list leaves the screen with no rows.
		if (YzmmAppUtils.userList != null) {
			for (UserInfo user : YzmmAppUtils.userList) {
				View item = inflater.inflate(R.layout.yzmm_item_account_select, accountLayout, false);
				((TextView) item.findViewById(R.id.textViewInfo)).setText(getUserDesc(user));
				item.setOnClickListener(new AccountSelcetClickListener(this, user));
				accountLayout.addView(item);
			}
		}
	}

	/** 用户名、身份和学校班级 */
	private static String getUserDesc(UserInfo user) {
		String desc = user.getUserName();
		// User types are string codes: "0" 园长 uses school info, "1" 老师 and "2" 家长 use class info,
		// and any other type shows only the name; a teacher reads Name（老师） with School·Class on a
		// second line.
		if ("0".equals(user.getUserType())) {
			desc += "（园长）";
			if (user.getUserSchoolInfo() != null) {
				desc += "\n" + user.getUserSchoolInfo().getUserChildInfoSchoolName();
			}
		} else if ("1".equals(user.getUserType()) || "2".equals(user.getUserType())) {
			desc += "1".equals(user.getUserType()) ? "（老师）" : "（家长）";
			if (user.getUserClassInfo() != null) {
				desc += "\n" + user.getUserClassInfo().getUserChildInfoSchoolName() + "·"
						+ user.getUserClassInfo().getUserChildInfoClassName();
			}
		}
		return desc;
	}

	/** 选中用户，请求服务器切换 */
	public void selectUser(UserInfo user) {
		// Set before the request and kept even if the server rejects the choice.
		YzmmAppUtils.userId = user.getUserId();
		SelectUserReqData reqData = new SelectUserReqData();
		reqData.setDeviceId(YzmmAppUtils.getDeviceId2(this));
		reqData.setPushId(JPushInterface.getRegistrationID(this));
		sendTextMessage(null, MSG_SHOW_PROGRESS);
		// The reply comes back to onResponse under the key selectUser.
		RequestManager.getInstance().sendRequest(this, new BaseReq("selectUser", reqData), this);
	}

	/** 设置当前用户和缺省的学校、班级、孩子 */
	static void setCurrentUser(UserInfo user) {
		YzmmAppUtils.currentUser = user;
		// Type 0 needs non-null school info and types 1 and 2 need non-null class info; fields the
		// chosen type does not set keep their earlier values.
		if ("0".equals(user.getUserType())) {
			YzmmAppUtils.schoolId = user.getUserSchoolInfo().getUserChildInfoSchoolId();
			YzmmAppUtils.schoolName = user.getUserSchoolInfo().getUserChildInfoSchoolName();
		} else if ("1".equals(user.getUserType()) || "2".equals(user.getUserType())) {
			YzmmAppUtils.schoolId = user.getUserClassInfo().getUserChildInfoSchoolId();
			YzmmAppUtils.schoolName = user.getUserClassInfo().getUserChildInfoSchoolName();
			YzmmAppUtils.classId = user.getUserClassInfo().getUserChildInfoClassId();
			YzmmAppUtils.className = user.getUserClassInfo().getUserChildInfoClassName();
			if ("2".equals(user.getUserType())) {
				YzmmAppUtils.childId = user.getUserClassInfo().getUserChildInfoId();
				YzmmAppUtils.childName = user.getUserClassInfo().getUserChildInfoName();
			}
		}
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// The wait dialog is closed for every reply, before the key is even checked.
		hideWaiting();
		if ("selectUser".equals(resp.getKey())) {
			if (resp.isOk()) {
				setCurrentUser(((SelectUserResp) resp).getUserInfo());
				if (!StringUtils.isEmpty(YzmmAppUtils.currentUser.getHeadImg())) {
					saveHeadImg(this, YzmmAppUtils.currentUser.getHeadImg());
				}
				// onResponse runs on the request thread, so closing the screen is handed to the UI
				// thread through the message pump.
				sendMessage(MSG_USER_SELECTED);
			} else {
				sendNoticeMessage(resp.getRespMsg());
			}
		}
		return false;
	}

	@Override
	public void dispatchMessage(int what, Object... args) {
		if (what == MSG_USER_SELECTED) {
			SavePrefs.saveGlobalData(this);
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
