/*
 * Lets the user compose and send one post whose kind is set by the string msgType: class share,
 * notice, growth record, parent-child homework, homework feedback, topic reply, cookbook entry, or
 * a topic with an optional vote. On first creation the settings come from intent extras, and after
 * recreation they come from the saved Bundle. Views are then bound, listeners attached, and the
 * scope, album, topic and share areas are shown or hidden by msgType and user type. Attachments
 * come back through onActivityResult, and insertType records which kind was added so the insert
 * area can be hidden. submit validates the input, builds a request for the msgType and hands it
 * with the attachment paths to ImageSenderService.start4; dispatchMessage then sets the result and
 * finishes.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.GetVoiceActivity;
import net.valtafen.yzmm.activity.base.ShowImageActivity;
import net.valtafen.yzmm.activity.video.MyVideoActivity;
import net.valtafen.yzmm.activity.video.MyVideoListActivity;
import net.valtafen.yzmm.bean.req.AddMsgReqData;
import net.valtafen.yzmm.bean.req.AddUserTopicReqData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.CommitCookbookReqData;
import net.valtafen.yzmm.bean.req.CommitTopicReplyReqData;
import net.valtafen.yzmm.bean.req.FeedBackHomeWorkReqData;
import net.valtafen.yzmm.bean.req.QueryLifeGroupListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryLifeGroupListResp;
import net.valtafen.yzmm.bean.vo.ClassBean;
import net.valtafen.yzmm.bean.vo.TopicInfo;
import net.valtafen.yzmm.bean.vo.VoteDetail;
import net.valtafen.yzmm.bean.vo.VoteOption;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.dialog.SelectDialog;
import net.valtafen.yzmm.mutilimg.TestPicActivity;
import net.valtafen.yzmm.service.ImageSenderService;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.ImageUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.Validator;
import net.valtafen.yzmm.util.Validator.ValidationResult;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 添加动态
 *
 */
public class AddActivity extends BaseActivity implements OnClickListener, ResponseListener {
	/**
	 * Each constant takes the next value of the counter defaultValue as this class initializes, so
	 * these request codes and message codes are distinct from one another.
	 */
	private static final int requestCodePickPicture = defaultValue++;
	private static final int requestCodeCamera = defaultValue++;
	private static final int requestCodeVideoList = defaultValue++;
	private static final int requestCodeRecordVideo = defaultValue++;
	private static final int requestCodeVoice = defaultValue++;
	private static final int msgLifeGroupLoaded = defaultValue++;
	private static final int msgSending = defaultValue++;
	static final int msgSendFinished = defaultValue++;
	static final int msgImagesProcessed = defaultValue++;
	// 拍照时的临时存储路径
	private static String cameraImagePath;

	DbUtils dbUtils;

    private View insertVoteArrow;

    private View insertVoteFlag;

    private View insertVoteContent;

    private LinearLayout voteItemsLayout;
	/**
	 * Read by the add button and the back-key confirmation; while it is true, submit is refused
	 * and leaving asks whether to discard the image work.
	 */
	boolean processingImages ;
	private BitmapUtils bitmapUtils;
	private long quanId;
	private long topicId;
	private int cookbookType;
	
	/**
	 * Homework posts (msgType "3") use both dates as the time range; cookbook posts (msgType "7")
	 * use startDate as the day.
	 */
	private Date startDate;
	private Date endDate;

	/**
	 * Paths of the prepared images in display order; index i here is the image shown in cell i of
	 * the image grid.
	 */
	ArrayList<String> filePaths;
	String voicePath;
	String videoPath;
	String videoImagePath;

	private String classId;
	
	private String homeworkId;
	private String childId;
	private View insertLayout;
	private Button useCameraButton;
	private ImageView videoImageView;
	private EditText messageEdit;

	private TextView scopeText;

	private View scopeLayout;

	private View childLifeGroupLayout;
	private View topicTitleView;

    private View insertVoteLayout;

    private EditText topicTitleEdit;
    private EditText voteTitleEdit;

	private Button insertPicButton;
	private Button addVoiceButton;
	private Button addVideoButton;

    /**
     * Parallel arrays of length maxImages built by initImageViews; the same index addresses the
     * cell, its image and its delete button.
     */
    private ImageView imageViews[];
    private View imageDeleteViews[];

	private View imageItemViews[];
	private View deleteVoiceButton;
	private View deleteVideoButton;
	private Uri cameraUri;
	/**
	 * Cached after the first successful album query, so later clicks on the album row open the
	 * dialog without a new request.
	 */
	QueryLifeGroupListResp lifeGroupListResp;
	QueryLifeGroupListResp.Item lifeGroupItem;
	private TextView childLifeGroupText;
    private Button shareWxCircleButton;
    private Button shareWxButton;
    private Button shareQqButton;
    private Button shareQzoneButton;

    private View duplicateVoteButton;

    /**
     * Created on the first addItemView call; it stays null until a vote row exists, which the vote
     * helpers treat as having no rows.
     */
    private ArrayList<VoteItem> voteItems;
    private View addVoteItemView;
    private LayoutInflater inflater;

    /**
     * 0 means no share target; 1 to 4 are set by the share buttons, and the value is returned in
     * the result when a response object is present.
     */
    private int shareType = 0;

	private View addButton;

    // '0'班级分享  '1'园区通知  '2'成长档案   '3'亲子作业   '4'作业反馈   '6'话题回帖
	private String msgType = "0";

	private View voiceLayout;
	private View voiceAndDelLayout;
	private TextView voiceText;

	/**
	 * Length reported by the voice recorder's "time" extra; it is sent as a string in the request
	 * and shown as a plain number.
	 */
	long voiceTime = 0;

    private View videoAndDelLayout;

    private View videoLayout;

    // 0插入图片  1插入语音  2插入视频  3啥都没插入
	int insertType = 3;

    /**
     * Holds original camera file paths (not the saved copies in filePaths), and is kept across
     * recreation through the saved state.
     */
    ArrayList<String> selectedImgSrc = new ArrayList<String>();

	/**
     * 发送成功广播
     */
    BroadcastReceiver sendSuccessReceiver = new AddResultReceiver(this);

    /**
     * One vote option row; it adds itself to both voteItemsLayout and voteItems, so the list order
     * matches the on-screen order that refreshVoteIndexes numbers.
     */
    public class VoteItem implements OnClickListener {
        View itemView;
        EditText optionEdit;
        Button deleteButton;
        TextView indexText;

        /**
         * Uses the outer inflater, so it needs onCreate to have run first; the row's delete button
         * is wired to this item's onClick.
         */
        public void addItemView(){
            itemView = inflater.inflate(R.layout.yzmm_item_add_topic_vote, null);
            voteItemsLayout.addView(itemView);
            optionEdit = (EditText) itemView.findViewById(R.id.editTextVoteItem);
            indexText = (TextView) itemView.findViewById(R.id.textViewVoteIndex);
            deleteButton = (Button) itemView.findViewById(R.id.buttonDelete);
            deleteButton.setOnClickListener(VoteItem.this);
            if (voteItems == null){
                voteItems = new ArrayList<VoteItem>();
            }
            voteItems.add(VoteItem.this);
        }

        /**
         * Removal goes through removeVoteItem, which refuses when only two rows remain.
         */
        @Override
        public void onClick(View v) {
            removeVoteItem(VoteItem.this);
            refreshVoteIndexes();
        }

        /** 如果已填写， 则返回VoteOption对象，否则返回null */
        public VoteOption getOption() {
            // A blank or whitespace-only option counts as unfilled, which makes hasEmptyVoteItem
            // block the vote.
            String optionName = getTrimmedText(optionEdit);
            if (StringUtils.isEmpty(optionName)){
                return null;
            }
            VoteOption option = new VoteOption();
            option.setOptionName(optionName);
            return option;
        }
    }

	/**
	 * 恢复保存的状态（activity因为内存不足被回收）
	 *
	 * @param savedInstanceState
	 */
	protected void restoreState(Bundle savedInstanceState) {
        // Reads back, under the same keys, the values written by onSaveInstanceState; maxImages
        // must be restored here because bindViews sizes the image grid from it right afterward.
        startDate = (Date) savedInstanceState.getSerializable("startDate");
        endDate = (Date) savedInstanceState.getSerializable("endDate");
        msgType = savedInstanceState.getString("msgType");
        filePaths = savedInstanceState.getStringArrayList("files");
        voicePath = savedInstanceState.getString("voice");
        voiceTime = savedInstanceState.getLong("voiceTime", 0);
        videoPath = savedInstanceState.getString("video");
        videoImagePath = savedInstanceState.getString("videoImage");
        classId = savedInstanceState.getString("selectClassId");
        insertType = savedInstanceState.getInt("insertType");
        maxImages = savedInstanceState.getInt("max");
        homeworkId = savedInstanceState.getString("homeworkId");
        childId = savedInstanceState.getString("childId");
        lifeGroupItem = (QueryLifeGroupListResp.Item) savedInstanceState.getSerializable("groupItem");
        selectedImgSrc = savedInstanceState.getStringArrayList("selectedImgSrc");
        cookbookType = savedInstanceState.getInt("cookbookType", 0);
        topicId = savedInstanceState.getLong("topicId", 0);
	}

	/**
	 * 保存临时状态
	 *
	 * @param outState
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the draft's paths, dates, ids and insertType so that onCreate can rebuild the
		// screen through restoreState.
		super.onSaveInstanceState(outState);
        outState.putSerializable("startDate", startDate);
        outState.putSerializable("endDate", endDate);
        outState.putString("msgType", msgType);
        outState.putStringArrayList("files", filePaths);
        outState.putString("voice", voicePath);
        outState.putLong("voiceTime", voiceTime);
        outState.putString("video", videoPath);
        outState.putString("videoImage", videoImagePath);
        outState.putString("selectClassId", classId);
        outState.putInt("insertType", insertType);
        outState.putInt("max", maxImages);
        outState.putString("homeworkId", homeworkId);
        outState.putString("childId", childId);
        outState.putSerializable("groupItem", lifeGroupItem);
        outState.putStringArrayList("selectedImgSrc", selectedImgSrc);
        outState.putInt("cookbookType", cookbookType);
        outState.putLong("topicId", topicId);
	}

	/**
	 * 显示或者隐藏插入视频或者图片区域
	 */
	public void updateInsertVisibility(){
		// The insert buttons are offered only while nothing is attached (insertType 3); any
		// attachment hides them.
		if (insertType == 3){
			insertLayout.setVisibility(View.VISIBLE);
		}else{
			insertLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示已选视频或者隐藏已选视频
	 */
	public void updateVideoVisibility(){
		// The thumbnail path, not the video path, decides whether the video area shows;
		// showVideoThumbnail sets it only when a thumbnail was made.
		if (videoImagePath == null){
			videoAndDelLayout.setVisibility(View.GONE);
		}else{
			videoAndDelLayout.setVisibility(View.VISIBLE);
			videoLayout.setOnClickListener(new AddActivityPickClickListener(this));
			deleteVideoButton.setOnClickListener(new AddActivityResetClickListener(this));
		}
	}

	/**
	 * 显示已选语音或者隐藏已选语音
	 */
	public void updateVoiceVisibility() {
		// Listeners are attached each time the voice area is shown, and voiceText shows voiceTime
		// as a bare number.
		if (voicePath == null){
			voiceAndDelLayout.setVisibility(View.GONE);
		}else{
			voiceAndDelLayout.setVisibility(View.VISIBLE);
			voiceLayout.setOnClickListener(new AddActivityRemoveClickListener(this));
			deleteVoiceButton.setOnClickListener(new AddActivityClearClickListener(this));
			voiceText.setText(voiceTime + "");
		}
	}

	/**
	 * 打开图片选择界面
	 */
	public void openPictureChooser() {
		// A limit is passed only for share and notice posts, where readIntentExtras raises
		// maxImages to 50.
		Intent intent = new Intent(this, TestPicActivity.class);
		if ("0".equals(msgType) || "1".equals(msgType)){
			intent.putExtra("max", maxImages);
		}
		startActivityForResult(intent, requestCodePickPicture);
	}

	/**
	 * 打开照相机
	 *
	 * @return
	 */
	public String takePhoto() {
		// The file name is the current time in milliseconds plus "_cam.jpg" in
		// ImageUtils.cacheDir, so 1700000000000 gives "1700000000000_cam.jpg". The camera app
		// writes the full image to that file via EXTRA_OUTPUT. The path is kept in a static field
		// so that handleCameraResult can still find it if the activity is recreated while the
		// camera app is open.
		String timeStamp = System.currentTimeMillis() + "";
		cameraImagePath = ImageUtils.cacheDir + timeStamp + "_cam.jpg";
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		File cameraFile = new File(cameraImagePath);
		Uri photoUri = Uri.fromFile(cameraFile);
		cameraUri = photoUri;
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(intent, requestCodeCamera);
		return cameraImagePath;
	}

	/**
	 * 配置分享设置显示与否
	 */
	private void updateShareSettingVisibility() {
		// Share targets are offered only for class shares (msgType "0").
		if ("0".equals(msgType)){
			findViewById(R.id.layoutShareSetting).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.layoutShareSetting).setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏不需要的按钮
	 */
	private void hideMediaButtons() {
		// 回帖、食谱和话题只允许添加文字和图片
		if ("6".equals(msgType) || "7".equals(msgType) || "8".equals(msgType)){
			addVideoButton.setVisibility(View.GONE);
			addVoiceButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 配置话题插入显示相关
	 */
	private void updateTopicVisibility() {
		if ("8".equals(msgType)){
			topicTitleView.setVisibility(View.VISIBLE);
			insertVoteLayout.setVisibility(View.VISIBLE);
		}else{
			topicTitleView.setVisibility(View.GONE);
			insertVoteLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 配置成长档案相册显示
	 */
	private void updateChildGroupVisibility() {
		// The album row shows only for growth records by a user for whom isUserTypeTwo is true;
		// otherwise it stays hidden.
		if ("2".equals(msgType)){
			if (!isUserTypeTwo()){
				childLifeGroupLayout.setVisibility(View.GONE);
			}else{
				childLifeGroupLayout.setVisibility(View.VISIBLE);
				updateChildLifeGroupText();
			}
		}else{
			childLifeGroupLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 配置分享范围显示
	 */
	private void updateScopeVisibility() {
		// Topic replies and topics skip scope entirely. User types "1" and "2" always post to the
		// cached class with the row hidden. User type "0" gets whole-school scope with classId "0"
		// for share and notice posts, and a class choice for homework. For type "0", msgType "4"
		// and "7" leave classId and the row unchanged.
		if (!"6".equals(msgType) && !"8".equals(msgType)){
			if ("2".equals(YzmmAppUtils.currentUser.getUserType())){
				scopeLayout.setVisibility(View.GONE);
				classId = YzmmAppUtils.classId;
			}else if ("1".equals(YzmmAppUtils.currentUser.getUserType())){
				scopeLayout.setVisibility(View.GONE);
				classId = YzmmAppUtils.classId;
			}else if("0".equals(YzmmAppUtils.currentUser.getUserType())){
				if ("2".equals(msgType)){
					scopeLayout.setVisibility(View.GONE);
				}else if ("0".equals(msgType) || "1".equals(msgType)){
					scopeLayout.setVisibility(View.VISIBLE);
					classId = "0";
					scopeText.setText("全园");
				}else if ("3".equals(msgType)){
					scopeLayout.setVisibility(View.VISIBLE);
					// A cached class id of null or "0" means no single class, so the user must pick
					// one; classId stays null so that submit refuses until a class is chosen.
					if (YzmmAppUtils.classId == null || "0".equals(YzmmAppUtils.classId)){
						classId = null;
						scopeText.setText("请选择班级");
					}else{
						classId = YzmmAppUtils.classId;
						scopeText.setText(YzmmAppUtils.className);
						scopeLayout.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * 读取上个UI传递的参数
	 */
	public void readIntentExtras(){
		// Runs only on first creation. Each msgType sets its title and reads its own extras, and a
		// missing required id only shows a notice without closing the screen.
		msgType = getIntent().getStringExtra("type");
		filePaths = getIntent().getStringArrayListExtra("files");
		if ("0".equals(msgType) || "1".equals(msgType)){
			// Other kinds keep the field default of 9 images.
			maxImages = 50;
		}
		YzmmAppUtils.writeDebugLog("max=" + maxImages);
		if ("8".equals(msgType)){
			setTitleText("添加话题");
			quanId = getIntent().getLongExtra("quanId", 0);
			if (quanId == 0){
				sendNoticeMessage("圈子ID不能为空");
			}
		}else if("6".equals(msgType)){
			setTitleText("发送回帖");
			topicId = getIntent().getLongExtra("topicId", 0);
			if (topicId == 0){
				sendNoticeMessage("回帖ID不能为空");
			}
		}else if ("3".equals(msgType)) {
			setTitleText("发送亲子作业");
			startDate = new Date(getIntent().getLongExtra("startDate", 0));
			endDate = new Date(getIntent().getLongExtra("endDate", 0));
			if (startDate == null || endDate == null){
				sendNoticeMessage("亲子作业起始时间不能为空");
			}
		} else if ("7".equals(msgType)){
			startDate = new Date(getIntent().getLongExtra("startDate", 0));
			cookbookType = getIntent().getIntExtra("cookbookType", 0);
			if (startDate == null){
				sendNoticeMessage("日期不能为空");
			}else{
				// cookbookType indexes mealPeriodNames directly, so it must be within that array's
				// bounds.
				setTitleText("编辑" + DateUtils.formatDate(startDate, "MM月dd日") + YzmmAppUtils.mealPeriodNames[cookbookType]);
			}
		}else if ("4".equals(msgType)) {
			homeworkId = getIntent().getStringExtra("homeworkId");
			setTitleText("发送亲子作业");
		} else if ("2".equals(msgType)) {
			childId = getIntent().getStringExtra("childId");
			lifeGroupItem = (QueryLifeGroupListResp.Item) getIntent().getSerializableExtra("lifeGroup");
			setTitleText("发送成长档案");
		}else if ("0".equals(msgType)){
			setTitleText("发送班级分享");
		}else if ("1".equals(msgType)){
			setTitleText("发送重要通知");
		}
	}

    public void toggleDuplicateVote(){
        // The flag starts as true and is sent with the topic as 1 or 0 through boolToInt.
        duplicateVote = !duplicateVote;
        if (!duplicateVote){
            duplicateVoteButton.setBackgroundResource(R.drawable.yzmm_switch_button_on);
        }else{
            duplicateVoteButton.setBackgroundResource(R.drawable.yzmm_switch_button_off);
        }
    }

	public void initImageViews(){
        // Builds rows of four cells, up to 13 rows (52 cells), and stops as soon as the index
        // reaches maxImages. With maxImages 9, rows 0 and 1 hold cells 0 to 7, row 2 gets cell 8,
        // and index 9 returns. With 50, the thirteenth row holds cells 48 and 49.
        imageViews = new ImageView[maxImages];
		imageItemViews = new View[maxImages];
		imageDeleteViews = new View[maxImages];
        LinearLayout table = (LinearLayout)findViewById(R.id.linearLayoutImgList);
        int index;
        for (int i = 0; i < 13; i++){
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            table.addView(row);
            for (int j = 0; j < 4; j++){
                index = i * 4 + j;
                if (index >= maxImages){
                    return;
                }
                View v = inflater.inflate(R.layout.yzmm_merge_add_show_img, null);
				imageItemViews[index] = v;
                imageViews[index] = (ImageView) v.findViewById(R.id.imageView);
				imageDeleteViews[index] = v.findViewById(R.id.buttonDelete);
                row.addView(v);
            }
        }
    }

	public void addVoteItem(){
        // The count is checked before the new row is added.
        if (voteItems != null && voteItems.size() > 10){
            sendNoticeMessage("投票项不能大于10个");
            return;
        }
        VoteItem item = new VoteItem();
        item.addItemView();
        refreshVoteIndexes();
    }

    public void removeVoteItem(VoteItem item){
        // Keeps at least two options; a null list is treated as too few and only shows a notice.
        if (voteItems == null || voteItems.size() <= 2){
            sendNoticeMessage("投票项不能少于2个");
        }else{
            voteItemsLayout.removeView(item.itemView);
            voteItems.remove(item);
            refreshVoteIndexes();
        }
    }

    public void refreshVoteIndexes(){
        // Renumbers the labels from 1 in list order after every add or remove, so the numbering
        // stays consecutive.
        if (voteItems == null || voteItems.size() == 0){
            return;
        }
        for (int i = 0; i < voteItems.size(); i++){
            voteItems.get(i).indexText.setText("选项 " + (i + 1));
        }
    }

    public ArrayList<VoteOption> getVoteOptions(){
        // Gives one entry per row in order, with null for blank rows; submit calls it only after
        // hasEmptyVoteItem returned false, so the sent list has no nulls.
        if (voteItems == null || voteItems.size() == 0){
            return null;
        }
        ArrayList<VoteOption> options = new ArrayList<VoteOption>();
        for (int i = 0; i < voteItems.size(); i++){
            options.add(voteItems.get(i).getOption());
        }
        return options;
    }

    /** 投票项是否存在空白项 */
    public boolean hasEmptyVoteItem(){
        // Having no rows counts as empty, so a vote without options is rejected.
        if (voteItems == null || voteItems.size() == 0){
            return true;
        }
        for (int i = 0; i < voteItems.size(); i++){
            if (voteItems.get(i).getOption() == null){
                return true;
            }
        }
        return false;
    }

	/** 创建操作 **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The inflater must exist before bindViews, because initImageViews inflates the grid cells
        // with it.
        inflater = LayoutInflater.from(this);
		bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadingImage(new ColorDrawable(android.R.color.darker_gray));
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_default);
		setContentView(R.layout.yzmm_activity_yz_add_dynamic);

		dbUtils = DbUtils.create(this);
		if (savedInstanceState != null) {
			restoreState(savedInstanceState);
		}else{
			readIntentExtras();
		}

		// Views are bound only after state or extras are read, because the grid size depends on
		// maxImages.
		bindViews();
		bindListeners();

		// Only restored state can have a non-default insertType, voice or video, so their areas
		// are refreshed just in that case.
		if (savedInstanceState != null) {
			updateInsertVisibility();
			updateVoiceVisibility();
			updateVideoVisibility();
		}

		// Restored or passed-in images are drawn into the grid; otherwise an empty list is created
		// so that later code can add paths without a null check.
		if (filePaths != null) {
			refreshImages();
		}else{
			filePaths = new ArrayList<String>();
		}

		setEditText(messageEdit, getIntent().getStringExtra("msg"));
		updateScopeVisibility();
		updateChildGroupVisibility();
		updateTopicVisibility();
		updateShareSettingVisibility();
		// 注册发送成功广播接收器
		registerReceiver(sendSuccessReceiver, new IntentFilter("net.valtafen.yzmm.SEND_SUCCESS_ACTION"));

		// Reads the intent's "video" extra again even after recreation, so a passed-in video gets
		// a fresh thumbnail.
		checkVideoExtra();

		hideMediaButtons();
	}

	/** 读取传入的视频并显示缩略图 */
	public void checkVideoExtra(){
		// A video passed in by the caller replaces any chosen one and goes through the same
		// thumbnail path as a picked video.
		String extraVideo = getIntent().getStringExtra("video");
		if (!StringUtils.isEmpty(extraVideo)){
			videoPath = extraVideo;
			showVideoThumbnail();
		}
	}

	/** 检查是否已有待发送的内容 */
	public boolean hasContent() {
		// A video counts only when it has both a path and a thumbnail, which matches the check in
		// submit.
		boolean hasMessage = !StringUtils.isEmpty(getTrimmedText(messageEdit));
		boolean hasMedia = (filePaths != null && filePaths.size() > 0) ||
				voicePath != null ||
				(videoPath != null && videoImagePath != null);
		return hasMessage || hasMedia;
	}

	/** 信息提交处理 */
    public void submit() {
        // Every kind needs text or an attachment. Share, notice and homework posts also need a
        // classId; updateScopeVisibility leaves it null until a class is picked.
        String msg = getTrimmedText(messageEdit);
        boolean messageIsEmpty = StringUtils.isEmpty(msg);
        boolean hasMedia = (filePaths != null && filePaths.size() > 0) ||
                voicePath != null ||
                (videoPath != null && videoImagePath != null);
        if (messageIsEmpty && !hasMedia) {
            sendNoticeMessage("发布内容不能为空");
            return;
        }
        if (("0".equals(msgType) || "1".equals(msgType) || "3".equals(msgType)) && classId == null) {
            sendNoticeMessage("请选择班级");
            return;
        }
        if ("6".equals(msgType)) {
            CommitTopicReplyReqData respData = new CommitTopicReplyReqData();
            respData.setTopicId(topicId);

            // The reply text is checked only when no image is attached, so an image reply may have
            // empty text.
            if (!hasMedia) {
                ValidationResult vr = Validator.checkReplyContent(msg);
                if (!vr.isValid()) {
                    sendNoticeMessage(vr.getMessage());
                    return;
                }
            }
            respData.setReplyContent(msg);

            ImageSenderService.start4(this, respData, filePaths, null, null, null, "commitTopicReply");
        } else if ("4".equals(msgType)) {
            FeedBackHomeWorkReqData reqData = new FeedBackHomeWorkReqData();
            // Homework feedback always sends child id "0" and the cached class id as the class, no
            // matter which scope was chosen on screen.
            reqData.setChildId("0");
            reqData.setVoiceTime(voiceTime + "");
            reqData.setClassId(YzmmAppUtils.classId);
            reqData.setSchoolId(YzmmAppUtils.schoolId);
            reqData.setHomeworkId(homeworkId);
            reqData.setFeedback(msg);
			ImageSenderService.start4(this, reqData, filePaths, videoPath, videoImagePath, voicePath, "feedbackHomework");
        }  else if ("7".equals(msgType)) {
			CommitCookbookReqData reqData = new CommitCookbookReqData();
			reqData.setType(cookbookType);
			reqData.setCookbook(msg);
			// The day is sent in yyyyMMdd form, with only the text and images as content.
			reqData.setDay(DateUtils.formatDate(startDate, "yyyyMMdd"));
			ImageSenderService.start4(this, reqData, filePaths, null, null, null, "commitCookbook");
		}else if ("8".equals(msgType)){
            AddUserTopicReqData respData = new AddUserTopicReqData();
            TopicInfo topic = new TopicInfo();
            respData.setTopic(topic);

            String topicName = getTrimmedText(topicTitleEdit);
            topic.setTopicName(topicName);

            // The topic title is always checked, with or without a vote.
            ValidationResult vr = Validator.checkTopicTitle(topicName);
            if (!vr.isValid()) {
                sendNoticeMessage(vr.getMessage());
                return;
            }

            // 如果发布投票
            if (voteVisible) {
                // The vote part is built only while the vote area is open; rows left from a closed
                // vote are ignored.
                String voteTitle = getTrimmedText(voteTitleEdit);
                vr = Validator.checkVoteTitle(voteTitle);
                if (!vr.isValid()) {
                    sendNoticeMessage(vr.getMessage());
                    return;
                }

                VoteDetail vote = new VoteDetail();
                topic.setIsVote(1);
                topic.setVote(vote);
                topic.setDuplicateVote(boolToInt(duplicateVote));

                vote.setVoteName(voteTitle);

                // Any blank option stops the send, so the option list set next holds only filled
                // options.
                if (hasEmptyVoteItem()){
                    sendNoticeMessage("请填写完整所有的投票项");
                    return;
                }
                vote.setVoteOptionList(getVoteOptions());

            } else {
                topic.setIsVote(0);
            }
            topic.setQuanId(quanId);
            topic.setTopicName(topicName);
            topic.setTopicRemark(msg);
            ImageSenderService.start4(this, respData, filePaths, null, null, null, "addUserTopic");
		} else {
			// Share, notice, homework and growth records use one request type, and only the API
			// name and a few fields differ.
			String apiName = "addMsg";
			AddMsgReqData reqData = new AddMsgReqData();
			reqData.setMessage(msg);
			reqData.setSchoolId(YzmmAppUtils.schoolId);
			reqData.setVoiceTime(voiceTime + "");
			reqData.setChildId(childId);
			reqData.setClassId(classId);
			reqData.setMsgType(msgType);
			if ("3".equals(msgType)){
				reqData.setStartTime(YzmmAppUtils.formatCompactDate(startDate));
				reqData.setEndTime(YzmmAppUtils.formatCompactDate(endDate));
				apiName = "postHomework";
			}
			reqData.setUserType(YzmmAppUtils.currentUser.getUserType());
			// Growth records drop the user type and send the chosen album id; with no album
			// chosen, no album id is set.
			if ("2".equals(msgType)) {
				reqData.setUserType(null);
				apiName = "addLifeRecord";
				if (lifeGroupItem != null){
					reqData.setLifeGroupId(lifeGroupItem.getLifeGroupId());
				}
			}
			ImageSenderService.start4(this, reqData, filePaths, videoPath, videoImagePath, voicePath, apiName);
        }
        // Once msgSending reaches dispatchMessage it posts msgSendFinished, so the screen closes
        // after the hand-off without a response object.
        sendTextMessage("发送中...", msgSending);
    }

	/** 显示视频列表，选择已有视频 */
	public void openVideoList() {
		Intent intent = new Intent(this, MyVideoListActivity.class);
		intent.putExtra("isSelectModel", true);
		startActivityForResult(intent, requestCodeVideoList);
	}

	/** 录制视频 */
	public void recordVideo() {
		Intent intent = new Intent(this, MyVideoActivity.class);
		// The target path is fixed before the recorder starts and is saved with the state, so the
		// thumbnail step can read it after RESULT_OK.
		videoPath = ImageUtils.cacheDir + System.currentTimeMillis() + ".mp4";
		intent.putExtra("video", videoPath);
		startActivityForResult(intent, requestCodeRecordVideo);
	}

	/** 录制语音 */
	public void recordVoice() {
		Intent intent = new Intent(this, GetVoiceActivity.class);
		startActivityForResult(intent, requestCodeVoice);
	}

	/** 显示成长档案选择对话框 */
	private void showLifeGroupDialog() {
		// Does nothing when the album list is missing or empty; the names array keeps the list
		// order, so a dialog position is also a list index.
		if (lifeGroupListResp == null || lifeGroupListResp.getLifeGroupList() == null
				|| lifeGroupListResp.getLifeGroupList().size() == 0){
			return;
		}
		String s[] = new String[lifeGroupListResp.getLifeGroupList().size()];
		for (int i = 0; i < s.length; i++){
			s[i] = lifeGroupListResp.getLifeGroupList().get(i).getLifeGroupName();
		}
		new SelectDialog(this, "上传至档案相册", s, new AddActivityLifeGroupListener(this)).show();
	}

	final void updateChildLifeGroupText(){
		// With no album chosen, the default label depends on the user type.
		if (lifeGroupItem == null){
			if (isUserTypeTwo()){
				childLifeGroupText.setText("成长点滴");
			}else{
				childLifeGroupText.setText("校园生活");
			}
		}else{
			childLifeGroupText.setText(lifeGroupItem.getLifeGroupName());
		}
	}

	@Override
	public void dispatchMessage(int cmd, Object... args) {
		// msgLifeGroupLoaded carries the response from onResponse, which must therefore be a
		// QueryLifeGroupListResp.
		if (msgLifeGroupLoaded == cmd){
			lifeGroupListResp = (QueryLifeGroupListResp) args[0];
			showLifeGroupDialog();
		}else if (msgSendFinished == cmd){
			hideWaiting();
			// The picker's shared selection is cleared so that the next compose screen starts with
			// nothing selected.
			TestPicActivity.getSelectedPaths().clear();
			Intent intent = new Intent();
			// RESULT_OK is always set; the response and shareType are attached only when a
			// response object came with the message.
			if (args.length > 0 && args[0] != null){
				intent.putExtra("resp", (BaseResp) args[0]);
				intent.putExtra("shareType", shareType);
			}
			setResult(RESULT_OK, intent);
			finish();
		}else if (msgImagesProcessed == cmd){
			// Handles the end of image preparation: the grid is redrawn, the images are marked as
			// the attachment kind, and the loading view from compressPictures is hidden.
			refreshImages();
			insertType = 0;
			updateInsertVisibility();
			hideLoading();
		}else if (msgSending == cmd){
			sendMessage(msgSendFinished);
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(sendSuccessReceiver);
		super.onDestroy();
	}

    @Override
    public boolean onResponse(BaseResp baseResp) {
		// Only the "addMsg" and "queryLifeGroupList" keys are handled, and returning false is the
		// same for both.
		hideWaiting();
        if ("addMsg".equals(baseResp.getKey())){
			hideWaiting();
			if (baseResp.isOk()){
				sendMessage(msgSendFinished, baseResp);
			}else{
				sendNoticeMessage(baseResp.getRespMsg());
			}
        }else if ("queryLifeGroupList".equals(baseResp.getKey())){
            if (baseResp.isOk()) {
                sendMessage(msgLifeGroupLoaded,  baseResp);
            } else {
                sendNoticeMessage(baseResp.getRespMsg());
            }
        }
        return false;
    }

	private int boolToInt(boolean b) {
		return b ? 1 : 0;
	}

	public void showVideoThumbnail() {
		// Builds a 300 by 300 micro-kind thumbnail and saves it to get videoImagePath, which the
		// upload and the video area both need.
		Bitmap bitmap = getVideoThumbnail(videoPath, 300, 300, MediaStore.Video.Thumbnails.MICRO_KIND);
		if (bitmap != null) {
			videoImagePath = ImageUtils.saveBitmap(bitmap);
			videoImageView.setImageBitmap(bitmap);
			YzmmAppUtils.writeDebugLog("视屏地址：" + videoPath);
			YzmmAppUtils.writeDebugLog("生成缩略图地址：" + videoImagePath);
		} else {
			// Without a thumbnail the video path is dropped, so neither hasContent nor submit
			// counts a video.
			videoPath = null;
			YzmmAppUtils.writeDebugLog("生成缩略图失败");
		}
		insertType = 2;// 只插入视频
		updateInsertVisibility();
		updateVideoVisibility();
	}

	/** 处理其他UI的结果 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first chain deals with class selection and video recording, and returns early on a
        // non-OK result for any other request. The second chain then acts on the result.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_SELECT_CLASS){
			if (resultCode == RESULT_CLASS_SELECTED){
                // The class comes back as JSON and is parsed with fastjson into ClassBean; its id
                // becomes the post's classId.
                String json = data.getStringExtra("class");
                ClassBean clazz = JSON.parseObject(json, ClassBean.class);
				classId = clazz.getClassId();
				scopeText.setText(clazz.getClassName());
			}
		}else if (requestCode == requestCodeRecordVideo) {
			if (resultCode == RESULT_OK) {
				showVideoThumbnail();
			} else {
				sendNoticeMessage("未录制视频");
			}
		}else {
			if (resultCode != RESULT_OK){
				return;
			}
		}

		if (requestCode == requestCodePickPicture) {
			compressPictures();
		} else if (requestCode == requestCodeCamera) {
			handleCameraResult();
			// Once a photo is taken, images become the attachment kind and the insert area hides.
			insertType = 0;
			updateInsertVisibility();
		} else if (requestCode == requestCodeVideoList) {
			videoPath = data.getStringExtra("video");
			showVideoThumbnail();
		}else if (requestCode == requestCodeVoice && resultCode == RESULT_OK) {
			voicePath = data.getStringExtra("url");
			// The recorder returns an int time, which is widened into the long voiceTime.
			voiceTime = data.getIntExtra("time", 0);
			insertType = 1;
			updateInsertVisibility();
			updateVoiceVisibility();
		}
	}

    /**
     * Defaults for the vote state and the image limit; maxImages is 9 unless readIntentExtras or
     * restoreState changes it.
     */
    private boolean voteVisible = false;
	private int maxImages = 9;
	private boolean duplicateVote = true;

	public void bindListeners(){
		// Must run after bindViews, because every listener here goes on a view found there.
		setBackClickListener(new AddActivityBackClickListener(this));
        bindClickListener(duplicateVoteButton);
        bindClickListener(addVoteItemView);
        bindClickListener(insertVoteFlag);
        // The share codes are WeChat moments 1, QQ 2, QZone 3 and WeChat 4, and showShareType
        // draws them with the same numbers.
        shareQqButton.setOnClickListener(new ShareTypeListener(2));
		shareQzoneButton.setOnClickListener(new ShareTypeListener(3));
		shareWxCircleButton.setOnClickListener(new ShareTypeListener(1));
		shareWxButton.setOnClickListener(new ShareTypeListener(4));
		addButton.setOnClickListener(this);
		scopeLayout.setOnClickListener(this);
		childLifeGroupLayout.setOnClickListener(this);
		addVideoButton.setOnClickListener(this);
		insertPicButton.setOnClickListener(this);
		useCameraButton.setOnClickListener(this);
		addVoiceButton.setOnClickListener(this);
	}

	public void bindViews(){
        duplicateVoteButton = findViewById(R.id.buttonDuplicateVote);
        addVoteItemView = findViewById(R.id.viewAddVoteItem);
        voteItemsLayout = (LinearLayout) findViewById(R.id.layoutVoteItems);
        insertVoteContent = findViewById(R.id.layoutInsertVoteContent);
        insertVoteFlag = findViewById(R.id.viewInsertVoteFlag);
        insertVoteArrow = findViewById(R.id.viewInsertVoteArrow);
        topicTitleEdit = (EditText) findViewById(R.id.editTextTopicTitle);
        voteTitleEdit = (EditText) findViewById(R.id.editTextVoteTitle);
		insertLayout = findViewById(R.id.layoutInsert);
		useCameraButton = (Button) findViewById(R.id.buttonUseCamera);
		insertPicButton = (Button) findViewById(R.id.buttonInsertPic);
		addVoiceButton = ((Button) findViewById(R.id.buttonAddVoice));
		addVideoButton = (Button) findViewById(R.id.buttonAddVideo);
		shareWxCircleButton = (Button) findViewById(R.id.buttonShareToWXCircle);
		shareWxButton = (Button) findViewById(R.id.buttonShareToWX);
		shareQqButton = (Button) findViewById(R.id.buttonShareToQQ);
		shareQzoneButton = (Button) findViewById(R.id.buttonShareToQQZone);
		addButton = findViewById(R.id.buttonAdd);
		childLifeGroupText = (TextView) findViewById(R.id.textViewChildLifeGroup);
		scopeText = (TextView) findViewById(R.id.textViewScope);
		scopeLayout = findViewById(R.id.layoutScope);
		childLifeGroupLayout = findViewById(R.id.layoutChildLifeGroup);
        topicTitleView = findViewById(R.id.viewTopicTitle);
        insertVoteLayout = findViewById(R.id.layoutInsertVote);
		messageEdit = (EditText) findViewById(R.id.editTextMessage);
        // The grid is built between the other lookups and needs inflater and maxImages to be set
        // already.
        initImageViews();
		voiceLayout = findViewById(R.id.layoutVoice);
		voiceAndDelLayout = findViewById(R.id.layoutVoiceAndDel);
		deleteVoiceButton = findViewById(R.id.buttonDeleteVoice);
		voiceText = (TextView) findViewById(R.id.textViewVoice);
        videoLayout = findViewById(R.id.layoutVideo);
		videoAndDelLayout = findViewById(R.id.layoutVideoAndDel);
		deleteVideoButton = findViewById(R.id.buttonDeleteVideo);
        videoImageView = (ImageView) findViewById(R.id.imageViewVideo);
	}

	/** 显示图片 */
    public void showImage(int index){
		// Each visible cell is sized from the screen width, opens the viewer at its position on
		// click, and deletes its own index.
		imageItemViews[index].setVisibility(View.VISIBLE);
		// 改变裁剪方式、设置大小、加载图片
        setViewSize(imageItemViews[index], false);
		imageItemViews[index].setOnClickListener(new ImageClickListener(index));
		imageViews[index].setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageDeleteViews[index].setOnClickListener(new RemoveImageListener(index));
		loadImage(imageViews[index], filePaths.get(index));
    }

	public void loadImage(ImageView imageView, String imagePath){
		// Paths starting with "http" (which includes https) load through the thumbnail URL, local
		// paths load directly, and empty paths are skipped.
		if (StringUtils.isEmpty(imagePath)){
            return;
        }
        if (imagePath.startsWith("http")){
			bitmapUtils.display(imageView, YzmmAppUtils.toThumbnailUrl(imagePath));
        }else{
			bitmapUtils.display(imageView, imagePath);
        }
    }

	public void refreshImages(){
		ImageView imageView = null;
		View itemView = null;
		View delView = null;

		// Every cell is hidden and unwired, and every delete button reset to visible, before the
		// current list is drawn; this clears cells left over after a removal.
		for (View v : imageItemViews){
			v.setVisibility(View.GONE);
			v.setOnClickListener(null);
        }

		for (View v : imageDeleteViews){
			v.setVisibility(View.VISIBLE);
		}

		int size = filePaths == null ? 0 : filePaths.size();

        // 显示已有的图片
		for (int i = 0; i < size && i < maxImages; i++) {
            // At most maxImages images are drawn, however many paths the list holds.
            showImage(i);
        }

        // 在已有图片之后显示添加图片的按钮
		if (size < maxImages && size >= 1){
			// The plus cell goes right after the last image, only when 1 to maxImages-1 images
			// exist. With 3 of 9, cells 0 to 2 show images, cell 3 shows the plus with its delete
			// button hidden, and 4 to 8 stay hidden. With none, the insert area is offered
			// instead.
			imageView = imageViews[size];
			delView = imageDeleteViews[size];
			itemView = imageItemViews[size];
		}
		if (imageView != null){
			itemView.setVisibility(View.VISIBLE);
			delView.setVisibility(View.GONE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			setViewSize(itemView, false);
			imageView.setImageResource(R.drawable.yzmm_jia);
			itemView.setOnClickListener(new AddActivitySubmitClickListener(this));
        }
    }

	/**
	 * Cells are children of LinearLayout rows, so their layout params are
	 * LinearLayout.LayoutParams and the cast holds.
	 */
	public void setViewSize(View v, boolean isLarge) {
		// 按屏幕宽度计算图片格子的边长
		int screenWidth = getScreenWidth();
		// The side is a quarter of the width less a margin. A 1080-pixel screen gives 1080 / 4.5 =
		// 240, or 360 when large.
		int gap = (int) ((float) screenWidth / 4.5);
		if (isLarge) {
			gap = (int) (gap * 1.5);
		}
		LayoutParams params = (LayoutParams) v.getLayoutParams();
		params.width = gap;
		params.height = gap;
		v.setLayoutParams(params);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

    public void toggleVote(){
        // Opening the vote for the first time adds two rows, the minimum. Closing it keeps the
        // rows and their text, and submit ignores them while the vote is closed.
        voteVisible = !voteVisible;
        if (voteVisible){
            if (voteItems == null || voteItems.size() < 2){
                addVoteItem();
                addVoteItem();
            }
            insertVoteContent.setVisibility(View.VISIBLE);
            insertVoteArrow.setBackgroundResource(R.drawable.yzmm_insert_vote_arrow_up);
        }else{
            insertVoteContent.setVisibility(View.GONE);
            insertVoteArrow.setBackgroundResource(R.drawable.yzmm_insert_vote_arrow_down);
        }
    }

	@Override
	public void onClick(View v) {
        // Clicks are routed by view identity; the share buttons and image cells have their own
        // listeners.
        if (v == duplicateVoteButton){
            toggleDuplicateVote();
        }else if (v == addVoteItemView){
            addVoteItem();
        }else if (v == insertVoteFlag){
            toggleVote();
        }else if (v == childLifeGroupLayout) {
			// The first click queries the albums, and the response opens the dialog; later clicks
			// reuse the cached list.
			if (isUserTypeTwo()){
				if (lifeGroupListResp == null){
					queryLifeGroups();
				}else{
					showLifeGroupDialog();
				}
			}
        } else if (v == addButton) {
			// Sending waits until background image work is done.
			if (processingImages){
				sendNoticeMessage("图片正在处理，请稍后");
			}else{
				submit();
			}
        } else if (v == scopeLayout) {
			// Only a user for whom isUserTypeZero is true may change scope, with the flag true for
			// share and notice posts and false for homework.
			if (isUserTypeZero()){
				if ("0".equals(msgType) || "1".equals(msgType)){
					openClassSelect(true);
				}else if ("3".equals(msgType)){
					openClassSelect(false);
				}
			}
		} else if (v == insertPicButton) {
			openPictureChooser();
		} else if (v == useCameraButton) {
			takePhoto();
		} else if (v == addVideoButton) {
			showInsertVideoDialog();
		} else if (v == addVoiceButton) {
			recordVoice();
		}
	}

	public void showInsertImageDialog(){
		// Offers the album or the camera.
		new SelectDialog(this, "插入图片", new String[] {
				"从相册中选取", "拍照" }, new AddActivityChoiceListener2(this)).show();
	}

	public void showInsertVideoDialog(){
		new SelectDialog(this, "插入视频", new String[] {
				"从我的视频中选取", "拍摄视频" }, new AddActivityChoiceListener(this)).show();
	}

	/** 处理拍摄结果 */
	public void handleCameraResult() {
		// cameraUri is an instance field that recreation loses, so it is rebuilt from the static
		// cameraImagePath.
		ContentResolver resovler = getContentResolver();
		InputStream input = null;
		try {
			if (cameraUri == null && cameraImagePath != null) {
				cameraUri = Uri.fromFile(new File(cameraImagePath));
				YzmmAppUtils.writeDebugLog("照相机图片File地址：" + cameraImagePath);
				YzmmAppUtils.writeDebugLog("照相机图片URI地址：" + cameraUri.getPath());
			}
			input = resovler.openInputStream(cameraUri);
			byte bs[] = StringUtils.readStream(input);
			// An empty read returns early and adds nothing, while the path fields stay set.
			if (bs == null || bs.length == 0) {
				return;
			}
			Bitmap bitmap = ImageUtils.decodeBitmap(bs);
			// The decoded bitmap is turned by the rotation read from the original file before it
			// is saved as a new file.
			bitmap = rotateBitmap(bitmap, getImageRotation(cameraImagePath));
			String path = ImageUtils.saveBitmap(bitmap);
			// filePaths gets the saved copy for upload, while the original camera path goes to
			// selectedImgSrc and the picker's shared selection.
			filePaths.add(path);
			selectedImgSrc.add(cameraImagePath);
			TestPicActivity.getSelectedPaths().add(cameraImagePath);
			if (bitmap != null){
				bitmap.recycle();
			}
			// Cleared so that the next capture starts with a fresh path and URI.
			cameraUri = null;
			cameraImagePath = null;
			refreshImages();
		} catch (Exception e) {
			// Any failure is only logged; no image is added and the grid is left as it was.
			Log.e("Exception", e.getMessage(), e);
		}
	}

	/** 压缩图片 */
    public void compressPictures() {
        // Does nothing when the picker's shared selection is empty.
        if (TestPicActivity.getSelectedPaths().size() == 0) {
            return;
        }
        showLoading("正在处理图片...", null);
        // The images are prepared on a new thread, and the msgImagesProcessed branch of
        // dispatchMessage hides this loading view.
        new Thread(new ImageCacheRunnable(this)).start();
    }

	public void queryLifeGroups() {
		sendTextMessage(null, 0);
		QueryLifeGroupListReqData reqData = new QueryLifeGroupListReqData();
		reqData.setChildId(childId);
		// The request key matches the "queryLifeGroupList" branch in onResponse.
		BaseReq request = new BaseReq("queryLifeGroupList", reqData);
		RequestManager.getInstance().sendRequest(this, request, this);
	}

	/** 监听返回键按下 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back press only when a confirmation dialog was shown; otherwise the default
		// back handling runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (confirmCancelIfNeeded()){
                    return true;
                }
			}
		}
		return super.onKeyDown(keyCode, event);
	}

    final boolean confirmCancelIfNeeded() {
        // Running image work comes first, then unsent content. With neither, false lets the back
        // press go through. The "不取消发送" button has no listener, so the screen stays open.
        if (processingImages) {
            // 询问是否要取消任务
            new ConfirmDialog(this, "取消发送", "图片正在处理中，您是否要取消本次发送？",
                    "取消发送", new AddActivityDiscardClickListener(this),
                    "不取消发送", null).show();
            return true;
        } else if (hasContent()) {
            new ConfirmDialog(this, "取消发送", " 您是否要取消本次发送？", "取消发送",
                    new AddActivityCloseClickListener(this), "不取消发送", null)
                    .show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clicking the selected target again resets shareType to 0, so at most one target is chosen.
     */
    private class ShareTypeListener implements OnClickListener {
        private int index;

        public ShareTypeListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (index == shareType){
                shareType = 0;
            }else{
                shareType = index;
            }
            showShareType();
        }
    }

    public void showShareType(){
        // All four buttons are reset to the unselected image first, then only the current target
        // is highlighted.
        shareWxCircleButton.setBackgroundResource(R.drawable.yzmm_addmsg_sharetype_wxcicle_notsel);
        shareWxButton.setBackgroundResource(R.drawable.yzmm_addmsg_sharetype_wx_notsel);
        shareQqButton.setBackgroundResource(R.drawable.yzmm_addmsg_sharetype_qq_notsel);
        shareQzoneButton.setBackgroundResource(R.drawable.yzmm_addmsg_sharetype_qzone_notsel);
        if (shareType == 1){
            shareWxCircleButton.setBackgroundResource(R.drawable.yzmm_addmsg_sharetype_wxcicle_sel);
        }else if (shareType == 4){
            shareWxButton.setBackgroundResource(R.drawable.yzmm_addmsg_sharetype_wx_sel);
        }else if (shareType == 2){
            shareQqButton.setBackgroundResource(R.drawable.yzmm_addmsg_sharetype_qq_sel);
        }else if (shareType == 3){
            shareQzoneButton.setBackgroundResource(R.drawable.yzmm_addmsg_sharetype_qzone_sel);
        }
    }

	/**
	 * Index i is removed from both filePaths and the picker's shared selection, which keeps them
	 * aligned only while both lists hold the same images in the same order.
	 */
	class RemoveImageListener implements OnClickListener {
		/** 图片下标 **/
		private int index;

		public RemoveImageListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			filePaths.remove(index);
			// 从已选图片列表中删除
			if (index >= 0 && index < TestPicActivity.getSelectedPaths().size()) {
				TestPicActivity.getSelectedPaths().remove(index);
			}

			refreshImages();

			// Removing the last image makes nothing attached again, and the insert area returns.
			if (filePaths.size() == 0) {
				insertType = 3;
				updateInsertVisibility();
			}
		}
	}

	/**
	 * Opens the full-screen viewer over the whole image list, starting at this cell's position.
	 */
	class ImageClickListener implements OnClickListener {
		int position;

		public ImageClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (filePaths != null && filePaths.size() > 0) {
				ShowImageActivity.start(AddActivity.this, filePaths, null, position);
			}
		}
	}

}
