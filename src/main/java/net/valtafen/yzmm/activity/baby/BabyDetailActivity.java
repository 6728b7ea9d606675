/*
 * Shows one child's profile (address, name, sex, birthday, guardian, entry date, head image) with
 * lists of parents and door cards. It lets the user edit or delete the child, add, rename, call or
 * delete parents, and bind or delete cards. Each action sends a BaseReq through RequestManager
 * with this activity as listener. onResponse matches the response key and forwards the result by
 * message code to dispatchMessage, which re-queries the detail after most changes so
 * showChildDetail redraws everything. childDetail is the shared state: it stays null until the
 * first query succeeds, and until then edit, add-parent, image and phone taps do nothing.
 */
package net.valtafen.yzmm.activity.baby;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.ShowImageActivity;
import net.valtafen.yzmm.activity.listener.SelectChildListActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BindDeviceData;
import net.valtafen.yzmm.bean.req.DeleteChildReqData;
import net.valtafen.yzmm.bean.req.DeleteDeviceInfoReqData;
import net.valtafen.yzmm.bean.req.DeleteParentReqData;
import net.valtafen.yzmm.bean.req.ModifyParentNameReqData;
import net.valtafen.yzmm.bean.req.QueryChildDetailInfoReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryChildDetailInfoResp;
import net.valtafen.yzmm.bean.resp.QueryChildDetailInfoResp.DeviceInfoBean;
import net.valtafen.yzmm.bean.resp.QueryChildDetailInfoResp.ParentBean;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.dialog.InputDialog;
import net.valtafen.yzmm.dialog.SelectDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 宝宝基本信息页面
 */
public class BabyDetailActivity extends BaseActivity implements OnClickListener, ResponseListener {
	private TextView addressView;
	private TextView babyNameView;
	private TextView sexView;
	private TextView birthdayView;
	private TextView guardianView;
	private TextView guardianPhoneView;
	private TextView interTimeView;
	private ImageView headImageView;
	private LinearLayout parentsLayout;
	private LinearLayout cardsLayout;
	private LayoutInflater layoutInflater;

	/**
	 * Created in onCreate and used for the child's head image and every parent head image, all
	 * with the default user icon while loading and on failure.
	 */
	BitmapUtils bitmapUtils;

	/**
	 * Comes from the "childId" intent extra, or from saved state. An add-parent result with a set
	 * childModifyFlag can replace it, and every later re-query uses it.
	 */
	String childId;
	/**
	 * Null until a queryChildDetailInfo response succeeds or saved state is restored. Most render
	 * and click paths check it first.
	 */
	private QueryChildDetailInfoResp childDetail;

	private View deleteChildButton;
	private View addCardButton;
	private View addParentButton;
	private View userInfoView;
	private View protecterPhoneView;
	private View editButton;
	private View cardsContainer;
	/**
	 * Remembers the last card number sent to bindDevice, so that a failed bind can reopen the
	 * input dialog with it filled in.
	 */
	private String pendingDeviceNo;
	/**
	 * Rebuilt by refreshParents; each view's tag holds that parent's head image URL, which
	 * loadParentImages reads back.
	 */
	private ArrayList<ImageView> parentImageViews;

	private String fileName;
	private Uri imageUri;
	/**
	 * Static, so every instance of this activity shares it. It is still written to and read from
	 * the instance state bundle.
	 */
	private static String cameraPath;

	/**
	 * Each defaultValue++ takes the next value in class initialisation order, so these request,
	 * result and message codes are distinct from each other.
	 */
	private static final int sendTextMessageSlot = defaultValue++;
	private static final int requestCodeAddParent = defaultValue++;
	private static final int requestCodeEditChild = defaultValue++;
	public static final int resultCodeChildUpdated = defaultValue++;
	/**
	 * Reuses the list screen's refresh code instead of taking a new value, so the caller that
	 * started this page can react to the deletion.
	 */
	public static final int resultCodeChildDeleted = SelectChildListActivity.RESULT_REFRESH;
	private static final int msgDeleteChildSuccess = defaultValue++;
	private static final int msgDeleteDeviceSuccess = defaultValue++;
	private static final int msgQueryChildSuccess = defaultValue++;
	private static final int msgQueryChildFailed = defaultValue++;
	private static final int msgParentChanged = defaultValue++;
	private static final int msgBindDeviceSuccess = defaultValue++;
	private static final int msgBindDeviceFailed = defaultValue++;

	/**
	 * Called only from onCreate when a bundle exists. Keys must match those written in
	 * onSaveInstanceState, or fields come back null.
	 */
	private void restoreState(Bundle savedInstanceState) {
		childDetail = (QueryChildDetailInfoResp) savedInstanceState.getSerializable("resp");
		childId = savedInstanceState.getString("childId");
		cameraPath = savedInstanceState.getString("cameraPath");
		imageUri = (Uri) savedInstanceState.getParcelable("uri");
		fileName = savedInstanceState.getString("fileName");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("resp", childDetail);
		outState.putString("childId", childId);
		outState.putString("cameraPath", cameraPath);
		outState.putParcelable("uri", imageUri);
		outState.putString("fileName", fileName);
	}

	/**
	 * Show dialog input cardNo
	 * 
	 * @param text
	 *            initial card number
	 */
	public void showCardNoDialog(String text) {
		// A null text (the add-card button) opens the dialog empty. A failed bind passes
		// pendingDeviceNo back here so the user can correct the number.
		new InputDialog(BabyDetailActivity.this, "请输入门禁卡号", text, new BabyDetailInputListener(this),
				true).show();
	}

	public void showInvalidCardDialog(final String cardNo) {
		// The confirm button's listener is given the rejected cardNo; the cancel button has no
		// listener.
		new ConfirmDialog(BabyDetailActivity.this, "提示", "卡号错误，请检查卡号后重新输入", "确认",
				new BabyDetailStringClickListener(this, cardNo), "取消", null).show();
	}

	/**
	 * @param deviceNo
	 *            door card number to bind to the child
	 */
	final void bindDevice(final String deviceNo) {
		// Must be stored before sending, because msgBindDeviceFailed reads it back after the
		// response.
		pendingDeviceNo = deviceNo;
		sendTextMessage(null, sendTextMessageSlot);
		BindDeviceData data = new BindDeviceData();
		data.setChildId(childId);
		data.setDeviceNo(deviceNo);
		data.setDeviceType("1"); // 门禁
		BaseReq req = new BaseReq("bindDevice", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	/** Display data on page */
	public void showChildDetail() {
		if (childDetail != null) {
			addressView.setText(childDetail.getAddress());
			babyNameView.setText(childDetail.getUserName());
			// A sex of "1" picks the gg icon. Any other value, null included, picks the mm icon.
			sexView.setBackgroundResource("1".equals(childDetail.getSex()) ? R.drawable.yzmm_sex_icon_gg
					: R.drawable.yzmm_sex_icon_mm);
			birthdayView.setText(YzmmAppUtils.formatDotDate(childDetail.getBirthday()));
			guardianView.setText(childDetail.getGuardian());
			// An empty guardian mobile hides the whole phone row. The tag set below is written
			// either way, and onClick dials whatever the tag holds.
			if (StringUtils.isEmpty(childDetail.getGuardianMobile())) {
				protecterPhoneView.setVisibility(View.GONE);
			} else {
				protecterPhoneView.setVisibility(View.VISIBLE);
				guardianPhoneView.setText(childDetail.getGuardianMobile());
			}
			// 监护人手机
			protecterPhoneView.setTag(childDetail.getGuardianMobile());
			interTimeView.setText(YzmmAppUtils.formatDotDate(childDetail.getInSchoolTime()));
			// refreshParents may show a dialog and return early, but that does not stop
			// refreshCards, which is a separate call.
			loadHeadImage();
			refreshParents();
			refreshCards();
		}
	}

	public void loadHeadImage() {
		if (childDetail != null) {
			bitmapUtils.display(headImageView, childDetail.getHeadImg());
		}
	}

	public void initViews() {
		deleteChildButton = findViewById(R.id.buttonDeleteChild);
		addParentButton = findViewById(R.id.buttonAddParent);
		// isUserTypeTwo comes from BaseActivity. Those users never see the delete-child button,
		// while the add-parent button is shown for everyone.
		if (isUserTypeTwo()) {
			deleteChildButton.setVisibility(View.GONE);
		} else {
			deleteChildButton.setVisibility(View.VISIBLE);
		}
		addParentButton.setVisibility(View.VISIBLE);
		protecterPhoneView = findViewById(R.id.viewProtecterPhone);
		userInfoView = findViewById(R.id.viewUserInfo);
		editButton = findViewById(R.id.buttonEdit);
		addressView = (TextView) findViewById(R.id.textViewAddress);
		babyNameView = (TextView) findViewById(R.id.textViewBabyName);
		sexView = (TextView) findViewById(R.id.textViewBabySex);
		birthdayView = (TextView) findViewById(R.id.textViewBirthDay);
		guardianView = (TextView) findViewById(R.id.textViewProtecter);
		guardianPhoneView = (TextView) findViewById(R.id.textViewProtecterPhone);
		interTimeView = (TextView) findViewById(R.id.textViewInterTime);
		headImageView = (ImageView) findViewById(R.id.imageViewBabyHeadImg);
		parentsLayout = (LinearLayout) findViewById(R.id.viewParent);
		cardsLayout = (LinearLayout) findViewById(R.id.viewCards);
		// cardsContainer is the whole card section, shown or hidden by doorFlag. cardsLayout holds
		// only the inflated card rows.
		cardsContainer = (LinearLayout) findViewById(R.id.layoutCards);
		addCardButton = findViewById(R.id.buttonAddCard);
	}

	public void goAddParent() {
		if (childDetail == null) {
			return;
		}
		Intent intent = new Intent(this, AddBabyParentInfoActivity.class);
		// Uses the id from the loaded detail, not the childId field. This requires childDetail to
		// be loaded, so like edit, nothing happens until it is.
		intent.putExtra("childId", childDetail.getUserId());
		intent.putExtra("childName", childDetail.getUserName());
		startActivityForResult(intent, requestCodeAddParent);
	}

	/** confirm delete child */
	public void confirmDeleteChild() {
		new ConfirmDialog(this, "提示", "确定删除该宝宝信息？", "确认", new BabyDetailUpdateClickListener(this), "取消",
				new BabyDetailBlankClickListener(this)).show();
	}

	/** confirm delete parent */
	public void confirmDeleteParent(QueryChildDetailInfoResp.ParentBean parentInfo) {
		new ConfirmDialog(this, "提示", "确定删除该家长信息？", "确认", new BabyDetailParentClickListener(this, parentInfo), "取消",
				new BabyDetailNoOpClickListener(this)).show();
	}

	/** confirm delete device */
	public void confirmDeleteDevice(final QueryChildDetailInfoResp.DeviceInfoBean deviceInfo) {
		new ConfirmDialog(this, "提示", "确定删除该门禁卡？", "确认", new BabyDetailDeviceClickListener(this, deviceInfo), "取消",
				new BabyDetailIdleClickListener(this)).show();
	}

	/**
	 * On success the modifyParentName response becomes msgParentChanged, which re-queries the
	 * detail rather than editing the row in place.
	 */
	public void modifyParentName(QueryChildDetailInfoResp.ParentBean parentInfo, String name) {
		sendTextMessage("请稍后", sendTextMessageSlot);
		ModifyParentNameReqData data = new ModifyParentNameReqData();
		data.setParentId(parentInfo.getParentId());
		data.setParentName(name);
		BaseReq req = new BaseReq("modifyParentName", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	/** send request for delete child */
	public void deleteChild() {
		sendTextMessage("请稍后", sendTextMessageSlot);
		DeleteChildReqData data = new DeleteChildReqData();
		// Uses the childId field, not childDetail, so this request can be sent before the detail
		// has loaded.
		data.setChildId(childId);
		BaseReq req = new BaseReq("deleteChild", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	/** Send request for delete device */
	public void deleteDevice(QueryChildDetailInfoResp.DeviceInfoBean deviceInfo) {
		sendTextMessage("请稍后", sendTextMessageSlot);
		DeleteDeviceInfoReqData data = new DeleteDeviceInfoReqData();
		// Only the device id is sent. A successful response re-queries the detail so the deleted
		// row disappears.
		data.setDeviceId(deviceInfo.getDeviceId());
		BaseReq req = new BaseReq("deleteDeviceInfo", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	/** Send request for delete parent */
	public void deleteParent(QueryChildDetailInfoResp.ParentBean parentInfo) {
		sendTextMessage("请稍后", sendTextMessageSlot);
		DeleteParentReqData data = new DeleteParentReqData();
		data.setParentId(parentInfo.getParentId());
		BaseReq req = new BaseReq("deleteParent", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	public void showRenameParentDialog(final QueryChildDetailInfoResp.ParentBean parentInfo) {
		new InputDialog(this, "请输入新名字", parentInfo.getParentName(), new RenameParentListener(this, parentInfo),
				true).show();
	}

	public void refreshCards() {
		if (childDetail != null) {
			// When doorFlag is false the section is hidden and the old rows are left untouched.
			if (childDetail.isDoorFlag()) {
				this.cardsContainer.setVisibility(View.VISIBLE);
				// Rows are rebuilt from scratch on each refresh; without this every re-query would
				// append duplicate cards.
				cardsLayout.removeAllViews();
				if (childDetail.getDeviceInfoList() != null && childDetail.getDeviceInfoList().size() != 0) {
					for (int i = 0; i < childDetail.getDeviceInfoList().size(); i++) {
						final DeviceInfoBean deviceInfo = (DeviceInfoBean) childDetail.getDeviceInfoList().get(i);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						View cardInfoView = layoutInflater.inflate(R.layout.yzmm_item_card_info, null);
						View viewCardInfoView = cardInfoView.findViewById(R.id.viewCardInfo);
						TextView textViewCardInfo = (TextView) cardInfoView.findViewById(R.id.textViewCardInfo);
						// A card with an empty number still gets a clickable row; only its info
						// view is hidden.
						if (StringUtils.isEmpty(deviceInfo.getDeviceNo())) {
							viewCardInfoView.setVisibility(View.GONE);
						} else {
							viewCardInfoView.setVisibility(View.VISIBLE);
							textViewCardInfo.setText(deviceInfo.getDeviceNo());
						}
						viewCardInfoView.setTag(deviceInfo);
						cardInfoView.setOnClickListener(new DeviceCardClickListener(deviceInfo));
						cardsLayout.addView(cardInfoView, params);
					}
				}
			} else {
				this.cardsContainer.setVisibility(View.GONE);
			}
		}
	}

	class DeviceCardClickListener implements OnClickListener {
		DeviceInfoBean deviceInfo;

		public DeviceCardClickListener(DeviceInfoBean deviceInfo) {
			super();
			this.deviceInfo = deviceInfo;
		}

		@Override
		public void onClick(View v) {
			// The single item means only pos 0 can come back, and it leads to the delete
			// confirmation.
			String[] itemList = new String[] { "删除门禁卡" };
			new SelectDialog(BabyDetailActivity.this, "操作", itemList, new DeviceCardSelectListener(this)).show();
		}
	}

	/** 门禁卡操作: 删除 */
	class DeviceCardSelectListener implements SelectDialog.ItemSelectListener {
		final DeviceCardClickListener owner;

		DeviceCardSelectListener(DeviceCardClickListener owner) {
			this.owner = owner;
		}

		@Override
		public void onItemSelected(int pos) {
			if (pos == 0) {
				confirmDeleteDevice(owner.deviceInfo);
			}
		}
	}

	public void refreshParents() {
		if (childDetail != null) {
			parentsLayout.removeAllViews();
			// With a null or empty list, a prompt to add a parent appears and the method returns.
			// The layout stays empty and parentImageViews keeps its previous list. This prompt
			// reappears on every refresh, for example after the last parent is deleted.
			if (childDetail.getParentsList() == null || childDetail.getParentsList().size() == 0) {
				new ConfirmDialog(this, "添加家长信息", "该孩子还没有家长信息，是否添加", "确认添加", new BabyDetailRefreshClickListener(this),
						"暂不添加", null).show();
				return;
			}
			parentImageViews = new ArrayList<ImageView>();
			for (int i = 0; i < childDetail.getParentsList().size(); i++) {
				final ParentBean parentInfo = (ParentBean) childDetail.getParentsList().get(i);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				View parentView = layoutInflater.inflate(R.layout.yzmm_item_parent_info, null);
				View viewMobile = parentView.findViewById(R.id.viewMobile);
				// 头像
				ImageView imageViewHeadImg = (ImageView) parentView.findViewById(R.id.imageViewHeadImg);
				// The URL is stored in the tag so that loadParentImages can display it again
				// without the ParentBean.
				imageViewHeadImg.setTag(parentInfo.getParentHeadImg());
				if (parentInfo.getParentHeadImg() != null) {
					bitmapUtils.display(imageViewHeadImg, parentInfo.getParentHeadImg());
				}
				parentImageViews.add(imageViewHeadImg);
				TextView textViewName = (TextView) parentView.findViewById(R.id.textViewName);
				// 没有名字的话隐藏显示
				if (StringUtils.isEmpty(parentInfo.getParentName())) {
					viewMobile.setVisibility(View.GONE);
				} else {
					viewMobile.setVisibility(View.VISIBLE);
					textViewName.setText(parentInfo.getParentName());
				}
				((TextView) parentView.findViewById(R.id.textViewMobile)).setText(parentInfo.getParentMobile());
				// The row is tagged with the parent's mobile, the same number ParentClickListener
				// offers to call.
				viewMobile.setTag(parentInfo.getParentMobile());
				parentView.setOnClickListener(new ParentClickListener(parentInfo));
				parentsLayout.addView(parentView, params);
			}
			loadParentImages();
		}
	}

	public void loadParentImages() {
		// Does nothing when no parent views were built. Otherwise it reloads each view from the
		// URL in its tag, including a null tag.
		if (parentImageViews != null && parentImageViews.size() != 0) {
			for (ImageView imageViewHeadImg : parentImageViews) {
				String parentHeadImg = (String) imageViewHeadImg.getTag();
				bitmapUtils.display(imageViewHeadImg, parentHeadImg);
			}
		}
	}

	class ParentClickListener implements OnClickListener {
		ParentBean parentInfo;

		public ParentClickListener(ParentBean parentInfo) {
			super();
			this.parentInfo = parentInfo;
		}

		@Override
		public void onClick(View v) {
			// The item order must match the pos checks in ParentSelectListener: 0 calls, 1
			// renames, 2 deletes.
			String[] itemList = new String[] { "呼叫 " + parentInfo.getParentMobile(), "修改家长名字", "删除该家长" };
			new SelectDialog(BabyDetailActivity.this, "操作", itemList, new ParentSelectListener(this)).show();
		}
	}

	/** 家长操作: 呼叫、修改名字、删除 */
	class ParentSelectListener implements SelectDialog.ItemSelectListener {
		final ParentClickListener owner;

		ParentSelectListener(ParentClickListener owner) {
			this.owner = owner;
		}

		@Override
		public void onItemSelected(int pos) {
			// Any other pos, such as a cancel, falls through with no action.
			if (pos == 0) {
				callPhone(owner.parentInfo.getParentMobile());
			} else if (pos == 1) {
				showRenameParentDialog(owner.parentInfo);
			} else if (pos == 2) {
				confirmDeleteParent(owner.parentInfo);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_yz_babyinfo_detail);
		layoutInflater = LayoutInflater.from(this);
		bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);

		// Views must be found before listeners are attached to them, and both must happen before
		// showChildDetail runs below.
		initViews();
		initListeners();

		// On recreation the saved detail is shown straight away and no request is sent. Only a
		// fresh start queries the server using the intent's childId.
		if (savedInstanceState != null) {
			restoreState(savedInstanceState);
			showChildDetail();
		} else {
			childId = getIntent().getStringExtra("childId");
			queryChildDetail(childId);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK from the edit page triggers a re-query. resultCodeChildUpdated is passed on to
		// this page's own caller instead.
		if (requestCode == requestCodeEditChild) {
			if (resultCode == RESULT_OK) {
				queryChildDetail(childId);
			} else if (resultCode == resultCodeChildUpdated) {
				setResult(resultCodeChildUpdated);
			}
		}

		if (requestCode == requestCodeAddParent && resultCode == RESULT_OK) {
			// Assumes data is not null whenever the add-parent page returns RESULT_OK.
			String msg = data.getStringExtra("respMsg");
			String childModifyFlag = data.getStringExtra("childModifyFlag");
			// A flag that is null, "" or "0" keeps the current childId. Any other value, for
			// example "1", switches to the childId the add-parent page returned before
			// re-querying.
			if (childModifyFlag != null && !"".equals(childModifyFlag) && !"0".equals(childModifyFlag)) {
				childId = data.getStringExtra("childId");
			}
			queryChildDetail(childId);
			// Only the confirm button is shown, and it has no listener; msg is the add-parent
			// page's respMsg.
			new ConfirmDialog(BabyDetailActivity.this, "提示", msg, "确定", null, null, null).show();
		}
	}

	@Override
	public boolean onResponse(BaseResp response) {
		// Every response goes through hideWaiting() before it is matched by key. A key that is not
		// listed is ignored, and false is always returned.
		hideWaiting();
		// Each branch turns a result into a message code for dispatchMessage or a notice. Only
		// deleteParent shows the server's own respMsg; the other failures show fixed text.
		if ("deleteChild".equals(response.getKey())) {
			if (response.isOk()) {
				// 删除成功
				sendMessage(msgDeleteChildSuccess, new Object[] { response });
			} else {
				sendNoticeMessage("删除失败");
			}
		} else if ("deleteDeviceInfo".equals(response.getKey())) {
			if (response.isOk()) {
				sendMessage(msgDeleteDeviceSuccess, new Object[] { response });
			} else {
				sendNoticeMessage("删除失败");
			}
		} else if ("queryChildDetailInfo".equals(response.getKey())) {
			if (response.isOk()) {
				sendMessage(msgQueryChildSuccess, new Object[] { response });
			} else {
				sendMessage(msgQueryChildFailed, new Object[0]);
			}
		} else if ("changeChildHeadImg".equals(response.getKey())) {
			if (response.isOk()) {
				sendMessage(msgChangeHeadImgSuccess, new Object[] { response });
			} else {
				sendNoticeMessage("更新头像失败");
			}
		} else if ("deleteParent".equals(response.getKey())) {
			if (response.isOk()) {
				sendMessage(msgParentChanged, new Object[0]);
			} else {
				sendNoticeMessage(response.getRespMsg());
			}
		} else if ("modifyParentName".equals(response.getKey())) {
			if (response.isOk()) {
				sendMessage(msgParentChanged, new Object[0]);
			} else {
				sendNoticeMessage("修改失败");
			}
		} else if ("bindDevice".equals(response.getKey())) {
			if (response.isOk()) {
				sendMessage(msgBindDeviceSuccess, new Object[0]);
			} else {
				// A failed bind both shows a notice and queues msgBindDeviceFailed, which reopens
				// the card dialog.
				sendNoticeMessage("绑定失败");
				sendMessage(msgBindDeviceFailed, new Object[0]);
			}
		}
		return false;
	}

	public void queryChildDetail(String childId) {
		// Uses showLoading rather than the sendTextMessage used by other requests. On failure,
		// dispatchMessage replaces it with showLoadError.
		showLoading(null, null);
		QueryChildDetailInfoReqData data = new QueryChildDetailInfoReqData();
		data.setSchoolId(YzmmAppUtils.schoolId);
		// The class id sent is the cached one held in YzmmAppUtils.
		data.setClassId(YzmmAppUtils.classId);
		data.setChildId(childId);
		BaseReq req = new BaseReq("queryChildDetailInfo", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	public void initListeners() {
		bindBackButton();
		deleteChildButton.setOnClickListener(this);
		addParentButton.setOnClickListener(this);
		addCardButton.setOnClickListener(this);
		userInfoView.setOnClickListener(this);
		editButton.setOnClickListener(this);
		protecterPhoneView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity with the fields set in initViews.
		if (deleteChildButton == v) {
			confirmDeleteChild();
		} else if (addParentButton == v) {
			goAddParent();
		} else if (addCardButton == v) {
			showCardNoDialog(null);
		} else if (editButton == v) {
			if (childDetail != null) {
				Intent intent = new Intent(this, EditBabyDetailActivity.class);
				intent.putExtra("resp", childDetail);
				startActivityForResult(intent, requestCodeEditChild);
			}
		} else if (v == userInfoView) {
			if (childDetail != null) {
				// The viewer opens only when the stripped head image is not null, and then with a
				// single-image list.
				String headImg = YzmmAppUtils.stripImageSuffix(childDetail.getHeadImg());
				if (headImg != null) {
					ArrayList<String> imageList = new ArrayList<String>();
					imageList.add(YzmmAppUtils.stripImageSuffix(headImg));
					ShowImageActivity.startFromFirst(this, imageList, null);
				}
			}
		} else if (v == protecterPhoneView) {
			if (childDetail != null) {
				// Dials the mobile stored in the tag by showChildDetail.
				callPhone((String) v.getTag());
			}
		}
	}

	@Override
	public void dispatchMessage(int what, Object... obj) {
		if (what == msgQueryChildSuccess) {
			// The response object itself is the detail, so obj[0] is cast straight to
			// QueryChildDetailInfoResp.
			childDetail = (QueryChildDetailInfoResp) obj[0];
			showChildDetail();
			hideLoading();
			Intent data = new Intent();
			data.putExtra("resp", childDetail);
			// Each successful load is returned to the caller with the latest detail, so the caller
			// gets fresh data even if nothing was changed.
			setResult(RESULT_OK, data);
		} else if (what == msgQueryChildFailed) { // 加载失败
			// Shows the error state with a listener for the user's next step; the detail stays as
			// it was, possibly null.
			showLoadError(null, new BabyDetailHeadImgClickListener(this));
		} else if (what == msgChangeHeadImgSuccess) {
			// Only the head image field is replaced with fileName locally and redrawn; no re-query
			// is sent.
			childDetail.setHeadImg(fileName);
			loadHeadImage();
		} else if (what == msgParentChanged) {
			// A changed parent, bound card or deleted card all lead to the same full re-query by
			// childId.
			queryChildDetail(childId);
		} else if (what == msgBindDeviceSuccess) {
			queryChildDetail(childId);
		} else if (what == msgDeleteDeviceSuccess) {
			queryChildDetail(childId);
		} else if (what == msgBindDeviceFailed) {
			// 通过消息的方式弹出提示
			showCardNoDialog(pendingDeviceNo);
		} else if (what == msgDeleteChildSuccess) {
			// 关闭页面
			setResult(resultCodeChildDeleted);
			// The deletion result code is set before finish so the calling screen receives it when
			// this page closes.
			finish();
		}
	}
}
