/*
 * Provides one form for adding a teacher or editing an existing one, with optional class
 * assignment, sex choice, import from phone contacts and, in edit mode, deletion. The caller
 * passes classId, className and optionally a serialized teacher; a non-null teacher switches the
 * page into edit mode and triggers a detail query. Save, delete and detail requests all go through
 * RequestManager with this activity as the listener, and onResponse turns each reply into a
 * message that dispatchMessage then acts on. On a successful save or delete the activity finishes
 * with RESULT_OK or RESULT_DELETED so the caller can refresh its list.
 */
package net.valtafen.yzmm.activity.home.setting;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.AddTeacherInfoReqData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.DeleteTeacherReqData;
import net.valtafen.yzmm.bean.req.QueryTeacherDetailReqData;
import net.valtafen.yzmm.bean.req.UpdateTeacherInfoReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryTeacherDetailResp;
import net.valtafen.yzmm.bean.resp.QueryTeacherListResp;
import net.valtafen.yzmm.bean.vo.ClassBean;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.dialog.SelectDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.Validator;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 *添加老师页面
 * 
 */
public class AddTeacherActivity extends BaseActivity {
	/**
	 * Each request code takes the next value of the shared defaultValue counter by post-increment,
	 * so these six codes are distinct from one another.
	 */
	private static final int REQ_PICK_CONTACT = defaultValue++;
	private static final int REQ_DELETE_TEACHER = defaultValue++;
	private static final int REQ_ADD_TEACHER_INFO = defaultValue++;
	private static final int REQ_UPDATE_TEACHER_INFO = defaultValue++;
	private static final int REQ_QUERY_TEACHER_DETAIL = defaultValue++;
	private static final int REQ_QUERY_TEACHER_DETAIL_FAILED = defaultValue++;

	/**
	 * 老师性别
	 */
	private String sex = "1";

	/**
	 * Normalized to "0" when no class is passed in or the detail reply has none; "0" hides the
	 * class row and makes the title read as a principal rather than a teacher.
	 */
	private String classId;
	private String className;

	private View doorCardView;
	/**
	 * 保存按钮
	 */
	private View saveView;

	/**
	 * 删除老师按钮
	 */
	private View deleteButton;

	/**
	 * 导入通讯录按钮
	 */
	private View readContactButton;

	/**
	 * 班级选项
	 */
	private View classView;

	/**
	 * 选择性别--按钮男
	 */
	private View boyButton;

	/**
	 * 选择性别--按钮女
	 */
	private View girlButton;

	/**
	 * 班级名称
	 */
	private TextView classNameView;

	/**
	 * 老师姓名
	 */
	private EditText usernameEdit;

	/**
	 * 门口机卡号
	 */
	private EditText doorCardEdit;

	/**
	 * 电话号码
	 */
	EditText mobileEdit;

	/**
	 * 保存删除按钮
	 */
	private View bottomLayout;

	/**
	 * Non-null only in edit mode; it pre-fills the form before the detail query returns and
	 * supplies the name shown in the delete confirmation.
	 */
	private QueryTeacherListResp.Teacher teacher;

	/**
	 * Null in add mode; onClick, updateTitle and updateTeacher all branch on whether this is
	 * empty.
	 */
	private String teacherId;

	/**
	 * Any value other than "0", including an unexpected one, shows the boy button as checked.
	 */
	public void showSex() {
		// 设置性别
		if ("0".equals(sex)) {
			boyButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_no);
			girlButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_yes);
		} else {
			boyButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_yes);
			girlButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_no);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_add_teacher);
		bindViews();
		bindClickListeners();
		// 接收相关参数
		classId = getIntent().getStringExtra("classId");
		className = getIntent().getStringExtra("className");
		teacher = (QueryTeacherListResp.Teacher) getIntent().getSerializableExtra("teacher");
		// Edit mode: the delete/save bar is shown and the detail request is sent; the form is
		// still filled right away from the list entry below.
		if (teacher != null) {
			teacherId = teacher.getTeacherId() + "";
			bottomLayout.setVisibility(View.VISIBLE);
			showLoading(null, null);
			queryTeacherDetail();
		} else {
			bottomLayout.setVisibility(View.GONE);
		}
		fillFormFromTeacher();

		// This runs after the teacher is read so that updateTitle sees both teacherId and the
		// normalized classId.
		if (StringUtils.isEmpty(classId)) {
			classId = "0";
			classView.setVisibility(View.GONE);
		} else {
			classNameView.setText(className);
			classView.setVisibility(View.VISIBLE);
		}
		updateTitle();

	}

	/**
	 * 查询老师详细信息
	 */
	final void queryTeacherDetail() {
		// Add mode has no id to query, so nothing is sent.
		if (teacherId != null) {
			sendTextMessage(null, idSlot7);
			QueryTeacherDetailReqData reqData = new QueryTeacherDetailReqData();
			reqData.setTeacherId(teacherId);
			BaseReq req = new BaseReq("queryTeacherDetail", reqData);
			RequestManager.getInstance().sendRequest(this, req, this);
		}
	}

	/**
	 * 查询老师详细信息--END
	 */

	/**
	 * 设置已有老师详情信息
	 */
	public void fillFormFromTeacher() {
		if (teacher != null) {
			this.setEditText(usernameEdit, teacher.getUserName());
			this.setEditText(mobileEdit, teacher.getMobile());
			// Concatenation turns the numeric sex from the list entry into the "0"/"1" string that
			// showSex compares.
			this.sex = teacher.getSex() + "";
			showSex();
		}
	}

	public void bindViews() {
		doorCardView = findViewById(R.id.viewDoorCard);
		classView = findViewById(R.id.viewClass);
		saveView = findViewById(R.id.viewSave);
		boyButton = findViewById(R.id.buttonBoy);
		girlButton = findViewById(R.id.buttonGirl);
		classNameView = (TextView) findViewById(R.id.textViewClassName);
		// Starts with the app-wide class name; onCreate overwrites it with the passed className
		// when a classId is given.
		classNameView.setText(YzmmAppUtils.className);
		usernameEdit = (EditText) findViewById(R.id.edittextUsername);
		doorCardEdit = (EditText) findViewById(R.id.edittextDoorCard);
		mobileEdit = (EditText) findViewById(R.id.edittextMobile);
		bottomLayout = findViewById(R.id.layoutBottom);
		deleteButton = findViewById(R.id.buttonDelete);
		readContactButton = findViewById(R.id.buttonReadContact);
	}

	public void bindClickListeners() {
		bindBackButton();
		saveView.setOnClickListener(this);
		boyButton.setOnClickListener(this);
		girlButton.setOnClickListener(this);
		classView.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		readContactButton.setOnClickListener(this);
	}

	/**
	 * 编辑老师信息
	 */
	public void updateTeacher() {
		if (this.teacherId != null) {
			String username = getTrimmedText(usernameEdit);
			String mobile = getTrimmedText(mobileEdit);
			if (StringUtils.isEmpty(username)) {
				sendNoticeMessage("姓名不能为空");
				return;
			}
			// The phone check runs on the trimmed text; a failed check stops here before any
			// request is sent.
			if (!Validator.isPhoneNumber(mobile)) {
				sendNoticeMessage("请输入正确的11位手机号码");
				return;
			}

			sendTextMessage(null, idSlot7);

			username = username.trim();
			UpdateTeacherInfoReqData reqData = new UpdateTeacherInfoReqData();
			reqData.setClassId(classId);
			reqData.setUserName(username);
			reqData.setMobile(mobile);
			reqData.setSex(sex);
			reqData.setTeacherId(this.teacherId);

			// Unlike addTeacher, the update also carries teacherId and the door card number.
			reqData.setDeviceNo(getTrimmedText(doorCardEdit));

			BaseReq req = new BaseReq("updateTeacherInfo", reqData);
			RequestManager.getInstance().sendRequest(this, req, this);
		}
	}

	/**
	 * 编辑老师信息--END
	 */

	/**
	 * 添加老师
	 */
	public void addTeacher() {
		String username = getTrimmedText(usernameEdit);
		String mobile = getTrimmedText(mobileEdit);
		if (StringUtils.isEmpty(username)) {
			sendNoticeMessage("姓名不能为空");
			return;
		}
		if (!Validator.isPhoneNumber(mobile)) {
			sendNoticeMessage("请输入正确的11位手机号码");
			return;
		}
		sendTextMessage(null, idSlot7);

		username = username.trim();

		AddTeacherInfoReqData reqData = new AddTeacherInfoReqData();
		reqData.setClassId(classId);
		reqData.setUserName(username);
		reqData.setMobile(mobile);
		reqData.setSex(sex);

		BaseReq req = new BaseReq("addTeacherInfo", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);

	}

	/**
	 * 添加老师--END
	 */

	@Override
	public void onClick(View v) {
		if (v == saveView) {
			// The presence of a teacherId decides between creating and updating, so the same save
			// button serves both modes.
			if (StringUtils.isEmpty(this.teacherId)) {
				addTeacher();
			} else {
				updateTeacher();
			}
		} else if (v == boyButton) {
			sex = "1";
			showSex();
		} else if (v == girlButton) {
			sex = "0";
			showSex();
		} else if (v == classView) {
			openClassSelect(true);
		} else if (v == deleteButton) {
			confirmDelete();
		} else if (v == readContactButton) {
			// The pick result comes back to onActivityResult under REQ_PICK_CONTACT.
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, REQ_PICK_CONTACT);
		}
	}

	/**
	 * 删除老师
	 */
	public void deleteTeacher() {
		sendTextMessage(null, idSlot7);
		DeleteTeacherReqData reqData = new DeleteTeacherReqData();
		reqData.setTeacherId(this.teacherId);
		BaseReq req = new BaseReq("deleteTeacher", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	/**
	 * 删除老师--END
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A class chosen in the selector arrives as JSON under the "class" extra; the new classId
		// also changes the title, so updateTitle is called again.
		if (requestCode == REQ_SELECT_CLASS) {
			if (resultCode == RESULT_CLASS_SELECTED) {
				String jsonValue = data.getStringExtra("class");
				ClassBean classBean = JSON.parseObject(jsonValue,
						ClassBean.class);
				this.classId = classBean.getClassId();
				classNameView.setText(classBean.getClassName());
				updateTitle();
			}
		} else if (requestCode == REQ_PICK_CONTACT) {
			if (resultCode == RESULT_OK) {
				// 取得联系人名字
				ContentResolver reContentResolverol = getContentResolver();
				Uri contactData = data.getData();
				// Reads the display name and contact id from the first row of the picked contact;
				// the name is read but not written to the form here.
				@SuppressWarnings("deprecation")
				Cursor cursor = managedQuery(contactData, null, null, null,
						null);
				cursor.moveToFirst();
				String username = cursor.getString(cursor
						.getColumnIndex(PhoneLookup.DISPLAY_NAME));
				String phoneId = cursor.getString(cursor.getColumnIndex(
						ContactsContract.Contacts._ID));

				// 取得联系人号码
				Cursor phone = reContentResolverol.query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID
								+ " = ?", new String[] { phoneId }, null);

				ArrayList<String> mobileList = new ArrayList<String>();

				while (phone.moveToNext()) {
					String phone_number = phone
							.getString(phone
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

					String mobile = normalizePhone(phone_number);

					if (mobile != null && Validator.isPhoneNumber(mobile)) {
						mobileList.add(mobile);
					}

				}
				// The filtered list, possibly empty, decides whether a number is filled directly
				// or offered in a dialog.
				showPhoneChoice(mobileList);
			}
		}
	}

	/**
	 * 显示可用号码供选择
	 */
	public void showPhoneChoice(ArrayList<String> phoneList) {
		// An empty list leaves the mobile field unchanged; exactly one number is filled in
		// directly, and two or more are shown in a SelectDialog.
		if (phoneList != null && phoneList.size() > 0) {
			if (phoneList.size() == 1) {
				this.setEditText(mobileEdit, phoneList.get(0));
			} else {
				SelectDialog selectDialog = new SelectDialog(this, "选择号码",
						StringUtils.toStringArray(phoneList),
						new OptionSelectListener(this, phoneList));
				selectDialog.show();
			}
		}
	}

	/**
	 * 号码正规化--去横线空格等
	 */
	public String normalizePhone(String phone) {
		// Returns null for an empty input; otherwise removes every hyphen and space, e.g.
		// "123-4567 8901" becomes "12345678901".
		return StringUtils.isEmpty(phone) ? null : phone.replace("-", "").replace(
				" ", "");
	}

	/**
	 * 更新标题
	 */
	public void updateTitle() {
		// E.g. teacherId null and classId "0" gives "添加园长"; a set teacherId and classId "12" gives
		// "编辑老师".
		String action = StringUtils.isEmpty(teacherId) ? "添加" : "编辑";
		String teacherType = (StringUtils.isEmpty(classId) || "0".equals(classId)) ? "园长"
				: "老师";
		action += teacherType;
		this.setTitleText(action);
	}

	public void confirmDelete() {
		// Only edit mode has a teacher to delete; in add mode the button is also hidden because
		// bottomLayout is gone.
		if (teacher != null) {
			ConfirmDialog dialog = new ConfirmDialog(this, "提示", "确认删除["
					+ teacher.getUserName() + "]?", "删除",
					new OwnerClickListener(this), "取消",
					new NoOpClickListener(this));
			dialog.show();
		}
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// The waiting indicator is hidden before the key is checked, so it is cleared for any
		// reply.
		this.hideWaiting();
		if ("deleteTeacher".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(REQ_DELETE_TEACHER, resp);
			} else {
				sendNoticeMessage(resp.getRespMsg());
			}
		} else if ("addTeacherInfo".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(REQ_ADD_TEACHER_INFO, resp);
			} else {
				sendNoticeMessage(resp.getRespMsg());
			}
		} else if ("updateTeacherInfo".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(REQ_UPDATE_TEACHER_INFO, resp);
			} else {
				sendNoticeMessage(resp.getRespMsg());
			}
		} else if ("queryTeacherDetail".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(REQ_QUERY_TEACHER_DETAIL, resp);
			} else {
				sendMessage(REQ_QUERY_TEACHER_DETAIL_FAILED, resp);
			}
		}
		return false;
	}

	@Override
	public void dispatchMessage(int actionCode, Object... args) {
		// Add and update both finish with RESULT_OK; delete uses RESULT_DELETED so the caller can
		// tell them apart.
		if (actionCode == REQ_ADD_TEACHER_INFO) {
			this.setResult(RESULT_OK);
			this.finish();
		}
		if (actionCode == REQ_DELETE_TEACHER) {
			this.setResult(RESULT_DELETED);
			this.finish();
		} else if (actionCode == REQ_UPDATE_TEACHER_INFO) {
			this.setResult(RESULT_OK);
			this.finish();
		} else if (actionCode == REQ_QUERY_TEACHER_DETAIL) {
			// args[0] is the response that onResponse posted, cast to QueryTeacherDetailResp in
			// showTeacherDetail.
			showTeacherDetail(args[0]);
		} else if (actionCode == REQ_QUERY_TEACHER_DETAIL_FAILED) {
			BaseResp resp = (BaseResp) args[0];
			showLoadError(resp.getRespMsg(), new OwnerActionClickListener(this));
		}

	}

	/**
	 * 显示查询到的老师详情
	 */
	private void showTeacherDetail(Object detail) {
		// Server detail overwrites whatever fillFormFromTeacher put in from the list entry.
		QueryTeacherDetailResp result = (QueryTeacherDetailResp) detail;
		this.setEditText(usernameEdit, result.getUserName());
		this.setEditText(mobileEdit, result.getMobile());
		// The door card number is filled only when doorFlag is 1.
		if (result.getDoorFlag() == 1) {
			this.setEditText(doorCardEdit, result.getDeviceNo());
		}

		this.sex = result.getSex() + "";
		showSex();

		classId = result.getClassId();
		// Same normalization as onCreate: an empty or "0" class id hides the class row; otherwise
		// the row shows the className passed in by the caller.
		if (StringUtils.isEmpty(classId) || "0".equals(classId)) {
			classId = "0";
			classView.setVisibility(View.GONE);
		} else {
			classNameView.setText(className);
			classView.setVisibility(View.VISIBLE);
		}
		
		// doorFlag 0 hides the door card row; any other value shows it.
		if(result.getDoorFlag()==0){
			doorCardView.setVisibility(View.GONE);
		}else{
			doorCardView.setVisibility(View.VISIBLE);
		}
	}

}
