/*
 * Lists study targets, showing each target's class name, and sends the tapped row's
 * StudyTargetListBean to the hosting BaseActivity under this adapter's action code. Rows reuse the
 * account-select layout. getView recycles them and keeps a StudyTargetHolder as each row's tag for
 * bindView and onClick. Until setTargets supplies a list, the adapter reports no rows, and it
 * holds that list as given without refreshing.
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
import net.valtafen.yzmm.bean.vo.StudyTargetListBean;

public class StudyTargetListAdapter extends BaseAdapter implements OnClickListener{
	
	LayoutInflater inflater;

	private Context context;
	
	private ArrayList<StudyTargetListBean> targets;
	
	/**
	 * Drawn from the shared counter when the class is initialised, giving this adapter its own
	 * click code.
	 */
	public final static int actionCode=BaseActivity.defaultValue++;

	@Override
	public int getCount() {
		return targets==null?0:targets.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public static class StudyTargetHolder{
		private TextView nameView;
		private StudyTargetListBean target;
	}

	public StudyTargetHolder createHolder(View convertView){
		StudyTargetHolder holder=new StudyTargetHolder();
		convertView.setTag(holder);
		holder.nameView=(TextView)convertView.findViewById(R.id.textViewInfo);
		return holder;
	}
	
	public void bindView(int position,StudyTargetHolder holder){
		StudyTargetListBean target=targets.get(position);
		holder.nameView.setText(target.getClassName());
		// onClick reads the target back from the row tag, so it is reset on each bind of a
		// recycled row.
		holder.target=target;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StudyTargetHolder holder;
		if (convertView != null) {
			holder = (StudyTargetHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_account_select, null);
			holder = createHolder(convertView);
		}
		bindView(position, holder);
		convertView.setOnClickListener(this);
		return convertView;
	}

	public StudyTargetListAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context=context;
	}

	@Override
	public void onClick(View v) {
		StudyTargetHolder holder=(StudyTargetHolder)v.getTag();
		((BaseActivity)context).sendMessage(actionCode, holder.target);
	}

	public void setTargets(ArrayList<StudyTargetListBean> targets) {
		this.targets = targets;
	}
}
