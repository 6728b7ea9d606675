/*
 * Shows a list of message groups, one row each with user name, avatar, latest message text and the
 * relative time of the last update. getView reuses or inflates a row, and bindData fills it and
 * keeps the group in the holder. A row tap sends that group to the hosting activity, which must be
 * a BaseActivity, under ACTION_MESSAGE_GROUP_CLICK. The list is either set whole or obtained
 * through getMessageGroups, which creates it on first use.
 */
package net.valtafen.yzmm.adapter;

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
import net.valtafen.yzmm.bean.vo.MessageGroup;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class MessageGroupAdapter extends BaseAdapter implements View.OnClickListener {
	private ArrayList<MessageGroup> messageGroups;
	LayoutInflater inflater;
	private Context context;
	/**
	 * Takes the shared counter's current value and advances it, so it differs from other codes
	 * drawn the same way.
	 */
	public static final int ACTION_MESSAGE_GROUP_CLICK = BaseActivity.defaultValue++;
	private BitmapUtils imageLoader;

	public MessageGroupAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		imageLoader = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		imageLoader.configDefaultLoadingImage(R.drawable.yzmm_default);
		imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_default);
	}

	@Override
	public int getCount() {

		return messageGroups == null ? 0 : messageGroups.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Holds the row's child views and the bound group, which onClick reads back.
	 */
	public static class MessageGroupViewHolder {
		private TextView userNameText;
		private ImageView headImg;
		private TextView messageText;
		private TextView postTimeText;
		private MessageGroup group;
	}

	public MessageGroupViewHolder createViewHolder(View layout) {
		MessageGroupViewHolder holder = new MessageGroupViewHolder();
		// The tag is set before the lookups so getView can find the holder again on recycled rows.
		layout.setTag(holder);
		holder.userNameText = (TextView) layout.findViewById(R.id.textViewUserName);
		holder.headImg = (ImageView) layout.findViewById(R.id.imageViewHeadImg);
		holder.messageText = (TextView) layout.findViewById(R.id.textViewMessage);
		holder.postTimeText = (TextView) layout.findViewById(R.id.textViewPostTime);
		return holder;
	}

	public void bindData(int position, MessageGroupViewHolder holder) {
		MessageGroup group = messageGroups.get(position);
		holder.userNameText.setText(group.getUserName());
		// The time shown comes from the group's last update time, not from a post time.
		holder.postTimeText.setText(YzmmAppUtils.formatRelativeTime(group.getLastUpdateTime()));
		holder.group = group;
		holder.messageText.setText(group.getMessage());
		bindHeadImg(group, holder);
	}

	public void bindHeadImg(MessageGroup group, MessageGroupViewHolder holder) {
		// A blank avatar URL shows the default user icon; otherwise the loader fetches the image,
		// with the default drawable as placeholder.
		if (StringUtils.isBlank(group.getHeadImg())) {
			holder.headImg.setImageResource(R.drawable.yzmm_login_icon_default_user);
		} else {
			imageLoader.display(holder.headImg, group.getHeadImg());
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = null;
		MessageGroupViewHolder holder = null;
		// Recycled rows bring their holder in the tag; new rows are inflated, passed to
		// setupViewGroup and given a holder.
		if (convertView != null) {
			layout = convertView;
			holder = (MessageGroupViewHolder) convertView.getTag();
		} else {
			layout = inflater.inflate(R.layout.yzmm_item_message_group, null);

			YzmmAppUtils.setupViewGroup((ViewGroup) layout, context);
			holder = createViewHolder(layout);
		}
		bindData(position, holder);
		layout.setOnClickListener(this);
		return layout;
	}

	@Override
	public void onClick(View v) {
		// The row's tag is its holder, so the group sent is the one bound at the last getView for
		// this row.
		MessageGroupViewHolder homeWorkingViewHolder = (MessageGroupViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(ACTION_MESSAGE_GROUP_CLICK, homeWorkingViewHolder.group);
	}

	/**
	 * Never returns null: a missing list is replaced by a new empty one that the adapter keeps, so
	 * groups a caller adds appear after notifyDataSetChanged.
	 */
	public ArrayList<MessageGroup> getMessageGroups() {
		if (messageGroups == null) {
			messageGroups = new ArrayList<MessageGroup>();
		}
		return messageGroups;
	}

	/**
	 * Swaps the list reference only; with a null list getCount returns 0.
	 */
	public void setMessageGroups(ArrayList<MessageGroup> messageGroups) {
		this.messageGroups = messageGroups;
	}

}
