/*
 * Lets the user switch a watch between mode "1" (low power) and mode "2" (location) and send the
 * choice to the server. start opens this screen for a result, passing the current mode in
 * EXTRA_WATCH_STATE. initMode copies that mode into originalMode and currentMode and marks the
 * matching image. Tapping a row changes currentMode and the images. Submit sends setWatchMode only
 * when currentMode differs from originalMode; on success the new mode is returned under
 * RESP_FOR_CHOOSED_WATCHSTATE with RESULT_OK.
 */
package net.valtafen.yzmm.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.SetWatchModeReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.RequestManager;

/**
 * 模式设置Activity
 */
public class ModeSetupActivity extends BaseActivity{
	
	/**
	 * Its value is the shared counter's next value when this class is initialised; it can be
	 * passed as requestCode to start.
	 */
	public final static int modeSetupRequestId = BaseActivity.defaultValue++; // 画面调用Id
	
	private Button submitButton; //提交按钮
	
	private RelativeLayout lowPowerLayout; //低电模式布局
	private RelativeLayout locationModeLayout; //定位模式布局
	
	private ImageView  lowPowerChooseImage; //低电模式选中状态
	private ImageView  locationChooseImage; //定位模式选中状态
	
	private String originalMode; //表盘原来的模式
	
	private String currentMode; //当前的模式
	
	/**
	 * The result reaches the caller's onActivityResult with requestCode. Finishing without a
	 * change sets no result, so the caller then gets RESULT_CANCELED.
	 */
	public static void start(Activity activity, String watchState, int requestCode){
		Intent intent = new Intent(activity, ModeSetupActivity.class);
		intent.putExtra("EXTRA_WATCH_STATE", watchState);
		activity.startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.yzmm_activity_map_mode_setup); //设置视图
		
		this.initViews(); //初始化组件
		this.initListeners(); //初始化监听器
		// initMode runs after initViews because it sets the images found there.
		this.initMode();
	}

	public void initViews() {
		
		submitButton = (Button) findViewById(R.id.buttonSubmit);
		lowPowerLayout = (RelativeLayout) findViewById(R.id.relativeLayoutLowPowerMode);
		locationModeLayout = (RelativeLayout) findViewById(R.id.relativeLayoutLocationMode);
		lowPowerChooseImage = (ImageView) findViewById(R.id.imageViewLowPowerChooseState);
		locationChooseImage = (ImageView) findViewById(R.id.imageViewLocationChooseState);
		
	}

	public void initListeners() {
		
		super.bindBackButton();
		
		submitButton.setOnClickListener(this);
		lowPowerLayout.setOnClickListener(this);
		locationModeLayout.setOnClickListener(this);
		
	}
	
	private void initMode(){
		
		// Any value other than "1" or "2" leaves both images as the layout defines them.
		originalMode = this.getIntent().getStringExtra("EXTRA_WATCH_STATE");
		currentMode = originalMode; //表盘原来的模式
		
		if("1".equals(currentMode)){ //低电模式
			
			lowPowerChooseImage.setImageDrawable(getResources().getDrawable(R.drawable.yzmm_watchmode_choosed));
			locationChooseImage.setImageDrawable(getResources().getDrawable(R.drawable.yzmm_watchmode_notchoose));
			
		}else if("2".equals(currentMode)){ //定位模式
		
			lowPowerChooseImage.setImageDrawable(getResources().getDrawable(R.drawable.yzmm_watchmode_notchoose));
			locationChooseImage.setImageDrawable(getResources().getDrawable(R.drawable.yzmm_watchmode_choosed));
			
		}
		
	}

	/**
	 * 监听
	 */
	@Override
	public void onClick(View v) {
		
		if(v == lowPowerLayout){ //低电模式
			
			// Tapping the row that is already selected does nothing; a change swaps both images so
			// that only one shows as chosen.
			if(!"1".equals(currentMode)){
				
				currentMode = "1";
				
				lowPowerChooseImage.setImageDrawable(getResources().getDrawable(R.drawable.yzmm_watchmode_choosed));
				locationChooseImage.setImageDrawable(getResources().getDrawable(R.drawable.yzmm_watchmode_notchoose));
				
			}
			
		}else if(v == locationModeLayout){ //定位模式
			
			if(!"2".equals(currentMode)){
				
				currentMode = "2";

				lowPowerChooseImage.setImageDrawable(getResources().getDrawable(R.drawable.yzmm_watchmode_notchoose));
				locationChooseImage.setImageDrawable(getResources().getDrawable(R.drawable.yzmm_watchmode_choosed));
				
			}
			
		}else if(v == submitButton){ //提交按钮点击
			
			// Example: opened with "1", the user taps location and then low power again;
			// currentMode is "1" once more, so submit just finishes without a request.
			if(!originalMode.equals(currentMode)){ //选中模式与原模式不同,提交修改
			
				submitMode();
				
			}else{ //模式无变化
				this.finish();
			}
			
		}
		
	}
	
	/**
	 * 提交模式到服务器
	 */
	private void submitMode(){
		
		SetWatchModeReqData reqBody = new SetWatchModeReqData(); //创建请求参数
		
		reqBody.setWatchMode(currentMode);
		
		BaseReq req = new BaseReq("setWatchMode", reqBody); //创建请求
		
		// this is both the context and the callback; the reply returns through onResponse under
		// the setWatchMode key.
		RequestManager.getInstance().sendRequest(this, req, this); //发送请求
		
	}

	/**
	 * 请求响应
	 */
	@Override
	public boolean onResponse(BaseResp resp) {
		
		if("setWatchMode".equals(resp.getKey())){ //请求是表盘模式设置
			
			if(resp.isOk()){ //返回值正确
				
				// Success passes an empty array; failure passes the response as data[0] for the
				// error text.
				sendMessage(msgSubmitSuccess, new Object[]{});
				
			}else{ //返回错误数据
				
				sendMessage(msgSubmitFailed, new Object[]{resp});
				
			}
			
		}
		
		return false;
	}
	
	/**
	 * 刷新画面
	 */
	@Override
	public void dispatchMessage(int handlerStat, Object... data) {
		
		// On success the chosen mode goes back to the caller and the screen closes. On failure the
		// screen stays open with the choice still selected, so submit can be tapped again.
		if(handlerStat == msgSubmitSuccess){ //表盘修改成功
			
			sendNoticeMessage("模式设置成功");
				
			Intent intent = new Intent();
			intent.putExtra("RESP_FOR_CHOOSED_WATCHSTATE", currentMode);
			setResult(RESULT_OK, intent);
			finish();
			
		}else if(handlerStat == msgSubmitFailed){ //表盘修改失败

			BaseResp resp = (BaseResp)data[0];
			// The notice shows the server's message followed by its response code in brackets.
			sendNoticeMessage("修改失败,错误原因:" + resp.getRespMsg() + "[" + resp.getRespCode() + "]");
				
		}
	}
}
