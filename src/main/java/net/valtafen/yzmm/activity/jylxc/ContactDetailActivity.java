/*
 * Shows one or more contact records passed in through the intent, draws a row of star ratings for
 * each study target, and lets the user write and save a remark. The intent carries "count", JSON
 * records under "info0" to "info" + (count - 1), and the contact id under "id". showContactDetail
 * binds the views, builds the rating rows from the first record and fills in the history fields
 * only when there is exactly one record. setRating stores each row's target key and star value as
 * the row's tag. On save, submitReview gathers every record's detail id and every row tag into a
 * "reviewContact" request. A successful response posts saveResultCode, and dispatchMessage then
 * sets RESULT_OK and finishes.
 */
package net.valtafen.yzmm.activity.jylxc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.ReviewContactReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.vo.ContactDetail;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 填写评语
 */
public class ContactDetailActivity extends BaseActivity implements
		OnClickListener, ResponseListener {

	private TextView parentContactText;
	private TextView parentNameText;
	private TextView teacherNameText;
	private TextView checkTimeText;
	private TextView remarkTimeText;
	private View saveButton;
	private EditText remarkEdit;
	private EditText feedbackEdit;
	private LinearLayout ratingsLayout;
	private View parentContactView;
	private ImageView parentHeadView, teacherHeadView;

	private ArrayList<ContactDetail> contactDetails;
	private LayoutInflater inflater;

	private String contactId;//联系单ID

	/**
	 * Takes the current defaultValue and advances it once, when the class is initialized.
	 */
	private static final int saveResultCode = defaultValue++;

	private BitmapUtils bitmapUtils;

	/**
	 * Holds one entry per rendered target, in ascending key order. submitReview reads each entry's
	 * RatingTag.
	 */
	private ArrayList<LinearLayout> ratingLayouts = new ArrayList<LinearLayout>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		setContentView(R.layout.yzmm_activity_yz_contact_detail);
		bitmapUtils = new BitmapUtils(ContactDetailActivity.this,
				YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
		// A missing "count" extra reads as 0 and leads to the error notice and finish, so
		// showContactDetail and setListeners never run without records.
		int count = getIntent().getIntExtra("count", 0);
		if(count != 0){
			contactDetails = new ArrayList<ContactDetail>();
			for(int i = 0; i < count; i++){
				contactDetails.add(JSON.parseObject(getIntent().getStringExtra("info" + i), ContactDetail.class));
			}
			contactId = getIntent().getStringExtra("id");
			showContactDetail();
			setListeners();
		}else{
			sendNoticeMessage("\u4f20\u5165\u53c2\u6570\u9519\u8bef");
			finish();
		}
		
	}
 
	
	public void showContactDetail() {
		parentContactText = (TextView) findViewById(R.id.textViewContactParent);
		parentContactView = findViewById(R.id.viewContactParent);
		parentHeadView = (ImageView) findViewById(R.id.imageViewParentHeadImg);
		teacherHeadView = (ImageView) findViewById(R.id.imageViewTeacherHeadImg);
		checkTimeText = (TextView) findViewById(R.id.textViewCheckTime);
		remarkTimeText = (TextView) findViewById(R.id.textViewRemarkTime);
		parentNameText = (TextView) findViewById(R.id.textViewParentUserName);
		teacherNameText = (TextView) findViewById(R.id.textViewTeacherUserName);
		saveButton = findViewById(R.id.buttonSave);
		ratingsLayout = (LinearLayout) findViewById(R.id.linearLayoutRatings);
		remarkEdit = (EditText) findViewById(R.id.editTextRemark);
		feedbackEdit = (EditText) findViewById(R.id.editTextFeedBack);
		// User types zero and one may write only the remark; all other users may write only the
		// feedback.
		if(isUserTypeZero() || isUserTypeOne()){
			feedbackEdit.setEnabled(false);
		}else{
			remarkEdit.setEnabled(false);
		}
		ContactDetail tempDetail = contactDetails.get(0);
		// The ratings come only from the first record, even when several are passed in.
		HashMap<String, Integer> map = YzmmAppUtils.parseStudyTargetMap(tempDetail);
		// Keys are checked as the strings "1" to "15", and only keys present in the map get a row.
		// For example, a map of {"3":4} produces a single row for category 3 with four stars lit.
		for (int i = 1; i <= 15; i++) {
			if(map.containsKey(i + "")){
				View ratingView = inflater.inflate(R.layout.yzmm_ratingbar, null);
				TextView desc = (TextView) ratingView.findViewById(R.id.textViewDesc);
				desc.setText(YzmmAppUtils.getCharacterCategoryName(i + ""));
	
				View imageView = ratingView.findViewById(R.id.imageIcon);
				int imgResId = YzmmAppUtils.getTargetIconRes(i + "");
				imageView.setBackgroundResource(imgResId);
				LinearLayout ratingLayout = (LinearLayout) ratingView.findViewById(R.id.ratingBar);
				if(contactDetails.size() == 1){
				setRating(ratingLayout, (i + ""), map.get(i + ""));
				}else{
				setRating(ratingLayout, (i + ""), map.get(i+""));
				}
	
				ratingLayouts.add(ratingLayout);
	
				LinearLayout.LayoutParams paraRating = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				ratingsLayout.addView(ratingView, paraRating);
			}
		}
	
				
	
		// 设置评语历史
		
		if (contactDetails.size() == 1) {
			// History fields are filled only when exactly one record is shown. With several
			// records, only the parent contact row is hidden, and the other fields keep their
			// layout defaults.
			ContactDetail historyDetail = contactDetails.get(0);

			setEditText(remarkEdit, tempDetail.getRemark());
			setEditText(feedbackEdit, tempDetail.getFeedback());
			feedbackEdit.setHint("\u6682\u65e0\u53cd\u9988\u4fe1\u606f");
			// Status "2" runs after the enable rules above and switches the remark off for every
			// user. It also hides the save button, but only for types zero and one.
			if ("2".equals(historyDetail.getStatus())) {
				remarkEdit.setEnabled(false);
				if(isUserTypeZero() || isUserTypeOne()){
					saveButton.setVisibility(View.INVISIBLE);
				}
			}
			
			// Status "3" locks both text fields and hides the save button for every user type.
			if ("3".equals(historyDetail.getStatus())) {
				remarkEdit.setEnabled(false);
				feedbackEdit.setEnabled(false);
				saveButton.setVisibility(View.INVISIBLE);
			}

			// INVISIBLE rather than GONE keeps the space for the avatar, so the layout does not
			// shift when there is no image.
			if (StringUtils.isEmpty(historyDetail.getTeacherHeadImg())) {
				teacherHeadView.setVisibility(View.INVISIBLE);
			} else {
				teacherHeadView.setVisibility(View.VISIBLE);
				bitmapUtils.display(teacherHeadView, historyDetail.getTeacherHeadImg());
			}

			if (StringUtils.isEmpty(historyDetail.getParentHeadImg())) {
				parentHeadView.setVisibility(View.INVISIBLE);
			} else {
				parentHeadView.setVisibility(View.VISIBLE);
				bitmapUtils.display(parentHeadView, historyDetail.getParentHeadImg());
			}

			parentNameText.setText(historyDetail.getParentName() == null ? ""
					: historyDetail.getParentName());
			teacherNameText.setText(historyDetail.getTeacherName() == null ? ""
					: historyDetail.getTeacherName());

			// A check time of 0 is taken to mean no time, and the label is removed from the
			// layout.
			if (historyDetail.getCheckTime() != 0) {
				checkTimeText.setVisibility(View.VISIBLE);
				checkTimeText.setText(DateUtils.formatDate(
						new Date(historyDetail.getCheckTime()),
						"yyyy-MM-dd HH:mm:ss"));
			} else {
				checkTimeText.setVisibility(View.GONE);
			}

			// remarkTimeText shows the feedback time, not the check time.
			if (historyDetail.getFeedbackTime() != 0) {
				remarkTimeText.setVisibility(View.VISIBLE);
				remarkTimeText.setText(DateUtils.formatDate(
						new Date(historyDetail.getFeedbackTime()),
						"yyyy-MM-dd HH:mm:ss"));
			} else {
				remarkTimeText.setVisibility(View.GONE);
			}

			//如果家长ID不为空则有沟通按钮
			if (historyDetail.getParentId() != null) {
				// The button text wraps the parent's name between two fixed strings, and the click
				// listener receives this record.
				parentContactView.setVisibility(View.VISIBLE);
				parentContactText.setText("\u4e0e" + historyDetail.getParentName()
						+ "\u6c9f\u901a");
				parentContactView
						.setOnClickListener(new ParentClickListener(this, historyDetail));
			} else {
				parentContactView.setVisibility(View.GONE);
			}
		} else {
			parentContactView.setVisibility(View.GONE); 
		}
	}

	/**
	 * Stores the target key and value as the row's tag, because submitReview reads the ratings
	 * back from the tags rather than from the stars. A value from 1 to 5 lights that many stars.
	 * Any other value, such as 0, leaves the star backgrounds as they were inflated.
	 */
	public void setRating(LinearLayout ratingLayout, String index, int value) {
		View star1 = ratingLayout.findViewById(R.id.star1);
		View star2 = ratingLayout.findViewById(R.id.star2);
		View star3 = ratingLayout.findViewById(R.id.star3);
		View star4 = ratingLayout.findViewById(R.id.star4);
		View star5 = ratingLayout.findViewById(R.id.star5);
		RatingTag ratinTag = new RatingTag();
		ratinTag.key = index;
		ratinTag.value = value;
		ratingLayout.setTag(ratinTag);

		if (value == 1) {

			star1.setBackgroundResource(R.drawable.yzmm_star_sel);
			star2.setBackgroundResource(R.drawable.yzmm_star_not_sel);
			star3.setBackgroundResource(R.drawable.yzmm_star_not_sel);
			star4.setBackgroundResource(R.drawable.yzmm_star_not_sel);
			star5.setBackgroundResource(R.drawable.yzmm_star_not_sel);
		} else if (value == 2) {
			star1.setBackgroundResource(R.drawable.yzmm_star_sel);
			star2.setBackgroundResource(R.drawable.yzmm_star_sel);
			star3.setBackgroundResource(R.drawable.yzmm_star_not_sel);
			star4.setBackgroundResource(R.drawable.yzmm_star_not_sel);
			star5.setBackgroundResource(R.drawable.yzmm_star_not_sel);
		} else if (value == 3) {
			star1.setBackgroundResource(R.drawable.yzmm_star_sel);
			star2.setBackgroundResource(R.drawable.yzmm_star_sel);
			star3.setBackgroundResource(R.drawable.yzmm_star_sel);
			star4.setBackgroundResource(R.drawable.yzmm_star_not_sel);
			star5.setBackgroundResource(R.drawable.yzmm_star_not_sel);
		} else if (value == 4) {
			star1.setBackgroundResource(R.drawable.yzmm_star_sel);
			star2.setBackgroundResource(R.drawable.yzmm_star_sel);
			star3.setBackgroundResource(R.drawable.yzmm_star_sel);
			star4.setBackgroundResource(R.drawable.yzmm_star_sel);
			star5.setBackgroundResource(R.drawable.yzmm_star_not_sel);
		} else if (value == 5) {
			star1.setBackgroundResource(R.drawable.yzmm_star_sel);
			star2.setBackgroundResource(R.drawable.yzmm_star_sel);
			star3.setBackgroundResource(R.drawable.yzmm_star_sel);
			star4.setBackgroundResource(R.drawable.yzmm_star_sel);
			star5.setBackgroundResource(R.drawable.yzmm_star_sel);
		}
		// One listener instance is shared by all five stars of this row.
		StarTouchListener listener = new StarTouchListener(this, ratingLayout, star1, star2, star3, star4, star5);
		star1.setOnTouchListener(listener);
		star2.setOnTouchListener(listener);
		star3.setOnTouchListener(listener);
		star4.setOnTouchListener(listener);
		star5.setOnTouchListener(listener);
	}


	private void submitReview() {
		// The remark is trimmed first, so a remark of only spaces counts as empty and no request
		// is sent.
		String remark = getTrimmedText(remarkEdit);
		if (!StringUtils.isEmpty(remark)) {
			ReviewContactReqData reviewContactReq = new ReviewContactReqData();
			ArrayList<String> contactDetailIdList = new ArrayList<String>();
			// Every record's detail id is sent, so a single save covers all the records passed in.
			for (ContactDetail c : contactDetails) {
				contactDetailIdList.add(c.getContactDetailId());
			}
			// Each key from 1 to 15 produces at most one row, so no key is put into this map
			// twice.
			HashMap<String, Integer> studyTarget = new HashMap<String, Integer>();
			for (int i = 0; i < ratingLayouts.size(); i++) {
				View layout = ratingLayouts.get(i);
				RatingTag tag = (RatingTag) layout.getTag();
				studyTarget.put(tag.key, tag.value);
			}
			reviewContactReq.setRemark(remark);
			reviewContactReq.setContactDetailIdList(contactDetailIdList);
			reviewContactReq.setContactId(contactId);
			// The map is turned into a single string by serializeStudyTarget before it is placed
			// in the request.
			String target = YzmmAppUtils.serializeStudyTarget(studyTarget);
			reviewContactReq.setStudyTarget(target);
				BaseReq req = new BaseReq("reviewContact", reviewContactReq);
			RequestManager.getInstance().sendRequest(
					ContactDetailActivity.this, req,
					ContactDetailActivity.this);
		} else {
			sendNoticeMessage("\u8bc4\u8bed\u4e0d\u80fd\u4e3a\u7a7a");
		}
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// Only the "reviewContact" key is handled. On success the response is posted with
		// saveResultCode; on failure the server's message is shown and the screen stays open.
		if ("reviewContact".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendNoticeMessage("\u4fdd\u5b58\u6210\u529f");
				sendMessage(saveResultCode, resp);
			} else {
				sendNoticeMessage(resp.getRespMsg());
			}
		}
		return false;
	}

	public void setListeners() {
		bindBackButton();
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		if (arg0 == saveButton) {
			submitReview();
		}
	}

	@Override
	public void dispatchMessage(int idSlot, Object... params) {
		// Returns RESULT_OK so the screen that opened this one can refresh after a save.
		if (idSlot == saveResultCode) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * key is the target number as a string, and value is its star count.
	 */
	class RatingTag {
		String key;
		int value;
	}
	
}
