/*
 * Composes one message (text, one image or one voice clip) and sends it to all contacts from the
 * "list" intent extra in a single "sendTalkMsg" request. Images from the picker or camera and
 * clips from the recorder arrive through onActivityResult, which starts a MutilSenderSendTask on a
 * new thread. The camera path first saves the rotated photo into imageUrl, and the recorder path
 * sets voiceUrl and voiceTime. sendTalkMsg disables the input while the request is pending.
 * onResponse passes the reply through sendMessage to dispatchMessage, which finishes with
 * RESULT_OK on success or re-enables the input on failure.
 */
package net.valtafen.yzmm.activity.talking;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.GetVoiceActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.SendTalkMsgData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.vo.TalkingContactBean;
import net.valtafen.yzmm.mutilimg.TestPicActivity;
import net.valtafen.yzmm.talking.adapter.MutilSenderUserInfoAdapter;
import net.valtafen.yzmm.util.ImageUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 多选发送
 * 
 */
public class MutilSenderActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {
	/**
	 * These ids and request codes come from the same increasing counter, so they differ from one
	 * another.
	 */
	public static final int MSG_SEND_OK = defaultValue++;
	public static final int MSG_SEND_FAILED = defaultValue++;
	private static final int defaultProgressMode = defaultValue++;
	private static final int requestTakePhoto = defaultValue++;
	private static final int requestRecordVoice = defaultValue++;
	/**
	 * sendTalkMsg checks imageUrl first, then voiceUrl, then the typed text, so the first non-null
	 * URL decides the message type.
	 */
	String imageUrl, voiceUrl;
	ArrayList<TalkingContactBean> contacts;
	private View buttonSend;
	private EditText msgEditText;
	private GridView gridView;
	MutilSenderUserInfoAdapter gridAdapter;
	TextView textCount;

	private boolean insertOpen = false;
	private View layoutInsert;
	private View insertToggleView;
	private View buttonInsert;
	private View buttonInsertPic;
	private View buttonUseCamera, buttonAddVoice;
	private Uri cameraUri;
	/**
	 * This path is static, so onCameraResult can rebuild cameraUri from it when the instance field
	 * cameraUri is null.
	 */
	private static String cameraImagePath;
	boolean isSending = false;
	private long voiceTime = 0;

	/**
	 * Removes the first contact with the same userId. The break is required: continuing a for-each
	 * loop after remove would throw ConcurrentModificationException. A contact with a null userId
	 * matches nothing.
	 */
	void removeContact(TalkingContactBean contact) {
		if (contacts != null && contact != null) {
			for (TalkingContactBean c : contacts) {
				if (contact.getUserId() != null
						&& contact.getUserId().equals(c.getUserId())) {
					contacts.remove(c);
					break;
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void readContacts() {
		// contacts stays null when the extra is missing; onCreate and sendTalkMsg both handle
		// that.
		contacts = (ArrayList<TalkingContactBean>) getIntent()
				.getSerializableExtra("list");
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_talking_mutil_sender);
		readContacts();
		initViews();
		bindEvents();
		// The count is set after readContacts has read the intent list. A missing list shows 0.
		textCount.setText("共" + (contacts == null ? 0 : contacts.size()) + "人");
	}

	public void sendTalkMsg() {
		// With no recipients the method returns without a notice or a request.
		if (contacts == null || contacts.size() == 0) {
			return;
		}
		SendTalkMsgData data = new SendTalkMsgData();
		// Type 1 marks an image and type 2 a voice clip with its duration; a text message sets no
		// type.
		if (imageUrl != null) {
			data.setUrl(imageUrl);
			data.setMsgType(1);
		} else if (voiceUrl != null) {
			data.setUrl(voiceUrl);
			data.setMsgType(2);
			data.setVoiceTime(voiceTime);
		} else {
			String msg = getTrimmedText(msgEditText);
			// Blank or whitespace-only text is refused with a notice before any request is made.
			if (StringUtils.isEmpty(msg.trim())) {
				sendNoticeMessage("不能发送空消息");
				return;
			}
			data.setMsg(msg.trim());
		}
		sendTextMessage("发送中", defaultProgressMode);
		// Joins the ids with "|" and puts no separator after the last one; for example, ids a, b
		// and c give "a|b|c".
		String userIds = "";
		for (int i = 0; i < contacts.size(); ++i) {
			TalkingContactBean bean = contacts.get(i);
			userIds += bean.getUserId();
			if (i != contacts.size() - 1) {
				userIds += "|";
			}
		}
		data.setClassId(YzmmAppUtils.classId);
		data.setType(YzmmAppUtils.currentUser.getUserType());
		data.setSchoolId(YzmmAppUtils.schoolId);
		data.setToId(userIds);
		BaseReq req = new BaseReq("sendTalkMsg", data);
		RequestManager.getInstance().sendRequest(this, req, this);
		// Both stay disabled until dispatchMessage re-enables them after a failed send; a
		// successful send finishes the activity instead.
		msgEditText.setEnabled(false);
		buttonSend.setEnabled(false);
	}

	/**
	 * Reads insertOpen after onClick has flipped it. While the panel is open, the keyboard is
	 * hidden and the send button is disabled, so only an attachment can be sent.
	 */
	public void toggleInsertPanel() {
		if (insertOpen) {
			insertToggleView.setBackgroundResource(R.drawable.yzmm_insert_button_close);
			layoutInsert.setVisibility(View.VISIBLE);
			hideKeyboard();
			buttonSend.setEnabled(false);
		} else {
			insertToggleView.setBackgroundResource(R.drawable.yzmm_insert_button_open);
			layoutInsert.setVisibility(View.GONE);
			buttonSend.setEnabled(true);
		}
	}

	public void openPicPicker() {
		// "max" 1 limits the picker to one image, which matches loadSelectedPic using only the
		// first path.
		startActivityForResult(
				new Intent(MutilSenderActivity.this,
						TestPicActivity.class).putExtra("max", 1),
				requestPickImage);
	}

	@Override
	public void onClick(final View view) {
		if (view == buttonSend) {
			sendTalkMsg();
		} else if (view == buttonInsert) {
			insertOpen = !insertOpen;
			toggleInsertPanel();
		} else if (view == buttonInsertPic) {
			openPicPicker();
		} else if (view == buttonUseCamera) {
			openCamera();
		} else if (view == buttonAddVoice) {
			openVoiceRecorder();
		}
	}

	public void openVoiceRecorder() {
		startActivityForResult(
				new Intent(MutilSenderActivity.this, GetVoiceActivity.class),
				requestRecordVoice);
	}

	@Override
	public boolean onResponse(BaseResp baseResp) {
		// The waiting indicator is hidden for every response, before the key is checked.
		hideWaiting();
		if (baseResp.getKey().equals("sendTalkMsg")) {
			if (baseResp.isOk()) {
				sendMessage(MSG_SEND_OK, baseResp);
			} else {
				sendMessage(MSG_SEND_FAILED, baseResp);
				// On failure the server's message is also shown to the user.
				sendNoticeMessage(baseResp.getRespMsg());
			}
		}
		return false;
	}

	@Override
	public void dispatchMessage(final int msg_id, final Object... objs) {
		if (msg_id == MSG_SEND_OK) {
			setResult(RESULT_OK);
			finish();
		} else if (msg_id == MSG_SEND_FAILED) {
			buttonSend.setEnabled(true);
			msgEditText.setEnabled(true);
		}
	}

	public void bindEvents() {
		bindBackButton();
		gridView.setOnItemClickListener(new MutilSenderItemClickListener(this));
		buttonSend.setOnClickListener(this);
		buttonInsert.setOnClickListener(this);
		buttonUseCamera.setOnClickListener(this);
		buttonAddVoice.setOnClickListener(this);
		buttonInsertPic.setOnClickListener(this);
	}

	/**
	 * Builds a unique file name in the image cache from the millisecond clock, such as cacheDir +
	 * "1234_cam.jpg". EXTRA_OUTPUT tells the camera app to write the full-size photo to that file.
	 */
	public String openCamera() {
		final String filePath = ImageUtils.cacheDir
				+ System.currentTimeMillis() + "_cam.jpg";
		cameraImagePath = filePath;
		final File f = new File(filePath);
		cameraUri = Uri.fromFile(f);
		final Intent intent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(intent, requestTakePhoto);
		return filePath;
	}

	public void onCameraResult() {
		final ContentResolver cr = getContentResolver();
		byte[] data = null;
		try {
			// Rebuilds the URI from the static path when the instance field has been lost.
			if (cameraUri == null && cameraImagePath != null) {
				cameraUri = Uri.fromFile(new File(cameraImagePath));
			}
			final InputStream stream = cr.openInputStream(cameraUri);
			data = StringUtils.toByteArray(stream);
			// If nothing was read, the method returns without sending, and the stored path is
			// kept.
			if (data == null || data.length == 0) {
				return;
			}
			final Bitmap bitmap = ImageUtils.decodeBitmap(data);
			// The photo is rotated by the angle that getImageRotation reports for the file before
			// it is saved.
			final int degree = getImageRotation(cameraImagePath);
			final Bitmap realB = rotateBitmap(bitmap, degree);
			imageUrl = ImageUtils.saveBitmap(realB);
			// The rotated bitmap is recycled after saving to free its pixel memory at once.
			if (realB != null) {
				realB.recycle();
			}
			// Both are cleared so the next capture cannot reuse this photo.
			cameraUri = null;
			cameraImagePath = null;
			final Thread sendThread = new Thread(createSendTask());
			sendThread.start();
		} catch (final Exception e) {
			// Any failure is only logged, and no message is sent.
			Log.e("Exception", e.getMessage(), e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for all three request codes.
		if (resultCode == RESULT_OK) {
			if (requestCode == requestPickImage) {
				final Thread sendThread = new Thread(createSendTask());
				sendThread.start();
			} else if (requestCode == requestTakePhoto) {
				this.onCameraResult();
			} else if (requestCode == requestRecordVoice) {
				if (resultCode == RESULT_OK) {
					voiceUrl = data.getStringExtra("url");
					// The recorder returns its URL as "url" and its duration as "time"; a missing
					// duration reads as 0.
					voiceTime = data.getIntExtra("time", 0);
					final Thread sendThread = new Thread(createSendTask());
					sendThread.start();
				}
			}
		}
	}

	public void loadSelectedPic() {
		// With no picked path, the method returns and leaves imageUrl unchanged.
		if (TestPicActivity.getSelectedPaths().size() == 0) {
			return;
		}
		try {
			final String path = (String) TestPicActivity.getSelectedPaths().get(0);
			final int degree = getImageRotation(path);
			final Bitmap bitmap = ImageUtils.loadBitmap(path);
			final Bitmap realB = rotateBitmap(bitmap, degree);
			imageUrl = ImageUtils.saveBitmap(realB);
			if (realB != null) {
				realB.recycle();
			}
			// TestPicActivity's selection list is cleared so a later pick does not reuse this
			// path.
			TestPicActivity.getSelectedPaths().clear();
		} catch (final Exception e) {
		}
	}

	public Runnable createSendTask() {
		return new MutilSenderSendTask(this);
	}

	public void initViews() {
		msgEditText = (EditText) findViewById(R.id.editTextMsg);
		textCount = (TextView) findViewById(R.id.textViewCount);
		buttonSend = findViewById(R.id.buttonSend);
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setSelector(new ColorDrawable(0));
		gridAdapter = new MutilSenderUserInfoAdapter(this);
		// readContacts has already run in onCreate, so the grid gets the intent list, which may be
		// null.
		gridAdapter.setContacts(contacts);
		gridView.setAdapter(gridAdapter);
		layoutInsert = findViewById(R.id.layoutInsert);
		buttonInsert = findViewById(R.id.buttonInsert);
		insertToggleView = findViewById(R.id.viewInsert);
		buttonInsertPic = findViewById(R.id.buttonInsertPic);
		buttonUseCamera = findViewById(R.id.buttonUseCamera);
		buttonAddVoice = findViewById(R.id.buttonAddVoice);
	}
}
