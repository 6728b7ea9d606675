/*
 * Shows one knowledge article: onCreate requests its detail by id, and the detail response fills
 * the reply count, sets the like icon and the activity result, and loads the article URL into a
 * WebView. A non-blank URL is loaded only while a wap token is held. Without a token, the URL is
 * parked in pendingUrl and a token request is sent; the token response then loads the URL with the
 * token as a request header. Server responses arrive in onResponse, which forwards them by message
 * code through sendMessage to dispatchMessage. The like button toggles between collect and
 * cancel-collect requests, and a login change seen on resume drops the token and requests the
 * detail again.
 */
package net.valtafen.yzmm.activity.knowledge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.req.QueryArticleDetailReqData;
import net.valtafen.yzmm.bean.req.UserCancelCollectReqData;
import net.valtafen.yzmm.bean.req.UserCollectReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.GetWapTokenResp;
import net.valtafen.yzmm.bean.resp.QueryArticleDetailResp;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.StringUtils;

/**
 * 文章详情
 */
public class ArticleDetailActivity extends BaseActivity {
    /**
     * Codes come from the shared defaultValue counter, so they differ from the other codes drawn
     * from it.
     */
    private static final int TOKEN_SUCCESS_MSG = defaultValue++;
    private static final int TOKEN_ERROR_MSG = defaultValue++;
    /** 取消收藏后返回给调用页（我的收藏）的结果码 */
    public static final int RESULT_CANCEL_AGREE = RESULT_DELETE;

    /**
     * Read from the "id" extra in onCreate; it is 0 when the extra is absent, which start never
     * allows.
     */
    private long articleId;
    /**
     * Token from the getWapToken response, sent as the wapToken header. While null, a non-blank
     * URL has to wait for a token fetch, and onResume resets it to null when the login state
     * changes.
     */
    private String wapToken;
    /**
     * URL waiting for a token: it is set when loadArticleUrl has to fetch one, replayed by the
     * token success message, and cleared after any load.
     */
    private String pendingUrl;

    /**
     * Latest detail response; it stays null until the first query succeeds, so reply and like
     * clicks do nothing before then. The collect responses update its isAgree flag in place.
     */
    QueryArticleDetailResp detail;

    WebView webView;
    private View shareView, replyView, closeView, agreeView;
    private TextView replyCountView;
    private ImageView shareIcon;

    /**
     * Does nothing for id 0, so the page is never opened without an article id.
     */
    public static void start(Context context, long id) {
        if (id != 0) {
            Intent intent = new Intent(context, ArticleDetailActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    /**
     * 初始化view控件
     */
    public void bindViews() {
        webView = (WebView) findViewById(R.id.webView);

        shareIcon = (ImageView) findViewById(R.id.imageViewShareIcon);
        closeView = findViewById(R.id.viewClose);
        agreeView = findViewById(R.id.viewAgree);
        shareView = findViewById(R.id.viewShare);
        replyView = findViewById(R.id.viewReply);
        replyCountView = (TextView) findViewById(R.id.textViewReplyCount);
    }

    /**
     * Appends " YzmmApp" to the WebView's default user agent rather than replacing it, then
     * registers the script bridge.
     */
    public void setupWebView() {
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " YzmmApp");
        registerJsInterface();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_activity_article_detail);
        // bindViews must run before setupWebView and setupListeners, which use the views it looks
        // up; the detail request goes last so its response finds them bound.
        articleId = getIntent().getLongExtra("id", 0);
        bindViews();
        setupWebView();
        setupListeners();
        requestArticleDetail();
    }

    /**
     * 进入页面后,初始化绑定各种点击事件
     */
    public void setupListeners() {
        setBackClickListener(new ArticleBackClickListener(this));
        bindClickListener(closeView);
        bindClickListener(shareView);
        bindClickListener(replyView);
        bindClickListener(agreeView);

        webView.setDownloadListener(new ArticleDownloadListener(this));
    }

    /**
     * The loading view is hidden when the detail message succeeds in dispatchMessage, or replaced
     * by the error view on failure.
     */
    final void requestArticleDetail() {
        showLoading(null, null);
        QueryArticleDetailReqData query = new QueryArticleDetailReqData(articleId);
        BaseReq req = new BaseReq("queryArticleDetail", query);
        RequestManager.getInstance().sendRequest(this, req, this);
    }

    /**
     * Example: the first call with a URL and no token sends getWapToken and parks the URL. The
     * token message calls back here and now takes the else branch, so loadCount becomes 1 and the
     * close button stays hidden. A later load, for instance after a login change, makes it 2 and
     * shows the close button.
     */
    public void loadArticleUrl(String url) {
        boolean valid = StringUtils.isNotBlank(url);
        if (wapToken == null && valid) {
            // getWapToken only sends the request, so pendingUrl is stored before any response
            // can arrive.
            getWapToken();
            pendingUrl = url;
        } else {
            loadCount++;
            if (loadCount > 1) {
                closeView.setVisibility(View.VISIBLE);
            }
            Map<String, String> headers = new HashMap<String, String>();
            // A non-blank URL reaches this branch only while a token is held, so the header value
            // is set here; a blank URL goes to loadUrl without headers.
            if (valid) {
                headers.put("wapToken", wapToken);
                webView.loadUrl(url, headers);
            } else {
                webView.loadUrl(url);
            }
            // Cleared so the token success handler does not load the same page a second time.
            pendingUrl = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // loginFlag holds the state seen on the previous resume; comparing it with the stored
        // state detects a login or logout made on another screen.
        boolean nowLogin = SavePrefs.loadGlobalData(this);
        // 登录状态变化时重新加载文章详情
        if (loginFlag != nowLogin) {
            // The old token belongs to the previous login state, so it is dropped and the new
            // detail load goes through a fresh token fetch.
            wapToken = null;
            requestArticleDetail();
        }
        loginFlag = nowLogin;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume;
        // Back first stops a page that is still loading, then steps back through the WebView
        // history; only when no history is left does the activity's own back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loading) {
                loading = false;
                webView.stopLoading();
            }
            if (webView.canGoBack()) {
                webView.goBack();
                consume = true;
            } else {
                consume = super.onKeyDown(keyCode, event);
            }
        } else {
            consume = super.onKeyDown(keyCode, event);
        }
        return consume;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Reply and like clicks are ignored until a detail has loaded; share passes detail even
        // while it is still null.
        if (replyView == view) {
            if (detail != null) {
                Intent intent = new Intent(this, ArticleReplyActivity.class);
                intent.putExtra("articleId", articleId);
                startActivity(intent);
            }
        } else if (agreeView == view) {
            if (detail != null) {
                // isAgree 1 means the article is already collected, so the click cancels; any
                // other value collects.
                if (detail.getIsAgree() == 1) {
                    cancelCollectArticle();
                } else {
                    collectArticle();
                }
            }
        } else if (shareView == view) {
            openShare(detail, shareListener);
        } else if (closeView == view) {
            finish();
        }
    }

    private SocializeListeners.SnsPostListener shareListener = new ArticleShareListener(this);

    WebChromeClient chromeClient = new ArticleWebChromeClient(this);
    WebViewClient webViewClient = new ArticleWebViewClient(this);

    /**
     * Counts loads made through loadArticleUrl; from the second load on, the close button is
     * shown.
     */
    private int loadCount = 0;
    /**
     * When true, the back key stops the WebView before navigating and resets this flag.
     */
    boolean loading = false;

    /**
     * Sets both the activity result and the icon from isAgree. A collected article returns
     * RESULT_OK; an uncollected one returns RESULT_CANCEL_AGREE with the article id, so the caller
     * can tell which article was dropped. It runs after each detail load and each successful
     * collect or cancel, so the result matches the latest state.
     */
    private void updateLikeStatus() {
        if (detail != null) {
            // 视图增加是否赞过的判断
            if (detail.getIsAgree() == 1) {// 赞过
                setResult(Activity.RESULT_OK);
                shareIcon.setImageResource(R.drawable.yzmm_article_detail_title_liked);
            } else {
                Intent data = new Intent();
                data.putExtra("id", articleId);
                setResult(RESULT_CANCEL_AGREE, data);
                shareIcon.setImageResource(R.drawable.yzmm_article_detail_title_like);
            }
        }
    }

    /**
     * Without login, starts login with request code 0 and sends nothing.
     */
    private void collectArticle() {
        if (!loginFlag) {
            startLoginForResult(0);
        } else {
            UserCollectReqData collect = new UserCollectReqData();
            collect.setObjectId(articleId);
            collect.setCollectType(2);// 知识类文章为2
            BaseReq req = new BaseReq("userCollect", collect);
            RequestManager.getInstance().sendRequest(this, req, this);
        }
    }

    /**
     * Same flow as collectArticle, using the userCancelCollect key.
     */
    private void cancelCollectArticle() {
        if (!loginFlag) {
            startLoginForResult(0);
        } else {
            UserCancelCollectReqData collect = new UserCancelCollectReqData();
            collect.setObjectId(articleId);
            collect.setCollectType(2);// 知识类文章为2
            BaseReq req = new BaseReq("userCancelCollect", collect);
            RequestManager.getInstance().sendRequest(this, req, this);
        }
    }

    /**
     * Dispatches by request key. For collect and cancel, isAgree is changed here before
     * OPERATE_SUCCESS_MSG is sent, so updateLikeStatus reads the new value; failures only show the
     * server message. Every path returns false.
     */
    @Override
    public boolean onResponse(BaseResp resp) {
        if ("getWapToken".equals(resp.getKey())) {
            if (resp.isOk()) {
                sendMessage(TOKEN_SUCCESS_MSG, resp);
            } else {
                sendMessage(TOKEN_ERROR_MSG, resp);
            }
        } else if ("userCollect".equals(resp.getKey())) {
            if (resp.isOk()) {
                if (detail != null) {
                    detail.setIsAgree(1);
                }
                sendMessage(OPERATE_SUCCESS_MSG);
            } else {
                sendNoticeMessage(resp.getRespMsg());
            }
        } else if ("userCancelCollect".equals(resp.getKey())) {
            if (resp.isOk()) {
                if (detail != null) {
                    detail.setIsAgree(0);
                }
                sendMessage(OPERATE_SUCCESS_MSG);
            } else {
                sendNoticeMessage(resp.getRespMsg());
            }
        } else if ("queryArticleDetail".equals(resp.getKey())) {// 请求数据
            if (resp.isOk()) {
                sendMessage(QUERY_SUCCESS_MSG, resp);
            } else {// 加载错误视图
                sendMessage(QUERY_ERROR_MSG, resp);
            }
        }
        return false;
    }

    @Override
    public void dispatchMessage(int msgCode, Object... param) {
        if (msgCode == TOKEN_SUCCESS_MSG) {// 开启阅读
            // Stores the token, then replays the parked URL, which now passes the token check in
            // loadArticleUrl.
            GetWapTokenResp wapObj = (GetWapTokenResp) param[0];
            wapToken = wapObj.getToken();

            if (pendingUrl != null) {
                loadArticleUrl(pendingUrl);
            }
            hideLoading();
        } else if (msgCode == TOKEN_ERROR_MSG) {// 开启阅读错误
            // A token failure shows the error view with a retry listener; pendingUrl stays set.
            showLoadError(null, new ArticleCollectClickListener(this));
        } else if (msgCode == OPERATE_SUCCESS_MSG) {
            updateLikeStatus();
        } else if (msgCode == OPERATE_ERROR_MSG) {
        } else if (msgCode == QUERY_SUCCESS_MSG) {// 正确的数据获取视图更新
            // The response becomes the detail before showDetail reads it.
            detail = (QueryArticleDetailResp) param[0];
            showDetail();
            hideLoading();
        } else if (msgCode == QUERY_ERROR_MSG) {// 获取服务器数据错误
            BaseResp resp = (BaseResp) param[0];
            showLoadError(resp.getRespMsg(), new ArticleCommentClickListener(this));
        }
    }

    public void showDetail() {
        if (detail != null) {
            String label = null;
            // Clamps the reply badge: 0 or less shows nothing, 999 or more shows "999", and
            // anything else shows the number. Example: 0 gives "", 42 gives "42", 1500 gives
            // "999".
            int count = detail.getArticleReplyNum();
            if (count <= 0) {
                label = "";
            } else if (count >= 999) {
                label = "999";
            } else {
                label = "" + count;
            }
            replyCountView.setText(label);
            // The load goes through the token check, so the first load may wait for a token
            // response.
            loadArticleUrl(detail.getArticleUrl());

            // 视图增加是否赞过的判断
            updateLikeStatus();
        }
    }

    /** 不是网页的链接交给系统打开 */
    void openExternalUrl(String url) {
        // Empty URLs are ignored. Any failure to start the view intent, such as no app for the
        // scheme, becomes a notice instead of an exception.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        } catch (Exception e) {
            sendNoticeMessage("无法打开链接");
        }
    }

    /**
     * The response returns under the key getWapToken. The loading view is hidden once the token
     * arrives, or replaced by the error view on failure.
     */
    public void getWapToken() {
        showLoading(null, null);
        BaseReqData data = new BaseReqData();
        BaseReq req = new BaseReq("getWapToken", data);
        RequestManager.getInstance().sendRequest(this, req, this);
    }

    public class JsBridge {

    }

    public void registerJsInterface() {
        // The bridge instance is exposed to page scripts under the name yzmmObject.
        JsBridge bridge = new JsBridge();
        webView.addJavascriptInterface(bridge, "yzmmObject");
    }

}
