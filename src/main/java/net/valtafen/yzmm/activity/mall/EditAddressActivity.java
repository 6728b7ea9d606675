/*
 * Form for adding a delivery address or editing an existing one. The mode comes from an intent
 * extra set by startAdd or startEdit, and edit mode fills the fields from the passed
 * UserAddressVo. Tapping the area text opens ChooseAreaActivity, and onActivityResult copies its
 * extras into the province, city and zone fields. Submit validates the form, writes it into
 * userAddress and sends either addUserAddress or updateUserAddress. onResponse passes the reply on
 * to dispatchMessage, which finishes with RESULT_OK on success or shows a dialog on failure.
 */
package net.valtafen.yzmm.activity.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.bean.req.AddUserAddressReqData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.UpdateUserAddressReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.vo.UserAddressVo;
import net.valtafen.yzmm.util.Validator;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;

/**
 *	新增或修改配送地址
 */
public class EditAddressActivity extends BaseActivity {

	/**
	 * All six codes are drawn in declaration order from the shared defaultValue counter, so they
	 * differ from each other and from ChooseAreaActivity.REQUEST_CHOOSE_AREA.
	 */
	public static final int REQUEST_ADD_ADDRESS = defaultValue++;
	public static final int REQUEST_EDIT_ADDRESS = defaultValue++;
	private static final int ACTION_ADD_OK = defaultValue++;
	private static final int ACTION_ADD_FAIL = defaultValue++;
	private static final int ACTION_UPDATE_OK = defaultValue++;
	private static final int ACTION_UPDATE_FAIL = defaultValue++;
	public static void startAdd(Activity a) {
		Intent intent = new Intent(a, EditAddressActivity.class);
		intent.putExtra("EXTRA_MYADDRESS_EDIT_TYPE", "EXTRA_MYADDRESS_EDIT_TYPE_ADD");
		a.startActivityForResult(intent, REQUEST_ADD_ADDRESS);
	}
	public static void startEdit(Activity a, UserAddressVo data) {
		Intent intent = new Intent(a, EditAddressActivity.class);
		intent.putExtra("EXTRA_MYADDRESS_EDIT_TYPE", "EXTRA_MYADDRESS_EDIT_TYPE_EDIT");
		// initData reads this back with getSerializableExtra, so the object must go in as a
		// Serializable.
		intent.putExtra("EXTRA_MYADDRESS_EDIT_OLDOBJ", data);
		a.startActivityForResult(intent, REQUEST_EDIT_ADDRESS);
	}


    private EditText contactsEdit;
    private EditText mobileEdit;
    private EditText addressEdit;
    private TextView areaText;
    private Button submitButton;

	/**
	 * Holds one of the two mode strings from the start methods; any other value makes initData
	 * close the screen.
	 */
	private String editType;

	/**
	 * In edit mode this is the object passed in, updated in place on submit so it keeps any fields
	 * the form doesn't show; in add mode it starts as a new empty object.
	 */
	private UserAddressVo userAddress;

	// 内部字段:
	private String provinceId;

	private String provinceName;

	private String cityId;

	private String cityName;

	private String zoneId;

	private String zoneName;

	/**
	 * Set from the chooser result; when true, zoneId and zoneName come back null.
	 */
	private boolean municipality;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_mall_edit_address);
		initViews();
		initListeners();
		initData();
	}

	public void initViews() {

		contactsEdit = (EditText) findViewById(R.id.editTextLinkMan);
		mobileEdit = (EditText) findViewById(R.id.editTextMobile);
		addressEdit = (EditText) findViewById(R.id.editTextAddress);
		areaText = (TextView) findViewById(R.id.textViewArea);
		submitButton = (Button) findViewById(R.id.buttonSubmit);
	}

	public void initListeners() {
		bindBackButton();
		areaText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	private void initData() {
		Intent intent = getIntent();
		editType = intent.getStringExtra("EXTRA_MYADDRESS_EDIT_TYPE");
		// finish() doesn't stop this method, so each failed check returns to skip the rest of the
		// setup.
		if (editType == null || "".equals(editType)) {
			sendNoticeMessage("没有找到操作信息");
			finish();
			return;
		}

		if ("EXTRA_MYADDRESS_EDIT_TYPE_EDIT".equals(editType)) {
			userAddress = (UserAddressVo) intent.getSerializableExtra("EXTRA_MYADDRESS_EDIT_OLDOBJ");
			if(userAddress == null) {
				sendNoticeMessage("没有找到修改的对象信息");
				finish();
				return;
			}

			this.contactsEdit.setText(userAddress.getContacts());
			mobileEdit.setText(userAddress.getMobile());
			addressEdit.setText(userAddress.getAddress());
			provinceId = userAddress.getProvinceId();
			provinceName = userAddress.getProvince();
			cityId = userAddress.getCityId();
			cityName = userAddress.getCity();
			zoneId = userAddress.getZoneId();
			zoneName = userAddress.getZone();
			// The zone is left out when null, so it isn't shown as the text "null": province "A",
			// city "B" and no zone give "AB".
			String areaString = userAddress.getProvince() + userAddress.getCity() + (userAddress.getZone() == null ? "" : userAddress.getZone());
			areaText.setText(areaString);
		}
		else if ("EXTRA_MYADDRESS_EDIT_TYPE_ADD".equals(editType)) {
			userAddress = new UserAddressVo();
			provinceId = null;
			cityId = null;
			zoneId = null;
			areaText.setText("请选择地址");
		}
		else {
			sendNoticeMessage("没有找到需要操作的对象信息");
			finish();
			return;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == areaText) {
			ChooseAreaActivity.start(this);
		}
		else if (v == submitButton) {
			// The checks run in order: address, contact, mobile, phone format, then province and
			// city. The first one that fails shows its notice and stops the submit.
			String address = getTrimmedText(addressEdit);
			String contacts = getTrimmedText(contactsEdit);
			String mobile = getTrimmedText(mobileEdit);

			if (StringUtils.isEmpty(address)) {
				sendNoticeMessage("请输入详细地址");
				return;
			}

			if (StringUtils.isEmpty(contacts)) {
				sendNoticeMessage("请输入联系人");
				return;
			}

			if (StringUtils.isEmpty(mobile)) {
				sendNoticeMessage("请输入联系电话");
				return;
			}

			// Format is checked only after the empty check, so an empty field gets the "请输入联系电话"
			// prompt instead.
			if (!Validator.isPhoneNumber(mobile)) {
				sendNoticeMessage("请输入正确的手机号码");
				return;
			}

			// The zone is not required, because a municipality choice returns no zone.
			if (StringUtils.isEmpty(provinceId) || StringUtils.isEmpty(cityId)) {
				sendNoticeMessage("请选择省市区域");
				return;
			}

			// The fields are written to userAddress only after every check has passed.
			userAddress.setAddress(address);
			userAddress.setContacts(contacts);
			userAddress.setMobile(mobile);
			userAddress.setProvinceId(provinceId);
			userAddress.setProvince(provinceName);
			userAddress.setCityId(cityId);
			userAddress.setCity(cityName);
			userAddress.setZoneId(zoneId);
			userAddress.setZone(zoneName);

			// editType, fixed in initData, decides whether an add or an update request is sent.
			if ("EXTRA_MYADDRESS_EDIT_TYPE_ADD".equals(editType)) {
				addAddress();
			}
			else if ("EXTRA_MYADDRESS_EDIT_TYPE_EDIT".equals(editType)) {
				updateAddress();
			}
		}
	}

	/**
	 * 新增收货地址
	 */
	private void addAddress() {
		AddUserAddressReqData data = new AddUserAddressReqData();
		data.setUserAddress(userAddress);
		BaseReq req = new BaseReq("addUserAddress", data);
	    RequestManager.getInstance().sendRequest(this, req, this);
	}
	
	/**
	 * 修改收货地址
	 */
	private void updateAddress() {
		UpdateUserAddressReqData data = new UpdateUserAddressReqData();
		data.setUserAddress(userAddress);
		BaseReq req = new BaseReq("updateUserAddress", data);
	    RequestManager.getInstance().sendRequest(this, req, this);
	}


	@Override
	public boolean onResponse(BaseResp data) {
		// Each request key maps to its own pair of OK and FAIL actions, so add and update replies
		// are handled apart.
		if("addUserAddress".equals(data.getKey())) {
			if (data.isOk())
				sendMessage(ACTION_ADD_OK, data);
			else
				sendMessage(ACTION_ADD_FAIL, data);
		}
		else if("updateUserAddress".equals(data.getKey())) {
			if (data.isOk())
				sendMessage(ACTION_UPDATE_OK, data);
			else
				sendMessage(ACTION_UPDATE_FAIL, data);
		}

		return false;
	}

	@Override
	public void dispatchMessage(int action, Object... params) {
		if (action == ACTION_ADD_OK) {
			sendNoticeMessage("新增地址成功");
			// The caller gets RESULT_OK with no data intent.
			setResult(Activity.RESULT_OK);
			finish();
		}
		else if (action == ACTION_UPDATE_OK) {
			sendNoticeMessage("修改地址成功");
			setResult(Activity.RESULT_OK);
			finish();
		}
		else if (action == ACTION_ADD_FAIL) {
			BaseResp  data = (BaseResp) params[0];
			// On failure the screen stays open with the server message in a dialog, so the user
			// can correct the form and submit again.
			new ConfirmDialog(this, "提示", data.getRespMsg(), "确定", null, null, null).show();
		}
		else if (action == ACTION_UPDATE_FAIL) {
			BaseResp  data = (BaseResp) params[0];
			new ConfirmDialog(this, "提示", data.getRespMsg(), "确定", null, null, null).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a RESULT_OK from the chooser changes the area, so backing out of it keeps the
		// previous choice.
		if (ChooseAreaActivity.REQUEST_CHOOSE_AREA == requestCode && resultCode == Activity.RESULT_OK) {
			sendNoticeMessage("选择成功");
			// All six values are overwritten, so picking a municipality clears any zone left over
			// from an earlier choice.
			provinceId = data.getStringExtra("RESULT_CHOOSEAREA_TYPE_PRIVID");
			provinceName = data.getStringExtra("RESULT_CHOOSEAREA_TYPE_PRIVNAME");
			cityId = data.getStringExtra("RESULT_CHOOSEAREA_TYPE_CITYID");
			cityName = data.getStringExtra("RESULT_CHOOSEAREA_TYPE_CITYNAME");
			zoneId = data.getStringExtra("RESULT_CHOOSEAREA_TYPE_ZONEID");
			zoneName = data.getStringExtra("RESULT_CHOOSEAREA_TYPE_ZONENAME");
			municipality = data.getBooleanExtra("RESULT_CHOOSEAREA_TYPE_MFLAG", false);

			String areaString = provinceName + cityName + (zoneName == null ? "" : zoneName);
			areaText.setText(areaString);

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

}
