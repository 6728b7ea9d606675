/*
 * Backs the recent-conversations list: each row shows an unread badge, the name, the relative time
 * and text of the last message, and the head image. The adapter is each row's click and long-click
 * listener, and it forwards both to the hosting BaseActivity through sendMessage with
 * MSG_CLICK_EVENT or MSG_LONG_CLICK_EVENT and the row's contact. Rows are recycled through a
 * holder kept in each view's tag. The contact list is shared by reference with callers, and
 * removeContact and clearContacts never call notifyDataSetChanged.
 */
package net.valtafen.yzmm.talking.adapter;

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
import net.valtafen.yzmm.bean.vo.TalkLastContactInfoBean;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class TalkLastContactAdapter extends BaseAdapter implements View.OnClickListener,View.OnLongClickListener {

	/**
	 * Each constant takes the next value of BaseActivity's shared counter when this class loads,
	 * so the two ids are consecutive, with the click id first.
	 */
	public static final int MSG_CLICK_EVENT = BaseActivity.defaultValue++;// 单击事件消息号
	public static final int MSG_LONG_CLICK_EVENT = BaseActivity.defaultValue++;// 长按事件消息号

	private BitmapUtils bitmapUtils;// xutils图片加载
	private ArrayList<TalkLastContactInfoBean> contacts;

	LayoutInflater inflater;
	private Context context;
	
	public int getTotalNewMsgCount() {
		// Adds up the unread counts of all contacts and gives zero when no list is set; unlike the
		// row badge, the total is not capped at 99.
		int result = 0;
		if (contacts != null) {
			for (TalkLastContactInfoBean contact : contacts) {
				result += contact.getNewMsgNum();
			}
		}
		return result;
	}

	public TalkLastContactAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		this.context=context;
		bitmapUtils = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
	}

	/**
	 * 删除联系人
	 * 
	 * @param userId
	 *            联系人userId
	 */
	public void removeContact(String userId) {
		// A null userId or an empty list does nothing, and only the first contact with a matching
		// userId is removed.
		if (getCount() == 0 || userId == null)
			return;
		for (int i = 0; i < getCount(); i++) {
			if (getContacts().get(i).getUserId().equals(userId)) {
				getContacts().remove(i);
				// Stopping after one removal keeps the loop from skipping the element that shifts
				// down into index i.
				break;
			}
		}
	}

	@Override
	public int getCount() {
		return (contacts == null) ? 0 : contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public TalkLastContactHolder createViewHolder(View convertView) {
		TalkLastContactHolder holder = new TalkLastContactHolder();
		convertView.setTag(holder);
		holder.newMsgCountView = (TextView) convertView.findViewById(R.id.textViewNewMsgCount);
		holder.headImg = (ImageView) convertView.findViewById(R.id.imageViewHeadImg);
		holder.userNameView = (TextView) convertView.findViewById(R.id.textViewUserName);
		holder.postTimeView = (TextView) convertView.findViewById(R.id.textViewPostTime);
		holder.messageView = (TextView) convertView.findViewById(R.id.textViewMessage);
		// Listeners are attached only once, when the row is inflated; the handlers then find the
		// current contact through the holder tag.
		convertView.setOnClickListener(this);
		convertView.setLongClickable(true);
		convertView.setOnLongClickListener(this);

		return holder;
	}

	public void bindItem(int position, TalkLastContactHolder holder) {
		TalkLastContactInfoBean contactInfo = contacts.get(position);
		holder.contact = contactInfo;
		// The badge is hidden for a count of zero or less, shows the exact number from 1 to 99,
		// and shows 99 for anything larger, so 150 appears as 99.
		if (contactInfo.getNewMsgNum() <= 0)
			holder.newMsgCountView.setVisibility(View.GONE);
		else if(contactInfo.getNewMsgNum() <= 99){
			
			holder.newMsgCountView.setText(contactInfo.getNewMsgNum()+"");
			holder.newMsgCountView.setVisibility(View.VISIBLE);
		}else{
			holder.newMsgCountView.setVisibility(View.VISIBLE);
			holder.newMsgCountView.setText(99+"");
		}

		holder.userNameView.setText(contactInfo.getUserName());
		holder.postTimeView.setText(YzmmAppUtils.formatRelativeTime(contactInfo.getTime()));
		holder.messageView.setText(contactInfo.getMsg());
		loadHeadImage(contactInfo, holder);
	}

	public void loadHeadImage(TalkLastContactInfoBean contactInfo, TalkLastContactHolder holder) {

		((BaseActivity) context).bindClick(holder.headImg, null, contactInfo.getUserId());

		if (StringUtils.isEmpty(contactInfo.getHeadImg())) {
			holder.headImg.setImageResource(R.drawable.yzmm_login_icon_default_user);
		} else {
			bitmapUtils.display(holder.headImg, contactInfo.getHeadImg());
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TalkLastContactHolder holder;
		if (convertView != null) {
			holder = (TalkLastContactHolder) convertView.getTag();

		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_talking_message_group, null);
			holder = createViewHolder(convertView);
		}
		bindItem(position, holder);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag is the holder set in createViewHolder, and its contact was set by the most
		// recent bindItem for this row.
		TalkLastContactHolder holder = (TalkLastContactHolder) v.getTag();
		((BaseActivity) context).sendMessage(MSG_CLICK_EVENT, new Object[] { holder.contact });
	}
	
	@Override
	public boolean onLongClick(View v) {
		TalkLastContactHolder holder = (TalkLastContactHolder) v.getTag();
		((BaseActivity) context).sendMessage(MSG_LONG_CLICK_EVENT, new Object[] { holder.contact });
		// Returning true consumes the long press, so the row does not also get a plain click.
		return true;
	}

	public static class TalkLastContactHolder {
		private TextView newMsgCountView;
		private ImageView headImg;
		private TextView userNameView;
		private TextView postTimeView;
		private TextView messageView;
		private TalkLastContactInfoBean contact;

	}

	/**
	 * @return 最近联系人
	 */
	public ArrayList<TalkLastContactInfoBean> getContacts() {
		// An empty list is created and kept on first access, so the returned list is never null
		// and additions to it count in getCount.
		if (contacts == null) {
			contacts = new ArrayList<TalkLastContactInfoBean>();
		}
		return contacts;
	}
	public void setContacts(ArrayList<TalkLastContactInfoBean> contacts) {
		this.contacts = contacts;
	}

	/** 清空列表 */
	public void clearContacts() {
		// The shared list is emptied in place, so any other holder of the same reference sees it
		// cleared.
		if (contacts != null) {
			contacts.clear();
		}
	}

}
