/*
 * Feeds a list with one row per class of the home-contact report. Each row shows the class name,
 * the latest issue number with a suffix, when that issue was created, and a feedback percentage.
 * getView inflates each row once and caches its text views in a ViewHolder kept as the tag. It
 * rebinds the holder for each position. A click reads the holder back and forwards its ClassInfo
 * to the hosting BaseActivity under clickRequestCode.
 */
package net.valtafen.yzmm.count.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.CountSchoolHomeContactResp.ClassInfo;
import net.valtafen.yzmm.util.DateUtils;

/**
 * 报表的班级选择接口
 */
public class HomeContactAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Takes the shared BaseActivity counter's current value at class initialization and increments
	 * it, so the code depends on the order in which classes load.
	 */
	public static final int clickRequestCode = BaseActivity.defaultValue++;
	 LayoutInflater inflater;
	 private Context context;
	 private List<ClassInfo> classInfos;
	 
	 public HomeContactAdapter(Context context){
		 inflater = LayoutInflater.from(context);
		 this.context = context;
	 }
	
	 
	@Override
	public int getCount() {
		// A null list yields zero rows, so the adapter can be attached before data arrives.
		return classInfos == null ? 0 : classInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	 public ViewHolder createViewHolder(View convertView) {
		  ViewHolder holder = new ViewHolder();
		  convertView.setTag(holder);
		  holder.classNameView = ((TextView) convertView.findViewById(R.id.textViewClassName));
		  holder.lastIndexNumView = ((TextView) convertView.findViewById(R.id.textViewLastIndexNum));
		  holder.lastCreateTimeView = ((TextView) convertView.findViewById(R.id.textViewLastCreateTime));
		  holder.percentFeedbackView = ((TextView) convertView.findViewById(R.id.textViewPercentFeedback));
		  return holder;
	 }

	 public void bindViewHolder(int position, ViewHolder holderT) {
		  ClassInfo info = classInfos.get(position);
		  holderT.classNameView.setText(info.getClassName());
		  // The issue number is shown with a fixed suffix appended, so 12 becomes 12 followed by
		  // that suffix.
		  holderT.lastIndexNumView.setText(info.getLastIndexNum() +"期");
		  // A positive value is read as milliseconds since the epoch, as java.util.Date expects,
		  // and formatted to minute precision. A value of zero or below shows fixed placeholder
		  // text instead, so an unset time never prints as the epoch.
		  holderT.lastCreateTimeView.setText(info.getLastCreateTime() > 0 ? DateUtils.formatDate(new Date(info.getLastCreateTime()), "yyyy-MM-dd HH:mm") : "暂无");
		  // The percentage is shown as received, with a % sign added; nothing is computed here.
		  holderT.percentFeedbackView.setText(info.getPercentFeedback() +"%");
		  // Overwritten on each bind so that a click on a recycled row reports the item it now
		  // shows.
		  holderT.classInfo = info;
	 }
	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder holderT;
		  if (convertView != null) {
			   holderT = (ViewHolder) convertView.getTag();
		  } else {
			  convertView = inflater.inflate(R.layout.yzmm_item_count_schoolhomecontact, null);
			  holderT = createViewHolder(convertView);
		  }
		  bindViewHolder(position, holderT);
		  convertView.setOnClickListener(this);
		  return convertView;
	}
	
	public static class ViewHolder{
		private TextView classNameView;
		private TextView lastIndexNumView;
		private TextView lastCreateTimeView;
		private TextView percentFeedbackView;
		private ClassInfo classInfo;
	}


	@Override
	public void onClick(View v) {
		// The constructor's context must be a BaseActivity for the cast below; the message wraps
		// the ClassInfo in a one-element array.
		ViewHolder holder = (ViewHolder)v.getTag();
    	((BaseActivity)context).sendMessage(clickRequestCode, new Object[]{holder.classInfo});
	}


	public void setClassInfos(List<ClassInfo> classInfos) {
		this.classInfos = classInfos;
	}
	
}
