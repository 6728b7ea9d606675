/*
 * Backs a timeline list of LifeTrace entries, one per row. getView builds a LifeTraceItemHolder
 * once per new row view and stores it as the view's tag. On every call it points the holder at the
 * current trace and has it bind the row with two loaders, one for avatars and one for pictures.
 * Taps and long presses read the holder back from the tag and send ACTION_OPEN_TRACE or
 * ACTION_LONG_PRESS with its trace to the hosting BaseActivity. setTraces replaces the data and
 * addTraces appends to it.
 */
package net.valtafen.yzmm.childlife;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.LifeTrace;
import net.valtafen.yzmm.util.RequestIds;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.CircularImage;

/**
 * 日志数据Adapter
 */
public class LifeTraceAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener, RequestIds{
	/**
	 * 打开日志
	 */
	public static final int ACTION_OPEN_TRACE = BaseActivity.defaultValue++;
	
	/**
	 * Like the other action ids, this one takes and advances the shared BaseActivity.defaultValue
	 * counter, so its number depends on the order in which classes are initialized.
	 */
	public static final int ACTION_ALT_1 = BaseActivity.defaultValue++;
	
	public static final int ACTION_ALT_2 = BaseActivity.defaultValue++;
	
	public static final int ACTION_ALT_3 = BaseActivity.defaultValue++;
	
	/**
	 * 长按动作
	 */
	public static final int ACTION_LONG_PRESS = BaseActivity.defaultValue++;
	
	private ArrayList<LifeTrace> traces;
	
	private LayoutInflater inflater;
	private Context context;
	private BitmapUtils imageLoader;
	private BitmapUtils avatarLoader;
	private long lastId ;


	public long getLastId() {
		return lastId;
	}
	public LifeTraceAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.imageLoader = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		// Pictures show a light grey placeholder while loading, and no failure image is configured
		// for them.
		imageLoader.configDefaultLoadingImage(new ColorDrawable(0xffeeeeee));
		// Each loader gets a single thread, so each loader downloads its images one at a time.
		imageLoader.configThreadPoolSize(1);
		
		this.avatarLoader = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		avatarLoader.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		avatarLoader.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
		avatarLoader.configThreadPoolSize(1);
	}
	@Override
	public int getCount() {
		return traces == null ? 0 : traces.size();
	}
	@Override
	public Object getItem(int position) {
		// Needs traces to be set and position below getCount(), otherwise this throws.
		return traces.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LifeTraceItemHolder holder = null;
		if (convertView != null ) {
			holder = (LifeTraceItemHolder) convertView.getTag();
		}else{
			convertView = inflater.inflate(R.layout.yzmm_item_childlife_by_time , null);
			YzmmAppUtils.setupViewGroup((ViewGroup) convertView, context);
			// The holder is created with the first trace it shows, and the next line sets the
			// trace again on every call so recycled rows follow their new position.
			holder = createHolder(convertView, traces.get(position), position);
		}
		holder.setTrace(traces.get(position));
		// Position is passed so the holder can hide the top timeline connector on the first row.
		holder.bind(position, avatarLoader, imageLoader);
		// Listeners are reattached on every bind, and both handlers find the holder through the
		// view's tag.
		convertView.setOnClickListener(this);
		
		convertView.setLongClickable(true);
		convertView.setOnLongClickListener(this);
		return convertView;
	}
	
	private LifeTraceItemHolder createHolder(View convertView , LifeTrace trace, int position){
		LifeTraceItemHolder holder = new LifeTraceItemHolder(trace, context);
		holder.setTopIcon((View) convertView.findViewById(R.id.viewTimeTopIcon));
		holder.setBottomIcon((View) convertView.findViewById(R.id.viewTimeBottomIcon));
		holder.setIconView((View) convertView.findViewById(R.id.viewTimeIcon));
		
		holder.setHeadImage((CircularImage) convertView.findViewById(R.id.imageViewHeadImg));
		holder.setDayView((TextView) convertView.findViewById(R.id.textViewDay));
		holder.setMonthView((TextView) convertView.findViewById(R.id.textViewMonth));
		holder.setUserNameView((TextView) convertView.findViewById(R.id.textViewUserName));
		holder.setPostTimeView((TextView) convertView.findViewById(R.id.textViewPostTime));
		
		holder.setTagView((TextView) convertView.findViewById(R.id.textViewTag));
		holder.setTagIconView((ImageView) convertView.findViewById(R.id.imageViewTagIcon));
		
		holder.setMessageView((TextView) convertView.findViewById(R.id.textViewMessage));
		holder.setImageLayout((LinearLayout) convertView.findViewById(R.id.layoutImage));
		// This tag is read back by onClick, onLongClick and getView's recycle branch.
		convertView.setTag(holder);
		
		return holder;
	}
	
	@Override
	public void onClick(View convertView) {
		LifeTraceItemHolder holder = (LifeTraceItemHolder) convertView.getTag();
		((BaseActivity)context).sendMessage(ACTION_OPEN_TRACE, new Object[]{holder.getTrace()});
	}
	@Override
	public boolean onLongClick(View convertView) {
		LifeTraceItemHolder holder = (LifeTraceItemHolder) convertView.getTag();
		((BaseActivity)context).sendMessage(ACTION_LONG_PRESS, new Object[]{holder.getTrace()});
		// Returning true consumes the long press, so no plain click is delivered for it as well.
		return true;
	}

	public ArrayList<LifeTrace> getTraces() {
		// Creates the list lazily so callers can add to the returned list directly; the adapter
		// keeps that same instance.
		if (traces == null) {
			traces = new ArrayList<LifeTrace>();
		}
		return traces;
	}

	/**
	 * 重新设定日志
	 * @param traces
	 */
	public void setTraces(ArrayList<LifeTrace> traces) {
		// Keeps the caller's list by reference, so later changes to that list reach the adapter
		// directly.
		this.traces = traces;
	}
	/**
	 * 添加更多数据
	 * @param newTraces 新添加的日志
	 */
	public void addTraces(ArrayList<LifeTrace> newTraces) {
		if (this.traces == null) {
			this.traces = new ArrayList<LifeTrace>();
		}
		// Appends after the existing traces; a null newTraces makes addAll throw.
		this.traces.addAll(newTraces);
	}

}
