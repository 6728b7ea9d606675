/*
 * Edits one child's profile: name, guardian, guardian mobile, address, sex, birthday, enrollment
 * date, class and head image. The detail comes from the serializable extra "resp" or, failing
 * that, a queryChildDetailInfo request; showChildDetail copies it into the form and into the sex,
 * birthday, inSchoolTime and selectedClass fields, which pickers and buttons then change in place.
 * saveChildInfo sends these as changeChildInfo, and the screen finishes with RESULT_OK once the
 * server accepts them. A picked image starts AvatarUploadTask on a new thread; uploadHeadImg sends
 * changeChildHeadImg, whose success updates childDetail and the shown image. Replies reach
 * onResponse, which posts messages for dispatchMessage.
 */
package net.valtafen.yzmm.activity.baby;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.ChangeChildHeadImgData;
import net.valtafen.yzmm.bean.req.ChangeChildInfoData;
import net.valtafen.yzmm.bean.req.QueryChildDetailInfoReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryChildDetailInfoResp;
import net.valtafen.yzmm.bean.vo.ClassBean;
import net.valtafen.yzmm.dialog.SelectDialog;
import net.valtafen.yzmm.mutilimg.TestPicActivity;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class EditBabyDetailActivity extends BaseActivity implements
		OnClickListener, ResponseListener {
	private EditText usernameEdit;
	private EditText guardianEdit;
	private EditText guardianMobileEdit;
	private EditText addressEdit;
	/**
	 * Set from the intent extra or from the query reply; showChildDetail, refreshHeadImg and both
	 * date pickers do nothing while it is null.
	 */
	QueryChildDetailInfoResp childDetail;

	TextView birthdayText;
	private View birthdayRow;

	private Button girlButton;
	private Button boyButton;
	private ImageView headImage;
	private BitmapUtils bitmapUtils;
	private View changeHeadRow;
	String headImgUrl;
	TextView inSchoolDateText;
	private View inSchoolRow;
	/**
	 * Only "0", which checks the girl button, or "1", which checks the boy button, is ever stored
	 * here; saveChildInfo sends it unchanged.
	 */
	private String sex = "1";
	/**
	 * Dates are held as yyyyMMdd; these defaults stay when the loaded detail has an empty value,
	 * and the date pickers parse whatever is held here.
	 */
	String birthday = "20100101";
	String inSchoolTime = "20120101";
	private View saveButton;
	/**
	 * Set when showChildDetail finds the child's classId in the class list; while null,
	 * saveChildInfo sets no class id on the request data.
	 */
	ClassBean selectedClass;
	TextView classNameText;
	private View classLine;
	private View classRow;
	/**
	 * Message ids taken from the shared defaultValue counter, so they differ from other ids drawn
	 * from it.
	 */
	private static final int msgQueryDetailFailed = defaultValue++;
	private static final int msgHeadImgChanged = defaultValue++;

	/**
	 * Checks the name, copies the form fields and the sex, date and class fields into a
	 * ChangeChildInfoData and sends it under the key changeChildInfo; the reply is handled in
	 * onResponse.
	 */
	public void saveChildInfo(String childId) {
		ChangeChildInfoData data = new ChangeChildInfoData();
		String userName = getTrimmedText(usernameEdit).trim();
		// An empty name shows a notice and returns before any request is built or progress is
		// shown.
		if (StringUtils.isEmpty(userName)) {
			sendNoticeMessage("姓名不能为空");
			return;
		}
		data.setChildId(childId);
		data.setUserName(userName);
		// Student id and nickname are sent as empty strings on every save.
		data.setStudentId("");
		data.setNickName("");
		data.setSex(sex);
		data.setBirthday(birthday);
		data.setInSchoolTime(inSchoolTime);
		data.setAddress(getTrimmedText(addressEdit).trim());
		data.setGuardian(getTrimmedText(guardianEdit).trim());
		data.setGuardianMobile(getTrimmedText(guardianMobileEdit).trim());
		if (selectedClass != null) {
			data.setClassId(selectedClass.getClassId());
		}
		// Progress is shown before the request goes out; onResponse calls hideWaiting when any
		// reply arrives.
		sendTextMessage("正在修改信息", msgShowProgress);
		BaseReq req = new BaseReq("changeChildInfo",
				data);
		net.valtafen.yzmm.util.RequestManager.getInstance().sendRequest(this, req,
				this);
	}

	/**
	 * Copies childDetail into the form; while it is null nothing happens, as in onCreate when the
	 * detail still has to be queried.
	 */
	private void showChildDetail() {
		if (childDetail != null) {
			usernameEdit.setText(childDetail.getUserName());
			addressEdit.setText(childDetail.getAddress());

			guardianMobileEdit.setText(childDetail.getGuardianMobile());
			guardianEdit.setText(childDetail.getGuardian());

			// An empty birthday from the server keeps the current value, so on a first load the
			// text shows the 20100101 default through formatDotDate.
			if (!net.valtafen.yzmm.util.StringUtils.isEmpty(childDetail.getBirthday())) {
				birthday = childDetail.getBirthday();
			}
			birthdayText
					.setText(YzmmAppUtils.formatDotDate(birthday));

			if (!net.valtafen.yzmm.util.StringUtils.isEmpty(childDetail.getInSchoolTime())) {
				inSchoolTime = childDetail.getInSchoolTime();
			}
			inSchoolDateText.setText(YzmmAppUtils
					.formatDotDate(inSchoolTime));

			// Only "0" selects girl; null or any other value is stored as "1".
			if (childDetail.getSex() != null
					&& childDetail.getSex().equals("0")) {
				sex = "0";
			} else {
				sex = "1";
			}

			// The class row and its divider appear only when the class list has entries; otherwise
			// they keep their layout visibility and selectedClass stays as it was.
			if (childDetail.getClassList() != null
					&& childDetail.getClassList().size() > 0) {
				classLine.setVisibility(View.VISIBLE);
				classRow.setVisibility(View.VISIBLE);
				// Takes the first class whose id equals the child's classId; with no match no
				// class name is shown and selectedClass is left as it was.
				for (int i = 0; i < childDetail.getClassList().size(); i++) {
					if (childDetail.getClassList().get(i).getClassId()
							.equals(childDetail.getClassId())) {
						selectedClass = childDetail.getClassList().get(i);
						classNameText.setText(selectedClass.getClassName());
						break;
					}
				}
			}

			// Sex and head image are redrawn last, after the fields they read have been set.
			updateSexCheckbox();
			refreshHeadImg();
		}
	}

	/**
	 * Only a successful pick with requestPickImage is acted on; the task from createUploadTask
	 * runs on a new plain Thread, off the UI thread.
	 */
	@Override
	protected void onActivityResult(int req, int resultCode, Intent intent) {
		if (resultCode == RESULT_OK) {
			if (req == requestPickImage) {
				Runnable thread = createUploadTask();
				new Thread(thread).start();
			}
		}
	}

	/**
	 * Takes the first path chosen in TestPicActivity, reads its rotation, loads and rotates the
	 * bitmap, saves it and keeps the saved location in headImgUrl; with no selection it does
	 * nothing.
	 */
	public void processSelectedPic() {
		if (TestPicActivity.getSelectedPaths().size() != 0) {
			try {
				String oldPath = TestPicActivity.getSelectedPaths().get(0);
				int orientation = getImageRotation(oldPath);
				Bitmap bitmap = net.valtafen.yzmm.util.ImageUtils.loadBitmap(oldPath);
				bitmap = rotateBitmap(bitmap, orientation);
				// The bitmap is saved before it is recycled, since a recycled bitmap can no longer
				// be drawn or written.
				headImgUrl = net.valtafen.yzmm.util.ImageUtils.saveBitmap(bitmap);
				if (bitmap != null) {
					bitmap.recycle();
				}
				// Clearing the shared selection keeps the next pick from reusing this path; an
				// exception thrown earlier leaves the selection as it was.
				TestPicActivity.getSelectedPaths().clear();
			} catch (Exception e) {
			}
		}
	}

	public Runnable createUploadTask() {
		return new AvatarUploadTask(this);
	}

	public void uploadHeadImg() {
		if (!net.valtafen.yzmm.util.StringUtils.isEmpty(headImgUrl)) {
			// The suffix is appended to the stored field itself, so a saved location "x" becomes
			// "x_100x100!.jpg", and dispatchMessage later puts that value into childDetail.
			headImgUrl = headImgUrl + "_100x100!.jpg";
			ChangeChildHeadImgData data = new ChangeChildHeadImgData();
			// The child id sent here is the detail's userId, the same id onClick passes to
			// saveChildInfo.
			data.setChildId(childDetail.getUserId());
			data.setHeadImgUrl(headImgUrl);
			BaseReq req = new BaseReq(
					"changeChildHeadImg", data);
			net.valtafen.yzmm.util.RequestManager.getInstance().sendRequest(this, req,
					this);
		}
	}

	/**
	 * Shows the head image held in childDetail, with the default user icon while loading and when
	 * the load fails.
	 */
	public void refreshHeadImg() {
		if (childDetail != null) {
			bitmapUtils
					.display(headImage, childDetail.getHeadImg());
		}
	}

	/**
	 * Drives the two buttons as a pair of checkboxes: "0" checks girl and unchecks boy, and any
	 * other value does the reverse.
	 */
	public void updateSexCheckbox() {
		if ("0".equals(sex)) {
			boyButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_no);
			girlButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_yes);
		} else {
			boyButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_yes);
			girlButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_no);
		}
	}

	/**
	 * Opens a date picker seeded from the birthday field, and only once childDetail is loaded.
	 */
	public void showBirthdayPicker() {
		if (childDetail != null) {
			int _year = 2010;
			int _month = 1;
			int _day = 1;
			try {
				Calendar c = Calendar.getInstance();

				SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
				// A value that fails to parse leaves the 2010 defaults in place; a parsed date
				// replaces all three.
				Date date = format.parse(birthday);

				c.setTime(date);
				_year = c.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed
				// through unchanged.
				_month = c.get(Calendar.MONTH);
				_day = c.get(Calendar.DATE);
			} catch (Exception e) {
			}
			new DatePickerDialog(this, new BirthdayDateListener(this), _year,
					_month, _day).show();

		}
	}

	/**
	 * Follows the same steps as showBirthdayPicker but for inSchoolTime, with 2012 defaults and
	 * EnrollDateListener receiving the chosen date.
	 */
	public void showInSchoolPicker() {
		if (childDetail != null) {

			int _year = 2012;
			int _month = 1;
			int _day = 1;
			try {
				Calendar c = Calendar.getInstance();

				SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
				Date date = format.parse(inSchoolTime);

				c.setTime(date);
				_year = c.get(Calendar.YEAR);
				_month = c.get(Calendar.MONTH);
				_day = c.get(Calendar.DATE);
			} catch (Exception e) {
			}
			new DatePickerDialog(this, new EnrollDateListener(this), _year,
					_month, _day).show();

		}
	}

	/**
	 * Finds every view the form reads or writes; onCreate calls it before bindListeners and
	 * showChildDetail, which dereference these fields.
	 */
	public void bindViews() {
		saveButton = findViewById(R.id.viewSave);
		addressEdit = (EditText) findViewById(R.id.edittextAddress);
		guardianMobileEdit = (EditText) findViewById(R.id.edittextGuardianMobile);
		guardianEdit = (EditText) findViewById(R.id.edittextGuardian);
		usernameEdit = (EditText) findViewById(R.id.edittextUsername);
		inSchoolRow = findViewById(R.id.viewInSchoolDay);
		birthdayRow = findViewById(R.id.viewBirtday);
		birthdayText = (TextView) findViewById(R.id.textViewBirthday);
		inSchoolDateText = (TextView) findViewById(R.id.textViewInSchoolDay);
		girlButton = (Button) findViewById(R.id.buttonGirl);
		boyButton = (Button) findViewById(R.id.buttonBoy);
		headImage = (ImageView) findViewById(R.id.imageViewBabyHeadImg);
		changeHeadRow = findViewById(R.id.viewChangeHeadImg);
		classLine = findViewById(R.id.lineViewClassName);
		classNameText = (TextView) findViewById(R.id.textViewClassName);
		classRow = findViewById(R.id.viewClassName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_edit_baby_detail);

		// A detail passed in by the caller is used directly; otherwise a query starts, and
		// showChildDetail below does nothing until its reply arrives.
		childDetail = (QueryChildDetailInfoResp) getIntent()
				.getSerializableExtra("resp");
		if (childDetail == null) {
			queryChildDetail(YzmmAppUtils.childId);
		}

		bitmapUtils = new BitmapUtils(this,
				YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
		bindViews();
		bindListeners();
		showChildDetail();
	}

	/**
	 * Hides the waiting indicator for every reply, then branches on the request key; replies with
	 * other keys are ignored.
	 */
	@Override
	public boolean onResponse(BaseResp resp) {
		hideWaiting();
		if ("queryChildDetailInfo".equals(resp.getKey())) {
			if (resp.isOk()) {
				// The response travels with msgQueryDetailOk to dispatchMessage, which stores it
				// and refills the form.
				sendMessage(msgQueryDetailOk, resp);
			} else {
				sendMessage(msgQueryDetailFailed);
			}
		} else if ("changeChildInfo".equals(resp
				.getKey())) {
			if (resp.isOk()) {
				sendMessage(msgRequestOk, resp);
			} else {
				// A failed save shows the server's message and keeps the screen open for another
				// try.
				sendNoticeMessage(resp.getRespMsg());
			}
		} else if ("changeChildHeadImg".equals(resp
				.getKey())) {
			hideWaiting();
			if (resp.isOk()) {
				sendMessage(msgHeadImgChanged, resp);
			} else {
				sendNoticeMessage("更新头像失败");
			}
		}
		// Returns false for every key.
		return false;
	}

	/**
	 * Sends queryChildDetailInfo for the given child, scoped by the schoolId and classId held in
	 * YzmmAppUtils.
	 */
	public void queryChildDetail(String childId) {
		showLoading(null, null);
		QueryChildDetailInfoReqData data = new QueryChildDetailInfoReqData();
		data.setSchoolId(YzmmAppUtils.schoolId);
		data.setClassId(YzmmAppUtils.classId);
		data.setChildId(childId);
		BaseReq req = new BaseReq(
				"queryChildDetailInfo", data);
		net.valtafen.yzmm.util.RequestManager.getInstance().sendRequest(this, req,
				this);
	}

	/**
	 * The activity handles all seven clicks itself; onClick tells them apart by view identity.
	 */
	public void bindListeners() {
		bindBackButton();
		classRow.setOnClickListener(this);
		changeHeadRow.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		inSchoolRow.setOnClickListener(this);
		birthdayRow.setOnClickListener(this);
		boyButton.setOnClickListener(this);
		girlButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == birthdayRow) {
			showBirthdayPicker();
		} else if (v == inSchoolRow) {
			showInSchoolPicker();
		} else if (v == boyButton) {
			// The sex buttons only change the field and redraw the checkboxes; nothing is sent
			// until save.
			sex = "1";
			updateSexCheckbox();
		} else if (v == girlButton) {
			sex = "0";
			updateSexCheckbox();
		} else if (v == saveButton) {
			// Saves under the detail's userId, the same id uploadHeadImg sends.
			saveChildInfo(childDetail.getUserId());
		} else if (v == changeHeadRow) {
			onChangeHeadClick();
		} else if (v == classRow) {
			showClassPicker();
		}
	}

	/**
	 * Offers the class names in list order, so the index the dialog reports is the position in
	 * getClassList; with no classes no dialog opens.
	 */
	public void showClassPicker() {
		if (childDetail.getClassList() != null
				&& childDetail.getClassList().size() > 0) {
			String[] items = new String[childDetail.getClassList().size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = childDetail.getClassList().get(i).getClassName();
			}
			new SelectDialog(this, "选择班级", items, new ClassSelectListener(this)).show();
		}
	}

	public void openImagePicker() {
		Intent intent = new Intent(this, TestPicActivity.class);
		// The chosen image comes back to onActivityResult under requestPickImage.
		intent.putExtra("max", 1);
		startActivityForResult(intent, requestPickImage);
	}

	public void onChangeHeadClick() {
		openImagePicker();
	}

	@Override
	public void dispatchMessage(int msgId, Object... args) {
		if (msgQueryDetailOk == msgId) {
			// Replaces the detail with the queried one and refills the form.
			childDetail = (QueryChildDetailInfoResp) args[0];
			showChildDetail();
		} else if (msgQueryDetailFailed == msgId) {
			// A failed detail query shows the load-error view with a SelectUserCallback bound to
			// this activity.
			showLoadError(null, new SelectUserCallback(this));
		} else if (msgRequestOk == msgId) {
			// RESULT_OK tells the caller the save went through before this screen closes.
			setResult(RESULT_OK);
			finish();
		} else if (msgId == msgHeadImgChanged) {
			// headImgUrl already carries the suffix added in uploadHeadImg, so that value is
			// stored and displayed.
			childDetail.setHeadImg(headImgUrl);
			refreshHeadImg();
		}
	}

}
