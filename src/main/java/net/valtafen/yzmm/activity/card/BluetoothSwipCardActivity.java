/*
 * Runs a card-swipe station for a school: on start it requests the school's classes, then fetches
 * each class's children one request at a time and, once every class has answered, replaces the
 * child records stored in the local database. Each card number entered in the input field is
 * validated and then handled by its own background thread. That thread looks the card up among the
 * children and then among the teachers stored in the database, and asks the server only when
 * neither matches. A match is spoken aloud, shown on the UI thread and reported to the server
 * unless the same card was reported less than 10 seconds earlier; a failed report is kept in the
 * local database. The child list is shared between the sync callbacks and the lookup threads,
 * which lock on the activity while creating, appending to or searching it.
 */
package net.valtafen.yzmm.activity.card;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import net.valtafen.yzmm.bean.vo.YtjData;
import net.valtafen.yzmm.util.Constants;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.Validator;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.StringUtils;

/**
 * 蓝牙刷卡
 */

public class BluetoothSwipCardActivity extends BaseActivity implements TextToSpeech.OnInitListener,View.OnClickListener,ResponseListener {
    
    /**
     * Each key takes the next value of the inherited counter defaultValue when the class is
     * initialised, so the five keys differ from each other.
     */
    private static final int SYNC_FINISHED = defaultValue++;
    private static final int PROGRESS_SYNC = defaultValue++;
    private static final int QUERY_CLASS_SUCCESS = defaultValue++;
    private static final int QUERY_CLASS_FAILED = defaultValue++;
    private static final int HIDE_KEYBOARD = defaultValue++;

    BitmapUtils imageLoader;
    
    private ArrayList<ClassBean> classes;
    
    private List<YTJChildBean> childList;
    private List<YTJTeacher> teacherList;
    private DbUtils db;
    
    private String cardNo;
    TextToSpeech tts;
    
    private ImageView childHeadView;
    private EditText cardNoInput;
    private TextView childNameView;
    private TextView classNameView;
    private TextView cardTimeView;
    
    
    
    
    /**
     * Registered in onCreate for BluetoothDevice.ACTION_FOUND only, so it runs once per device
     * that a discovery reports; every extra of the intent is written to the debug log before the
     * action is checked.
     */
    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {  
       
        @Override  
        public void onReceive(Context context, Intent intent) { 
            
                String action = intent.getAction();  
                
                Bundle bundle = intent.getExtras();
                
                Object[] keys = bundle.keySet().toArray();
                
                for(int i=0;i<keys.length;i++){
                    YzmmAppUtils.writeDebugLog((Object)("jdoe "+("searchDevices:"+bundle.get(keys[i].toString()))));
                }
                
              //搜索到一个蓝牙设备
                if(BluetoothDevice.ACTION_FOUND.equals(action)){  
                    
                    //获取到的蓝牙设备
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    
                    String deviceName = device.getName();
                    
                    String deviceInfo = deviceName +"|"+device.getAddress();
                  } 
            }  
          };
          
    
    /**
     * Maps a card number to the millisecond time of its last uploaded swipe; only showCard writes
     * it, and only isRecentSwipe reads it.
     */
    public Map<String,Long> cardTimes=new HashMap<String,Long>();
    public void recordCardTime(String cardNo,long time){
        if(cardTimes == null){
            cardTimes = new HashMap<String,Long>();
        }
        cardTimes.put(cardNo, time);
    }
    
    /**
     * True only when an entry exists, is non-zero and is under 10000 ms old: a card recorded at
     * 1,000,000 is recent when checked at 1,009,999 (diff 9,999) and no longer recent at
     * 1,010,000.
     */
    public boolean isRecentSwipe(String cardNo){
        boolean isrecent = false;
        if(cardTimes == null){
            isrecent = false;
        }else{
            Long lastUseTime = cardTimes.get(cardNo);
            if(lastUseTime !=null && lastUseTime != 0){
                long diff = System.currentTimeMillis() - lastUseTime.longValue();
                if(diff < 10000){  
                    isrecent = true;
                }
            }
        }
        return isrecent;
    }
    
    /**
     * The reply reaches this activity's onResponse under the key "queryClass", and that reply
     * starts the per-class sync.
     */
    public void queryClasses() {
        
        QueryClassReqData rd = new QueryClassReqData();
        rd.setSchoolId(YzmmAppUtils.schoolId);
        
        BaseReq req = new BaseReq("queryClass", rd);
        RequestManager.getInstance().sendRequest(this, req, this);
    }
    
    public void bindViews(){
        cardNoInput = (EditText)findViewById(R.id.edittextCardNo);
        childHeadView = (ImageView)findViewById(R.id.imageViewChildHead);
        cardTimeView = (TextView)findViewById(R.id.textViewCardTime);
        classNameView = (TextView)findViewById(R.id.textViewClassName);
        childNameView = (TextView)findViewById(R.id.textViewChildName);
        
    }
    
    
    /**
     * Puts focus back on the card field each time the screen returns, so the next card number
     * typed lands in it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        cardNoInput.setFocusable(true);
        cardNoInput.requestFocus();
    }
    
    /**
     * bindViews must run before setupListeners and before onResume, because both use the views it
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.yzmm_activity_bluetooth_card_swipe);
        imageLoader = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
        imageLoader.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
        imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
        
       
        // This database handle serves the local lookups, the cached server results and the failed
        // swipe uploads.
        db = DbUtils.create(this);
        
        queryClasses();
        bindViews();
        setupListeners();
        registerReceiver(scanReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        
        try {
            // The activity is its own init listener, so onInit sets the speech language once the
            // engine is ready; until this assignment speak does nothing.
            tts = new TextToSpeech(this, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; shutting the speech engine down releases it
        // with the screen.
        unregisterReceiver(scanReceiver);
        if (tts != null) {
            tts.shutdown();
        }
        super.onDestroy();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        
    }
    
    /**
     * Replaces all stored children with the collected list. An empty or null list returns early,
     * so a sync that found no children keeps the previous local copy. A failed delete is only
     * logged and the save is still tried.
     */
    private void saveChildrenToDb() {
        
        if(childList == null || childList.size() == 0){
            return ;
        }
        db = DbUtils.create(this);
        try {
            db.deleteAll(YTJChildBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        try {
            if(childList.size() > 0){
                db.saveAll(childList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    

    /**
     * Holds -1 until the sync starts; each call moves on by one. With 3 classes, calls at index 0,
     * 1 and 2 send requests and the fourth call sees 3 >= 3, saves and reports SYNC_FINISHED.
     */
    private int classIndex = -1;
    public void syncNextClass(){
        // With no classes the method returns without sending SYNC_FINISHED, so nothing is saved.
        if(classes == null || classes.size() == 0){
            return;
        }
        
        classIndex ++ ;
        
        if(classIndex >= classes.size()){
            saveChildrenToDb();
            sendMessage(SYNC_FINISHED);
            //全部同步完成
            return ;
        }
        
        ClassBean cb = classes.get(classIndex);
        sendTextMessage("正在同步["+cb.getClassName()+"]信息...", PROGRESS_SYNC);
        YtjQuerySchoolChildListReqData rd = new YtjQuerySchoolChildListReqData();
        rd.setSchoolId(YzmmAppUtils.schoolId);
        rd.setClassId(""+cb.getClassId());
        
        BaseReq req = new BaseReq("ytjQuerySchoolChildList", rd);
        
        // The next class is requested only from inside this callback, so classes are fetched
        // strictly one after another. A failed reply sends SYNC_FAILED and ends the chain at the
        // current index.
        RequestManager.getInstance().sendRequest(this, req,new ResponseListener() {
            
            @Override
            public boolean onResponse(BaseResp Response) {
                if(Response.isOk()){
                    YtjQuerySchoolChildListResp resp = (YtjQuerySchoolChildListResp)Response;
                    
                    collectChildren(resp);
                    
                    syncNextClass();
                }else{
                    sendMessage(Constants.SYNC_FAILED);
                }
                return false;
            }
        });
        
    }
    
    /**
     * Starts a fresh list for the first class and appends for the rest, so the children of every
     * synced class accumulate. Each child is stamped with the id and name of the class it was listed under.
     */
    private void collectChildren(YtjQuerySchoolChildListResp resp) {
        synchronized (this) {
            if(classIndex == 0){
                childList = new ArrayList<YTJChildBean>();
            }
        }
        if(resp != null){
            ArrayList<YtjQuerySchoolChildListResp.ClassBean> busClassList =  resp.getClassList();
            if(busClassList != null){
                // Covers the case where no list was created at index 0, so appending never meets a
                // null list.
                if(childList == null){
                    childList=new ArrayList<YTJChildBean>();
                }
                
                for(YtjQuerySchoolChildListResp.ClassBean busClass : busClassList){
                    if(busClass.getChildList() != null && busClassList.size() > 0){
                        
                        for(YTJChildBean child : busClass.getChildList()){
                            child.setClassId(busClass.getClassId());
                            child.setClassName(busClass.getClassName());
                            
                            synchronized (BluetoothSwipCardActivity.this) {
                                childList.add(child);
                            }
                        }
                    }
                }
                
                
                
            }
        }
    }
    
    /**
     * Only the "queryClass" reply is handled here; the waiting indicator is hidden for any reply.
     * The sync starts before QUERY_CLASS_SUCCESS is posted, and a failed reply shows the server's
     * message.
     */
    @Override
    public boolean onResponse(BaseResp response) {
        
        hideWaiting();
        if("queryClass".equals(response.getKey())){
            if(response.isOk()){
                
            
                QueryClassesResp resp = (QueryClassesResp)response;
                
                classes=resp.getClassList();
                
                syncNextClass();
                
                sendMessage(QUERY_CLASS_SUCCESS,resp);
            }else{
                sendMessage(QUERY_CLASS_FAILED);
                sendNoticeMessage(response.getRespMsg());
            }
        }
        
        return false;
    }
    
    
    /**
     * Must run after bindViews, since it attaches listeners to the views found there.
     */
    public void setupListeners(){
        bindBackButton();
        childHeadView.setOnClickListener(this);
        
        cardNoInput.setOnTouchListener(new View.OnTouchListener() {            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                
                cardNoInput.setInputType(InputType.TYPE_NULL);//设置input为TYPE_NULL，达到屏蔽输入法的目的
                
                // Returning false lets the field go on handling the touch as usual once the soft
                // keyboard has been blocked.
                return false;
            }
        });
        // Runs when the field reports an editor action, so a card number is taken whole from the
        // text.
        cardNoInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {    
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
               
                // The field is cleared right after reading so the next card starts from an empty
                // field, whether or not this number is valid.
                cardNo = getTrimmedText(cardNoInput);
                if(!StringUtils.isEmpty(cardNo)){
                    
                    BaseActivity.setEditText(cardNoInput,"");
                    
                    // An invalid number is both shown and spoken and starts no lookup; a valid one
                    // gets its own thread so the database and server work stays off the UI thread.
                    Validator.ValidationResult pr = Validator.checkCardNumber(cardNo);
                    if(!pr.isValid()){

                       sendNoticeMessage(pr.getMessage());
                       speak(pr.getMessage());
                    }else{
                        
                        //查找本地
                        
                        cardNoInput.setFocusable(true);
                        cardNoInput.requestFocus();
                        
                        CardQueryThread t = new CardQueryThread(cardNo,null);
                        t.start();
                    }
                }
                return false;
            }
        });
    }
    
   /**
    * Returns null when the read fails. Because the lookup thread loads only while its list is
    * null, the next swipe then tries again.
    */
   private List<YTJChildBean> loadChildrenFromDb(){
       List<YTJChildBean> childList=null;
       try {
           childList=db.findAll(YTJChildBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
       
       return childList;
   }
   
   private List<YTJTeacher> loadTeachersFromDb(){
       List<YTJTeacher> teacherList=null;
       try {
           teacherList=db.findAll(YTJTeacher.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
       
       return teacherList;
   }
   
   /**
    * Matches when the stored card number contains the swiped one anywhere, and the first such
    * entry in list order wins: swiping "1234" finds a child stored with "001234". A null list or
    * card number gives null.
    */
   public static YTJChildBean findChildByCardNo(String cardNo,List<YTJChildBean> childList){
       if(childList != null && cardNo != null){
           for(YTJChildBean tmp : childList){
               if(tmp.getCardNo()!=null ){
                   if(tmp.getCardNo().indexOf(cardNo)>=0){
                       return tmp;
                   }
               }
           }
       }
       
       return null;
   }
   
   /**
    * Uses the same containment rule as findChildByCardNo, applied to teachers.
    */
   public static YTJTeacher findTeacherByCardNo(String cardNo,List<YTJTeacher> teacherList){
       if(teacherList != null && cardNo != null){
           for(YTJTeacher tmp : teacherList){
               if(tmp.getCardNo()!=null ){
                   if(tmp.getCardNo().indexOf(cardNo)>=0){
                       return tmp;
                   }
               }
           }
       }
       
       return null;
   }
   
   /**
    * One thread is created per swipe, and it also receives the server reply when the lookup goes
    * remote, so that reply is handled with the card number it belongs to.
    */
   class CardQueryThread extends Thread implements ResponseListener{

       private String cardNo;
       private String imgUrl;
       public CardQueryThread(String cardNo,String imgUrl){
           this.imgUrl = imgUrl;
           this.cardNo = cardNo;
       }
       
        @Override
        public void run() {
            
            
            YTJChildBean child;
            // The list is loaded and searched under the activity lock, the same lock the sync uses
            // while it creates and appends to the list, so a search does not overlap those steps.
            synchronized (BluetoothSwipCardActivity.this) {
                if(childList == null){
                    childList=loadChildrenFromDb();
                }
                child = findChildByCardNo(cardNo,childList);
            }
            
            // Teachers come only from the local database; this screen never fetches them, and they
            // are loaded once per screen unless the read returns null.
            if(teacherList == null){
                teacherList = loadTeachersFromDb();
            }
            
            YTJTeacher teacher = null;
            
            // A matched child wins, so teachers are searched only when no child matched.
            if(child == null){
                
                teacher = findTeacherByCardNo(cardNo,teacherList);
                
                // Only when neither a child nor a teacher matches locally does the lookup go to
                // the server. The result then arrives in this thread's onResponse.
                if(teacher == null){
                    //本地没有找到，去服务器查询
                    queryCardInfo();
                    return;
                }
            }
            
            showCard(child,teacher);
            
        }
        
        /**
         * Speaks the not-found notice and clears the display; the view work is posted to the
         * handler because this runs off the UI thread.
         */
        public void showNotFound(){
            speak("对不起，没有找到您的卡信息");
            handler.post(new Runnable() {                
                @Override
                public void run() {
                    showCardHolder(null, null);
                    
                }
            });
            
        }
        
        /**
         * Child data takes precedence over teacher data; with neither the method returns without
         * speaking or showing anything.
         */
        public void showCard(final YTJChildBean child,final YTJTeacher teacher){
            
            String className = "";String userName = "";
            if(child != null){
                className = child.getClassName();
                userName = child.getChildName();
            }else if(teacher != null){
                className = teacher.getClassName();
                userName = teacher.getUserName();
            }else{
                return;
            }
            
            // The class name is spoken before the holder's name.
            speak(className+userName);
            
            /*刷卡事件10秒内不能重复*/
            handler.post(new Runnable() {                
                @Override
                public void run() {
                    showCardHolder(child, teacher);
                }
            });
            // The display is refreshed on every swipe, but the upload depends on the 10-second
            // window. Since speak flushes its queue, the repeat notice replaces the name
            // announcement. The time is recorded only on upload, so the window runs from the last
            // uploaded swipe: swipes at 0 s, 6 s and 11 s upload at 0 s and 11 s.
            if(isRecentSwipe(cardNo)){
                //不到10秒
                speak("您已经刷卡");
            }else {
                recordCardTime(cardNo, System.currentTimeMillis());
                uploadSwipeRecord(cardNo,null);
            }
            
        }

        /**
         * A matched child or teacher is saved to the local database before being shown, with the
         * child saved when both are present. An empty or failed reply gives the not-found notice.
         */
        @Override
        public boolean onResponse(BaseResp response) {
            
            if(response.isOk()){
                
                
                YtjQueryChildByCardResp resp = (YtjQueryChildByCardResp)response;
                
                if(resp != null && (resp.getChild()!= null || resp.getTeacher()!=null)){
                    
                    try {
                        if(resp.getChild() != null){
                            
                            db.save(resp.getChild());
                        }else if(resp.getTeacher()!=null){
                            
                            db.save(resp.getTeacher());
                        }
                        
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    
                    showCard(resp.getChild(),resp.getTeacher());
                    
                }else{
                    
                    showNotFound();
                }
            }else{
                
                showNotFound();
            }
            
            return false;
        }
        
        /**
         * The reply comes back to this thread's onResponse under the key "ytjQueryChildByCard".
         */
        public void queryCardInfo(){
            YtjQueryChildByCardReqData req = new YtjQueryChildByCardReqData();
            req.setCardNo(cardNo);
            BaseReq br = new BaseReq("ytjQueryChildByCard",req);
            
            RequestManager.getInstance().sendRequest(BluetoothSwipCardActivity.this, br,this);
        }
   }
   /**
    * Does nothing until the engine has been created. QUEUE_FLUSH cuts off anything still being
    * spoken, so only the latest message is heard.
    */
   public void speak(String str){
	   if(tts != null) {
		   tts.speak(str,TextToSpeech.QUEUE_FLUSH, null); 
	   }

   }
   
   
   /**
    * Touches views, so callers post it to the UI thread. It re-enables and focuses the input so
    * the next card can be entered, then either clears the display when both holders are null or
    * fills it with the current time and the holder's details.
    */
   public void showCardHolder(YTJChildBean child,YTJTeacher teacher){
       
       // 准备好开始刷卡
       cardNoInput.setEnabled(true);
       cardNoInput.setFocusable(true);
       cardNoInput.requestFocus();
       sendMessage(HIDE_KEYBOARD,cardNoInput); 
       sendMessage(HIDE_KEYBOARD, cardNoInput);
       
       if(child == null && teacher == null){
           cardTimeView.setText("");
           childNameView.setText("");
           classNameView.setText("");
           childHeadView.setImageBitmap(null);
           
       }else{
           
           // Shows the time the card is displayed, formatted as HH:mm:ss, not a time taken from
           // the server.
           String timeStr = DateUtils.formatDate(new Date(System.currentTimeMillis()), "HH:mm:ss");
           cardTimeView.setText(timeStr);
           
           if(child != null){
               childNameView.setText(child.getChildName());
               classNameView.setText(child.getClassName());
               imageLoader.display(childHeadView, YzmmAppUtils.stripImageSuffix(child.getHeadImg()));
           }else if(teacher!=null){
               childNameView.setText(teacher.getUserName());
               classNameView.setText(teacher.getClassName());
               imageLoader.display(childHeadView, YzmmAppUtils.stripImageSuffix(teacher.getHeadImg()));
           }
       }
       
   }
   
   
   
   /**
    * The card time is sent as epoch milliseconds in string form. When the server rejects the
    * record or the call fails, the same number, time and image URL are saved locally as a YtjData
    * row.
    */
   public void uploadSwipeRecord(String cardNo,String imgUrl){
       
       final YtjEntranceAndExitReqData reqData = new YtjEntranceAndExitReqData();
       reqData.setCardNo(cardNo);
       
       reqData.setCardTime(""+System.currentTimeMillis());
       reqData.setImgUrl(imgUrl);
       
       BaseReq req = new BaseReq("ytjEntranceAndExit",reqData);
       
       RequestManager.getInstance().sendRequest(this, req, new ResponseListener() {
           
           @Override
           public boolean onResponse(BaseResp response) {
               hideWaiting();
               
               if(response.isOk()){
                   
               }else{
                   //保存刷卡记录到本地
                   YtjData d = new YtjData();
                   d.setCardNo(reqData.getCardNo());
                   d.setCardTime(reqData.getCardTime());
                   d.setImgUrl(reqData.getImgUrl());
                 //记录到本地数据库
                  try {
                    db.save(d);
                } catch (DbException e) {
                    e.printStackTrace();
                }
               }
               return false;
           }
       });
   }
   
   
   //调试模式下点击头像模拟刷卡
   @Override
   public void onClick(View v) {
       if( childHeadView ==v){
           if(YzmmAppUtils.debugLogEnabled){
               cardNo = "0998915001";
               CardQueryThread t = new CardQueryThread(cardNo,null);
               t.start();
           }
           
       }
   }
   
    /**
     * Handles only SYNC_FINISHED and HIDE_KEYBOARD; other keys posted by this screen are not acted
     * on here. HIDE_KEYBOARD expects a view as its first argument.
     */
    @Override
    public void dispatchMessage(int key,Object...args) {
        if(key == SYNC_FINISHED){
            hideWaiting();
            sendNoticeMessage("同步成功");
        }
        if(key == HIDE_KEYBOARD){
            
            View view = (View)args[0];
           
            hideKeyboard();  
  
        }
    }

    /**
     * The language is set only when the engine reports success; on any other status the engine
     * keeps its default language.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS)// 初始化成功
        {
            tts.setLanguage(Locale.CHINA);// 默认发音
        }
    }
}
