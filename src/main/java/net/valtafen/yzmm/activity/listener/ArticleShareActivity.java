/*
 * Shares a web article link, taken from the clipboard, as a message of type 9 to the school. Each
 * time the screen resumes it reads the clipboard. A valid URL is stored and sent to the server to
 * fetch its page title; otherwise a dialog asks the user to copy a link first. Replies reach
 * onResponse, which posts idSlot messages for dispatchMessage to handle: the title reply labels
 * the link, and the share reply either closes the screen with RESULT_OK or shows the server's
 * error.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.WebActivity;
import net.valtafen.yzmm.bean.req.AddMsgReqData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.ParseHtmlTitleReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.ParseHtmlTitleResp;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.Validator;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class ArticleShareActivity extends BaseActivity implements
		OnClickListener, ResponseListener {

	private EditText messageEdit;
	private View urlView;
	private View okView;
	/**
	 * url is set in onResume from the clipboard; title stays null until the title reply, or its
	 * failure, reaches dispatchMessage.
	 */
	private String url, title;
	private TextView urlText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yzmm_activity_article_share);

		findViews();
		setupListeners();
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		hideWaiting();
		if ("parseHtmlTitle".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(idSlot32, resp);
			} else {
				sendMessage(idSlot30, resp);
			}
		} else if ("addMsg".equals(resp.getKey())) {
			if(resp.isOk()){
				sendMessage(idSlot51, resp);
			}else{
				sendMessage(idSlot50, resp);
			}
		}
		return false;
	}

	public void findViews() {
		messageEdit = (EditText) findViewById(R.id.editTextMsg);
		urlText = (TextView) findViewById(R.id.textViewUrl);
		urlView = findViewById(R.id.viewUrl);
		okView = findViewById(R.id.viewOK);
	}

	public void setupListeners() {
		bindBackButton();
		okView.setOnClickListener(this);
		urlView.setOnClickListener(this);
	}

	@Override
	public void onClick(View button) {
		if (button == okView) {
			share();
		} else if (button == urlView) {
			// Opening the link needs a URL, so until one is taken from the clipboard the tap does
			// nothing.
			if (!StringUtils.isEmpty(url)) {
				WebActivity.startWithTitle(this, title, url);
			}
		}
	}

	public void share() {
		sendTextMessage("正在分享...", idSlot7);

		AddMsgReqData data = new AddMsgReqData();
		data.setSchoolId(YzmmAppUtils.schoolId);
		// The message carries the stored title, which is still null if no title reply has arrived
		// yet.
		data.setMsgType("9");
		data.setTitle(title);
		data.setMessage(getTrimmedText(messageEdit));
		data.setUrl(url);

		BaseReq req = new BaseReq("addMsg", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	/** 剪贴板中的文字，没有时为null */
	private String getClipboardText() {
		ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = cm.getPrimaryClip();
		// Returns null when there is no clip, the clip has no items, or its first item holds no
		// text; only the first item is read.
		if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
			return null;
		}
		return clip.getItemAt(0).getText().toString().trim();
	}

	public void parseTitle(String value) {
		showLoading(null, null);
		ParseHtmlTitleReqData data = new ParseHtmlTitleReqData();
		data.setUrl(value);
		BaseReq req = new BaseReq("parseHtmlTitle", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		String clipboard = getClipboardText();

		// onResume runs on every return to the foreground, including coming back from WebActivity,
		// so the clipboard is read and the title fetched again each time.
		if (Validator.checkUrl(clipboard).isValid()) {
			parseTitle(clipboard);
			url = clipboard;
		} else {
			new ConfirmDialog(this, "提示", "您暂未复制要分享的文章链接，请先复制链接！",
					"取消分享", new ArticleShareCloseClickListener(
							this), "查看帮助", new ArticleShareHelpClickListener(
							this)).show();
		}
	}

	@Override
	public void dispatchMessage(int what, Object... param) {
		if (what == idSlot32) {
			ParseHtmlTitleResp resp = (ParseHtmlTitleResp) param[0];
			if (!StringUtils.isEmpty(resp.getHtmlTitle())) {
				// The assignment keeps the title field and the label in step; a blank page title
				// falls back to the default label text.
				this.urlText.setText(title = resp.getHtmlTitle());
			} else {
				this.urlText.setText(title = "点击查看详情");
			}
			hideLoading();
		} else if (what == idSlot30) {
			this.urlText.setText(title = "点击查看详情");
			hideLoading();
		} else if (what == idSlot7) {
			finish();
		} else if (what == idSlot51) {
			setResult(RESULT_OK);
			finish();
		} else if (what == idSlot50) {
			// A failed share keeps the screen open and shows the server's message.
			BaseResp resp = (BaseResp) param[0];
			sendNoticeMessage(resp.getRespMsg());
		} 
		
	}
}
