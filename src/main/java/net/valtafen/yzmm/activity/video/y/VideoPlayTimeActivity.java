/*
 * Edits the daily showing window of one camera and saves it to the server. initData reads a
 * CameraInfo from the intent, keeps its device id, and splits the first valid-time entry into
 * begin and end strings shown in two text views. A missing CameraInfo closes the screen. Tapping
 * either view opens a TimePickerDialog seeded with the shown text, and its callback updates both
 * the field and the view. Save converts both values with DateUtils.toFullTime and sends
 * "setCameraShowTime". Success shows a notice and closes the screen, while failure only shows the
 * server message.
 */
package net.valtafen.yzmm.activity.video.y;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.dialog.TimePickerDialog;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.SetCameraShowTimeReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.vo.CameraInfo;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestManager;

public class VideoPlayTimeActivity extends BaseActivity {

	private TextView beginTimeView;
	private TextView endTimeView;
	private Button saveButton;

	private CameraInfo cameraInfo;
	private String deviceId;
	/**
	 * Short-form times, null until a valid-time entry or a picker sets them.
	 */
	private String beginTime;
	private String endTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yzmm_activity_video_play_time);
		initViews();
		bindListeners();
		initData();
	}

	public void initViews() {
		
		beginTimeView = (TextView) findViewById(R.id.textViewBeginTime);
		endTimeView = (TextView) findViewById(R.id.textViewEndTime);
		saveButton = (Button) findViewById(R.id.buttonSaveTime);
	}

	public void bindListeners() {
		
		bindBackButton();
		beginTimeView.setOnClickListener(this);
		endTimeView.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}
	
	private void initData(){
		// The caller must store the camera under this exact key.
		cameraInfo = (CameraInfo) getIntent().getSerializableExtra("INTENT_FLAG_VIDEO_CARMERA");
		if(cameraInfo != null){
			deviceId = cameraInfo.getDeviceSrcId();
			ArrayList<String> list = cameraInfo.getValidtimes();
			// With no entries, the views keep their layout text and both times stay null.
			if(list != null && list.size() > 0){
				String showTime = list.get(0);
				// Takes the first five characters as begin and everything after index 6 as end.
				// For example, "08:00-17:30" gives "08:00" and "17:30". An entry shorter than six
				// characters throws.
				beginTime = showTime.substring(0, 5);
				endTime = showTime.substring(6);
				beginTimeView.setText(beginTime);
				endTimeView.setText(endTime);
			}
		}else{
			sendNoticeMessage("参数错误，请重新设置!");
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if(v == beginTimeView){
			// The picker opens at whatever the view currently shows.
			String originTime = beginTimeView.getText().toString();
			new TimePickerDialog(this, originTime, "设置开始时间", new TimePickerDialog.TimeSetListener() {
				
				@Override
				public void onTimeSet(String value) {
					beginTime = value;
					beginTimeView.setText(value);
				}
			}).show();
		}else if(v == endTimeView){
			String originTime = endTimeView.getText().toString();
			new TimePickerDialog(this, originTime, "设置结束时间", new TimePickerDialog.TimeSetListener() {
				
				@Override
				public void onTimeSet(String value) {
					endTime = value;
					endTimeView.setText(value);
				}
			}).show();
		}else if(v == saveButton){
			// Both times are converted to full form before sending; an unset time goes to DateUtils
			// as null.
			saveShowTime(DateUtils.toFullTime(beginTime), DateUtils.toFullTime(endTime));
		}
	}
	
	private void saveShowTime(String beginShowTime, String endShowTime){
		SetCameraShowTimeReqData data = new SetCameraShowTimeReqData();
		data.setDeviceId(deviceId);
		data.setStartShowTime(beginShowTime);
		data.setEndShowTime(endShowTime);
		BaseReq req = new BaseReq("setCameraShowTime", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// Replies with other keys are ignored, and false is returned in every case.
		if ("setCameraShowTime".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(MSG_SUCCESS, new Object[]{resp});
			}else{
				this.sendNoticeMessage("设置失败:"+resp.getRespMsg());
			}
		}
		return false;
	}
	
	@Override
	public void dispatchMessage(int target, Object... obj) {
		// Only success is routed here; failure was already reported in onResponse.
		if(target == MSG_SUCCESS){
			sendNoticeMessage("更新设备开放时间成功");
			finish();
		}
	}
}
