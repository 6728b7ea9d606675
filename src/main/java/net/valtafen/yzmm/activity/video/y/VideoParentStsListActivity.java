/*
 * Shows the school's classes in one list and, for the selected class, the parent camera entries in
 * another. initData installs empty adapters and requests "queryClass" for YzmmAppUtils.schoolId.
 * That response selects the first class and, if it has no camera list yet, requests
 * "queryParentCameraList". Each camera response is stored on the selected class, so selecting that
 * class again reuses the stored list instead of querying. onResponse fills the adapters and posts
 * messages that dispatchMessage turns into list refreshes, notices, or closing the screen when the
 * class query fails.
 */
package net.valtafen.yzmm.activity.video.y;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.adapter.video.ClassListAdapter;
import net.valtafen.yzmm.adapter.video.UserCameraAdapter;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryClassReqData;
import net.valtafen.yzmm.bean.req.QueryParentCameraListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryClassesResp;
import net.valtafen.yzmm.bean.resp.QueryParentCameraListResp;
import net.valtafen.yzmm.bean.vo.ClassBean;
import net.valtafen.yzmm.bean.vo.UserCameraVo;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.RequestManager;

public class VideoParentStsListActivity extends BaseActivity {

	private static final int MSG_CLASSES_FAILED = defaultValue++;
	private static final int MSG_CAMERAS_LOADED = defaultValue++;
	private static final int MSG_CAMERAS_FAILED = defaultValue++;

	private ListView classListView;
	private ListView parentListView;

	/**
	 * The click listener indexes this list by row position, so it must be the same list passed to
	 * classAdapter.setData.
	 */
	private List<ClassBean> classes;
	private List<UserCameraVo> userCameras;

	private ClassListAdapter classAdapter;
	private UserCameraAdapter parentAdapter;

	/**
	 * The one class flagged selected. It is set only when a non-empty class list arrives, so any
	 * class click finds it non-null.
	 */
	private ClassBean selectedClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yzmm_activity_video_parent_list);
		initViews();
		bindListeners();
		initData();
	}

	public void initViews() {
		classListView = (ListView) findViewById(R.id.listViewClasses);
		parentListView = (ListView) findViewById(R.id.listViewParents);
	}

	public void bindListeners() {
		this.bindBackButton();

		classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				YzmmAppUtils.writeDebugLog("devuser classlist item click:" + classes.get(position));
				ClassBean clickClass = classes.get(position);
				// Clicking the class that is already selected does nothing.
				if (!clickClass.isSelected()) {
					selectedClass.setSelected(false);
					selectedClass = clickClass;
					selectedClass.setSelected(true);
					classAdapter.notifyDataSetChanged();

					// A null or empty stored list triggers a query. A class with three stored
					// cameras is shown at once, while one whose query returned zero is queried
					// again on every selection.
					if (selectedClass.getUserCameraVoList() == null
							|| selectedClass.getUserCameraVoList().size() == 0) {
						loadParentCameras(selectedClass);
					} else {
						userCameras = selectedClass.getUserCameraVoList();
						parentAdapter.setData(userCameras);
						parentAdapter.notifyDataSetChanged();
					}
				}
			}
		});

		parentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Parent rows only log the click.
				YzmmAppUtils.writeDebugLog("devuser parent item click:" + userCameras.get(position));

			}
		});

	}

	private void initData() {

		// The loading indicator is hidden in dispatchMessage for both outcomes of the class query.
		showLoading("玩命加载中", null);
		// Adapters are attached before the request so onResponse can call setData on them.
		classAdapter = new ClassListAdapter(this);
		classListView.setAdapter(classAdapter);
		parentAdapter = new UserCameraAdapter(this);
		parentListView.setAdapter(parentAdapter);

		loadClasses();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void dispatchMessage(int target, Object... obj) {
		if (target == MSG_CLASSES_LOADED) {
			hideLoading();
			classAdapter.notifyDataSetChanged();
		} else if (target == MSG_CLASSES_FAILED) {
			hideLoading();
			sendNoticeMessage("查询列表失败:" + ((BaseResp) obj[0]).getRespMsg());
			// Failing to load classes closes the screen, while a failed camera query only shows a
			// notice.
			finish();
		} else if (target == MSG_CAMERAS_LOADED) {
			parentAdapter.notifyDataSetChanged();
		} else if (target == MSG_CAMERAS_FAILED) {
			sendNoticeMessage("查询列表失败:" + ((BaseResp) obj[0]).getRespMsg());
		}
	}

	private void loadClasses() {

		QueryClassReqData reqData = new QueryClassReqData();
		reqData.setSchoolId(YzmmAppUtils.schoolId);

		BaseReq req = new BaseReq("queryClass", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	private void loadParentCameras(ClassBean classBean) {
		sendTextMessage("玩命加载中...", MSG_SHOW_PROGRESS);

		QueryParentCameraListReqData reqData = new QueryParentCameraListReqData();
		reqData.setClassId(classBean.getClassId());

		BaseReq req = new BaseReq("queryParentCameraList", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);

	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// Runs for every response key, so it also clears the progress shown by loadParentCameras.
		hideWaiting();
		// If the class list comes back empty, the loaded message is still sent.
		if ("queryClass".equals(resp.getKey())) {
			if (resp.isOk()) {
				QueryClassesResp result = (QueryClassesResp) resp;
				if (result != null) {
					classes = result.getClassList();
					classAdapter.setData(classes);
					if (classes != null && classes.size() > 0) {
						// The first class is selected by default.
						selectedClass = classes.get(0);
						selectedClass.setSelected(true);

						if (selectedClass.getUserCameraVoList() == null
								|| selectedClass.getUserCameraVoList().size() == 0) {
							//如果第一个没查过默认先查一下
							loadParentCameras(selectedClass);
						}
						
					}
					sendMessage(MSG_CLASSES_LOADED, new Object[]{resp});
				}
			} else {
				sendMessage(MSG_CLASSES_FAILED, new Object[]{resp});
			}
		} else if ("queryParentCameraList".equals(resp.getKey())) {
			hideWaiting();
			if (resp.isOk()) {
				QueryParentCameraListResp result = (QueryParentCameraListResp) resp;
				userCameras = result.getUserCameraList();
				// Stores the list on whichever class is selected when the reply arrives.
				selectedClass.setUserCameraVoList(userCameras);
				parentAdapter.setData(userCameras);
				sendMessage(MSG_CAMERAS_LOADED, new Object[]{resp});
			} else {
				sendMessage(MSG_CAMERAS_FAILED, new Object[]{resp});
			}
		}

		return false;
	}
}
