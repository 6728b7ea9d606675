/*
 * Edits the signed-in user's nickname, sex and head image, starting from the global values in
 * YzmmAppUtils. Save validates the nickname and sends "updateUserInfo". On success the globals are
 * updated and persisted through SavePrefs, and the page finishes with RESULT_OK. Changing the
 * image opens TestPicActivity for one picture. On return, a thread runs UploadRunnable, which
 * rotates and re-saves the file and uploads it; UploadResultCallback then calls uploadHeadImg to
 * send "changeHeadImg". The success messages reach dispatchMessage through sendMessage.
 */
package net.valtafen.yzmm.activity.acc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.req.ChangeHeadImgData;
import net.valtafen.yzmm.bean.req.UpdateUserInfoData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.mutilimg.TestPicActivity;
import net.valtafen.yzmm.util.ImageUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 编辑个人信息
 */
public class EditAccUserinfoActivity extends BaseActivity implements OnClickListener,
		ResponseListener {
	private View saveView;
	/** 昵称*/
	private EditText nicknameEdit;
	/** 性别 1:男 0:女*/
	private int sex = YzmmAppUtils.sex;
	private Button boyButton;
	private Button girlButton;
	private ImageView babyHeadImage;
	private View changeHeadView;
	/** 新头像的路径*/
	String newHeadImgUrl;
	private BitmapUtils bitmapUtils;
	/** 待修改的数据*/
	UpdateUserInfoData updateData;
	
	/**
	 * Remembers the validated nickname so the success branch of dispatchMessage can store it
	 * globally.
	 */
	private String nickname;

	/**
	 * Each static initializer takes the next value of the shared defaultValue counter in
	 * declaration order, so these three ids differ from one another.
	 */
	private static final int requestPickImageNew = defaultValue++;
	private static final int msgChangeHeadImgOk = defaultValue++;
	private static final int msgUpdateUserInfoOk = defaultValue++;

	public void updateUserInfo() {
		updateData = new UpdateUserInfoData();
		// Empty input, or input of only spaces, is rejected with a notice and no request is sent.
		this.nickname = this.getTrimmedText(nicknameEdit).trim();
		if (StringUtils.isEmpty(this.nickname)) {
			this.sendNoticeMessage("昵称不能为空");
			return;
		} else {
			updateData.setNickName(this.nickname);
		}

		// Sex goes to the server as the string "1" or "0".
		updateData.setSex(sex + "");
		this.sendTextMessage("正在修改信息", msgProgress);
		BaseReq req = new BaseReq("updateUserInfo", updateData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	private void fillData() {
		nicknameEdit.setText(YzmmAppUtils.accNickName);

		// Only 0 means female; any other global value, such as -1, is shown and kept as male.
		if (YzmmAppUtils.sex == 0) {
			sex = 0;
		} else {
			sex = 1;
		}
		updateSexCheckbox();
		showHeadImg();
	}

	/**
	 * Shows the loading cover and sends "queryUserInfo" with an empty body, with this activity as
	 * the listener.
	 */
	final void queryUserInfo() {
		this.showLoading(null, null);
		BaseReq req = new BaseReq("queryUserInfo", new BaseReqData());
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both request codes start the same upload thread, but only when the picker returned
		// RESULT_OK. launchPicker uses requestPickImage.
		if (resultCode == RESULT_OK) {
			if (requestCode == this.requestPickImage) { // 多图上传
				new Thread(this.getUploadRunnable()).start();
			} else if (requestCode == this.requestPickImageNew) {
				new Thread(this.getUploadRunnable()).start();
			}
		}
	}

	/**
	 * 处理选取的图片
	 */
	public void processSelectedPic() {
		// Runs on the upload thread. Only the first selected path is used. The picture is decoded,
		// rotated by its stored rotation and saved as a new file, whose path becomes
		// newHeadImgUrl. The static selection is cleared so the next pick starts empty. If nothing
		// is selected, newHeadImgUrl is left as it was.
		if (TestPicActivity.getSelectedPaths().size() != 0) {
			try {
				String url = (String) TestPicActivity.getSelectedPaths().get(0);
				
				int angle = this.getImageRotation(url);
				Bitmap bitmap = ImageUtils.decodeFile(url);
				bitmap = this.rotateBitmap(bitmap, angle);
				newHeadImgUrl = ImageUtils.saveBitmap(bitmap);
				if (bitmap != null) {
					bitmap.recycle();
				}
				TestPicActivity.getSelectedPaths().clear();
			} catch (Exception e) {
				
			}
		}
	}

	/**
	 * 取得线程体
	 * 
	 * @return
	 */
	public Runnable getUploadRunnable() {
		return new UploadRunnable(this); 
	}

	/**
	 * 上传头像
	 * 
	 */
	public void uploadHeadImg() {
		// Does nothing without an uploaded URL. Otherwise the URL is turned into its thumbnail
		// form before being sent, and that form is what dispatchMessage later stores.
		if (!StringUtils.isEmpty(newHeadImgUrl)) {
			newHeadImgUrl = YzmmAppUtils.toThumbnailUrl(newHeadImgUrl);
			ChangeHeadImgData data = new ChangeHeadImgData();
			data.setHeadImgUrl(newHeadImgUrl);
			BaseReq req = new BaseReq("changeHeadImg", data);
			RequestManager.getInstance().sendRequest(this, req, this);
		}
	}

	/**
	 * 显示头像
	 */
	public void showHeadImg() {
		bitmapUtils.display(this.babyHeadImage, YzmmAppUtils.accHeadImg);
	}

	/**
	 * 显示性别
	 */
	public void updateSexCheckbox() {
		// The two buttons act as a radio pair: sex 0 checks the girl button, and any other value
		// checks the boy button.
		if (this.sex == 0) {
			boyButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_no);
			girlButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_yes);
		} else {
			boyButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_yes);
			girlButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_no);
		}
	}

	public void initViews() {
		this.saveView = findViewById(R.id.viewSave);
		this.nicknameEdit = (EditText) findViewById(R.id.edittextNickname);
		this.girlButton = (Button) this.findViewById(R.id.buttonGirl);
		this.boyButton = (Button) this.findViewById(R.id.buttonBoy);
		this.babyHeadImage = (ImageView) this.findViewById(R.id.imageViewBabyHeadImg);
		changeHeadView = findViewById(R.id.viewChangeHeadImg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.yzmm_activity_edit_acc_userinfo);
		this.bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
		this.initViews();
		this.initListeners();
		this.fillData();
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		hideWaiting();
		// hideWaiting runs twice on this path: once for every response and again here.
		if ("changeHeadImg".equals(resp.getKey())) { // 更新头像
			hideWaiting();
			// A failed head image change only shows a notice; newHeadImgUrl keeps the unsent value
			// and the globals are untouched.
			if (resp.isOk()) {
				this.sendMessage(msgChangeHeadImgOk, resp);
			} else {
				this.sendNoticeMessage("更新头像失败");
			}
		} else if ("updateUserInfo".equals(resp.getKey())) {
			if (resp.isOk()) {
				this.sendMessage(msgUpdateUserInfoOk, resp);
			} else {
				// A failed profile update shows the server's message, and the page stays open for
				// another try.
				this.sendNoticeMessage(resp.getRespMsg());
			}
		}
		return false;
	}

	public void initListeners() {
		this.bindBackButton();
		this.changeHeadView.setOnClickListener(this);
		this.saveView.setOnClickListener(this);
		this.boyButton.setOnClickListener(this);
		this.girlButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == this.boyButton) {
			// Picking a sex only changes local state and the checkboxes; nothing is sent until
			// save.
			this.sex = 1;
			updateSexCheckbox();
		} else if (v == this.girlButton) {
			this.sex = 0;
			updateSexCheckbox();
		} else if (v == this.saveView) {
			this.updateUserInfo();
		} else if (v == this.changeHeadView) {
			this.openPicker();
		}
	}

	/**
	 * 打开选择器
	 */
	public void openPicker() {
		launchPicker();
	}

	/**
	 * 启动选择器
	 */
	public void launchPicker() {
		Intent intent = new Intent(this, TestPicActivity.class);
		intent.putExtra("max", 1);
		// The picker is limited to one picture through the "max" extra.
		startActivityForResult(intent, requestPickImage);
	}

	@Override
	public void dispatchMessage(int msgId, Object... data) {
		if (this.msgLoadSuccess == msgId) {
			this.fillData();
			this.hideLoading();
		} else if (this.msgLoadFailed == msgId) {
			this.showLoadError(null, new EditAccUserinfoClickListener(this));
		} else if (msgId == this.msgChangeHeadImgOk) {
			// The new head image is written to the global, saved through saveHeadImg and
			// SavePrefs, and shown again. RESULT_OK is set but the page stays open.
			YzmmAppUtils.accHeadImg = this.newHeadImgUrl;
			this.saveHeadImg(this, YzmmAppUtils.accHeadImg);
			SavePrefs.saveGlobalData(this);
			this.showHeadImg();
			this.setResult(RESULT_OK);
		} else if (msgId == msgUpdateUserInfoOk) { // 昵称和性别修改成功
			// The globals are updated from the fields validated in updateUserInfo, then saved, and
			// the page closes.
			YzmmAppUtils.sex = sex;
			YzmmAppUtils.accNickName = nickname;
			SavePrefs.saveGlobalData(this);
			setResult(RESULT_OK);
			finish();
		}
	}
}
