/*
 * Shows the parent video detail layout only: every setup step, click, message and response hook is
 * empty, and onResponse returns false.
 */
package net.valtafen.yzmm.activity.video.y;

import android.os.Bundle;
import android.view.View;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.BaseResp;

public class VideoParentDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_video_parent_detail);

		// Same setup order as the other video screens; all three steps are empty here.
		initViews();
		bindListeners();
		initData();
	}

	public void initViews() {

	}

	public void bindListeners() {

	}

	@Override
	public void onClick(View v) {

	}

	private void initData() {

	}

	@Override
	public void dispatchMessage(int target, Object... obj) {

	}

	@Override
	public boolean onResponse(BaseResp resp) {
		return false;
	}

}
