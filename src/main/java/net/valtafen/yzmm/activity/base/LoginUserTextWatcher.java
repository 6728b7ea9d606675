/*
 * Changes the login avatar as the user types, but only when a remembered username exists. If the
 * trimmed input equals that name, the saved head image is shown; otherwise the default user icon
 * is shown.
 */
package net.valtafen.yzmm.activity.base;

import android.text.Editable;
import android.text.TextWatcher;

import net.valtafen.yzmm.R;

/**
 * 登录名输入框的监听器。
 *
 */
class LoginUserTextWatcher implements TextWatcher {

	/** 登录页对象 */
	final LoginActivity activity;

	/**
	 * 构造方法。
	 * @param activity		登录页对象
	 */
	LoginUserTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.username != null) {
			String user = LoginActivity.getTrimmedText(activity.mobileEdit);

			if (activity.username.equals(user)) {
				// With no saved image URL, the current picture stays even when the name matches.
				if (activity.headImg != null) {
					activity.bitmapUtils.display(activity.headImage, activity.headImg);
				}
			}
			else {
				activity.headImage.setImageResource(R.drawable.yzmm_login_icon_default_user);
			}
		}
	}

}
