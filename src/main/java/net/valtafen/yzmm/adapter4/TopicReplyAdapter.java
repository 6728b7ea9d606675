/*
 * Shows a list of topic replies, each row with text, author, relative time, counts, up to nine
 * thumbnails, an optional topic link and an optional marker for the asker. getView reuses or
 * inflates a row, createViewHolder caches its child views in a holder stored as the row's tag,
 * then bindReply and bindImages fill it from the reply at that position. Taps and long presses
 * never act here: the adapter and its small listener classes read the tagged holder, reply or
 * ImageTag back from the view and send a coded message to the hosting activity. The context must
 * therefore be a BaseActivity, and the list is supplied or grown through setReplies and
 * getReplies.
 */
package net.valtafen.yzmm.adapter4;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.TopicReply;
import net.valtafen.yzmm.util.RequestIds;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * Each message code below takes the shared counter's current value and advances it, so the six
 * codes differ from each other and from other codes drawn from that counter; their actual numbers
 * depend on the order classes are initialized.
 */
public class TopicReplyAdapter extends BaseAdapter implements
		View.OnClickListener, View.OnLongClickListener, RequestIds {

	// 1. 点击项目
	public final static int ITEM_CLICK = BaseActivity.defaultValue++;
	// 2. 点击图片
	public final static int IMAGE_CLICK = BaseActivity.defaultValue++;
	// 3. 长按项目
	public final static int ITEM_LONG_CLICK = BaseActivity.defaultValue++;
	// 4. 点赞
	public final static int AGREE_CLICK = BaseActivity.defaultValue++;
	// 5. 回复
	public final static int REPLY_CLICK = BaseActivity.defaultValue++;
	// 6. 话题
	public final static int TOPIC_CLICK = BaseActivity.defaultValue++;

	/**
	 * Per-row cache of child views plus the reply currently shown, so recycled rows need no
	 * repeated lookups and click handlers can find their reply.
	 */
	public static class TopicReplyViewHolder {
		public TextView shareInfoView;
		public ImageView headImage;
		public TextView userNameView;
		public TextView postTimeView;
		/**
		 * Always nine slots, filled in order from imageView1 to imageView9.
		 */
		public ImageView imageViews[];
		/**
		 * Set from the reply's image list size during bindReply and read by bindImages, which caps
		 * it at nine.
		 */
		public int imageCount;
		/**
		 * Replaced on every bind, so handlers on a recycled row always see the reply now shown.
		 */
		public TopicReply reply;
		public TextView agreeNumView;
		public TextView replyNumView;
		public TextView viewNumView;
		public View goodView;
		public View replyView;
		public TextView topicNameView;
		public View topicNameLayout;
		public TextView tiZhuView;
	}

	private LayoutInflater inflater;
	/**
	 * Used both for inflation and as the BaseActivity that receives every message; package access
	 * lets the listener classes reach it.
	 */
	Context context;
	private BitmapUtils imageLoader;// 作业图片
	private BitmapUtils headImageLoader;// 头像

	/**
	 * Zero or less means no asker is known, so no row shows the asker marker.
	 */
	private long accountId = 0;// 提主的账号，回复列表中该用户的回复显示提主标记

	/**
	 * One shared instance serves every thumbnail, as each thumbnail carries its own ImageTag.
	 */
	public View.OnClickListener imageClickListener = new ImageClickListener2(
			this);

	private View.OnClickListener replyClickListener = new ReplyClickListener(
			this);

	private View.OnClickListener agreeClickListener = new AgreeClickListener(
			this);

	private View.OnClickListener topicClickListener = new TopicClickListener(
			this);

	/**
	 * Tag for a thumbnail, giving its click handler both the reply and the thumbnail's position in
	 * that reply's image list.
	 */
	class ImageTag {
		TopicReply reply;
		int index;

		public ImageTag(TopicReply reply, int index) {
			super();
			this.reply = reply;
			this.index = index;
		}

	}

	/**
	 * Null until set or first requested; getCount treats null as empty.
	 */
	private ArrayList<TopicReply> replies;

	/**
	 * Two loaders on the same cache directory, each limited to one thread: content images show a
	 * light gray block while loading, head images show the default user icon while loading and on
	 * failure.
	 */
	public TopicReplyAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		imageLoader = new BitmapUtils(context,
				YzmmAppUtils.imageCacheDir);
		imageLoader.configDefaultLoadingImage(new ColorDrawable(0xffeeeeee));
		imageLoader.configThreadPoolSize(1);

		headImageLoader = new BitmapUtils(context,
				YzmmAppUtils.imageCacheDir);
		headImageLoader
				.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		headImageLoader
				.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
		headImageLoader.configThreadPoolSize(1);
	}

	public int getCount() {
		return replies == null ? 0 : replies.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Shows slot i and loads the thumbnail of the i-th URL into it; i must be below both nine and
	 * the image list size.
	 */
	public void bindImage(TopicReplyViewHolder holder, int i) {
		ArrayList<String> url = holder.reply.getImgList();

		holder.imageViews[i].setVisibility(View.VISIBLE);
		this.sizeImageView(holder.imageViews[i]);
		imageLoader.display(holder.imageViews[i],
				YzmmAppUtils.toThumbnailUrl(url.get(i)));

		holder.imageViews[i].setTag(new ImageTag(holder.reply, i));
		holder.imageViews[i].setOnClickListener(imageClickListener);
	}

	/**
	 * Every slot is hidden first because a recycled row may still show the previous reply's
	 * images; a reply with 2 images then shows slots 0 and 1, one with 12 shows all nine.
	 */
	public void bindImages(TopicReplyViewHolder holder) {
		int count = holder.imageCount;

		// hide all
		for (ImageView imageView : holder.imageViews) {
			imageView.setVisibility(View.GONE);
		}
		if (count != 0) {
			for (int i = 0; i < count && i < 9; i++) {
				bindImage(holder, i);
			}
		}

	}

	/**
	 * Creates the holder and stores it as the row's tag, which getView reads back when the row is
	 * recycled and onClick and onLongClick read on a tap.
	 */
	public TopicReplyViewHolder createViewHolder(View convertView) {
		TopicReplyViewHolder holder = new TopicReplyViewHolder();

		convertView.setTag(holder);

		holder.imageViews = new ImageView[9];
		holder.imageViews[0] = (ImageView) convertView
				.findViewById(R.id.imageView1);
		holder.imageViews[1] = (ImageView) convertView
				.findViewById(R.id.imageView2);
		holder.imageViews[2] = (ImageView) convertView
				.findViewById(R.id.imageView3);
		holder.imageViews[3] = (ImageView) convertView
				.findViewById(R.id.imageView4);
		holder.imageViews[4] = (ImageView) convertView
				.findViewById(R.id.imageView5);
		holder.imageViews[5] = (ImageView) convertView
				.findViewById(R.id.imageView6);
		holder.imageViews[6] = (ImageView) convertView
				.findViewById(R.id.imageView7);
		holder.imageViews[7] = (ImageView) convertView
				.findViewById(R.id.imageView8);
		holder.imageViews[8] = (ImageView) convertView
				.findViewById(R.id.imageView9);

		holder.shareInfoView = (TextView) convertView
				.findViewById(R.id.textViewShareInfo);

		// The text area gets the same click and long-press handling as the whole row and carries
		// the holder as its tag, so both paths find the reply.
		holder.shareInfoView.setOnClickListener(this);// 点击
		holder.shareInfoView.setLongClickable(true);
		holder.shareInfoView.setOnLongClickListener(this);// 长按
		holder.shareInfoView.setTag(holder);

		holder.userNameView = (TextView) convertView
				.findViewById(R.id.textViewUserName);
		holder.headImage = (ImageView) convertView
				.findViewById(R.id.imageViewHeadImg);
		holder.postTimeView = (TextView) convertView
				.findViewById(R.id.textViewPostTime);

		holder.agreeNumView = (TextView) convertView
				.findViewById(R.id.textViewAgreeNum);
		holder.replyNumView = (TextView) convertView
				.findViewById(R.id.textViewReplyNum);
		holder.viewNumView = (TextView) convertView
				.findViewById(R.id.textViewViewNum);

		holder.goodView = convertView.findViewById(R.id.viewGood);
		holder.replyView = convertView.findViewById(R.id.viewReply);

		holder.topicNameLayout = convertView.findViewById(R.id.viewTopicName);
		holder.topicNameView = (TextView) convertView
				.findViewById(R.id.textViewTopicName);

		holder.tiZhuView = (TextView) convertView
				.findViewById(R.id.textViewTiZhu);

		return holder;

	}

	/**
	 * Makes a square three to a row: width is the screen width minus the padding, divided by
	 * three, so a 1080 px screen with 90 px of padding gives 330 by 330.
	 */
	public void sizeImageView(View view) {
		int padding = StringUtils.dipToPx(this.context, 30);// 两个padding //
														// 10左右边距，第三中间边距

		int width = (int) ((((BaseActivity) this.context).getScreenWidth() - padding) / 3f);// 减去

		// The view's parent must be a LinearLayout, or this cast fails.
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) view
				.getLayoutParams();

		p.width = width;
		p.height = width;
		view.setLayoutParams(p);// 改变大小
	}

	/**
	 * Fills the holder from the reply at position and records that reply and its image count,
	 * which bindImages then relies on.
	 */
	public void bindReply(int position, TopicReplyViewHolder holder) {
		TopicReply reply = replies.get(position);

		if (!StringUtils.isEmpty(reply.getReplyContent())) {
			holder.shareInfoView.setVisibility(View.VISIBLE);
			holder.shareInfoView.setText(reply.getReplyContent());
		} else {
			holder.shareInfoView.setVisibility(View.GONE);
		}

		// The marker shows only when a positive asker id was set and equals this reply's author
		// id.
		if (accountId > 0 && accountId == reply.getAccId()) {// 提主
			holder.tiZhuView.setVisibility(View.VISIBLE);
		} else {
			holder.tiZhuView.setVisibility(View.GONE);
		}

		holder.userNameView.setText(reply.getNickName());
		
		holder.postTimeView.setText(YzmmAppUtils.formatRelativeTime(reply.getCreateTime()));

		holder.imageCount = reply.getImgList().size();
		holder.reply = reply;

		holder.agreeNumView.setText(reply.getReplyAgree() + "");
		holder.replyNumView.setText(reply.getReplyComment() + "");
		holder.viewNumView.setText(reply.getReplyView() + "");

		loadHeadImage(reply, holder);
		// 查看用户信息
		((BaseActivity) this.context).bindClick(holder.headImage,
				reply.getAccId() + "", null);

		((BaseActivity) this.context).bindClick(holder.userNameView,
				reply.getAccId() + "", null);

		// 点赞
		holder.goodView.setTag(holder);
		// Like and reply controls carry the holder as their tag, refreshed on every bind, for
		// their listeners.
		holder.goodView.setOnClickListener(agreeClickListener);
		// 回复
		holder.replyView.setTag(holder);
		holder.replyView.setOnClickListener(replyClickListener);
		
		// Replies whose vote flag is 1 hide both the like and reply controls; every other value
		// shows them.
		if(reply.getIsVote()==1){
			holder.goodView.setVisibility(View.GONE);
			holder.replyView.setVisibility(View.GONE);
		}else{
			holder.goodView.setVisibility(View.VISIBLE);
			holder.replyView.setVisibility(View.VISIBLE);
		}

		// The topic link shows only when topic info exists with a positive id; its tag is the
		// reply, which TopicClickListener expects.
		if (reply.getTopicInfo() != null
				&& reply.getTopicInfo().getTopicId() > 0) {
			holder.topicNameLayout.setVisibility(View.VISIBLE);
			holder.topicNameLayout.setTag(holder.reply);
			holder.topicNameView.setText(reply.getTopicInfo().getTopicName());
			holder.topicNameLayout.setOnClickListener(topicClickListener);
		} else {
			holder.topicNameLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Removes only the first reply with a matching id; an empty list or an id of zero or less
	 * leaves the list unchanged.
	 */
	public void removeReply(long replyId) {
		if (getCount() == 0) {
			return;
		}
		if (replyId <= 0) {
			return;
		}

		for (int i = 0; i < getCount(); i++) {
			if (replies.get(i).getReplyId() == replyId) {
				replies.remove(i);
				break;
			}
		}
	}

	/**
	 * A null reply or null head image URL gets the default user icon instead of a load.
	 */
	public void loadHeadImage(TopicReply reply, TopicReplyViewHolder holder) {

		if (reply != null && reply.getHeadImg() != null) {
			headImageLoader.display(holder.headImage, reply.getHeadImg());
		} else {
			holder.headImage.setImageResource(R.drawable.yzmm_login_icon_default_user);
		}
	}

	/**
	 * A recycled row already holds its holder as tag; a new one is inflated, set up and given a
	 * fresh holder.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicReplyViewHolder holder = null;
		if (convertView != null) {
			holder = (TopicReplyViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_topic_reply, null);

			YzmmAppUtils.setupViewGroup(
					(ViewGroup) convertView, context);
			holder = this.createViewHolder(convertView);
		}

		// bindReply must run first, since bindImages reads the reply and image count it stores in
		// the holder.
		this.bindReply(position, holder);
		this.bindImages(holder);

		// The row's tag is the holder, which the adapter's click and long-press handlers read
		// back.
		convertView.setOnClickListener(this);
		convertView.setLongClickable(true);
		convertView.setOnLongClickListener(this);
		return convertView;
	}

	/**
	 * Called for the row and its text area, both tagged with the holder, and reports the bound
	 * reply as ITEM_CLICK.
	 */
	public void onClick(View view) {
		TopicReplyViewHolder holder = (TopicReplyViewHolder) view.getTag();
		((BaseActivity) context).sendMessage(ITEM_CLICK,
				new Object[] { holder.reply });
	}

	public BitmapUtils getImageLoader() {
		return imageLoader;
	}

	public boolean onLongClick(View view) {
		TopicReplyViewHolder holder = (TopicReplyViewHolder) view.getTag();
		((BaseActivity) context).sendMessage(ITEM_LONG_CLICK,
				new Object[] { holder.reply });
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}

	/**
	 * Creates an empty list on first call when none is set, so callers can add to the list the
	 * adapter shows.
	 */
	public ArrayList<TopicReply> getReplies() {
		if (replies == null) {
			replies = new ArrayList<TopicReply>();
		}
		return replies;
	}

	/**
	 * Stores the given list itself; later changes to it show up here, and null makes the adapter
	 * empty.
	 */
	public void setReplies(ArrayList<TopicReply> replies) {
		this.replies = replies;
	}

	/**
	 * Pass the asker's account id to mark that user's replies; zero turns the marker off.
	 */
	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

}
