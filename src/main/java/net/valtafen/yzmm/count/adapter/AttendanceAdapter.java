/*
 * Feeds a list with one row per class of the attendance report, showing the class name, an
 * attendance percentage and an attended/total count. getView inflates each row once, keeps its
 * text views in a ViewHolder stored as the row's tag, and rebinds that holder for each position. A
 * click reads the holder back and passes its ClassInfo to the hosting BaseActivity under
 * clickRequestCode.
 */
package net.valtafen.yzmm.count.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.CountSchoolAttendanceResp.ClassInfo;
import net.valtafen.yzmm.util.StringUtils;

/**
 * 报表的班级选择接口
 */
public class AttendanceAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Set once when the class is initialized: it takes the current value of the shared
	 * BaseActivity counter and then advances it, so the number depends on the order in which the
	 * adapter classes load.
	 */
	public static final int clickRequestCode = BaseActivity.defaultValue++;
	 LayoutInflater inflater;
	 private Context context;
	 private List<ClassInfo> classInfos;
	 
	 public AttendanceAdapter(Context context){
		 inflater = LayoutInflater.from(context);
		 this.context = context;
	 }
	
	 
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before setClassInfos is
		// called.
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
		  // The tag must be set here because getView and onClick can find the holder only through
		  // it.
		  convertView.setTag(holder);
		  holder.classNameView = ((TextView) convertView.findViewById(R.id.textViewClassName));
		  holder.percentView = ((TextView) convertView.findViewById(R.id.textViewPercent));
		  holder.childrenNumView = ((TextView) convertView.findViewById(R.id.textViewChildrenNum));
		  return holder;
	 }

	 public void bindViewHolder(int position, ViewHolder holderT) {
		  ClassInfo info = classInfos.get(position);
		  holderT.classNameView.setText(info.getClassName());
		  holderT.percentView.setText(StringUtils.getPercent(info.getAttendanceNum(), info.getChildrenNum()) +"%");
		  // For 18 of 20 children present, this line reads 18/20.
		  holderT.childrenNumView.setText(info.getAttendanceNum() + "/" + info.getChildrenNum());
		  // Rows are recycled, so the ClassInfo is overwritten on every bind to keep a click
		  // matched to the item the row shows now.
		  holderT.classInfo = info;
	 }
	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder holderT;
		  if (convertView != null) {
			   holderT = (ViewHolder) convertView.getTag();
		  } else {
			  convertView = inflater.inflate(R.layout.yzmm_item_count_schoolattendance, null);
			  holderT = createViewHolder(convertView);
		  }
		  bindViewHolder(position, holderT);
		  convertView.setOnClickListener(this);
		  return convertView;
	}
	
	public static class ViewHolder{
		private TextView classNameView;
		private TextView percentView;
		private TextView childrenNumView;
		private ClassInfo classInfo;
	}


	@Override
	public void onClick(View v) {
		// The constructor's context must be a BaseActivity or the cast below fails; the message
		// carries a one-element array holding this row's ClassInfo.
		ViewHolder holder = (ViewHolder)v.getTag();
    	((BaseActivity)context).sendMessage(clickRequestCode, new Object[]{holder.classInfo});
	}


	public void setClassInfos(List<ClassInfo> classInfos) {
		this.classInfos = classInfos;
	}
	
}
