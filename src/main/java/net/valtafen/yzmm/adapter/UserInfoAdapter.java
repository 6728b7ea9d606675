/*
 * Lists users with their name and head image; tapping a row sends its UserInfo to the hosting
 * BaseActivity under this adapter's action code. getView recycles rows, with a UserHolder as each
 * row's tag shared by bindView and onClick. setUsers copies the given list into a new one and
 * drops any user whose id repeats an earlier one. containsUser does that check against the list
 * built so far.
 */
package net.valtafen.yzmm.adapter;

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

public class UserInfoAdapter extends BaseAdapter implements OnClickListener {

	LayoutInflater inflater;

	private Context context;

	private ArrayList<UserInfo> users;

	public final static int actionCode = BaseActivity.defaultValue++;

	private BitmapUtils imageLoader;

	
	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public static class UserHolder {
		private TextView nameView;
		private ImageView headView;
		private UserInfo user;
	}

	public UserHolder createHolder(View convertView) {
		UserHolder holder = new UserHolder();
		convertView.setTag(holder);
		holder.nameView = (TextView) convertView.findViewById(R.id.textViewInfo);
		holder.headView = (ImageView) convertView.findViewById(R.id.imageViewHeadImg);
		return holder;
	}

	public void bindView(int position, UserHolder holder) {
		UserInfo user = users.get(position);
		holder.nameView.setText(user.getUserName());
		// An empty path shows the default icon directly. Otherwise the loader fetches the image,
		// showing the default icon while loading and on failure, as set in the constructor.
		if(StringUtils.isEmpty(user.getHeadImg())){
			holder.headView.setImageResource(R.drawable.yzmm_login_icon_default_user);
		}else{
			imageLoader.display(holder.headView, user.getHeadImg());
		}
		holder.user = user;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserHolder holder;
		if (convertView != null) {
			holder = (UserHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_userinfo, null);
			holder = createHolder(convertView);
		}
		bindView(position, holder);
		convertView.setOnClickListener(this);
		return convertView;
	}

	public UserInfoAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		imageLoader = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		imageLoader.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
	}

	@Override
	public void onClick(View v) {
		UserHolder holder = (UserHolder) v.getTag();
		((BaseActivity) context).sendMessage(actionCode, holder.user);
	}

	public void setUsers(ArrayList<UserInfo> users) {
		if(users==null){
			this.users=null;
		}else{
			// Because the list is new, duplicates are checked only within the given input, not
			// against users set earlier. The caller's list is left as it is.
			this.users = new ArrayList<UserInfo>();
			for(UserInfo user:users){
				if(!containsUser(user)){
					this.users.add(user);
				}
			}
		}
	}
	
	public boolean containsUser(UserInfo user){
		if(users!=null){
			for(UserInfo u:users){
				// Example: ids "7", "7" and null keep the first "7" and the null-id user. A null
				// id never equals a stored one, and stored users with null ids are skipped in the
				// comparison.
				if(u.getUserId()!=null && u.getUserId().equals(user.getUserId())){
					return true;
				}
			}
		}
		return false;
	}
}
