/*
 * Shows one payment notice, loaded by the notifyId intent extra, and lets the parent go on to
 * submit payment information for it. onCreate sets up the image loader and the views, then sends
 * queryPayNotifyDetail. onResponse stores a successful reply in detail before it posts
 * msgLoadSucceeded, and dispatchMessage then fills the views from that field. Tapping the head
 * image opens it full size, and the commit button opens ParentPayInfoActivity only once detail has
 * loaded.
 */
package net.valtafen.yzmm.activity.pay.parent;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.ShowImageActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryPayNotifyDetailReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryPayNotifyDetailResp;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 家长端-缴费通知详情页
 */
public class PayNotifyDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	private ImageView headImageView;
	private TextView classNameView;
	private TextView childNameView;
	private TextView payAmountView;
	private TextView payExpTimeView;
	private TextView remarkView;
	private View commitButton;

	private BitmapUtils imageLoader;

	private QueryPayNotifyDetailResp detail;
	long notifyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_pay_notify_detail);
		// The default user icon is shown both while a head image loads and when loading it fails.
		imageLoader = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		imageLoader.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
		initViews();
		bindListeners();
		// A missing extra yields 0, which is still sent as the notice id.
		notifyId = getIntent().getLongExtra("notifyId", 0);
		loadDetail(notifyId);
	}

	/**
	 * 填充数据
	 */
	private void fillDetail() {
		if (detail == null) {
			return;
		}
		classNameView.setText(detail.getMobile() + "");
		childNameView.setText(detail.getUserName());
		payAmountView.setText(StringUtils.fenToYuan(detail.getPayAmount()) + "元");
		remarkView.setText(detail.getRemark() + "");
		// A zero expiry time means none is set; any other value is read as epoch milliseconds and
		// shown as a year-month-day date.
		if (detail.getPayExpTime() == 0) {
			payExpTimeView.setText("未设置");
		} else {
			payExpTimeView.setText(DateUtils.formatDate(new Date(detail.getPayExpTime()), "yyyy-MM-dd"));
		}
		// showHeadImage checks for null again and skips an empty image path, which keeps the
		// placeholder in place.
		showHeadImage();
	}

	/**
	 * 加载接口数据
	 */
	void loadDetail(long notifyId) {
		showLoading(null, null);
		// 创建请求数据
		QueryPayNotifyDetailReqData reqData = new QueryPayNotifyDetailReqData();
		// The long id is sent as a string.
		reqData.setNotifyId(notifyId + "");
		BaseReq req = new BaseReq("queryPayNotifyDetail", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	public void showHeadImage() {
		if (detail != null && !StringUtils.isEmpty(detail.getHeadImg())) {
			imageLoader.display(headImageView, detail.getHeadImg());
		}
	}

	public void initViews() {
		headImageView = (ImageView) findViewById(R.id.imageViewHeadImg);
		classNameView = (TextView) findViewById(R.id.textViewClassName);
		childNameView = (TextView) findViewById(R.id.textViewChildName);
		payAmountView = (TextView) findViewById(R.id.textViewPayAmount);
		payExpTimeView = (TextView) findViewById(R.id.textViewPayExpTime);
		remarkView = (TextView) findViewById(R.id.textViewRemark);
		commitButton = findViewById(R.id.buttonCommitPayInfo);
	}

	public void openPayInfo() {
		if (detail != null) {
			// The notice id is passed as a string, together with the head image path; a tap before
			// the detail loads does nothing.
			ParentPayInfoActivity.launch(this, notifyId + "", detail.getHeadImg());
		}
	}

	@Override
	public boolean onResponse(BaseResp baseResp) {
		hideWaiting();
		if (baseResp.getKey().equals("queryPayNotifyDetail")) {
			if (baseResp.isOk()) {
				// detail is set before the message is posted, because fillDetail reads this field
				// rather than a message parameter.
				detail = (QueryPayNotifyDetailResp) baseResp;
				sendMessage(msgLoadSucceeded);
			} else {
				// On failure the response is passed along, so dispatchMessage can show its message
				// text.
				sendMessage(msgLoadFailed, baseResp);
			}
		}
		return false;
	}

	public void bindListeners() {
		bindBackButton();
		headImageView.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == headImageView) {
			if (detail != null && !StringUtils.isEmpty(detail.getHeadImg())) {
				// The full-size viewer receives the path after stripImageSuffix is applied.
				ShowImageActivity.startSingle(this, YzmmAppUtils.stripImageSuffix(detail.getHeadImg()));
			}
		} else if (v == commitButton) {
			openPayInfo();
		}
	}

	@Override
	public void dispatchMessage(int command, Object... params) {
		if (msgLoadSucceeded == command) {
			fillDetail();
			hideLoading();
		} else if (msgLoadFailed == command) {
			BaseResp resp = (BaseResp) params[0];
			// The error view shows the server's message and handles taps with a
			// PayNotifyDetailClickListener built on this activity.
			showLoadError(resp.getRespMsg(), new PayNotifyDetailClickListener(this));
		}
	}
}
