/*
 * Shows one child's payment summary and links to that child's payment actions. The child id comes
 * from the intent in onCreate, and every onResume sends queryChildHome, so the page reloads each
 * time it comes back to the front. onResponse keeps the reply in homeResp and posts a message;
 * dispatchMessage then runs refreshView and hides the loading view, or shows a load error with a
 * retry listener. The buttons open the head image, AddRecordActivity and PayRecordListActivity,
 * while the notify button only shows a notice.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.content.Intent;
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
import net.valtafen.yzmm.bean.req.QueryChildHomeReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryChildHomeResp;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class PayChildHomeActivity extends BaseActivity implements OnClickListener, ResponseListener {
	private ImageView headImageView;
	private BitmapUtils imageLoader;
	private TextView classNameView;
	private TextView childNameView;
	private QueryChildHomeResp homeResp;
	private TextView payTimeView;
	private TextView payAmountView;
	private TextView payExpTimeView;
	private TextView totalPayAmountView;
	private TextView overTimeView;
	private View queryRecordView;
	private View addRecordView;
	private View sendNotifyView;
	String childId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_pay_y_childhome);
		// Loads head images using the shared cache directory and shows the default user icon both
		// while loading and when a load fails.
		imageLoader = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		imageLoader.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);

		findViews();
		bindListeners();
		// Read after the views are bound but before onResume, which always follows onCreate and
		// uses it for the first load.
		childId = getIntent().getStringExtra("childId");
		
	}

	public void bindListeners() {
		bindBackButton();
		headImageView.setOnClickListener(this);
		sendNotifyView.setOnClickListener(this);
		addRecordView.setOnClickListener(this);
		queryRecordView.setOnClickListener(this);
	}

	@Override
	public void dispatchMessage(int what, Object... o) {
		if (idSlot32 == what) {
			refreshView();
			hideLoading();
		} else if (idSlot30 == what) {
			showLoadError(((BaseResp)o[0]).getRespMsg(),new ChildHomeClickListener(this) );
		}
	}

	public void findViews() {
		headImageView = (ImageView) findViewById(R.id.imageViewHeadImg);
		classNameView = (TextView) findViewById(R.id.textViewClassName);
		childNameView = (TextView) findViewById(R.id.textViewChildName);
		payTimeView = (TextView) findViewById(R.id.textViewPayTime);
		payAmountView = (TextView) findViewById(R.id.textViewPayAmount);
		payExpTimeView = (TextView) findViewById(R.id.textViewPayExpTime);
		totalPayAmountView = (TextView) findViewById(R.id.textViewTotalPayAmount);
		overTimeView = (TextView) findViewById(R.id.textViewOverTime);
		queryRecordView = (View) findViewById(R.id.viewQueryPayRecord);
		addRecordView = (View) findViewById(R.id.viewAddPayRecord);
		sendNotifyView = (View) findViewById(R.id.viewSendPayNotify);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onClick(View v) {
		if (v == headImageView) {
			if (homeResp != null && !StringUtils.isBlank(homeResp.getChildName())) {
				// Opens the full image, with its suffix removed by stripImageSuffix, only once the
				// home has loaded with a non-blank child name.
				ShowImageActivity.startSingle(this, YzmmAppUtils.stripImageSuffix(homeResp.getHeadImg()));
			}
		} else if (v == sendNotifyView) {
			sendNoticeMessage("发送缴费通知");
		}
		// 添加缴费记录
		else if (v == addRecordView) {
			if (homeResp != null) {
				// The child id is turned into text by concatenation before it is passed.
				AddRecordActivity.start(this,homeResp.getChildId()+"",homeResp.getChildName()
						,homeResp.getClassName(),homeResp.getHeadImg());
			}
		}
		// 查询缴费记录
		else if (v == queryRecordView) {
			// Uses the child id from the intent, so this works even before the home has loaded.
			Intent i = new Intent(this,PayRecordListActivity.class);
			i.putExtra("childId", this.childId);
			startActivity(i);
		}
	}
	/*
	 * 子女页
	 */
	@Override
	public boolean onResponse(BaseResp baseResp) {
		hideWaiting();
		if (baseResp.getKey().equals("queryChildHome")) {
			if (baseResp.isOk()) {
				homeResp = (QueryChildHomeResp) baseResp;
				sendMessage(idSlot32);
			} else {
				sendMessage(idSlot30, baseResp);
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadHome(childId);
	}

	void loadHome(String childId) {
		// The loading view is hidden in dispatchMessage after refreshView, or replaced by the load
		// error.
		showLoading(null, null);
		QueryChildHomeReqData reqData = new QueryChildHomeReqData();
		reqData.setChildId(childId);
		BaseReq request = new BaseReq("queryChildHome", reqData);
		RequestManager.getInstance().sendRequest(this, request, PayChildHomeActivity.this);
	}

	public void loadHeadImage() {
		if (homeResp != null && !StringUtils.isBlank(homeResp.getHeadImg())) {
			imageLoader.display(headImageView, homeResp.getHeadImg());
		}
	}

	private void refreshView() {
		if (homeResp != null) {
			classNameView.setText("" + homeResp.getClassName());
			childNameView.setText(homeResp.getChildName());
			payAmountView.setText(StringUtils.formatYuan(homeResp.getPayAmount())+"元");
			totalPayAmountView.setText(StringUtils.formatYuan(homeResp.getTotalPayAmount())+"元");
			overTimeView.setText(homeResp.getOverTime() + "天");
			// A time of 0 means no payment yet; any other value is read as milliseconds since the
			// epoch, as new Date(long) expects, and shown as year-month-day.
			if (homeResp.getPayExpTime() == 0) {
				payExpTimeView.setText("未缴费");
			} else {
				payExpTimeView.setText(DateUtils.formatDate(new Date(homeResp.getPayExpTime()), "yyyy-MM-dd"));
			}
			if (homeResp.getPayTime() == 0) {
				payTimeView.setText("未缴费");
			} else {
				payTimeView.setText(DateUtils.formatDate(new Date(homeResp.getPayTime()), "yyyy-MM-dd"));
			}
			// The head image is only requested when the reply has a non-blank image address.
			loadHeadImage();
		}
	}
}
