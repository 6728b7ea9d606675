/*
 * Shows three family phone numbers (dad, mum and SOS) and lets the user change one at a time. A
 * modify button sets editType and opens an input dialog prefilled with the number on screen. The
 * entered number is stored in editedNumber and sent in a setFamilyPhone request. The reply passes
 * through onResponse to dispatchMessage, which on success writes editedNumber into the TextView
 * chosen by editType. Both fields are cleared after success and after failure.
 */
package net.valtafen.yzmm.activity.map;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.dialog.InputDialog;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.SetFamilyPhoneReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.RequestManager;

/**
 * 亲情号码设置Activity
 */
public class ParentNumSetupActivity extends BaseActivity {
	
	private TextView dadNumText;//爸爸号码显示
	private TextView mumNumText;//妈妈号码显示
	private TextView sosNumText;//SOS号码显示
	
	private Button modifyDadButton;//修改爸爸号码按钮
	private Button modifyMumButton;//修改妈妈号码按钮
	private Button modifySosButton;//修改SOS号码按钮
	
	private String editType; //修改的号码类型 0:sos号码 1:爸爸号码 2:妈妈号码 
	
	/**
	 * editType and editedNumber hold one pending edit between the dialog and the reply; starting a
	 * second edit before the reply overwrites them.
	 */
	private String editedNumber; //修改的号码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.yzmm_activity_map_parentnum_setup); //设置视图
		
		this.initViews(); //初始化组件
		this.initListeners(); //初始化监听器
		// The screen starts with no pending edit.
		resetEditState();
	}
	
	
	public void initViews() {
		
		dadNumText = (TextView) findViewById(R.id.textViewDadNumValue);
		mumNumText = (TextView) findViewById(R.id.textViewMumNumValue);
		sosNumText = (TextView) findViewById(R.id.textViewSosNumValue);
		
		modifyDadButton = (Button) findViewById(R.id.buttonModifyDadNum);
		modifyMumButton = (Button) findViewById(R.id.buttonModifyMumNum);
		modifySosButton = (Button) findViewById(R.id.buttonModifySosNum);
		
	}


	public void initListeners() {
		
		super.bindBackButton();
		
		modifyDadButton.setOnClickListener(this);
		modifyMumButton.setOnClickListener(this);
		modifySosButton.setOnClickListener(this);
		
	}

	private void resetEditState(){
		editType = null;
		editedNumber = null;
	}
	
	/**
	 * 监听
	 */
	@Override
	public void onClick(View v) {
		
		// Each button sets editType before opening the dialog, because submitNumber receives it
		// from the dialog callback on confirm.
		if(v == modifyDadButton){ //修改爸爸号码
			
			editType = "1";
			showEditDialog(dadNumText.getText().toString());
			
		}else if(v == modifyMumButton){ //修改妈妈号码
			
			editType = "2";
			showEditDialog(mumNumText.getText().toString());
			
		}else if(v == modifySosButton){ //修改sos号码
			
			editType = "0";
			showEditDialog(sosNumText.getText().toString());
			
		}
		
	}
	
	/**
	 * 显示修改亲情号码对话框
	 * @param currentNumber 当前亲情号码
	 */
	private void showEditDialog(String currentNumber){
		
		// Every confirmed input is submitted as entered; this method makes no comparison with
		// currentNumber.
		new InputDialog(ParentNumSetupActivity.this, "修改号码", currentNumber, new InputDialog.InputListener(){
			@Override
			public void onInput(String number) {
				editedNumber = number;
				submitNumber(editType, editedNumber);
			}
		}, false).show();
		
	}
	
	/**
	 * 提交修改的亲情号码
	 * @param type 要修改的亲属类型
	 * @param content 修改号码内容
	 */
	private void submitNumber(String type, String content){
		
		// type carries editType and the phone field carries the new number.
		SetFamilyPhoneReqData reqBody = new SetFamilyPhoneReqData();
		reqBody.setType(type);
		reqBody.setSetFamilyPhone(content);
		
		BaseReq req = new BaseReq("setFamilyPhone", reqBody);
		RequestManager.getInstance().sendRequest(this, req, this);
		
	}
	
	@Override
	public boolean onResponse(BaseResp resp) {
		
		if("setFamilyPhone".equals(resp.getKey())){ //亲情号码修改
			
			if(resp.isOk()){ //返回值正确
				
				sendMessage(msgSubmitSuccess, new Object[0]);
				
			}else{ //返回错误数据
				
				sendMessage(msgSubmitFailed, new Object[]{resp});
				
			}
			
		}
		
		return false;
	}


	@Override
	public void dispatchMessage(int handlerStat, Object... data) {
		
		// Example: after the mum button and a confirmed number, editType is "2", so only
		// mumNumText changes to that number.
		if(handlerStat == msgSubmitSuccess){ //修改成功
			
			sendNoticeMessage("成功修改亲情号码");
			
			if("1".equals(editType)){
				dadNumText.setText(editedNumber);
			}else if("2".equals(editType)){
				mumNumText.setText(editedNumber);
			}else if("0".equals(editType)){
				sosNumText.setText(editedNumber);
			}
			
			this.resetEditState();
				
		}else if(handlerStat == msgSubmitFailed){ //修改失败
			
			// The fields are cleared before the notice is shown, and the TextViews keep their old
			// numbers.
			this.resetEditState();
			
			BaseResp resp = (BaseResp)data[0];
			sendNoticeMessage("修改亲情号码失败," + resp.getRespMsg() + "[" + resp.getRespCode() + "]");
				
		}
		
	}


	

}
