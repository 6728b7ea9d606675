/*
 * Shows the items of one contact book, given as JSON in the "info" extra, and lets the teacher
 * edit, submit or delete them. Requests go through RequestManager with this activity as listener;
 * onResponse turns each reply into a message, and dispatchMessage then fills the adapter, reloads
 * or finishes. The edit and commit buttons both enter select mode and differ only in the editing
 * flag, which decides whether confirm opens the detail screen or the commit dialog. A successful
 * delete returns the book id to the caller with RESULT_OK and closes the screen.
 */
package net.valtafen.yzmm.activity.jylxc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.adapter.ContactDetailAdapter;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.CommitContactReqData;
import net.valtafen.yzmm.bean.req.DeleteContactTermReqData;
import net.valtafen.yzmm.bean.req.QueryContactDetailListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryContactDetailListResp;
import net.valtafen.yzmm.bean.vo.ContactDetail;
import net.valtafen.yzmm.bean.vo.ContactTerm;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * @Description 家园联系册作业列表页面
 */
public class ContactDetailLisActivity extends BaseActivity implements
		ResponseListener {

	private ListView listView;

	/**
	 * Bottom bar with edit, commit and delete, shown outside select mode; selectAndConfirmLayout
	 * holds cancel, select all and confirm and is shown only in select mode.
	 */
	private View editAndSendLayout;
	private View editView;
	private View deleteView;
	private View commitView;
	private View selectAndConfirmLayout;
	private View cancelView;
	private View selectAllView;
	private View confirmView;

	/**
	 * Book this screen belongs to, parsed in onCreate; its id goes into every request and result,
	 * so later calls assume the parse gave a book.
	 */
	private ContactTerm contactTerm;

	/**
	 * Label on the confirm bar, switched between edit and commit wording when select mode is
	 * entered.
	 */
	private TextView commitTextView;

	/**
	 * Each code takes the next value of the shared defaultValue counter as the class initializes,
	 * so these codes differ from each other.
	 */
	final static int MSG_RELOAD = defaultValue++;

	/**
	 * Created in findViews and also read by CommitConfirmListener to get the checked items.
	 */
	ContactDetailAdapter adapter;
	final static int REQUEST_CONTACT_DETAIL = defaultValue++;
	
	final static int MSG_RESERVED = defaultValue++;
	final static int MSG_HIDE_TIP = defaultValue++;
	final static int MSG_DELETED_CONTACT_TERM = defaultValue++;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_yz_contact_detail_list);

		final String info = this.getIntent().getStringExtra("info");
		contactTerm = JSON.parseObject(info, ContactTerm.class);

		// Views must be found and the adapter created before listeners bind to them and before the
		// load reply fills the adapter.
		findViews();
		bindListeners();

		loadDetails();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// true: 确认后进入编辑; false: 确认后提交
	private boolean editing = true;

	/**
	 * Sends the delete request for the current book, or nothing if there is no book; a successful
	 * reply comes back through onResponse as MSG_DELETED_CONTACT_TERM.
	 */
	final void deleteTerm() {
		if (this.contactTerm != null) {

			this.sendTextMessage("", MSG_HIDE_TIP);

			final DeleteContactTermReqData data = new DeleteContactTermReqData();
			data.setContactId(this.contactTerm.getContactId());
			final BaseReq req = new BaseReq("deleteContactTerm", data);

			// 发起请求，删除家园联系册
			RequestManager.getInstance().sendRequest(this, req, this);
		}
	}

	public void findViews() {
		listView = (ListView) findViewById(R.id.listViewTerm);
		adapter = new ContactDetailAdapter(this);
		listView.setAdapter(adapter);

		commitTextView = (TextView) findViewById(R.id.textViewCommit);

		editAndSendLayout = findViewById(R.id.layoutEditAndSend);
		selectAndConfirmLayout = findViewById(R.id.layoutSelectAndConfirm);
		editView = findViewById(R.id.viewEdit);
		deleteView = findViewById(R.id.viewDelete);
		cancelView = findViewById(R.id.viewCancel);
		selectAllView = findViewById(R.id.viewSelectAll);
		confirmView = findViewById(R.id.viewConfirm);
		commitView = findViewById(R.id.viewCommit);
	}

	/**
	 * Shows the loading view and asks for the book's items; success and failure are both handled
	 * in onResponse.
	 */
	public void loadDetails() {
		showLoading(null, null);

		final QueryContactDetailListReqData data = new QueryContactDetailListReqData();
		data.setContactId(this.contactTerm.getContactId());
		final BaseReq req = new BaseReq("queryContactDetailList", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp response) {
		// Replies are told apart by their key, the same name given to the BaseReq that produced
		// them; other keys are ignored.
		if ("queryContactDetailList".equals(response.getKey())) {
			this.hideWaiting();

			if (response.isOk()) {
				final QueryContactDetailListResp resp = (QueryContactDetailListResp) response;
				sendMessage(MSG_LOADED_CONTACT_LIST, new Object[] { resp });
			} else {
				sendMessage(MSG_LOAD_CONTACT_LIST_ERROR, new Object[] {});
			}
		} else if ("deleteContactTerm".equals(response.getKey())) {
			if (response.isOk()) {
				sendMessage(MSG_DELETED_CONTACT_TERM,
						new Object[] { response });
			} else {
				sendNoticeMessage(response.getRespMsg());
			}
		} else if ("commitContact".equals(response.getKey())) {
			this.hideWaiting();

			if (response.isOk()) {
				this.sendNoticeMessage("提交成功");

				// After a successful commit the list is reloaded so it reflects the submitted
				// items.
				this.sendMessage(MSG_RELOAD, new Object[] {});
			} else {
				this.sendNoticeMessage(response.getRespMsg());
			}
		}
		return false;
	}

	public void bindListeners() {
		bindBackButton();

		editView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		selectAllView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		commitView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
	}

	@Override
	public void dispatchMessage(int msgWhat, Object... msgArgs) {
		// Hands the deleted book's id back to the list screen, which removes that entry from its
		// adapter, then closes this screen.
		if (msgWhat == MSG_DELETED_CONTACT_TERM) {
			final Intent intent = new Intent();
			intent.putExtra("id", this.contactTerm.getContactId());

			setResult(RESULT_OK, intent);
			finish();
		}
		else if (msgWhat == MSG_LOADED_CONTACT_LIST) {
			final QueryContactDetailListResp resp = (QueryContactDetailListResp) msgArgs[0];

			adapter.setContacts(resp.getContactDetailList());
			adapter.notifyDataSetChanged();

			hideLoading();
		} else if (msgWhat == MSG_LOAD_CONTACT_LIST_ERROR) {
			showLoadError(null, new ReloadClickListener(this));
		} else if (msgWhat == MSG_RELOAD) {
			// Leaves select mode before reloading so checks from the finished action are cleared.
			setEditMode(false, false);
			this.loadDetails();
		} else if (msgWhat == ContactDetailAdapter.ACTION_ITEM_CLICK) {
			// 点击单个条目
			ArrayList<ContactDetail> cds = new ArrayList<ContactDetail>();
			// A single tapped item is wrapped in a one-element list so it takes the same path as a
			// multi-item edit.
			cds.add((ContactDetail) msgArgs[0]);
			this.openDetail(cds);
		}
	}

	/**
	 * Sends the ids of the given items, in list order, together with the book id as one commit
	 * request; a null or empty list sends nothing.
	 */
	void commitContacts(ArrayList<ContactDetail> contacts) {
		if (contacts == null || contacts.size() == 0)
			return;

		final CommitContactReqData data = new CommitContactReqData();

		final ArrayList<String> ids = new ArrayList<String>();
		for (ContactDetail contact : contacts) {
			ids.add(contact.getContactDetailId());
		}
		data.setContactDetailIdList(ids);
		data.setContactId(this.contactTerm.getContactId());

		final BaseReq req = new BaseReq("commitContact", data);
		RequestManager.getInstance().sendRequest(this, req, this);

	}

	/**
	 * Opens the detail screen: count holds the size and info0 to info(count-1) hold each item as
	 * JSON, so three items give count 3 and extras info0, info1, info2. A null or empty list opens
	 * nothing, though the log line runs first either way.
	 */
	public void openDetail(ArrayList<ContactDetail> contacts) {
		YzmmAppUtils.writeDebugLog("list" + contacts);
		if (contacts == null || contacts.size() == 0)
			return;

		final Intent intent = new Intent(this, ContactDetailActivity.class);
		intent.putExtra("count", contacts.size());
		for (int i = 0; i < contacts.size(); i++) {
			intent.putExtra("info" + i, JSON.toJSONString(contacts.get(i)));
		}
		intent.putExtra("id", this.contactTerm.getContactId());
		this.startActivityForResult(intent, REQUEST_CONTACT_DETAIL);
	}

	@Override
	public void onClick(View v) {
		if (v == editView) {
			// Edit needs at least one pending item in the adapter, while commit below needs at
			// least one confirmed item.
			if (adapter.countPending() == 0) {
				// 没有可编辑作业提示
				sendNoticeMessage("暂无可编辑数据");
				return;
			}
			// Edit passes select true and commit passes false to the adapter, and editing records
			// which of the two confirm should finish.
			setEditMode(true, true);
			editing = true;
			commitTextView.setText("确定编辑");
		} else if (v == commitView) {
			if (adapter.countConfirmed() == 0) {
				// 没有可发布数据
				sendNoticeMessage("暂无可发布数据");
				return;
			}
			setEditMode(true, false);
			editing = false;
			commitTextView.setText("确定提交");
		} else if (v == cancelView) {
			// 取消
			setEditMode(false, false);
		} else if (v == deleteView) {
			// Deletion waits for this dialog: confirm calls deleteTerm, cancel does nothing.
			final ConfirmDialog dialog = new ConfirmDialog(this,
					"删除家园联系册作业", "确认删除?", "确定", new DeleteConfirmListener(this), "取消",
					new DeleteCancelListener(this));
			dialog.show();
		} else if (v == selectAllView) {
			// Checks every item the adapter treats as selectable, then redraws.
			adapter.selectAllSelectable();
			adapter.notifyDataSetChanged();
		} else if (v == confirmView) {
			final ArrayList<ContactDetail> contacts = adapter
					.getCheckedContacts();
			if (contacts == null || contacts.size() == 0) {
				sendNoticeMessage("请至少选择一个项");
				return;
			}

			// editing, set when select mode was entered, picks the path: the detail editor for
			// edit, the confirmation dialog for commit.
			if (editing) {
				this.openDetail(adapter.getCheckedContacts());
			} else {
				this.showCommitConfirm();
			}
		}
	}

	/**
	 * The commit runs only after the user confirms, and CommitConfirmListener reads the checked
	 * items again at that moment.
	 */
	public void showCommitConfirm() {
		final ConfirmDialog dialog = new ConfirmDialog(this, "提交家园联系册",
				"提交之后家长即可查看，您确定要提交？", "确定", new CommitConfirmListener(this), "取消",
				null);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the detail screen leaves select mode and reloads; any other
		// result keeps the current mode and checks.
		if (requestCode == REQUEST_CONTACT_DETAIL) {
			if (resultCode == RESULT_OK) {
				this.setEditMode(false, false);
				// 刷新
				this.loadDetails();
			}
		}
	}

	/**
	 * edit switches between the two bottom bars and is passed to the adapter with select; leaving
	 * select mode also unchecks everything so the next session starts empty.
	 */
	public void setEditMode(boolean edit, boolean select) {
		adapter.setSelectMode(edit, select);
		if (edit) {
			selectAndConfirmLayout.setVisibility(View.VISIBLE);
			editAndSendLayout.setVisibility(View.GONE);
		} else {
			selectAndConfirmLayout.setVisibility(View.GONE);
			editAndSendLayout.setVisibility(View.VISIBLE);
			adapter.uncheckAll();
		}
		adapter.notifyDataSetChanged();
	}
}
