/*
 * Edits a list of study targets that arrives as JSON in the "st" extra and saves the checked ones
 * with an "updateStudyTarget" request. onCreate parses the extra and builds the adapter before
 * setting the layout, so initViews can attach the adapter to the list. Tapping OK checks that
 * enough targets are selected, sends the request and shows a wait dialog. onResponse then reports
 * the outcome, and on success it returns RESULT_OK and closes the screen.
 */
package net.valtafen.yzmm.activity.listener;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter.StudyTargetSettingAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.UpdateStudyTargetReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.vo.StudyTargetListBean;
import net.valtafen.yzmm.util.RequestManager;

public class SetStudyTargetActivity extends BaseActivity {
	private StudyTargetSettingAdapter adapter;
	private ListView listView;
	private View okView;
	private StudyTargetListBean studyTargetBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String st = getIntent().getStringExtra("st");
		// The parsed bean is kept because its study target id is sent back with the update.
		studyTargetBean = JSON.parseObject(st, StudyTargetListBean.class);
		adapter = new StudyTargetSettingAdapter(this, studyTargetBean.getStudyTarget());
		setContentView(R.layout.yzmm_activity_yz_set_study_target);
		initViews();
		bindListeners();
	}

	@Override
	public void onClick(View v) {
		if (okView == v) {
			updateStudyTarget();
		}

	}

	public void updateStudyTarget() {
		String checked = this.adapter.getCheckedIds();
		// A null result from getCheckedIds ends the tap silently, with no request and no notice.
		if (checked != null) {
			// at least five study targets have to stay selected
			if (adapter.getCheckedCount() < 5) {
				// For example, four checked targets give this notice and no request.
				sendNoticeMessage("学习目标不能少于5个");
			} else {
				UpdateStudyTargetReqData reqData = new UpdateStudyTargetReqData();
				reqData.setStudyTarget(checked);
				// The checked ids replace the targets of the record with this id.
				reqData.setStudyTargetId(studyTargetBean.getStudyTargetId());

				BaseReq req = new BaseReq("updateStudyTarget", reqData);
				RequestManager.getInstance().sendRequest(this, req, this);
				// The wait dialog is dismissed in onResponse by hideWaiting before the result is
				// shown.
				sendTextMessage(null, WAIT_DIALOG);
			}

		}

	}

	@Override
	public boolean onResponse(BaseResp response) {
		hideWaiting();
		if (response.isOk()) {
			sendNoticeMessage("修改成功");
			// RESULT_OK is set before finish so the caller receives it.
			setResult(RESULT_OK);
			finish();
		} else {
			// On failure the screen stays open and shows the server's message.
			this.sendNoticeMessage(response.getRespMsg());
		}
		return false;
	}

	/**
	 * Nothing is posted here, because onResponse handles every reply itself.
	 */
	@Override
	public void dispatchMessage(int what, Object... arg) {

	}

	public void bindListeners() {
		bindBackButton();
		this.okView.setOnClickListener(this);
	}

	public void initViews() {
		this.listView = (ListView) findViewById(R.id.listView);
		this.okView = findViewById(R.id.viewOK);
		listView.setAdapter(adapter);
	}

}
