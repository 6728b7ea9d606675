/*
 * Feeds a list with one row per class of the contacts report, showing the class name, the number
 * of parents and the number of children. Each row is inflated once, and its text views are cached
 * in a ViewHolder stored as the row's tag. getView rebinds that holder for each position. Clicking
 * a row sends that holder's ClassInfo to the hosting BaseActivity with this class's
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
import net.valtafen.yzmm.bean.resp.CountSchoolChildrenNumResp.ClassInfo;

/**
 * 报表的班级选择接口
 */
public class CountClassAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Fixed at class initialization from the shared BaseActivity counter, which is incremented
	 * afterwards.
	 */
	public static final int clickRequestCode = BaseActivity.defaultValue++;
	 LayoutInflater inflater;
	 private Context context;
	 private List<ClassInfo> classInfos;
	 
	 public CountClassAdapter(Context context){
		 inflater = LayoutInflater.from(context);
		 this.context = context;
	 }
	
	 
	@Override
	public int getCount() {
		// With no list yet, the list view shows zero rows rather than failing.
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
		  holder.parentNumView = ((TextView) convertView.findViewById(R.id.textViewParentNum));
		  holder.childrenNumView = ((TextView) convertView.findViewById(R.id.textViewChildrenNum));
		  return holder;
	 }

	 public void bindViewHolder(int position, ViewHolder holderT) {
		  ClassInfo info = classInfos.get(position);
		  holderT.classNameView.setText(info.getClassName());
		  // A parent count of 35 is shown as the text 35. Converting to a string first keeps
		  // setText from reading the number as a resource id.
		  holderT.parentNumView.setText(info.getParentNum() + "");
		  holderT.childrenNumView.setText(info.getChildrenNum() + "");
		  // The holder's ClassInfo is overwritten on each bind so that clicks on recycled rows
		  // report the current item.
		  holderT.classInfo = info;
	 }
	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder holderT;
		  // A recycled row already carries its holder in the tag. Only a new row needs inflating
		  // and a holder built before binding.
		  if (convertView != null) {
			   holderT = (ViewHolder) convertView.getTag();
		  } else {
			  convertView = inflater.inflate(R.layout.yzmm_item_count_contacts, null);
			  holderT = createViewHolder(convertView);
		  }
		  bindViewHolder(position, holderT);
		  convertView.setOnClickListener(this);
		  return convertView;
	}
	
	public static class ViewHolder{
		private TextView classNameView;
		private TextView parentNumView;
		private TextView childrenNumView;
		private ClassInfo classInfo;
	}


	@Override
	public void onClick(View v) {
		// The cast below requires the constructor's context to be a BaseActivity.
		ViewHolder holder = (ViewHolder)v.getTag();
    	((BaseActivity)context).sendMessage(clickRequestCode, new Object[]{holder.classInfo});
	}


	public void setClassInfos(List<ClassInfo> classInfos) {
		this.classInfos = classInfos;
	}
	
}
