/*
 * Shows web content in a WebView, either from a URL in the launching Intent or from an HTML body
 * string. URLs that StringUtils.needsWapToken accepts get a wapToken header. If the token is not
 * known yet, openUrl parks the URL in pendingUrl and requests a token. onResponse hands the reply
 * through sendMessage to dispatchMessage, which stores the token and reopens the parked URL. A
 * positive topicId extra also shows a reply panel whose count is refreshed by a topic detail
 * request. A JavaScript bridge named yzmmObject lets pages that pass the same URL check post tasks
 * to the handler and set the fields returned by the ShareInfo2 getters.
 */
package net.valtafen.yzmm.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.topic.TopicDetailActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.req.QueryTopicDetailReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.GetWapTokenResp;
import net.valtafen.yzmm.bean.resp.QueryTopicDetailResp;
import net.valtafen.yzmm.bean.vo.ShareInfo2;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class WebActivity extends BaseActivity implements DownloadListener, ShareInfo2 {
        private WebView webView;
        String url, title;
        private long topicId;
        TextView titleText;
        private int replyNum;
        public View shareButton;
        private View loadButton;
        private View closeButton;

        /**
         * Stays null until a successful getWapToken reply arrives. While it is null, openUrl
         * defers every URL that needs it.
         */
        private String wapToken;
        /**
         * URL waiting for the token. openUrl clears it once the URL is actually handed to the
         * WebView.
         */
        private String pendingUrl;

        /**
         * Counts only loads that reach the WebView, not deferred ones. For example, the first load
         * makes it 1 and the close button is untouched; a second load through the load button
         * makes it 2 and the close button is made visible.
         */
        private int loadCount = 0;

        private Stack<String> history = new Stack<String>();

        private View replyPanel;
        private TextView replyCountText;
        private String body;

        String shareUrl;
        private String shareTitle;
        private String shareContent;
        private String shareImg;

        Map<String, String> headers = new HashMap<String, String>();;

        /**
         * When true, goBackInWeb stops the current load and resets the flag before stepping back
         * in history.
         */
        boolean loading = false;

        /** 正在打开的网页，见 YZMMObject.fromOwnPage */
        volatile String pageUrl;

        /**
         * Shows the loading overlay, then sends getWapToken with empty request data, passing this
         * activity as the listener so the reply reaches onResponse. The overlay is hidden only on
         * the success path in dispatchMessage; on failure, a retry handler calls this method
         * again.
         */
        public void queryWapToken() {
                showLoading(null, null);
                BaseReqData data = new BaseReqData();
                BaseReq baseReq = new BaseReq("getWapToken", data);
                RequestManager.getInstance().sendRequest(this, baseReq, this);
        }

        public void openUrl(String url) {
                // This one result decides both whether the load must wait for a token and whether
                // the token header is attached.
                boolean test = StringUtils.needsWapToken(url);
                YzmmAppUtils.writeDebugLog("检测网址：" + url + "\n检测结果:" + test);

                // Only URLs that need the token are deferred. Other URLs load at once, even before
                // any token exists.
                if (wapToken == null && test) {
                        queryWapToken();
                        pendingUrl = url;
                } else {
                        loadCount++;
                        if (loadCount > 1) {
                                closeButton.setVisibility(View.VISIBLE);
                        }

                        // A fresh local map that shadows the headers field, so each load carries
                        // only the token header.
                        Map<String, String> headers = new HashMap<String, String>();
                        if (test) {
                                headers.put("wapToken", wapToken);
                                webView.loadUrl(url, headers);
                        } else {
                                webView.loadUrl(url);
                        }
                        // Clearing this after a real load stops a later token reply from reopening
                        // the same page.
                        pendingUrl = null;
                }
        }

        /**
         * Does nothing unless the Intent supplied a positive topicId. The reply comes back through
         * onResponse and dispatchMessage, which update the reply count text.
         */
        public void loadTopicDetail() {
                if (topicId > 0) {
                        QueryTopicDetailReqData queryTopicDetailReqData = new QueryTopicDetailReqData();
                        BaseReq baseReq = new BaseReq("queryTopicDetail",
                                        queryTopicDetailReqData);
                        queryTopicDetailReqData.setTopicId(topicId);
                        RequestManager.getInstance().sendRequest(this, baseReq, this);
                }
        }

        /**
         * The topicId and replyNum extras are read in findViews to decide whether the reply panel
         * is shown.
         */
        public static void startTopic(Context context, String url, long topicId, int replies) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("topicId", topicId);
                intent.putExtra("replyNum", replies);
                context.startActivity(intent);
        }

        /**
         * Passes a null title, so onCreate leaves the title bar text as the layout sets it.
         */
        public static void startWithUrl(Context context, String url) {
                startWithTitle(context, null, url);
        }

        public static void startWithTitle(Context context, String title, String url) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                context.startActivity(intent);
        }

        /**
         * Besides looking up views, reads the topic extras, shows or hides the reply panel and may
         * send the topic detail request. It must run before bindClicks, which registers listeners
         * on these views. A replyNum of 0 shows empty text rather than "0".
         */
        public void findViews() {
                webView = (WebView) findViewById(R.id.webView);
                shareButton = findViewById(R.id.viewShare);
                loadButton = findViewById(R.id.viewLoad);
                closeButton = findViewById(R.id.viewClose);
                backView = findViewById(R.id.viewBack);
                titleText = (TextView) findViewById(R.id.title_bar_text);
                topicId = getIntent().getLongExtra("topicId", 0);
                replyNum = getIntent().getIntExtra("replyNum", 0);
                replyPanel = findViewById(R.id.viewReply);
                replyCountText = (TextView) findViewById(R.id.textViewReplyCount);
                if (topicId > 0) {
                        replyPanel.setVisibility(View.VISIBLE);
                        if (replyNum > 0) {
                                replyCountText.setText(replyNum + "");
                        } else {
                                replyCountText.setText("");
                        }
                        loadTopicDetail();
                } else {
                        replyPanel.setVisibility(View.GONE);
                }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Only results for the idSlot65 request code are handled. A returned callbackUrl
                // goes through openUrl, so the token rule still applies to it.
                if (requestCode == idSlot65) {
                        if (resultCode == RESULT_OK && data != null) {
                                String url = data.getStringExtra("callbackUrl");
                                if (!StringUtils.isEmpty(url)) {
                                        openUrl(url);
                                        sendNoticeMessage("成功地址:" + url);
                                }
                        }
                }
        }

        /**
         * The order matters: views are found first, then clicks are bound, then clients, settings
         * and the JavaScript bridge are set up, all before the first load starts below.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.yzmm_activity_web);
                findViews();
                bindClicks();

                webView.setWebViewClient(pageClient);
                webView.setWebChromeClient(chromeClient);
                webView.getSettings().setJavaScriptEnabled(true);

                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setDisplayZoomControls(false);

                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                webView.getSettings().setUseWideViewPort(true);

                // Appends " YzmmApp" to the WebView's default user agent, which is sent with every
                // request from this WebView.
                String ua = webView.getSettings().getUserAgentString() + " YzmmApp";
                webView.getSettings().setUserAgentString(ua);
                registerJsBridge();

                url = getIntent().getStringExtra("url");
                if (url != null) {
                        if (url.toLowerCase().startsWith("www.")) {
                                url = "http://" + url;
                        }
                        openUrl(url);
                } else {
                        // With no url extra, an HTML body extra is shown instead. With neither,
                        // the activity finishes, and the return skips the title setup.
                        body = getIntent().getStringExtra("body");
                        if (body == null) {
                                finish();
                                return;
                        }

                        WebSettings settings = webView.getSettings();
                        String encoding = "UTF-8";
                        settings.setDefaultTextEncodingName(encoding);
                        // The body is loaded as text/html with a null base URL, after the default
                        // encoding is set to the same UTF-8 value.
                        webView.loadDataWithBaseURL(null, body, "text/html", encoding, null);
                        YzmmAppUtils.writeDebugLog("字符集，" + encoding);
                        YzmmAppUtils.writeDebugLog("data=" + body);
                }

                // The title bar is changed only when a title extra is present.
                title = getIntent().getStringExtra("title");
                if (title != null) {
                        titleText.setText(title);
                }
        }

        /**
         * The back key first steps back in web history. Default handling, normally closing the
         * activity, happens only when goBackInWeb reports nothing to go back to.
         */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                        if (goBackInWeb()) {
                                return true;
                        }
                }
                return super.onKeyDown(keyCode, event);
        }

        /**
         * Returns true only when a history step was taken. Stopping a running load alone still
         * returns false, so callers may finish the activity. The share button is hidden before
         * each history step.
         */
        public boolean goBackInWeb() {
                boolean used = false;
                if (loading) {
                        loading = false;
                        webView.stopLoading();
                }
                if (webView.canGoBack()) {
                        shareButton.setVisibility(View.GONE);
                        webView.goBack();
                        used = true;
                }
                return used;
        }

        /**
         * The load button reopens the Intent URL through openUrl, which counts as another load.
         * The back view closes the activity only when there is no web history to return to.
         */
        @Override
        public void onClick(View v) {
                if (v == replyPanel) {
                        if (topicId > 0) {
                                TopicDetailActivity.start(this, topicId, 0);
                        }
                } else if (v == shareButton) {
                        openShare(this, null);
                } else if (v == loadButton) {
                        openUrl(url);
                } else if (v == backView) {
                        if (!goBackInWeb()) {
                                finish();
                        }
                } else if (v == closeButton) {
                        finish();
                }
        }

        /**
         * The page clients receive this activity at construction and are attached to the WebView
         * in onCreate.
         */
        WebChromeClient chromeClient = new WebPageChromeClient(this);

        WebViewClient pageClient = new WebPageViewClient(this);

        /**
         * Every public bridge method checks fromOwnPage before doing anything.
         */
        public void registerJsBridge() {
                YZMMObject th = new YZMMObject();
                webView.addJavascriptInterface(th, "yzmmObject");
        }

        @Override
        protected void onDestroy() {
                super.onDestroy();
                webView.loadUrl("javascript:notifyPageClose()");
        }

        /**
         * Maps each response key and outcome to a message id and passes the response on through
         * sendMessage, where dispatchMessage handles it. A failed topic query sends no values.
         * Responses with other keys are ignored, and the method always returns false.
         */
        @Override
        public boolean onResponse(BaseResp baseResp) {
                if ("getWapToken".equals(baseResp.getKey())) {
                        if (baseResp.isOk()) {
                                sendMessage(idSlot55, new Object[] { baseResp });
                        } else {
                                sendMessage(idSlot56, new Object[] { baseResp });
                        }
                } else if ("queryTopicDetail".equals(baseResp.getKey())) {
                        if (baseResp.isOk()) {
                                sendMessage(idSlot27, new Object[] { baseResp });
                        } else {
                                sendMessage(idSlot26, new Object[0]);
                        }
                }
                return false;
        }

        @Override
        public void dispatchMessage(int what, Object... values) {
                // A reply count of zero or less shows empty text, the same as findViews.
                if (what == idSlot27) {
                        QueryTopicDetailResp queryTopicDetailResp = (QueryTopicDetailResp) values[0];
                        replyCountText.setText(queryTopicDetailResp.getTopicReply() > 0 ? ""
                                        + queryTopicDetailResp.getTopicReply() : "");

                } else if (what == idSlot55) {
                        // The token is stored before openUrl runs again, so the pending URL now
                        // takes the load path instead of being deferred a second time.
                        GetWapTokenResp getWapTokenResp = (GetWapTokenResp) values[0];
                        wapToken = getWapTokenResp.getToken();
                        if (pendingUrl != null) {
                                openUrl(pendingUrl);
                        }
                        // The loading overlay from queryWapToken is hidden only after the pending
                        // URL has been handed to the WebView.
                        hideLoading();
                } else if (what == idSlot56) {
                        // On failure, pendingUrl is kept. A successful retry then loads it through
                        // the same success branch above.
                        showLoadError(null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        queryWapToken();
                                }
                        });
                }
        }

        /**
         * Back clicks go through setBackClickListener; the other views share onClick. Downloads
         * started by the WebView are sent to onDownloadStart.
         */
        public void bindClicks() {
                setBackClickListener(this);
                bindClickListener(closeButton);
                bindClickListener(replyPanel);
                bindClickListener(shareButton);
                bindClickListener(loadButton);
                webView.setDownloadListener(this);
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                        String mimetype, long contentLength) {
                // Only the URL is passed on; the user agent, headers, mime type and length are
                // ignored.
                startAppDownload(url);
        }

        /**
         * The caller gets this activity's result in its own onActivityResult under the given
         * requestCode.
         */
        public static void startForResultWithTitle(Activity activity, String title, String url,
                        int requestCode) {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                activity.startActivityForResult(intent, requestCode);
        }

        public static void startForResult(Activity activity, String url, int requestCode) {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("url", url);
                activity.startActivityForResult(intent, requestCode);
        }

        /**
         * These getters return the values last set by configShare from a page, and null before
         * that. They are available to share code through the ShareInfo2 interface, since openShare
         * receives this activity.
         */
        @Override
        public String getShareUrl() {
                return shareUrl;
        }

        @Override
        public String getShareTitle() {
                return shareTitle;
        }

        @Override
        public String getShareContent() {
                return shareContent;
        }

        @Override
        public String getShareImg() {
                return shareImg;
        }

        /**
         * WebView calls these methods on a background thread. Each method returns silently unless
         * fromOwnPage passes, and otherwise posts its work to handler rather than touching views
         * directly.
         */
        public class YZMMObject {

                /**
                 * Gives the posted tasks, which receive this bridge object, a way to reach the
                 * enclosing activity.
                 */
                WebActivity getActivity() {
                        return WebActivity.this;
                }

                /** 只有园长妈妈的网页可以调用 */
                boolean fromOwnPage() {
                        // Uses the same URL test that decides whether openUrl attaches the token.
                        // pageUrl is volatile because it is read here on the bridge thread.
                        return StringUtils.needsWapToken(pageUrl);
                }

                @JavascriptInterface
                public void queryUserDetail(final String token, final String loginName) {
                        if (!fromOwnPage()) {
                                return;
                        }
                        handler.post(new QueryUserDetailTask(this, token, loginName));
                }

                @JavascriptInterface
                public void sms(final String phone, final String content) {
                        if (!fromOwnPage()) {
                                return;
                        }
                        handler.post(new SmsTask(this, phone, content));
                }

                @JavascriptInterface
                public void queryTopicDetail(final String id) {
                        if (!fromOwnPage()) {
                                return;
                        }
                        handler.post(new QueryTopicDetailTask(this, id));
                }

                @JavascriptInterface
                public void closeBrowser() {
                        if (!fromOwnPage()) {
                                return;
                        }
                        handler.post(new CloseBrowserTask(this));
                }

                @JavascriptInterface
                public void configShare(String shareUrl, String shareTitle, String shareContent,
                                String shareImg) {
                        if (!fromOwnPage()) {
                                return;
                        }
                        // The four share fields are assigned on the bridge thread before the task
                        // is posted, so ConfigShareTask runs after they are set.
                        WebActivity.this.shareUrl = shareUrl;
                        WebActivity.this.shareTitle = shareTitle;
                        WebActivity.this.shareContent = shareContent;
                        WebActivity.this.shareImg = shareImg;
                        handler.post(new ConfigShareTask(this));
                }

                @JavascriptInterface
                public void yzmmPayOrder(final String orderReq) {
                        if (!fromOwnPage()) {
                                return;
                        }
                        // The order request string from the page is passed to PayOrderTask
                        // unchanged.
                        handler.post(new PayOrderTask(this, orderReq));
                }

        }

}
