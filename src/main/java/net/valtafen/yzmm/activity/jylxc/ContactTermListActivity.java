/*
 * Lists the contact books for the current school and class and opens the screens that add or show
 * one. loadTerms sends the query; onResponse posts the reply as a message, and dispatchMessage
 * fills the adapter or shows a retry view. Both opening and adding use startActivityForResult:
 * onActivityResult removes a deleted book locally by id, or reloads after an add.
 */
package net.valtafen.yzmm.activity.jylxc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.adapter.ContactTermAdapter;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryContactTermListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryContactTermListResp;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * @Description 家园联系册首页，作业列表
 */
public class ContactTermListActivity extends BaseActivity {

	private ListView listView;
	private View addButton;

	/**
	 * Message code posted after an add succeeds; dispatchMessage answers it by reloading.
	 */
	public final static int REFRESH = defaultValue++;

	private ContactTermAdapter adapter;
	/**
	 * Request code for opening a book; the detail screen returns OK with the book id only after
	 * deleting it.
	 */
	private static final int REQUEST_DELETE_TERM = defaultValue++;
	private static final int REQUEST_NEW_CONTACT_TERM = defaultValue++;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_yz_contact_term_list);
		findViews();
		bindListeners();

		loadTerms();
	}

	public void findViews() {
		listView = (ListView) findViewById(R.id.listViewTerm);
		adapter = new ContactTermAdapter(this);
		listView.setAdapter(adapter);

		addButton = findViewById(R.id.buttonAdd);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_DELETE_TERM) {
			if (resultCode == RESULT_OK) {
				// 取得id
				final String id = data.getStringExtra("id");
				// Drops only the deleted book from the adapter instead of reloading the whole
				// list.
				adapter.removeTermById(id);
				adapter.notifyDataSetChanged();
			}
		}else if (requestCode == REQUEST_NEW_CONTACT_TERM) {
			if (resultCode == RESULT_OK) {
				this.loadTerms();
			}
		}
	}

	public void loadTerms() {
		showLoading(null, null);

		final QueryContactTermListReqData data = new QueryContactTermListReqData();
		// School and class are read from static fields of YzmmAppUtils at request time.
		data.setSchoolId(YzmmAppUtils.schoolId);
		// The class filter is filled from classId.
		data.setClassId(YzmmAppUtils.classId);

		final BaseReq req = new BaseReq("queryContactTermList", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp response) {
		// Waiting is hidden for every reply, before its key is checked.
		this.hideWaiting();

		if ("queryContactTermList".equals(response.getKey())) {
			if (response.isOk()) {
				final QueryContactTermListResp resp = (QueryContactTermListResp) response;
				sendMessage(MSG_LOADED_CONTACT_LIST,
						new Object[] { resp });
			} else {
				sendMessage(MSG_LOAD_CONTACT_LIST_ERROR, new Object[] {});
			}
		}
		// Checked separately from the query branch; one key can match at most one of them.
		if ("addContactTerm".equals(response.getKey())) {
			if (response.isOk()) {
				sendMessage(REFRESH, new Object[] {});

				sendNoticeMessage("添加联系册成功");
			} else {
				sendNoticeMessage(response.getRespMsg());
			}
		}
		return false;
	}

	public void bindListeners() {
		bindBackButton();
		addButton.setOnClickListener(this);
	}

	@Override
	public void dispatchMessage(int msgWhat, Object... msgArgs) {
		if (msgWhat == MSG_LOADED_CONTACT_LIST) {
			final QueryContactTermListResp resp = (QueryContactTermListResp) msgArgs[0];

			adapter.setTerms(resp.getContactTermList());
			adapter.notifyDataSetChanged();

			hideLoading();
		} else if (msgWhat == MSG_LOAD_CONTACT_LIST_ERROR) {
			showLoadError(null, new RetryLoadClickListener(this));
		} else if (msgWhat == ContactTermAdapter.ACTION_TERM_CLICK) {
			final Intent intent = new Intent(this,
					ContactDetailLisActivity.class);
			// The tapped term is sent as JSON under "info", which ContactDetailLisActivity parses
			// back into a ContactTerm.
			intent.putExtra("info", JSON.toJSONString(msgArgs[0]));
			this.startActivityForResult(intent, REQUEST_DELETE_TERM);
		} else if (msgWhat == REFRESH) {
			this.loadTerms();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == addButton) {
			this.startActivityForResult(new Intent(this,
					AddContactTermActivity.class), REQUEST_NEW_CONTACT_TERM);
		}
	}
}
