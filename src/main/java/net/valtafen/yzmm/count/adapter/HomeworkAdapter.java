/*
 * Feeds a list with one row per class of the homework report, showing the class name, the homework
 * count and the feedback count. Rows are inflated once and cached in a ViewHolder stored as the
 * view's tag. getView rebinds the holder for each position and registers this adapter as the click
 * listener. onClick reads the holder from the clicked view and sends its ClassInfo to the hosting
 * BaseActivity.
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
import net.valtafen.yzmm.bean.resp.CountSchoolHomeworkResp.ClassInfo;

/**
 * 报表的班级选择接口
 */
public class HomeworkAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Assigned once when the class initializes, from the shared BaseActivity counter, which is
	 * then advanced.
	 */
	public static final int clickRequestCode = BaseActivity.defaultValue++;
	 LayoutInflater inflater;
	 private Context context;
	 private List<ClassInfo> classInfos;
	 
	 public HomeworkAdapter(Context context){
		 inflater = LayoutInflater.from(context);
		 this.context = context;
	 }
	
	 
	@Override
	public int getCount() {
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
		  // Both getView, for recycled rows, and onClick depend on this tag to recover the holder.
		  convertView.setTag(holder);
		  holder.classNameView = ((TextView) convertView.findViewById(R.id.textViewClassName));
		  holder.homeworkNumView = ((TextView) convertView.findViewById(R.id.textViewHomeworkNum));
		  holder.feedbackNumView = ((TextView) convertView.findViewById(R.id.textViewFeedbackNum));
		  return holder;
	 }

	 public void bindViewHolder(int position, ViewHolder holderT) {
		  ClassInfo info = classInfos.get(position);
		  holderT.classNameView.setText(info.getClassName());
		  // For 7 homework items and 5 feedbacks, the row shows 7 and 5. The empty-string
		  // concatenation turns each number into text before setText.
		  holderT.homeworkNumView.setText(info.getHomeworkNum() + "");
		  holderT.feedbackNumView.setText(info.getFeedbackNum() + "");
		  // The stored ClassInfo changes with every bind because rows are reused for different
		  // positions.
		  holderT.classInfo = info;
	 }
	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder holderT;
		  if (convertView != null) {
			   holderT = (ViewHolder) convertView.getTag();
		  } else {
			  convertView = inflater.inflate(R.layout.yzmm_item_count_schoolhomework, null);
			  holderT = createViewHolder(convertView);
		  }
		  bindViewHolder(position, holderT);
		  // One adapter instance listens on every row; which row was clicked is known only from
		  // the tag.
		  convertView.setOnClickListener(this);
		  return convertView;
	}
	
	public static class ViewHolder{
		private TextView classNameView;
		private TextView homeworkNumView;
		private TextView feedbackNumView;
		private ClassInfo classInfo;
	}


	@Override
	public void onClick(View v) {
		// Requires the constructor's context to be a BaseActivity. The row's ClassInfo is sent as
		// a one-element array.
		ViewHolder holder = (ViewHolder)v.getTag();
    	((BaseActivity)context).sendMessage(clickRequestCode, new Object[]{holder.classInfo});
	}


	/**
	 * Stores the reference only. getCount and bindViewHolder read it on every call.
	 */
	public void setClassInfos(List<ClassInfo> classInfos) {
		this.classInfos = classInfos;
	}
	
}
