/*
 * Shows a child's movement track for one chosen day on an AMap map, together with a one-shot
 * location fix of the device. onCreate sets up the map, and startLocation then starts both the
 * location request and the server query for today's track. The location listener recenters the map
 * only while hasHistoryData is false. Picking a date in the dialog stores it in selectedDate and
 * reruns queryLbsInfoForDate; the reply reaches onResponse, is passed to dispatchMessage as
 * data[0], and drawTrack renders it as markers, a polyline and a camera move. The activity's
 * lifecycle calls are forwarded to the MapView.
 */
package net.valtafen.yzmm.activity.map;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.dialog.DateSelectDialog;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryChildLBSInfoReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryChildRangeLBSInfoResp;
import net.valtafen.yzmm.bean.vo.LocationInfo;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;

/**
 * 历史轨迹画面类
 */
public class HistroyLocationActivity extends BaseActivity{
	
	/**
	 * Message ids come from BaseActivity's shared counter. Each post-increment takes the next
	 * value, so the two ids differ and dispatchMessage can tell them apart.
	 */
	private static final int msgQuerySuccess = defaultValue++;
	private static final int msgQueryFailed = defaultValue++;

	private MapView mapView; //mapview
	
	private AMap aMap;  //AMap
	
	private AMapLocationClient locationClient = null; //定位类
	
	private LinearLayout chooseDayView; //选择日期按钮
	
	private Date selectedDate; //当前选择的日期
	
	/**
	 * Set to false in startLocation and to true in dispatchMessage once a non-empty track arrives.
	 * Once it is true, later location fixes no longer move the map.
	 */
	private boolean hasHistoryData; //是否已显示历史轨迹,有轨迹时定位结果不再移动地图
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.yzmm_activity_map_his_location); //设置视图
		
		mapView = (MapView) findViewById(R.id.map);  //取得MapView引用
		// The MapView must receive onCreate with the saved state before getMap is used; its other
		// lifecycle calls are forwarded further down.
		mapView.onCreate(savedInstanceState); //设置mapView
		aMap = mapView.getMap(); // 设置amap
		// The map starts at zoom 17; moveCameraTo and drawTrack later animate to zoom 18 or to the
		// bounds of the track.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
		
		initViews(); //初始化组件
		initListeners(); //初始化监听器
		
		// This also sends today's track query, so the first screen shows today's history without
		// the user picking a date.
		startLocation(); // 开始定位
	}
	
	/**
	 * 初始化组件
	 */
	public void initViews() {
		
	   chooseDayView = (LinearLayout) findViewById(R.id.viewChooseDay);	
		
	}
	
	/**
	 * 初始化监听器
	 */
	public void initListeners() {
		
		// Clicks on chooseDayView reach onClick below, which identifies the view by reference.
		super.bindBackButton();
		
		//选择日期按钮
		chooseDayView.setOnClickListener(this);
		
	}
	
	/**
	 * 开始定位
	 */
	private void startLocation(){
		
		// Today's date is the default both for the first query and for the dialog's initial
		// selection.
		selectedDate = new Date(); //将当前选择的日期设置成当前日期
		
		locationClient = new AMapLocationClient(this.getApplicationContext()); //初始化定位
        locationClient.setLocationOption(this.createLocationOption());  //设置定位参数
        locationClient.setLocationListener(locationListener); //设置定位监听
        // With the options built below, this produces a single fix, delivered to locationListener.
        locationClient.startLocation(); //启动定位
        
        // Both results arrive later through callbacks. If the fix arrives before a non-empty
        // track, the map is still recentered on the fix.
        hasHistoryData = false; //初期化需要根据定位信息，显示当前的位置
        
        //查询选择日期的LBS信息
        this.queryLbsInfoForDate();
		
	}
	
	/**
	 * Builds the options for one high-accuracy fix, with address lookup and a 30000 ms HTTP
	 * timeout. setLocationProtocol is a static setter, so the HTTP choice is not limited to this
	 * option object.
	 */
	private AMapLocationClientOption createLocationOption(){
		AMapLocationClientOption locationOption = new AMapLocationClientOption();
		
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // 不优先使用GPS定位
        locationOption.setGpsFirst(false);

        // 设置是否返回地址信息
        locationOption.setNeedAddress(true);

        // 设置定位间隔,单位毫秒
        locationOption.setInterval(2000);

        // 设置定位协议类型为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        
        // Together with setOnceLocation below, this asks the SDK to return its most recent fix for
        // the one-shot request.
        locationOption.setOnceLocationLatest(true);

        // 设置请求超时时间,单位毫秒
        locationOption.setHttpTimeOut(30000);

        // 设置只定位一次
        locationOption.setOnceLocation(true);
        return locationOption;
		
	}
	
	/**
	 * Logs every callback. A non-null fix moves the camera only while no track is shown. Latitude
	 * and longitude are made into strings with "" + for moveCameraTo, which parses them back.
	 */
	private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
            	YzmmAppUtils.writeDebugLog("devuser : BabyLocationActivity页面中,定位成功:" + aMapLocation.toStr());
            	if(!hasHistoryData)
            		moveCameraTo(""+aMapLocation.getLatitude(),""+aMapLocation.getLongitude());
            } else {
            	YzmmAppUtils.writeDebugLog("devuser : BabyLocationActivity页面中,定位失败");
            }
        }
    };
    
    /**
     * 将地图位置按照参数中的经纬度来进行定位
     * 
     * @param lati
     * @param longi
     */
    private void moveCameraTo(String lati,String longi) {
    	
    	// Null or empty strings skip the move, and Double.valueOf throws NumberFormatException on
    	// non-numeric text. Example: "39.9" and "116.4" animate to that point at zoom 18, flat and
    	// facing north.
    	if(!StringUtils.isEmpty(lati) && !StringUtils.isEmpty(longi)){
    		double chinaLati = Double.valueOf(lati);
    		double chinaLonti = Double.valueOf(longi);
    		LatLng chinaLatlng = new LatLng(chinaLati, chinaLonti);
    		aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
    				chinaLatlng, // 新的中心点坐标
    				18, // 新的缩放级别
    				0, // 俯仰角0°~45°（垂直与地图时为0）
    				0// 偏航角 0~360° (正北方为0)
    				))); // 移动地图
    		
    	}
    	
	}
    
    /**
     * 与Activity生命周期同步
     */
    @Override
    protected void onResume() {
    	super.onResume();
        // Each lifecycle call here passes the same event to mapView, so the map resumes, pauses,
        // saves state and is destroyed together with the activity.
        mapView.onResume();
    }
    
    /**
     * 与Activity生命周期同步
     */
    @Override
    protected void onPause() {
    	super.onPause();
        mapView.onPause();
    }

    /**
     * 与Activity生命周期同步
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
    
    /**
     * 与Activity生命周期同步
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
        mapView.onDestroy();
    }

	/**
	 * 点击事件监听
	 */
	@Override
	public void onClick(View v) {
		
		// The dialog opens on selectedDate. On a pick it shows a progress message, stores the date
		// and reruns the query; hideWaiting in onResponse closes the progress message.
		if(v == chooseDayView){
			
			new DateSelectDialog(HistroyLocationActivity.this, selectedDate, new DateSelectDialog.DateSelectListener() {
				
				@Override
				public void onDateSelected(Date date) {
					
					sendTextMessage("查询中...", MSG_SHOW_PROGRESS);
					HistroyLocationActivity.this.selectedDate = date; //设置当前选择的日期
					
					//查询选择日期的LBS信息
					HistroyLocationActivity.this.queryLbsInfoForDate();
					
				}
			}).show();
			
		}
		
	}
	
	/**
	 * 根据当前选择的日期,查询LBS信息
	 */
	private void queryLbsInfoForDate(){
		
		// onResponse matches this same key string to route the reply.
		String requestKey = "queryChildRangeLBSInfo";
		
		QueryChildLBSInfoReqData reqBody = new QueryChildLBSInfoReqData();
		
		//根据当前选择的日期,设置开始结束时间
		Date beginDate = DateUtils.parseDate(DateUtils.formatDate(selectedDate, "yyyyMMdd")+"000000",  "yyyyMMddHHmss"); //生成开始日期
		// Appending 235959 and parsing with yyyyMMddHHmmss gives the chosen day's last second,
		// 23:59:59, as the end of the query.
		Date endDate = DateUtils.parseDate(DateUtils.formatDate(selectedDate, "yyyyMMdd")+"235959",  "yyyyMMddHHmmss"); //生成结束日期
		
		// Both times are sent as epoch milliseconds written as decimal strings.
		reqBody.setBeginTime(Long.valueOf(beginDate.getTime()).toString());
		reqBody.setEndTime(Long.valueOf(endDate.getTime()).toString());
		
		BaseReq req = new BaseReq(requestKey, reqBody); //创建请求
		
		// this is passed twice: once as the context and once as the callback whose onResponse
		// receives the reply.
		RequestManager.getInstance().sendRequest(this, req, this); //发送请求
		
	}
	
	
	/**
	 * 请求响应
	 */
	@Override
	public boolean onResponse(BaseResp resp) {
		
		// Only replies with this key are handled. The progress shown after a date pick is hidden
		// for both success and failure.
		if("queryChildRangeLBSInfo".equals(resp.getKey())){ //查询指定日期的LBS数据
			
			hideWaiting(); //关闭进度条
			
			if(resp.isOk()){ //返回的响应正确
				
				QueryChildRangeLBSInfoResp datas = (QueryChildRangeLBSInfoResp)resp;
				
				// The map is only touched from dispatchMessage, which receives the response object
				// as data[0].
				this.sendMessage(msgQuerySuccess, new Object[]{datas});
				
			}else{ //返回错误数据
				
				sendMessage(this.msgQueryFailed, new Object[]{resp});
				
			}
			
		}
		
		// Returns false for every key.
		return false;
	}
	
	/**
	 * 刷新界面
	 */
	@Override
	public void dispatchMessage(int handlerStat, Object... data) {
		
		// hasHistoryData is set only when the list has at least one entry. drawTrack still runs
		// for an empty or null result, so the map is cleared.
		if(handlerStat == this.msgQuerySuccess){ //查询小孩移动轨迹成功
			
			QueryChildRangeLBSInfoResp datas = (QueryChildRangeLBSInfoResp)data[0];
			
			if(datas != null && datas.getLbsList() != null && datas.getLbsList().size() > 0)
				hasHistoryData = true;
			
			this.drawTrack(datas); //根据返回数据画出移动轨迹
			
		}else if(handlerStat == this.msgQueryFailed){ //查询请求出现了错误数据
			
			
			
		}
		
	}
	
	/**
	 * Clears all overlays first. For a non-empty list it adds a marker for each non-null entry,
	 * joins the points in list order with a 12-pixel green geodesic polyline, and moves the
	 * camera. Coordinates are converted with Double.valueOf.
	 */
	private void drawTrack(QueryChildRangeLBSInfoResp datas){
		
		// Clearing also removes the previous date's markers and line, so an empty result leaves a
		// bare map.
		aMap.clear(); //清空地图上绘制的覆盖物
		
		if(datas != null && datas.getLbsList() != null && datas.getLbsList().size() > 0){ //小孩的历史轨迹有值
			
			List<LatLng> latlngList = new ArrayList<LatLng>(); // 定义经纬度坐标的数组对象
			
			List<LocationInfo> locationList = datas.getLbsList(); //原始LBS信息对象
			
			int size = locationList.size(); //轨迹元素数
			
			LatLng beginLatlng = null;
			LatLng endLatlng = null;
			
			for(int i=0;i<size;i++){
				
				LocationInfo locationInfo = locationList.get(i);
				
				if(locationInfo != null){ //LBS信息正确
					
					latlngList.add(new LatLng(Double.valueOf(locationInfo.getLatitude()), Double.valueOf(locationInfo.getLongitude()))); //生成经纬度对象添加到经纬度坐标数组中
					
					// beginLatlng is set only if the first entry is non-null, and endLatlng only
					// if the last entry is. Null entries in between are simply skipped. Example:
					// with 3 entries and a null last one, endLatlng stays null.
					if(i == 0 ){ //记录开始位置经纬度
						double chinaLati = Double.valueOf(locationInfo.getLatitude());
						double chinaLonti = Double.valueOf(locationInfo.getLongitude());
						beginLatlng = new LatLng(chinaLati, chinaLonti); // 开始时的经纬度坐标
					}
					
					if( i == (size - 1)){ //记录结束位置经纬度
						double chinaLati = Double.valueOf(locationInfo.getLatitude());
						double chinaLonti = Double.valueOf(locationInfo.getLongitude());
						endLatlng = new LatLng(chinaLati, chinaLonti); // 结束时的经纬度坐标
					}
					
					// Each marker call also animates the camera to its point; the camera move
					// after the loop is issued last.
					this.addLocationMarker(locationInfo); //每个经纬度位置添加一个标点
					
				}
				
				
			}
			
			PolylineOptions polylineOptions = new PolylineOptions();
			
			// Color.argb(255, 0, 193, 145) is an opaque green.
			polylineOptions.addAll(latlngList).width(12).color(Color.argb(255, 0, 193, 145)); // 设置经纬度坐标数组、宽度、颜色等属性
			
			// Geodesic segments follow the earth's curvature rather than straight lines on the map
			// projection.
			polylineOptions.geodesic(true);
			
			aMap.addPolyline(polylineOptions); // 设置线条属性并添加到地图上
			
			if(beginLatlng != null && endLatlng != null){ //经纬度开始和结束坐标位置都不为空
				
				LatLngBounds bounds = null;
				// The bounds are built from every drawn point, so the whole track is covered.
				LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();//以所有轨迹点作为范围
				for(LatLng latlng : latlngList){
					boundsBuilder.include(latlng);
				}
				bounds = boundsBuilder.build();
				// Fits the whole track in view with 20 pixels of padding.
				aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
				
			}else{ //经纬度开始和结束坐标位置其中之一为空时，移动到开始位置
				// This branch is taken when the first or last entry was null: it centers on
				// beginLatlng at zoom 18 instead of fitting bounds.
				aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
			            new CameraPosition(beginLatlng, 18, 0, 0)));
			}
			
		}
		
	}
	
	/**
	 * 显示一个经纬度位置
	 * @param locationInfo
	 */
	private void addLocationMarker(LocationInfo locationInfo){
		
		// Places a default marker at the entry's coordinates, then issues a camera animation to
		// that point at zoom 18, flat and facing north.
		MarkerOptions markerOptions = new MarkerOptions();
		
		double chinaLati = Double.valueOf(locationInfo.getLatitude());
		double chinaLonti = Double.valueOf(locationInfo.getLongitude());
		LatLng chinaLatlng = new LatLng(chinaLati, chinaLonti);
		
		markerOptions.position(chinaLatlng);
		
		aMap.addMarker(markerOptions);
		
		// 将地图移动到定位点
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
        		chinaLatlng, // 新的中心点坐标
                18, // 新的缩放级别
                0, // 俯仰角0°~45°（垂直与地图时为0）
                0// 偏航角 0~360° (正北方为0)
            )));
		
	}
	

}
