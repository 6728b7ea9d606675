/*
 * Shows a school's cameras in a grid and opens live video, with behaviour split by a user-type
 * string passed in the launching Intent. Requests go out through RequestManager with this activity
 * as the callback. onResponse matches each reply by its request key and forwards it as a message,
 * and dispatchMessage then updates views or starts another screen. The list reply is kept in
 * cameraListResp and its cameras in cameraList; the grid click handler reads both, so it depends
 * on a reply having arrived. Playing a camera fills selectedCamera first, and the later
 * msgPlayVideo step hands that same object to the player screen.
 */
package net.valtafen.yzmm.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ksyun.player.demo.activity.SurfaceActivity;

import java.util.ArrayList;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.WebActivity;
import net.valtafen.yzmm.activity.video.p.VideoPayActivity;
import net.valtafen.yzmm.activity.video.y.VideoParentStsListActivity;
import net.valtafen.yzmm.dialog.ListDialog;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryCameraListReq;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryCameraListResp;
import net.valtafen.yzmm.bean.resp.QueryMyCameraInfoResp;
import net.valtafen.yzmm.bean.vo.CameraInfo;
import net.valtafen.yzmm.bean.vo.CameraInfoVo;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.HttpClient;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.StringUtils;

/**
 * 班级云视频页面.
 */
public class ClassVideoListActivity extends BaseActivity {

	/** 进入视频播放界面消息. **/
	public final static int msgPlayVideo = defaultValue++;
	/**
	 * Each key takes the next value of defaultValue when the class initializes, so the keys here
	 * differ from one another and from msgPlayVideo; dispatchMessage tells them apart by plain
	 * equality.
	 */
	private static final int Message_queryCameraListOK = defaultValue++;
	private static final int Message_queryCameraListFail = defaultValue++;
	private static final int Message_ApplyOpenOK = defaultValue++;
	private static final int Message_queryMyCameraInfoOK = defaultValue++;
	private static final int Message_queryMyCameraInfoFail = defaultValue++;

	/** 启动班级云视频页面. **/
	public final static void start2(Activity activity, String userType) {
		// The user type is stored under INTENT_VIDEO_USER_TYPE, the key initData reads back. A
		// value other than the two types checked there leaves the operate button hidden.
		Intent intent = new Intent(activity, ClassVideoListActivity.class);
		intent.putExtra("INTENT_VIDEO_USER_TYPE", userType);
		activity.startActivity(intent);
	}

	private TextView titleText;
	private LinearLayout operateLayout;/* 操作按钮. */

	private RelativeLayout noVideoLayout;/* 未开放云视频的UI内容. */
	private Button aboutVideoButton;/* 了解此功能按钮. */
	private TextView openTipsText;/* 开通提示. */
	private LinearLayout schoolOperateLayout;/* 园所申请开通云视频功能. */
	private RelativeLayout askOpenLayout;/* 申请开通按钮. */
	private RelativeLayout callServiceLayout;/* 联系客服按钮. */

	private SwipeRefreshLayout swipeRefresh;
	private GridView gridView;
	private LinearLayout tipsLayout;
	private TextView gotoPayView;
	private TextView tipsText;

	private net.valtafen.yzmm.adapter.video.CameraListAdapter cameraAdapter;

	private List<CameraInfoVo> cameraList;/* 摄像头视频列表. */
	private String[] menuItems;/* 右上角按钮弹出菜单. */
	private String userType;/* 当前用户身份. */
	private String descUrl;/* 了解此功能URL. */
	private QueryCameraListResp cameraListResp;
	
	private CameraInfo selectedCamera;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_video_class_list);
		// 初始化视图组件
		initViews();
		// 初始化事件监听器
		initListeners();
		// 初始化页面数据
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Whatever resultCode the pay screen returns, the list is queried again, so the open flags
		// and tips reflect any payment made there.
		if (requestCode == VideoPayActivity.requestCode) {
			queryCameraList();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 初始化视图组件. **/
	public void initViews() {
		// These lookups must run after setContentView in onCreate, or findViewById finds no views.
		titleText = (TextView) findViewById(R.id.title_bar_text);
		operateLayout = (LinearLayout) findViewById(R.id.viewOperate);
		noVideoLayout = (RelativeLayout) findViewById(R.id.relativeLayoutNoVedio);
		aboutVideoButton = (Button) findViewById(R.id.buttonAboutVedio);
		openTipsText = (TextView) findViewById(R.id.textViewOpenTips);
		schoolOperateLayout = (LinearLayout) findViewById(R.id.linearLayoutSchoolOperate);
		askOpenLayout = (RelativeLayout) findViewById(R.id.relativeLayoutAskOpen);
		callServiceLayout = (RelativeLayout) findViewById(R.id.relativeLayoutCallService);

		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		gridView = (GridView) findViewById(R.id.gridViewContent);

		tipsLayout = (LinearLayout) findViewById(R.id.linearLayoutTips);
		tipsText = (TextView) findViewById(R.id.textViewTips);
		gotoPayView = (TextView) findViewById(R.id.textViewGotoPay);
	}

	/** 初始化事件监听器. **/
	public void initListeners() {
		bindBackButton();
		// All these clicks go to this activity's onClick, which tells the views apart by
		// reference.
		operateLayout.setOnClickListener(this);
		aboutVideoButton.setOnClickListener(this);
		askOpenLayout.setOnClickListener(this);
		callServiceLayout.setOnClickListener(this);
		gotoPayView.setOnClickListener(this);

		// Pull-to-refresh reuses queryCameraList; the spinner is stopped in the
		// Message_queryCameraListOK branch of dispatchMessage.
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				queryCameraList();
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes cameraList, the same list given to the adapter. Principals play
				// directly; for other users, an open flag of "0" or "2" asks them to open the
				// service first, and any other flag plays.
				if ("1".equals(cameraListResp.getSchoolOpenFlag())) {
					if (userType.equals("VIDEO_USER_TYPE_SCHOOLMASTER")) {
						playCamera(cameraList.get(position));
					} else {
						if ("0".equals(cameraListResp.getUserOpenFlag()) || "2".equals(cameraListResp.getUserOpenFlag())) {

							// Confirming calls queryMyCameraInfo, whose reply opens
							// VideoPayActivity; the second button has no listener and only closes
							// the dialog.
							ConfirmDialog dialog = new ConfirmDialog(ClassVideoListActivity.this, "提示", cameraListResp.getPromptText(), "马上开通", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									queryMyCameraInfo();
								}
							}, "我不想看", null);
							// A touch outside the dialog does not dismiss it.
							dialog.setCanceledOnTouchOutside(false);
							dialog.show();

						} else if ("3".equals(cameraListResp.getUserOpenFlag())) {
							playCamera(cameraList.get(position));

						} else {
							playCamera(cameraList.get(position));

						}
					}

				} else {// 园所未开通云视频功能
					// Same layout as the not-opened branch of dispatchMessage.
					titleText.setText("提示");
					operateLayout.setVisibility(View.GONE);
					noVideoLayout.setVisibility(View.VISIBLE);
					swipeRefresh.setVisibility(View.GONE);
				}
			}
		});
	}

	/** 初始化页面数据. **/
	private void initData() {
		// Content stays hidden until the first list reply decides which layout to show.
		swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.yzmm_color_main_blue));
		titleText.setText("");
		operateLayout.setVisibility(View.GONE);
		noVideoLayout.setVisibility(View.GONE);
		swipeRefresh.setVisibility(View.GONE);

		cameraList = null;
		// userType is null if the extra is missing.
		userType = getIntent().getStringExtra("INTENT_VIDEO_USER_TYPE");// 用户类型.
		if ("VIDEO_USER_TYPE_SCHOOLMASTER".equals(userType)) {// 园长
			operateLayout.setVisibility(View.VISIBLE);// 操作按钮
			openTipsText.setVisibility(View.VISIBLE);
			schoolOperateLayout.setVisibility(View.VISIBLE);

		} else if ("VIDEO_USER_TYPE_PARENT".equals(userType)) {// 家长
			operateLayout.setVisibility(View.GONE);// 操作按钮
			openTipsText.setVisibility(View.GONE);
			schoolOperateLayout.setVisibility(View.GONE);
		}

		menuItems = null;
		// The loading view is closed by hideLoading in either list-reply branch.
		showLoading("玩命加载中...", null);
		queryCameraList();

	}

	@Override
	public void onClick(View v) {
		if (operateLayout == v) {
			// menuItems stays null until a list reply with school flag "1" fills it, so before
			// that the button does nothing.
			if (menuItems != null && menuItems.length > 0) {
				showMenu(menuItems);
			}
		} else if (aboutVideoButton == v) {
			// descUrl is set from each list reply.
			if (!StringUtils.isEmpty(descUrl)) {
				WebActivity.startWithUrl(this, descUrl);
			}
		} else if (askOpenLayout == v) {
			applyOpenCamera();
		} else if (callServiceLayout == v) {
			callPhone("4000000000");
		} else if (gotoPayView == v) {
			queryMyCameraInfo();
		}

	}

	/** 显示菜单. **/
	private void showMenu(String[] items) {
		if (items == null || items.length == 0) {
			return;
		}
		new ListDialog(this, items, null, new ListDialog.ItemClickListener() {
			@Override
			public void onItemClick(int which) {
				// Both menus set in dispatchMessage hold one item, so only index 0 is handled:
				// principals open the parent fee list and parents fetch their own pay info.
				if (which == 0) {
					if (userType.equals("VIDEO_USER_TYPE_SCHOOLMASTER")) {
						openParentStsList();
					} else if (userType.equals("VIDEO_USER_TYPE_PARENT")) {
						queryMyCameraInfo();
					}
				}
			}
		}).show();
	}

	/** 打开家长缴费及明细页面. **/
	private void openParentStsList() {
		startActivity(new Intent(ClassVideoListActivity.this, VideoParentStsListActivity.class));
	}

	/** 播放摄像头直播. **/
	private void playCamera(final CameraInfoVo vo) {
		YzmmAppUtils.writeDebugLog(vo);
		// Playback needs getIsShow to be "1"; any other value, null included, shows a notice and
		// stops here.
		if (!"1".equals(vo.getIsShow())) {
			YzmmAppUtils.writeDebugLog((Object) "该摄像头当前不在开放时间内，请在开放时间内观看");
			sendNoticeMessage("该摄像头当前不在开放时间内，请在开放时间内观看");
			return;
		}

		List<CameraInfo> cameraList = new ArrayList<CameraInfo>();
		// selectedCamera is a field because the msgPlayVideo branch reads it after the worker
		// thread replies; a second play before that reply replaces it.
		selectedCamera = new CameraInfo();
		// The source id takes getDeviceId, while the device id takes getConcatDeviceId, the same
		// value fetchStreamAndPlay puts in the stream request.
		selectedCamera.setDeviceSrcId(vo.getDeviceId());
		selectedCamera.setDeviceId(vo.getConcatDeviceId());
		selectedCamera.setDeviceIP(vo.getMduIp());
		selectedCamera.setDevicePort(vo.getMduPort());
		int[] intArray = new int[1];
		intArray[0] = 1;
		selectedCamera.setCapblity(intArray);
		selectedCamera.setDeviceName(vo.getDeviceName());
		selectedCamera.setDeviceState("工作中");
		selectedCamera.setDid(vo.getPuId());
		selectedCamera.setValidtime("");

		ArrayList<String> validTimes = new ArrayList<String>();
		// The two formatted times are joined by a single hyphen into one entry, so the list always
		// has exactly one window.
		String validTime = DateUtils.formatTime(vo.getStartShowTime()) + "-" +
				DateUtils.formatTime(vo.getEndShowTime());
		validTimes.add(validTime);
		selectedCamera.setValidtimes(validTimes);

		cameraList.add(selectedCamera);
		
		// New cameras get a stream URL from fetchStreamAndPlay and play in SurfaceActivity; the
		// rest launch VideoPlayActivity with a one-element list at index 0.
		if (vo.isNewCamera()) {//新摄像头调取播放地址
			fetchStreamAndPlay(vo);
		} else {
			VideoPlayActivity.launch(ClassVideoListActivity.this, cameraList, 0, userType);
		}

	}

	/** 查询摄像头列表. **/
	private void queryCameraList() {
		QueryCameraListReq listReq = new QueryCameraListReq();
		// "queryCameraList" is the key onResponse matches; renaming it here means renaming it
		// there.
		BaseReq req = new BaseReq("queryCameraList", listReq);
		RequestManager.getInstance().sendRequest(this, req, this);
	}
	
	/** 申请开通摄像头. **/
	private void applyOpenCamera() {
		net.valtafen.yzmm.bean.req.ApplyOpenCameraReq applyReq = new net.valtafen.yzmm.bean.req.ApplyOpenCameraReq();
		BaseReq req = new BaseReq("applyOpenCamera", applyReq);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp baseResp) {
		if ("queryCameraList".equals(baseResp.getKey())) {
			if (baseResp.isOk()) {
				// Results are forwarded through sendMessage so that views are only touched in
				// dispatchMessage.
				sendMessage(Message_queryCameraListOK, new Object[] { baseResp });
			} else {  // 业务数据异常
				sendMessage(Message_queryCameraListFail, new Object[] { baseResp });
			}
		} else if ("applyOpenCamera".equals(baseResp.getKey())) {
			if (baseResp.isOk()) {
				sendMessage(Message_ApplyOpenOK, new Object[]{baseResp});
			} else {
				// Unlike the other replies, an apply failure shows its notice directly rather than
				// through a message key.
				sendNoticeMessage("申请开通失败" + ":"
								+ baseResp.getRespMsg());
			}
		} else if ("queryMyCameraInfo".equals(baseResp.getKey())) {
			// Closes the progress that queryMyCameraInfo opened with MSG_SHOW_PROGRESS, on success
			// and failure alike.
			hideWaiting();
			if (baseResp.isOk()) {
				sendMessage(Message_queryMyCameraInfoOK, new Object[] { baseResp });
			} else {// 业务数据异常
				sendMessage(Message_queryMyCameraInfoFail, new Object[] { baseResp });
			}
		}

		return false;
	}
	
	/** 获取新摄像头的直播流地址并播放. **/
	public void fetchStreamAndPlay(final CameraInfoVo vo) {
		// Runs on a worker thread because the HTTP request blocks. The stream URL goes back
		// through msgPlayVideo, so SurfaceActivity is started from dispatchMessage.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpClient client = new HttpClient(ClassVideoListActivity.this);
				
				String requestUrl = "http://" + vo.getMduIp()
						+ "/v1/sms/routes?proto=flv&title=" + vo.getConcatDeviceId().replace('-', '_') + "_"
						+ "0";
				YzmmAppUtils.writeDebugLog("The video request url is : " + requestUrl);
				
				String result = client.request(null, requestUrl, "UTF-8", true);
				YzmmAppUtils.writeDebugLog("The video response of request is : " + result);

				// The reply must be JSON whose "data" object holds an addrs array plus port, app,
				// title and proto.
				JSONObject obj = (JSONObject) JSON.parseObject(result).get("data");

				String streamUrl = "http://" + ((JSONArray) obj.get("addrs")).get(0) + ":" +
						obj.get("port") + "/" +
						obj.get("app") + "/" +
						obj.get("title") + "." + obj.get("proto");
				
				YzmmAppUtils.writeDebugLog("The video path is : " + streamUrl);
				
				sendMessage(msgPlayVideo, new Object[] { streamUrl });
			}
		
		}).start();
		
	}

	@Override
	public void dispatchMessage(int messageKey, Object... args) {
		// Each reply arrives here as a message, so every view change below happens in
		// dispatchMessage, never in the network callback.
		if (messageKey == Message_queryCameraListOK) {
			hideLoading();
			// Stops the pull spinner whether this reply came from pull-to-refresh, initData or a
			// return from the pay screen.
			swipeRefresh.setRefreshing(false);
			cameraListResp = (QueryCameraListResp) args[0];
			descUrl = cameraListResp.getDescUrl();
			
			if ("1".equals(cameraListResp.getSchoolOpenFlag())) {// 园所已开通云视频功能.
				titleText.setText("云视频");
				noVideoLayout.setVisibility(View.GONE);
				swipeRefresh.setVisibility(View.VISIBLE);

				// Each successful reply replaces cameraList and builds a new adapter, so the grid
				// and the click handler index the same list.
				cameraList = cameraListResp.getCameraList();
				cameraAdapter = new net.valtafen.yzmm.adapter.video.CameraListAdapter(ClassVideoListActivity.this, cameraList);
				gridView.setAdapter(cameraAdapter);

				if (userType.equals("VIDEO_USER_TYPE_SCHOOLMASTER")) {// 园长
					menuItems = new String[] { "缴费管理" };
					operateLayout.setVisibility(View.VISIBLE);
					tipsLayout.setVisibility(View.GONE);

				} else {// 家长
					menuItems = new String[] { "缴费情况" };
					operateLayout.setVisibility(View.VISIBLE);
					
					// Parents with flag "0" or "2" get the same dialog as on a grid click, again
					// on every successful refresh. Flag "3" shows the prompt text in the tips bar,
					// whose pay link also calls queryMyCameraInfo.
					if ("0".equals(cameraListResp.getUserOpenFlag()) || "2".equals(cameraListResp.getUserOpenFlag())) {
						ConfirmDialog dialog = new ConfirmDialog(ClassVideoListActivity.this, "提示", cameraListResp.getPromptText(), "马上开通", new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								queryMyCameraInfo();
							}
						}, "我不想看", null);
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();

						tipsLayout.setVisibility(View.GONE);
					} else if ("3".equals(cameraListResp.getUserOpenFlag())) {
						tipsLayout.setVisibility(View.VISIBLE);
						tipsText.setText(cameraListResp.getPromptText());

					}else {
						tipsLayout.setVisibility(View.GONE);

					}
				}

			} else {// 园所未开通云视频功能
				titleText.setText("提示");
				operateLayout.setVisibility(View.GONE);
				noVideoLayout.setVisibility(View.VISIBLE);
				swipeRefresh.setVisibility(View.GONE);
				// The tips bar is hidden too, so a parent's earlier prompt does not stay visible.
				tipsLayout.setVisibility(View.GONE);
			}

		} else if (messageKey == Message_queryCameraListFail) {
			hideLoading();
			BaseResp baseResp = (BaseResp) args[0];
			// The layout from the last successful reply is kept; only a notice is shown.
			sendNoticeMessage("查询列表失败" + ":" + baseResp.getRespMsg());
		} else if (messageKey == Message_ApplyOpenOK) {
			BaseResp baseResp = (BaseResp) args[0];
			ConfirmDialog dialog = new ConfirmDialog(ClassVideoListActivity.this, "提示", baseResp.getRespMsg(), "确定", null, null, null);
			dialog.show();
		} else if (messageKey == Message_queryMyCameraInfoOK) {
			// onActivityResult queries the list again when a result comes back with
			// VideoPayActivity.requestCode.
			VideoPayActivity.start(ClassVideoListActivity.this, (QueryMyCameraInfoResp) args[0]);
		} else if (messageKey == Message_queryMyCameraInfoFail) {
			BaseResp baseResp = (BaseResp) args[0];
			sendNoticeMessage("查询列表失败" + ":" + baseResp.getRespMsg());
		} else if (messageKey == msgPlayVideo) {
			String path = (String) args[0];
			// The player screen receives the stream URL under "path" and the camera filled by
			// playCamera under "cameraInfo".
			Intent intent = new Intent(this, SurfaceActivity.class);
			intent.putExtra("path", path);
			intent.putExtra("cameraInfo", selectedCamera);
			startActivity(intent);
		}
		
	}

	/** 查询用户缴费信息. **/
	private void queryMyCameraInfo() {
		// The progress shown here is closed by hideWaiting when the queryMyCameraInfo reply
		// reaches onResponse.
		sendTextMessage("玩命加载中...", MSG_SHOW_PROGRESS);
		net.valtafen.yzmm.bean.req.QueryMyCameraInfoReq infoReq = new net.valtafen.yzmm.bean.req.QueryMyCameraInfoReq();
		BaseReq req = new BaseReq("queryMyCameraInfo", infoReq);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

}
