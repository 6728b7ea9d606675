/*
 * Shows a bound watch's number and expiry date, taken from the QueryWatchResp passed in
 * EXTRA_WATCH_INFO. The modify button opens an input dialog and binds the new number with
 * "bindWatch". The pay button opens WatchFeeActivity; when that returns RESULT_OK, a "queryWatch"
 * request replaces watchInfo and redraws both fields. Network callbacks reach the views only
 * through sendMessage and dispatchMessage.
 */
package net.valtafen.yzmm.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.dialog.InputDialog;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BindWatchReqData;
import net.valtafen.yzmm.bean.req.QueryWatchReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryWatchResp;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;

/**
 * 查看：智能手环信息
 */
public class WatchMoreActivity extends BaseActivity{
	
	public static String EXTRA_WATCH_INFO = "EXTRE_WATCHMORE_WATCHINFO";

	private static final int MSG_REFRESH_SUCCESS = defaultValue++;

	/**
	 * 门禁卡号
	 */
	private TextView imeiText;

	/**
	 * 过期时间
	 */
	private TextView expireText;
	
	/**
	 * 修改按钮
	 */
	private Button modifyButton;
	
	/**
	 * 缴费按钮
	 */
	private Button payButton;
	
	/**
	 * 获取到的手环信息
	 */
	private QueryWatchResp watchInfo;
	
	/**
	 * 正在绑定的imei
	 */
	private String pendingImei;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_map_more);
		
		initViews();
		initListeners();
		
		//取出信息
		watchInfo = (QueryWatchResp) getIntent().getSerializableExtra(EXTRA_WATCH_INFO);
		
		imeiText.setText(watchInfo.getWatchImei());
		Date newTime=new Date(Long.valueOf(watchInfo.getExpireTime()));  
		expireText.setText(DateUtils.formatDate(newTime, "yyyy年MM月dd日"));
	}
	
	public void initViews() {
		imeiText = (TextView)findViewById(R.id.textViewWatchIdValue);
		expireText = (TextView)findViewById(R.id.textViewExpTimeValue);
		modifyButton = (Button)findViewById(R.id.buttonModify);
		payButton = (Button)findViewById(R.id.buttonPay);
	}
	
	public void initListeners() {
		bindBackButton();
		modifyButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		if (view == modifyButton){
			showModifyDialog();
			
		}else if(view == payButton){
			WatchFeeActivity.start(this, WatchFeeActivity.requestCode);
			
		}
	}
	
	
	/**
	 * 展示：修改对话框
	 */
	private void showModifyDialog(){
		// The dialog is prefilled from watchInfo, which a successful bind doesn't update, so it
		// shows the last queried number.
		new InputDialog(this, "请输入门禁卡号", watchInfo.getWatchImei(), new InputDialog.InputListener() {
			@Override
			public void onInput(String text) {
				if (StringUtils.isEmpty(text) == false){
					// Kept so the label can show this number once the bind succeeds; the response
					// doesn't carry the number back.
					pendingImei = text;
					bindWatch(text);
				}else{
					sendNoticeMessage("智能手环号码不能为空");
				}
				
			}
		}, true).show();
	}
	
	/**
	 * 请求：绑定智能手环
	 * @param watchImei
	 */
	private void bindWatch(String watchImei){
		// Shows a progress indicator; onResponse hides it when the "bindWatch" reply arrives,
		// whatever the result.
		sendTextMessage(null, MSG_SHOW_PROGRESS);
		BindWatchReqData reqData = new BindWatchReqData();
		reqData.setWatchImei(watchImei);
		BaseReq baseReq= new BaseReq("bindWatch", reqData);
		RequestManager.getInstance().sendRequest(this, baseReq, this);
	}
	
	/**
	 * 请求：查询手环信息
	 */
	private void queryWatch(){
		QueryWatchReqData reqData = new QueryWatchReqData();
		BaseReq baseReq= new BaseReq("queryWatch", reqData);
		RequestManager.getInstance().sendRequest(this, baseReq, this);
	}
	
	@Override
	public boolean onResponse(BaseResp baseResp) {
		if ("bindWatch".equals(baseResp.getKey()) == true){
			hideLoading();
			if (baseResp.isOk()){
				sendMessage(MSG_SUBMIT_SUCCESS, new Object[]{baseResp});
			}else{
				// On failure the pending number is cleared and the label keeps its old value.
				pendingImei = "";
				sendNoticeMessage(baseResp.getRespMsg());
			}
			
		}else if ("queryWatch".equals(baseResp.getKey()) == true){
			if (baseResp.isOk()){
				// Stored before the message is sent, because MSG_REFRESH_SUCCESS carries no
				// payload and dispatchMessage reads this field.
				watchInfo = (QueryWatchResp) baseResp;
				sendMessage(MSG_REFRESH_SUCCESS, new Object[]{});
			}else{
				sendMessage(MSG_QUERY_FAILED, new Object[]{baseResp});
			}
			
		}
		return false;
	}
	
	@Override
	public void dispatchMessage(int whichRequest, Object... object) {
		if (whichRequest == MSG_SUBMIT_SUCCESS){
			imeiText.setText(pendingImei);
			
		}else if (whichRequest == MSG_REFRESH_SUCCESS){
			imeiText.setText(watchInfo.getWatchImei());
			// Same conversion as in onCreate: the expiry string is epoch milliseconds, formatted
			// as year, month and day.
			Date newTime=new Date(Long.valueOf(watchInfo.getExpireTime()));  
			expireText.setText(DateUtils.formatDate(newTime, "yyyy年MM月dd日"));
			
		}else if (whichRequest == MSG_QUERY_FAILED){
			sendNoticeMessage("获取手环信息失败!");
			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (WatchFeeActivity.requestCode == requestCode
				&& resultCode == RESULT_OK){
			// Runs only after a fee payment finishes with RESULT_OK, so the shown expiry date
			// reflects the renewal.
			queryWatch();
		}
	}
	
}
