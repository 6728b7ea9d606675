/*
 * Lets the user place, name and set the alert mode of one fence on an AMap view, then sends it to
 * the server and finishes with RESULT_OK once the server accepts. In add mode it starts a one-shot
 * device location and a child location query at the same time, and either of them can move the
 * camera. In edit mode it fills the form from the fence passed in the intent. A map tap clears the
 * map and redraws the marker and circle, and submit reads the center back from that marker. Server
 * replies reach onResponse, are re-posted as message ids and are handled in dispatchMessage.
 */
package net.valtafen.yzmm.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.dialog.SelectDialog;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.req.DeleteElectronicFenceReqData;
import net.valtafen.yzmm.bean.req.QueryChildLBSInfoReqData;
import net.valtafen.yzmm.bean.req.SetElectronicFenceReqData;
import net.valtafen.yzmm.bean.req.UpdateElectronicFenceReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryChildLBSInfoResp;
import net.valtafen.yzmm.bean.resp.QueryWatchParamResp;
import net.valtafen.yzmm.bean.vo.ElectronicFence;
import net.valtafen.yzmm.bean.vo.WatchParam;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;

/**
 * Edits or adds one fence: a marker and a circle on the map, a name and an alert mode, sent to the
 * server as set, update or delete. Both request codes come from the shared defaultValue, so they
 * are distinct from other activities' codes and from each other.
 */
public class ElectronicFenceEditActivity extends BaseActivity {

	public static final int addRequestCode = defaultValue++;
	public static final int editRequestCode = defaultValue++;	
	/**
	 * These message ids only travel from onResponse through sendMessage to dispatchMessage in this
	 * class, and they take numbers from the same counter as the request codes.
	 */
	private static final int MSG_QUERY_CHILD_LBS_SUCCESS = defaultValue++;
	private static final int MSG_QUERY_CHILD_LBS_FAIL = defaultValue++;
	private static final int MSG_SET_FENCE_SUCCESS = defaultValue++;
	private static final int MSG_SET_FENCE_FAIL = defaultValue++;
	private static final int MSG_UPDATE_FENCE_SUCCESS = defaultValue++;
	private static final int MSG_UPDATE_FENCE_FAIL = defaultValue++;
	private static final int MSG_DELETE_FENCE_SUCCESS = defaultValue++;
	private static final int MSG_DELETE_FENCE_FAIL = defaultValue++;

	private MapView mapView;
	private AMap map;

	private EditText nameInput;
	private TextView alertModeView;
	private Button submitButton;
	private Button cancelButton;
	private ImageView trashIcon;

	/**
	 * Set only from the intent extra. In edit mode it supplies the id for update and delete. The
	 * trash icon is shown only when it is non-null, so sendDelete can rely on it.
	 */
	private ElectronicFence oldFence;
	private String editType;
	/**
	 * The fence being built. In edit mode it is the same object as oldFence, so form changes are
	 * written straight into it.
	 */
	private ElectronicFence fence;
	/**
	 * A decimal string used as the circle radius and sent with add and update. It starts as "50"
	 * and is replaced by the first server watch parameter. drawFence parses it with
	 * Integer.valueOf, so a value such as "50.0" would throw there.
	 */
	private String radius;

	// 定位相关
	private AMapLocationClient locationClient = null;
	private AMapLocationListener locationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation location) {
			if (location != null) {
				YzmmAppUtils.writeDebugLog("tracer : BabyLocationActivity页面中,定位成功:"
						+ location.toStr());
				// The device fix only moves the camera if the child's location has not arrived
				// yet. onResponse sets this flag, so the child's position takes priority over the
				// phone's.
				if (!childLocationLoaded) {
					focusOnPoint("" + location.getLatitude(),
							"" + location.getLongitude());
				}
			} else {
				YzmmAppUtils.writeDebugLog("tracer : BabyLocationActivity页面中,定位失败");
			}
		}
	};
	private String[] alertModes;
	private boolean childLocationLoaded;

	/**
	 * The caller gets onActivityResult with addRequestCode, and the result code is RESULT_OK only
	 * after a successful save.
	 */
	public static void launchAdd(Activity activity) {
		Intent intent = new Intent(activity, ElectronicFenceEditActivity.class);
		intent.putExtra("EXTRA_FENCEOPER_EDIT_TYPE",
				"EXTRA_FENCEOPER_EDIT_TYPE_ADD");
		activity.startActivityForResult(intent, addRequestCode);
	}

	public static void launchEdit(Activity activity, ElectronicFence fence) {
		Intent intent = new Intent(activity, ElectronicFenceEditActivity.class);
		intent.putExtra("EXTRA_FENCEOPER_EDIT_TYPE",
				"EXTRA_FENCEOPER_EDIT_TYPE_EDIT");
		// Passed as a Serializable extra and read back with getSerializableExtra in loadData.
		intent.putExtra("EXTRA_FENCEOPER_EDIT_OLDOBJ", fence);
		activity.startActivityForResult(intent, editRequestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_map_electronicfence_edit);
		mapView = (MapView) findViewById(R.id.map);
		// The MapView must get onCreate before getMap and before any camera call. The other
		// lifecycle methods below forward to it in the same way.
		mapView.onCreate(savedInstanceState);
		map = mapView.getMap();
		map.moveCamera(CameraUpdateFactory.zoomTo(14));

		// Order matters: the listeners need the views from initViews, and loadData sets fence,
		// which the map click handler writes to.
		initViews();
		initListeners();
		loadData();
	}

	public void initViews() {
		nameInput = (EditText) findViewById(R.id.editTextFancyName);
		alertModeView = (TextView) findViewById(R.id.textViewAlertMethodValue);
		submitButton = (Button) findViewById(R.id.buttonSubmit);
		cancelButton = (Button) findViewById(R.id.buttonCancel);
		trashIcon = (ImageView) findViewById(R.id.imageViewTrashIcon);
	}

	public void initListeners() {
		bindBackButton();

		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		alertModeView.setOnClickListener(this);
		trashIcon.setOnClickListener(this);

		map.setOnMapClickListener(new AMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng point) {
				String lat = point.latitude + "";
				String lon = point.longitude + "";
				// Clearing first keeps at most one marker and one circle on the map. Submit takes
				// the first on-screen marker as the center, so an old marker left behind could be
				// picked instead.
				map.clear();
				drawFence(lat, lon);
				fence.setLatitude(lat);
				fence.setLongitude(lon);
			}

		});
	}

	private void loadData() {
		radius = "50";
		// The order matches the list dialog positions. The texts are converted to and from the
		// open flag by YzmmAppUtils, so changing a string changes what gets sent.
		alertModes = new String[] {
				"进出区域都报警", "出区域报警，进区域不报警", "出区域不报警，进区域报警", "进出区域都不报警", };

		Intent intent = this.getIntent();
		editType = intent.getStringExtra("EXTRA_FENCEOPER_EDIT_TYPE");
		oldFence = (ElectronicFence) intent
				.getSerializableExtra("EXTRA_FENCEOPER_EDIT_OLDOBJ");

		// Edit mode needs both the edit type and a fence extra. Any other combination falls
		// through to the add setup: a fresh fence, a device location and a child location query.
		if ("EXTRA_FENCEOPER_EDIT_TYPE_EDIT".equals(editType) && oldFence != null) {
			fence = oldFence;
			fillForm(oldFence);
			trashIcon.setVisibility(View.VISIBLE);
		} else {
			fence = new ElectronicFence();
			// This default is not final: submit replaces the flag with one converted from the
			// alert mode view's text.
			fence.setElectronicOpenFlag("1");
			trashIcon.setVisibility(View.GONE);
			
			childLocationLoaded = false;
			locationClient = new AMapLocationClient(getApplicationContext());
			AMapLocationClientOption option = createLocationOption();
			locationClient.setLocationOption(option);
			locationClient.setLocationListener(locationListener);
			// The option asks for a single fix, so the listener is expected to fire once with a
			// location or with null.
			locationClient.startLocation();

			queryChildLbsInfo();
		}
		// 查询围栏固定半径
		requestWatchParam();
	}

	/**
	 * 创建定位选项
	 */
	private AMapLocationClientOption createLocationOption() {
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// Network positioning is tried before GPS, with a 30000 ms HTTP timeout. The 2000 ms
		// interval is set even though once-location is on.
		option.setGpsFirst(false);
		option.setHttpTimeOut(30000);
		option.setInterval(2000);
		option.setNeedAddress(true);
		option.setOnceLocation(true);
		option.setOnceLocationLatest(true);
		// This setter is static, so it is not tied to the option object returned here.
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
		return option;
	}

	/**
	 * Zooms to 18, closer than the child location view at 14. Empty coordinates leave the camera
	 * unchanged, and a non-numeric string makes Double.valueOf throw.
	 */
	private void focusOnPoint(String lat, String lon) {
		if (StringUtils.isEmpty(lat) || StringUtils.isEmpty(lon)) {
			return;
		}
		double latNum = Double.valueOf(lat);
		double lonNum = Double.valueOf(lon);
		LatLng latlng = new LatLng(latNum, lonNum);
		map.animateCamera(CameraUpdateFactory
				.newCameraPosition(new CameraPosition(latlng, 18, 0, 0)));
	}

	private void requestWatchParam() {
		BaseReqData reqData = new BaseReqData();
		BaseReq reqObj = new BaseReq("queryWatchParam", reqData);
		RequestManager.getInstance().sendRequest(this, reqObj, this);
	}

	private void fillForm(ElectronicFence fence) {
		nameInput.setText(fence.getElectronicFenceName());
		// Shows the text for the stored flag, so submit can convert that same text back into the
		// flag.
		alertModeView.setText(YzmmAppUtils.openFlagToText(fence.getElectronicOpenFlag()));
		drawFence(fence.getLatitude(), fence.getLongitude());
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			submit();
		} else if (v == alertModeView) {
			// The selected position indexes alertModes, so the dialog rows and the array must stay
			// in the same order.
			new SelectDialog(this, "请选择围栏告警模式", alertModes,
					new SelectDialog.ItemSelectListener() {

						@Override
						public void onItemSelected(int position) {
							alertModeView.setText(alertModes[position]);
							if (fence != null) {
								fence.setElectronicOpenFlag(YzmmAppUtils
										.textToOpenFlag(alertModes[position]));
							}
						}

					}).show();
		} else if (v == cancelButton) {
			// Removes the center. Submit then finds no marker and empty coordinates, so it shows
			// the input error until the user taps a new point.
			map.clear();
			fence.setLatitude(null);
			fence.setLongitude(null);
		} else if (v == trashIcon) {
			ConfirmDialog md = new ConfirmDialog(this, "提示", "确定要删除当前围栏吗？",
					"删除", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							sendDelete();
						}
					}, "保留", null);
			md.show();
		}
	}

	private void sendDelete() {
		DeleteElectronicFenceReqData reqData = new DeleteElectronicFenceReqData();
		reqData.setElectronicFenceId(oldFence.getElectronicFenceId());
		BaseReq reqObj = new BaseReq("deleteElectronicFence", reqData);
		RequestManager.getInstance().sendRequest(this, reqObj, this);
	}

	/**
	 * The progress indicator is shown first, so the early return must call hideWaiting.
	 */
	private void submit() {
		sendTextMessage("提交中...", MSG_SHOW_PROGRESS);

		if (fence == null) {
			fence = new ElectronicFence();
		}

		if (oldFence != null) {
			fence.setElectronicFenceId(oldFence.getElectronicFenceId());
		}

		fence.setElectronicFenceName(getTrimmedText(nameInput));
		// The flag is recomputed from the text on screen. In add mode, with no mode chosen, this
		// is whatever textToOpenFlag returns for the view's initial text.
		fence.setElectronicOpenFlag(YzmmAppUtils.textToOpenFlag(getTrimmedText(alertModeView)));

		// 取当前围栏中心点经纬度
		List<Marker> markerList = map.getMapScreenMarkers();
		// If the marker is off screen the list can be empty. The coordinates stored by the map tap
		// or by fillForm are then kept, but the radius is not copied onto fence.
		if (markerList != null && markerList.size() > 0) {
			Marker marker = markerList.get(0);
			Double lat = marker.getPosition().latitude;
			Double lon = marker.getPosition().longitude;
			fence.setLatitude(lat.toString());
			fence.setLongitude(lon.toString());
			fence.setRadius(radius);
		}

		if (StringUtils.isEmpty(fence.getElectronicFenceName())
				|| StringUtils.isEmpty(fence.getLatitude())
				|| StringUtils.isEmpty(fence.getLongitude())) {
			hideWaiting();
			ConfirmDialog md = new ConfirmDialog(this, "输入有误", "请输入围栏名称并选择围栏中心",
					"确定", null, null, null);
			md.show();
			return;
		}

		// Only the two known edit types send anything. The server reply later hides the progress
		// or finishes the activity.
		if ("EXTRA_FENCEOPER_EDIT_TYPE_ADD".equals(editType)) {
			sendAdd();
		} else if ("EXTRA_FENCEOPER_EDIT_TYPE_EDIT".equals(editType)) {
			sendUpdate();
		}
	}

	/**
	 * 查询孩子当前定位位置
	 */
	private void queryChildLbsInfo() {
		QueryChildLBSInfoReqData reqData = new QueryChildLBSInfoReqData();
		BaseReq reqObj = new BaseReq("queryChildLBSInfo", reqData);
		RequestManager.getInstance().sendRequest(this, reqObj, this);
	}

	private void sendAdd() {
		SetElectronicFenceReqData reqData = new SetElectronicFenceReqData();
		reqData.setElectronicFenceName(fence.getElectronicFenceName());
		reqData.setOpenFlag(fence.getElectronicOpenFlag());
		reqData.setLatitude(fence.getLatitude());
		reqData.setLongitude(fence.getLongitude());
		// The radius comes from the field, so the server-configured value is used if its reply
		// came back before submit.
		reqData.setRadius(radius);
		BaseReq reqObj = new BaseReq("setElectronicFence", reqData);
		RequestManager.getInstance().sendRequest(this, reqObj, this);
	}

	private void sendUpdate() {
		UpdateElectronicFenceReqData reqData = new UpdateElectronicFenceReqData();
		// The id comes from oldFence, copied onto fence in submit.
		reqData.setElectronicFenceId(fence.getElectronicFenceId());
		reqData.setElectronicFenceName(fence.getElectronicFenceName());
		reqData.setOpenFlag(fence.getElectronicOpenFlag());
		reqData.setLatitude(fence.getLatitude());
		reqData.setLongitude(fence.getLongitude());
		reqData.setRadius(radius);
		BaseReq reqObj = new BaseReq("updateElectronicFence", reqData);
		RequestManager.getInstance().sendRequest(this, reqObj, this);
	}

	@Override
	public boolean onResponse(BaseResp response) {
		if ("queryChildLBSInfo".equals(response.getKey())) {
			if (response.isOk()) {
				QueryChildLBSInfoResp r = (QueryChildLBSInfoResp) response;
				// Set here, not in dispatchMessage, so the location listener stops moving the
				// camera as soon as this reply is seen.
				childLocationLoaded = true;
				sendMessage(MSG_QUERY_CHILD_LBS_SUCCESS, r);
			} else {
				sendMessage(MSG_QUERY_CHILD_LBS_FAIL, response);
			}
		} else if ("setElectronicFence".equals(response.getKey())) {
			if (response.isOk()) {
				sendMessage(MSG_SET_FENCE_SUCCESS);
			} else {
				sendMessage(MSG_SET_FENCE_FAIL, response);
			}
		} else if ("updateElectronicFence".equals(response.getKey())) {
			if (response.isOk()) {
				sendMessage(MSG_UPDATE_FENCE_SUCCESS);
			} else {
				sendMessage(MSG_UPDATE_FENCE_FAIL, response);
			}
		} else if ("queryWatchParam".equals(response.getKey())) {
			if (response.isOk()) {
				QueryWatchParamResp r = (QueryWatchParamResp) response;
				if (r != null && r.getWatchParamList() != null
						&& r.getWatchParamList().size() > 0) {
					// Only the first entry of the parameter list is used. A failed or empty reply
					// leaves the "50" default.
					radius = ((WatchParam) r.getWatchParamList().get(0)).getWatchRadius(); // 使用后台配置的第一个字段
				}
			}
		} else if ("deleteElectronicFence".equals(response.getKey())) {
			if (response.isOk()) {
				sendMessage(MSG_DELETE_FENCE_SUCCESS);
			} else {
				sendMessage(MSG_DELETE_FENCE_FAIL, response);
			}
		}
		return false;
	}

	@Override
	public void dispatchMessage(int msgId, Object... ls) {
		if (MSG_QUERY_CHILD_LBS_SUCCESS == msgId) {
			QueryChildLBSInfoResp obj = (QueryChildLBSInfoResp) ls[0];
			// Hides the waiting indicator even though none was shown for this query. A failed
			// child query does nothing, so the device fix is the only camera move left.
			hideWaiting();
			focusOnChildLocation(obj.getLatitude(), obj.getLongitude());
		} else if (MSG_QUERY_CHILD_LBS_FAIL == msgId) {

		} else if (MSG_SET_FENCE_SUCCESS == msgId || MSG_UPDATE_FENCE_SUCCESS == msgId || MSG_DELETE_FENCE_SUCCESS == msgId) {
			// Every successful set, update or delete returns RESULT_OK, which makes the list
			// screen query again.
			setResult(Activity.RESULT_OK);
			finish();
		} else if (MSG_SET_FENCE_FAIL == msgId || MSG_UPDATE_FENCE_FAIL == msgId || MSG_DELETE_FENCE_FAIL == msgId) {
			hideWaiting();
			BaseResp obj = (BaseResp) ls[0];
			// Shows the server's message and code, for example "操作失败,msg[code]", and the form
			// stays open so the user can retry.
			sendNoticeMessage("操作失败," + obj.getRespMsg() + "["
					+ obj.getRespCode() + "]");
		}
	}

	private void focusOnChildLocation(String lat, String lon) {
		if (StringUtils.isEmpty(lat) || StringUtils.isEmpty(lon)) {
			return;
		}
		double latNum = Double.valueOf(lat);
		double lonNum = Double.valueOf(lon);
		LatLng latlng = new LatLng(latNum, lonNum);
		map.animateCamera(CameraUpdateFactory
				.newCameraPosition(new CameraPosition(latlng, 14, 0, 0)));
	}

	/**
	 * 绘制围栏
	 */
	private void drawFence(String lat, String lon) {
		if (StringUtils.isEmpty(lat) || StringUtils.isEmpty(lon)) {
			return;
		}
		double latNum = Double.valueOf(lat);
		double lonNum = Double.valueOf(lon);

		LatLng latlng = new LatLng(latNum, lonNum);
		map.addCircle(new CircleOptions().center(latlng)
				.radius(Integer.valueOf(radius)).fillColor(Color.argb(25, 1, 1, 1))
				.strokeColor(Color.argb(25, 1, 1, 1)).strokeWidth(15));

		MarkerOptions options = new MarkerOptions();
		options.position(latlng);
		options.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.yzmm_icon_location));
		map.addMarker(options);

		map.animateCamera(CameraUpdateFactory
				.newCameraPosition(new CameraPosition(latlng, 19, 0, 0)));
	}
}
