/*
 * Manages a school's teacher list and class list as two swipeable tabs, each a TabPage owning a
 * MyListView and an adapter, with TabHeaderTextView kept in step with the ViewPager. A tab loads
 * by calling its list's refresh, which runs the load listener set in setRefreshListener. Results
 * come back through dispatchMessage, which routes them to that tab's handleResponse. Row taps
 * reported by the adapters, and the add-teacher button, open edit screens for a result, and
 * onActivityResult reloads the tab whose data changed. The add-class button collects a name in an
 * InputDialog for addClass. onCreate must find the views and set the inflater before initTabs
 * builds the tabs.
 */
package net.valtafen.yzmm.activity.home.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.adapter.ClassAccountSelectAdapter;
import net.valtafen.yzmm.adapter.TeacherSelectAdapter;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.AddClassReqData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryClassesResp;
import net.valtafen.yzmm.bean.resp.QueryTeacherListResp;
import net.valtafen.yzmm.bean.vo.ClassBean;
import net.valtafen.yzmm.dialog.InputDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.view.MyListView;
import net.valtafen.yzmm.view.TabHeaderTextView;

public class ClassManagerActivity extends BaseActivity implements
		OnClickListener, ResponseListener {

	/**
	 * Each code reads the inherited defaultValue counter and advances it during class
	 * initialization, so the six values are consecutive and distinct; they serve both as
	 * startActivityForResult request codes and as dispatchMessage message ids.
	 */
	public final static int editClassRequest = defaultValue++;
	public final static int refreshClassesRequest = defaultValue++;
	public final static int teacherListResult = defaultValue++;
	public final static int classListResult = defaultValue++;
	public final static int editTeacherRequest = defaultValue++;
	public final static int addTeacherRequest = defaultValue++;

	private TabHeaderTextView tabHeader;

	ViewPager pager;
	private PagerAdapter pagerAdapter;

	private ArrayList<TabPage> tabs;
	private Button addTeacherButton;
	private Button addClassButton;
	private int initialTab;

	ArrayList<View> tabViews;

	String className;

	/**
	 * Tab order fixes the indices the rest of the class relies on: index 0 is the teacher tab and
	 * index 1 the class tab, as refreshTab(0) and refreshTab(1) assume. Each tab constructor
	 * appends its page view to tabViews, so tabViews and tabs share indices.
	 */
	private void initTabs() {
		ArrayList<String> tabNames = new ArrayList<String>();
		tabHeader.setTitles(tabNames);
		tabViews = new ArrayList<View>();
		tabs = new ArrayList<TabPage>();
		// --- add teacher list tab
		tabs.add(new TeacherListTab());
		tabNames.add("园长");

		// --- add class list tab
		tabs.add(new ClassListTab());
		tabNames.add("班级");

		createPagerAdapter();
		pager.setAdapter(pagerAdapter);
		pagerAdapter.notifyDataSetChanged();
		// Only the first tab loads here; the class tab loads when it is first selected, through
		// PageChangeListener, while it still has no rows.
		if (tabs.size() > 0)
			tabs.get(0).load();

		tabHeader.setOnTabSelectedListener(new TabHeaderSelectListener(this));
	}

	private void createPagerAdapter() {
		pagerAdapter = new ClassPagerAdapter(this);
	}

	@Override
	public void dispatchMessage(int message, Object... params) {
		// Result messages carry three params: the tab that asked, the BaseResp, and a Boolean
		// passed on as handleResponse's requested flag. The adapters' actionCode messages carry
		// the tapped ClassBean or Teacher in params[0].
		if (message == teacherListResult) {
			((TeacherListTab) params[0]).handleResponse(
					(BaseResp) (params[1]), (Boolean) (params[2]));
		} else if (message == classListResult) {
			((ClassListTab) params[0]).handleResponse((BaseResp) (params[1]),
					(Boolean) (params[2]));
		} else if (message == ClassAccountSelectAdapter.actionCode) {
			ClassBean oClass = (ClassBean) params[0];
			Intent intent = new Intent(this, ClassEditActivity.class);
			intent.putExtra("class", oClass);
			startActivityForResult(intent, editClassRequest);
		} else if (message == TeacherSelectAdapter.actionCode) {
			QueryTeacherListResp.Teacher teacher = (QueryTeacherListResp.Teacher) params[0];
			Intent intent = new Intent(this, AddTeacherActivity.class);
			intent.putExtra("teacher", teacher);
			startActivityForResult(intent, editTeacherRequest);
		} else if (message == refreshClassesRequest) {
			refreshTab(1);
		}
	}

	/**
	 * Out-of-range indices, and calls made before initTabs has built tabs, are ignored rather than
	 * throwing.
	 */
	public void refreshTab(int index) {
		if (tabs != null && index >= 0 && index < tabs.size()) {
			tabs.get(index).load();
		}
	}

	/**
	 * Sends whatever className holds at call time; no method here assigns it, so it has to be set
	 * before the call. The reply goes to ClassAddResultHandler, not to onResponse.
	 */
	public void addClass() {
		AddClassReqData data = new AddClassReqData();
		data.setClassName(className);

		BaseReq request = new BaseReq("addClass", data);
		RequestManager.getInstance().sendRequest(this, request,
				new ClassAddResultHandler(this));
	}

	// 初始化控件
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_class_manager);
		// The inflater must be set before initTabs, because each tab's constructor inflates its
		// page with it.
		inflater = LayoutInflater.from(this);
		initViews();
		setupClickListeners();
		initialTab = this.getIntent().getIntExtra("index", 0);
		initTabs();
	}

	private LayoutInflater inflater;

	public void initViews() {
		addTeacherButton = (Button) findViewById(R.id.buttonAddTeacher);
		addClassButton = (Button) findViewById(R.id.buttonAddClass);
		tabHeader = (TabHeaderTextView) findViewById(R.id.tabHeaderTextView);
		pager = (ViewPager) findViewById(R.id.tab_pager);
		pager.setOnPageChangeListener(new PageChangeListener());
	}

	public void setupClickListeners() {
		this.bindBackButton();
		this.bindClickListener(addTeacherButton);
		this.bindClickListener(addClassButton);
	}

	public void showAddClassDialog() {
		InputDialog dialog = new InputDialog(this, "请输入班级名称", "",
				new ClassAddInputListener(this));
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		if (addTeacherButton == view) {
			Intent intent = new Intent(this, AddTeacherActivity.class);
			startActivityForResult(intent, addTeacherRequest);
		} else if (addClassButton == view) {
			showAddClassDialog();
		}
	}

	@Override
	public boolean onResponse(BaseResp response) {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Teacher changes reload tab 0 and class edits reload tab 1; any result code not checked
		// here leaves the lists as they are.
		if (requestCode == addTeacherRequest) {
			if (resultCode == RESULT_OK) {
				refreshTab(0);
			}
		} else if (requestCode == editTeacherRequest) {
			// An edited teacher also refreshes on result code RESULT_DELETED, not just RESULT_OK.
			if (resultCode == RESULT_OK || resultCode == RESULT_DELETED) {
				refreshTab(0);
			}
		} else if (requestCode == editClassRequest) {
			if (resultCode == RESULT_OK) {
				refreshTab(1);
			}
		}
	}

	class TeacherListTab implements TabPage {

		final ClassManagerActivity activity = ClassManagerActivity.this;
		View view;
		MyListView listView;
		TeacherSelectAdapter adapter;

		public TeacherListTab() {
			this.init();
		}

		@Override
		public int getCount() {
			return adapter == null ? 0 : adapter.getCount();
		}

		@Override
		public void load() {
			// Loading goes through the list's refresh rather than a direct request, so the
			// MyListView's load listener decides what is fetched.
			listView.refresh();
		}

		public void init() {
			view = inflater.inflate(R.layout.yzmm_item_k_list, null);
			// Adding the view here, before the constructor returns and the tab is put into tabs,
			// keeps each page view at the same index as its tab.
			tabViews.add(view);
			listView = (MyListView) view.findViewById(R.id.listView);
			listView.showLoadingState();
			adapter = new TeacherSelectAdapter(ClassManagerActivity.this);
			listView.setAdapter(adapter);
			// --- set refresh listener
			setRefreshListener();
		}

		/**
		 * When requested is true the list's onLoadFinished() is called, and the adapter is replaced only on an
		 * OK response, so a failed reply keeps the old rows; when false, onLoadFailed() is called instead.
		 */
		public void handleResponse(BaseResp response, boolean requested) {
			if (requested) {
				listView.onLoadFinished();
				if (response.isOk()) {
					QueryTeacherListResp resp = (QueryTeacherListResp) response;
					adapter.setTeachers(resp.getTeacherList());
					adapter.notifyDataSetChanged();
				}
			} else {
				listView.onLoadFailed();
			}
		}

		public void setRefreshListener() {
			listView.setOnLoadListener(new ClassTeacherListLoader(this));
		}
	}

	interface TabPage {
		void load();

		int getCount();
	}

	class ClassListTab implements TabPage {

		final ClassManagerActivity activity = ClassManagerActivity.this;
		View view;
		MyListView listView;
		ClassAccountSelectAdapter adapter;

		public ClassListTab() {
			this.init();
		}

		@Override
		public int getCount() {
			return adapter == null ? 0 : adapter.getCount();
		}

		@Override
		public void load() {
			listView.refresh();
		}

		public void init() {
			view = inflater.inflate(R.layout.yzmm_item_k_list, null);
			tabViews.add(view);
			listView = (MyListView) view.findViewById(R.id.listView);
			listView.showLoadingState();
			adapter = new ClassAccountSelectAdapter(ClassManagerActivity.this);
			listView.setAdapter(adapter);
			// --- set refresh listener
			setRefreshListener();
		}

		/**
		 * Same rules as TeacherListTab.handleResponse, applied to the class list: rows change only
		 * on an OK reply while requested is true.
		 */
		public void handleResponse(BaseResp response, boolean requested) {
			if (requested) {
				listView.onLoadFinished();
				if (response.isOk()) {
					QueryClassesResp resp = (QueryClassesResp) response;
					adapter.setClasses(resp.getClassList());
					adapter.notifyDataSetChanged();
				}
			} else {
				listView.onLoadFailed();
			}
		}

		public void setRefreshListener() {
			listView.setOnLoadListener(new ClassListLoader(this));
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			tabHeader
					.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}

		@Override
		public void onPageSelected(int position) {
			tabHeader.setSelectedIndex(position);
			// A tab is fetched on selection only while its adapter is empty, so a tab whose last
			// load returned zero rows is fetched again each time it is selected.
			if (tabs.get(position).getCount() == 0) {
				tabs.get(position).load();
			}
		}
	}
}
