/*
 * Shows the text of one record, received as the "text" extra, and closes when the close button is
 * pressed; it sends no requests, so its message and response handlers do nothing.
 */
package net.valtafen.yzmm.activity.childlife;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.BaseResp;

public class ChildLifeTextActivity extends BaseActivity{
	
	private TextView contentText;
	private View closeButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.yzmm_activity_childlife_text);
		initViews();
		setListeners();
	}

	public void initViews(){
		contentText = (TextView) this.findViewById(R.id.textViewContent);
		closeButton = findViewById(R.id.buttonClose);
		String text = getIntent().getStringExtra("text");
		// getStringExtra gives null when the extra is missing; appending "" then shows the text
		// "null" instead of passing null.
		contentText.setText(text + "");
	}
	
	public void setListeners(){
		super.bindBackButton();
		closeButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(closeButton == v){
			finish();
		}
	}

	@Override
	public void dispatchMessage(int msgId, Object... objects) {
		
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		return false;
	}

}
