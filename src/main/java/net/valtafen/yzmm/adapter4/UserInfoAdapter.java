/*
 * Supplies ListView rows for UserInfo items showing a nickname and a head image, with a default
 * picture as fallback. setUsers builds a deduplicated copy and addUsers appends. A row click sends
 * the user bound through the row's tagged UserViewHolder to the hosting BaseActivity under
 * clickCode.
 */
package net.valtafen.yzmm.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.UserInfo;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class UserInfoAdapter extends BaseAdapter implements
		OnClickListener {
	/**
	 * 包括整个用户信息条目的点击，
	 */
	public static final int clickCode = BaseActivity.defaultValue++;

	private ArrayList<UserInfo> users;
	LayoutInflater inflater;
	private Context context;
	private BitmapUtils bitmapUtils;
	
	public UserInfoAdapter (Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		bitmapUtils = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		// The same default picture is shown while loading and when loading fails.
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
	}

	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int arg0) {

		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return 0;
	}
	
	public UserViewHolder createViewHolder(View convertView) {
		UserViewHolder holder = new UserViewHolder();
		convertView.setTag(holder);
		holder.nicknameView = (TextView) convertView.findViewById(R.id.textViewInfo);
		holder.headView = (ImageView) convertView.findViewById(R.id.imageViewHeadImg);
		
		return holder;
	}
	
	public void bindUser(int position, UserViewHolder holder) {
		UserInfo user = users.get(position);
		holder.nicknameView.setText(user.getNickName());
		// An empty head image URL sets the default directly instead of starting a load, which also
		// replaces any image left in a recycled row.
		if (StringUtils.isEmpty(user.getHeadImg())) holder.headView.setImageResource(R.drawable.yzmm_login_icon_default_user);
		else bitmapUtils.display(holder.headView, user.getHeadImg());
		holder.user = user;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		UserViewHolder holder = null;
		if (convertView != null) {
			holder = (UserViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_userinfo, null);
			holder = createViewHolder(convertView);
		}
		bindUser(position, holder);
		convertView.setOnClickListener(this);
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		// The context must be a BaseActivity or the cast throws.
		UserViewHolder holder = (UserViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(clickCode, new Object[]{holder.user});
	}
	
	public void setUsers(ArrayList<UserInfo> users) {
		// Builds a new list, so later changes to the argument do not reach the adapter. Each user
		// is checked with containsUser against the list built so far: ids A, B, A yield A, B.
		if (users == null) this.users = null;
		else {
			this.users = new ArrayList<UserInfo>();
			for (UserInfo user : users) {
				if (!containsUser(user)) this.users.add(user);
			}
		}
	}
	
	public boolean containsUser(UserInfo userInfo) {
		if (users == null) return false;
		for (UserInfo user : users) {
			// Stored users with a null id never match, so users without an id are always kept.
			if (user.getUserId() == null) continue;
			if (user.getUserId().equals(userInfo.getUserId())) return true;
		}
		
		return false;
	}
	
	/**
	 * Appends every user without the containsUser check, creating the list if needed; a null
	 * argument is ignored.
	 */
	public void addUsers(ArrayList<UserInfo> users) {
		if (users == null) return;
		if (this.users == null) this.users = new ArrayList<UserInfo>();
		for (UserInfo user : users) {
			this.users.add(user);
		}
	}

	public static class UserViewHolder {
		private TextView nicknameView;
		private ImageView headView;
		private UserInfo user;
	}
}
