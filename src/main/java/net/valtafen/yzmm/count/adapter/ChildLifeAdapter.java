/*
 * Feeds a list with one row per class of the child-life report, showing the class name and the
 * children count. Rows are inflated once and their text views cached in a ViewHolder kept as the
 * view's tag; getView rebinds it per position and registers this adapter as the row's click
 * listener. onClick then sends the row's ClassInfo to the hosting BaseActivity.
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
import net.valtafen.yzmm.bean.resp.CountSchoolchildLifeResp.ClassInfo;

/**
 * 报表的班级选择接口
 */
public class ChildLifeAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Read from the shared BaseActivity counter at class initialization, which then advances that
	 * counter for the next adapter class.
	 */
	public static final int clickRequestCode = BaseActivity.defaultValue++;
	 LayoutInflater inflater;
	 private Context context;
	 private List<ClassInfo> classInfos;
	 
	 public ChildLifeAdapter(Context context){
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
		  convertView.setTag(holder);
		  holder.classNameView = ((TextView) convertView.findViewById(R.id.textViewClassName));
		  holder.childrenNumView = ((TextView) convertView.findViewById(R.id.textViewChildrenNum));
		  return holder;
	 }

	 public void bindViewHolder(int position, ViewHolder holderT) {
		  ClassInfo info = classInfos.get(position);
		  holderT.classNameView.setText(info.getClassName());
		  // The count is turned into text first: if a bare int were passed, setText would treat it
		  // as a string resource id.
		  holderT.childrenNumView.setText(info.getChildrenNum() + "");
		  holderT.classInfo = info;
	 }
	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder holderT;
		  if (convertView != null) {
			   holderT = (ViewHolder) convertView.getTag();
		  } else {
			  // Inflating with a null parent means the root's layout parameters are not resolved
			  // against the list.
			  convertView = inflater.inflate(R.layout.yzmm_item_count_schoolchildlife, null);
			  holderT = createViewHolder(convertView);
		  }
		  bindViewHolder(position, holderT);
		  // Set on new and recycled rows alike; one listener serves every row because onClick
		  // finds the row's data through the tag.
		  convertView.setOnClickListener(this);
		  return convertView;
	}
	
	public static class ViewHolder{
		private TextView classNameView;
		private TextView childrenNumView;
		private ClassInfo classInfo;
	}


	@Override
	public void onClick(View v) {
		ViewHolder holder = (ViewHolder)v.getTag();
    	((BaseActivity)context).sendMessage(clickRequestCode, new Object[]{holder.classInfo});
	}


	/**
	 * Only the reference is kept. getCount and bindViewHolder read the list on each call, so its
	 * contents show up at the list's next redraw.
	 */
	public void setClassInfos(List<ClassInfo> classInfos) {
		this.classInfos = classInfos;
	}
	
}
