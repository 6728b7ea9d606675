/*
 * Feeds a list view with knowledge rows showing a title, a relative create time, view and reply
 * counts, a summary, an optional tag and an optional picture. getView reuses or inflates a row,
 * createHolder caches the row's child views in a holder stored as the row's tag, and bindView
 * fills that holder from the bean at the position and starts the picture load. The adapter is the
 * row click listener, and onClick sends the row's bound bean to the hosting BaseActivity under
 * ITEM_CLICK_ACTION.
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
import net.valtafen.yzmm.bean.vo.KnowledgeBean;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.StringUtils;

public class KnowledgeAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private LayoutInflater layoutInflater;
	private ArrayList<KnowledgeBean> knowledgeBeans;

	private BitmapUtils bitmapUtils;

	/**
	 * Taken from BaseActivity's shared counter when this class initializes, so it gets its own
	 * value, separate from ArticleAdapter's constant of the same name.
	 */
	public static final int ITEM_CLICK_ACTION = BaseActivity.defaultValue++;

	public KnowledgeAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;

		bitmapUtils = new BitmapUtils(this.context, YzmmAppUtils.imageCacheDir);
		bitmapUtils
				.configDefaultLoadingImage(R.drawable.yzmm_default);
		// The same placeholder shows while loading and after a failed load.
		bitmapUtils
				.configDefaultLoadFailedImage(R.drawable.yzmm_default);
	}

	@Override
	public int getCount() {
		return knowledgeBeans == null ? 0 : knowledgeBeans.size();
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
		KnowledgeViewHolder holder;
		if (convertView != null) {
			// A recycled row brings its holder through the tag, so the lookups are skipped.
			holder = (KnowledgeViewHolder) convertView.getTag();
		} else {
			convertView = this.layoutInflater.inflate(
					R.layout.yzmm_item_knowledge, null);
			holder = createHolder(convertView);
		}

		// Rebinding on every call overwrites data left in a recycled row.
		bindView(position, holder);

		convertView.setOnClickListener(this);

		return convertView;
	}

	public KnowledgeViewHolder createHolder(View convertView) {
		KnowledgeViewHolder holder = new KnowledgeViewHolder();
		// The tag is set at once so that both row reuse and onClick can find the holder.
		convertView.setTag(holder);

		holder.tag = (TextView) convertView.findViewById(R.id.textViewTag);
		holder.title = (TextView) convertView.findViewById(R.id.textViewTitle);
		holder.picture = (ImageView) convertView.findViewById(R.id.imageView);
		holder.source = (TextView) convertView
				.findViewById(R.id.textViewSource);
		holder.summary = (TextView) convertView
				.findViewById(R.id.textViewSummar);

		holder.info = (TextView) convertView.findViewById(R.id.textViewInfo);

		holder.createTime = (TextView) convertView
				.findViewById(R.id.textViewCreateTime);
		return holder;
	}

	public static class KnowledgeViewHolder {
		private TextView tag;
		private TextView title;
		private ImageView picture;
		private TextView source;
		private TextView summary;
		private TextView info;
		private TextView createTime;
		private KnowledgeBean knowledge;
	}

	public void bindView(int position, KnowledgeViewHolder holder) {

		KnowledgeBean knowledge = this.knowledgeBeans.get(position);
		holder.title.setText(knowledge.getTitle());
		holder.createTime.setText(YzmmAppUtils.formatRelativeTime(knowledge
				.getCreateTime()));
		// With 12 views and 3 replies the text reads "浏览 12  评论 3 ".
		holder.info.setText("浏览 " + knowledge.getArticleViewNum() + "  评论 "
				+ knowledge.getArticleReplyNum() + " ");
		// Kept so onClick reports the bean bound to this row now.
		holder.knowledge = knowledge;

		if (StringUtils.isEmpty(knowledge.getSource())) {
			holder.source.setText("来自:" + knowledge.getSource());
		} else {
			holder.source.setText("");
		}
		// The source line is hidden whichever text was set above.
		holder.source.setVisibility(View.GONE);
		holder.summary.setText(knowledge.getSummar());

		// Both branches set visibility, so a recycled row does not keep a stale tag.
		if (StringUtils.isEmpty(knowledge.getTag())) {
			holder.tag.setVisibility(View.GONE);
		} else {
			holder.tag.setVisibility(View.VISIBLE);
			holder.tag.setText(knowledge.getTag());
		}

		loadPicture(knowledge, holder);
	}

	public void loadPicture(KnowledgeBean knowledge,
			KnowledgeViewHolder holder) {

		// With no URL the picture is hidden instead of showing the placeholder.
		if (StringUtils.isEmpty(knowledge.getPicUrl())) {
			holder.picture.setVisibility(View.GONE);
		} else {
			holder.picture.setVisibility(View.VISIBLE);
			bitmapUtils
					.display(holder.picture, knowledge.getPicUrl());
		}

	}

	@Override
	public void onClick(View v) {
		// The cast to BaseActivity requires the adapter to have been built with such a context.
		KnowledgeViewHolder holder = (KnowledgeViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(ITEM_CLICK_ACTION,
				new Object[] { holder.knowledge });
	}

	@Override
	public String toString() {
		return "KnowledgeAdapter [layoutInflater=" + layoutInflater
				+ ", context=" + context + ", knowledgeBeans=" + knowledgeBeans
				+ "]";
	}

	public ArrayList<KnowledgeBean> getKnowledgeBeans() {
		// Creates the list on first use; it is the same list the adapter renders, so callers can
		// fill it in place.
		if (knowledgeBeans == null) {
			knowledgeBeans = new ArrayList<KnowledgeBean>();
		}
		return knowledgeBeans;
	}

	public void setKnowledgeBeans(ArrayList<KnowledgeBean> knowledgeBeans) {
		// Stores the caller's list itself, so later changes to it show up the next time the list
		// view redraws.
		this.knowledgeBeans = knowledgeBeans;
	}

}
