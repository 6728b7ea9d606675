/*
 * Shows one class's teacher list and lets the user rename the class or open AddTeacherActivity to
 * add or edit a teacher in it. The class arrives as a serialized ClassBean under "class"; without
 * it the activity closes at once. The list lives in an inflated TeacherListSection whose load
 * results come back through dispatchMessage, and the list is refreshed whenever the teacher screen
 * returns RESULT_OK or RESULT_DELETED. A rename stores the typed name in newClassName before
 * updateClassInfo sends it, and REQ_RENAME_CLASS then applies that name to the bean and the title.
 */
package net.valtafen.yzmm.activity.home.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter.TeacherSelectAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.UpdateClassInfoReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryTeacherListResp;
import net.valtafen.yzmm.bean.vo.ClassBean;
import net.valtafen.yzmm.dialog.InputDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.view.MyListView;

/**
 * 班级编辑页面
 * 
 */
public class ClassEditActivity extends BaseActivity implements View.OnClickListener,
		ResponseListener {

	/**
	 * Owns the list view and adapter; it uses the activity's inflater, so it must be built only
	 * after onCreate has set inflater.
	 */
	class TeacherListSection {
		final ClassEditActivity activity = ClassEditActivity.this;
		MyListView listView;
		TeacherSelectAdapter adapter;
		View rootView;

		public TeacherListSection() {
			initList();
		}

		/**
		 * 刷新
		 */
		public void refresh() {
			this.listView.refresh();
		}

		/**
		 * 初始化列表区域
		 */
		public void initList() {
			rootView = inflater.inflate(R.layout.yzmm_item_k_list, null);
			listView = (MyListView) rootView.findViewById(R.id.listView);
			// 初始状态应该是加载中
			listView.showLoadingState();
			this.adapter = new TeacherSelectAdapter(ClassEditActivity.this);
			listView.setAdapter(this.adapter);
			bindLoadListener();
		}

		/**
		 * 处理加载列表结果
		 * 
		 * @param resp
		 * @param isSuccess
		 */
		public void handleLoadResult(BaseResp resp, boolean isSuccess) {
			// A failed load marks the list failed; a successful load whose reply is not ok still
			// ends the loading state but leaves the adapter's previous rows in place.
			if (isSuccess) {
				this.listView.onLoadFinished();
				if (resp.isOk()) {
					QueryTeacherListResp result = (QueryTeacherListResp) resp;
					adapter.setTeachers(result.getTeacherList());
					adapter.notifyDataSetChanged();
				}
			} else {
				listView.onLoadFailed();
			}

		}

		public void bindLoadListener() {
			listView.setOnLoadListener(new ClassEditTeacherLoader(this));
		}
	}

	/**
	 * 修改班级名
	 */
	public static final int REQ_RENAME_CLASS = ClassEditActivity.defaultValue++;

	/**
	 * 老师列表加载结果
	 */
	public static final int REQ_TEACHER_CHANGED = ClassEditActivity.defaultValue++;

	/**
	 * Allocated like the other codes from the shared counter so its value stays distinct.
	 */
	public static final int ACTION_REFRESH = ClassEditActivity.defaultValue++;

	/**
	 * 添加老师
	 */
	public static final int REQ_ADD_TEACHER = ClassEditActivity.defaultValue++;

	/**
	 * 添加老师按钮
	 */
	private Button addTeacherButton;

	/**
	 * 编辑班级名按钮
	 */
	private Button editClassNameButton;

	private LayoutInflater inflater;

	/**
	 * Set from the intent in onCreate; every other method assumes it is non-null, which holds
	 * because the activity finishes when it is missing.
	 */
	ClassBean classBean;

	/**
	 * 内容布局
	 */
	private LinearLayout contentLayout;

	TeacherListSection listSection;

	/**
	 * 新班级名称
	 */
	String newClassName;

	@Override
	public void dispatchMessage(int actionCode, Object... args) {
		// args carries the section, the response and the success flag, in that order.
		if (actionCode == REQ_TEACHER_CHANGED) {
			TeacherListSection section = (TeacherListSection) args[0];
			section.handleLoadResult((BaseResp) args[1], (Boolean) args[2]);
		} else if (actionCode == TeacherSelectAdapter.actionCode) {
			QueryTeacherListResp.Teacher teacher = (QueryTeacherListResp.Teacher) args[0];
			Intent intent = new Intent(this, AddTeacherActivity.class);
			intent.putExtra("teacher", teacher);
			intent.putExtra("classId", classBean.getClassId());
			intent.putExtra("className", classBean.getClassName());
			startActivityForResult(intent, REQ_ADD_TEACHER);
		} else if (actionCode == REQ_RENAME_CLASS) {
			this.classBean.setClassName(newClassName);
			this.setTitleText(classBean.getClassName());
		}
	}

	public void updateClassInfo() {
		UpdateClassInfoReqData reqData = new UpdateClassInfoReqData();
		reqData.setClassName(this.newClassName);
		reqData.setClassId(classBean.getClassId());
		BaseReq req = new BaseReq("updateClassInfo", reqData);
		RequestManager.getInstance().sendRequest(this, req,
				new ClassEditResultHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_class_edit);
		// Must come before initViews, because TeacherListSection.initList inflates its layout with
		// this inflater.
		inflater = LayoutInflater.from(this);
		classBean = (ClassBean) getIntent().getSerializableExtra("class");
		// Returning without initViews leaves the views and listSection unset, so nothing else runs
		// on a missing class.
		if (classBean == null) {
			this.finish();
		} else {
			initViews();
			bindClickListeners();
		}
	}

	public void initViews() {
		this.addTeacherButton = (Button) findViewById(R.id.buttonAddTeacher);
		this.editClassNameButton = (Button) findViewById(R.id.buttonEditClassName);
		this.contentLayout = (LinearLayout) findViewById(R.id.layoutContent);
		// 加入老师列表
		this.listSection = new TeacherListSection();
		this.contentLayout.addView(listSection.rootView,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
		this.listSection.refresh();
		this.setTitleText(classBean.getClassName());
	}

	public void bindClickListeners() {
		bindBackButton();
		bindClickListener(addTeacherButton);
		bindClickListener(editClassNameButton);
	}

	public void showRenameDialog() {
		InputDialog dialog = new InputDialog(this, "请输入班级名称", classBean
				.getClassName(), new ClassRenameInputListener(this));
		dialog.show();

	}

	@Override
	public void onClick(View v) {
		if (addTeacherButton == v) {
			Intent intent = new Intent(this, AddTeacherActivity.class);
			intent.putExtra("classId", classBean.getClassId());
			intent.putExtra("className", classBean.getClassName());
			startActivityForResult(intent, REQ_ADD_TEACHER);
		} else if (editClassNameButton == v) {
			showRenameDialog();
		}
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// updateClassInfo sends its request to a separate ClassEditResultHandler, so nothing is
		// handled here.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQ_ADD_TEACHER) {
			// Both a save and a delete change the class's teachers, so either result reloads the
			// list; a cancel leaves it as is.
			if (resultCode == RESULT_OK || resultCode == RESULT_DELETED) {
				listSection.refresh();
			}
		}

	}
}
