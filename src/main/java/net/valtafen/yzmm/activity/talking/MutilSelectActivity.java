/*
 * Lets the user pick several talk contacts from an expandable list and hands them to
 * MutilSenderActivity. Contacts come from the "list" intent extra, then from the local DbUtils
 * cache, and only if both are empty from a "queryTalkContacts" server request. The server reply
 * goes from onResponse through sendMessage to dispatchMessage, which fills the adapter. onCreate
 * must run initContacts before initViews, because initViews attaches the adapter that initContacts
 * creates.
 */
package net.valtafen.yzmm.activity.talking;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryTalkContactsData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryTalkContactsResp;
import net.valtafen.yzmm.bean.vo.TalkingContactBean;
import net.valtafen.yzmm.talking.adapter.TalkingContactAdapter2;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 多人选择
 * 
 */
public class MutilSelectActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	private ExpandableListView listView;
	private TalkingContactAdapter2 contactAdapter;
	private View nextButton;
	/**
	 * Each defaultValue++ takes the shared counter's current value and advances it, so this
	 * request code differs from the message ids drawn later from the same counter.
	 */
	static final int REQUEST_SENDER = defaultValue++;
	private DbUtils dbUtils;

	public void initContacts() {
		dbUtils = DbUtils.create(this);
		contactAdapter = new TalkingContactAdapter2(this);
		// 优先使用传入的列表，否则读取本地缓存
		@SuppressWarnings("unchecked")
		List<TalkingContactBean> classList = (ArrayList<TalkingContactBean>) getIntent().getSerializableExtra("list");
		// An empty list extra is treated like a missing one, so the database cache is tried next.
		if (classList == null || classList.size() == 0) {
			try {
				classList = dbUtils.findAll(TalkingContactBean.class);
			} catch (DbException e) {
				// A database error is only logged, and classList keeps its null or empty value, so
				// the network request below is used instead.
				e.printStackTrace();
			}
		}

		if (classList == null || classList.size() <= 0) {
			loadContacts();
		} else {
			// No notifyDataSetChanged is needed here, because initViews attaches the adapter to
			// the list view only after this runs.
			contactAdapter.setContacts(classList);

		}
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		// Only a successful send closes this screen too, with RESULT_OK, so a cancelled send
		// leaves the selection in place.
		if (REQUEST_SENDER == requestCode && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	public void loadContacts() {
		// The spinner is shown only while the list is empty, so a reload over existing contacts
		// shows no spinner.
		if(contactAdapter.getContactCount() == 0) {
			showLoading(null, null);
		}
		QueryTalkContactsData data = new QueryTalkContactsData();
		data.setClassId(YzmmAppUtils.classId);
		data.setType(YzmmAppUtils.currentUser.getUserType());
		data.setSchoolId(YzmmAppUtils.schoolId);
		BaseReq req = new BaseReq("queryTalkContacts", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_talking_mutil_select);
		initContacts();
		initViews();
		bindEvents();
	}

	@Override
	public void onClick(View v) {
		if (v == nextButton) {
			ArrayList<TalkingContactBean> selList = contactAdapter.getSelectedContacts();
			// Group sending needs two or more contacts; zero or one shows a notice and starts
			// nothing.
			if (selList != null && selList.size() > 1) {
				startActivityForResult(new Intent(this, MutilSenderActivity.class).putExtra("list", selList),	REQUEST_SENDER);
			} else {
				sendNoticeMessage("请选择至少2个用户群发");
			}
		}
	}

	public static final int MSG_QUERY_OK = defaultValue++;
	public static final int MSG_QUERY_FAILED = defaultValue++;

	@Override
	public boolean onResponse(final BaseResp baseResp) {
		// The key matches the one given to BaseReq in loadContacts.
		if (baseResp.getKey().equals("queryTalkContacts")) {
			if (baseResp.isOk()) {
				sendMessage(MSG_QUERY_OK, baseResp);
			} else {
				sendMessage(MSG_QUERY_FAILED, baseResp);
			}
		}
		return false;
	}

	@Override
	public void dispatchMessage(final int msg_id, final Object... objs) {
		if (msg_id == MSG_QUERY_OK) {
			hideLoading();
			// objs[0] is the BaseResp passed by onResponse; the cast expects this key to return a
			// QueryTalkContactsResp.
			QueryTalkContactsResp resp = (QueryTalkContactsResp) objs[0];
			contactAdapter.setContacts(resp.getTalkContacts());
			contactAdapter.notifyDataSetChanged();
		} else if (msg_id == MSG_QUERY_FAILED) {
			// The error view gets a MutilSelectClickListener bound to this activity.
			showLoadError(null, new MutilSelectClickListener(this));
		}
	}

	public void bindEvents() {
		bindBackButton();
		nextButton.setOnClickListener(this);
	}

	public void initViews() {
		nextButton = findViewById(R.id.viewNext);
		listView = (ExpandableListView) findViewById(R.id.expandableListContacts);
		listView.setAdapter(contactAdapter);
		contactAdapter.setExpandableListView(listView);
		// ColorDrawable(0) is fully transparent, so tapped rows show no selector highlight.
		listView.setSelector(new ColorDrawable(0));
	}
}
