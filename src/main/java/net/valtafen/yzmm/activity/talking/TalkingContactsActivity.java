/*
 * Shows a messaging screen with two tabs: recent conversations, which can be refreshed and paged,
 * and the full contact list. Requests go through RequestManager. Replies reach onResponse or a
 * ContactsResponseHandler, are sent back as message ids, and dispatchMessage then updates the
 * adapters and views. Users of type zero or one see contacts grouped in an expandable list; every
 * other type sees a flat list. The first page of recent conversations is also cached in the local
 * database, so cached rows can be shown before the server answers.
 */
package net.valtafen.yzmm.activity.talking;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.req.DeleteLastTalkInfoData;
import net.valtafen.yzmm.bean.req.QueryLastTalkInfosData;
import net.valtafen.yzmm.bean.req.QueryTalkContactsData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryLastTalkInfosResp;
import net.valtafen.yzmm.bean.resp.QueryTalkContactsResp;
import net.valtafen.yzmm.bean.vo.TalkLastContactInfoBean;
import net.valtafen.yzmm.dialog.SelectDialog;
import net.valtafen.yzmm.talking.adapter.TalkLastContactAdapter;
import net.valtafen.yzmm.talking.adapter.TalkingContactAdapter;
import net.valtafen.yzmm.talking.adapter.TalkingContactExpandableAdapter;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.MyListView;

public class TalkingContactsActivity extends BaseActivity
		implements View.OnClickListener, ResponseListener {
	/**
	 * Set in onResume and cleared in onPause and onDestroy, so it is non-null only while this
	 * screen is in the foreground.
	 */
	public static TalkingContactsActivity instance;
	private DbUtils dbUtils;

	// request code for started activities, followed by the message ids handled in dispatchMessage
	public static final int REQUEST_TALK_MSG = defaultValue++;
	public static final int MSG_CONTACTS_LOADED = defaultValue++;
	public static final int MSG_CONTACTS_FAILED = defaultValue++;
	public static final int MSG_LAST_INFOS_LOADED = defaultValue++;
	public static final int MSG_LAST_CONTACT_DELETED = defaultValue++;
	public static final int MSG_LAST_INFOS_FAILED = defaultValue++;
	public static final int MSG_REFRESH = defaultValue++;
	public static final int MSG_DELETE_ALL_SUCCESS = defaultValue++;

	private TextView lastContactsTab;
	private TextView contactsTab;
	private ExpandableListView expandableContacts;
	private ListView contactList;
	MyListView lastContactList;

	private View viewClear;
	private View viewMutilSend;
	private View viewTabSelect;

	/**
	 * Last page of recent conversations merged into the adapter. It is reset to 1 on a first-page
	 * reply and increased only when a later page brings rows.
	 */
	int pageNo;
	TalkingContactAdapter contactAdapter;
	TalkLastContactAdapter lastContactAdapter;
	TalkingContactExpandableAdapter groupAdapter;

	private TalkLastContactInfoBean selectedContact;

	/**
	 * Set once a successful reply arrives; failures leave them false, so the next tab switch or
	 * resume asks again.
	 */
	private boolean contactsLoaded = false;
	private boolean lastInfosLoaded = false;

	/**
	 * Public and static so code outside this instance can ask for a refresh. onResume acts on it
	 * and then clears it.
	 */
	public static boolean refreshPending = false;

	@Override
	protected void onCreate(Bundle bundle) {
		// Adapters must exist before initViews attaches them, and the views must exist before
		// bindListeners uses them, so this order matters.
		super.onCreate(bundle);
		setContentView(R.layout.yzmm_activity_talking_contacts);
		initAdapters();
		initViews();
		bindListeners();
	}

	public void deleteAllTalkList() {
		// Shows the loading dialog; onResponse hides it again when the deleteAllTalkList reply
		// comes back.
		sendTextMessage(null, DIALOG_LOADING);
		BaseReqData reqData = new BaseReqData();
		BaseReq req = new BaseReq("deleteAllTalkList", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	public void loadLastTalkInfos(int pageNo) {
		// The spinner appears only for an empty list, so cached or earlier rows stay visible
		// during a refresh or a load-more.
		if (lastContactAdapter.getCount() == 0) {
			showLoading(null, null);
		}
		QueryLastTalkInfosData reqData = new QueryLastTalkInfosData();
		reqData.setClassId(YzmmAppUtils.classId);
		reqData.setPageNo(pageNo);
		reqData.setType(YzmmAppUtils.currentUser.getUserType());
		reqData.setSchoolId(YzmmAppUtils.schoolId);
		BaseReq req = new BaseReq("queryLastTalkInfos", reqData);
		// The page number travels with the handler so the reply can say whether it replaces the
		// list (page 1) or adds to it.
		RequestManager.getInstance().sendRequest(this, req, new ContactsResponseHandler(this, pageNo));
	}

	public void queryTalkContacts() {
		if (contactAdapter.getCount() == 0) {
			showLoading(null, null);
		}
		QueryTalkContactsData reqData = new QueryTalkContactsData();
		reqData.setClassId(YzmmAppUtils.classId);
		reqData.setType(YzmmAppUtils.currentUser.getUserType());
		reqData.setSchoolId(YzmmAppUtils.schoolId);
		BaseReq req = new BaseReq("queryTalkContacts", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	public void bindListeners() {
		viewClear.setOnClickListener(this);
		viewMutilSend.setOnClickListener(this);
		lastContactsTab.setOnClickListener(this);
		contactsTab.setOnClickListener(this);
		contactList.setOnItemClickListener(new ContactItemClickListener(this));
		setBackClickListener(new ContactsAddClickListener(this));
		// Pull-to-refresh and load-more on the recent list go through this listener; startRefresh
		// elsewhere triggers the same path.
		lastContactList.setRefreshListener(new ContactsListListener(this));
		expandableContacts.setOnChildClickListener(new ContactChildClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent paramIntent) {
		// Only an OK result from an activity started with REQUEST_TALK_MSG reloads the recent
		// list; it also clears any pending refresh so onResume does not reload again.
		if (REQUEST_TALK_MSG == requestCode && resultCode == RESULT_OK) {
			refreshPending = false;
			lastContactList.startRefresh();
		}
	}

	public void initAdapters() {
		dbUtils = DbUtils.create(this);
		groupAdapter = new TalkingContactExpandableAdapter(this);
		lastContactAdapter = new TalkLastContactAdapter(this);
		contactAdapter = new TalkingContactAdapter(this);
		try {
			// show the cached last contacts until the server answers
			List<TalkLastContactInfoBean> list = dbUtils.findAll(TalkLastContactInfoBean.class);
			if (list != null)
				lastContactAdapter.getContacts().addAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void deleteLastTalkInfo() {
		// selectedContact is set by a long click. Without one, no request is sent and no loading
		// dialog appears.
		if (selectedContact != null) {
			sendTextMessage(null, DIALOG_LOADING);
			DeleteLastTalkInfoData reqData = new DeleteLastTalkInfoData();
			reqData.setDeleteUserId(selectedContact.getUserId());
			BaseReq req = new BaseReq("deleteLastTalkInfo", reqData);
			RequestManager.getInstance().sendRequest(this, req, this);
		}
	}

	public void initViews() {
		viewClear = findViewById(R.id.viewClear);
		viewMutilSend = findViewById(R.id.viewMutilSend);
		expandableContacts = (ExpandableListView) findViewById(R.id.expandableListContacts);
		expandableContacts.setAdapter(groupAdapter);
		// A transparent selector drawable removes the list's pressed highlight.
		expandableContacts.setSelector(new ColorDrawable(0));
		lastContactList = (MyListView) findViewById(R.id.listViewLastContactList);
		lastContactList.setAdapter(lastContactAdapter);
		lastContactList.setSelector(new ColorDrawable(0));
		contactList = (ListView) findViewById(R.id.listViewContactList);
		contactList.setAdapter(contactAdapter);
		contactList.setSelector(new ColorDrawable(0));
		lastContactsTab = ((TextView) findViewById(R.id.buttonLastContacts));
		contactsTab = ((TextView) findViewById(R.id.buttonContacts));
		viewTabSelect = findViewById(R.id.viewTabSelect);
	}

	@Override
	public void onClick(View view) {
		if (view == viewClear) {
			deleteAllTalkList();
		}
		if (view == viewMutilSend) {
			Intent mutilIntent = new Intent(this, MutilSelectActivity.class);
			// Passes the flat contact list; for user types zero and one that adapter is never
			// filled by dispatchMessage, so the extra may hold no contacts.
			mutilIntent.putExtra("list", contactAdapter.getContacts());
			startActivityForResult(mutilIntent, REQUEST_TALK_MSG);
		}
		if (view == lastContactsTab) {
			lastContactList.setVisibility(View.VISIBLE);
			viewClear.setVisibility(View.VISIBLE);
			viewMutilSend.setVisibility(View.GONE);
			// Only one contact view is ever shown for a user type, so only that one is hidden
			// here.
			if (isUserTypeZero() || isUserTypeOne()) {
				expandableContacts.setVisibility(View.GONE);
			} else {
				contactList.setVisibility(View.GONE);
			}
			// The first visit triggers a refresh. After a load, an empty list gets the empty-state
			// text with a retry listener instead.
			if (!lastInfosLoaded) {
				lastContactList.startRefresh();
			} else {
				if (lastContactAdapter.getCount() == 0) {
					showLoadError("\u60a8\u6682\u65f6\u8fd8\u6ca1\u6709\u6d88\u606f\uff0c\u8d76\u7d27\u70b9\u51fb\u8054\u7cfb\u4eba\u53bb\u53d1\u9001\u4e00\u6761\u5427!",
							new ContactsRetryClickListener(this));
				}
			}
			viewTabSelect.setBackgroundResource(R.drawable.yzmm_contact_tilte_left);
			lastContactsTab.setTextColor(getResources().getColor(R.color.yzmm_color_main_blue));
			contactsTab.setTextColor(Color.WHITE);
		}
		if (view == contactsTab) {
			viewClear.setVisibility(View.GONE);
			// User type two never sees the multi-send button.
			if (!isUserTypeTwo())
				viewMutilSend.setVisibility(View.VISIBLE);
			// Clears any loading or empty-state overlay left by the recent tab before the contacts
			// view is shown.
			hideLoading();
			lastContactList.setVisibility(View.GONE);
			if (isUserTypeZero() || isUserTypeOne()) {
				expandableContacts.setVisibility(View.VISIBLE);
				if (!contactsLoaded) {
					queryTalkContacts();
				}
			} else {
				contactList.setVisibility(View.VISIBLE);
				if (!contactsLoaded) {
					queryTalkContacts();
				}
			}
			viewTabSelect.setBackgroundResource(R.drawable.yzmm_contact_tilte_right);
			lastContactsTab.setTextColor(Color.WHITE);
			contactsTab.setTextColor(getResources().getColor(R.color.yzmm_color_main_blue));
		}
	}

	@Override
	protected void onPause() {
		instance = null;
		super.onPause();
	}

	@Override
	protected void onResume() {
		instance = this;
		super.onResume();
		// Reloads when another component asked for it or when no reply has succeeded yet, so the
		// first resume after onCreate always refreshes.
		if (refreshPending || (!lastInfosLoaded))
			lastContactList.startRefresh();
		refreshPending = false;
	}

	@Override
	public void dispatchMessage(int msgType, Object[] data) {
		if (msgType == MSG_LAST_INFOS_LOADED) {
			lastInfosLoaded = true;
			QueryLastTalkInfosResp resp = (QueryLastTalkInfosResp) data[0];
			// data[1] is the requested page number
			if ((Integer) data[1] == 1) {
				pageNo = 1;
				lastContactAdapter.setContacts(resp.getTalkInfos());
				try {
					// The cache is cleared before saving, so it holds only the latest first page,
					// never rows from later pages.
					dbUtils.deleteAll(TalkLastContactInfoBean.class);
					dbUtils.saveAll(resp.getTalkInfos());
				} catch (DbException e) {
					e.printStackTrace();
				}
				lastContactList.onRefreshComplete();
			} else {
				ArrayList<TalkLastContactInfoBean> infos = resp.getTalkInfos();
				if (infos != null && infos.size() > 0) {
					lastContactAdapter.getContacts().addAll(infos);
					pageNo++;
				}
				lastContactList.onLoadMoreComplete();
			}
			lastContactAdapter.notifyDataSetChanged();
			// The empty-state text is shown only while the recent list is visible, so it does not
			// cover the contacts tab.
			if (lastContactAdapter.getCount() == 0 && lastContactList.getVisibility() != View.GONE) {
				showLoadError("\u60a8\u6682\u65f6\u8fd8\u6ca1\u6709\u6d88\u606f\uff0c\u8d76\u7d27\u70b9\u51fb\u8054\u7cfb\u4eba\u53bb\u53d1\u9001\u4e00\u6761\u5427!",
						null);
			} else {
				hideLoading();
			}
		} else if (msgType == MSG_LAST_INFOS_FAILED) {
			// data[1] tells which gesture to end: 1 ends pull-to-refresh, anything else ends
			// load-more.
			int loadType = (Integer) data[1];
			BaseResp resp = (BaseResp) data[0];
			if (loadType == 1) {
				lastContactList.onRefreshComplete();
			} else {
				lastContactList.onLoadMoreComplete();
			}

			showLoadError(resp.getRespMsg(), new ContactsReloadClickListener(this));
		} else if (msgType == MSG_CONTACTS_LOADED) {
			hideLoading();
			contactsLoaded = true;
			QueryTalkContactsResp resp = (QueryTalkContactsResp) data[0];
			// The reply goes into the adapter that matches the user type, the same split used by
			// onClick.
			if (isUserTypeZero() || isUserTypeOne()) {
				groupAdapter.setContacts(resp.getTalkContacts());
				groupAdapter.notifyDataSetChanged();
			} else {
				contactAdapter.setContacts(resp.getTalkContacts());
				contactAdapter.notifyDataSetChanged();
			}
		} else if (msgType == MSG_CONTACTS_FAILED) {
			if (isUserTypeZero() || isUserTypeOne()) {
				// A failure shows the error overlay only when nothing was loaded before; otherwise
				// the old contacts stay on screen.
				if (groupAdapter.getContactCount() == 0) {
					showLoadError(null, new ContactsLoadClickListener(this));
				}
			} else {
				if (contactAdapter.getCount() == 0) {
					showLoadError(null, new ContactsRefreshClickListener(this));
				}
			}
		} else if (msgType == MSG_REFRESH) {
			lastContactList.startRefresh();
		} else if (msgType == MSG_LAST_CONTACT_DELETED) {
			// Relies on selectedContact still being the row that deleteLastTalkInfo sent; it is
			// cleared afterwards so a later delete needs a new long click.
			lastContactAdapter.removeContact(selectedContact.getUserId());
			lastContactAdapter.notifyDataSetChanged();
			if (lastContactAdapter.getCount() == 0) {
				showLoadError("\u60a8\u6682\u65f6\u8fd8\u6ca1\u6709\u6d88\u606f\uff0c\u8d76\u7d27\u70b9\u51fb\u8054\u7cfb\u4eba\u53bb\u53d1\u9001\u4e00\u6761\u5427!",
						null);
			}
			selectedContact = null;
		} else if (msgType == MSG_DELETE_ALL_SUCCESS) {
			lastContactAdapter.clearContacts();
			lastContactAdapter.notifyDataSetChanged();
			if (lastContactAdapter.getCount() == 0) {
				showLoadError("\u60a8\u6682\u65f6\u8fd8\u6ca1\u6709\u6d88\u606f\uff0c\u8d76\u7d27\u70b9\u51fb\u8054\u7cfb\u4eba\u53bb\u53d1\u9001\u4e00\u6761\u5427!",
						null);
			}
		} else if (msgType == TalkLastContactAdapter.MSG_LONG_CLICK_EVENT) {
			// Remembers the pressed row and offers a two-option dialog whose choice is handled by
			// ContactsDialogListener.
			selectedContact = (TalkLastContactInfoBean) data[0];
			SelectDialog dialog = new SelectDialog(this, "操作",
					new String[] { "删除消息", "清空消息列表" }, new ContactsDialogListener(this));
			dialog.show();
		} else if (msgType == TalkLastContactAdapter.MSG_CLICK_EVENT) {
			TalkLastContactInfoBean contact = (TalkLastContactInfoBean) data[0];
			Intent talkIntent = new Intent(this, TalkingMsgListActivity.class);
			talkIntent.putExtra("contactId", contact.getUserId());
			talkIntent.putExtra("otherUserName", contact.getUserName());
			talkIntent.putExtra("otherUserHeadImg", contact.getHeadImg());
			startActivityForResult(talkIntent, REQUEST_TALK_MSG);
			// The unread count is cleared locally at once, so the badge and the total sent back by
			// finishWithNewMsgNum drop without waiting for a reload.
			contact.setNewMsgNum(0);
			lastContactAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns the sum of unread counts still in the adapter as "newMsgNum", then finishes. If the
	 * adapter is null, no result is set.
	 */
	final void finishWithNewMsgNum() {
		if (lastContactAdapter != null) {
			Intent resultIntent = new Intent();
			resultIntent.putExtra("newMsgNum", lastContactAdapter.getTotalNewMsgCount());
			setResult(RESULT_OK, resultIntent);
		}
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean validAction = true;
		// Back is always consumed: a press returns true and does nothing, a release finishes with
		// the unread total, and other keys go to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				finishWithNewMsgNum();
			}
		} else {
			validAction = super.dispatchKeyEvent(event);
		}
		return validAction;
	}

	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// The key names the request, so it selects the branch. Load replies are only turned into
		// messages here, and the UI work happens in dispatchMessage.
		if (resp.getKey().equals("queryLastTalkInfos")) {
			if (resp.isOk()) {
				sendMessage(MSG_LAST_INFOS_LOADED, resp);
			} else {
				sendMessage(MSG_LAST_INFOS_FAILED, resp);
			}
		} else if (resp.getKey().equals("queryTalkContacts")) {
			if (resp.isOk()) {
				sendMessage(MSG_CONTACTS_LOADED, resp);
			} else {
				sendMessage(MSG_CONTACTS_FAILED, resp);
			}
		} else if (resp.getKey().equals("deleteLastTalkInfo")) {
			// The delete requests showed a loading dialog, so it is hidden before the outcome is
			// handled; a failure only shows the server message.
			hideWaiting();
			if (resp.isOk())
				sendMessage(MSG_LAST_CONTACT_DELETED, resp);
			else
				sendNoticeMessage(resp.getRespMsg());
		} else if (resp.getKey().equals("deleteAllTalkList")) {
			hideWaiting();
			if (resp.isOk()) {
				sendMessage(MSG_DELETE_ALL_SUCCESS, resp);
			} else {
				sendNoticeMessage(resp.getRespMsg());
			}
		}
		return false;
	}
}
