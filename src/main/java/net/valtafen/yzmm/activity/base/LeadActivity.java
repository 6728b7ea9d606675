/*
 * Runs a three-page introduction shown in a custom view pager, with a page indicator set to the
 * same count of three. onCreate sets the layout, then findViews, initListeners and initPages in
 * that order, because the listener and adapter are attached to the pager found by findViews.
 * LeadPagerAdapter and LeadPageChangeListener both receive the activity itself. Only the last
 * page's enter button is live; pressing it opens either the main screen or the register-or-login
 * screen depending on the inherited loginFlag, then closes this screen.
 */
package net.valtafen.yzmm.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.listener.MainActivity;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.view.MyViewPager;
import net.valtafen.yzmm.view.PointView;

public class LeadActivity extends BaseActivity implements View.OnClickListener,
        ResponseListener {

    private MyViewPager viewPager;
    private PagerAdapter pagerAdapter;
    /**
     * Left package-visible, unlike the pager and adapter, and filled by initPages before the
     * adapter is created.
     */
    ArrayList<View> pageViews;
    PointView pointView;

    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_activity_learn);
        inflater = LayoutInflater.from(this);
        findViews();
        initListeners();
        initPages();
    }

    private void initPages() {
        pageViews = new ArrayList<View>();
        // The page count 3 must match setPointCount(3) in findViews and the three images
        // chosen below.
        for (int i = 0; i < 3; i++) {
            // Each page is inflated from the same item layout with no parent, so pages differ only
            // by button state and image.
            View pageView = inflater.inflate(R.layout.yzmm_item_learn, null);
            View buttonInter = pageView.findViewById(R.id.buttonInter);
            // Pages 0 and 1 keep the button's space but hide it, so the image sits in the same
            // place on every page.
            if (i == 2) {
                buttonInter.setOnClickListener(this);
            } else {
                buttonInter.setVisibility(View.INVISIBLE);
            }
            pageViews.add(pageView);
            ImageView imageView = (ImageView) pageView
                    .findViewById(R.id.imageAdvInfo);
            if (i == 0) {
                imageView.setImageResource(R.drawable.yzmm_learn_1);
            } else if (i == 1) {
                imageView.setImageResource(R.drawable.yzmm_learn_2);
            } else if (i == 2) {
                imageView.setImageResource(R.drawable.yzmm_learn_3);
            }
        }

        // Built after pageViews is complete, so the adapter sees all three pages from its first
        // use.
        pagerAdapter = new LeadPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        // Returning false here and in LoginActivity and ReSetUserPwdActivity; this screen sends no
        // requests.
        return false;
    }

    @Override
    public void dispatchMessage(int what, Object... objects) {
    }

    public void findViews() {
        viewPager = (MyViewPager) findViewById(R.id.tab_pager);
        pointView = (PointView) findViewById(R.id.pointView);
        pointView.setPageCount(3);
    }

    public void initListeners() {
        bindBackButton();
        viewPager.setOnPageChangeListener(new LeadPageChangeListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (loginFlag) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, RegOrLoginActivity.class);
            startActivity(intent);
        }
        finish();
    }
}
