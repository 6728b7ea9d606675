/*
 * Shows a list of messages, one row each with author name, avatar, message text and relative post
 * time. getView reuses or inflates a row, and bindData fills it and keeps the bean in the holder.
 * A row tap sends that bean to the hosting activity, which must be a BaseActivity, under
 * ACTION_MESSAGE_CLICK. The list is either set whole or obtained through getMessages, which
 * creates it on first use.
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
import net.valtafen.yzmm.bean.vo.MessageBean;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class MessageAdapter extends BaseAdapter implements View.OnClickListener {
	private ArrayList<MessageBean> messages;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Takes the shared counter's current value and advances it, so it differs from other codes
	 * drawn the same way.
	 */
	public static final int ACTION_MESSAGE_CLICK = BaseActivity.defaultValue++;
	private BitmapUtils imageLoader;

	public MessageAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		imageLoader = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		imageLoader.configDefaultLoadingImage(R.drawable.yzmm_default);
		imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_default);
	}

	@Override
	public int getCount() {

		return messages == null ? 0 : messages.size();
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
	 * Holds the row's child views and the bound message, which onClick reads back.
	 */
	public static class MessageViewHolder {
		private TextView userNameText;
		private ImageView headImg;
		private TextView messageText;
		private TextView postTimeText;
		private MessageBean message;
	}

	public MessageViewHolder createViewHolder(View layout) {
		MessageViewHolder holder = new MessageViewHolder();
		// The tag is set before the lookups so getView can find the holder again on recycled rows.
		layout.setTag(holder);
		holder.userNameText = (TextView) layout.findViewById(R.id.textViewUserName);
		holder.headImg = (ImageView) layout.findViewById(R.id.imageViewHeadImg);
		holder.messageText = (TextView) layout.findViewById(R.id.textViewMessage);
		holder.postTimeText = (TextView) layout.findViewById(R.id.textViewPostTime);
		return holder;
	}

	public void bindData(int position, MessageViewHolder holder) {
		MessageBean bean = messages.get(position);
		holder.userNameText.setText(bean.getUserName());
		holder.postTimeText.setText(YzmmAppUtils.formatRelativeTime(bean.getPostTime()));
		holder.message = bean;
		holder.messageText.setText(bean.getMessage());
		bindHeadImg(bean, holder);
	}

	public void bindHeadImg(MessageBean bean, MessageViewHolder holder) {
		// A blank avatar URL shows the default user icon; otherwise the loader fetches the image,
		// with the default drawable as placeholder.
		if (StringUtils.isBlank(bean.getHeadImg())) {
			holder.headImg.setImageResource(R.drawable.yzmm_login_icon_default_user);
		} else {
			imageLoader.display(holder.headImg, bean.getHeadImg());
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = null;
		MessageViewHolder holder = null;
		// Recycled rows bring their holder in the tag; new rows are inflated, passed to
		// setupViewGroup and given a holder.
		if (convertView != null) {
			layout = convertView;
			holder = (MessageViewHolder) convertView.getTag();
		} else {
			layout = inflater.inflate(R.layout.yzmm_item_ztyz_message, null);

			YzmmAppUtils.setupViewGroup((ViewGroup) layout, context);
			holder = createViewHolder(layout);
		}
		bindData(position, holder);
		layout.setOnClickListener(this);
		return layout;
	}

	@Override
	public void onClick(View v) {
		// The row's tag is its holder, so the message sent is the one bound at the last getView
		// for this row.
		MessageViewHolder homeWorkingViewHolder = (MessageViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(ACTION_MESSAGE_CLICK, homeWorkingViewHolder.message);
	}

	/**
	 * Never returns null: a missing list is replaced by a new empty one that the adapter keeps, so
	 * items a caller adds appear after notifyDataSetChanged.
	 */
	public ArrayList<MessageBean> getMessages() {
		if (messages == null) {
			messages = new ArrayList<MessageBean>();
		}
		return messages;
	}

	/**
	 * Swaps the list reference only; with a null list getCount returns 0.
	 */
	public void setMessages(ArrayList<MessageBean> messages) {
		this.messages = messages;
	}

}
