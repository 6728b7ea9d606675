/*
 * Shows a list of all activities in a single page that is added to the tab_pager container.
 * onCreate creates the inflater first because AllActsPage inflates its layout in its constructor;
 * showAllActsPage then adds that view and triggers a refresh. Loaded data comes back through
 * dispatchMessage as EVENT_LOAD_ALL_ACTS or EVENT_LOAD_MY_ACTS messages that carry the page, the
 * response and a refresh flag. The page then either replaces or extends its list. Clicking an
 * activity opens its web topic, and clicking one of the user's own entries opens
 * MyActDetailActivity.
 */
package net.valtafen.yzmm.activity.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.WebActivity;
import net.valtafen.yzmm.adapter4.ActivityAdapter;
import net.valtafen.yzmm.adapter4.MyActivityAdapter;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryAllActivityListResp;
import net.valtafen.yzmm.bean.resp.QueryMyActivityListResp;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.view.MyListView;

/**
 * 的活动
 * 
 */
public class MyActsActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

	/**
	 * Codes drawn in turn from defaultValue, so each one differs; they are public so that other
	 * classes can send them.
	 */
	public static final int EVENT_LOAD_MY_ACTS = defaultValue++;
	public static final int EVENT_LOAD_ALL_ACTS = defaultValue++;
	public static final int REQUEST_ACT_DETAIL = defaultValue++;
	public static final int REQUEST_CODE_RESERVED = defaultValue++;
	private LayoutInflater inflater;

	private LinearLayout tabContainer;

	ArrayList<Page> pages = new ArrayList<MyActsActivity.Page>();

	class MyActsPage {
		MyActivityAdapter adapter;
		MyListView listView;
		long maxId;

		/**
		 * The list view's refresh or load-more indicator always ends first, even on failure; only
		 * an ok reply replaces (refresh) or extends (load more) the list and moves maxId.
		 */
		public void onDataLoaded(BaseResp resp, boolean isRefresh) {
			if (isRefresh) {
				listView.onRefreshComplete();
				if (resp.isOk()) {
					QueryMyActivityListResp myResp = (QueryMyActivityListResp) resp;
					adapter.setMyActivities(myResp.getMyActList());
					adapter.notifyDataSetChanged();
					maxId = myResp.getMaxId();
				}
			} else {
				listView.onLoadMoreComplete();
				if (resp.isOk()) {
					QueryMyActivityListResp myResp = (QueryMyActivityListResp) resp;
					adapter.getMyActivities().addAll(myResp.getMyActList());
					adapter.notifyDataSetChanged();
					maxId = myResp.getMaxId();
				}
			}
		}
	}

	class AllActsPage {
		MyActsActivity activity = MyActsActivity.this;
		ActivityAdapter adapter;
		MyListView listView;
		View view;
		long maxId;

		/**
		 * Inflates right away, so the activity's inflater must already be set.
		 */
		public AllActsPage() {
			initView();
		}

		public void refresh() {
			listView.refresh();
		}

		public void initView() {
			view = inflater.inflate(R.layout.yzmm_item_k_list, null);
			listView = (MyListView) view.findViewById(R.id.listView);
			adapter = new ActivityAdapter(MyActsActivity.this);
			listView.setAdapter(adapter);
			setLoadMoreListener();
		}

		public void onDataLoaded(BaseResp resp, boolean isRefresh) {
			if (isRefresh) {
				listView.onRefreshComplete();
				if (resp.isOk()) {
					QueryAllActivityListResp myResp = (QueryAllActivityListResp) resp;
					adapter.setActivities(myResp.getActList());
					adapter.notifyDataSetChanged();
					maxId = myResp.getMaxId();
				}
			} else {
				listView.onLoadMoreComplete();
				if (resp.isOk()) {
					QueryAllActivityListResp myResp = (QueryAllActivityListResp) resp;
					// A load-more reply with a null or empty list leaves the list and maxId
					// unchanged, so the next load-more asks with the same cursor.
					if (myResp.getActList() != null && myResp.getActList().size() > 0) {
						adapter.getActivities().addAll(myResp.getActList());
						adapter.notifyDataSetChanged();
						maxId = myResp.getMaxId();
					}
				}
			}
		}

		public void setLoadMoreListener() {
			listView.setRefreshListener(new ActivityListListener(this));
		}

		public ActivityAdapter getAdapter() {
			return adapter;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_acts);
		inflater = LayoutInflater.from(this);
		showAllActsPage();
		initData();
	}

	@Override
	public void dispatchMessage(int actionId, Object... args) {
		if (actionId == EVENT_LOAD_ALL_ACTS) {
			AllActsPage page = (AllActsPage) args[0];
			// args are read as the page, the response and a Boolean refresh flag, in that order.
			page.onDataLoaded((BaseResp) args[1], (Boolean) args[2]);
		} else if (actionId == EVENT_LOAD_MY_ACTS) {
			MyActsPage page = (MyActsPage) args[0];
			page.onDataLoaded((BaseResp) args[1], (Boolean) args[2]);
		} else if (actionId == ActivityAdapter.itemClickCode) {
			QueryAllActivityListResp.Act act = (QueryAllActivityListResp.Act) args[0];
			WebActivity.startTopic(this, act.getActUrl(), act.getTopicId(), 0);
		} else if (actionId == MyActivityAdapter.clickCode) {
			QueryMyActivityListResp.MyAct myAct = (QueryMyActivityListResp.MyAct) args[0];
			Intent it = new Intent(this, MyActDetailActivity.class);
			// Passed as a serializable extra that MyActDetailActivity reads back under the same
			// key.
			it.putExtra("act", myAct);
			startActivity(it);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		if (REQUEST_ACT_DETAIL == requestCode) {
			// With resultCode idSlot88, the activity whose id is in the returned id extra (0 when
			// absent) is removed from the all-activities list.
			if (resultCode == idSlot88) {
				allActsPage.getAdapter()
						.removeActivity(arg2.getLongExtra("id", 0));
				allActsPage.getAdapter().notifyDataSetChanged();
			}
		}
	}

	private AllActsPage allActsPage;

	public void showAllActsPage() {
		// The container is looked up here, so this must run after setContentView.
		tabContainer = (LinearLayout) findViewById(R.id.tab_pager);
		allActsPage = new AllActsPage();
		tabContainer.addView(allActsPage.view);
		allActsPage.refresh();
	}

	public void initData() {
		bindBackButton();
		
	}

	@Override
	public void onClick(View v) {

	}

	private boolean initialized = false;

	class Page {

	}

	@Override
	public boolean onResponse(BaseResp resp) {
		return false;
	}

}
