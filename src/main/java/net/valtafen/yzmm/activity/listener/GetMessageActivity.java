/*
 * Lets the user type a message and hands it back to the activity that started this one. Pressing
 * send trims the text and returns it as the "msg" extra with RESULT_OK, or returns RESULT_CANCELED
 * when the trimmed text is empty. A "sendStraight" reply that fails shows the server's message.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;

public class GetMessageActivity extends BaseActivity implements View.OnClickListener, ResponseListener{
	EditText messageEdit;
	private Button sendButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_get_msg);
		findViews();
		bindListeners();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	@Override
	public boolean onResponse(BaseResp resp) {
		if("sendStraight".equals(resp.getKey())){
			if(resp.isOk()){
				sendMessage(idSlot32,new Object[0]);
			}else{
				sendNoticeMessage(resp.getRespMsg());
			}
		}
		return false;
	}
	public void findViews() {
		messageEdit =  (EditText)findViewById(R.id.editTextMsg);
		sendButton = (Button)findViewById(R.id.buttonAdd);
	}
	
	public void bindListeners() { 
		 bindBackButton();
		 sendButton.setOnClickListener(this);
	}
	
	@Override
	public void dispatchMessage(int id, Object... objs) {
		 
	}
	/**
	 * The text is trimmed before the check, so "  " ends as RESULT_CANCELED and "hi " returns
	 * "hi". The activity finishes in every case.
	 */
	private void returnResult(){ 
		String text = getTrimmedText(messageEdit);
		if(StringUtils.isEmpty(text)){
			setResult(RESULT_CANCELED);
		}else{ 
			String trim = text.trim();
			if(!StringUtils.isEmpty(trim)){
				Intent intent = new Intent();
				intent.putExtra("msg", trim);
				setResult(RESULT_OK,intent);
			}else{
				setResult(RESULT_CANCELED);
			}
		}
		finish();
	}
	@Override
	public void onClick(View v){
		if(v == sendButton){
			returnResult();
		}
	}
}
