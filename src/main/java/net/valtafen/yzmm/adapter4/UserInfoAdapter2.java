/*
 * Shows a list of users, each row with name, class name, head image and call and SMS buttons.
 * getView reuses or inflates a row, createViewHolder caches its views in a holder stored as the
 * row's tag, and bindUser fills it and records the user. Taps on the row and its two buttons send
 * ITEM_CLICK, CALL_CLICK or SMS_CLICK with that user to the hosting activity, so the context must
 * be a BaseActivity. setUsers replaces the list while dropping later entries whose id repeats an
 * earlier one; addUsers appends as given.
 */
package net.valtafen.yzmm.adapter4;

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
import net.valtafen.yzmm.bean.vo.UserInfo;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * Each code takes the shared counter's current value and advances it, keeping these codes apart
 * from others drawn from the same counter.
 */
public class UserInfoAdapter2 extends BaseAdapter implements
		View.OnClickListener {

	// 1. 点击项目
	public final static int ITEM_CLICK = BaseActivity.defaultValue++;
	// 2. 电话
	public final static int CALL_CLICK = BaseActivity.defaultValue++;
	// 3. 短信
	public final static int SMS_CLICK = BaseActivity.defaultValue++;

	/**
	 * Caches a row's views and the user last bound, read by the click handlers through view tags.
	 */
	public static class UserInfoViewHolder {
		private View callButton;
		private View smsButton;
		private TextView classNameView;
		private TextView infoView;
		private ImageView headImageView;

		UserInfo user;
	}

	Context context;
	private ArrayList<UserInfo> users;
	private BitmapUtils imageLoader;
	LayoutInflater inflater;

	/**
	 * One shared instance each for all rows' call and SMS buttons, since each button carries its
	 * row's holder as its tag.
	 */
	public View.OnClickListener callClickListener = new CallClickListener(this);

	public View.OnClickListener smsClickListener = new SmsClickListener(this);

	/**
	 * The single head image loader shows the default user icon while loading and when loading
	 * fails.
	 */
	public UserInfoAdapter2(Context context) {
		this.inflater = LayoutInflater.from(context);

		this.context = context;
		imageLoader = new BitmapUtils(context,
				YzmmAppUtils.imageCacheDir);
		imageLoader
				.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		imageLoader
				.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
	}

	/**
	 * A null list counts as empty.
	 */
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The holder is stored as the row's tag so getView can reuse it and onClick can read the user.
	 */
	public UserInfoViewHolder createViewHolder(View convertView) {
		UserInfoViewHolder holder = new UserInfoViewHolder();
		convertView.setTag(holder);
		holder.callButton = convertView.findViewById(R.id.buttonCall);
		holder.smsButton = convertView.findViewById(R.id.buttonSms);
		holder.classNameView = (TextView) convertView
				.findViewById(R.id.textViewClassName);
		holder.infoView = (TextView) convertView.findViewById(R.id.textViewInfo);
		holder.headImageView = (ImageView) convertView
				.findViewById(R.id.imageViewHeadImg);
		return holder;
	}

	public void bindUser(int position, UserInfoViewHolder holder) {
		UserInfo user = this.users.get(position);

		holder.infoView.setText(user.getUserName());
		holder.classNameView.setText(user.getClassName());
		// An empty or missing head image URL shows the default icon instead of starting a load.
		if (StringUtils.isEmpty(user.getHeadImg())) {
			holder.headImageView
					.setImageResource(R.drawable.yzmm_login_icon_default_user);
		} else {
			imageLoader.display(holder.headImageView, user.getHeadImg());
		}
		// Kept on the holder so taps on this recycled row report the user now shown.
		holder.user = user;
	}

	/**
	 * A recycled row already has its holder as tag; a new one is inflated and gets a fresh holder.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		UserInfoViewHolder holder = null;
		if (convertView != null) {
			holder = (UserInfoViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(
					R.layout.yzmm_item_userinfo_include_phone, null);
			holder = this.createViewHolder(convertView);
		}

		this.bindUser(position, holder);

		// Button tags are reset on every bind so the call and SMS listeners find this row's
		// holder.
		holder.callButton.setTag(holder);
		holder.smsButton.setTag(holder);

		holder.callButton.setOnClickListener(callClickListener);
		holder.smsButton.setOnClickListener(smsClickListener);

		convertView.setOnClickListener(this);

		return convertView;
	}

	/**
	 * The row's tag is the holder, so the tap reports the user bound to it as ITEM_CLICK.
	 */
	public void onClick(View view) {
		UserInfoViewHolder holder = (UserInfoViewHolder) view.getTag();
		((BaseActivity) context).sendMessage(ITEM_CLICK,
				new Object[] { holder.user });
	}

	/**
	 * Builds a new list rather than keeping the argument, and null clears the adapter.
	 */
	public void setUsers(ArrayList<UserInfo> list) {

		if (list == null) {
			this.users = null;
		} else {
			this.users = new ArrayList<UserInfo>();
			for (UserInfo it : list) {
				// Checks against the list being built, so for ids 1, 1 and 2 only the first user
				// with id 1 and the user with id 2 are kept.
				if (!containsUser(it)) {
					this.users.add(it);
				}
			}
		}

	}

	/**
	 * True when any listed user has a non-null id equal to the given user's id; a user with a null
	 * id never matches, and the given user must not be null when the list has entries.
	 */
	public boolean containsUser(UserInfo user) {
		if (this.users != null) {
			for (UserInfo it : this.users) {
				if (it.getUserId() != null
						&& it.getUserId().equals(user.getUserId())) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Appends every entry as given, without the duplicate check setUsers applies, creating the
	 * list first if needed; null adds nothing.
	 */
	public void addUsers(ArrayList<UserInfo> list) {
		if (list != null) {
			if (users == null) {
				users = new ArrayList<UserInfo>();
			}
			this.users.addAll(list);
		}
	}

}
