/*
 * Lets the user type a direct message for a group and send it with the "sendStraight" request. A
 * successful reply posts idSlot32, and dispatchMessage answers it by returning RESULT_OK, which
 * makes MessageListActivity refresh its list.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.SendStraightReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.vo.MessageGroup;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class MessageZtyzSendActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {
	EditText messageEdit;

	private Button sendButton;
	
	private MessageGroup messageGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_yz_ztyz_send_msg);
		
		// The group is parsed from the "messageGroup" extra that MessageListActivity puts in as
		// JSON.
		messageGroup = JSON.parseObject(getIntent().getStringExtra("messageGroup"), MessageGroup.class);

		findViews();
		initListeners();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// Only replies keyed "sendStraight" are handled. A failure shows the server's message and
		// keeps the screen open.
		if("sendStraight".equals(resp.getKey())){
			if(resp.isOk()){
				sendMessage(idSlot32);
			}else{
				sendNoticeMessage(resp.getRespMsg());
			}
		}
		return false;
	}

	public void findViews() {

		messageEdit = (EditText) findViewById(R.id.editTextMsg);
		sendButton = (Button) findViewById(R.id.buttonAdd);

	}

	public void initListeners() {
		bindBackButton();
		sendButton.setOnClickListener(this);
	}

	/**
	 * A message that is empty after trimming is rejected before any request. User type "0" stays
	 * "0", and every other type becomes "1". For type "0" the parent id is the group's userId, and
	 * for others it is "0". currentUser must not be null.
	 */
	private void sendStraightMessage() {
		String message = getTrimmedText(messageEdit);
		if (StringUtils.isEmpty(message)) {
			sendNoticeMessage("不能发送空消息");
			return;
		}

		SendStraightReqData reqData = new SendStraightReqData();

		reqData.setSchoolId(YzmmAppUtils.schoolId);
		reqData.setUserType("0".equals(YzmmAppUtils.currentUser.getUserType())?"0":"1");
		reqData.setMessage(message);
		
		if("0".equals(YzmmAppUtils.currentUser.getUserType())){
			reqData.setParentId(messageGroup.getUserId());
		}else {
			reqData.setParentId("0");
		}

		BaseReq req = new BaseReq("sendStraight", reqData);
		RequestManager.getInstance().sendRequest(this, req,this);
	}

	@Override
	public void onClick(View view) {
		if (view == sendButton) {
			sendStraightMessage();
		}
	}

	@Override
	public void dispatchMessage(int what, Object... args) {
		// idSlot32 is the value posted after a successful send.
		if (what == idSlot32) {
			setResult(RESULT_OK);
			finish();
		}

	}
}
