/*
 * Shows the details of one of the user's activity entries, which arrives as the serializable act
 * extra. onCreate looks up the views and the reply listener, sets up BitmapUtils with a
 * placeholder image, and then reads the extra. With no extra it finishes; otherwise fillData
 * copies the fields into the views and loads the picture. The reply row opens the topic detail
 * only for a positive topic id, and the message, result and response callbacks do nothing.
 */
package net.valtafen.yzmm.activity.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.topic.TopicDetailActivity;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryMyActivityListResp;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class MyActDetailActivity extends BaseActivity implements View.OnClickListener,
		ResponseListener {

	private QueryMyActivityListResp.MyAct act;
	private View replyView;
	private TextView titleView;
	private TextView addressView;
	private TextView orderSnView;
	private TextView contactView;
	private TextView mobileView;
	private ImageView faceView;
	/**
	 * Caches into YzmmAppUtils.imageCacheDir and shows the yzmm_default image while loading and
	 * when loading fails.
	 */
	BitmapUtils bitmapUtils;
	private TextView shippingNameView;
	private TextView shippingSnView;
	private TextView createTimeView;

	@Override
	public void dispatchMessage(int actionId, Object... args) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent arg2) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_act_detail);
		findViews();
		setListeners();
		bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_default);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_default);
		act = (QueryMyActivityListResp.MyAct) getIntent().getSerializableExtra("act");
		if (act == null) {
			// fillData is skipped here, so it never runs with a null act.
			finish();
		} else {
			fillData();
		}
	}

	private void fillData() {
		// A topic id of 0 or less hides the reply row; onClick checks the same rule again.
		if(act.getTopicId() <= 0){
			replyView.setVisibility(View.GONE);
		}
		titleView.setText(act.getTitle());
		// A missing address shows an empty string, while missing shipping details below show a
		// placeholder text.
		addressView.setText(StringUtils.defaultIfEmpty(act.getAddress(), ""));
		orderSnView.setText(act.getOrderSn());
		contactView.setText(act.getContact());
		mobileView.setText(act.getMobile());
		shippingNameView.setText(StringUtils.defaultIfEmpty(act.getShippingName(), "暂无"));
		shippingSnView.setText(StringUtils.defaultIfEmpty(act.getShippingSn(), "暂无"));
		// createTime is taken as milliseconds since the epoch and shown as month and day only.
		createTimeView.setText(DateUtils.formatDate(new Date(act.getCreateTime()), "MM-dd"));
		
		// The cast requires the picture's parent to be a LinearLayout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) faceView.getLayoutParams();
		// The height follows the screen width minus 20 dp at a ratio of 2.78: with a width of 1080
		// px and dipToPx giving 60, the height is 1020 / 2.78 ≈ 366.9, cut to 366.
		lp.height = (int) ((StringUtils.getScreenWidth(this) - StringUtils.dipToPx(this, 20)) / 2.78);
		faceView.setLayoutParams(lp);
		bitmapUtils.display(faceView, act.getActPic());
	}

	public void findViews() {
		contactView = (TextView) findViewById(R.id.textViewContact);
		orderSnView = (TextView) findViewById(R.id.textViewOrderSn);
		addressView = (TextView) findViewById(R.id.textViewAddress);
		createTimeView = (TextView) findViewById(R.id.textViewCreateTime);
		titleView = (TextView) findViewById(R.id.textViewName);
		mobileView = (TextView) findViewById(R.id.textViewMobile);
		shippingNameView = (TextView) findViewById(R.id.textViewShippingName);
		shippingSnView = (TextView) findViewById(R.id.textViewShippingSn);
		faceView = (ImageView) findViewById(R.id.imageViewFace);
		replyView = findViewById(R.id.viewReply);
	}

	public void setListeners() {
		bindBackButton();
		replyView.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if (v == replyView) {
			if(act != null && act.getTopicId() > 0){
				TopicDetailActivity.start(this, act.getTopicId(), 0);
			}
		}
	}

	@Override
	public boolean onResponse(final BaseResp resp) {
		return false;
	}

}
