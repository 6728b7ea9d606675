/*
 * Feeds a list view with one row per contact, showing the user name and head image. getView
 * inflates a row only when no recycled view is passed in, createViewHolder caches the row's child
 * views in the row's tag, and bindItem fills them from the contact at that position. setContacts
 * stores the caller's list reference itself, and nothing here calls notifyDataSetChanged.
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
import net.valtafen.yzmm.bean.vo.TalkingContactBean;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class MutilSenderUserInfoAdapter extends BaseAdapter {

	private ArrayList<TalkingContactBean> contacts;
	private BitmapUtils bitmapUtils;// xutils图片加载
	LayoutInflater inflater;
	private Context context;

	public MutilSenderUserInfoAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
		// Images are cached under YzmmAppUtils.imageCacheDir, and the default user icon serves as
		// both the loading and the failed placeholder.
		bitmapUtils = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
	}

	@Override
	public int getCount() {
		// The list has no rows until setContacts supplies a non-null list.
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

	public MutilSenderHolder createViewHolder(View convertView) {
		MutilSenderHolder holder = new MutilSenderHolder();
		// Storing the holder as the tag lets getView reuse it when the list hands back a recycled
		// row.
		convertView.setTag(holder);
		holder.headImg = (ImageView) convertView.findViewById(R.id.imageViewHeadImg);
		holder.userNameView = (TextView) convertView.findViewById(R.id.textViewUserName);
		return holder;
	}

	public void bindItem(int position, MutilSenderHolder holder) {
		TalkingContactBean contactInfo = contacts.get(position);
		holder.userNameView.setText(contactInfo.getUserName());
		loadHeadImage(contactInfo, holder);
		// The public bean field keeps the bound contact reachable from the row's tag.
		holder.bean = contactInfo;
	}

	public void loadHeadImage(TalkingContactBean contactInfo, MutilSenderHolder holder) {
		// An empty URL sets the default icon at once without starting a load, and that also
		// replaces any picture left on a recycled row.
		if (StringUtils.isEmpty(contactInfo.getHeadImg())) {
			holder.headImg.setImageResource(R.drawable.yzmm_login_icon_default_user);
		} else {
			bitmapUtils.display(holder.headImg, contactInfo.getHeadImg());
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MutilSenderHolder holder;
		if (convertView != null) {
			holder = (MutilSenderHolder) convertView.getTag();

		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_mutil_sender_userinfo, null);
			holder = createViewHolder(convertView);
		}
		bindItem(position, holder);
		return convertView;
	}

	public static class MutilSenderHolder {
		public TalkingContactBean bean;
		private ImageView headImg;
		private TextView userNameView;
	}

	public void setContacts(ArrayList<TalkingContactBean> contacts) {
		this.contacts = contacts;
	}

}
