/*
 * Lets the user reorder the school's classes and save that order, or pick one class to return to
 * the caller. The list starts from ClassBean rows cached in a DbUtils database and falls back to a
 * queryClass request when the cache is empty or unreadable. Each successful query with rows
 * replaces the whole cache and the adapter contents. A successful modifyClassSort triggers another
 * query, so the list shows the order the server stored. Replies reach onResponse, which forwards
 * query results as idSlot messages for dispatchMessage.
 */
package net.valtafen.yzmm.activity.home.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.adapter.ClassSortAdapter;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.ModifyClassSortReqData;
import net.valtafen.yzmm.bean.req.QueryClassReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryClassesResp;
import net.valtafen.yzmm.bean.vo.ClassBean;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;

/***
 * 班级排序
 * ***/
public class ClassesSortActivity extends BaseActivity implements
		OnClickListener, ResponseListener {

	private View okButton;

	private ListView classListView;
	private ClassSortAdapter adapter;
	DbUtils dbUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_yz_classes_sort);
		initViews();
		initListeners();
		dbUtils = DbUtils.create(this);
		ArrayList<ClassBean> classList = new ArrayList<ClassBean>();
		// A database failure is only logged, leaving classList empty so the screen falls back to
		// the network query.
		try {
			List<ClassBean> list = dbUtils.findAll(ClassBean.class);
			if (list != null && list.size() > 0) {
				classList.addAll(list);
			}
			YzmmAppUtils.writeDebugLog("读取到缓存的班级信息：" + classList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (classList != null && classList.size() > 0) {
			adapter.setClasses(classList);
			adapter.notifyDataSetChanged();
		} else {
			queryClass();
		}

	}

	/** 获取班级列表 */
	public void queryClass() {
		QueryClassReqData classReqData = new QueryClassReqData();
		classReqData.setSchoolId(YzmmAppUtils.schoolId);
		BaseReq baseReq = new BaseReq("queryClass", classReqData);
		RequestManager.getInstance().sendRequest(this, baseReq, this);
	}

	/** 保存设置 */
	public void saveSort() {
		// The progress text goes out under idSlot7; onResponse calls hideWaiting on whichever
		// reply comes back.
		sendTextMessage("正在保存", idSlot7);
		ModifyClassSortReqData classReqData = new ModifyClassSortReqData();
		// The adapter's current class list is sent as the new order.
		classReqData.setClassInfoList(adapter.getClasses());
		BaseReq baseReq = new BaseReq("modifyClassSort", classReqData);
		RequestManager.getInstance().sendRequest(this, baseReq, this);
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			saveSort();
		}
	}

	@Override
	public boolean onResponse(BaseResp response) {
		// hideWaiting is called on every response before it is dispatched by key.
		hideWaiting();
		if ("queryClass".equals(response.getKey())) {
			if (response.isOk()) {
				QueryClassesResp resp = (QueryClassesResp) response;
				sendMessage(idSlot32, resp);
			} else {
				sendMessage(idSlot30);
				sendNoticeMessage(response.getRespMsg());
			}
		} else if ("modifyClassSort".equals(response.getKey())) {
			if (response.isOk()) {
				queryClass();
			} else {
				sendNoticeMessage(response.getRespMsg());
			}
		}
		return false;
	}

	public void initViews() {
		okButton = findViewById(R.id.viewOk);
		classListView = (ListView) findViewById(R.id.listViewClasses);
		adapter = new ClassSortAdapter(this);
		classListView.setAdapter(adapter);
	}

	public void initListeners() {
		this.bindBackButton();
		okButton.setOnClickListener(this);
	}

	@Override
	public void dispatchMessage(int message, Object... params) {
		if (message == idSlot32) {
			QueryClassesResp response = (QueryClassesResp) params[0];
			ArrayList<ClassBean> classList = response.getClassList();
			// A null or empty reply leaves both the cache and the list untouched. Otherwise the
			// cache is emptied before saving, so it holds only the latest classes, and a caching
			// error still lets the adapter update.
			if (classList != null && classList.size() > 0) {
				// 缓存班级信息
				try {
					dbUtils.deleteAll(ClassBean.class);
					YzmmAppUtils.writeDebugLog("删除缓存的班级信息");
					dbUtils.saveAll(classList);
					YzmmAppUtils.writeDebugLog("保存班级信息:" + classList);
				} catch (Exception e) {
					e.printStackTrace();
				}
				adapter.setClasses(classList);
				adapter.notifyDataSetChanged();
			}
		}
		// 点击班级项事件
		if (message == net.valtafen.yzmm.adapter.ClassSortAdapter.actionCode) {
			ClassBean classBean = (ClassBean) params[0];
			Intent intent = new Intent();
			// The chosen class travels as a fastjson string under the class extra, with the
			// RESULT_CLASS_SELECTED code, and the screen then closes.
			intent.putExtra("class", JSON.toJSONString(classBean));
			setResult(RESULT_CLASS_SELECTED, intent);
			closeScreen();
		}
	}

}
