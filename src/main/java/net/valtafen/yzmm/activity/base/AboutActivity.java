/*
 * Shows the version name and hides a server picker behind a long press on the logo; the dialog
 * title marks the stored choice and AboutChoiceListener handles the pick.
 */
package net.valtafen.yzmm.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.dialog.SelectDialog;
import net.valtafen.yzmm.util.ServerModelPrefs;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 关于：显示版本；长按图标可选择服务器（记在ServerModelPrefs，选择后退出登录）
 */
public class AboutActivity extends BaseActivity implements View.OnLongClickListener {

	/** 下标即服务器类型，同 YzmmAppUtils.environment：0 测试，1 正式 */
	static final String[] SERVER_MODELS = { "测试服务器", "正式服务器" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_about);
		bindBackButton();
		setTitleText("关于");
		((TextView) findViewById(R.id.textViewVer)).setText("v" + YzmmAppUtils.getAppVersionName(this));
		findViewById(R.id.imageViewLogo).setOnLongClickListener(this);
	}

	@Override
	public boolean onLongClick(View v) {
		int model = ServerModelPrefs.getServerModel(this);
		// The suffix appears only when the stored value indexes SERVER_MODELS, e.g. 1 gives
		// (当前:正式服务器); any other value leaves the bare title.
		String title = "选择服务器" + (model >= 0 && model < SERVER_MODELS.length ? "(当前:" + SERVER_MODELS[model] + ")" : "");
		new SelectDialog(this, title, SERVER_MODELS, new AboutChoiceListener(this)).show();
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
