/*
 * Lets the user pick a child's height from a wheel of the values 51 to 180 and sends it to the
 * server as postHeight. The chosen value lives in selectedValue. It is restored from
 * SharedPreferences in onCreate before the views are built and written back in onDestroy. An OK
 * reply ends the page with RESULT_OK, which the chart screen uses to reload, while a failed reply
 * only shows the server's message.
 */
package net.valtafen.yzmm.activity.childlife;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.PostHeightReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.view.WheelView;

public class ChildLifeHeightInputActivity extends BaseActivity {
    private View cancelView, okView;
    WheelView heightWheel;
    private View indicatorView;
    /**
     * Fraction of the indicator's own height where the last animation ended. The next animation
     * starts from this value so the movement is continuous.
     */
    private float animatedOffset;
    /**
     * Height sent by submitHeight. It starts at the stored value, or 20 when nothing has been
     * saved.
     */
    int selectedValue;
    private String childId;
    private static final int MessageStartShowCommitting = defaultValue++;
    private static final int MessagePostHeightOK = defaultValue++;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yzmm_activity_childlife_height_input);
        childId = this.getIntent().getStringExtra("childId");
        loadValue();
        initViews();
        initListeners();
    }

    public void loadValue() {
        // Uses the same file and key as saveValue, so the last chosen value comes back the
        // next time the page opens; 20 is used when nothing has been saved.
        SharedPreferences sp = this.getSharedPreferences("ChildLifeHeightInputActivity.weight", MODE_APPEND);
        selectedValue = sp.getInt("weight1", 20);
    }

    // 按选中值的平方根比例上移指示视图,最多移动自身高度
    public void animateIndicator() {
        // For example, a value of 45 gives 45 / 180 = 0.25, whose square root is 0.5, so the
        // indicator ends half its height up. A value of 180 gives exactly 1, and anything above
        // 180 is clamped to a full height.
        float target = -(selectedValue / 180f);
        if (Math.abs(target) > 1.0f) {
            target = -1.0f;
        } else {
            target = -(float) Math.pow(Math.abs(target), 0.5);
        }

        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, animatedOffset,
                TranslateAnimation.RELATIVE_TO_SELF, target);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(600);
        // Stored before the animation is attached so the next call starts where this one ends.
        // setFillAfter keeps the view at that end position in the meantime.
        animatedOffset = target;
        animation.setFillAfter(true);
        indicatorView.setAnimation(animation);
    }

    public void saveValue() {
        // Uses the same file and key that loadValue reads. commit writes synchronously, so the
        // value is stored before the activity goes away.
        SharedPreferences sp = this.getSharedPreferences("ChildLifeHeightInputActivity.weight", MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("weight1", selectedValue);
        editor.commit();
    }

    @Override
    protected void onDestroy() {
        // Because the value is saved here, it is kept whether the page closes by cancel, by back
        // or after a successful submit.
        saveValue();
        super.onDestroy();
    }

    public void initViews() {
        cancelView = findViewById(R.id.viewCancel);
        okView = findViewById(R.id.viewOK);
        heightWheel = (WheelView) findViewById(R.id.wheelView);
        heightWheel.setOnItemSelectedListener(new HeightWheelListener(this));
        ArrayList<String> list = new ArrayList<String>();
        // Builds the strings "51" to "180", so item k holds the value 51 + k.
        for (int i = 1; i < 131; i++) {
            list.add((50 + i) + "");
        }
        heightWheel.setItems(list);
        indicatorView = findViewById(R.id.view);
        // HeightInputDecrementRunnable runs 100 ms later, after the wheel items have been set.
        handler.postDelayed(new HeightInputDecrementRunnable(this), 100);
    }

    public void initListeners() {
        bindBackButton();
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelView) {
            this.finish();
        } else if (v == okView) {
            submitHeight();
        }

    }

    public void submitHeight() {
        // The committing notice is shown before the request is sent. onResponse calls hideWaiting
        // for every reply.
        this.sendTextMessage(null, MessageStartShowCommitting);
        PostHeightReqData reqData = new PostHeightReqData();
        reqData.setChildId(childId);
        // The height is sent as a string of the chosen integer.
        reqData.setHeight(selectedValue + "");
        BaseReq req = new BaseReq("postHeight", reqData);
        RequestManager.getInstance().sendRequest(this, req, this);
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        this.hideWaiting();
        if ("postHeight".equals(resp.getKey())) {
            if (resp.isOk()) {
                this.sendMessage(MessagePostHeightOK, resp);
            } else {
                this.sendNoticeMessage(resp.getRespMsg());
            }
        }
        return false;
    }

    @Override
    public void dispatchMessage(int idSlot, Object... args) {
        if (idSlot == MessagePostHeightOK) {
            // RESULT_OK lets ChildLifeHeightChartActivity reload and pass the result on to its own
            // caller.
            setResult(RESULT_OK);
            finish();
        }
    }
}
