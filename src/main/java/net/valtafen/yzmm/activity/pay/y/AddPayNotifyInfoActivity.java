/*
 * Lets a user enter a payment notice for one child and send it to the server. open() puts the
 * child's id, name, class name and head image URL into the Intent, and onCreate reads them back,
 * finds the views, wires the clicks and fills the header. The date dialog stores the chosen expiry
 * in payExpTime. submit() sends that expiry with the trimmed amount and remark as an
 * "addPayNotifyInfo" request. onResponse turns the reply into a message for dispatchMessage, which
 * closes the page with RESULT_OK on success or shows the server's message on failure.
 */
package net.valtafen.yzmm.activity.pay.y;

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
import net.valtafen.yzmm.bean.req.AddPayNotifyInfoReqData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.dialog.DateSelectDialog;

/**
 * 添加缴费通知信息页面
 *
 */
public class AddPayNotifyInfoActivity extends BaseActivity implements View.OnClickListener,ResponseListener {

	private ImageView headImageView; //头像
	private BitmapUtils imageLoader;
	private TextView classNameView; //班级名
	private TextView childNameView; //孩子姓名
	private TextView payExpTimeView; //到期时间
	private TextView remarkEdit; //备注
	private View commitButton; //确定按钮
	private View selectTimeView; //选择到期时间
	private String childId,childName,className,headImage;
	private EditText payAmountEdit;
	/**
	 * Expiry in epoch milliseconds; 0 means no date has been picked yet, and updateExpTimeText
	 * shows the prompt text for it.
	 */
	long payExpTime = 0;
	private long payTime = 0; //缴费时间
	/**
	 * Each initializer takes the current defaultValue and then increments it, so these three codes
	 * get consecutive values in declaration order.
	 */
	private static final int DIALOG_TYPE_LOADING = defaultValue++;
	private static final int MSG_SUBMIT_OK = defaultValue++;
	private static final int MSG_RESP_ERROR = defaultValue++;

	/**
	 * The extra keys written here must match the ones readIntentExtras reads back.
	 */
	public static final void open(Context context,String childId,String childName ,String className ,String headImage){
		Intent intent = new Intent(context,AddPayNotifyInfoActivity.class);
		intent.putExtra("childId",childId);
		intent.putExtra("childName",childName);
		intent.putExtra("className",className);
		intent.putExtra("headImage",headImage);
		context.startActivity(intent);
	}
	
	public void readIntentExtras() {
		Intent intent = getIntent();
		childId = intent.getStringExtra("childId");
		childName = intent.getStringExtra("childName");
		className = intent.getStringExtra("className");
		headImage = intent.getStringExtra("headImage");
	}

	/**
	 * Concatenating with "" turns each value into text, so a missing extra is shown as the word
	 * null.
	 */
	private void bindData() {
		classNameView.setText(className+"");
		childNameView.setText(childName+ "");
		updateExpTimeText();
		loadHeadImage();
	}

	public void loadHeadImage() {
		if (!StringUtils.isEmpty(headImage)) {
			imageLoader.display(headImageView, headImage);
		} 
	}


	public void findViews() {
		headImageView = (ImageView) findViewById(R.id.imageViewHeadImg);
		classNameView = (TextView) findViewById(R.id.textViewClassName);
		childNameView = (TextView) findViewById(R.id.textViewChildName);
		payExpTimeView = (TextView) findViewById(R.id.textViewPayExpTime);
		remarkEdit = (EditText) findViewById(R.id.editTextRemark);
		commitButton = findViewById(R.id.buttonCommitPayInfo);
		selectTimeView =  findViewById(R.id.viewSelectPayExpTime);
		payAmountEdit = (EditText) findViewById(R.id.editTextPayAmount);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_pay_add_pay_notify_info);
		// The loader must exist before bindData calls loadHeadImage; the default user icon serves
		// as both the loading and the failure image.
		imageLoader = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		imageLoader.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
		// Extras are read and views found first, because setListeners and bindData use both.
		readIntentExtras();
		findViews();
		setListeners();
		bindData();
	}

	/**
	 * 显示时间选择
	 */
	public void showDatePicker() {
		DateSelectDialog datePicker = new DateSelectDialog(this,new DateSelectDialog.DateSelectListener() {
			
			@Override
			public void onDateSelected(Date date) {
				// Date.getTime gives epoch milliseconds, the unit updateExpTimeText turns back
				// into a Date.
				payExpTime = date.getTime() ;
				updateExpTimeText();
			}
		});
		datePicker.show();
	}
	
	public void updateExpTimeText(){
		// Any picked date stores a non-zero time, and the label shows it as year-month-day; only
		// the initial 0 gives the prompt.
		if (payExpTime != 0){
			payExpTimeView.setText(DateUtils.formatDate(new Date(payExpTime),"yyyy-MM-dd"));
		} else {
			payExpTimeView.setText("请选择");
		}
	}
	
	/**
	 * 提交按钮处理
	 */
	public void submit(){
		YzmmAppUtils.writeDebugLog("缴费时间="+ DateUtils.formatDate(new Date(payTime),"yyyy-MM-dd"));
		YzmmAppUtils.writeDebugLog("缴费金额="+ getTrimmedText(payAmountEdit));
		YzmmAppUtils.writeDebugLog("到期时间="+DateUtils.formatDate(new Date(payExpTime),"yyyy-MM-dd"));
		YzmmAppUtils.writeDebugLog("备注="+ getTrimmedText(remarkEdit));
		// The loading dialog stays up until onResponse calls hideWaiting.
		sendTextMessage("请稍后",DIALOG_TYPE_LOADING);
		AddPayNotifyInfoReqData data = new AddPayNotifyInfoReqData();
		data.setChildId(childId);
		// The expiry goes out as stored, so 0 is sent when no date was chosen; amount and remark
		// are sent as the trimmed strings typed, without conversion.
		data.setPayExpTime(payExpTime);
		data.setPayAmount(getTrimmedText(payAmountEdit));
		data.setRemark(getTrimmedText(remarkEdit));
		data.setPayExpTime(payExpTime);
		// onResponse matches this "addPayNotifyInfo" key to recognise the reply.
		BaseReq req = new BaseReq("addPayNotifyInfo", data);
		RequestManager.getInstance().sendRequest(AddPayNotifyInfoActivity.this, req, this);
	}

	/**
	 * 返回结果处理
	 */
	@Override
	public boolean onResponse(BaseResp resp) {
		hideWaiting();
		// A reply with any other key only has the waiting dialog hidden.
		if (resp.getKey().equals("addPayNotifyInfo")) {
			if (resp.isOk()) {
				sendMessage(MSG_SUBMIT_OK);
			} else {
				// The response object is passed along so dispatchMessage can read its message.
				sendMessage(MSG_RESP_ERROR,resp);
			}
		}
		return false;
	}
	
	public void setListeners() {
		// bindBackButton() is called here and not in onCreate(), so it runs once the views have been
		// found.
		bindBackButton();
		headImageView.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		selectTimeView.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		// Views are compared by identity with the fields set in findViews.
		if (v == headImageView){
			// The photo opens a full-size preview of the URL after stripImageSuffix, and only when
			// a URL exists.
			if (!StringUtils.isEmpty(headImage)){
				//预览大图，设置要显示的图片
				ShowImageActivity.startSingle(this, YzmmAppUtils.stripImageSuffix(headImage));
			}
		} else if (v == commitButton){
			submit();
		} else if (v == selectTimeView){
			showDatePicker();
		}
	}

	@Override
	public void dispatchMessage(int what,Object... params) {
		
		int state=MSG_DATA_LOADED;
		if (what == MSG_SUBMIT_OK){
			sendNoticeMessage("发送成功");
			// RESULT_OK tells a caller that started this page for a result that the notice was
			// added.
			setResult(RESULT_OK);
			finish();
		} else if (what == MSG_RESP_ERROR){
			// params[0] is the BaseResp forwarded by onResponse.
			sendNoticeMessage(((BaseResp) params[0]).getRespMsg());
		}
	}
}
