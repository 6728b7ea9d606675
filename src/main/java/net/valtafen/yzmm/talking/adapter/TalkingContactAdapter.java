/*
 * Backs a contact list in which each row shows the name and head image, plus a call view that
 * appears only when Validator accepts the contact's mobile number. A tap on that call view goes to
 * the single CallClickListener, which reads the contact stored as the view's tag and dials through
 * the hosting BaseActivity. Rows are recycled through a holder kept in each view's tag.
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
import net.valtafen.yzmm.bean.vo.TalkingContactBean;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.Validator;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class TalkingContactAdapter extends BaseAdapter   implements View.OnClickListener{
	private ArrayList<TalkingContactBean> contacts;

	LayoutInflater inflater;
	Context context;

	private BitmapUtils bitmapUtils;// xutils图片加载

	/**
	 * One listener instance serves every row and tells rows apart by the contact that bindItem
	 * sets as the call view's tag.
	 */
	private View.OnClickListener callListener = new CallClickListener(this);

	public TalkingContactAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		bitmapUtils = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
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

	public TalkingContactHolder createViewHolder(View convertView) {
		TalkingContactHolder holder = new TalkingContactHolder();
		convertView.setTag(holder);
		holder.headImg = (ImageView) convertView.findViewById(R.id.imageViewHeadImg);
		holder.userName = (TextView) convertView.findViewById(R.id.textViewUserName);
		holder.callView = (View) convertView.findViewById(R.id.viewCallPhone);

		return holder;
	}

	public void bindItem(int position, TalkingContactHolder holder) {
		TalkingContactBean contactInfo = contacts.get(position);

		holder.userName.setText(contactInfo.getUserName());
		loadHeadImage(contactInfo, holder);

		holder.bean = contactInfo;

		// The empty-number and invalid-number branches both hide the call view, because a recycled
		// row may still show it from an earlier contact.
		if (!StringUtils.isEmpty(contactInfo.getMobile())) {
			if (Validator.isPhoneNumber(contactInfo.getMobile())) {
				holder.callView.setVisibility(View.VISIBLE);
				// The tag and listener are reset on each bind, so a recycled row dials its current
				// contact and not the one it showed before.
				holder.callView.setTag(contactInfo);
				holder.callView.setOnClickListener(callListener);
			} else {

				holder.callView.setVisibility(View.GONE);
			}

		} else {
			holder.callView.setVisibility(View.GONE);

		}
	}

	public void loadHeadImage(TalkingContactBean contactInfo, TalkingContactHolder holder) {

		((BaseActivity) context).bindClick(holder.headImg, null, contactInfo.getUserId());

		// An empty URL shows the default icon directly, with no image load.
		if (StringUtils.isEmpty(contactInfo.getHeadImg())) {
			holder.headImg.setImageResource(R.drawable.yzmm_login_icon_default_user);
		} else {
			bitmapUtils.display(holder.headImg, contactInfo.getHeadImg());
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TalkingContactHolder holder;
		if (convertView != null) {
			holder = (TalkingContactHolder) convertView.getTag();

		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_talking_contact, null);
			holder = createViewHolder(convertView);
		}
		bindItem(position, holder);
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
	
		
	}

	public static class TalkingContactHolder {
		private ImageView headImg;
		private TextView userName;
		private View callView;
		private TalkingContactBean bean;
	}

	/**
	 * @return 通讯录成员
	 */
	public ArrayList<TalkingContactBean> getContacts() {
		// An empty list is created and kept on first access, so the returned list is never null
		// and additions to it count in getCount.
		if (contacts == null) {
			contacts = new ArrayList<TalkingContactBean>();
		}
		return contacts;
	}

	public void setContacts(ArrayList<TalkingContactBean> contacts) {
		this.contacts = contacts;
	}
}
