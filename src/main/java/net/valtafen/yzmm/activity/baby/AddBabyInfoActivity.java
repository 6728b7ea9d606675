/*
 * Collects a baby's name, sex and class and sends an "addChild" request. On success it opens
 * BabyDetailActivity for the new child and finishes with RESULT_OK. The class starts from
 * YzmmAppUtils.classId and className and can be replaced through openClassSelect, whose result
 * arrives in onActivityResult. onClick handles the save, sex and class views. onResponse passes a
 * successful "addChild" response to dispatchMessage through sendMessage. No birthday is set on
 * this request.
 */
package net.valtafen.yzmm.activity.baby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.AddChildReqData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.resp.AddChildResp;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.vo.ClassBean;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;

/**
 * 添加孩子，完善宝宝信息
 */
public class AddBabyInfoActivity extends BaseActivity{
	private String classId;
	private TextView classNameView;
	private EditText usernameEditText;
	private View boyButton,girlButton,classView,saveView;
	/**
	 * Same codes the buttons set below: "1" for boy (the default) and "0" for girl.
	 */
	private String childSex="1";

	/**
	 * Only "0" checks the girl box; every other value checks the boy box.
	 */
	public void updateSexCheckbox(){
		if("0".equals(childSex)){
			boyButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_no);
			girlButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_yes);
			
		}else{
			boyButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_yes);
			girlButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_no);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_add_baby_info);
		// Starting class comes from YzmmAppUtils.classId. It is replaced only when a class is
		// picked in onActivityResult.
		classId=YzmmAppUtils.classId;
		initViews();
		initListeners();
	}

	public void initViews(){
		classView = findViewById(R.id.viewClass);
		saveView=findViewById(R.id.viewSave);
		boyButton=findViewById(R.id.buttonBoy);
		girlButton=findViewById(R.id.buttonGirl);
		classNameView=(TextView)findViewById(R.id.textViewClassName);
		// The label starts from YzmmAppUtils.className until a class is chosen.
		classNameView.setText(YzmmAppUtils.className);
		usernameEditText=(EditText)findViewById(R.id.edittextUsername);
	}

	public void initListeners(){
		bindBackButton();
		saveView.setOnClickListener(this);
		boyButton.setOnClickListener(this);
		girlButton.setOnClickListener(this);
		classView.setOnClickListener(this);
	}

	public void submit() {
		String username = getTrimmedText(usernameEditText);
		// An empty name stops here with a notice, so neither the idSlot7 message nor a request is
		// sent.
		if (StringUtils.isEmpty(username)) {
			sendNoticeMessage("宝宝姓名不能为空");
			return;
		}
		sendTextMessage(null, idSlot7);

		username = username.trim();
		AddChildReqData addChildReqData=new AddChildReqData();
		// classId is the last class picked in onActivityResult, or YzmmAppUtils.classId if none
		// was picked.
		addChildReqData.setClassId(classId);
		addChildReqData.setChildName(username);
		addChildReqData.setChildSex(this.childSex);
		BaseReq addChildReq=new BaseReq("addChild", addChildReqData);
		RequestManager.getInstance().sendRequest(this, addChildReq, this);
	}

	@Override
	public void onClick(View v) {
		if(v==this.saveView){
			submit();
		}else if(v==this.boyButton){
			childSex="1";
			updateSexCheckbox();
		}else if(v==this.girlButton){
			childSex="0";
			updateSexCheckbox();
		}else if(v==this.classView){
			openClassSelect(false);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes must match; any other result leaves classId and the label unchanged.
		if (requestCode == REQ_SELECT_CLASS && resultCode == RESULT_CLASS_SELECTED) {
			String classStr = data.getStringExtra("class");
			// The "class" extra is JSON for a ClassBean; its id and name are applied together, so
			// the label and the id sent by submit stay in step.
			ClassBean classBean=JSON.parseObject(classStr,ClassBean.class);
			classId=classBean.getClassId();
			classNameView.setText(classBean.getClassName());
		}

	}
	@Override
	public boolean onResponse(BaseResp resp) {
		// Runs for every response, before the key check.
		hideWaiting();
		String key=resp.getKey();
		if("addChild".equals(key)){
			if(resp.isOk()){
				sendMessage(idSlot51, resp);
			}else{
				sendNoticeMessage(resp.getRespMsg());
			}
		}
		return false;
	}
	@Override
	public void dispatchMessage(int what, Object... params) {
		if (what == idSlot51) {
			// params[0] must be the AddChildResp passed by onResponse, or this cast fails.
			AddChildResp resp=(AddChildResp)params[0];
			Intent intent=new Intent(this,BabyDetailActivity.class);
			intent.putExtra("childId", resp.getChildId());
			startActivity(intent);
			// RESULT_OK carries no extras here; the new childId goes only to BabyDetailActivity.
			setResult(RESULT_OK);
			finish();
		}
	}
}
