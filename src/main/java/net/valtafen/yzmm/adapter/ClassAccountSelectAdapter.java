/*
 * Lists classes by name for account selection. Tapping a row passes that row's ClassBean to the
 * hosting BaseActivity under this adapter's action code. getView recycles rows and keeps a
 * ClassAccountHolder as each row's tag, so bindView can refill it and onClick can read the bound
 * class. Nothing shows until setClasses supplies a list, and that setter keeps the caller's list
 * without refreshing the view.
 */
package net.valtafen.yzmm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.ClassBean;

public class ClassAccountSelectAdapter extends BaseAdapter implements OnClickListener{
	
	LayoutInflater inflater;

	private Context context;
	
	private ArrayList<ClassBean> classes;
	
	/**
	 * Taken from the shared counter when the class is initialised, so it gets its own value among
	 * the classes that draw from it.
	 */
	public final static int actionCode=BaseActivity.defaultValue++;

	@Override
	public int getCount() {
		return classes==null?0:classes.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public static class ClassAccountHolder{
		private TextView nameView;
		private ClassBean classBean;
	}

	public ClassAccountHolder createHolder(View convertView){
		ClassAccountHolder holder=new ClassAccountHolder();
		convertView.setTag(holder);
		holder.nameView=(TextView)convertView.findViewById(R.id.textViewInfo);
		return holder;
	}
	
	public void bindView(int position,ClassAccountHolder holder){
		ClassBean classBean=classes.get(position);
		holder.nameView.setText(classBean.getClassName());
		// Storing the bean on the holder lets onClick find the row's class from the view tag,
		// since a recycled row may now show a different position.
		holder.classBean=classBean;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassAccountHolder holder;
		if (convertView != null) {
			holder = (ClassAccountHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_account_select, null);
			holder = createHolder(convertView);
		}
		bindView(position, holder);
		convertView.setOnClickListener(this);
		return convertView;
	}

	public ClassAccountSelectAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context=context;
	}

	@Override
	public void onClick(View v) {
		ClassAccountHolder holder=(ClassAccountHolder)v.getTag();
		((BaseActivity)context).sendMessage(actionCode, holder.classBean);
	}

	public void setClasses(ArrayList<ClassBean> classes) {
		this.classes = classes;
	}
}
