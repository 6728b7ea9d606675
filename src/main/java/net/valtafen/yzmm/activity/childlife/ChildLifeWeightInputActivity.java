/*
 * Lets the user pick a weight from two wheels, whole kilograms 1 to 99 and a tenths digit, turns a
 * dial to match, and posts the weight for one child. integerPart and decimalPart are restored from
 * preferences in onCreate, pushed into the wheels by InitWheelRunnable after 100 ms, changed by
 * the wheel listeners, and saved again in onDestroy. A successful postWeight reply sets RESULT_OK
 * and closes the screen.
 */
package net.valtafen.yzmm.activity.childlife;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.RotateAnimation;

import java.util.ArrayList;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.PostWeightReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.WheelView;

public class ChildLifeWeightInputActivity extends BaseActivity {

	private View okButton;

	private String childId;

	private View cancelButton;

	private View dialView;

	/**
	 * Current dial rotation in degrees; each animation starts from it and then replaces it.
	 */
	private float dialAngle;

	WheelView decimalWheel;

	WheelView integerWheel;

	/**
	 * Whole kilograms of the chosen weight; it and decimalPart are shared with the wheel listeners
	 * and InitWheelRunnable.
	 */
	int integerPart;

	int decimalPart;

	private static final int MSG_SUBMITTING = defaultValue++;

	private static final int MSG_POST_SUCCESS = defaultValue++;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_childlife_weight_input);

		childId = getIntent().getStringExtra("childId");

		restoreWeight();

		initViews();
		bindListeners();
	}

	public void initViews() {
		cancelButton = findViewById(R.id.viewCancel);
		okButton = findViewById(R.id.viewOK);

		integerWheel = (WheelView) findViewById(R.id.wheelView);
		integerWheel.setOnItemSelectedListener(new IntegerWheelListener(this));

		decimalWheel = (WheelView) findViewById(R.id.wheelView1);
		decimalWheel.setOnItemSelectedListener(new DecimalWheelListener(this));

		List<String> arraylist = new ArrayList<String>();
		// The integer wheel holds 1 to 99, so value n sits at index n-1; the decimal wheel holds 0
		// to 9 at matching indexes.
		for (int i = 1; i < 100; i++) {
			arraylist.add(i + "");
		}
		integerWheel.setItems(arraylist);

		arraylist = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			arraylist.add(i + "");
		}
		decimalWheel.setItems(arraylist);

		dialView = findViewById(R.id.view);
		handler.postDelayed(new InitWheelRunnable(this), 100);
	}

	public void rotateDial() {
		// The weight in tenths maps onto half a turn: 99.9 kg (999) reaches 180 degrees, and 20.0
		// kg (200) gives about 36 degrees.
		float value = (float) (integerPart * 10 + decimalPart);

		float toDegree = 180 * value / 999;
		RotateAnimation animation = new RotateAnimation(dialAngle, toDegree,
				RotateAnimation.RELATIVE_TO_SELF, .5f,
				RotateAnimation.RELATIVE_TO_SELF, .5f);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setDuration(600);
		// Stores the end angle so the next animation continues from here; fill-after keeps the
		// view at that angle once the animation ends.
		dialAngle = toDegree;
		animation.setFillAfter(true);
		dialView.setAnimation(animation);
		YzmmAppUtils.writeDebugLog(integerPart + "." + decimalPart + "kg");
	}

	public void bindListeners() {
		bindBackButton();

		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == cancelButton) {
			finish();
		} else if (v == okButton) {
			submitWeight();
		}
	}

	/**
	 * 发送请求
	 */
	public void submitWeight() {
		sendTextMessage(null, MSG_SUBMITTING);
		PostWeightReqData data = new PostWeightReqData();
		data.setChildId(childId);
		// The weight is sent as text built from the two parts, so 20 and 5 give "20.5".
		data.setWeight(integerPart + "." + decimalPart);
		BaseReq req = new BaseReq("postWeight", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// The waiting state is hidden for any reply before its key is checked.
		hideWaiting();

		if ("postWeight".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(MSG_POST_SUCCESS, resp);
			} else {
				sendNoticeMessage(resp.getRespMsg());
			}
		}

		return false;
	}

	@Override
	public void dispatchMessage(int action, Object... params) {
		if (MSG_POST_SUCCESS == action) {
			// This RESULT_OK is what makes the chart activity reload its weights.
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	public void restoreWeight() {
		SharedPreferences prefs = getSharedPreferences(
				"ChildLifeWeightInputActivity.weight", Context.MODE_APPEND);

		// With nothing saved yet, the wheels start at 20.0 kg.
		integerPart = prefs.getInt("weight1", 20);
		decimalPart = prefs.getInt("weight2", 0);
	}

	public void saveWeight() {
		SharedPreferences.Editor prefs = getSharedPreferences(
				"ChildLifeWeightInputActivity.weight", Context.MODE_APPEND).edit();
		prefs.putInt("weight1", integerPart);
		prefs.putInt("weight2", decimalPart);
		prefs.commit();
	}

	@Override
	protected void onDestroy() {

		// Saving here lets the next opening start the wheels at the last chosen weight.
		saveWeight();

		super.onDestroy();
	}

}
