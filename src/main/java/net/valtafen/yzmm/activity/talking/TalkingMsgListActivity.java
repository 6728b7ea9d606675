/*
 * Shows one conversation with a contact, filled first from a local database cache of up to 50
 * messages and then from the server, in a pull-to-refresh list. Text goes to the server straight
 * from the send button. Picked photos, camera photos and voice clips return through
 * onActivityResult, and are prepared and uploaded by the send task on a background thread. Server
 * replies arrive in onResponse, are turned into message codes and are acted on in dispatchMessage,
 * which updates the adapter and re-enables input. The static instance field points at the screen
 * only while it is resumed, and on destroy the conversation is written back to the cache.
 */
package net.valtafen.yzmm.activity.talking;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.GetVoiceActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.DeleteTalkMessageReqData;
import net.valtafen.yzmm.bean.req.QueryTalkListsData;
import net.valtafen.yzmm.bean.req.SendTalkMsgData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryTalkListsResp;
import net.valtafen.yzmm.bean.vo.TalkingMsgBean;
import net.valtafen.yzmm.bean.vo.TalkingPushMsg;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.dialog.SelectDialog;
import net.valtafen.yzmm.mutilimg.TestPicActivity;
import net.valtafen.yzmm.talking.adapter.TalkingMsgAdapter;
import net.valtafen.yzmm.util.ImageUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.MyListView;

public class TalkingMsgListActivity extends BaseActivity implements
		OnClickListener, ResponseListener {

	/**
	 * Set in onResume and cleared in onPause, so other code can reach the conversation currently
	 * on screen.
	 */
	public static TalkingMsgListActivity instance = null;

	/**
	 * When set, the next onResume reloads the newest page and clears the flag.
	 */
	public static boolean needRefresh = false;

	/**
	 * Each code takes the next value of the shared defaultValue counter, so it differs from every
	 * other code drawn from that counter.
	 */
	public static final int MSG_QUERY_OK = defaultValue++;
	public static final int MSG_QUERY_FAILED = defaultValue++;
	public static final int MSG_SEND_OK = defaultValue++;
	public static final int MSG_SEND_FAILED = defaultValue++;
	public static final int MSG_DELETE_OK = defaultValue++;
	public static final int MSG_TALK_PUSH = defaultValue++;
	private static final int REQUEST_PICK_PIC = defaultValue++;

	TalkingMsgAdapter adapter;

	private EditText msgEditText;
	private Button sendButton;
	private TextView titleText;
	private String contactId;

	private View insertLayout;
	private View insertPanelIcon;
	private View insertButton;
	private View insertPicButton;
	private View cameraButton;
	private View voiceButton;
	MyListView listView;

	/**
	 * Whether the attachment panel below the input is shown; toggleInsertPanel reads it, so
	 * callers set it first.
	 */
	boolean insertPanelOpen = false;
	private String otherUserName;
	private String otherUserHeadImg;
	/**
	 * Message waiting for the server to confirm deletion; it leaves the adapter only when the
	 * delete succeeds.
	 */
	private TalkingMsgBean pendingDeleteMsg;
	/**
	 * Static, so the path is shared by all instances and a recreated activity can still find the
	 * photo being taken.
	 */
	private static String cameraPhotoPath;
	private DbUtils db;

	/**
	 * Cleared when a request for older messages returns nothing.
	 */
	private boolean hasMore = true;
	/**
	 * True when the latest query used maxId 0, so its reply replaces the list instead of being
	 * appended.
	 */
	private boolean refreshMode = true;

	/**
	 * Path of the photo or voice attachment to send; photo wins if both are set, and both are
	 * cleared after a successful send.
	 */
	String photoUrl;
	String voiceUrl;
	/**
	 * Clip length returned by the voice screen and sent along with a voice message.
	 */
	private long voiceTime = 0;

	private Uri cameraUri;

	/**
	 * Opens the conversation without waiting for a result, using the same extras the contact
	 * listeners pass.
	 */
	public static final void start(Activity activity, String contactId,
			String userName, String headImg) {
		Intent intent = new Intent(activity, TalkingMsgListActivity.class);
		intent.putExtra("contactId", contactId);
		intent.putExtra("otherUserName", userName);
		intent.putExtra("otherUserHeadImg", headImg);
		activity.startActivity(intent);
	}

	/**
	 * Reads the contact from the intent and fills the adapter from the local cache before deciding
	 * whether to stay. With no contact id the screen closes, and messaging oneself shows a notice
	 * and closes. Otherwise, views and listeners are set up and the newest page is requested from
	 * the server.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.setContentView(R.layout.yzmm_activity_msg_list);
		contactId = this.getIntent().getStringExtra("contactId");
		otherUserName = getIntent().getStringExtra("otherUserName");
		otherUserHeadImg = getIntent().getStringExtra("otherUserHeadImg");
		adapter = new TalkingMsgAdapter(this);
		adapter.setMyHeadImg(YzmmAppUtils.accHeadImg);
		adapter.setOtherHeadImg(otherUserHeadImg);
		// The database must exist before loadRecentMessages runs, because that query uses it
		// together with contactId.
		db = DbUtils.create(this);
		adapter.setMessages((ArrayList<TalkingMsgBean>) loadRecentMessages());
		if (contactId == null) {
			this.finish();
		} else if (contactId.equals(YzmmAppUtils.userId)) {
			this.sendNoticeMessage("不能给自己发送消息");
			this.finish();
		} else {
			initViews();
			bindListeners();
			queryTalkLists(0);
		}
	}

	/**
	 * Replaces this contact's cached messages with the ones on screen. Old rows are deleted first,
	 * so the cache ends up holding exactly the displayed list. An empty list leaves the cache
	 * untouched, and database errors are only printed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// keep the current conversation in the local cache
		if (adapter.getMessages() != null
				&& adapter.getMessages().size() > 0) {
			try {
				deleteMessages();
				db.saveAll(adapter.getMessages());
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns up to 50 cached messages sent to or from this contact, ordered by time descending; a
	 * database error yields null.
	 */
	public List<TalkingMsgBean> loadRecentMessages() {
		List<TalkingMsgBean> result = null;
		try {
			result = db.findAll(Selector.from(TalkingMsgBean.class)
					.where("toId", "=", contactId).or("fromId", "=", contactId)
					.orderBy("time", true).limit(50));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Deletes every cached row in which this contact is either sender or receiver; errors are only
	 * printed.
	 */
	public void deleteMessages() {
		try {
			db.delete(
					TalkingMsgBean.class,
					WhereBuilder.b("toId", "=", contactId).or("fromId", "=",
							contactId));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Publishes this instance, then reloads the newest page when another part of the app requested
	 * it or nothing is shown yet.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		instance = this;
		if (needRefresh || adapter.getCount() == 0) {
			reload();
			needRefresh = false;
		}
	}

	/**
	 * Clears the static reference, so it points only at a screen that is resumed.
	 */
	@Override
	protected void onPause() {
		instance = null;
		super.onPause();
	}

	/**
	 * Called for each reply to this screen's requests. It hides the loading dialog, then turns
	 * each known request key into a success or failure code for dispatchMessage, and failures also
	 * show the server's message text. A successful send also reloads the newest page, so the new
	 * message appears.
	 */
	@Override
	public boolean onResponse(BaseResp response) {
		this.hideWaiting();
		if (response.getKey().equals("sendTalkMsg")) {
			if (response.isOk()) {
				this.sendMessage(MSG_SEND_OK, response);
				reload();
			} else {
				this.sendMessage(MSG_SEND_FAILED, response);
				this.sendNoticeMessage(response.getRespMsg());
			}
		} else if (response.getKey().equals("queryTalkLists")) {
			if (response.isOk()) {
				this.sendMessage(MSG_QUERY_OK, response);
			} else {
				this.sendNoticeMessage(response.getRespMsg());
				this.sendMessage(MSG_QUERY_FAILED);
			}
		} else if (response.getKey().equals("deleteTalkMessage")) {
			if (response.isOk()) {
				this.sendMessage(MSG_DELETE_OK, response);
			} else {
				this.sendNoticeMessage(response.getRespMsg());
				this.sendMessage(MSG_DELETE_FAILED);
			}
		}
		return false;
	}

	/**
	 * Looks up the views, attaches the adapter and scrolls to the last row when more than one
	 * cached message is shown.
	 */
	public void initViews() {
		listView = (MyListView) findViewById(R.id.listViewMsgList);
		listView.init();
		// A fully transparent selector hides the row highlight.
		listView.setSelector(new ColorDrawable(0));
		msgEditText = (EditText) findViewById(R.id.editTextMsg);
		sendButton = (Button) findViewById(R.id.buttonSend);
		titleText = (TextView) findViewById(R.id.title_bar_text);

		insertLayout = findViewById(R.id.layoutInsert);
		insertPanelIcon = findViewById(R.id.viewInsert);
		insertButton = findViewById(R.id.buttonInsert);
		insertPicButton = findViewById(R.id.buttonInsertPic);
		cameraButton = findViewById(R.id.buttonUseCamera);
		voiceButton = findViewById(R.id.buttonAddVoice);

		this.titleText.setText(otherUserName);
		this.listView.setAdapter(adapter);

		if (adapter.getCount() > 1) {
			listView.setSelection(adapter.getCount() - 1);
		}
		// For the contact id "-1" the voice button is hidden, so no clip can be recorded in that
		// conversation.
		if ("-1".equals(contactId)) {
			voiceButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Asks a camera app to write its photo to a new file in the photo directory, named with the
	 * current time in milliseconds followed by _cam.jpg. The path is kept both as the static
	 * string and as a Uri, so saveCapturedPhoto can find the file, and the path is returned.
	 */
	public String takePhoto() {
		String target = ImageUtils.photoDir + System.currentTimeMillis()
				+ "_cam.jpg";
		cameraPhotoPath = target;
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

		cameraUri = Uri.fromFile(new File(target));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(intent, REQUEST_CAMERA);
		return target;
	}

	/**
	 * Reads the camera's file back, rotates it by the angle found for that path and saves the
	 * result through ImageUtils as photoUrl. It then starts the send task on a new thread. The Uri
	 * is rebuilt from the static path when it is null, and both are cleared after use. An empty
	 * read sends nothing, and any exception is only logged.
	 */
	public void saveCapturedPhoto() {
		ContentResolver contentResolver = this.getContentResolver();
		try {
			if (cameraUri == null && cameraPhotoPath != null) {
				cameraUri = Uri.fromFile(new File(cameraPhotoPath));
			}
			InputStream input = (InputStream) contentResolver
					.openInputStream(cameraUri);
			byte[] bytes = StringUtils.readStream(input);
			if (bytes != null && bytes.length != 0) {
				Bitmap bitmap = ImageUtils.decodeBytes(bytes);
				bitmap = rotateBitmap(bitmap, getImageRotation(cameraPhotoPath));
				photoUrl = ImageUtils.saveBitmap(bitmap);
				if (bitmap != null) {
					// The decoded bitmap is recycled once saved, to free its pixel memory.
					bitmap.recycle();
				}
				cameraUri = null;
				cameraPhotoPath = null;
				Thread t1 = new Thread(createSendTask());
				t1.start();
			}
		} catch (Exception e) {
			Log.e("Exception", e.getMessage(), e);
		}
	}

	/**
	 * Only successful results are handled. A picked picture or recorded voice clip starts the send
	 * task on a new thread right away, while a camera result goes through saveCapturedPhoto, which
	 * starts the task itself.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_PICK_PIC) {
				Thread t1 = new Thread(createSendTask());
				t1.start();
			} else if (requestCode == REQUEST_CAMERA) {
				saveCapturedPhoto();
			} else if (requestCode == REQUEST_VOICE && resultCode == RESULT_OK) {
				// The voice screen returns the file path under "url" and its length under "time",
				// which defaults to 0.
				voiceUrl = data.getStringExtra("url");
				voiceTime = data.getIntExtra("time", 0);
				Thread t1 = new Thread(createSendTask());
				t1.start();
			}
		}
	}

	/**
	 * Runs on the send task's thread. It turns the first picture selected in the picker into a
	 * rotated copy saved as photoUrl. The static selection is cleared in every case, so the next
	 * send does not pick it up again, and an error leaves photoUrl unchanged.
	 */
	public void sendPickedPhotos() {
		if (TestPicActivity.getSelectedPaths().size() == 0) {
			return;
		}
		try {
			String filePath = (String) TestPicActivity.getSelectedPaths().get(0);
			int angle = getImageRotation(filePath);
			Bitmap bmp = ImageUtils.decodeFile(filePath);
			bmp = rotateBitmap(bmp, angle);
			photoUrl = ImageUtils.saveBitmap(bmp);
			if (bmp != null) {
				bmp.recycle();
			}
		} catch (Exception err) {
		} finally {
			TestPicActivity.getSelectedPaths().clear();
		}
	}

	/**
	 * Each call builds a fresh task bound to this screen; callers run it on its own thread.
	 */
	public Runnable createSendTask() {
		return new TalkMsgSendTask(this);
	}

	/**
	 * Routes button and text-field clicks to onClick, and gives the list its scroll listener and
	 * its load-more listener.
	 */
	public void bindListeners() {
		this.bindBackButton();
		this.sendButton.setOnClickListener(this);
		this.insertButton.setOnClickListener(this);
		this.cameraButton.setOnClickListener(this);
		this.voiceButton.setOnClickListener(this);
		this.insertPicButton.setOnClickListener(this);
		this.msgEditText.setOnClickListener(this);
		listView.setOnScrollListener(new TalkingScrollListener(this));
		listView.setRefreshListener(new TalkingLoadMoreListener(this));
	}

	/**
	 * Remembers the message, shows the loading dialog and asks the server to delete it by id; the
	 * adapter drops it only when MSG_DELETE_OK arrives. A second call before the reply replaces
	 * the remembered message.
	 */
	public void deleteMessage(TalkingMsgBean msg) {
		pendingDeleteMsg = msg;
		this.sendTextMessage(null, DIALOG_LOADING);
		DeleteTalkMessageReqData reqData = new DeleteTalkMessageReqData();
		reqData.setTalkId("" + msg.getId());
		BaseReq req = new BaseReq("deleteTalkMessage", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	/**
	 * Requests this contact's messages with the given value as the maximum message id. A value of
	 * 0 asks for the newest page and sets refresh mode, so the reply replaces the list. Any other
	 * value, such as the adapter's last message id from loadOlderMessages, makes the reply get
	 * appended.
	 */
	public void queryTalkLists(long page) {
		refreshMode = (page == 0);
		QueryTalkListsData reqData = new QueryTalkListsData();
		reqData.setClassId(YzmmAppUtils.classId);
		reqData.setType(YzmmAppUtils.currentUser.getUserType());
		reqData.setSchoolId(YzmmAppUtils.schoolId);
		reqData.setContactId(contactId);
		reqData.setMaxId(page);
		BaseReq req = new BaseReq("queryTalkLists", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	public void reload() {
		queryTalkLists(0);
	}

	/**
	 * Opens the picture picker limited to one image; the selection is read later from the picker's
	 * static list.
	 */
	public void pickPhoto() {
		Intent pickant = new Intent(this, TestPicActivity.class);
		pickant.putExtra("max", 1);
		startActivityForResult(pickant, REQUEST_PICK_PIC);
	}

	/**
	 * Builds one send request: a pending photo goes as type 1, otherwise a pending voice clip as
	 * type 2 with its length, otherwise the trimmed text, which must not be blank. Class, user
	 * type, school and recipient are added in every case.
	 */
	public void sendMessage() {
		SendTalkMsgData reqData = new SendTalkMsgData();
		if (photoUrl != null) {
			reqData.setUrl(photoUrl);
			reqData.setMsgType(1);
		} else if (voiceUrl != null) {
			reqData.setUrl(voiceUrl);
			reqData.setMsgType(2);
			reqData.setVoiceTime(voiceTime);
		} else {
			String msg = getTrimmedText(msgEditText);
			if (StringUtils.isBlank(msg.trim())) {
				this.sendNoticeMessage("不能发送空消息");
				return;
			}
			reqData.setMsg(msg.trim());
		}
		reqData.setClassId(YzmmAppUtils.classId);
		reqData.setType(YzmmAppUtils.currentUser.getUserType());
		reqData.setSchoolId(YzmmAppUtils.schoolId);
		reqData.setToId(contactId);

		BaseReq req = new BaseReq("sendTalkMsg", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
		// Disabling both controls blocks a second send until MSG_SEND_OK or MSG_SEND_FAILED turns
		// them back on.
		msgEditText.setEnabled(false);
		sendButton.setEnabled(false);
	}

	/**
	 * Tapping the text field closes an open insert panel and the insert button flips it; the other
	 * buttons send, pick a picture, take a photo or record voice.
	 */
	@Override
	public void onClick(View view) {
		if (view == msgEditText) {
			if (this.insertPanelOpen) {
				this.insertPanelOpen = false;
				this.toggleInsertPanel();
			}
		} else if (view == sendButton) {
			sendMessage();
		} else if (view == this.insertButton) {
			this.insertPanelOpen = !this.insertPanelOpen;
			this.toggleInsertPanel();
		} else if (view == insertPicButton) {
			pickPhoto();
		} else if (view == cameraButton) {
			takePhoto();
		} else if (view == this.voiceButton) {
			pickVoice();
		}
	}

	/**
	 * Shows or hides the panel to match insertPanelOpen; opening it also hides the keyboard and
	 * switches the icon to its close image.
	 */
	public void toggleInsertPanel() {
		if (this.insertPanelOpen) {
			insertPanelIcon
					.setBackgroundResource(R.drawable.yzmm_insert_button_close);
			insertLayout.setVisibility(View.VISIBLE);
			hideKeyboard();
		} else {
			insertPanelIcon
					.setBackgroundResource(R.drawable.yzmm_insert_button_open);
			insertLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Acts on the codes posted from onResponse and on the long-press and click codes raised by the
	 * message adapter.
	 */
	@Override
	public void dispatchMessage(int what, Object... values) {
		// A finished delete drops the remembered message and sets RESULT_OK for the screen that
		// started this one.
		if (what == MSG_DELETE_OK) {
			adapter.removeMessage(pendingDeleteMsg);
			pendingDeleteMsg = null;
			adapter.notifyDataSetChanged();
			setResult(RESULT_OK);
		} else if (what == MSG_QUERY_FAILED) {
			this.listView.stopRefresh();
		} else if (what == MSG_QUERY_OK) {
			QueryTalkListsResp r = (QueryTalkListsResp) values[0];
			// Refresh mode replaces the whole list and scrolls to the end. Otherwise, the older
			// page is appended and the selection moves to the index equal to the number of rows
			// received, so receiving 20 rows selects row 20.
			if (refreshMode) {
				this.adapter.setMessages(r.getTalkLists());
				this.adapter.notifyDataSetChanged();
				if (this.adapter.getCount() > 1) {
					listView.setSelection(this.adapter.getCount() - 1);
				}
			} else {
				// An empty or null older page marks that there is nothing more to load.
				if (r.getTalkLists() == null || r.getTalkLists().size() == 0) {
					this.hasMore = false;
				} else {
					this.adapter.getMessages().addAll(r.getTalkLists());
					this.adapter.notifyDataSetChanged();
					this.listView.setSelection(r.getTalkLists().size());
				}
			}
			this.listView.stopRefresh();
		} else if (what == MSG_TALK_PUSH) {
			TalkingPushMsg pushMsg = (TalkingPushMsg) values[0];
			if (pushMsg.getUserId() != null
					&& pushMsg.getUserId().equals(contactId)) {
				onPush(pushMsg);
			}
		} else if (what == TalkingMsgAdapter.longPressCode) {
			TalkingMsgBean msg = (TalkingMsgBean) values[0];
			String[] items = null;
			if (msg.getFromId() != null
					&& msg.getFromId().equals(YzmmAppUtils.userId)) {
				items = new String[] { "复制消息", "删除消息" };
			} else {
				items = new String[] { "复制消息" };
			}
			SelectDialog dialog = new SelectDialog(this, "操作", items,
					new TalkingMsgActionListener(this, msg));
			dialog.show();
		} else if (what == MSG_SEND_OK) {
			photoUrl = null;
			voiceUrl = null;
			voiceTime = 0;
			sendButton.setEnabled(true);
			msgEditText.setEnabled(true);
			setEditText(msgEditText, "");
			this.insertPanelOpen = false;
			this.toggleInsertPanel();
			setResult(RESULT_OK);
		} else if (what == MSG_SEND_FAILED) {
			sendButton.setEnabled(true);
			msgEditText.setEnabled(true);
		} else if (what == TalkingMsgAdapter.clickCode) {
			TalkingMsgBean msg = (TalkingMsgBean) values[0];
			this.playAudio(msg.getUrl());
		}
	}

	/**
	 * Asks for confirmation; the confirm button runs TalkingMsgClickListener for this message, and
	 * cancel has no listener.
	 */
	protected void confirmDelete(TalkingMsgBean msg) {
		ConfirmDialog deleteDialog = new ConfirmDialog(this, "删除", "确认删除该消息？",
				"确认", new TalkingMsgClickListener(this, msg), "取消", null);
		deleteDialog.show();
	}

	/**
	 * Opens the voice recorder, whose result comes back in onActivityResult under REQUEST_VOICE.
	 */
	public void pickVoice() {
		Intent it = new Intent(this, GetVoiceActivity.class);
		startActivityForResult(it, REQUEST_VOICE);
	}

	/**
	 * A push for this contact reloads the newest page; the push content itself is not used.
	 */
	public void onPush(TalkingPushMsg msg) {
		this.reload();
	}

	/**
	 * Requests the page bounded by the adapter's last message id; when that id is 0, no request is
	 * made.
	 */
	public void loadOlderMessages() {
		if (adapter.getLastMsgId() != 0) {
			queryTalkLists(adapter.getLastMsgId());
		}
	}
}
