/*
 * Drives the home screen: a grid of module tiles, an ad banner and a row of fixed entries, each
 * opening another screen. The tile list is a '|'-separated key string, laid out first from the
 * copy in SavePrefs and then from the queryHomeModule reply, which is rebound to clicks and saved
 * back when it is not empty. Ad data arrives under AD_INFO_LOADED and builds banner pages and an
 * adapter, and POLL_MESSAGE steps the pager forward. Several openers need a selected class: when
 * YzmmAppUtils.classId is null they record pendingAction and open class selection, and
 * onActivityResult replays the action. Per-module counters decide which badges refreshBadges
 * shows.
 */
package net.valtafen.yzmm.activity.listener;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import net.valtafen.yzmm.activity.childlife.ChildLifeHomePageMainActivity;
import net.valtafen.yzmm.activity.knowledge.KnowledgeActivity;
import net.valtafen.yzmm.activity.map.BabyLocationActivity;
import net.valtafen.yzmm.activity.parent.ChildHealthActivity;
import net.valtafen.yzmm.activity.parent.ContactTermListActivity;
import net.valtafen.yzmm.activity.story.StoryGroupListActivity;
import net.valtafen.yzmm.activity.talking.TalkingContactsActivity;
import net.valtafen.yzmm.activity.video.MyVideoListActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.req.QueryAdInfoReqData;
import net.valtafen.yzmm.bean.req.QueryHomeModuleReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryAdinfoResp;
import net.valtafen.yzmm.bean.resp.QueryHomeModuleResp;
import net.valtafen.yzmm.bean.vo.AdvInfo;
import net.valtafen.yzmm.bean.vo.ClassBean;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.MyViewPager;
import net.valtafen.yzmm.view.PointView;

/**
 * Implements MyViewPager.OnAdPageListener so that taps on banner pages reach onAdItemClick with
 * the tapped page position.
 */
public class HomeActivity extends BaseActivity implements MyViewPager.OnAdPageListener{

    /**
     * Each code takes the next value of the shared defaultValue counter as the class initializes,
     * so the codes below are distinct from one another and increase in declaration order.
     */
    private static final int talkingRequestCode = HomeActivity.defaultValue++;

    private static final int homeModuleMessage = HomeActivity.defaultValue++;//查询主页模块的响应返回

    /**
     * These values are stored in pendingAction and compared in onActivityResult to choose which
     * opener to replay.
     */
    private static final int pendingContactTerms = HomeActivity.defaultValue++;//打开家园联系册
    private static final int pendingHealth = HomeActivity.defaultValue++;//打开出勤与健康
    private static final int pendingHomework = HomeActivity.defaultValue++;//打开亲子作业
    private static final int pendingChildLife = HomeActivity.defaultValue++;//打开成长档案
    private static final int pendingBabyDetail = HomeActivity.defaultValue++;//打开宝宝信息
    private static final int pendingAnalysis = HomeActivity.defaultValue++;//打开统计分析

    public static final int refreshBadgesMessage = HomeActivity.defaultValue++;//刷新角标
    /**
     * These two are package-visible, unlike the private codes, so other classes in this package
     * can use them.
     */
    static final int AD_INFO_LOADED = HomeActivity.defaultValue++;
    static final int POLL_MESSAGE = HomeActivity.defaultValue++;
    /**
     * Request codes that openChildLife and openBabyDetail pass to startActivityForResult.
     */
    private static final int requestCodeChildLife = HomeActivity.defaultValue++;
    private static final int requestCodeChildSelect = HomeActivity.defaultValue++;
    /**
     * 0 means that no action is waiting. Each opener sets it to 0 when it goes ahead, and a
     * cancelled class selection also sets it to 0.
     */
    private int pendingAction = 0;//点击特定模块时没有选择班级，故先弹出选择班级对话框，记录用户操作并在选择班级后继续操作

    /**
     * Replaced as a whole on each AD_INFO_LOADED. Its size, not the number of pages, drives the
     * indicator and the modulo mapping from page to ad.
     */
    private ArrayList<AdvInfo> adList;

    private LinearLayout moduleContainer;

    private View knowledgeView;
    private View talkingView;
    private View videoView;
    private View storyView;
    private TextView classSelectView;//点击选择班级
    private PointView adIndicator;
    ArrayList<View> adViews;
    private LayoutInflater inflater;
    private MyViewPager adPager;
    private LinearLayout adContainer;//广告轮播容器

    /**
     * Set by showOperateDialog from the module keys of the latest layout. A field stays null until
     * a tile with its key has been laid out.
     */
    private View growthArchiveView;//成长档案
    private View homeContactView;//家园联系册
    private View nutritionView;//营养食谱
    private View campusView;//校园风采
    private View healthView;//出勤与健康
    private View statsView;//统计分析
    private View homeworkView;
    private View noticeView;
    private View babyInfoView;//宝宝信息
    private View commRecordView;//通讯录
    private View babyLocationView;//宝宝在哪儿
    private View liveVideoView;

    /**
     * Only modules with keys 0 to 4 get a badge field. refreshBadges null-checks each one because
     * the current layout may lack that module.
     */
    private View nutritionBadgeView;
    private View growthBadgeView;
    private View homeContactBadgeView;
    private View homeworkBadgeView;
    private View healthBadgeView;
    private TextView talkingBadgeText;

    /**
     * Unread counts per module. refreshBadges shows a badge only when its count is above zero, and
     * each opener sets its own count back to 0.
     */
    int healthCount = 0;
    int growthCount = 0;
    int nutritionCount = 0;
    int contactCount = 0;
    int homeworkCount = 0;
    int newMessageCount = 0;

    /**
     * Starts at 0, so the first onResume is always past the ten-minute gap and requests
     * notifications.
     */
    private long lastBadgeRefresh = 0;

    BitmapUtils imageLoader;

    /**
     * Record the scroll states that PageChangeListener reports.
     */
    boolean pageDragging = false;
    boolean pageSettled = false;

    /**
     * Registered in onCreate for four broadcast actions and unregistered in onDestroy.
     */
    BroadcastReceiver receiver = new HomeMsgReceiver(this);
    boolean destroyed = false;

    boolean adRequested = false;//是否已请求广告数据，若已请求，则不在此重复请求

    /**
     * Started on a separate thread in onCreate.
     */
    protected Runnable adRotator = new HomePollRunnable(this);

    /**
     * Sends queryNativeUserNotify with an empty BaseReqData. The reply goes to
     * NotifyResponseHandler, not to this class's onResponse. onResume calls this at most once
     * every ten minutes.
     */
    private void requestUserNotify() {
        BaseReqData data = new BaseReqData();
        NotifyResponseHandler responseHandler = new NotifyResponseHandler(this);
        BaseReq req = new BaseReq("queryNativeUserNotify", data);

        RequestManager.getInstance().sendRequest(this, req, responseHandler);
    }

    /**
     * Users for whom isUserTypeTwo is true open ChildHealthActivity with no class needed. Others
     * need YzmmAppUtils.classId; if it is null, the action is parked in pendingAction and class
     * selection opens, so onActivityResult can call this method again.
     */
    public void openChildHealth(){

        if (isUserTypeTwo()) {
            startActivity(new Intent(HomeActivity.this, ChildHealthActivity.class));
            // Opening the module counts as reading it: the badge is hidden and the count set to
            // zero, so the next refreshBadges keeps it hidden.
            healthBadgeView.setVisibility(View.GONE);
            healthCount = 0;
        } else {
            if (YzmmAppUtils.classId == null) {
                pendingAction = pendingHealth;
                openClassSelect(false);
            } else {
                pendingAction = 0;
                Intent intent = new Intent(HomeActivity.this, HealthActivity.class);
                startActivity(intent);
                healthBadgeView.setVisibility(View.GONE);
                healthCount = 0;
            }
        }

    }



    /**
     *  @return 若有广告，则组装视图并返回TRUE，没有广告，则返回FALSE
     */
    public boolean buildAdViews() {
        // With a null or empty list, no pages are built; dispatchMessage then leaves the pager on
        // its previous adapter.
        if (adList == null || adList.size() == 0) {
            return false;
        }

        adViews = new ArrayList<View>();

        int players = adList.size();

        // Worked case: 2 ads give 4 views (A, B, A, B) and 3 ads give 6. One ad stays at 1 view,
        // and 4 or more ads keep one view each, so any list of two or more ads yields at least 4
        // pages.
        if (players == 2 || players == 3) {
            players = players * 2;//两张或三张广告时视图数量翻倍
        }

        adViews = new ArrayList<View>();
        adImageViews = new ArrayList<ImageView>();
        View adView;
        ImageView advImage;
        for (int i = 0; i < players; i++) {
            // i % adList.size() maps each view back to an ad; for example, view index 4 of a 3-ad
            // list shows ad 1.
            final AdvInfo pic = adList.get(i % adList.size());

            adView = inflater.inflate(R.layout.yzmm_item_advinfo, null);
            adViews.add(adView);
            advImage = (ImageView) adView.findViewById(R.id.imageAdvInfo);
            // Tags the image view with its ad's picture value, and the image view is kept in
            // adImageViews in the same order as its page in adViews.
            advImage.setTag(pic.getAdPic());

            adImageViews.add(advImage);
        }

        // The indicator counts real ads, not views: 3 ads and 6 views give 3 dots, and
        // onPageSelected maps positions with the same modulo.
        adIndicator.setPageCount(adList.size());

        return true;
    }



    ArrayList<ImageView> adImageViews;

    /**
     * Only called after buildAdViews returns true, so adViews and adImageViews are already filled
     * when the adapter is built.
     */
    private void createAdapter() {
        adAdapter = new BannerPagerAdapter(this);
    }

    /**
     * Null until the first successful ad load. onResume treats null or a count of 0 as having no
     * ads yet.
     */
    private PagerAdapter adAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // The inflater must exist before parseModules and, later, buildAdViews inflate items.
        inflater = LayoutInflater.from(this);

        // The content view must be set before initViews, because every findViewById there searches
        // this layout.
        setContentView(R.layout.yzmm_activity_yz_home);

        imageLoader = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
        imageLoader.configDefaultLoadingImage(R.drawable.yzmm_default);
        imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_default);

        initViews();

        // Lays out the cached module list before any network reply so tiles appear at once. The
        // string must not be null, since parseModules calls split on it.
        String modules = SavePrefs.loadHomeIds(this);

        parseModules(modules);

        bindModuleViews();

        requestHomeModule();

        requestAdInfo();

        new Thread(adRotator).start();

        // The class picker label is shown only when isUserTypeZero is true, which matches onClick
        // opening selection only for that type.
        if (isUserTypeZero()) {
            classSelectView.setVisibility(View.VISIBLE);
        } else {
            classSelectView.setVisibility(View.GONE);
        }
        // HomeMsgReceiver, built with this activity, receives these four actions.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("net.valtafen.yzmm.ACTION_RECEIVE_NEW_ATT");
        intentFilter.addAction("net.valtafen.yzmm.ACTION_RECEIVE_NEW_MSG");
        intentFilter.addAction("net.valtafen.yzmm.ACTION_RECEIVE_NEW_HOME_CONTACT");
        intentFilter.addAction("net.valtafen.yzmm.ACTION_RECEIVE_LOGIN_OUT");

        registerReceiver(receiver, intentFilter);
        // onResponse only writes this reply to the debug log.
        getHomeModuleList();
    }


    public void getHomeModuleList() {

        BaseReqData data = new BaseReqData();
        BaseReq req = new BaseReq("getHomeModuleList", data);
        RequestManager.getInstance().sendRequest(HomeActivity.this, req, this);

    }

    /**
     * Sent with YzmmAppUtils.schoolId. onResponse forwards a successful reply to dispatchMessage,
     * which lays the tiles out again.
     */
    private void requestHomeModule() {
        QueryHomeModuleReqData data = new QueryHomeModuleReqData();
        data.setSchoolId(YzmmAppUtils.schoolId);

        BaseReq req = new BaseReq("queryHomeModule", data);
        RequestManager.getInstance().sendRequest(HomeActivity.this, req, this);
    }

    @Override
    protected void onDestroy() {
        // destroyed is set before teardown. unregisterReceiver pairs with the registration in
        // onCreate; Android throws IllegalArgumentException for a receiver that is not registered.
        destroyed = true;
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public void initViews(){
        moduleContainer = (LinearLayout) findViewById(R.id.linearBottom);
        adContainer = (LinearLayout) findViewById(R.id.layoutViewPager);
        // The cast holds only while the container's parent in the layout is a RelativeLayout;
        // another parent type would throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
        // Example: a 1080-pixel-wide screen gives 1080 / 2.78 = 388.49, truncated to 388 pixels.
        layoutParams.height = (int) (getScreenWidth() / 2.78);//高度约为宽度的 160/444
        adContainer.setLayoutParams(layoutParams);

        // The pager is built in code and added to the container. Page changes drive the indicator,
        // and taps come back through onAdItemClick.
        adPager = new MyViewPager(this);
        adContainer.addView(adPager);
        adPager.setOnPageChangeListener(new PageChangeListener());
        adPager.setOnAdPageListener(this);

        adIndicator = (PointView) findViewById(R.id.pointView);

        knowledgeView = findViewById(R.id.layoutYezs);
        talkingView = findViewById(R.id.layoutDhyz);
        videoView = findViewById(R.id.layoutVideo);
        storyView = findViewById(R.id.layoutStory);
        talkingBadgeText = (TextView) findViewById(R.id.viewDhyzIsNew);
        classSelectView = (TextView) findViewById(R.id.viewLogin);

    }

    /**
     * Uses the same class gate as openChildHealth. Type-two users go straight to
     * ChildLifeHomePageMainActivity with YzmmAppUtils.childId; others first pick a child in
     * SelectChildListActivity.
     */
    public void openChildLife() {
        if (isUserTypeTwo()) {
            Intent intent = new Intent(HomeActivity.this, ChildLifeHomePageMainActivity.class);
            intent.putExtra("childId", YzmmAppUtils.childId);
            startActivityForResult(intent, requestCodeChildLife);
            growthBadgeView.setVisibility(View.GONE);
            growthCount = 0;
        } else {
            if (YzmmAppUtils.classId == null) {
                pendingAction = pendingChildLife;
                openClassSelect(false);
            } else {
                pendingAction = 0;
                startActivityForResult(new Intent(HomeActivity.this, SelectChildListActivity.class), requestCodeChildSelect);
                growthBadgeView.setVisibility(View.GONE);
                growthCount = 0;
            }
        }
    }

    /**
     * Needs a class for every user type. onClick calls it only when isUserTypeTwo is false.
     */
    public void openAnalysis() {

        if (YzmmAppUtils.classId == null) {
            pendingAction = pendingAnalysis;
            openClassSelect(false);
        } else {
            pendingAction = 0;
            startActivity(new Intent(HomeActivity.this, AnalysisMainActivity.class));
        }

    }

    /**
     * The direct path needs both isUserTypeTwo and a non-null childId. A type-two user without a
     * childId takes the class-and-child selection path like other users.
     */
    public void openBabyDetail(){

        if (isUserTypeTwo() && YzmmAppUtils.childId != null) {
            Intent intent = new Intent(HomeActivity.this, BabyDetailActivity.class);
            intent.putExtra("childId", YzmmAppUtils.childId);
            startActivity(intent);

        } else {

            if (YzmmAppUtils.classId == null) {
                pendingAction = pendingBabyDetail;
                openClassSelect(false);
            } else {
                pendingAction = 0;
                Intent intent = new Intent(HomeActivity.this, SelectChildListActivity.class);
                // isQueryInfo=true is the only difference from the child list that openChildLife
                // opens.
                intent.putExtra("isQueryInfo", true);
                startActivityForResult(intent, requestCodeChildSelect);
            }

        }
    }

    /**
     * Has no class gate. It relies on nutritionBadgeView, which is set once a tile with key "4"
     * has been laid out.
     */
    public void openCookBook() {
        startActivity(new Intent(HomeActivity.this, CookBookActivity.class));
        nutritionBadgeView.setVisibility(View.GONE);
        nutritionCount = 0;
    }

    /**
     * Holds the views of one module tile together with the module key taken from its tag.
     */
    class ModuleItem {

        View rootView;
        TextView titleView;
        TextView descView;
        View badgeView;
        ImageView iconView;
        String moduleKey;
    }

    /**
     * Reads the module key from the view's tag, so the tag must be set before this call, as
     * layoutModules does.
     */
    public ModuleItem createModuleItem(View itemView) {
        ModuleItem item = new ModuleItem();
        item.rootView = itemView;
        item.titleView = (TextView) itemView.findViewById(R.id.textViewTitle);
        item.descView = (TextView) itemView.findViewById(R.id.textViewDesc);
        item.badgeView = itemView.findViewById(R.id.viewIsNew);
        item.iconView = (ImageView) itemView.findViewById(R.id.imageViewIcon);
        item.moduleKey = (String)itemView.getTag();
        return item;
    }

    /**
     * Matches each item's key against the fixed keys "0" to "11", stores the tile's root in the
     * matching field (and, for keys "0" to "4", its badge), then sets title, subtitle and icon. A
     * tile with an unknown key keeps its inflated defaults and gets no field, so bindModuleViews
     * never binds it. When a key appears twice, the field points at the last tile with that key.
     */
    public void showOperateDialog(List<ModuleItem> items){
        for(ModuleItem item: items){
             if("0".equals(item.moduleKey)){
                 homeContactView = item.rootView;
                 homeContactBadgeView = item.badgeView;

                 item.titleView.setText("家园联系册");
                 item.descView.setText("孩子在园表现全知晓");
                 item.iconView.setBackgroundResource(R.drawable.yzmm_home_icon_jylxc);
             }else if("1".equals(item.moduleKey)){
                 healthView = item.rootView;
                 healthBadgeView = item.badgeView;

                 item.titleView.setText("出勤与健康");
                 item.descView.setText("随时关注宝宝健康安全");
                 item.iconView.setBackgroundResource(R.drawable.yzmm_home_icon_cqyjk);

             }else if("2".equals(item.moduleKey)){
                 homeworkView = item.rootView;
                 homeworkBadgeView = item.badgeView;

                 item.titleView.setText("亲子作业");
                 item.descView.setText("分享知识的乐趣");
                 item.iconView.setBackgroundResource(R.drawable.yzmm_home_icon_qzzy);
             }else if("3".equals(item.moduleKey)){
                 growthArchiveView = item.rootView;
                 growthBadgeView = item.badgeView;

                 item.titleView.setText("成长档案");
                 item.descView.setText("快乐成长每一天");
                 item.iconView.setBackgroundResource(R.drawable.yzmm_home_icon_czda);
             }else if("4".equals(item.moduleKey)){
                 nutritionView = item.rootView;
                 nutritionBadgeView = item.badgeView;

                 item.titleView.setText("营养食谱");
                 item.descView.setText("健康美食伴成长");
                 item.iconView.setBackgroundResource(R.drawable.yzmm_home_icon_yysp);
             }else if("5".equals(item.moduleKey)){
                 campusView = item.rootView;

                 item.titleView.setText("校园风采");
                 item.descView.setText("领略美丽校园魅力");
                 item.iconView.setBackgroundResource(R.drawable.yzmm_home_icon_xyfc);
             }
            else  if("10".equals(item.moduleKey)){
                noticeView = item.rootView;

                item.titleView.setText("上级通知");
                item.descView.setText("上级通知及时知晓");
                item.iconView.setBackgroundResource(R.drawable.yzmm_home_icon_superior_notice);
            }
            else if("6".equals(item.moduleKey)){
                 statsView = item.rootView;

                 item.titleView.setText("统计分析");
                 item.descView.setText("您的园务管理助手");
                 item.iconView.setBackgroundResource(R.drawable.yzmm_home_icon_tjfx);

             }else if("8".equals(item.moduleKey)){
                 babyLocationView = item.rootView;
                 item.titleView.setText("宝宝在哪儿");
                 item.descView.setText("一键定位宝宝位置");
                 item.iconView.setBackgroundResource(R.drawable.yzmm_home_icon_bbqn);
             }else if("9".equals(item.moduleKey)){
                 babyInfoView = item.rootView;

                 item.titleView.setText("宝宝信息");
                 item.descView.setText("可以修改宝宝信息");
                 // Key "9" reuses the icon of key "7".
                 item.iconView.setBackgroundResource(R.drawable.yzmm_home_icon_txl);

             }else if("7".equals(item.moduleKey)){
                 commRecordView = item.rootView;

                 item.titleView.setText("通讯录");
                 item.descView.setText("查看所有宝宝信息");
                 item.iconView.setBackgroundResource(R.drawable.yzmm_home_icon_txl);
             }else if("11".equals(item.moduleKey)){
                 liveVideoView = item.rootView;

                 item.titleView.setText("实时视频");
                 item.descView.setText("查看宝贝实时视频");
                 item.iconView.setBackgroundResource(R.drawable.yzmm_home_icon_sssp);
             }
        }
    }

    /**
     * split takes a regular expression, so the pipe must be escaped; an unescaped "|" would split
     * between every character. Example: "0|3|4" gives three keys.
     */
    public void parseModules(String modules) {
        layoutModules(modules.split("\\|"));
    }

    /**
     * Builds rows of two equal-width tiles. Example with keys 0, 1 and 2: row one holds tile 0 on
     * the left and tile 1 on the right, and row two holds tile 2 and a blank spacer.
     */
    public void layoutModules(String[] indice) {
        // Clears the previous tiles so that a reply from the server replaces the cached layout
        // instead of adding to it.
        moduleContainer.removeAllViews();
        List<ModuleItem> items = new ArrayList<ModuleItem>();
        LinearLayout layout = null;
        View itemView;
        boolean isLeft = true;
        for (int i = 0; i < indice.length; i++) {
            // A new row is created only for a left tile. A right tile is added to the row made
            // just before it, so layout is never null when it is used.
            if (isLeft) {
                layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                itemView = inflater.inflate(R.layout.yzmm_item_home_view_left, null);
                moduleContainer.addView(layout);
            } else {
                itemView = inflater.inflate(R.layout.yzmm_item_home_view_right, null);

            }
            // Zero width with weight 1 splits each row evenly between its two children.
            LinearLayout.LayoutParams matchParentWeight = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            matchParentWeight.weight = 1;
            layout.addView(itemView, matchParentWeight);
            isLeft = !isLeft;

            // The tag must be set before createModuleItem, which reads it back as the module key.
            itemView.setTag(indice[i]);

            items.add(createModuleItem(itemView));
        }

        // isLeft is false here when the count was odd. The spacer, 1 pixel high with weight 1,
        // keeps the lone tile at half width.
        if (!isLeft) {
            //非偶数个，补充一个空白视图
            LinearLayout.LayoutParams matchParentWeight = new LinearLayout.LayoutParams(0, 1);
            matchParentWeight.weight = 1;
            layout.addView(new View(this), matchParentWeight);

        }

        showOperateDialog(items);
    }

    /**
     * Must run after layoutModules so that the module fields point at the tiles just inflated. The
     * fixed views from initViews are bound again on every call.
     */
    public void bindModuleViews() {
        bindClickListener(homeworkView);
        bindClickListener(growthArchiveView);
        bindClickListener(nutritionView);
        bindClickListener(campusView);
        bindClickListener(noticeView);
        bindClickListener(babyLocationView);
        bindClickListener(statsView);
        bindClickListener(commRecordView);
        bindClickListener(babyInfoView);
        bindClickListener(homeContactView);
        bindClickListener(healthView);
        bindClickListener(knowledgeView);
        bindClickListener(talkingView);
        bindClickListener(videoView);
        bindClickListener(classSelectView);
        bindClickListener(storyView);
        bindClickListener(liveVideoView);
    }


    /**
     * Needs a class for every user type, like openAnalysis.
     */
    public void openHomework() {
        if (YzmmAppUtils.classId == null) {
            pendingAction = pendingHomework;
            openClassSelect(false);
        } else {
            pendingAction = 0;
            startActivity(new Intent(HomeActivity.this, HomeWokingActivity.class));
            homeworkBadgeView.setVisibility(View.GONE);
            homeworkCount = 0;
        }
    }

    /**
     * Type-two users open ContactTermListActivity from the parent package. Other users pass the
     * usual class gate and open the one from the jylxc package.
     */
    public void openContactTerms(){

        if (isUserTypeTwo()) {
            startActivity(new Intent(HomeActivity.this, ContactTermListActivity.class));
            homeContactBadgeView.setVisibility(View.GONE);
            contactCount = 0;
        } else {
            if (YzmmAppUtils.classId == null) {
                pendingAction = pendingContactTerms;
                openClassSelect(false);
            } else {
                pendingAction = 0;
                startActivity(new Intent(HomeActivity.this, net.valtafen.yzmm.activity.jylxc.ContactTermListActivity.class));
                homeContactBadgeView.setVisibility(View.GONE);
                contactCount = 0;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read again on every resume; a null className shows the prompt text instead.
        classSelectView.setText(YzmmAppUtils.className == null?"选择班级":YzmmAppUtils.className);

        // 1000 * 60 * 10 = 600000 ms, so notifications are requested at most once every ten
        // minutes of resumes.
        if (System.currentTimeMillis() - lastBadgeRefresh > 1000 * 60 * 10) {
            lastBadgeRefresh = System.currentTimeMillis();
            requestUserNotify();
        }

        // Requests ads again only if requestAdInfo has not already set adRequested and no ad pages
        // exist yet.
        if (adRequested == false && (adAdapter==null || adAdapter.getCount()==0)) {
            requestAdInfo();
        }

        refreshBadges();


    }

    /**
     * Shows or hides each badge from its counter and adds the counters into newCount, which is
     * only written to the debug log.
     */
    public void refreshBadges() {

        int newCount = 0;
        if (healthCount > 0) {
            newCount += healthCount;
            if (healthBadgeView != null) healthBadgeView.setVisibility(View.VISIBLE);
        } else {
            if (healthBadgeView != null) healthBadgeView.setVisibility(View.GONE);
        }

        if (growthCount > 0) {
            newCount += growthCount;
            if (growthBadgeView != null) growthBadgeView.setVisibility(View.VISIBLE);
        } else {
            if (growthBadgeView != null) growthBadgeView.setVisibility(View.GONE);
        }

        if (nutritionCount > 0) {
            newCount += nutritionCount;
            if (nutritionBadgeView != null) nutritionBadgeView.setVisibility(View.VISIBLE);
        } else {
            if (nutritionBadgeView != null) nutritionBadgeView.setVisibility(View.GONE);
        }

        if (contactCount > 0) {
            newCount += contactCount;
            if (homeContactBadgeView != null) homeContactBadgeView.setVisibility(View.VISIBLE);
        } else {
            if (homeContactBadgeView != null) homeContactBadgeView.setVisibility(View.GONE);
        }

        if (homeworkCount > 0) {
            newCount += homeworkCount;
            if (homeworkBadgeView != null) homeworkBadgeView.setVisibility(View.VISIBLE);
        } else {
            if (homeworkBadgeView != null) homeworkBadgeView.setVisibility(View.GONE);
        }

        // newCount takes the count before it is capped at 99. For example, 150 new messages add
        // 150 to newCount, while the field becomes 99 and the badge shows "99".
        if (newMessageCount > 0) {
            newCount += newMessageCount;
            talkingBadgeText.setVisibility(View.VISIBLE);
            if (newMessageCount > 99) {
                newMessageCount = 99;
            }
            talkingBadgeText.setText(newMessageCount + "");
        } else {
            talkingBadgeText.setVisibility(View.GONE);
        }

        YzmmAppUtils.writeDebugLog("newCount=" + newCount);
    }


    @Override
    public void onClick(View view) {

        if (storyView == view){
            //打开故事
            startActivity(new Intent(HomeActivity.this, StoryGroupListActivity.class));
        } else if (homeworkView == view) {
            openHomework();
        } else if (growthArchiveView == view) {//跳转成长档案
            openChildLife();
        } else if (nutritionView == view) {
            openCookBook();
        } else if (campusView == view) {
            WebActivity.startWithUrl(HomeActivity.this, YzmmAppUtils.getSchoolIntroUrl());
        } else if (noticeView == view) {
            WebActivity.startWithUrl(HomeActivity.this, YzmmAppUtils.getNoticeListUrl());
        } else if (statsView == view) {//跳转统计分析

            // Type-two users get no response from this tile.
            if (!isUserTypeTwo()) {
                openAnalysis();
            }

        } else if (babyLocationView == view) {//跳转宝宝在哪儿
            // Only type-two users open the location screen; for others the tap does nothing.
            if (isUserTypeTwo()) {
                startActivity(new Intent(HomeActivity.this, BabyLocationActivity.class));
            }
        } else if (commRecordView == view || babyInfoView == view) {
            openBabyDetail();
        } else if (homeContactView == view) {
            openContactTerms();
        } else if (healthView == view) {
            openChildHealth();
        } else if (knowledgeView == view) {
            startActivity(new Intent(HomeActivity.this,KnowledgeActivity.class));
        } else if (liveVideoView == view) {
            //实时视频暂无操作
        } else if (talkingView == view) {
            // The result of this screen carries newMsgNum, which onActivityResult turns into the
            // chat badge.
            startActivityForResult(new Intent(HomeActivity.this, TalkingContactsActivity.class), talkingRequestCode);
        } else if (videoView == view) {
            startActivity(new Intent(HomeActivity.this, MyVideoListActivity.class));
        } else if (classSelectView == view){
            // Class selection opens only for type-zero users, the only type for whom initViews'
            // label is made visible.
            if(isUserTypeZero()) {
                openClassSelect(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a class is chosen, the stored action is replayed. The open* method now sees
        // classId set, runs its normal path and clears pendingAction. Cancelling only clears
        // it.
        if (requestCode == REQ_SELECT_CLASS) {
            if (resultCode == RESULT_CLASS_SELECTED) {
                // The chosen class arrives as a JSON string in the "class" extra, and fastjson
                // parses it into a ClassBean.
                ClassBean clazz = JSON.parseObject(data.getStringExtra("class"), ClassBean.class);
                // Stores the chosen class id in classId and the class name in className.
                // The rest of this class reads these two fields that way.
                YzmmAppUtils.classId = clazz.getClassId();
                YzmmAppUtils.className = clazz.getClassName();
                // Saved through SavePrefs before the pending action is replayed.
                SavePrefs.saveGlobalData(this);
                classSelectView.setText(YzmmAppUtils.className);
                if (pendingAction == pendingContactTerms) {
                    openContactTerms();
                } else if (pendingAction == pendingHealth) {
                    openChildHealth();
                } else if (pendingAction == pendingChildLife) {
                    openChildLife();
                } else if (pendingAction == pendingHomework) {
                    openHomework();
                } else if (pendingAction == pendingBabyDetail) {
                    openBabyDetail();
                } else if (pendingAction == pendingAnalysis) {
                    openAnalysis();
                }
            } else {
                pendingAction = 0;
            }
        } else if (requestCode == talkingRequestCode) {
            // Only RESULT_OK with non-null data updates the count. A missing newMsgNum gives 0,
            // which hides the badge.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    newMessageCount = data.getIntExtra("newMsgNum", 0);
                    refreshBadges();
                }
            }
        }
    }

    /**
     * Hands a successful queryHomeModule response to dispatchMessage under homeModuleMessage
     * instead of changing views here. Failed responses are dropped, and false is returned for
     * every key.
     */
    @Override
    public boolean onResponse(BaseResp resp) {

        if ("queryHomeModule".equals(resp.getKey())) {
            if (resp.isOk()) {
                QueryHomeModuleResp queryHomeModuleResp = (QueryHomeModuleResp) resp;
                sendMessage(homeModuleMessage, queryHomeModuleResp);
            }
        } else if ("getHomeModuleList".equals(resp.getKey())) {
            if (resp.isOk()) {
                YzmmAppUtils.writeDebugLog(resp);
            }
        }
        return false;
    }

    @Override
    public void dispatchMessage(int what, Object... obj) {

        if (homeModuleMessage == what) {
            QueryHomeModuleResp queryHomeModuleResp = (QueryHomeModuleResp) obj[0];

            // An empty module string keeps the current layout and is not saved, so a blank reply
            // never replaces the cached list.
            if(!StringUtils.isEmpty(queryHomeModuleResp.getHomeModule())) {
                parseModules(queryHomeModuleResp.getHomeModule());
                bindModuleViews();
            }else{
                return;
            }

            // Saved only after a successful layout, so the next onCreate starts from this list.
            SavePrefs.saveHomeIds(HomeActivity.this, queryHomeModuleResp.getHomeModule());

        } else if (AD_INFO_LOADED == what) {
            // The payload must be a QueryAdinfoResp; any other type throws ClassCastException
            // here.
            adList = ((QueryAdinfoResp) obj[0]).getAdList();
            if (buildAdViews()) {
                createAdapter();
                adPager.setAdapter(adAdapter);
            }
        } else if (what == POLL_MESSAGE) {

            // Needs more than one view, so a single ad never rotates. Each poll asks for the next
            // index with a smooth scroll.
            if (adPager != null && adViews != null && adViews.size() > 1) {
                int currentItem = adPager.getCurrentItem();
                currentItem++;
                adPager.setCurrentItem(currentItem, true);
            }
        } else if (what == refreshBadgesMessage) {
            refreshBadges();
        }
    }

    /**
     * The request carries YzmmAppUtils.schoolId, and AdResponseHandler receives the reply.
     * adRequested is set as soon as the request is sent, so onResume does not send it again.
     */
    private void requestAdInfo() {
        QueryAdInfoReqData data = new QueryAdInfoReqData();
        data.setSchoolId(YzmmAppUtils.schoolId);
        AdResponseHandler responseHandler = new AdResponseHandler(this);
        BaseReq req = new BaseReq("queryAdInfo", data);

        RequestManager.getInstance().sendRequest(this, req, responseHandler);
        adRequested = true;
    }

    @Override
    public void onAdItemClick(int position) {
        // A negative position or an empty list is ignored. Otherwise position % size maps the page
        // to its ad; with 3 ads, page 5 opens ad 2.
        if(adList != null && position >= 0 && adList.size() != 0){
            openAdv(adList.get(position % adList.size()));
        }
    }

    /**
     * Sets the two scroll-state flags and keeps the indicator in step with the selected page.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                pageDragging = true;
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                pageSettled = true;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Uses the same modulo as buildAdViews; with 2 ads and 4 pages, page 3 lights dot 1.
            if(adList != null && adList.size() != 0){
                adIndicator.setCurrentIndex(position % adList.size());
            }
        }
    }


}
