/*
 * Feeds a list view with article rows, each showing a title, a summary, an optional tag, an
 * optional picture and a line with view and reply counts. getView reuses a recycled row or
 * inflates a new one, createHolder caches the row's child views in a holder stored as the row's
 * tag, and bindView fills that holder from the list entry at the position and starts the picture
 * load. The adapter is also the row click listener: onClick reads the holder back from the row's
 * tag and sends the bound article to the hosting activity, so the context passed in must be a
 * BaseActivity.
 */
package net.valtafen.yzmm.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.ArticleInfo;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.StringUtils;

public class ArticleAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private LayoutInflater layoutInflater;
	private ArrayList<ArticleInfo> articleInfos;

	private BitmapUtils bitmapUtils;

	/**
	 * Set once when the class initializes, from the shared counter in BaseActivity, which is then
	 * advanced, so this code takes its own value from that counter.
	 */
	public static final int ITEM_CLICK_ACTION = BaseActivity.defaultValue++;

	public ArticleAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;

		// Loading and failed loads use the same default drawable, so a broken picture looks the
		// same as one still loading.
		bitmapUtils = new BitmapUtils(this.context, YzmmAppUtils.imageCacheDir);
		bitmapUtils
				.configDefaultLoadingImage(R.drawable.yzmm_default);
		bitmapUtils
				.configDefaultLoadFailedImage(R.drawable.yzmm_default);
	}

	@Override
	public int getCount() {
		// A list that was never set counts as empty, so the list view shows no rows instead of
		// failing.
		return articleInfos == null ? 0 : articleInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleViewHolder holder;
		if (convertView != null) {
			// A recycled row already carries the holder set in createHolder, so the view lookups
			// are not repeated.
			holder = (ArticleViewHolder) convertView.getTag();
		} else {
			convertView = this.layoutInflater.inflate(
					R.layout.yzmm_item_knowledge, null);
			holder = createHolder(convertView);
		}

		// Binding also runs for reused rows, since a recycled row still shows the previous item's
		// data.
		bindView(position, holder);

		convertView.setOnClickListener(this);

		return convertView;
	}

	public ArticleViewHolder createHolder(View convertView) {
		ArticleViewHolder holder = new ArticleViewHolder();
		// The tag must be set here because both the reuse branch of getView and onClick read the
		// holder back from the row.
		convertView.setTag(holder);

		holder.tag = (TextView) convertView.findViewById(R.id.textViewTag);

		holder.title = (TextView) convertView.findViewById(R.id.textViewTitle);
		holder.picture = (ImageView) convertView.findViewById(R.id.imageView);

		holder.source = (TextView) convertView
				.findViewById(R.id.textViewSource);
		holder.summary = (TextView) convertView
				.findViewById(R.id.textViewSummar);
		holder.createTime = (TextView) convertView
				.findViewById(R.id.textViewCreateTime);
		holder.info = (TextView) convertView.findViewById(R.id.textViewInfo);
		return holder;
	}

	public static class ArticleViewHolder {
		private TextView tag;
		private TextView title;
		private TextView source;
		private TextView summary;
		private ImageView picture;
		private TextView info;
		private ArticleInfo article;
		private TextView createTime;
	}

	public void bindView(int position, ArticleViewHolder holder) {

		ArticleInfo article = this.articleInfos.get(position);
		holder.title.setText(article.getArticleTitle());
		// Cleared so a recycled row shows no leftover time text.
		holder.createTime.setText("");
		// With 12 views and 3 replies the text reads "浏览 12  评论 3 ".
		holder.info.setText("浏览 " + article.getArticleViewNum() + "  评论 "
				+ article.getArticleReplyNum() + " ");
		// Kept on the holder so onClick reports the article this row shows now, not the one it
		// showed before it was recycled.
		holder.article = article;

		holder.source.setVisibility(View.GONE);
		holder.summary.setText(article.getArticleSummar());

		// Visibility is set on both branches, so a recycled row that showed a tag hides it when
		// the new article has none.
		if (StringUtils.isEmpty(article.getTag())) {
			holder.tag.setVisibility(View.GONE);
		} else {
			holder.tag.setVisibility(View.VISIBLE);
			holder.tag.setText(article.getTag());
		}

		loadPicture(article, holder);
	}

	public void loadPicture(ArticleInfo article, ArticleViewHolder holder) {

		// An empty URL hides the picture entirely instead of showing the placeholder.
		if (StringUtils.isEmpty(article.getArticlePicUrl())) {
			holder.picture.setVisibility(View.GONE);
		} else {
			holder.picture.setVisibility(View.VISIBLE);
			bitmapUtils
					.display(holder.picture, article.getArticlePicUrl());
		}

	}

	@Override
	public void onClick(View v) {
		// The holder comes from the tag set in createHolder, and the cast to BaseActivity fails if
		// the adapter was built with another kind of context.
		ArticleViewHolder holder = (ArticleViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(ITEM_CLICK_ACTION,
				new Object[] { holder.article });
	}

	@Override
	public String toString() {
		return "KnowledgeAdapter [layoutInflater=" + layoutInflater
				+ ", context=" + context + ", articleInfos=" + articleInfos
				+ "]";
	}

	public ArrayList<ArticleInfo> getArticleInfos() {
		// Creates the list on first use so callers can add to it; it is the same list the adapter
		// renders.
		if (articleInfos == null) {
			articleInfos = new ArrayList<ArticleInfo>();
		}
		return articleInfos;
	}

	public void setArticleInfos(ArrayList<ArticleInfo> articleInfos) {
		// Stores the caller's list itself, so later changes to it change what the adapter shows.
		this.articleInfos = articleInfos;
	}

	public void removeArticle(long articleId) {
		if (this.getCount() == 0)
			return;

		// Only the first article with a matching id is removed, and the break right after removal
		// ends the for-each before it advances over the changed list, which would throw
		// ConcurrentModificationException.
		for (ArticleInfo article : this.articleInfos) {
			if (article.getArticleId() == articleId) {
				this.articleInfos.remove(article);
				break;
			}
		}
	}

}
