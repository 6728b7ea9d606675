/*
 * Feeds a list view with reply rows: author name and avatar, relative post time, message, an
 * optional quoted reply, and a delete button. getView reuses or inflates a row, createHolder
 * caches the child views in a holder stored as the tag of both the row and its delete button, and
 * bindView fills the holder from the reply at the position. Row clicks go to the adapter's onClick
 * and delete clicks go to the inner ReplyDeleteListener. Each handler reads the holder back from
 * the clicked view's tag and sends the bound reply to the hosting BaseActivity under its own
 * action code. The list can be replaced, appended to, searched for its smallest reply id, or
 * trimmed by id.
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
import net.valtafen.yzmm.bean.vo.ArticleReplyInfo;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.StringUtils;

public class ArticleReplyAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private BitmapUtils bitmapUtils;
	LayoutInflater layoutInflater;
	private ArrayList<ArticleReplyInfo> replies;
	/**
	 * One listener instance serves every row; it finds the reply through the tag of the button it
	 * is attached to.
	 */
	ReplyDeleteListener deleteListener = new ReplyDeleteListener();

	/**
	 * Both codes come from BaseActivity's shared counter in declaration order: if the counter
	 * stands at 5 when the class loads, DELETE_ACTION is 5, ROW_CLICK_ACTION is 6, and the counter
	 * moves on to 7.
	 */
	public static final int DELETE_ACTION = BaseActivity.defaultValue++;
	public static final int ROW_CLICK_ACTION = BaseActivity.defaultValue++;

	public ArticleReplyAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
		bitmapUtils = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		bitmapUtils
				.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		bitmapUtils
				.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
		// Avatars are fetched on a single loader thread, so they load one after another.
		bitmapUtils.configThreadPoolSize(1);
	}

	@Override
	public int getCount() {
		return replies == null ? 0 : replies.size();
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
		ReplyViewHolder holder;
		if (convertView != null) {
			holder = (ReplyViewHolder) convertView.getTag();
		} else {
			convertView = this.layoutInflater.inflate(
					R.layout.yzmm_item_article_reply, null);
			holder = createHolder(convertView);
		}

		bindView(position, holder);

		convertView.setOnClickListener(this);

		return convertView;
	}

	public ReplyViewHolder createHolder(View convertView) {
		ReplyViewHolder holder = new ReplyViewHolder();
		convertView.setTag(holder);

		holder.userName = (TextView) convertView
				.findViewById(R.id.textViewUserName);
		holder.avatar = (ImageView) convertView
				.findViewById(R.id.imageViewHeadImg);
		holder.message = (TextView) convertView
				.findViewById(R.id.textViewMessage);
		holder.postTime = (TextView) convertView
				.findViewById(R.id.textViewPostTime);

		holder.replyContent = (TextView) convertView
				.findViewById(R.id.textViewReplidContent);
		holder.replyUserLabel = convertView
				.findViewById(R.id.viewReplyUserLabel);
		holder.replyUserName = (TextView) convertView
				.findViewById(R.id.textViewReplyUserName);
		holder.deleteButton = convertView.findViewById(R.id.buttonDelete);
		// The button gets the same holder as the row, so ReplyDeleteListener can reach the reply
		// from the button alone.
		holder.deleteButton.setTag(holder);
		return holder;
	}

	public void bindView(int position, ReplyViewHolder holder) {
		ArticleReplyInfo reply = this.replies.get(position);
		holder.userName.setText(reply.getAccName());
		holder.postTime.setText(YzmmAppUtils.formatRelativeTime(reply
				.getCreateTime()));
		// Stored so both click handlers report the reply this row shows now, after any recycling.
		holder.reply = reply;

		holder.message.setText(reply.getReplyMsg());

		((BaseActivity) this.context).bindClick(holder.avatar, reply.getAccId(),
				null);
		((BaseActivity) this.context).bindClick(holder.userName, reply.getAccId(),
				null);

		// type 2 is a reply to another user's reply
		if (2 == reply.getReplyType()) {
			holder.replyUserLabel.setVisibility(View.VISIBLE);
			holder.replyUserName.setText(reply.getRepliedAccName());
			holder.replyContent.setText(reply.getRepliedContent());
			((BaseActivity) this.context).bindClick(holder.replyUserName, reply.getRepliedAccId()
					+ "", null);
		} else {
			// The replied-to name and the quoted reply content are cleared here, and the label is
			// hidden.
			holder.replyUserLabel.setVisibility(View.GONE);
			holder.replyUserName.setText("");
			holder.replyContent.setText("");
		}

		// The author id is turned into a string before it is compared with the signed-in account
		// id; for id 1024 the string "1024" is compared. Only the author's own replies get a
		// delete button.
		if ((reply.getAccId() + "").equals(YzmmAppUtils.accId)) {
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setOnClickListener(deleteListener);
		} else {
			// A listener set by an earlier bind may still be attached, but a GONE button receives
			// no clicks.
			holder.deleteButton.setVisibility(View.GONE);
		}

		loadAvatar(reply, holder);
	}

	public void loadAvatar(ArticleReplyInfo reply, ReplyViewHolder holder) {
		// An empty head-image URL sets the default avatar directly, which also replaces any image
		// a recycled row still showed.
		if (StringUtils.isEmpty(reply.getAccHeadImg())) {
			holder.avatar
					.setImageResource(R.drawable.yzmm_login_icon_default_user);
		} else {
			bitmapUtils.display(holder.avatar, reply.getAccHeadImg());
		}

	}

	public static class ReplyViewHolder {
		private View replyUserLabel;
		private TextView replyUserName;
		private TextView replyContent;
		private TextView postTime;
		private TextView userName;
		private TextView message;
		private ImageView avatar;
		private ArticleReplyInfo reply;
		private View deleteButton;
	}

	@Override
	public void onClick(View v) {
		ReplyViewHolder holder = (ReplyViewHolder) v.getTag();
		((BaseActivity) this.context).sendMessage(ROW_CLICK_ACTION,
				new Object[] { holder.reply });
	}

	class ReplyDeleteListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ReplyViewHolder holder = (ReplyViewHolder) v.getTag();
			((BaseActivity) context).sendMessage(DELETE_ACTION, new Object[] { holder.reply });
		}

	}

	/**
	 * Returns 0 when there are no replies, otherwise the smallest reply id; for ids 42, 17 and 30
	 * the loop lowers min from Long.MAX_VALUE to 42, then to 17, and returns 17.
	 */
	public long getMinReplyId() {
		long min = 0;
		if (replies == null || replies.size() == 0) {
			return min;
		}
		// Starting at Long.MAX_VALUE ensures the first reply always becomes the current minimum.
		min = Long.MAX_VALUE;
		for (ArticleReplyInfo reply : replies) {
			if (reply.getReplyId() < min) {
				min = reply.getReplyId();
			}
		}
		return min;
	}

	public void setReplies(ArrayList<ArticleReplyInfo> replies) {
		// Keeps the caller's list itself rather than a copy.
		this.replies = replies;
	}

	public void addReplies(ArrayList<ArticleReplyInfo> replies) {
		// Creates the list on first use so appending works before any setReplies call; new replies
		// go after the existing ones.
		if (this.replies == null) {
			this.replies = new ArrayList<ArticleReplyInfo>();
		}
		this.replies.addAll(replies);
	}

	public void removeReply(long id) {

		if (this.replies == null)
			return;

		// Only the first reply with the id is removed, and the break ends the for-each before it
		// advances over the changed list, which would throw ConcurrentModificationException.
		for (ArticleReplyInfo reply : this.replies) {
			if (reply.getReplyId() == id) {
				this.replies.remove(reply);
				break;
			}
		}

	}

}
