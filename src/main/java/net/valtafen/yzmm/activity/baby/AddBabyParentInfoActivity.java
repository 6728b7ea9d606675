/*
 * Adds a parent to an existing child. The child's id and name come from the launching Intent; the
 * user picks a role and enters a mobile number, and an "addParent" request is sent. The parent
 * name is the child's name followed by the chosen role. onResponse acts only on "addParent"
 * responses and passes a successful one to dispatchMessage. dispatchMessage returns RESULT_OK with
 * the name, number, server message, child id and child-modify flag, then finishes.
 */
package net.valtafen.yzmm.activity.baby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.AddParentReqData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.resp.AddParentResp;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.dialog.SelectDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.Validator;

/**
 * 添加家长，完善家长信息
 */
public class AddBabyParentInfoActivity extends BaseActivity{
	private String childId;
	private String childName;
	private EditText mobileEditText;
	/**
	 * Role labels listed by the selection dialog; role starts at the first entry and is the text
	 * appended to the child name.
	 */
	String[] roles={"爸爸","妈妈","爷爷","奶奶","外公","外婆","其他"};
	String role=roles[0];
	TextView roleTextView;
	private View roleButton,saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_add_baby_parent_info);
		// Both extras are read once here and reused by submitParentInfo and dispatchMessage.
		childId=getIntent().getStringExtra("childId");
		childName=getIntent().getStringExtra("childName");
		initViews();
		initListeners();
	}

	public void initViews(){
		saveButton=findViewById(R.id.viewSave);
		roleButton=findViewById(R.id.viewSelectRole);
		roleTextView=(TextView)findViewById(R.id.textViewRole);
		mobileEditText=(EditText)findViewById(R.id.edittextMobilePhone);
	}

	public void initListeners(){
		bindBackButton();
		roleButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}
	public void submitParentInfo() {
		String mobilePhone = getTrimmedText(mobileEditText);
		// An invalid number stops with a notice, before any idSlot7 message or request.
		if (!Validator.isPhoneNumber(mobilePhone)){
			sendNoticeMessage("请输入正确的手机号码");
			return;
		}
		sendTextMessage(null, idSlot7);
		// This local holds the parent name; for example, child name "Lily" with role "妈妈" gives
		// "Lily妈妈".
		String childName=this.childName+role;
		AddParentReqData addParentReqData=new AddParentReqData();
		addParentReqData.setChildId(childId);
		addParentReqData.setParentMobile(mobilePhone);
		addParentReqData.setParentName(childName);
		BaseReq addParentReq=new BaseReq("addParent", addParentReqData);
		RequestManager.getInstance().sendRequest(this, addParentReq, this);
	}
	@Override
	public void onClick(View v) {
		if (v == saveButton) {
			submitParentInfo();
		} else if (v == roleButton) {
			final SelectDialog dialog = new SelectDialog(this, 
					"选择家长身份",roles, new ParentSelectListener(this));
			dialog.show();
		}
	}
	@Override
	public boolean onResponse(BaseResp resp) {
		hideWaiting();
		String key=resp.getKey();
		if("addParent".equals(key)){
			if(resp.isOk()){
				// A successful addParent response is cast to AddParentResp, so the response for
				// this key must be of that type.
				AddParentResp addParentResp=(AddParentResp)resp;
				sendMessage(idSlot51, addParentResp);
			}else{
				sendNoticeMessage(resp.getRespMsg());
			}
		}
		return false;
	}
	@Override
	public void dispatchMessage(int what, Object... params) {
		if (what == idSlot51) {
			AddParentResp resp=(AddParentResp)params[0];
			Intent intent=new Intent();
			// The name and number are rebuilt from the current role and field text rather than
			// kept from submitParentInfo.
			intent.putExtra("userName", childName+role);
			intent.putExtra("mobilePhone", getTrimmedText(mobileEditText));
			intent.putExtra("respMsg", resp.getRespMsg());
			// The childId returned is resp.getNewChildId(), not the childId extra this screen was
			// started with.
			intent.putExtra("childId", resp.getNewChildId());
			intent.putExtra("childModifyFlag", resp.getModifyChildIdFlag());
			setResult(RESULT_OK,intent);
			finish();
		}
	}
}
