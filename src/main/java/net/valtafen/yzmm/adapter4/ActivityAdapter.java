/*
 * Supplies ListView rows for Act items: a title, a start–end date range, a banner scaled to the
 * screen width and an end-status badge. getView inflates or recycles a row whose tag holds a
 * ViewHolder, and bindActivity fills it. onClick reads the bound Act back from that tag and posts
 * it to the hosting BaseActivity under itemClickCode.
 */
package net.valtafen.yzmm.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.QueryAllActivityListResp.Act;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class ActivityAdapter extends BaseAdapter implements
		OnClickListener {
	
	/**
	 * Drawn from BaseActivity's shared counter during class initialization, so its value depends
	 * on the order in which classes load.
	 */
	public static final int itemClickCode = BaseActivity.defaultValue++;
	
	private View.OnClickListener noopClickListener = new EmptyActivityClickListener(this);
	
	
	/**
	 * Null until it is set; getCount treats null as empty.
	 */
	private ArrayList<Act> activities;
	private LayoutInflater inflater;
	private Context context;
	private BitmapUtils bitmapUtils;
	
	public ActivityAdapter (Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		bitmapUtils = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
	}

	@Override
	public int getCount() {
		return activities == null ? 0 : activities.size();
	}

	@Override
	public Object getItem(int arg0) {

		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return 0;
	}
	
	public ViewHolder createViewHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		convertView.setTag(holder);
		holder.timeView = (TextView) convertView.findViewById(R.id.textViewCreateTime);
		holder.titleView = (TextView) convertView.findViewById(R.id.textViewName);
		holder.faceView = (ImageView) convertView.findViewById(R.id.imageViewFace);
		holder.faceLayout = convertView.findViewById(R.id.layoutFace);
		holder.endStatusView = convertView.findViewById(R.id.layoutEndStatus);
		holder.contentView = convertView.findViewById(R.id.viewContent);
		
		return holder;
	}
	
	public void bindActivity(int position, ViewHolder holder) {
		Act act = activities.get(position);
		holder.titleView.setText(act.getTitle());
		holder.timeView.setText(DateUtils.formatDate(new Date(act.getStartDay()), "yyyy年MM月dd日") + "-" + DateUtils.formatDate(new Date(act.getEndDay()), "yyyy年MM月dd日"));
		// The cast requires the face container's parent to be a LinearLayout. Height is screen
		// width / 2.78, truncated: 1080 px gives 388.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.faceLayout.getLayoutParams();
		params.height = (int) (StringUtils.getScreenWidth(context) / 2.78);
		holder.faceLayout.setLayoutParams(params);
		bitmapUtils.display(holder.faceView, act.getActPic());
		holder.activity = act;
		// Status 1 shows the end-status layout; any other value sets GONE, so a recycled row drops
		// the badge.
		if (1 == act.getStatus())
			holder.endStatusView.setVisibility(View.VISIBLE);
		else holder.endStatusView.setVisibility(View.GONE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_act, null);
			holder = createViewHolder(convertView);
		}
		bindActivity(position, holder);
		
		convertView.setOnClickListener(this);
		
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Relies on createViewHolder having tagged the row; the context must be a BaseActivity or
		// the cast throws.
		ViewHolder holder = (ViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(itemClickCode, new Object[] {holder.activity});
	}
	
	/**
	 * Removes only the first matching Act and returns at once, so the for-each iterator never
	 * advances after the list changes.
	 */
	public void removeActivity(final long activityId) {
		
		if (getCount() == 0) return;
		for (Act act : activities) {
			if (act.getActId() == activityId) {
				activities.remove(act);
				return;
			}
		}
	}


	/**
	 * Creates the list lazily so callers can fill the same instance the adapter reads.
	 */
	public ArrayList<Act> getActivities() {
		if (activities == null) activities = new ArrayList<Act>();
		return activities;
	}


	/**
	 * Stores the caller's list, not a copy.
	 */
	public void setActivities(ArrayList<Act> activities) {
		this.activities = activities;
	}


	public static class ViewHolder {
		private View contentView;
		private TextView titleView;
		private View endStatusView;
		private TextView timeView;
		private ImageView faceView;
		private View faceLayout;
		private Act activity;
	}
	


}
