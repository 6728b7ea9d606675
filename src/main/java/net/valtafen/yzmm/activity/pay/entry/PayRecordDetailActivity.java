/*
 * Shows one payment record and lets users of type zero pick an expiry date and commit the payment.
 * onCreate sends queryPayDetail for the recordId taken from the intent. onResponse keeps a
 * successful reply in payDetail and posts idSlot32, and dispatchMessage then fills the views
 * through showDetail. payDetail stays null until that reply succeeds, so the image click,
 * showHeadImage and commitPayInfo check it first.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.ShowImageActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.CommitPayInfoReqData;
import net.valtafen.yzmm.bean.req.ModifyPayInfoReqData;
import net.valtafen.yzmm.bean.req.QueryPayDetailReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryPayDetailResp;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.dialog.DateSelectDialog;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class PayRecordDetailActivity extends BaseActivity
		implements
			OnClickListener,
			ResponseListener {

	/**
	 * Taken from the "recordId" extra, or 0 if it is missing, and reused as payId by the query,
	 * commit and modify requests.
	 */
	long recordId;
	private BitmapUtils imageLoader;
	private ImageView headImage;
	private TextView classNameView;
	private TextView childNameView;
	private TextView payTimeView;
	private TextView payNameView;
	private TextView payAmountView;
	private TextView payExpTimeView;
	private TextView payUserNameView;
	private TextView remarkView;
	private TextView payUserMobileView;
	private View commitButton;
	private View setExpTimeView;

	/**
	 * A value of 0 means no new expiry was picked; refreshExpTimeView and commitPayInfo both read
	 * it that way.
	 */
	long newExpTime = 0;
	boolean expTimeEdited = false;

	private QueryPayDetailResp payDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_pay_record_detail);
		imageLoader = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		// The same default avatar is shown while the head image loads and when loading fails.
		imageLoader.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
		// bindListeners sets listeners on views that initViews looks up, so this order is
		// required.
		initViews();
		bindListeners();
		recordId = this.getIntent().getLongExtra("recordId", 0);
		loadDetail(recordId);
	}

	void loadDetail(long recordId) {
		showLoading(null, null);
		QueryPayDetailReqData queryPayDetailReqData = new QueryPayDetailReqData();
		queryPayDetailReqData.setPayId(recordId);
		BaseReq req = new BaseReq("queryPayDetail",
				queryPayDetailReqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public void dispatchMessage(int id, Object... args) {

		// slot 32: parse detail success
		if (idSlot32 == id) {
			showDetail();
			hideLoading();
			return;
		}

		// slot 30: detail data failed
		if (idSlot30 == id) {
			// onResponse attaches the failed reply, so the server's message text appears in the
			// error view.
			BaseResp baseResp = (BaseResp) args[0];
			showLoadError(baseResp.getRespMsg(), new PayRecordDetailReloadListener(this));
			return;
		}

	}

	private void showDetail() {

		if (payDetail != null) {

			// 班级
			classNameView.setText(payDetail.getClassName() + "");

			// 学生名
			childNameView.setText(payDetail.getChildName());

			// 缴费金额
			payAmountView.setText(StringUtils.formatAmount(payDetail.getPayAmount()) + "元");

			// 缴费名
			payNameView.setText(payDetail.getPayName() + "");

			// 家长电话
			payUserMobileView.setText(payDetail.getPayUserMobile() + "");

			// 家长名
			payUserNameView.setText(payDetail.getPayUserName() + "");

			// 备注
			remarkView.setText(payDetail.getRemark() + "");

			// 有效期限
			if (payDetail.getPayExpTime() == 0) {
				payExpTimeView.setText("未设置");
			} else {
				payExpTimeView.setText(DateUtils.formatDate(new Date(payDetail
						.getPayExpTime()), "yyyy-MM-dd"));
			}

			// 缴费时间
			if (payDetail.getPayTime() == 0) {
				payTimeView.setText("未知");
			} else {
				payTimeView.setText(DateUtils.formatDate(new Date(payDetail
						.getPayTime()), "yyyy-MM-dd"));
			}

			showHeadImage();
		}

	}

	public void showHeadImage() {

		// 头像
		if (payDetail != null && !StringUtils.isEmpty(payDetail.getHeadImg())) {
			imageLoader.display(headImage, payDetail.getHeadImg());
		}

	}

	public void initViews() {
		headImage = (ImageView) findViewById(R.id.imageViewHeadImg);
		classNameView = (TextView) findViewById(R.id.textViewClassName);
		childNameView = (TextView) findViewById(R.id.textViewChildName);
		payTimeView = (TextView) findViewById(R.id.textViewPayTime);
		payNameView = (TextView) findViewById(R.id.textViewPayName);
		payAmountView = (TextView) findViewById(R.id.textViewPayAmount);
		payExpTimeView = (TextView) findViewById(R.id.textViewPayExpTime);
		payUserNameView = (TextView) findViewById(R.id.textViewPayUserName);
		remarkView = (TextView) findViewById(R.id.textViewRemark);
		payUserMobileView = (TextView) findViewById(R.id.textViewPayUserMobile);
		commitButton = findViewById(R.id.buttonCommitPayInfo);
		setExpTimeView = findViewById(R.id.viewSetExpTime);
		// The commit button is shown only to type zero users. The picker and both requests check
		// the type again, since setExpTimeView stays clickable for everyone.
		if (this.isUserTypeZero()) {
			commitButton.setVisibility(View.VISIBLE);
		} else {
			commitButton.setVisibility(View.GONE);
		}
	}

	public void bindListeners() {
		bindBackButton();
		headImage.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		setExpTimeView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// photo
		if (v == headImage) {
			if (payDetail != null
					&& !StringUtils.isEmpty(payDetail.getHeadImg())) {
				// The full-screen viewer gets the URL passed through stripImageSuffix, not the one
				// shown in the header.
				String originalUrl = YzmmAppUtils.stripImageSuffix(payDetail.getHeadImg());
				ShowImageActivity.startSingle(this, originalUrl);
			}
			return;
		}

		// commit pay info
		if (v == commitButton) {
			commitPayInfo();
			return;
		}

		// exp time
		if (v == setExpTimeView) {
			showExpTimePicker();
			return;
		}

	}

	public void showExpTimePicker() {
		// Other user types get no dialog, so tapping the expiry row does nothing for them.
		if (isUserTypeZero()) {
			DateSelectDialog dialog = new DateSelectDialog(this,
					new PayRecordDetailDateListener(this));
			dialog.show();
		}
	}

	public void refreshExpTimeView() {
		// If nothing was picked, the text set by showDetail is left as it is.
		if (newExpTime != 0) {
			payExpTimeView.setText(DateUtils.formatDate(new Date(newExpTime),
					"yyyy-MM-dd"));
		}
	}

	public void modifyPayInfo() {
		if (isUserTypeZero()) {
			// The wait text is posted under idSlot7 before sending, and onResponse calls
			// hideWaiting once any reply arrives.
			sendTextMessage("请稍后", idSlot7);
			ModifyPayInfoReqData modifyPayInfoReqData = new ModifyPayInfoReqData();
			modifyPayInfoReqData.setPayId(recordId);
			modifyPayInfoReqData.setPayExpTime(newExpTime);
			BaseReq req = new BaseReq("modifyPayInfo",
					modifyPayInfoReqData);
			RequestManager.getInstance().sendRequest(this, req, this);
		}
	}

	public void commitPayInfo() {
		if (payDetail != null && isUserTypeZero()) {
			// An expiry is needed, either from the server record or newly picked. If both are 0, a
			// confirm dialog asks for one, and its cancel button has no listener. Otherwise the
			// request carries newExpTime, which is 0 when only the server value exists.
			if (payDetail.getPayExpTime() == 0 && newExpTime == 0) {
				ConfirmDialog dialog = new ConfirmDialog(this, "提示",
						"请先设置择本次缴费的有效时间", "设置", new PayRecordDetailClickListener(this), "取消", null);
				dialog.show();
			} else {
				sendTextMessage("请稍后", idSlot7);
				CommitPayInfoReqData commitPayInfoData = new CommitPayInfoReqData();
				commitPayInfoData.setPayId(recordId);
				commitPayInfoData.setPayExpTime(newExpTime);
				BaseReq req = new BaseReq("commitPayInfo",
						commitPayInfoData);
				RequestManager.getInstance().sendRequest(this, req, this);
			}
		}
	}

	@Override
	public boolean onResponse(BaseResp baseResp) {

		hideWaiting();

		// query detail
		if (baseResp.getKey().equals("queryPayDetail")) {
			if (baseResp.isOk()) {
				payDetail = (QueryPayDetailResp) baseResp;
				sendMessage(idSlot32);
			} else {
				sendMessage(idSlot30, baseResp);
			}
		}

		// commit pay info
		else if (baseResp.getKey().equals("commitPayInfo")) {
			// A successful commit changes nothing on screen here; only a failure posts the
			// server's message as a notice.
			if (!baseResp.isOk()) {
				sendNoticeMessage(baseResp.getRespMsg());
			}
		}

		// modify pay info (only expire time)
		else if (baseResp.getKey().equals("modifyPayInfo")) {
			if (!baseResp.isOk()) {
				sendNoticeMessage(baseResp.getRespMsg());
			}
		}

		return false;

	}

}
