/*
 * Form for entering one payment record for a child. start passes the child's id, name, class and
 * head image URL as extras, and onCreate reads them and shows them at the top. Pay time, expiry
 * time and pay method are picked through dialogs, and payTime, payExpTime and payMethodIndex hold
 * the picks. submitRecord checks the fields and sends an addPayRecordInfo request. onResponse then
 * shows the server's message or sends MSG_ADD_SUCCESS, on which the screen closes.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.ShowImageActivity;
import net.valtafen.yzmm.bean.req.AddPayRecordInfoReqData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.dialog.DateSelectDialog;
import net.valtafen.yzmm.dialog.SelectDialog;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.Validator;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 添加交费记录
 * 
 */
public class AddRecordActivity extends BaseActivity implements android.view.View.OnClickListener ,ResponseListener{
	/**
	 * Next value of the inherited defaultValue counter, passed as the action of the wait message.
	 */
	private static final int defaultAction = defaultValue++;

	private String childId;
	private String childName;
	private String className;
	private String headImage;

	private EditText payUserNameEdit;
	private TextView remarkEdit;
	private EditText payUserMobileEdit;
	private View commitButton;
	private ImageView headImageView;
	private TextView classNameText;
	private TextView childNameText;
	
	private BitmapUtils bitmapUtils;

	/**
	 * Milliseconds as used by new Date; 0 means not chosen yet, which shows 请选择 and blocks
	 * submitRecord.
	 */
	long payExpTime=0;
	/**
	 * Index into PAY_METHOD_NAMES, starting at the first entry, and sent unchanged as payCnl.
	 */
	int payMethodIndex = 0;
	private View selectExpTimeView;
	private TextView expTimeText;
	private View selectPayNameView;
	TextView payNameText;
	private EditText payAmountEdit;
	/**
	 * Same rule as payExpTime: milliseconds, 0 until a date is picked.
	 */
	long payTime = 0;
	private View selectPayTimeView;
	private TextView payTimeText;

	public static final void start(Context context, String userId, String childName, String className,
			String imgUrl) {
		Intent intent = new Intent(context, AddRecordActivity.class);
		intent.putExtra("childId", userId);
		intent.putExtra("childName", childName);
		intent.putExtra("className", className);
		intent.putExtra("headImage", imgUrl);
		context.startActivity(intent);
	}

	/**
	 * The position of each name is the number sent for it, so reordering or inserting entries
	 * changes the request.
	 */
	public static final String[] PAY_METHOD_NAMES = {"现金","银联","支付宝","微信","财富通"};

	public void readIntentExtras() {
		Intent intent = getIntent();
		childId = intent.getStringExtra("childId");
		childName = intent.getStringExtra("childName");
		className = intent.getStringExtra("className");
		headImage = intent.getStringExtra("headImage");
	}

	private void bindData() {
		// Concatenating with "" turns a missing extra into the text null rather than passing null.
		classNameText.setText(className + "");
		childNameText.setText(childName + "");
		payNameText.setText(PAY_METHOD_NAMES[payMethodIndex]);
		refreshExpTimeText();
		refreshPayTimeText();
		// Relies on bitmapUtils, which onCreate sets up before calling bindData.
		loadHeadImage();
	}

	public void loadHeadImage(){
		// A blank URL leaves the image view as the layout has it.
		if(!StringUtils.isBlank(headImage)){
			bitmapUtils.display(headImageView, headImage);
		}
	}
	
	public void initViews() {
		headImageView = (ImageView) findViewById(R.id.imageViewHeadImg);
		classNameText = (TextView) findViewById(R.id.textViewClassName);
		childNameText = (TextView) findViewById(R.id.textViewChildName);
		payTimeText = (TextView) findViewById(R.id.textViewPayTime);
		payNameText = (TextView) findViewById(R.id.textViewPayName);
		expTimeText = (TextView) findViewById(R.id.textViewPayExpTime);
		payUserNameEdit = (EditText) findViewById(R.id.editTextPayUserName);
		remarkEdit = (EditText) findViewById(R.id.editTextRemark);
		payUserMobileEdit = (EditText) findViewById(R.id.editTextPayUserMobile);
		commitButton = findViewById(R.id.buttonCommitPayInfo);
		selectExpTimeView = findViewById(R.id.viewSelectPayExpTime);
		selectPayTimeView = findViewById(R.id.viewSelectPayTime);
		selectPayNameView = findViewById(R.id.viewSelectPayName);
		payAmountEdit = (EditText)findViewById(R.id.editTextPayAmount);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_pay_add_record);

		// The default user icon is used both while loading and on failure, so a bad URL still
		// shows a placeholder.
		bitmapUtils = new BitmapUtils(this,YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
		// Extras are read before bindData shows them; views are found before listeners and
		// bindData use them.
		readIntentExtras();
		initViews();
		initListeners();
		bindData();
	}

	public void showPayMethodDialog(){
		new SelectDialog(this, "请选择支付方式",
				PAY_METHOD_NAMES, new RecordChoiceListener(this)).show();
	}
	public void showExpTimeDialog(){
		new DateSelectDialog(this, new RecordStartDateListener(this)).show();
	}
	public void showPayTimeDialog(){
		new DateSelectDialog(this, new RecordEndDateListener(this)).show();
	}
	
	public void refreshExpTimeText() {
		if(payExpTime!=0){
			expTimeText.setText(DateUtils.formatDate(new Date(payExpTime), "yyyy-MM-dd"));
		}else{
			expTimeText.setText("请选择");
		}
		
	}
	public void refreshPayTimeText() {
		if(payTime!=0){
			payTimeText.setText(DateUtils.formatDate(new Date(payTime), "yyyy-MM-dd"));
		}else{
			payTimeText.setText("请选择");
		}
		
	}
	public void submitRecord(){

		// Logging runs before any check, so an unset time is logged as the date of epoch time 0.
		YzmmAppUtils.writeDebugLog("缴费时间=" + DateUtils.formatDate(new Date(payTime), "yyyy-MM-dd"));
		YzmmAppUtils.writeDebugLog("缴费金额=" + getTrimmedText(payAmountEdit));
		YzmmAppUtils.writeDebugLog("到期时间=" + DateUtils.formatDate(new Date(payExpTime), "yyyy-MM-dd"));
		YzmmAppUtils.writeDebugLog("缴费方式=" + PAY_METHOD_NAMES[payMethodIndex]);
		YzmmAppUtils.writeDebugLog("缴费人=" + getTrimmedText(payUserNameEdit));
		YzmmAppUtils.writeDebugLog("缴费号码=" + getTrimmedText(payUserMobileEdit));
		YzmmAppUtils.writeDebugLog("备注=" + getTrimmedText(remarkEdit));
		// Checks run in this order, and the first failure shows its notice and stops: pay time,
		// amount, expiry time, payer name, mobile number. The remark is optional.
		if(payTime<=0){
			sendNoticeMessage("请选择缴费时间");
			return;
		}
		String payAmount = getTrimmedText(payAmountEdit);
		if(!Validator.isMoneyAmount(payAmount)){
			sendNoticeMessage("请输入正确的缴费金额");
			return;
		}
		if(payExpTime<=0){
			sendNoticeMessage("请选择到期时间");
			return;
		}
		
		String payUserName = getTrimmedText(payUserNameEdit);
		if(StringUtils.isBlank(payUserName)){
			sendNoticeMessage("请输入正确的缴费人姓名");
			return;
		}
		String payUserMobile = getTrimmedText(payUserMobileEdit);
		if(!Validator.isPhoneNumber(payUserMobile)){
			sendNoticeMessage("请输入正确的缴费手机号码");
			return;
		}
		
		sendTextMessage("请稍后", defaultAction);
		AddPayRecordInfoReqData data = new AddPayRecordInfoReqData();
		data.setChildId(childId);
		data.setPayTime(payTime);
		// The amount is sent as the text of StringUtils.parseAmount's result, not as typed.
		data.setPayAmount(StringUtils.parseAmount(payAmount)+"");
		data.setPayCnl(payMethodIndex);
		data.setPayUserName(payUserName);
		data.setPayUserMobile(payUserMobile);
		data.setRemark(getTrimmedText(remarkEdit));
		data.setPayExpTime(payExpTime);
		BaseReq req = new BaseReq("addPayRecordInfo", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	
	}

	@Override
	public boolean onResponse(BaseResp baseResp) {
		// Every reply clears the wait message; only addPayRecordInfo is acted on, and a failure
		// leaves the form filled for another try.
		hideWaiting();
		if(baseResp.getKey().equals("addPayRecordInfo")){
			if(baseResp.isOk()){
				sendMessage(MSG_ADD_SUCCESS);
			}else{
				sendNoticeMessage(baseResp.getRespMsg());
			}
		}
		return false;
	}

	public void initListeners() {
		bindBackButton();
		headImageView.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		selectExpTimeView.setOnClickListener(this);
		selectPayTimeView.setOnClickListener(this);
		selectPayNameView.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		if(v==headImageView){
			if(!StringUtils.isBlank(headImage)){
				// Opens only when an image URL exists, passing it through stripImageSuffix first.
				ShowImageActivity.startSingle(this, YzmmAppUtils.stripImageSuffix(headImage));
			}
		}else if(v==commitButton){
			submitRecord();
		}else if(v==selectExpTimeView){
			showExpTimeDialog();
		}else if(v==selectPayTimeView){
			showPayTimeDialog();
		}else if(v==selectPayNameView){
			showPayMethodDialog();
		}
	}
	@Override
	public void dispatchMessage(int what, Object... params) {
		if(MSG_ADD_SUCCESS==what){
			// Closes without setting a result.
			finish();
		}
	}

}
