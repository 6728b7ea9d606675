/*
 * Binds a ring to the current child. The confirm button reads the trimmed ring number and rejects
 * an empty one with a notice; otherwise it sends a bindDevice request for YzmmAppUtils.childId. A
 * successful reply becomes an idSlot32 message that returns RESULT_OK to the caller and closes the
 * screen. A failed reply shows the server's message and keeps the screen open for another try.
 */
package net.valtafen.yzmm.activity.map;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BindDeviceData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class BindRingActivity extends BaseActivity {
	private View confirmButton;
	private EditText ringNumInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_map_bind_ring);
		findViews();
		initListeners();
	}
	
	private void bindDevice(String deviceNo){
		sendTextMessage(null, idSlot7);
		BindDeviceData data = new BindDeviceData();
		data.setChildId(YzmmAppUtils.childId);
		data.setDeviceNo(deviceNo);
		data.setDeviceType("3");
		BaseReq req = new BaseReq("bindDevice", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	public void findViews() {
		confirmButton = findViewById(R.id.buttonOk);
		ringNumInput = (EditText) findViewById(R.id.edittextRingNum);
	}

	public void initListeners() {
		bindBackButton();
		// findViews must run first, since it looks up confirmButton.
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == confirmButton){
			String devNo = getTrimmedText(ringNumInput);
			if(StringUtils.isEmpty(devNo)){
				sendNoticeMessage("智能手环号码不能为空");
			}else{
				bindDevice(devNo);
			}
		}
	}
	
	@Override
	public boolean onResponse(BaseResp resp) {
		if("bindDevice".equals(resp.getKey())){
			// Runs before the outcome check, so the waiting state clears on failure as well as on
			// success.
			hideWaiting();
			if(resp.isOk()){
				sendMessage(idSlot32, resp);
			}else{
				sendNoticeMessage(resp.getRespMsg());
			}
		}
		return false;
	}

	@Override
	public void dispatchMessage(int actionId, Object... args) {
		if(actionId == idSlot32){
			// BabyLocationActivity reads this result and queries the location again.
			setResult(RESULT_OK);
			finish();
		}
	}

}
