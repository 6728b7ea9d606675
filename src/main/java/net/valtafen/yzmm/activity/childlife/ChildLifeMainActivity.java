/*
 * Shows one child's growth archive: a list header with the child's photo, name, height, weight and
 * two figures derived from the birthday, placed above a list of albums (life groups). onCreate
 * sends two requests, one for the album list and one for the child detail. onResponse matches each
 * reply by its key string and posts a message, and dispatchMessage then updates the adapter or the
 * header. Child screens are started for a result. onActivityResult reloads the list or the detail,
 * depending on which screen returned, or passes the close code up and finishes.
 */
package net.valtafen.yzmm.activity.childlife;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.baby.BabyDetailActivity;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.listener.AddActivity;
import net.valtafen.yzmm.childlife.LifeGroupAdapter;
import net.valtafen.yzmm.bean.req.AddLifeGroupReqData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryChildDetailInfoReqData;
import net.valtafen.yzmm.bean.req.QueryLifeGroupListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryChildDetailInfoResp;
import net.valtafen.yzmm.bean.resp.QueryLifeGroupListResp;
import net.valtafen.yzmm.dialog.InputDialog;
import net.valtafen.yzmm.dialog.TypeSelectDialog;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**个人成长档案
 */
public class ChildLifeMainActivity extends BaseActivity{

	private ListView listView;
	private View addView;
	private View infoView;
	private View weightLayout , heightLayout , userInfoView , unusedView;
	private TextView daysText , yearText , babyNameText , weightText , heightText;
	private ImageView headImage;
	private LifeGroupAdapter lifeGroupAdapter;
	private BitmapUtils bitmapUtils;
	/**
	 * Filled only when the detail request succeeds; until then clicks on the height and weight
	 * rows do nothing.
	 */
	private QueryChildDetailInfoResp childDetail;
	/**
	 * Read from the "childId" extra in onCreate and sent with every request and every child screen
	 * started here.
	 */
	String childId;
	/**
	 * Request and message ids take successive values of the inherited counter defaultValue as the
	 * class is initialised, so the ones declared here differ from each other.
	 */
	private static final int reqLifePics = defaultValue++;
	private static final int reqHeightChart = defaultValue++;
	private static final int reqWeightChart = defaultValue++;
	private static final int reqBabyDetail = defaultValue++;
	static final int REQUEST_WEIGHT_INPUT = defaultValue++;
	static final int REQUEST_HEIGHT_INPUT = defaultValue++;
	/**
	 * Shares the result code of BabyDetailActivity; when a chart or detail screen returns it,
	 * onActivityResult hands it on to this activity's caller.
	 */
	static final int resultClose = BabyDetailActivity.resultCodeChildDeleted;
	private static final int msgQueryDetailFail = defaultValue++;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.yzmm_activity_childlife_main);
		childId = getIntent().getStringExtra("childId");
		// initHeaderViews must run before setClickListeners, which registers listeners on the
		// views it finds; in the other order those fields are still null.
		initHeaderViews();
		setClickListeners();
		bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		// The placeholder user icon shows while the head image loads and again if loading fails.
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
		loadCachedData();
		loadChildDetail(childId);
	}
	
	public void loadCachedData(){
		// The reply arrives in onResponse under the key "queryLifeGroupList"; dispatchMessage then
		// replaces every adapter item with the returned list.
		sendTextMessage(null, msgShowProgress);
		QueryLifeGroupListReqData req = new QueryLifeGroupListReqData();
		req.setChildId(childId);
		BaseReq baseReq = new BaseReq("queryLifeGroupList" , req);
		RequestManager.getInstance().sendRequest(this, baseReq, this);
	}
	
	
	/**
	 * Sends a new album name for the current child; on success dispatchMessage reloads the whole
	 * album list rather than inserting the new album locally.
	 */
	public void addLifeGroup(String groupName){
		sendTextMessage(null, msgShowProgress);
		AddLifeGroupReqData req = new AddLifeGroupReqData();
		req.setChildId(childId);
		req.setLifeGroupName(groupName);
		BaseReq baseReq = new BaseReq("addLifeGroup" , req);
		RequestManager.getInstance().sendRequest(this, baseReq, this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns from the album screen or the add screen can only change the album list, so only
		// RESULT_OK triggers a reload and other codes are ignored.
		if(reqLifePics == requestCode || reqAdd == requestCode){
			if(resultCode == RESULT_OK){
				loadCachedData();
			}
		}else if(reqHeightChart == requestCode || reqWeightChart == requestCode || 
				reqBabyDetail == requestCode){
			if(resultCode == RESULT_OK){
				loadChildDetail(childId);
			}else if(resultCode == resultClose){
				setResult(resultClose);
				ChildLifeMainActivity.this.finish();
			}
		}
	}
	
	
	public void initHeaderViews(){
		// Inflated with no parent because it is attached through addHeaderView below; every view
		// field except addView and listView comes from this header.
		View headerView = LayoutInflater.from(this).inflate(R.layout.yzmm_item_listview_empty_head, null);
		addView = findViewById(R.id.viewAdd);
		userInfoView = headerView.findViewById(R.id.viewUserInfo);
		headImage = (ImageView) headerView.findViewById(R.id.imageViewHeadImg);
		babyNameText = (TextView) headerView.findViewById(R.id.textViewBabyName);
		heightText = (TextView) headerView.findViewById(R.id.textViewHeight);
		yearText = (TextView) headerView.findViewById(R.id.textViewYear);
		daysText = (TextView) headerView.findViewById(R.id.textViewDays);
		weightText = (TextView) headerView.findViewById(R.id.textViewWeight);
		weightLayout = headerView.findViewById(R.id.layoutWeight);
		heightLayout = headerView.findViewById(R.id.layoutHeight);
		infoView = headerView.findViewById(R.id.viewInfo);
		listView = (ListView) findViewById(R.id.listView);
		// The header is added before setAdapter, since ListView before API 19 throws if a header
		// is added after an adapter is set.
		listView.addHeaderView(headerView);
		lifeGroupAdapter = new LifeGroupAdapter(this);
		listView.setAdapter(lifeGroupAdapter);
	}
	public void setClickListeners(){
		super.bindBackButton();
		weightLayout.setOnClickListener(this);
		heightLayout.setOnClickListener(this);
		userInfoView.setOnClickListener(this);
		addView.setOnClickListener(this);
	}
	public void showCreateAlbumDialog(){
		InputDialog inputDialog = new InputDialog(this, "输入新相册名字", "", new ChildLifeNameCallback(this));
		inputDialog.show();
	}
	
	final void startAddActivity(){
		Intent intent = new Intent(ChildLifeMainActivity.this , AddActivity.class);
		intent.putExtra("childId", childId);
		// reqAdd makes onActivityResult reload the album list when AddActivity returns RESULT_OK.
		intent.putExtra("type", "2");
		startActivityForResult(intent, reqAdd);
	}
	
	@Override
	public void onClick(View v) {
		if(v == addView){
			String[] types = null;
			int[] drawables = null;
			// types and drawables are parallel arrays; the fourth entry and its icon appear only
			// for isUserTypeTwo users, and ChildLifeMenuListener receives the choice.
			if(isUserTypeTwo()){
				types = new String[]{"成长档案" , "体重数据" , "身高数据" , "档案相册"};
				drawables = new int[]{R.drawable.yzmm_drop_icon_childlife , R.drawable.yzmm_drop_icon_weight , R.drawable.yzmm_drop_icon_height ,
											R.drawable.yzmm_drop_icon_pic};
			}else{
				types = new String[]{"成长档案" , "体重数据" , "身高数据"};
				drawables = new int[]{R.drawable.yzmm_drop_icon_childlife , R.drawable.yzmm_drop_icon_weight , R.drawable.yzmm_drop_icon_height};
			}
			TypeSelectDialog d = new TypeSelectDialog(this, types , drawables, new ChildLifeMenuListener(this));
			d.show();
		}
		else if(v == heightLayout){
			// Chart screens are given the current value from the loaded detail, so a click before
			// the detail reply arrives does nothing; the weight branch below follows the same
			// rule.
			if(childDetail!= null){
				Intent intent = new Intent(ChildLifeMainActivity.this , ChildLifeHeightChartActivity.class);
				intent.putExtra("childId", childId);
				intent.putExtra("childHeight" , childDetail.getHeight());
				startActivityForResult(intent, reqHeightChart);				
			}
		}else if(v == weightLayout){
			if(childDetail != null){
				Intent intent = new Intent(ChildLifeMainActivity.this , ChildLifeWeightChartActivity.class);
				intent.putExtra("childId", childId);
				intent.putExtra("childWeight" , childDetail.getWeight());
				startActivityForResult(intent, reqWeightChart);
			}
		}else if(v == unusedView){
		}else if(v == userInfoView){
			// Needs only childId, so there is no null check; its result can reload the detail or
			// close this screen.
			Intent intent = new Intent(ChildLifeMainActivity.this , BabyDetailActivity.class);
			intent.putExtra("childId", childId);
			startActivityForResult(intent, reqBabyDetail);
		}
	}
	
	@Override
	public boolean onResponse(BaseResp resp) {
		// The waiting indicator is hidden for every reply before routing; the keys match those
		// passed to BaseReq in the request methods.
		this.hideWaiting();
		if("queryChildDetailInfo".equals(resp.getKey())){
			this.hideWaiting();
			if(resp.isOk()){
				sendMessage(msgQueryDetailOk, resp);
			}else{
				// The failure message carries no response, and the header keeps its current
				// values.
				sendMessage(msgQueryDetailFail);
			}
		}else if("addLifeGroup".equals(resp.getKey())){	
			if(resp.isOk()){
				this.sendMessage(msgSaveOk, resp);
			}else{
				sendNoticeMessage(resp.getRespMsg());
			}
		}else if("queryLifeGroupList".equals(resp.getKey())){
			if(resp.isOk()){
				sendMessage(msgQueryListOk, resp);
			}else{
				sendNoticeMessage(resp.getRespMsg());
			}
		}
		return false;
	}
	
	public void loadChildDetail(String childId){
		QueryChildDetailInfoReqData req = new QueryChildDetailInfoReqData();
		// School and class ids are read from static fields in YzmmAppUtils at call time.
		req.setSchoolId(YzmmAppUtils.schoolId);
		// The class id field is filled from the cached class id.
		req.setClassId(YzmmAppUtils.classId);
		req.setChildId(childId);
		BaseReq baseReq = new BaseReq("queryChildDetailInfo" , req);
		RequestManager.getInstance().sendRequest(this, baseReq, this);
	}

	@Override
	public void dispatchMessage(int msgId, Object... objects) {
		if(msgSaveOk == msgId){
			this.loadCachedData();
		}else if(msgQueryListOk == msgId){
			QueryLifeGroupListResp resp = (QueryLifeGroupListResp) objects[0];
			lifeGroupAdapter.setItems(resp.getLifeGroupList());
			lifeGroupAdapter.notifyDataSetChanged();
		}else if(LifeGroupAdapter.CLICK_ACTION==msgId){
			// The tapped album is sent whole as the "item" extra, which ChildLifePicsActivity
			// reads in onCreate; reqLifePics makes a RESULT_OK return reload this list.
			QueryLifeGroupListResp.Item item = (QueryLifeGroupListResp.Item) objects[0];
				Intent intent = new Intent(ChildLifeMainActivity.this , ChildLifePicsActivity.class);
				intent.putExtra("childId", childId);
				intent.putExtra("item", item);
				intent.putExtra("type", "2");
				startActivityForResult(intent, reqLifePics);
		}else if(msgQueryDetailOk == msgId){
			QueryChildDetailInfoResp resp = (QueryChildDetailInfoResp) objects[0];
			childDetail = resp;
			// Appending "" turns each value into a String, so a numeric value is shown as text
			// instead of going to setText(int), which treats its argument as a resource id; a null
			// shows as "null".
			heightText.setText(resp.getHeight() + "");
			weightText.setText(resp.getWeight() + "");
			// The birthday is parsed as yyyyMMdd, e.g. "20190305"; index 0 of the difference array
			// goes to yearText and index 1 to daysText.
			Date date = DateUtils.parseDate(resp.getBirthday(), "yyyyMMdd");
			int[] dateDiffs = DateUtils.getDateDifference(date, new Date());
			yearText.setText(dateDiffs[0] + "");
			daysText.setText(dateDiffs[1] + "");
			babyNameText.setText(resp.getUserName() + "");
			bitmapUtils.display(headImage, resp.getHeadImg());
			// The latest detail is put in the result as "resp", so the caller receives it when
			// this screen finishes, unless setResult(resultClose) replaces it later.
			Intent intent = new Intent();
			intent.putExtra("resp", resp);
			setResult(RESULT_OK, intent);
		}
	}
}
