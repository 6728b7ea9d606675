/*
 * Shows the signed-in user's profile in an editable form, saves edits and changes the head image.
 * Startup sends a "queryUserInfo" request, and each server reply reaches onResponse. onResponse
 * stores the reply where needed and posts an idSlot message, and dispatchMessage then does the
 * view work. Editing needs userInfo to be loaded first. Saving sends "updateUserInfo", then copies
 * the name and nickname into the global YzmmAppUtils state and finishes with RESULT_OK. A head
 * change starts the picker, runs the upload task on a separate thread and ends in
 * dispatchMessage's idSlot10 branch, which reads headImgUrl.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.req.ChangeHeadImgData;
import net.valtafen.yzmm.bean.req.UpdateUserInfoData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryUserinfoResp;
import net.valtafen.yzmm.dialog.SelectDialog;
import net.valtafen.yzmm.mutilimg.TestPicActivity;
import net.valtafen.yzmm.util.ImageUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class EditUserinfoActivity extends BaseActivity implements View.OnClickListener,ResponseListener{
    /**
     * Takes the current value of the inherited defaultValue counter and advances it, so this id
     * differs from other ids drawn from the same counter.
     */
    static final int SAVE_TYPE = defaultValue++;

    private EditText addressEdit;
    private EditText mobileEdit;
    private EditText userNameEdit;
    private EditText nickNameEdit;
    private EditText doorCardEdit;
    private EditText schoolAgeEdit;
    private EditText graduatedSchoolEdit;
    TextView educationView;
    private TextView userNameTips;
    private View doorCardView;
    private View saveView;
    private Button girlButton;
    private Button boyButton;
    private View teacherInfoView;
    private View changeHeadView;
    private ImageView headImgView;
    /**
     * "1" means the boy button and "0" the girl button, as set in onClick. It stays "1" until
     * fillForm copies the server's value.
     */
    private String sex="1";
    /**
     * Stays null until a successful query reply, and submitUserInfo does nothing while it is null.
     */
    private QueryUserinfoResp userInfo;
    private BitmapUtils bitmapUtils;
    /**
     * Kept after the request is sent so the idSlot51 branch of dispatchMessage can copy the
     * submitted user name into the current user.
     */
    private UpdateUserInfoData updateData;
    /**
     * Filled by pickHeadImg with the result of ImageUtils.saveBitmap. submitHeadImg then rewrites
     * it with a size suffix, and that suffixed value is what dispatchMessage stores.
     */
    String headImgUrl;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_edit_userinfo);
		// The same default drawable is used while loading and after a failed load, so the head
		// view always shows a placeholder rather than nothing.
		bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
		initViews();
		initListeners();
		// Runs after initViews and initListeners because the reply path fills and listens on these
		// views.
		queryUserInfo();
		// The name tip is shown only for user type two, and initViews hides the teacher fields for
		// that same type.
		if(this.isUserTypeTwo()){ 
			userNameTips.setVisibility(View.VISIBLE);
		}else{ 
			userNameTips.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean onResponse(BaseResp resp) {
		    hideWaiting();
			if("queryUserInfo".equals(resp.getKey())){
				if(resp.isOk()){
					// Kept before the message is posted so fillForm and submitUserInfo can read it.
					userInfo = (QueryUserinfoResp)resp;
					sendMessage(idSlot32,new Object[]{resp});
				}else{
					// A failed query ends in idSlot30, which shows the load-error view with a
					// retry listener.
					sendMessage(idSlot30,new Object[]{resp});
				}
			}
			else if("changeHeadImg".equals(resp.getKey())){
                	hideWaiting();
                	
                	if(resp.isOk()){
                		// The idSlot10 branch applies headImgUrl, not any value carried in this
                		// reply.
                		sendMessage(idSlot10,new Object[]{resp});
                	}else{
                		sendNoticeMessage("更新头像失败");
                	}
			}
			else if("updateUserInfo".equals(resp.getKey())){
				if(resp.isOk()){ 
					sendMessage(idSlot51,new Object[]{resp});
				}else{
					// The server's own message is shown for a failed update.
					sendNoticeMessage(resp.getRespMsg());
				}
				
			}
		return false;
	}
	
	public void initListeners() {
		bindBackButton();
		educationView.setOnClickListener(this);
		changeHeadView.setOnClickListener(this);
		saveView.setOnClickListener(this);
		boyButton.setOnClickListener(this);
		girlButton.setOnClickListener(this);
	}
	
	public void initViews() {
		saveView = findViewById(R.id.viewSave);
		doorCardView = findViewById(R.id.viewDoorCard);
		addressEdit = (EditText)findViewById(R.id.edittextAddress);
		mobileEdit = (EditText)findViewById(R.id.edittextMobile);
		userNameEdit = (EditText)findViewById(R.id.edittextUsername);
		nickNameEdit= (EditText)findViewById(R.id.edittextNickname);
		doorCardEdit = (EditText)findViewById(R.id.edittextDoorCard);
		schoolAgeEdit = (EditText)findViewById(R.id.edittextSchoolAge);
		graduatedSchoolEdit = (EditText)findViewById(R.id.edittextGraduatedSchool);
		educationView = (TextView)findViewById(R.id.edittextEducation);
		teacherInfoView = findViewById(R.id.viewTeacherInfo);
		
		if(this.isUserTypeTwo()){ 
			teacherInfoView.setVisibility(View.GONE);
		}else{ 
			teacherInfoView.setVisibility(View.VISIBLE);
		}
		
		girlButton = (Button)findViewById(R.id.buttonGirl);
		boyButton = (Button)findViewById(R.id.buttonBoy);
		headImgView  =  (ImageView)findViewById(R.id.imageViewBabyHeadImg);
		changeHeadView =  findViewById(R.id.viewChangeHeadImg);
		userNameTips = (TextView)findViewById(R.id.textViewUserNameTips);
	}
	
	/**
	 * The loading view stays up until dispatchMessage hides it on idSlot32 or replaces it with the
	 * error view on idSlot30.
	 */
	final void queryUserInfo(){ 
		showLoading(null,null);
		BaseReq req = new BaseReq("queryUserInfo",new BaseReqData());
		RequestManager.getInstance().sendRequest(this, req, this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Either picker request code starts the same upload task on its own thread, off the UI
		// thread, and any result other than RESULT_OK is ignored.
		if(resultCode == RESULT_OK){
			if(requestCode == idSlot79){
				Thread t = new Thread(createUploadTask());
				t.start();
			}
			else if(requestCode == idSlot63){
				Thread t = new Thread(createUploadTask());
				t.start();
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		 if(v == educationView){
			 // The dialog gets the same seven-entry array as its listener, so a chosen index can
			 // be mapped back to its label.
			 final String [] options = {"高中","中专","大专","本科","硕士","博士","博士后"};
			 SelectDialog d = new SelectDialog(this, "选择学历", options, new EducationSelectListener(this,options));
			 d.show();
		}
		else if(v == boyButton){
			 sex = "1";
			 updateSexButtons();
		}
		 else if(v == girlButton){
			sex = "0"; 
			 updateSexButtons();
		}
		 else if(v == saveView){ 
			 
			 submitUserInfo();
		 }
		 else if(v == changeHeadView){ 
			 openPicker();
		 }
	}
	
	public void openPicker(){ 
		startPicker();
	}
	
	public void startPicker(){
		// "max" set to 1 limits the picker to a single image, and its result comes back to
		// onActivityResult under idSlot79.
		Intent i = new Intent(this,TestPicActivity.class);
		i.putExtra("max",1);
		startActivityForResult(i, idSlot79);
	}
	
	/**
	 * Checks the user name first and then the nickname, stopping with a notice at the first empty
	 * one. Birthday is always sent as an empty string. The door-card value is read even when
	 * fillForm has hidden that row.
	 */
	public void submitUserInfo(){ 
		if(userInfo != null){ 
		
			updateData = new UpdateUserInfoData();
			
			String userName = getTrimmedText(userNameEdit).trim();
			if(StringUtils.isEmpty(userName)){ 
				sendNoticeMessage("姓名不能为空");
				return;
			}
			String nickName =  getTrimmedText(nickNameEdit).trim();
			if(StringUtils.isEmpty(nickName)){ 
				sendNoticeMessage("昵称不能为空");
				return;
			}
			updateData.setUserId(userInfo.getUserId());
			updateData.setUserName(userName);
			updateData.setNickName(nickName);
			updateData.setSex(sex);
			updateData.setBirthday("");
			updateData.setAddress(getTrimmedText(addressEdit).trim());
			updateData.setMobile(getTrimmedText(mobileEdit).trim());
			updateData.setSchoolAge(getTrimmedText(schoolAgeEdit).trim());
			updateData.setGraduatedSchool(getTrimmedText(graduatedSchoolEdit).trim());
			updateData.setEducation(getTrimmedText(educationView).trim());
			updateData.setDeviceNo(getTrimmedText(doorCardEdit).trim());
			// Shows the waiting text under idSlot7 before the request goes out, and onResponse
			// hides it when the reply arrives.
			sendTextMessage("正在修改信息",idSlot7);
			BaseReq req = new BaseReq("updateUserInfo",updateData);
			RequestManager.getInstance().sendRequest(this, req, this);
		}
		
	}
	
	@Override
	public void dispatchMessage(int id, Object... objs) {
		if(idSlot32 == id){
			fillForm();
			hideLoading();
		}
		else if(idSlot30 == id){
			showLoadError(null,new ActionClickListener(this));
		}
		else if (id == idSlot10) {
			
			// Stores the suffixed headImgUrl, mirrors it into YzmmAppUtils.currentUser and
			// persists it with SavePrefs. It sets RESULT_OK without finishing, so the user can
			// keep editing while the caller still learns of the change.
			userInfo.setHeadImg(headImgUrl);
			
			
			YzmmAppUtils.currentUser.setHeadImg(userInfo.getHeadImg());
			SavePrefs.saveGlobalData(this);
			
			showHeadImg();
			this.setResult(RESULT_OK);
		}
		else if(id == idSlot51){ 
			// On a successful save the name comes from the submitted updateData, not from the
			// server reply.
			YzmmAppUtils.currentUser.setUserName(updateData.getUserName());
			// accNickName is set from the nickname field, not from the server response.
			YzmmAppUtils.accNickName = getTrimmedText(nickNameEdit).trim(); 
			SavePrefs.saveGlobalData(this);
			this.setResult(RESULT_OK);
			finish();
		}
	}
	
	/**
	 * Uses only the first path in TestPicActivity's shared selection and returns early when the
	 * selection is empty. The image is rotated by its stored rotation before it is saved. If any
	 * step throws, the method stops before the selection is cleared.
	 */
	public void pickHeadImg(){
		if (TestPicActivity.getSelectedPaths().size() == 0) {
			return;
		}
		try {
			String path = (String) TestPicActivity.getSelectedPaths().get(0);
			
			int rotation = this.getImageRotation(path);
			Bitmap bitmap = ImageUtils.decodeFile(path);
			
			bitmap = rotateBitmap(bitmap, rotation);
			
			headImgUrl = ImageUtils.saveBitmap(bitmap);
			
			// Only the saved file is kept, so the in-memory bitmap can be released at once.
			if (bitmap != null) { 
				bitmap.recycle();
			}
			
			// Clearing the shared selection keeps the next pick from reusing this path.
			TestPicActivity.getSelectedPaths().clear();
			
		} catch (Exception e) {
			
		}
	}
	
	public Runnable createUploadTask(){
		return new UploadOwnerRunnable(this);
	}
	
	public void submitHeadImg(){ 
		if(!StringUtils.isEmpty(this.headImgUrl)){
			// For example, a stored value of "abc" becomes "abc_100x100!.jpg", and that suffixed
			// form is sent and later stored by dispatchMessage.
			this.headImgUrl = this.headImgUrl+"_100x100!.jpg";
			ChangeHeadImgData data = new ChangeHeadImgData();
			data.setHeadImgUrl(this.headImgUrl);
			BaseReq changeHeadImg = new BaseReq("changeHeadImg", data);
			RequestManager.getInstance().sendRequest(this, changeHeadImg, this);
		}
	} 
	
	public void showHeadImg(){ 
		if(this.userInfo != null){
			// BitmapUtils shows the configured placeholder while the image loads or if it fails.
			bitmapUtils.display(headImgView, this.userInfo.getHeadImg());
		}
	}
	
	private void fillForm(){
		
		YzmmAppUtils.isGuestMode();
		
		if(userInfo != null){
			nickNameEdit.setText(userInfo.getNickName());
			userNameEdit.setText(userInfo.getUserName());
			addressEdit.setText(userInfo.getAddress());
			mobileEdit.setText(userInfo.getMobile());
		
			educationView.setText(userInfo.getEducation());
			// A school age of 0 is shown as an empty field rather than "0".
			if(userInfo.getSchoolAge() == 0){
				schoolAgeEdit.setText("");
			}else{ 
				schoolAgeEdit.setText(userInfo.getSchoolAge()+"");
			}
			graduatedSchoolEdit.setText(userInfo.getGraduatedSchool());
			doorCardEdit.setText(userInfo.getDeviceNo());
			
			// The door-card row is shown only when doorFlag is nonzero.
			if(userInfo.getDoorFlag() == 0){ 
				doorCardView.setVisibility(View.GONE);
			}else{ 
				doorCardView.setVisibility(View.VISIBLE);
			}
			
			// Any value other than "0", including null, is treated as "1", so one of the two
			// buttons is always checked.
			if(userInfo.getSex() != null && userInfo.getSex().equals("0")){ 
				sex = "0";
			}else{ 
				sex = "1";
			}
			
			 updateSexButtons();
			 
			showHeadImg();
		}
	}
	
	public void updateSexButtons(){ 
		// "0" checks the girl button, and every other value checks the boy button.
		if("0".equals(sex)){
			boyButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_no);
			girlButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_yes);
		}
		else{ 
			boyButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_yes);
			girlButton.setBackgroundResource(R.drawable.yzmm_icon_checkbox_no);
		}
	}
}
