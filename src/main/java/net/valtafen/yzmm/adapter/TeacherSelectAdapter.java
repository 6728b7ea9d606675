/*
 * Lists teachers by user name for selection and sends the tapped row's Teacher to the hosting
 * BaseActivity under this adapter's action code. Rows reuse the account-select layout. getView
 * recycles them and keeps a TeacherHolder as each row's tag, so bindView can refill it and onClick
 * can read the bound teacher. A null teacher list, which is the state before setTeachers, yields
 * no rows.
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
import net.valtafen.yzmm.bean.resp.QueryTeacherListResp.Teacher;

public class TeacherSelectAdapter extends BaseAdapter implements OnClickListener {

	LayoutInflater inflater;

	private Context context;

	private ArrayList<Teacher> teachers;

	/**
	 * Drawn from the shared counter when the class is initialised, giving this adapter its own
	 * click code.
	 */
	public final static int actionCode = BaseActivity.defaultValue++;

	@Override
	public int getCount() {
		return teachers == null ? 0 : teachers.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public static class TeacherHolder {
		private TextView label;
		private Teacher teacher;
	}

	public TeacherHolder createHolder(View convertView) {
		TeacherHolder holder = new TeacherHolder();
		convertView.setTag(holder);
		holder.label = (TextView) convertView.findViewById(R.id.textViewInfo);
		return holder;
	}

	public void bindView(int position, TeacherHolder holder) {
		Teacher teacher = teachers.get(position);
		holder.label.setText(teacher.getUserName());
		// onClick reads this teacher back from the row tag, so it is reset each time a recycled
		// row is bound.
		holder.teacher = teacher;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeacherHolder holder;
		if (convertView != null) {
			holder = (TeacherHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_account_select, null);
			holder = createHolder(convertView);
		}
		bindView(position, holder);
		convertView.setOnClickListener(this);
		return convertView;
	}

	public TeacherSelectAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		TeacherHolder holder = (TeacherHolder) v.getTag();
		((BaseActivity) context).sendMessage(actionCode, holder.teacher);
	}

	public void setTeachers(ArrayList<Teacher> teachers) {
		this.teachers = teachers;
	}
}
