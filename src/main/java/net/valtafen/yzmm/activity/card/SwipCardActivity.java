/*
 * Drives a card-swipe page. On creation it fetches the school's classes, then requests each
 * class's children one at a time. The children are gathered into childBeans, and when the last
 * class is done they replace the YTJChildBean table in the local database. A swiped card number is
 * resolved on a CardSwipeThread: first among cached children, then among teachers from the
 * database, then by a server query. A match is spoken by text-to-speech and handed to
 * SelectPairRunnable on the main handler. Unless the same card was swiped within the last 10
 * seconds, it is also sent as an entrance or exit record. The reset of childBeans, additions to it
 * and card lookups all synchronize on the activity.
 */
package net.valtafen.yzmm.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryClassReqData;
import net.valtafen.yzmm.bean.req.YtjEntranceAndExitReqData;
import net.valtafen.yzmm.bean.req.YtjQueryChildByCardReqData;
import net.valtafen.yzmm.bean.req.YtjQuerySchoolChildListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryClassesResp;
import net.valtafen.yzmm.bean.resp.YtjQueryChildByCardResp;
import net.valtafen.yzmm.bean.resp.YtjQuerySchoolChildListResp;
import net.valtafen.yzmm.bean.resp.YtjQuerySchoolChildListResp.YTJChildBean;
import net.valtafen.yzmm.bean.resp.YtjQueryTeacherListResp.YTJTeacher;
import net.valtafen.yzmm.bean.vo.ClassBean;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/// 刷卡页面。
public class SwipCardActivity extends BaseActivity implements TextToSpeech.OnInitListener, View.OnClickListener,ResponseListener {

	/**
	 * Message codes for dispatchMessage. Each takes the next value of the inherited static counter
	 * defaultValue, in declaration order, so they are consecutive and differ from codes drawn from
	 * that counter earlier.
	 */
	static final int MSG_SYNC_DONE = defaultValue++;
	static final int MSG_SYNC_PROGRESS = defaultValue++;
	static final int MSG_SYNC_FAILED = defaultValue++;
	static final int MSG_QUERY_CLASS_FAILED = defaultValue++;
	static final int MSG_HIDE_KEYBOARD = defaultValue++;

	EditText cardNoInput;
	DbUtils dbUtils;


	private ImageView childHeadView;
	private TextView cardTimeView;
	private TextView classNameView;
	private TextView childNameView;



	/**
	 * Filled from the queryClass reply and walked in order by syncNextClass.
	 */
	private ArrayList<ClassBean> classes;
	/**
	 * Index of the class being synced. It is -1 before the first request, and reaching
	 * classes.size() ends the sync.
	 */
	private int classIndex = -1;



	TextToSpeech tts;

	BitmapUtils bitmapUtils;


	/**
	 * Children gathered by the sync, or loaded from the database on the first swipe if still null.
	 * teacherBeans is filled only from the database.
	 */
	private List<YTJChildBean> childBeans;
	private List<YTJTeacher> teacherBeans;


	/**
	 * Last card number read, set by the editor listener and by the head-image click.
	 */
	String cardNo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yzmm_activity_card_swipe);

		bitmapUtils = new BitmapUtils(this,YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
		dbUtils = DbUtils.create(this);
		queryClass();
		initViews();

		setupListeners();

		// Construction is wrapped so that a failure leaves tts null, which speak and onDestroy
		// both check.
		try {
			tts = new TextToSpeech(this, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		if (tts != null) {
			tts.shutdown();
		}
		super.onDestroy();
	}

	/**
	 * Replaces the whole YTJChildBean table with the gathered list. A null or empty list returns
	 * early and keeps the previous cache. A failed delete is only logged, and saving still goes
	 * ahead.
	 */
	private void cacheChildren() {
		if(childBeans==null||childBeans.size()==0)return;
		dbUtils = DbUtils.create(this);
		try {
			dbUtils.deleteAll(YTJChildBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}

		try {
			if(childBeans.size()>0){
				dbUtils.saveAll(childBeans);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

	}



	/**
	 * 同步下一个班级的孩子信息。
	 */
	public void syncNextClass() {
		// With no classes nothing is requested, and MSG_SYNC_DONE is never sent.
		if(classes==null||classes.size()==0)return;
		// Example with 3 classes: successive calls set classIndex to 0, 1 and 2, each sending one
		// request. The fourth call reaches 3, so it saves the list and reports done.
		classIndex++;
		if(classIndex>=classes.size()){
			// 把同步班级孩子信息存到数据库
			cacheChildren();
			// 班级同步完毕
			sendMessage(MSG_SYNC_DONE);
		}
		else{
			ClassBean bean = classes.get(classIndex);
			sendTextMessage("正在同步[" + bean.getClassName() + "]信息...",MSG_SYNC_PROGRESS);


			// 发送请求同步班级中的孩子
			YtjQuerySchoolChildListReqData reqData = new YtjQuerySchoolChildListReqData();
			reqData.setSchoolId(YzmmAppUtils.schoolId);
			reqData.setClassId(bean.getClassId() + "");
			BaseReq req = new BaseReq("ytjQuerySchoolChildList",reqData);
			// The callback calls syncNextClass again on success, so classes are fetched strictly
			// one after another.
			RequestManager.getInstance().sendRequest(this, req, new SchoolChildListCallback(this));
		}

	}

	/** 收集班级应答中的孩子信息。 */
	void collectChildren(YtjQuerySchoolChildListResp resp) {
		// Children from every class are appended to one list, started afresh for the first class,
		// until syncNextClass saves them.
		synchronized (this) {
			if(classIndex==0)childBeans = new ArrayList<YtjQuerySchoolChildListResp.YTJChildBean>();
		}
		if(resp==null)return;

		ArrayList<YtjQuerySchoolChildListResp.ClassBean> classList = resp.getClassList();
		if(classList==null)return;
		if(childBeans==null)childBeans = new ArrayList<YtjQuerySchoolChildListResp.YTJChildBean>();
		for(YtjQuerySchoolChildListResp.ClassBean bean:classList){
			// A class entry without a child list is skipped.
			if(bean.getChildList()==null||classList.size()<=0)continue;
			for(YtjQuerySchoolChildListResp.YTJChildBean childBean:bean.getChildList()){
				// Each child is stamped with its class id and name, which the swipe code later
				// reads back through getClassName.
				childBean.setClassId(bean.getClassId());
				childBean.setClassName(bean.getClassName());
				synchronized (this) {
					childBeans.add(childBean);
				}
			}
		}
	}



	@Override
	public boolean onResponse(BaseResp response) {
		// Only this activity's own queryClass request reports here. The child-list, card-lookup
		// and entrance requests use their own listeners.
		hideWaiting();
		//同步班级列表
		if ("queryClass".equals(response.getKey())) {
			if (response.isOk()) {
				QueryClassesResp classesResp = (QueryClassesResp) response;
				classes = classesResp.getClassList();
				//从第一个班级开始同步
				syncNextClass();

				//通知主线程班级列表已加载
				sendMessage(MSG_CLASSES_LOADED, classesResp);
			} else {
				sendMessage(MSG_QUERY_CLASS_FAILED);
				sendNoticeMessage(response.getRespMsg());
			}
		}
		return false;
	}

	public void queryClass() {
		QueryClassReqData reqData = new QueryClassReqData();
		reqData.setSchoolId(YzmmAppUtils.schoolId);
		BaseReq req = new BaseReq("queryClass",reqData);

		RequestManager.getInstance().sendRequest(this, req, this);
	}

	public void initViews() {
		cardNoInput=(EditText) findViewById(R.id.edittextCardNo);
		childHeadView=(ImageView) findViewById(R.id.imageViewChildHead);
		cardTimeView=(TextView) findViewById(R.id.textViewCardTime);
		classNameView=(TextView) findViewById(R.id.textViewClassName);
		childNameView=(TextView) findViewById(R.id.textViewChildName);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Focus returns to the card field on every resume, so input lands there.
		cardNoInput.setFocusable(true);
		cardNoInput.requestFocus();

	}

	public void setupListeners() {
		bindBackButton();
		childHeadView.setOnClickListener(this);
		// The touch listener suppresses the soft keyboard for this field. The editor action
		// listener handles a completed number.
		cardNoInput.setOnTouchListener(new SwipCardTouchListener(this));
		cardNoInput.setOnEditorActionListener(new SwipCardEditorActionListener(this));
	}

	/** 本地数据库读孩子信息 */
	private List<YTJChildBean> loadChildrenFromDb() {
		// Returns null if the read fails, and findChildByCard treats null as no match.
		List<YTJChildBean> children = null;
		try {
			children = dbUtils.findAll(YTJChildBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return children;
	}

	/** 本地数据库读老师信息 */
	private List<YTJTeacher> loadTeachersFromDb() {
		List<YTJTeacher> teacher = null;
		try {
			teacher = dbUtils.findAll(YTJTeacher.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return teacher;
	}

	/**
	 * Matches by substring: a bean is returned when its stored card number contains cardNo
	 * anywhere. For example, a stored "0012345678" matches the input "12345". The first hit in
	 * list order wins. A null list, a null cardNo or a null stored number never matches.
	 */
	public static YTJChildBean findChildByCard(String cardNo,List<YTJChildBean> childBeans){
		if(childBeans==null||cardNo==null)return null;
		for(YTJChildBean bean:childBeans){
			if(bean.getCardNo()==null)continue;
			if(bean.getCardNo().indexOf(cardNo)>=0){
				return bean;
			}

		}
		return null;
	}

	/**
	 * Applies the same substring rule as findChildByCard, this time to teachers.
	 */
	public static YTJTeacher findTeacherByCard(String cardNo,List<YTJTeacher> teacherBeans){
		if(teacherBeans==null||cardNo==null)return null;
		for(YTJTeacher bean:teacherBeans){
			if(bean.getCardNo()==null)continue;
			if(bean.getCardNo().indexOf(cardNo)>=0){
				return bean;
			}

		}
		return null;
	}
	/**
	 * Resolves one swiped card off the main thread. It is also the listener for its own server
	 * query, whose reply leads to announceCard or reportCardNotFound.
	 */
	class CardSwipeThread extends Thread implements ResponseListener {

		final SwipCardActivity activity = SwipCardActivity.this;

		private String cardNo;



		private String imgUrl;

		public CardSwipeThread(String cardNo, String imgUrl) {
			this.imgUrl = imgUrl;
			this.cardNo = cardNo;
		}


		@Override
		public void run() {

			YTJChildBean child;
			// The lazy load and the lookup run under the activity's lock, so they do not
			// interleave with the synchronized reset and additions in collectChildren.
			synchronized (SwipCardActivity.this) {
				if(childBeans==null){
					childBeans = loadChildrenFromDb();
				}
				child = findChildByCard(cardNo, childBeans);
			}

			if(teacherBeans==null){
				teacherBeans = loadTeachersFromDb();
			}


			YTJTeacher teacher = null;

//			查不到再去网络上面查
			if (child == null){
				teacher = findTeacherByCard(cardNo, teacherBeans);
				if(teacher==null){
					queryChildByCard();
					return;
				}
			}
			announceCard(child,teacher);
		}

		/** 找不到卡 */
		public void reportCardNotFound() {
			speak("对不起，没有找到您的卡信息");
			handler.post(new ResetPairRunnable(this));
		}

		/**
		 * A child takes precedence over a teacher, and with both null nothing is spoken or
		 * recorded. Because speak flushes the queue, on a repeat swipe "您已经刷卡" cuts off the name
		 * just spoken.
		 */
		public void announceCard(YTJChildBean child,YTJTeacher teacher){
			String className = "";
			String childName ="";
			if(child!=null){
				className=child.getClassName();
				childName=child.getChildName();
			}
			else if(teacher!=null){
				className=teacher.getClassName();
				childName=teacher.getUserName();
			}else{
				return;
			}
			speak(className+childName);
			handler.post(new SelectPairRunnable(this, child,teacher));


			// 看看有没有重复刷
			if (isRecentlySwiped(cardNo)) {
				speak("您已经刷卡");
			} else {
				// The time is recorded before the entrance request is sent, so a second swipe
				// within 10 s is treated as a repeat whatever that request's outcome.
				recordSwipe(cardNo, System.currentTimeMillis());

				// 开始出入园记录
				startEntranceRecord(cardNo, null);
			}

		}

		@Override
		public boolean onResponse(BaseResp response) {
			// A found child or teacher is saved to its local table. A save failure is only logged,
			// and the card is still announced.
			if (response.isOk()) {
				YtjQueryChildByCardResp resp = (YtjQueryChildByCardResp) response;
				if(resp==null||(resp.getChild()==null&&resp.getTeacher()==null)){
					reportCardNotFound();
					return false;
				}
				try {
					if(resp.getChild()!=null){
						dbUtils.save(resp.getChild());
					}else if(resp.getTeacher()!=null){
						dbUtils.save(resp.getTeacher());
					}
				} catch (DbException e1) {
					e1.printStackTrace();
				}
				announceCard(resp.getChild(),resp.getTeacher());


			} else {
				reportCardNotFound();

			}

			return false;
		}



		/** 发送根据卡号查询请求 */
		public void queryChildByCard() {
			YtjQueryChildByCardReqData reqData = new YtjQueryChildByCardReqData();
			reqData.setCardNo(cardNo);
			BaseReq req = new BaseReq("ytjQueryChildByCard",reqData);
			RequestManager.getInstance().sendRequest(SwipCardActivity.this, req, this);
		}
	}

	/**
	 * Last accepted swipe time per card number, in epoch milliseconds. The shown code only adds or
	 * overwrites entries.
	 */
	public Map<String, Long> swipeTimes = new HashMap<String, Long>();

	public void recordSwipe(String cardNo, long when) {
		if (swipeTimes == null) {
			swipeTimes = new HashMap<String, Long>();
		}

		swipeTimes.put(cardNo, when);
	}

	public boolean isRecentlySwiped(String cardNo) {
		if (swipeTimes == null) {
			return false;
		}

		Long when = swipeTimes.get(cardNo);

		if (when == null || when == 0) {
			return false;
		}

		// Example: a swipe recorded at time t makes a swipe at t+9999 ms recent, while one at
		// t+10000 ms is not.
		return (System.currentTimeMillis() - when) < 10000;
	}

	/** 播放语音 */
	public void speak(String text) {
		if (tts != null) {
			// QUEUE_FLUSH drops whatever is still queued or speaking, so each call replaces the
			// previous utterance.
			tts.speak(text,TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	/** 显示刷卡结果 */
	public void showCardResult(YTJChildBean child, YTJTeacher teacher) {
		cardNoInput.setEnabled(true);
		cardNoInput.setFocusable(true);
		cardNoInput.requestFocus();
		// 隐藏软键盘
		sendMessage(MSG_HIDE_KEYBOARD,cardNoInput);
		sendMessage(MSG_HIDE_KEYBOARD,cardNoInput);
		// 没有刷卡人信息,清空界面
		if (child == null&&teacher==null) {
			cardTimeView.setText("");
			childNameView.setText("");
			classNameView.setText("");
			childHeadView.setImageBitmap(null);
			return;
		}

		// The time shown is the moment this method runs, formatted as hours, minutes and seconds.
		cardTimeView.setText(DateUtils.formatDate(new Date(System.currentTimeMillis()), "HH:mm:ss"));

		if(child!=null){
			childNameView.setText(child.getChildName());
			classNameView.setText(child.getClassName());
			// The head image URL goes through stripImageSuffix first. While loading or on failure,
			// the default user icon configured in onCreate is shown.
			bitmapUtils.display(childHeadView, YzmmAppUtils.stripImageSuffix(child.getHeadImg()));
		}
		else if(teacher!=null){
			childNameView.setText(teacher.getUserName());
			classNameView.setText(teacher.getClassName());
			bitmapUtils.display(childHeadView, YzmmAppUtils.stripImageSuffix(teacher.getHeadImg()));
		}
	}

	/** 发送刷卡记录请求 */
	public void startEntranceRecord(String cardNo, String imgUrl) {
		YtjEntranceAndExitReqData reqData = new YtjEntranceAndExitReqData();
		reqData.setCardNo(cardNo);
		// The card time is sent as the decimal string of System.currentTimeMillis() at the moment
		// of sending.
		long cardTime = System.currentTimeMillis();
		reqData.setCardTime(cardTime+"");
		reqData.setImgUrl(imgUrl);
		BaseReq req = new BaseReq("ytjEntranceAndExit",reqData);
		RequestManager.getInstance().sendRequest(this, req, new SaveYtjOnFailCallback(this, reqData));
	}

	@Override
	public void onClick(View v) {
		// Tapping the head image runs a swipe with a fixed card number, but only when
		// YzmmAppUtils.debugLogEnabled is set.
		if(childHeadView==v){
			if(YzmmAppUtils.debugLogEnabled){
				cardNo="0998915001";
				new CardSwipeThread(cardNo,null).start();
			}
		}


	}




	/// 主线程消息分发
	@Override
	public void dispatchMessage(int what, Object... args) {
		// Only MSG_SYNC_DONE and MSG_HIDE_KEYBOARD have branches in this method.
		if(what==MSG_SYNC_DONE){
			hideWaiting();
			sendNoticeMessage("同步成功");
		}
		else if (what == MSG_HIDE_KEYBOARD) {
			View v = (View)args[0];
			hideKeyboard();
		}



	}

	/// 语音引擎初始化完成后设置中文
	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			// The Chinese (China) locale is requested only after the engine reports success.
			int result = tts.setLanguage(Locale.CHINA);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {

			} else {

			}
		}
	}
}
