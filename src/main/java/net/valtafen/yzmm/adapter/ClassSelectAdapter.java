/*
 * Lists classes by name for selection, and a tap sends that row's ClassBean to the hosting
 * BaseActivity under this adapter's action code. getView recycles rows and keeps a ClassHolder as
 * each row's tag for bindView and onClick to share. The list is whatever List is handed to
 * setClasses and is held as given; a null list yields no rows.
 */
package net.valtafen.yzmm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.ClassBean;

public class ClassSelectAdapter extends BaseAdapter implements OnClickListener{
	
	LayoutInflater inflater;

	private Context context;
	
	private List<ClassBean> classes;
	
	/**
	 * Drawn from the shared counter when the class is initialised, so this adapter's clicks carry
	 * their own code.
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
	
	public static class ClassHolder{
		private TextView nameView;
		private ClassBean classBean;
	}

	public ClassHolder createHolder(View convertView){
		ClassHolder holder=new ClassHolder();
		convertView.setTag(holder);
		holder.nameView=(TextView)convertView.findViewById(R.id.textViewInfo);
		return holder;
	}
	
	public void bindView(int position,ClassHolder holder){
		ClassBean classBean=classes.get(position);
		holder.nameView.setText(classBean.getClassName());
		// onClick reads this bean back from the row tag, so it must be reset on every bind of a
		// recycled row.
		holder.classBean=classBean;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassHolder holder;
		if (convertView != null) {
			holder = (ClassHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_class_select, null);
			holder = createHolder(convertView);
		}
		bindView(position, holder);
		convertView.setOnClickListener(this);
		return convertView;
	}

	public ClassSelectAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context=context;
	}

	@Override
	public void onClick(View v) {
		ClassHolder holder=(ClassHolder)v.getTag();
		((BaseActivity)context).sendMessage(actionCode, holder.classBean);
	}

	public void setClasses(List<ClassBean> classes) {
		this.classes = classes;
	}
}
