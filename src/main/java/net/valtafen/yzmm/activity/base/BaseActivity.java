/*
 * Shared plumbing for every screen. A Handler on the main looper carries sendMessage posts to
 * dispatchMessage and runs the toast and wait-dialog work, so request-thread code such as
 * onResponse can call them. A static list, filled in onCreate and emptied in onDestroy, lets
 * handleLogout close every open screen. showLoadingView builds one panel that covers the content
 * below the title bar and reuses it for loading and error states. Other helpers bind the title
 * bar, open screens, play media and keep the last login in the login_info preferences.
 */
package net.valtafen.yzmm.activity.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.acc.AccUserinfoActivity;
import net.valtafen.yzmm.activity.knowledge.ArticleDetailActivity;
import net.valtafen.yzmm.activity.knowledge.SpecialDetailActivity;
import net.valtafen.yzmm.activity.listener.ClassesSelectActivity;
import net.valtafen.yzmm.activity.talking.TalkingMsgListActivity;
import net.valtafen.yzmm.activity.update.DownLoadAppUpdateService;
import net.valtafen.yzmm.bean.req.AddCreditReqData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.resp.AddMsgResp;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.vo.AdvInfo;
import net.valtafen.yzmm.bean.vo.ChildLifeBean;
import net.valtafen.yzmm.bean.vo.Operate;
import net.valtafen.yzmm.bean.vo.ShareInfo2;
import net.valtafen.yzmm.bean.vo.ShareInfo;
import net.valtafen.yzmm.dialog.LoadingDialog;
import net.valtafen.yzmm.util.RequestIds;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * Base of every screen: the message pump (sendMessage -> dispatchMessage on the UI thread), request
 * replies (onResponse), notices, the wait dialog, the loading/error view, the title bar and the
 * screens every page can open (login, class select, article, special, ad, user page).
 */
public class BaseActivity extends Activity implements View.OnClickListener,
		ResponseListener, RequestIds {

	/** 消息号计数器：每个消息号取下一个值 */
	public static int defaultValue = 1000;
	/**
	 * Screen density from the most recently created screen, kept statically; it is 1 until the
	 * first onCreate sets it.
	 */
	public static float density = 1;

	/**
	 * Each constant takes the counter's next value during class initialization, in declaration
	 * order, so REQUEST_SUCCESS gets 1000, REQUEST_FAILED 1001 and every later one is distinct.
	 */
	protected static final int REQUEST_SUCCESS = defaultValue++;
	protected static final int REQUEST_FAILED = defaultValue++;
	public static final int REQUEST_LOGIN = defaultValue++;
	/**
	 * Not drawn from the counter; its value comes from idSlot81, and openClassSelect uses it as
	 * the request code.
	 */
	public static final int REQ_SELECT_CLASS = idSlot81;
	/** ClassesSelectActivity 选中班级后的结果码 */
	public static final int RESULT_CLASS_SELECTED = idSlot85;

	/** 各页面共用的消息号和请求码 */
	public static final int MSG_LOAD_FAILED = defaultValue++;
	/**
	 * Names that read alike, such as MSG_LOAD_FAILED and msgLoadFailed, hold different numbers, so
	 * a sender and its dispatchMessage must use the very same constant.
	 */
	public static final int MSG_LOAD_SUCCESS = defaultValue++;
	public static final int msgLoadFailed = defaultValue++;
	public static final int msgLoadSucceeded = defaultValue++;
	public static final int MSG_LOAD_OK = defaultValue++;
	public static final int MSG_REQUEST_FAILED = defaultValue++;
	public static final int MSG_QUERY_SUCCESS = defaultValue++;
	public static final int msgLoadSuccess = defaultValue++;
	public static final int requestPickImage = defaultValue++;
	public static final int msgAutoScroll = defaultValue++;
	public static final int msgRequestOk = defaultValue++;
	public static final int msgShowProgress = defaultValue++;
	public static final int MSG_QUERY_FAILED = defaultValue++;
	public static final int MSG_DELETE_FAILED = defaultValue++;
	public static final int RESULT_DELETED = defaultValue++;
	public static final int QUERY_SUCCESS_MSG = defaultValue++;
	public static final int QUERY_ERROR_MSG = defaultValue++;
	public static final int MSG_ADD_SUCCESS = defaultValue++;
	public static final int MSG_REQUEST_OK = defaultValue++;
	public static final int WHAT_DATA_OK = defaultValue++;
	public static final int WHAT_DATA_FAIL = defaultValue++;
	public static final int MSG_SUBMIT_SUCCESS = defaultValue++;
	public static final int DIALOG_LOADING = defaultValue++;
	public static final int a_queryListOk = defaultValue++;
	public static final int a_queryListError = defaultValue++;
	public static final int msgProgress = defaultValue++;
	public static final int msgChangeHeadImgSuccess = defaultValue++;
	public static final int msgQueryDetailOk = defaultValue++;
	public static final int MSG_LOGIN_SUCCESS = defaultValue++;
	public static final int MSG_SHOW_PROGRESS = defaultValue++;
	public static final int MSG_CLASSES_LOADED = defaultValue++;
	public static final int reqAdd = defaultValue++;
	public static final int msgSaveOk = defaultValue++;
	public static final int msgQueryListOk = defaultValue++;
	public static final int MSG_VOICE_PLAYING = defaultValue++;
	public static final int MSG_AUTO_SCROLL = defaultValue++;
	public static final int msgRequestFailed = defaultValue++;
	public static final int MSG_REPLY_OK = defaultValue++;
	public static final int MSG_REPLY_FAILED = defaultValue++;
	public static final int MSG_LOADED_CONTACT_LIST = defaultValue++;
	public static final int MSG_LOAD_CONTACT_LIST_ERROR = defaultValue++;
	public static final int OPERATE_SUCCESS_MSG = defaultValue++;
	public static final int OPERATE_ERROR_MSG = defaultValue++;
	public static final int MSG_LOAD_ERROR = defaultValue++;
	public static final int MSG_DELETE_SUCCESS = defaultValue++;
	public static final int EVENT_QUERY_MSG_FAILED = defaultValue++;
	public static final int SAVE_RESULT = defaultValue++;
	public static final int SAVE_STATE = defaultValue++;
	public static final int WAIT_DIALOG = defaultValue++;
	public static final int ACTION_QUERY_OK = defaultValue++;
	public static final int ACTION_QUERY_FAIL = defaultValue++;
	public static final int REQUEST_CODE_LOGIN = defaultValue++;
	public static final int WHAT_RECHARGE_OK = defaultValue++;
	public static final int WHAT_RECHARGE_FAIL = defaultValue++;
	public static final int msgSubmitSuccess = defaultValue++;
	public static final int msgSubmitFailed = defaultValue++;
	public static final int RESULT_DELETE = defaultValue++;
	public static final int MSG_DATA_LOADED = defaultValue++;
	public static final int REQUEST_CAMERA = defaultValue++;
	public static final int REQUEST_VOICE = defaultValue++;
	public static final int QUAN_DETAIL_TO_QUAN_LIST_ACTIVITY_REQUEST_CODE = defaultValue++;
	public static final int a_joinOrExitQuanOk = defaultValue++;
	public static final int a_joinOrExitQuanError = defaultValue++;
	public static final int queryListSucceeded = defaultValue++;
	public static final int queryListFailed = defaultValue++;
	public static final int MSG_SUCCESS = defaultValue++;

	/** 所有打开的页面，退出时一并关闭 */
	private static final List<Activity> activities = new ArrayList<Activity>();

	/**
	 * Bound to the main looper rather than the creating thread, so every post runs on the UI
	 * thread even when made from a request thread.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Set from SavePrefs.loadGlobalData each time a screen is created.
	 */
	public boolean loginFlag;
	/** 标题栏返回按钮 */
	protected View backView;
	/** 服务器给出的可做操作，显示在菜单里 */
	private ArrayList<Operate> operateList;
	/** loadLoginInfo 读出的最后登录的号码和头像 */
	protected String username;
	protected String headImg;

	/**
	 * Read and replaced only inside handler posts, so opening and closing it always happen on the
	 * UI thread in post order.
	 */
	private LoadingDialog waitDialog;
	/**
	 * Created by the first showLoadingView call and reused afterwards; null until then, which
	 * hideWaiting treats as nothing to hide.
	 */
	private View loadingView;
	/**
	 * At most one per screen: playAudio releases the old one before making a new one, and
	 * stopPlayback and onDestroy release it too.
	 */
	private MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		density = getResources().getDisplayMetrics().density;
		loginFlag = SavePrefs.loadGlobalData(this);
		// Registered here and removed in onDestroy, so the list holds the screens created and not
		// yet destroyed.
		activities.add(this);
	}

	@Override
	protected void onDestroy() {
		activities.remove(this);
		// Releasing here stops any audio this screen started, so the player does not outlive the
		// screen.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * 把消息交给UI线程，由 dispatchMessage 处理
	 */
	public void sendMessage(final int what, final Object... args) {
		// Posting even from the UI thread means messages are handled one at a time in the order
		// sent, never inside the sendMessage call itself.
		handler.post(new Runnable() {
			@Override
			public void run() {
				dispatchMessage(what, args);
			}
		});
	}

	/** 在UI线程处理 sendMessage 发来的消息 */
	public void dispatchMessage(int what, Object... args) {
	}

	/** 请求的回复，在请求线程上调用 */
	@Override
	public boolean onResponse(BaseResp resp) {
		return false;
	}

	@Override
	public void onClick(View v) {
	}

	/** 提示信息 */
	public void sendNoticeMessage(final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Toasts need a looper thread, so the check and the toast happen in the post; a
				// null or empty message shows nothing.
				if (!StringUtils.isEmpty(msg)) {
					Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/** 显示等待框，文字为空时显示"请稍候..." */
	public void sendTextMessage(final String text, int id) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A post can run after the screen began finishing; no dialog is shown then, so
				// none is attached to a closing window.
				if (isFinishing()) {
					return;
				}
				// The open dialog is closed first so repeated calls replace rather than stack
				// dialogs, leaving hideWaiting a single one to close.
				if (waitDialog != null) {
					waitDialog.dismiss();
				}
				waitDialog = LoadingDialog.showLoading(BaseActivity.this,
						text == null ? "请稍候..." : text);
			}
		});
	}

	/** 关闭等待框，数据已到，也去掉内容上的加载提示 */
	public void hideWaiting() {
		// 等待框由 sendTextMessage 经UI线程打开，也经UI线程关闭
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (waitDialog != null) {
					waitDialog.dismiss();
					// Cleared so a second hide, or the next sendTextMessage, finds nothing left to
					// dismiss.
					waitDialog = null;
				}
			}
		});
		// 内容上的提示与 showLoading 一样在UI线程上立即变化，之后显示的提示不会被它关掉；
		// 在请求线程上交给UI线程，排在随后 sendMessage 的消息之前
		Runnable hide = new Runnable() {
			@Override
			public void run() {
				if (loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
			}
		};
		// The thread is found by comparing loopers, because handler always targets the main looper
		// whichever thread calls.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			hide.run();
		} else {
			handler.post(hide);
		}
	}

	/** 在内容上显示加载中 */
	public void showLoading(String msg) {
		showLoading(msg, null);
	}

	public void showLoading(String msg, View.OnClickListener listener) {
		// A null message falls back to 正在加载... and the spinner is shown.
		showLoadingView(msg == null ? "正在加载..." : msg, true, listener);
	}

	/** 显示提示，有 retry 时点击重试 */
	public void showLoadError(String msg, View.OnClickListener retry) {
		// An explicit msg always wins; otherwise a retry listener gives 加载失败，点击重试 and no listener
		// gives 加载失败. The spinner is hidden either way.
		showLoadingView(msg != null ? msg : retry != null ? "加载失败，点击重试" : "加载失败", false, retry);
	}

	public void hideLoading() {
		// 也关闭 sendTextMessage 显示的等待框
		hideWaiting();
	}

	/** 加载提示盖住内容，不盖标题栏（返回按钮所在的一行），标题栏里的按钮仍可点 */
	private void placeLoadingView() {
		View back = findViewById(R.id.viewBack);
		View content = findViewById(android.R.id.content);
		// The title bar is taken to be the back button's direct parent.
		View bar = back == null ? null : (View) back.getParent();
		// Without a back button, or when the bar sits straight in the content frame, the top
		// margin is left as it is.
		if (bar == null || bar.getParent() == content) {
			return;
		}
		int[] barPos = new int[2];
		int[] contentPos = new int[2];
		bar.getLocationInWindow(barPos);
		content.getLocationInWindow(contentPos);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) loadingView.getLayoutParams();
		// Window coordinates make this independent of nesting: a bar at y 75 with height 48 over
		// content starting at y 75 gives a margin of 48, just below the bar.
		int top = barPos[1] + bar.getHeight() - contentPos[1];
		// Reassigning only on change matters because this runs in a global-layout callback and
		// setLayoutParams triggers another layout; without the check it would loop.
		if (params.topMargin != top) {
			params.topMargin = top;
			loadingView.setLayoutParams(params);
		}
	}

	private void showLoadingView(String msg, boolean progress, View.OnClickListener listener) {
		if (loadingView == null) {
			// Built once as a full-size child of the content frame; later calls only change its
			// spinner, text, listener and visibility.
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER);
			layout.setBackgroundColor(Color.WHITE);
			layout.addView(new ProgressBar(this));
			TextView text = new TextView(this);
			text.setTextColor(Color.DKGRAY);
			layout.addView(text);
			((FrameLayout) findViewById(android.R.id.content)).addView(layout,
					new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
			loadingView = layout;
			// Placed again after every layout so the top margin keeps following the title bar as
			// sizes change.
			layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					placeLoadingView();
				}
			});
		}
		LinearLayout layout = (LinearLayout) loadingView;
		// Child 0 is the ProgressBar and child 1 the TextView, by the order added above; these
		// lookups depend on that order.
		layout.getChildAt(0).setVisibility(progress ? View.VISIBLE : View.GONE);
		((TextView) layout.getChildAt(1)).setText(msg);
		layout.setOnClickListener(listener);
		layout.setVisibility(View.VISIBLE);
		// Raised above views added to the content frame after it, so the panel still covers them.
		layout.bringToFront();
	}

	/** 标题栏返回按钮：关闭页面 */
	public void bindBackButton() {
		setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void setBackClickListener(View.OnClickListener listener) {
		// Screens without a viewBack view are skipped silently; bindBackButton and addBackAction
		// both end here, so the last call decides what back does.
		View back = findViewById(R.id.viewBack);
		if (back != null) {
			back.setOnClickListener(listener);
		}
	}

	public void setTitleText(String title) {
		TextView titleView = (TextView) findViewById(R.id.textViewTitle);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void bindClickListener(View v) {
		if (v != null) {
			v.setOnClickListener(this);
		}
	}

	/** 点击头像或名字打开用户资料 */
	public void bindClick(View v, final String accId, final String userId) {
		// The ids are captured when bound, so a recycled view must be bound again to open a
		// different user.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(BaseActivity.this, AccUserinfoActivity.class);
				intent.putExtra("userId", userId);
				intent.putExtra("accId", accId);
				startActivity(intent);
			}
		});
	}

	public static String getTrimmedText(TextView v) {
		return v.getText().toString().trim();
	}

	/** 设置文字并把光标移到末尾 */
	public static void setEditText(EditText edit, String text) {
		// A null text leaves the field as it was instead of clearing it.
		if (text != null) {
			edit.setText(text);
			edit.setSelection(edit.getText().length());
		}
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	/** 园长 */
	public static boolean isUserTypeZero() {
		// The role codes match AccountSelcetActivity: 0 园长, 1 老师, 2 家长; with no current user all
		// three checks are false.
		return YzmmAppUtils.currentUser != null
				&& "0".equals(YzmmAppUtils.currentUser.getUserType());
	}

	/** 老师 */
	public static boolean isUserTypeOne() {
		return YzmmAppUtils.currentUser != null
				&& "1".equals(YzmmAppUtils.currentUser.getUserType());
	}

	/** 家长 */
	public static boolean isUserTypeTwo() {
		return YzmmAppUtils.currentUser != null
				&& "2".equals(YzmmAppUtils.currentUser.getUserType());
	}

	/** 选择班级，结果码 RESULT_CLASS_SELECTED，extra "class" */
	public void openClassSelect(boolean includeSchool) {
		Intent intent = new Intent(this, ClassesSelectActivity.class);
		intent.putExtra("isIncludeSchool", includeSchool);
		// The result returns to onActivityResult under REQ_SELECT_CLASS.
		startActivityForResult(intent, REQ_SELECT_CLASS);
	}

	/** 登录后返回本页 */
	public void startLoginForResult() {
		startLoginForResult(0);
	}

	public void startLoginForResult(int loginCode) {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("isForResult", true);
		intent.putExtra("loginCode", loginCode);
		startActivityForResult(intent, REQUEST_LOGIN);
	}

	public void openArticle(long id) {
		startActivity(new Intent(this, ArticleDetailActivity.class).putExtra("id", id));
	}

	public void openSpecial(long id) {
		startActivity(new Intent(this, SpecialDetailActivity.class).putExtra("id", id));
	}

	/** 打开广告的链接 */
	public void openAdv(AdvInfo adv) {
		openAdv(this, adv);
	}

	public static void openAdv(Context context, AdvInfo adv) {
		// An ad without a URL opens nothing; the title is passed even if null.
		if (adv != null && !StringUtils.isEmpty(adv.getAdUrl())) {
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra("url", adv.getAdUrl());
			intent.putExtra("title", adv.getAdTitle());
			context.startActivity(intent);
		}
	}

	public void playAudio(String url) {
		if (StringUtils.isEmpty(url)) {
			return;
		}
		try {
			// Releasing the previous player stops its sound, so only the latest clip plays.
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();
			// setDataSource can throw for an unusable URL; the catch below turns that into the
			// same notice as a playback error.
			mediaPlayer.setDataSource(url);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Starts only once preparation ends, because prepareAsync returns at once.
					mp.start();
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					sendNoticeMessage("播放失败");
					// Returning true marks the error handled, so MediaPlayer does not go on to
					// call a completion listener.
					return true;
				}
			});
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			sendNoticeMessage("播放失败");
		}
	}

	public void playVideo(String url) {
		if (StringUtils.isEmpty(url)) {
			return;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(url), "video/*");
			// startActivity throws when no installed app handles video, which the catch reports as
			// a notice.
			startActivity(intent);
		} catch (Exception e) {
			sendNoticeMessage("没有可播放视频的应用");
		}
	}

	public void callPhone(String phone) {
		if (!StringUtils.isEmpty(phone)) {
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
		}
	}

	/** 照片的旋转角度 */
	public int getImageRotation(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Only the three plain rotations map to degrees; mirrored orientations, missing EXIF
			// data and unreadable files all give 0.
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				return 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				return 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				return 270;
			}
		} catch (Exception e) {
		}
		return 0;
	}

	public Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		// Returns the same object for null or 0 degrees, otherwise a new bitmap without recycling
		// the input; a 400x300 bitmap turned 90 becomes 300x400.
		if (bitmap == null || degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public void hideKeyboard() {
		View view = getCurrentFocus();
		// Without a focused view there is no window token, so nothing happens.
		if (view != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** 稍后让输入框获得焦点并弹出键盘 */
	public void postDelayedTo(final EditText edit) {
		// The 200 ms delay gives the field time to be attached and laid out, since focus and
		// showSoftInput on a view not yet ready may have no effect.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				edit.requestFocus();
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.showSoftInput(edit, 0);
			}
		}, 200);
	}

	public void copyToClipboard(String text) {
		ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
		sendNoticeMessage("已复制");
	}

	/** 加入/退出后切换标志：1已加入 */
	public static int flagFromCount(int flag) {
		// Flips a joined flag: 1 gives 0, and any other value, including 0, gives 1.
		return flag == 1 ? 0 : 1;
	}

	/** 分享后记录积分 */
	public void addCredit(int type, String businessId) {
		AddCreditReqData reqData = new AddCreditReqData();
		reqData.setType(type);
		reqData.setBusinessId(businessId);
		// The reply arrives at this screen's onResponse under the key addCredit.
		RequestManager.getInstance().sendRequest(this, new BaseReq("addCredit", reqData), this);
	}

	/** 下载新版本安装包（DownLoadAppUpdateService） */
	public void startAppDownload(String url) {
		if (!StringUtils.isEmpty(url)) {
			startService(new Intent(this, DownLoadAppUpdateService.class).putExtra("url", url));
		}
	}

	public static void saveUsername(Context context, String name) {
		// commit writes synchronously, so the value is stored before the method returns.
		loginPrefs(context).edit().putString("username", name).commit();
	}

	public static void saveHeadImg(Context context, String img) {
		loginPrefs(context).edit().putString("headImg", img).commit();
	}

	/** 读出最后登录的号码和头像 */
	public void loadLoginInfo(Context context) {
		// Keys never saved leave the fields null.
		username = loginPrefs(context).getString("username", null);
		headImg = loginPrefs(context).getString("headImg", null);
	}

	private static SharedPreferences loginPrefs(Context context) {
		return context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
	}

	/** 清除最后登录的号码和头像 */
	public static void clearLoginInfo(Context context) {
		loginPrefs(context).edit().remove("username").remove("headImg").commit();
	}

	/** 免注册进入（游客）标志 */
	public static void setNoRegisterEnter(Context context, boolean noRegister) {
		loginPrefs(context).edit().putBoolean("noRegisterEnter", noRegister).commit();
	}

	public static boolean isNoRegisterEnter(Context context) {
		// False until setNoRegisterEnter has stored a value.
		return loginPrefs(context).getBoolean("noRegisterEnter", false);
	}

	/** 关闭本页（选择页带退出动画） */
	public void closeScreen() {
		finish();
	}

	/** 打开与某人的私信（TalkingMsgListActivity） */
	public void openTalkingMsgList(String contactId, String userName, String headImg) {
		Intent intent = new Intent(this, TalkingMsgListActivity.class);
		intent.putExtra("contactId", contactId);
		intent.putExtra("otherUserName", userName);
		intent.putExtra("otherUserHeadImg", headImg);
		startActivity(intent);
	}

	/** 积分提示：获得积分时显示积分和说明 */
	public static void showCreditToast(Context context, int credit, String desc) {
		// Zero or negative credit shows nothing; desc 分享 with credit 5 gives 分享，积分+5, and an empty
		// desc gives just 积分+5.
		if (credit > 0) {
			Toast.makeText(context, (StringUtils.isEmpty(desc) ? "" : desc + "，") + "积分+" + credit,
					Toast.LENGTH_SHORT).show();
		}
	}

	/** 点击标题栏 */
	public void setTitleBarClickListener(View.OnClickListener listener) {
		View title = findViewById(R.id.textViewTitle);
		if (title != null) {
			title.setOnClickListener(listener);
		}
	}

	/**
	 * 发布后分享到社交平台（shareType 1朋友圈 2QQ 3QQ空间 4微信，0不分享）。
	 * 这里的友盟分享只是替身，没有可用的平台，只提示未分享。
	 */
	public void share(AddMsgResp resp, int shareType,
			SnsPostListener listener) {
		// A null resp or shareType 0 shows nothing; any other type only shows the notice, and
		// listener is never called.
		if (resp != null && shareType != 0) {
			sendNoticeMessage("暂时无法分享到该平台");
		}
	}

	public void share(ShareInfo info,
			SnsPostListener listener) {
		if (info != null) {
			sendNoticeMessage("暂时无法分享到该平台");
		}
	}

	public void showOperate(ArrayList<Operate> list) {
		operateList = list;
		// invalidateOptionsMenu makes the system rebuild the menu, calling onCreateOptionsMenu
		// with the new list.
		invalidateOptionsMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (operateList != null) {
			for (int i = 0; i < operateList.size(); i++) {
				// Each item's id and order are its list index, which onOptionsItemSelected uses to
				// find the Operate again.
				menu.add(0, i, i, operateList.get(i).getOperateName());
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids past the list belong to other items and go to the superclass; an operate without a
		// URL still consumes the tap.
		if (operateList != null && item.getItemId() < operateList.size()) {
			Operate operate = operateList.get(item.getItemId());
			if (!StringUtils.isEmpty(operate.getOperateUrl())) {
				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("url", operate.getOperateUrl());
				intent.putExtra("title", operate.getOperateName());
				startActivity(intent);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 分享文章或专题。友盟分享只是替身，没有可用的平台：提示未分享，并告诉 listener 没有分享成功（不是200）。
	 */
	public void openShare(ShareInfo2 detail,
			SnsPostListener listener) {
		if (detail != null) {
			sendNoticeMessage("暂时无法分享到该平台");
			if (listener != null) {
				// onStart comes before onComplete so the listener sees its usual order of calls.
				listener.onStart();
				listener.onComplete(null, 0, null);
			}
		}
	}

	/** 视频的缩略图（宽高 width x height），取不到时为null */
	public Bitmap getVideoThumbnail(String path, int width, int height, int kind) {
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
		// OPTIONS_RECYCLE_INPUT frees the full-size frame after scaling, so only the returned
		// thumbnail remains usable.
		return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, width,
				height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	/** 打开文章/专题，返回时带结果（删除等） */
	public void openArticle(long id, int requestCode) {
		startActivityForResult(new Intent(this, ArticleDetailActivity.class).putExtra("id", id), requestCode);
	}

	public void openSpecial(long id, int requestCode) {
		startActivityForResult(new Intent(this, SpecialDetailActivity.class).putExtra("id", id), requestCode);
	}

	/** 停止 playAudio 的播放 */
	protected void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * 看成长档案的图片，从第 initialIndex 张起。Does nothing for a post without images. initialIndex is passed
	 * through unchanged, so it must be a valid position in imgList.
	 */
	public void showImageViewer(ChildLifeBean bean, int initialIndex) {
		// bean must not be null; only a missing or empty image list returns quietly.
		if (bean.getImgList() == null || bean.getImgList().size() == 0) {
			return;
		}
		ArrayList<String> imageList = new ArrayList<String>();
		for (int i = 0; i < bean.getImgList().size(); i++) {
			// Each path goes through YzmmAppUtils.passThrough into a new list, leaving bean's own
			// list unchanged.
			imageList.add(YzmmAppUtils.passThrough(bean.getImgList().get(i)));
		}
		ShowImageActivity.start(this, imageList, null, initialIndex);
	}

	/** 返回按钮执行 action */
	public void addBackAction(final Runnable action) {
		// Replaces any earlier back handler, including bindBackButton's finish, so action must
		// finish the screen itself if it should close.
		setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				action.run();
			}
		});
	}

	/**
	 * 退出登录或退出应用
	 *
	 * @param clearUser 清除登录信息
	 * @param gotoLogin 打开登录页
	 * @param isTimeOut 登录页提示 errMsg
	 */
	public static void handleLogout(Activity activity, boolean clearUser,
			boolean gotoLogin, boolean isTimeOut, String errMsg) {
		if (clearUser) {
			// Stored global data and the user cache are cleared before any screen is closed.
			SavePrefs.clearGlobalData(activity);
			YzmmAppUtils.clearUserCache(activity);
		}
		if (gotoLogin) {
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("isTimeOut", isTimeOut);
			intent.putExtra("errMsg", errMsg);
			// NEW_TASK with CLEAR_TASK starts login in a cleared task, so back cannot return to
			// the screens of the old session.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(intent);
		}
		// A copy is iterated so the list may change during the loop without breaking it.
		for (Activity a : new ArrayList<Activity>(activities)) {
			a.finish();
		}
		// The caller is finished too, even when it is not a BaseActivity and so was never in the
		// list.
		activity.finish();
	}
}
