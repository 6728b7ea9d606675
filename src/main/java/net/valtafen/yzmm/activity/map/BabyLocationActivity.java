/*
 * Shows where the child's ring is on a map, or steers the user to bind a ring when none is found.
 * onCreate passes the saved state to the MapView, then queryChildLocation sends a
 * queryChildLBSInfo request with this activity as listener. onResponse turns the reply into an
 * idSlot32 or noRingCode message, and dispatchMessage either places the marker or opens the
 * unbound dialog. The dialog's two listeners call gotoBindRing or showBindIntro; a RESULT_OK back
 * from BindRingActivity runs the query again, while any other result closes the screen. Each
 * lifecycle override hands its call on to the MapView.
 */
package net.valtafen.yzmm.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.WebActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryChildLBSInfoData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryChildLBSInfoResp;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class BabyLocationActivity extends BaseActivity {
	private MapView mapView;
	private AMap aMap;
	/**
	 * Message code for the no-ring case; each defaultValue++ yields a new value, so it differs
	 * from other codes drawn the same way.
	 */
	private static final int noRingCode = defaultValue++;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_map_baby_location);
		mapView = (MapView) findViewById(R.id.map);
		// The MapView is created with the saved state before its map is fetched on the next line.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		initViews();
		initData();
		queryChildLocation();
	}
	
	private void queryChildLocation(){
		showLoading("查询宝宝位置信息...", null);
		QueryChildLBSInfoData data = new QueryChildLBSInfoData();
		// The child id sent is the cached value in YzmmAppUtils.childId, so the query
		// depends on that field being set first.
		data.setChildId(YzmmAppUtils.childId);
		BaseReq req = new BaseReq("queryChildLBSInfo", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	public void initViews() {
	}

	public void initData() {
		bindBackButton();
		
	}
 
	@Override
	public void onClick(View v) {
	}
	 
	@Override
	public boolean onResponse(BaseResp resp) {
		// Every failed queryChildLBSInfo response, code "0030" or not, ends in the unbound-ring
		// message; a successful one draws the marker.
		if("queryChildLBSInfo".equals(resp.getKey())){
			if(resp.isOk()){
				sendMessage(idSlot32, resp);
			}else{
				if(resp.getRespCode().equals("0030")){
					sendMessage(noRingCode, resp);
				}else{
					sendMessage(noRingCode, resp);
				}
			}
		}
		return false;
	}
	
	@Override
	public void dispatchMessage(int actionId, Object... args) {
		if(idSlot32 == actionId){
			// Draws a marker where queryChildLBSInfo placed the ring and zooms to level 18 on it,
			// then clears the loading state shown by queryChildLocation.
			QueryChildLBSInfoResp lbs = (QueryChildLBSInfoResp) args[0];
			MarkerOptions markerOption = new MarkerOptions();
			LatLng  latLng = new LatLng(Double.valueOf(lbs.getLatitude()), Double.valueOf(lbs.getLongitude()));
			markerOption.position(latLng);

			markerOption.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.ic_launcher));
			aMap.addMarker(markerOption);
			// A tilt and bearing of 0 give a flat, north-up view of the marker.
			aMap.animateCamera(CameraUpdateFactory
					.newCameraPosition(new CameraPosition(latLng, 18f, 0, 0)));
			hideLoading();
		}else if(noRingCode == actionId){
			showLoadError("未检测到智能手环", null);
			// Both the error state and the dialog are shown, so the message stays behind the
			// choice to bind a ring or read about rings.
			showUnboundDialog();
		}
	}

	/**
	 * Package-private so BindRingClickListener can call it; the result comes back to
	 * onActivityResult under idSlot69.
	 */
	final void gotoBindRing(){
		Intent it = new Intent(this, BindRingActivity.class);
		startActivityForResult(it, idSlot69);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent arg2) {
		if(idSlot69 == requestCode){
			// BindRingActivity sets RESULT_OK only after a successful bindDevice; pressing back
			// leaves the default cancelled result, which closes this screen instead of querying
			// again.
			if(resultCode == RESULT_OK){
				queryChildLocation();
			}else{
				this.finish();
			}
		}
	}

	final void showBindIntro(){
		Intent it = new Intent(this, WebActivity.class);
		it.putExtra("url", "http://www.kidcare.example/wap/wristbind_introduce.html");
		startActivity(it);
		// Finishing here means that leaving the web page does not return to the empty map.
		finish();
	}
	
	/**
	 * The first button leads to gotoBindRing and the second to showBindIntro, each through a
	 * listener that holds this activity.
	 */
	public void showUnboundDialog(){
		ConfirmDialog dlg = new ConfirmDialog(this, "未检测到手环", "检测到您的孩子还没有绑定智能手环，是否去绑定？", "去绑定", new BindRingClickListener(this), "什么是智能手环?", 
				new IntroClickListener(this));
		dlg.show();
	}
}
