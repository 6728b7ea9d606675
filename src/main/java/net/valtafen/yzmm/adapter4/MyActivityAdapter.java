/*
 * Supplies ListView rows for MyAct items, showing a title, an address, a month-day creation date
 * and a banner image. getView inflates or recycles a row whose tag holds a MyActivityViewHolder,
 * and bindMyActivity fills it. onClick reads the bound MyAct back from that tag and sends it to
 * the hosting BaseActivity under clickCode.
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
import net.valtafen.yzmm.bean.resp.QueryMyActivityListResp.MyAct;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class MyActivityAdapter extends BaseAdapter implements
		OnClickListener {
	
	/**
	 * Drawn from BaseActivity's shared counter at class load, so it differs from other codes taken
	 * the same way.
	 */
	public static final int clickCode = BaseActivity.defaultValue++;
	
	/**
	 * Null until setMyActivities is called; getCount reports 0 then.
	 */
	private ArrayList<MyAct> myActivities;
	private LayoutInflater inflater;
	private Context context;
	private BitmapUtils bitmapUtils;
	
	
	@Override
	public int getCount() {
		return myActivities == null ? 0 : myActivities.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	public MyActivityViewHolder createViewHolder(View convertView) {
		MyActivityViewHolder holder = new MyActivityViewHolder();
		convertView.setTag(holder);
		holder.addressView = (TextView) convertView.findViewById(R.id.textViewAddress);
		holder.timeView = (TextView) convertView.findViewById(R.id.textViewCreateTime);
		holder.titleView = (TextView) convertView.findViewById(R.id.textViewName);
		holder.faceView = (ImageView) convertView.findViewById(R.id.imageViewFace);
		holder.contentView = convertView.findViewById(R.id.viewContent);
		return holder;
	}
	
	public void bindMyActivity(int position, MyActivityViewHolder holder) {
		MyAct act = myActivities.get(position);
		holder.titleView.setText(act.getTitle());
		holder.addressView.setText(act.getAddress());
		// createTime is passed to Date(long), so it is read as milliseconds since the epoch; only
		// the month and day are shown.
		holder.timeView.setText(DateUtils.formatDate(new Date(act.getCreateTime()), "MM-dd"));
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.faceView.getLayoutParams();
		// Screen width minus 20 dp, divided by 2.78 and truncated: a 1080 px screen with dipToPx
		// returning 60 gives 1020 / 2.78 = 366. The cast needs the image's parent to be a
		// LinearLayout.
		params.height = (int) ((StringUtils.getScreenWidth(context) - StringUtils.dipToPx(context, 20.0F)) / 2.78);
		holder.faceView.setLayoutParams(params);
		bitmapUtils.display(holder.faceView, act.getActPic());
		holder.activity = act;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyActivityViewHolder holder = null;
		// A recycled row brings its holder in the tag; only new rows are inflated and looked up.
		if (convertView != null) holder = (MyActivityViewHolder) convertView.getTag();
		else {
			convertView = inflater.inflate(R.layout.yzmm_item_my_act, null);
			holder = createViewHolder(convertView);
		}
		bindMyActivity(position, holder);
		convertView.setOnClickListener(this);
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		// The context must be a BaseActivity or the cast throws.
		MyActivityViewHolder holder = (MyActivityViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(clickCode, new Object[] {holder.activity});
	}

	public ArrayList<MyAct> getMyActivities() {
		// May return null, since the list is never created here.
		return myActivities;
	}

	public void setMyActivities(ArrayList<MyAct> myActivities) {
		this.myActivities = myActivities;
	}
	
	
	public static class MyActivityViewHolder {
		private TextView titleView;
		private TextView timeView;
		private TextView addressView;
		private ImageView faceView;
		private View contentView;
		private MyAct activity;
	}
	
	public MyActivityAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		bitmapUtils = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
	}
}
