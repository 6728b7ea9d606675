/*
 * Shows the replies to one shared post: author, avatar, role label, relative time, text, an
 * optional quote of the reply being answered, and a delete button. bindData decides whether the
 * delete button shows from the post set by setShareInfo, the current user id and the user type. It
 * tags the button with the holder so DeleteReplyClickListener can send that reply for deletion.
 * Row taps send ACTION_REPLY_CLICK with the reply to the hosting activity, which must be a
 * BaseActivity. removeReply edits the list in place without redrawing.
 */
package net.valtafen.yzmm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.ReplyInfo;
import net.valtafen.yzmm.bean.vo.ShareInfo;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class ReplyAdapter extends BaseAdapter implements View.OnClickListener {
	private ArrayList<ReplyInfo> replies;
	LayoutInflater inflater;
	/**
	 * Package-visible so DeleteReplyClickListener can reach the activity.
	 */
	Context context;
	private BitmapUtils imageLoader;
	public static final int ACTION_DELETE_REPLY = BaseActivity.defaultValue++;
	public static final int ACTION_REPLY_CLICK = BaseActivity.defaultValue++;
	private ShareInfo shareInfo;
	/**
	 * Shared by every row's delete button; it finds the reply through the button's tag.
	 */
	View.OnClickListener deleteClickListener = new DeleteReplyClickListener(this);

	public ReplyAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		imageLoader = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		// A single loader thread fetches avatars one at a time, and the default user icon stands
		// in while loading and on failure.
		imageLoader.configThreadPoolSize(1);
		imageLoader.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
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

	public static class ReplyViewHolder {
		private TextView userNameText;
		private ImageView headImg;
		private TextView contentText;
		private TextView postTimeText;
		private TextView userTypeText;
		private Button deleteButton;
		/**
		 * Package-visible so DeleteReplyClickListener can read the reply from the holder.
		 */
		ReplyInfo reply;
		private View replyUserLabel;
		private TextView replyUserNameText;
		private TextView repliedContentText;
	}

	public ReplyViewHolder createViewHolder(View layout) {
		ReplyViewHolder holder = new ReplyViewHolder();
		layout.setTag(holder);
		holder.userNameText = (TextView) layout.findViewById(R.id.textViewUserName);
		holder.headImg = (ImageView) layout.findViewById(R.id.imageViewHeadImg);
		holder.contentText = (TextView) layout.findViewById(R.id.textViewMessage);
		holder.postTimeText = (TextView) layout.findViewById(R.id.textViewPostTime);
		holder.userTypeText = (TextView) layout.findViewById(R.id.textViewUserType);
		holder.deleteButton = (Button) layout.findViewById(R.id.buttonDelete);
		holder.replyUserLabel = layout.findViewById(R.id.viewReplyUserLabel);
		holder.replyUserNameText = (TextView) layout.findViewById(R.id.textViewReplyUserName);
		holder.repliedContentText = (TextView) layout.findViewById(R.id.textViewReplidContent);
		return holder;
	}

	public void bindData(int position, ReplyViewHolder holder) {
		ReplyInfo reply = replies.get(position);
		holder.userNameText.setText(reply.getUserName());
		// The tag is reset on every bind so a recycled button points at the current row's holder.
		holder.deleteButton.setTag(holder);
		holder.deleteButton.setOnClickListener(deleteClickListener);
		// Delete is offered for the user's own replies, and otherwise depending on message and user type
		if (shareInfo == null) {
			holder.deleteButton.setVisibility(View.GONE);
		} else if (reply.getUserId() != null && reply.getUserId().equals(YzmmAppUtils.userId)) {
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else if ("5".equals(shareInfo.getMsgType())) {
			holder.deleteButton.setVisibility(View.GONE);
		} else if (BaseActivity.isUserTypeTwo()) {
			holder.deleteButton.setVisibility(View.GONE);
		} else {
			holder.deleteButton.setVisibility(View.VISIBLE);
		}
		holder.postTimeText.setText(YzmmAppUtils.formatRelativeTime(reply.getReplyTime()));
		holder.reply = reply;
		((BaseActivity) context).bindClick(holder.headImg, null, reply.getUserId());
		((BaseActivity) context).bindClick(holder.userNameText, null, reply.getUserId());
		// Type "2" with a known replied-to user shows the quote block and binds a click on that
		// user's name; other rows clear these fields so a recycled row shows no stale quote.
		if ("2".equals(reply.getReplyType()) && reply.getReplyUserName() != null) {
			holder.replyUserLabel.setVisibility(View.VISIBLE);
			holder.replyUserNameText.setText(reply.getReplyUserName());
			holder.repliedContentText.setText(reply.getRepliedContent());
			((BaseActivity) context).bindClick(holder.replyUserNameText, null, reply.getReplyUserId());
		} else {
			holder.replyUserLabel.setVisibility(View.GONE);
			holder.replyUserNameText.setText("");
			holder.repliedContentText.setText("");
		}
		holder.contentText.setText(reply.getReplyContent());
		YzmmAppUtils.setRoleLabel(holder.userTypeText, reply.getUserType());
		bindHeadImg(reply, holder);
	}

	public void bindHeadImg(ReplyInfo reply, ReplyViewHolder holder) {
		if (StringUtils.isBlank(reply.getHeadImg())) {
			holder.headImg.setImageResource(R.drawable.yzmm_login_icon_default_user);
		} else {
			imageLoader.display(holder.headImg, reply.getHeadImg());
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReplyViewHolder holder = null;
		View layout = null;
		// Recycled rows bring their holder as tag; new rows are inflated and get one from
		// createViewHolder.
		if (convertView != null) {
			holder = (ReplyViewHolder) convertView.getTag();
			layout = convertView;
		} else {
			layout = inflater.inflate(R.layout.yzmm_item_reply, null);
			holder = createViewHolder(layout);
		}

		bindData(position, holder);
		layout.setOnClickListener(this);
		return layout;
	}

	@Override
	public void onClick(View v) {
		// Sends the reply last bound to this row, read through the holder in the row's tag.
		ReplyViewHolder holder = (ReplyViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(ACTION_REPLY_CLICK, holder.reply);
	}

	/**
	 * Replaces the list reference; rows change only after notifyDataSetChanged.
	 */
	public void setReplies(ArrayList<ReplyInfo> replies) {
		this.replies = replies;
	}

	/**
	 * Removes the first element equal to the given reply; with no list it does nothing, and the
	 * list is not redrawn here.
	 */
	public void removeReply(ReplyInfo reply) {
		if (replies != null) {
			replies.remove(reply);
		}
	}

	/**
	 * The post decides delete visibility; a null post hides every delete button from the next bind
	 * on.
	 */
	public void setShareInfo(ShareInfo shareInfo) {
		this.shareInfo = shareInfo;
	}

}
