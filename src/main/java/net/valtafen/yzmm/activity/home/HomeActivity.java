package net.valtafen.yzmm.activity.home;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.analysis.AnalysisMainActivity;
import net.valtafen.yzmm.activity.baby.BabyDetailActivity;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.WebActivity;
import net.valtafen.yzmm.activity.card.SwipCardActivity;
import net.valtafen.yzmm.activity.childlife.ChildLifeHomePageMainActivity;
import net.valtafen.yzmm.activity.count.ContactsActivity;
import net.valtafen.yzmm.activity.count.CountSchoolAttendanceActivity;
import net.valtafen.yzmm.activity.count.CountSchoolHomeworkActivity;
import net.valtafen.yzmm.activity.count.SchoolHomeContactActivity;
import net.valtafen.yzmm.activity.count.SchoolchildLifeActivity;
import net.valtafen.yzmm.activity.home.setting.SettingActivity;
import net.valtafen.yzmm.activity.map.BabyLocationActivity;
import net.valtafen.yzmm.activity.parent.ChildHealthActivity;
import net.valtafen.yzmm.activity.parent.ContactTermListActivity;
import net.valtafen.yzmm.activity.pay.parent.ParentPayItemListActivity;
import net.valtafen.yzmm.activity.pay.entry.JFProjectListActivity;
import net.valtafen.yzmm.activity.talking.TalkingContactsActivity;
import net.valtafen.yzmm.activity.video.MyVideoListActivity;
import net.valtafen.yzmm.activity.listener.CookBookActivity;
import net.valtafen.yzmm.activity.listener.HealthActivity;
import net.valtafen.yzmm.activity.listener.HomeWokingActivity;
import net.valtafen.yzmm.activity.listener.SelectChildListActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.req.QueryAdInfoReqData;
import net.valtafen.yzmm.bean.req.QueryHomeModuleReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.GetHomeModuleListResp;
import net.valtafen.yzmm.bean.resp.GetHomeModuleListResp.Module;
import net.valtafen.yzmm.bean.resp.QueryAdinfoResp;
import net.valtafen.yzmm.bean.vo.AdvInfo;
import net.valtafen.yzmm.bean.vo.ClassBean;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.MyViewPager;
import net.valtafen.yzmm.view.PointView;

public class HomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MyViewPager.OnAdPageListener{
	private static final int talkingRequestCode = defaultValue++;
	private static final int requestSelectChild = defaultValue++;
	private static final int requestChildLife = defaultValue++;
	
	private MyViewPager viewPager;
	private PointView pointView;
	private PagerAdapter pagerAdapter;
	
	SwipeRefreshLayout refreshLayout;
	ArrayList<View> pageViews;
	ArrayList<ImageView> adImageViews;
	private ArrayList<AdvInfo> advInfos;
	private LayoutInflater inflater;
	private LinearLayout bottomLayout;
	private ArrayList<ModuleHolder> moduleHolders;
	
	BitmapUtils bitmapUtils;
	private LinearLayout viewPagerContainer;
	ScrollView scrollView;
	private TextView loginText;
	
	//选择班级后再打开的模块
	private GetHomeModuleListResp.Module pendingModule;
	
	private long lastRefreshTime = 0;
	
	boolean adRequested;
	boolean userDragging = false;
	boolean pageIdle = false;
	

	BroadcastReceiver newMsgReceiver = new HomeNewMessageReceiver(this); 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		inflater = LayoutInflater.from(this);
		setContentView(R.layout.yzmm_activity_yz_home_gridview);
		
		bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		initViews();
		bindListeners();
		
		requestHomeModule();
		requestAdInfo();
		
		new Thread(backgroundTask).start();
		
		if (isUserTypeZero()) {
			loginText.setVisibility(View.VISIBLE);
		}
		else {
			loginText.setVisibility(View.GONE);
		}
		
		IntentFilter f = new IntentFilter();
		f.addAction("net.valtafen.yzmm.ACTION_RECEIVE_NEW_ATT");
		f.addAction("net.valtafen.yzmm.ACTION_RECEIVE_NEW_MSG");
		f.addAction("net.valtafen.yzmm.ACTION_RECEIVE_NEW_HOME_CONTACT");
		
		registerReceiver(newMsgReceiver, f);
		
		requestHomeModules();
		lastRefreshTime = System.currentTimeMillis();
		showLoading(null, null);
	}
	
	final void requestHomeModules() {
		BaseReq req = new BaseReq("getHomeModuleList", new BaseReqData());
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	private void requestHomeModule() {
		QueryHomeModuleReqData data = new QueryHomeModuleReqData();
		data.setSchoolId(YzmmAppUtils.schoolId);
		BaseReq req = new BaseReq("queryHomeModule", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}
	
	boolean destroyed = false;
	@Override
	protected void onDestroy() {
		// The flag is set before the receiver is unregistered, so work still running can check it
		// and stop touching the views.
		destroyed = true;
		unregisterReceiver(newMsgReceiver);
		super.onDestroy();
	}

	protected Runnable backgroundTask = new HomeRefreshTask(this);
	public void broadcastNewMsgTotal() {
		// Adds up every module's unread count for the home-change broadcast. A module marked -1
		// lowers the sum by one.
		int total = 0;
		if (moduleHolders != null && moduleHolders.size() != 0) {
			for (ModuleHolder holder : moduleHolders) {
				total += holder.module.getNewMsg();
			}
		}
		sendBroadcast(new Intent("net.valtafen.yzmm.ACTION_RECEIVE_HOME_CHANGE").putExtra("new", total));
	}
	
	public void showOperateDialog(List<GetHomeModuleListResp.Module> newModules) {
		if (moduleHolders != null && newModules != null) {
			for (ModuleHolder holder : moduleHolders) {
				for (Module newMod : newModules) {
					// Matches old and new modules with Module.equals and swaps in the new data
					// without rebuilding the grid. Modules only present in the new list are not
					// added, and modules missing from it stay on screen.
					if (holder.module.equals(newMod)) {
						holder.module = newMod;
						holder.bindData();
					}
				}
			}
		}
	}
	
	public void bindModules(ArrayList<GetHomeModuleListResp.Module> modules) {
	
		bottomLayout.removeAllViews();

		moduleHolders = new ArrayList<>();
		ItemClickListener clickListener = new ItemClickListener();
		
		LinearLayout lineLayout = null;
		int i;
		// Lays the modules out three per row; a new horizontal row starts at every index divisible
		// by 3. Each cell gets weight 1 and a height of 85% of a third of the screen width, so on
		// a 1080 px screen each cell is 306 px tall.
		for (i = 0; i < modules.size(); ++i) {
			if (i % 3 == 0) {
				lineLayout = new LinearLayout(this);
				lineLayout.setOrientation(LinearLayout.HORIZONTAL);
				bottomLayout.addView(lineLayout);
			}
			View view = inflater.inflate(R.layout.yzmm_item_home_view_gridview, null);
			
			view.setOnClickListener(clickListener);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			params.height = (int) ((StringUtils.getScreenWidth(this) / 3) * 0.85);
			lineLayout.addView(view, params);
			
			ModuleHolder holder = createModuleHolder(view, modules.get(i));
			view.setTag(holder);
			moduleHolders.add(holder);
			// The last cell in a full row hides its right divider line, since nothing sits to its
			// right.
			if (i % 3 == 2) {
				holder.rightLine.setVisibility(View.GONE);
			}
		}
		
		// Pads a short last row with an empty spacer so its cells keep a third of the width each.
		// With 7 modules, i ends at 7, so the last row has one cell and a spacer of weight 2.
		if (i % 3 != 0) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 1);
			params.weight = 3-(i % 3);
			lineLayout.addView( new View(this), params);
		}
	}

	public ModuleHolder createModuleHolder(View view, GetHomeModuleListResp.Module module) {
		ModuleHolder holder = new ModuleHolder();
		holder.itemView = (view);

		holder.titleView = ((TextView) view.findViewById(R.id.textViewTitle));
		holder.iconView = ((ImageView) view.findViewById(R.id.imageViewIcon));
		holder.badgeView = ((TextView) view.findViewById(R.id.textViewNewMsg));
		holder.rightLine = ((View) view.findViewById(R.id.viewRightLine));

		holder.module = module;
		holder.bindData();
		view.setTag(holder);
		
		return holder;
	}

	class ModuleHolder {
		View itemView;
		TextView titleView;
		ImageView iconView;
		TextView badgeView;
		View rightLine;
		
		GetHomeModuleListResp.Module module;
		boolean iconLoaded = false;
		
		void bindData() {
			if (module != null) {
				titleView.setText(module.getName());
				// The icon is loaded only until a load has been marked done, so rebinding after a
				// refresh does not fetch the icon again.
				if (!iconLoaded) {
					bitmapUtils.display(iconView, module.getIconUrl(),new HomeImageLoadCallback(this));
				}
				// Badge rule: 0 hides it, -1 shows a plain 10 dp dot with no text, and a positive
				// count shows an 18 dp badge capped at 99, so 150 displays as 99. Other negative
				// values leave the badge as it was.
				if (module.getNewMsg() == 0) {
					badgeView.setVisibility(View.GONE);
				}
				else if (module.getNewMsg() == -1) {
					badgeView.setVisibility(View.VISIBLE);
					badgeView.setText("");
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) badgeView.getLayoutParams();
					params.width = params.height = StringUtils.dpToPx(HomeActivity.this, 10);
					
					badgeView.setLayoutParams(params);
				}
				else if (module.getNewMsg() > 0) {
					badgeView.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) badgeView.getLayoutParams();
					
					int newCount = module.getNewMsg() <= 99 ? module.getNewMsg() : 99;
					badgeView.setText("" + newCount);
					
					params.width = params.height = StringUtils.dpToPx(HomeActivity.this, 18);
					badgeView.setLayoutParams(params);
				}
				
			}
		}
	}
	
	class ItemClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Opening a module clears its unread count first, redraws the badge, and then
			// broadcasts the new total after the module has been dispatched.
			ModuleHolder tag = (ModuleHolder) v.getTag();
			tag.module.setNewMsg(0);
			tag.bindData();
			dispatchModuleClick((Module) tag.module);
			broadcastNewMsgTotal();
		}
	}

	public void dispatchModuleClick(Module module) {
		if (module == null) {
			return;
		}
		
		// A module is routed by its id only when isFunction() is true; any other module opens in
		// the web view only when isUrl() is true, and anything else does nothing. Some ids open
		// screens only for certain user types and do nothing for the others.
		if (module.isFunction() && module.getId().equals("13")) {
			openTalking();
		}
		else if (module.isFunction() && module.getId().equals("12")) {
			openVideoList();
		}
		else if (module.isFunction() && module.getId().equals("9")) {
			openBabyDetail();
		}
		else if (module.isFunction() && module.getId().equals("7")) {//通讯录
			openContacts(module);
		}
		else if (module.isFunction() && module.getId().equals("0")) {//家园联系册
			openContactTerms(module);
		}
		else if (module.isFunction() && module.getId().equals("1")) {//健康
			openHealth(module);
			
		}
		else if (module.isFunction() && module.getId().equals("2")) {//孩子作业
			openHomework(module);
			
		}
		else if (module.isFunction() && module.getId().equals("5")) {
			openWebLinkD();
			
		}
		else if (module.isFunction() && module.getId().equals("4")) {//食谱
			openCookBook();
			
		}
		else if (module.isFunction() && module.getId().equals("3")) {//孩子档案
			openChildLife(module);
		}
		else if (module.isFunction() && module.getId().equals("10")) {
			openWebLinkF();
		}
		else if (module.isFunction() && module.getId().equals("6")) {//学习分析
			openAnalysis(module);
		}
		else if (module.isFunction() && module.getId().equals("11")) {
			noop();
		}
		else if (module.isFunction() && module.getId().equals("8")) {//宝贝位置
			openBabyLocation();
		}
		else if (module.isFunction() && module.getId().equals("14")) {//设置
			startActivity(new Intent(this, SettingActivity.class));
		}
		else if (module.isFunction() && module.getId().equals("15")) {//家长缴费
			if (isUserTypeTwo()) {
				startActivity(new Intent(this, ParentPayItemListActivity.class));
			}
		}
		else if (module.isFunction() && module.getId().equals("16")) {//缴费项目
			if (isUserTypeZero()) {
				startActivity(new Intent(this, JFProjectListActivity.class));
			}
		}
		else if (module.isFunction() && module.getId().equals("17")) {//刷卡入园
			startActivity(new Intent(this, SwipCardActivity.class));
		}
		else if (module.isUrl()) {
			WebActivity.startWithTitle(this, module.getName(), module.getUrl());
		}
	}
	
	public void openTalking() {
		startActivityForResult(new Intent(this, TalkingContactsActivity.class), talkingRequestCode);
	}
	
	public void openVideoList() {
		startActivity(new Intent(this, MyVideoListActivity.class));
		
	}
	
	public void openBabyDetail() {
		if (isUserTypeTwo()) {
			if (YzmmAppUtils.childId != null) {
				Intent intent = new Intent(HomeActivity.this, BabyDetailActivity.class);
				intent.putExtra("childId", YzmmAppUtils.childId);
				startActivity(intent);
			}
		}
	}

	public void openContacts(Module module) {
		if (isUserTypeZero()) {
			startActivity(new Intent(this, ContactsActivity.class));
		}
		else {
			Intent intent = new Intent(this, SelectChildListActivity.class);
			intent.putExtra("isQueryInfo", true);
			startActivityForResult(intent, requestSelectChild);
		}
	}

	public void openContactTerms(Module module) {
		if (isUserTypeTwo()) {
			startActivity(new Intent(this, ContactTermListActivity.class));
		}
		else {
			if (isUserTypeZero()) {
				startActivity(new Intent(this, SchoolHomeContactActivity.class));
			}
			else {
				startActivity(new Intent(this, net.valtafen.yzmm.activity.jylxc.ContactTermListActivity.class));
			}
		}
	}

	public void openHealth(Module module) {
		if (isUserTypeTwo()) {
			startActivity(new Intent(this, ChildHealthActivity.class));
		}
		else {
			if (isUserTypeZero()) {
				startActivity(new Intent(this, CountSchoolAttendanceActivity.class));
			}
			else {
				startActivity(new Intent(this, HealthActivity.class));
			}
		}
	}

	public void openHomework(Module module) {
		if (isUserTypeZero()) {
			startActivity(new Intent(this, CountSchoolHomeworkActivity.class));
		}
		else {
			startActivity(new Intent(this, HomeWokingActivity.class));
		}
	}

	public void openWebLinkD() {
		WebActivity.startWithUrl(this, YzmmAppUtils.getSchoolIntroUrl());
	}

	public void openCookBook() {
		startActivity(new Intent(this, CookBookActivity.class));
	}
	
	public void openChildLife(Module module) {
		if (isUserTypeTwo()) {
			Intent intent = new Intent(this, ChildLifeHomePageMainActivity.class);
			intent.putExtra("childId", YzmmAppUtils.childId);
			startActivityForResult(intent, requestChildLife);
		}
		else {
			if (isUserTypeZero()) {
				startActivity(new Intent(this, SchoolchildLifeActivity.class));
			}
			else {
				startActivityForResult(new Intent(this, SelectChildListActivity.class), requestSelectChild);
			}
		}
	}

	public void openAnalysis(Module module) {
		startActivity(new Intent(this, AnalysisMainActivity.class));
	}
	
	public void openWebLinkF() {
		WebActivity.startWithUrl(this, YzmmAppUtils.getNoticeListUrl());
	}
	
	public void noop() {
		
	}
	
	public void openBabyLocation() {
		if (isUserTypeTwo()) {
			startActivity(new Intent(this, BabyLocationActivity.class));
		}
	}
	
	public void initViews() {

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		refreshLayout.setColorSchemeColors(getResources().getColor(R.color.yzmm_color_main_blue));
		bottomLayout = (LinearLayout) findViewById(R.id.linearBottom);
		
		viewPagerContainer = (LinearLayout) findViewById(R.id.layoutViewPager);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPagerContainer.getLayoutParams();
		// The banner height is the screen width divided by 2.78, so a 1080 px wide screen gets a
		// 388 px banner.
		params.height = (int) (getScreenWidth() / 2.78);
		viewPagerContainer.setLayoutParams(params);
		
		viewPager = new MyViewPager(this);
		viewPagerContainer.addView(viewPager);
		
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setOnAdPageListener(this);
		
		pointView = (PointView) findViewById(R.id.pointView);
		loginText = (TextView) findViewById(R.id.viewLogin);
		
		setTitleText(YzmmAppUtils.schoolName);
	}
	
	public void bindListeners() {
		bindClickListener(loginText);
		refreshLayout.setOnRefreshListener(this);
		viewPager.setOnTouchListener(new HomeTouchListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		loginText.setText(YzmmAppUtils.className == null ? "选择班级" : YzmmAppUtils.className);
		// Ten minutes as 1 × 10 × 60 × 1000 = 600000 ms.
		if (System.currentTimeMillis() - lastRefreshTime > 1 * 10 * 60 * 1000) {
			lastRefreshTime = System.currentTimeMillis();
			requestHomeModules();
		}
		
		// Asks for ads again only when no request has been sent yet and the pager has no pages.
		if (!adRequested && (pagerAdapter == null || pagerAdapter.getCount() == 0)) {
			requestAdInfo();
		}
		
		if (moduleHolders == null) {
			requestHomeModules();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a class is chosen, the selection is saved and then the module that was tapped
		// before the choice is opened. The pending module is cleared afterwards so it only opens
		// once.
		if (requestCode == REQ_SELECT_CLASS && resultCode == RESULT_CLASS_SELECTED) {
			//保存选择的班级，再打开之前的模块
			ClassBean classBean = JSON.parseObject(data.getStringExtra("class"), ClassBean.class);
			YzmmAppUtils.classId = classBean.getClassId();
			YzmmAppUtils.className = classBean.getClassName();
			SavePrefs.saveGlobalData(this);
			loginText.setText(YzmmAppUtils.className);
			
			dispatchModuleClick(pendingModule);
			pendingModule = null;
		}
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		
		// Only the getHomeModuleList reply is handled here; it is passed on as a message so the
		// view work runs in dispatchMessage. Returning false is kept for every key.
		if ("getHomeModuleList".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(msgRequestOk, resp);
			}
			else {
				sendMessage(msgRequestFailed, resp);
			}
		}
		return false;
	}

	@Override
	public void dispatchMessage(int what, Object... args) {
		if (msgRequestOk == what) {
			GetHomeModuleListResp resp = (GetHomeModuleListResp) args[0];
			// The first successful reply builds the grid; later replies only update the modules
			// already shown.
			if (moduleHolders == null || moduleHolders.size() <= 0) {
				bindModules(resp.getModuleList());
			}
			else {
				showOperateDialog(resp.getModuleList());
			}
			broadcastNewMsgTotal();
			
			refreshLayout.setRefreshing(false);
			SavePrefs.saveResp(this, resp);
			
			hideLoading();
			// Scrolls by one pixel once the content has been bound.
			scrollView.scrollBy(0, 1);
		}
		else if (msgRequestFailed == what) {
			refreshLayout.setRefreshing(false);
			
			// When the request fails and nothing is shown yet, the last saved reply is used; when
			// no reply has been saved, the load-error view offers a reload.
			if (moduleHolders == null || moduleHolders.size() == 0) {
				BaseResp resp = SavePrefs.loadResp(this, "getHomeModuleList");
				if (resp != null) {
					bindModules(((GetHomeModuleListResp) resp).getModuleList());
					hideLoading();
				}
				else {
					showLoadError(null, new HomeReloadClickListener(this));
				}
			}
			
		}
		else if (MSG_LOAD_OK == what) {//广告信息
			QueryAdinfoResp resp = (QueryAdinfoResp) args[0];
			advInfos = resp.getAdList();
			if (createAdvViews()) {
				createAdapter();
				viewPager.setAdapter(pagerAdapter);
			}
			scrollView.scrollBy(0, 1);
			
		}
		else if (what == MSG_AUTO_SCROLL) {
			if (viewPager != null && pageViews != null && pageViews.size() > 1) {
				// Only advances when there are at least two pages. The next index is not wrapped
				// here, so moving past the last page depends on how the adapter counts pages.
				int next = viewPager.getCurrentItem() + 1;
				viewPager.setCurrentItem(next, true);
			}
		}
	}

	private void requestAdInfo() {
		QueryAdInfoReqData data = new QueryAdInfoReqData();
		data.setSchoolId(YzmmAppUtils.schoolId);
		HomeAdInfoCallback callback = new HomeAdInfoCallback(this);
		BaseReq req = new BaseReq("queryAdInfo", data);
		RequestManager.getInstance().sendRequest(this, req, callback);
		
		// The flag is set as soon as the request is sent, not when the reply arrives, so a failed
		// request is not repeated by onResume; a pull-to-refresh still sends it again.
		adRequested = true;
	}

	private void createAdapter() {
		pagerAdapter = new HomeBannerAdapter(this);
	}
	/**
	 * 生成广告控件，2或3条广告时生成两倍页数
	 */
	public boolean createAdvViews() {
		// Builds one page view per ad, or twice as many when there are 2 or 3 ads, so the pager
		// always has at least four pages to cycle through; 1 ad gives 1 page, 3 ads give 6.
		// Returns false with nothing built when the ad list is null or empty.
		if (advInfos == null || advInfos.size() == 0) {
			return false;
		}
		pageViews = new ArrayList<View>();
		
		int numPage = advInfos.size();
		if (numPage == 2 || numPage == 3) {
			numPage *= 2;
		}
		
		pageViews = new ArrayList<View>();
		adImageViews = new ArrayList<ImageView>();
		for ( int i = 0; i < numPage; ++i ) {
			// The index wraps with i % advInfos.size(), so with 3 ads the 6 pages show ads
			// 0,1,2,0,1,2. The ad picture address is stored as the image tag for the adapter to
			// load.
			AdvInfo advInfo = advInfos.get(i % advInfos.size());
			
			View view = inflater.inflate(R.layout.yzmm_item_advinfo, null);
			pageViews.add(view);
			
			ImageView imageView = (ImageView) view.findViewById(R.id.imageAdvInfo);
			imageView.setTag(advInfo.getAdPic());
			adImageViews.add(imageView);
		}
		
		// The dot indicator counts real ads, not pages, so it stays at 3 even when 6 pages exist.
		pointView.setPageCount(advInfos.size());
		return true;
	}
	/**
	 * 顶部广告翻页监听
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// Records that the user has dragged the banner and when it has come to rest.
			if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
				userDragging = true;
			}
			else if(arg0 == ViewPager.SCROLL_STATE_IDLE) {
				pageIdle = true;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int arg0) {
			if (advInfos != null && advInfos.size() != 0) {
				// Maps the page position back to its ad with the same modulo used when pages were
				// built, so page 4 of 6 lights dot 1 of 3.
				pointView.setCurrentIndex(arg0 % advInfos.size());
		}
	}
	}

	@Override
	public void onAdPageSelected(int position) {
		if (advInfos != null && position >= 0 && advInfos.size() != 0) {
			// Same modulo mapping as the dots; a negative position or an empty list opens nothing.
			AdvInfo advinfo = advInfos.get(position % advInfos.size());
			
			openAdv(advinfo);//打开广告数据
		}
	}
	
	@Override
	public void onClick(View v) {
		if (loginText == v && isUserTypeZero()) {
			openClassSelect(false);
		}
		
	}
	
	@Override
	public void onRefresh() {
		requestAdInfo();
		requestHomeModules();
	}
}
