/*
 * Shows a baby's daily prompt screen: name, age, day count, weight, height, prompt text, head
 * image and a list of articles. queryBabyPrompt sends a request whose reply reaches onResponse,
 * which posts msgRequestOk or msgLoadFailed; dispatchMessage then stores the QueryBabyPromptResp
 * in promptResp and calls showPrompt to fill the views. The query runs from onCreate and again
 * from every onResume, so coming back from the edit or chart screens reloads the data. Taps on the
 * weight, height and birthday-setting rows open those screens, and a tap on an article opens it by
 * id.
 */
package net.valtafen.yzmm.activity.baby;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.childlife.ChildLifeHeightChartActivity;
import net.valtafen.yzmm.activity.childlife.ChildLifeWeightChartActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.GetYuerPageInfoResp;
import net.valtafen.yzmm.bean.resp.QueryBabyPromptResp;
import net.valtafen.yzmm.bean.vo.ArticleInfo;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class BabyPromptActivity extends BaseActivity implements
		OnClickListener, ResponseListener {
	/**
	 * Takes the next value of the shared defaultValue counter, so this request code differs from
	 * other ids drawn from it.
	 */
	private static final int requestEditBaby = defaultValue++;
	private LinearLayout articleContainer;
	private TextView promptText;
	private TextView ageText;
	private TextView dayNoText;
	private TextView weightText;
	private TextView heightText;
	private TextView childNameText;
	private View weightContainer;
	private View heightContainer;
	private ImageView headImage;
	private View birthdaySettingView;
	/**
	 * Created in onCreate; ArticleViewHolder.refreshView also loads through it, so no holder may
	 * be bound before onCreate has run.
	 */
	BitmapUtils bitmapUtils;
	private LayoutInflater layoutInflater;
	private QueryBabyPromptResp promptResp;
	/**
	 * Replaced by each showArticles call with one holder per article, in display order.
	 */
	ArrayList<ArticleViewHolder> articleViews;

	public void queryBabyPrompt() {
		showLoading(null, null);
		BaseReqData data = new BaseReqData();
		// The request carries an empty BaseReqData; onResponse recognises the reply by the key
		// queryBabyPrompt.
		BaseReq req = new BaseReq("queryBabyPrompt", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	public void showPrompt() {
		// Until a response has been stored this returns at once, so a call before the first reply
		// leaves the views unchanged.
		if (promptResp != null) {
			GetYuerPageInfoResp.BabyPrompt babyPrompt = promptResp.getBabyPrompt();
			if (babyPrompt != null) {
				childNameText.setText(babyPrompt.getChildName());
				// Appending an empty string turns these values into text; TextView.setText given
				// an int would treat it as a string resource id.
				ageText.setText(babyPrompt.getChildAge() + "");
				dayNoText.setText(babyPrompt.getDayNo() + "");
				weightText.setText(babyPrompt.getChildWeight());
				heightText.setText(babyPrompt.getChildHeight());
				promptText.setText(babyPrompt.getPromptText());
				// With an empty URL no load starts and headImage keeps whatever it already shows.
				if (!StringUtils.isEmpty(babyPrompt.getHeadImg())) {
					bitmapUtils.display(headImage, babyPrompt.getHeadImg());
				}
			}

			ArrayList<ArticleInfo> articleList = promptResp.getArticleList();
			// A missing or empty list skips showArticles, so rows from an earlier response stay on
			// screen.
			if (articleList != null && articleList.size() > 0) {
				showArticles(articleList);
			}
			// The settings row is shown only when birthdayFlag is 1; any other flag, or no
			// babyPrompt at all, hides it.
			if (babyPrompt != null && babyPrompt.getBirthdayFlag() == 1) {
				birthdaySettingView.setVisibility(View.VISIBLE);
			} else {
				birthdaySettingView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Looks up every view the screen writes to; bindListeners and showPrompt dereference these
	 * fields, so onCreate calls this first.
	 */
	public void bindViews() {
		articleContainer = (LinearLayout) findViewById(R.id.layoutNewArticalContent);
		ageText = (TextView) findViewById(R.id.textViewTextYears);
		childNameText = (TextView) findViewById(R.id.textViewChildName);
		dayNoText = (TextView) findViewById(R.id.textViewTextDays);
		birthdaySettingView = findViewById(R.id.viewSetting);
		promptText = (TextView) findViewById(R.id.textViewPromptText);
		weightText = (TextView) findViewById(R.id.textViewWeight);
		heightText = (TextView) findViewById(R.id.textViewHeight);
		weightContainer = findViewById(R.id.viewWeight);
		heightContainer = findViewById(R.id.viewHeight);
		headImage = (ImageView) findViewById(R.id.imageViewHeadImg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_baby_prompt);
		layoutInflater = LayoutInflater.from(this);
		// Head images and article pictures both load through this instance, showing the default
		// user icon while loading and when a load fails.
		bitmapUtils = new BitmapUtils(this,
				YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
		// Views must be found before listeners are attached and before the query's reply can fill
		// them.
		bindViews();
		bindListeners();
		queryBabyPrompt();
	}

	/**
	 * Fills a holder from one inflated item, binds the article into it and stores it as the item's
	 * tag, which ArticleClickListener reads back.
	 */
	public ArticleViewHolder createArticleHolder(View item, ArticleInfo article) {
		ArticleViewHolder viewHolder = new ArticleViewHolder();
		viewHolder.itemView = item;
		viewHolder.titleText = (TextView) item.findViewById(R.id.textViewTitle);
		viewHolder.picImage = (ImageView) item.findViewById(R.id.imageView);
		viewHolder.timeText = (TextView) item
				.findViewById(R.id.textViewCreateTime);
		viewHolder.bindArticle(article);
		item.setTag(viewHolder);
		return viewHolder;
	}

	/**
	 * Keeps the views of one article row with the article shown, so a click can map the row back
	 * to its article.
	 */
	class ArticleViewHolder {
		TextView titleText;
		ImageView picImage;
		TextView timeText;
		ArticleInfo article;
		View itemView;

		/**
		 * A null article leaves the row's views untouched.
		 */
		void refreshView() {
			if (article != null) {
				titleText.setText(article.getArticleTitle());
				// getCreateTime goes through Date(long), so it is read as milliseconds since the
				// epoch; 7 March at 14:05 prints as "03-07 14:05".
				String createTime = DateUtils.formatDate(
						new Date(article.getCreateTime()), "MM-dd HH:mm");
				timeText.setText(createTime);
				bitmapUtils.display(picImage, article.getArticlePicUrl());
			}
		}

		/**
		 * Stores the article and redraws at once; binding again replaces both.
		 */
		public void bindArticle(ArticleInfo article) {
			this.article = article;
			refreshView();
		}

	}

	public void showArticles(ArrayList<ArticleInfo> articles) {
		// Clears old rows first, so a new response replaces the list instead of adding to it.
		articleContainer.removeAllViews();
		// One listener serves every row and finds the article through each row's tag.
		ArticleClickListener clickListener = new ArticleClickListener();
		articleViews = new ArrayList<ArticleViewHolder>();
		for (ArticleInfo article : articles) {
			View item = layoutInflater.inflate(
					R.layout.yzmm_item_knowledge_mini, null);

			item.setOnClickListener(clickListener);
			ArticleViewHolder viewHolder = createArticleHolder(item, article);
			item.setTag(viewHolder);
			articleViews.add(viewHolder);
			articleContainer.addView(item);
		}
	}

	class ArticleClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// The tag is the holder set in createArticleHolder; openArticle receives that holder's
			// article id.
			ArticleViewHolder viewHolder = (ArticleViewHolder) v.getTag();
			openArticle(viewHolder.article.getArticleId());
		}
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// Hides the waiting indicator for every reply, then acts only on the queryBabyPrompt key;
		// replies with other keys are ignored.
		hideWaiting();
		if ("queryBabyPrompt".equals(resp.getKey())) {
			if (resp.isOk()) {
				// The response is posted as a message instead of used here; dispatchMessage
				// receives it as args[0].
				sendMessage(msgRequestOk, resp);
			} else {
				sendMessage(msgLoadFailed, resp);
			}
		}
		// Returns false in every case.
		return false;
	}

	/**
	 * The activity handles clicks on all three rows itself; onClick tells them apart by view
	 * identity.
	 */
	public void bindListeners() {
		bindBackButton();
		weightContainer.setOnClickListener(this);
		heightContainer.setOnClickListener(this);
		birthdaySettingView.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets RESULT_OK on every resume, so a caller that started this screen for a result gets
		// RESULT_OK when it closes.
		setResult(RESULT_OK);
		// Reloading on each resume brings in changes made in the edit or chart screens.
		queryBabyPrompt();
	}

	@Override
	public void onClick(View v) {
		if (birthdaySettingView == v) {
			// Started with requestEditBaby; the reload in onResume picks up whatever was edited.
			Intent intent = new Intent(this, EditBabyDetailActivity.class);
			startActivityForResult(intent, requestEditBaby);
		} else if (weightContainer == v) {
			startActivity(new Intent(BabyPromptActivity.this,
					ChildLifeWeightChartActivity.class));
		} else if (heightContainer == v) {
			startActivity(new Intent(BabyPromptActivity.this,
					ChildLifeHeightChartActivity.class));
		} else if (heightContainer == v) {
			startActivity(new Intent(this, EditBabyDetailActivity.class));
		}
	}

	@Override
	public void dispatchMessage(int msgId, Object... args) {
		if (msgId == msgRequestOk) {
			// args[0] is the response posted by onResponse for the queryBabyPrompt key, cast to
			// QueryBabyPromptResp.
			promptResp = (QueryBabyPromptResp) args[0];
			showPrompt();
			hideLoading();
		} else if (msgId == msgLoadFailed) {
			// On failure the load-error view is shown with a PromptButtonListener bound to this
			// activity.
			showLoadError(null, new PromptButtonListener(this));
		}
	}

}
