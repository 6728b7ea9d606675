/*
 * Click handler that ends ParentPayInfoActivity with RESULT_OK, set before finish so that the
 * caller's onActivityResult receives the success code.
 */
package net.valtafen.yzmm.activity.pay.parent;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;

/**
 * 返回成功结果并关闭页面的监听类
 */
class CloseResultClickListener implements View.OnClickListener {
	final ParentPayInfoActivity activity;

	CloseResultClickListener(ParentPayInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(BaseActivity.RESULT_OK);
		activity.finish();
	}
}
