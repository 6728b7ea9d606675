/*
 * Shows the yzmm_activity_wx_qrcode layout with a working back button; the click, response and
 * message callbacks do nothing.
 */
package net.valtafen.yzmm.activity.base;

import android.os.Bundle;
import android.view.View;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.bean.resp.BaseResp;

/**
 * 微信二维码页面
 */
public class WxQrcodeActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.yzmm_activity_wx_qrcode);
                findViews();
                setupViews();
        }

        /**
         * No view references are needed here, so nothing is looked up.
         */
        public void findViews() {

        }

        public void setupViews() {
                bindBackButton();
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public boolean onResponse(BaseResp baseResp) {
                // This screen sends no request, and any response that arrives is left unhandled
                // with false.
                return false;
        }

        @Override
        public void dispatchMessage(int i, Object... objects) {

        }
}
