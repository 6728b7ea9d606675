/*
 * Shows one contact-book term to a parent: star ratings for each study target, the remark, both
 * parties' avatars and names, and the parent's feedback, which can be sent once. onCreate turns
 * away user types "0" and "1" and a missing or unparsable "info" extra; otherwise showDetail
 * builds the screen from the parsed ContactTermAndDetail. Saving sends a replyContact request, and
 * a successful reply goes through dispatchMessage, which locks the form, sets RESULT_OK and closes
 * the screen so the term list reloads. TeacherChatClickListener also reads the parsed detail.
 */
package net.valtafen.yzmm.activity.parent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import net.valtafen.yzmm.bean.req.ReplyContactData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.vo.ContactTermAndDetail;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * （家长）家园互动-我的子女-某一期联系
 * 
 */
public class ContactDetailActivity extends BaseActivity implements View.OnClickListener,
    ResponseListener {

  private LayoutInflater inflater;
  private LinearLayout ratingLayout;
  private ImageView teacherHeadImg;
  private ImageView parentHeadImg;
  private TextView parentNameView, teacherNameView;
  private TextView checkTimeView;
  private TextView remarkTimeView;
  private EditText remarkEdit;
  private EditText feedbackEdit;
  private BitmapUtils bitmapUtils;
  private View saveButton;
  /**
   * Parsed from the "info" extra in onCreate. It is package-visible so TeacherChatClickListener
   * can read the teacher's id, name and avatar.
   */
  ContactTermAndDetail detail;
  private TextView chatText;
  private View teacherContainer;
  /**
   * Collects each rating bar built in showDetail, in the order the targets are shown.
   */
  private ArrayList<LinearLayout> ratingTags = new ArrayList<LinearLayout>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inflater = LayoutInflater.from(this);
    // The default user icon is used both while loading and on failure, so an avatar that cannot be
    // loaded still shows a picture.
    bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
    bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
    bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
    // Users of type "0" or "1" get a notice, and the screen closes before any layout is set.
    if ("0".equals(YzmmAppUtils.currentUser.getUserType())
        || "1".equals(YzmmAppUtils.currentUser.getUserType())) {
      sendNoticeMessage("版本错误");
      finish();
    } else {
      setContentView(R.layout.yzmm_activity_yz_contact_detail);
      String info = getIntent().getStringExtra("info");
      // The assignment inside the condition keeps detail set for the rest of the activity. A null
      // extra or a null parse result closes the screen with a notice.
      if (info != null && (detail = JSON.parseObject(info, ContactTermAndDetail.class)) != null) {
        showDetail();
        setupListeners();
      } else {
        sendNoticeMessage("传入参数错误");
        finish();
      }

    }
  }

  /**
   * Finds every view and then fills them from detail. It must run after setContentView and before
   * setupListeners, which uses the saveButton found here.
   */
  public void showDetail() {

    chatText = (TextView) findViewById(R.id.textViewContactParent);
    teacherContainer = findViewById(R.id.viewContactParent);
    parentHeadImg = (ImageView) findViewById(R.id.imageViewParentHeadImg);
    teacherHeadImg = (ImageView) findViewById(R.id.imageViewTeacherHeadImg);
    checkTimeView = (TextView) findViewById(R.id.textViewCheckTime);
    remarkTimeView = (TextView) findViewById(R.id.textViewRemarkTime);
    parentNameView = (TextView) findViewById(R.id.textViewParentUserName);
    teacherNameView = (TextView) findViewById(R.id.textViewTeacherUserName);
    saveButton = findViewById(R.id.buttonSave);
    ratingLayout = (LinearLayout) findViewById(R.id.linearLayoutRatings);
    remarkEdit = (EditText) findViewById(R.id.editTextRemark);
    feedbackEdit = (EditText) findViewById(R.id.editTextFeedBack);
    // The remark is never editable on this screen.
    remarkEdit.setEnabled(false);
    // 如果已反馈，则家长不能再反馈
    if (!StringUtils.isEmpty(detail.getFeedback())) {
      feedbackEdit.setEnabled(false);
      saveButton.setVisibility(View.GONE);
    }

    // Target keys are looked up below as the strings "1" through "15". Any other keys in this map
    // are never shown.
    HashMap<String, Integer> targetMap = YzmmAppUtils.parseTermStudyTargetMap(detail);

    // 逐星星显示
    for (int i = 1; i <= 15; i++) {
      if (targetMap.containsKey(i + "")) {
        // Because the row is inflated with a null parent, it does not get layout params from the
        // container. The MATCH_PARENT width and WRAP_CONTENT height passed to addView below apply
        // instead.
        View rating = inflater.inflate(R.layout.yzmm_ratingbar, null);
        TextView descTextView = (TextView) rating.findViewById(R.id.textViewDesc);
        descTextView.setText(YzmmAppUtils.getCharacterCategoryName(i + ""));

        View iconImage = rating.findViewById(R.id.imageIcon);
        iconImage.setBackgroundResource(YzmmAppUtils.getTargetIconRes(i + ""));

        LinearLayout ratingBar = (LinearLayout) rating.findViewById(R.id.ratingBar);
        this.setStars(ratingBar, i + "", targetMap.get(i + ""));
        ratingTags.add(ratingBar);
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ratingLayout.addView(rating, params);
      }
    }
    remarkEdit.setText(detail.getRemark());
    feedbackEdit.setText(detail.getFeedback());
    // An empty avatar URL makes the image INVISIBLE rather than GONE, so it keeps its space and
    // the layout does not shift.
    if (StringUtils.isEmpty(detail.getTeacherHeadImg())) {
      teacherHeadImg.setVisibility(View.INVISIBLE);
    } else {
      teacherHeadImg.setVisibility(View.VISIBLE);
      bitmapUtils.display(teacherHeadImg, detail.getTeacherHeadImg());
    }

    if (StringUtils.isEmpty(detail.getParentHeadImg())) {
      parentHeadImg.setVisibility(View.INVISIBLE);
    } else {
      parentHeadImg.setVisibility(View.VISIBLE);
      bitmapUtils.display(parentHeadImg, detail.getParentHeadImg());
    }

    parentNameView.setText(detail.getParentName() == null ? "" : detail.getParentName());
    teacherNameView.setText(detail.getTeacherName() == null ? "" : detail.getTeacherName());

    // 评价时间
    if (detail.getCheckTime() != 0) {
      checkTimeView.setVisibility(View.VISIBLE);
      checkTimeView.setText(DateUtils.formatDate(new Date(detail.getCheckTime()),
          "yyyy-MM-dd HH:mm:ss"));
    } else {
      checkTimeView.setVisibility(View.GONE);
    }
    // 备注时间和显示
    if (detail.getFeedbackTime() != 0) {
      remarkTimeView.setVisibility(View.VISIBLE);
      remarkTimeView.setText(DateUtils.formatDate(new Date(detail.getFeedbackTime()),
          "yyyy-MM-dd HH:mm:ss"));
    } else {
      remarkTimeView.setVisibility(View.GONE);
    }
    // 与老师沟通
    if (detail.getTeacherId() != null) {
      teacherContainer.setVisibility(View.VISIBLE);
      chatText.setText("与" + detail.getTeacherName() + "沟通");
      teacherContainer.setOnClickListener(new TeacherChatClickListener(this));
    } else {
      teacherContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Holds the label and star count that are attached to each rating bar as its view tag.
   */
  class RatingTag {
    String label;
    int rating;
  }

  /**
   * Tags the bar with a RatingTag. It then gives the first targetRating of the five stars the
   * selected drawable and the rest the unselected one. For example, 3 selects stars 1 to 3 and
   * leaves 4 and 5 unselected. A value outside 1 to 5 changes no star, so the layout's own
   * backgrounds stay.
   */
  public void setStars(LinearLayout parent, String tag, int targetRating) {
    View star1 = parent.findViewById(R.id.star1);
    View star2 = parent.findViewById(R.id.star2);
    View star3 = parent.findViewById(R.id.star3);
    View star4 = parent.findViewById(R.id.star4);
    View star5 = parent.findViewById(R.id.star5);

    RatingTag ratingTag = new RatingTag();
    ratingTag.label = tag;
    ratingTag.rating = targetRating;
    parent.setTag(ratingTag);

    if (targetRating == 1) {
      star1.setBackgroundResource(R.drawable.yzmm_star_sel);
      star2.setBackgroundResource(R.drawable.yzmm_star_not_sel);
      star3.setBackgroundResource(R.drawable.yzmm_star_not_sel);
      star4.setBackgroundResource(R.drawable.yzmm_star_not_sel);
      star5.setBackgroundResource(R.drawable.yzmm_star_not_sel);
    } else if (targetRating == 2) {
      star1.setBackgroundResource(R.drawable.yzmm_star_sel);
      star2.setBackgroundResource(R.drawable.yzmm_star_sel);
      star3.setBackgroundResource(R.drawable.yzmm_star_not_sel);
      star4.setBackgroundResource(R.drawable.yzmm_star_not_sel);
      star5.setBackgroundResource(R.drawable.yzmm_star_not_sel);
    } else if (targetRating == 3) {
      star1.setBackgroundResource(R.drawable.yzmm_star_sel);
      star2.setBackgroundResource(R.drawable.yzmm_star_sel);
      star3.setBackgroundResource(R.drawable.yzmm_star_sel);
      star4.setBackgroundResource(R.drawable.yzmm_star_not_sel);
      star5.setBackgroundResource(R.drawable.yzmm_star_not_sel);
    } else if (targetRating == 4) {
      star1.setBackgroundResource(R.drawable.yzmm_star_sel);
      star2.setBackgroundResource(R.drawable.yzmm_star_sel);
      star3.setBackgroundResource(R.drawable.yzmm_star_sel);
      star4.setBackgroundResource(R.drawable.yzmm_star_sel);
      star5.setBackgroundResource(R.drawable.yzmm_star_not_sel);
    } else if (targetRating == 5) {
      star1.setBackgroundResource(R.drawable.yzmm_star_sel);
      star2.setBackgroundResource(R.drawable.yzmm_star_sel);
      star3.setBackgroundResource(R.drawable.yzmm_star_sel);
      star4.setBackgroundResource(R.drawable.yzmm_star_sel);
      star5.setBackgroundResource(R.drawable.yzmm_star_sel);
    }
  }

  public void setupListeners() {
    this.bindBackButton();
    saveButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (v == saveButton) {
      this.submitFeedback();
    }
  }

  /**
   * 回复家园互动
   */
  private void submitFeedback() {
    String str = this.getTrimmedText(feedbackEdit);
    // Feedback that is empty after trimming is refused with a notice, and no request is sent.
    if (StringUtils.isEmpty(str)) {
      this.sendNoticeMessage("反馈不能为空");
    } else {
      this.sendTextMessage(null, idSlot7);
      // 数据加载
      ReplyContactData replyContactData = new ReplyContactData();
      // Both the detail id and the contact id come from the parsed extra, which ties the reply to
      // this term.
      replyContactData.setContactDetailId(detail.getContactDetailId());
      replyContactData.setContactId(detail.getContactId());
      replyContactData.setFeedback(str);
      BaseReq baseReq = new BaseReq("replyContact", replyContactData);
      RequestManager.getInstance().sendRequest(this, baseReq, this);
    }
  }

  @Override
  public boolean onResponse(BaseResp resp) {
    // hideWaiting runs for every reply, whatever its key.
    hideWaiting();
    if ("replyContact".equals(resp.getKey())) {
      // On success the reply goes through idSlot32, so dispatchMessage locks the form and closes
      // the screen. On failure the server's message is shown and the form stays editable for
      // another try.
      if (resp.isOk()) {
        this.sendNoticeMessage("反馈成功");
        this.sendMessage(idSlot32, new Object[] {resp});
      } else {
        this.sendNoticeMessage(resp.getRespMsg());
      }
    }
    return false;
  }

  /**
   * 消息处理
   */
  @Override
  public void dispatchMessage(int what, Object... param) {
    // Only idSlot32 is handled. RESULT_OK tells ContactTermListActivity to reload its list once
    // this screen finishes.
    if (what == idSlot32) {
      feedbackEdit.setEnabled(false);
      saveButton.setVisibility(View.GONE);
      setResult(RESULT_OK);
      finish(); // 返回上级页面（成功才有此处理）
    }
  }
}
