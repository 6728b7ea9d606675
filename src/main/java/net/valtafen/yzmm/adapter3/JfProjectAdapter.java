/*
 * Shows a list of JfProject entries as rows that display only the project name. getView reuses a
 * recycled row when given one, reading its JfProjectViewHolder from the view tag; otherwise it
 * inflates the layout and builds the holder. bindView then writes the name and keeps the project
 * on the holder. Tapping a row sends that project to the hosting BaseActivity under itemClickCode,
 * so the context must be a BaseActivity.
 */
package net.valtafen.yzmm.adapter3;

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
import net.valtafen.yzmm.bean.vo.JfProject;

/**
 * 项目类别适配器
 */
public class JfProjectAdapter extends BaseAdapter implements OnClickListener {
	public static final int itemClickCode = BaseActivity.defaultValue++;
	LayoutInflater inflater;
	private List<JfProject> projects;
	private Context context;

	public JfProjectAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Keeps the caller's list as is; rows change only after the adapter is told to refresh, for
	 * example by notifyDataSetChanged.
	 */
	public void setProjects(List<JfProject> projects) {
		this.projects = projects;
	}

	public int getCount() {
		if (projects == null) {
			return 0;
		}
		return projects.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public JfProjectViewHolder createViewHolder(View convertView) {
		JfProjectViewHolder holder = new JfProjectViewHolder();
		convertView.setTag(holder);
		holder.nameView = (TextView) convertView
				.findViewById(R.id.textViewProjectName);
		return holder;
	}

	public void bindView(int position, JfProjectViewHolder holder) {
		JfProject project = projects.get(position);
		holder.nameView.setText(project.getProjectName());
		holder.project = project;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		JfProjectViewHolder holder;
		if (convertView != null) {
			holder = (JfProjectViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_jf_project, null);
			holder = createViewHolder(convertView);

		}
		bindView(position, holder);
		// Set on every call, but the listener is the adapter itself, which finds the project
		// through the tag rather than by position.
		convertView.setOnClickListener(this);
		return convertView;
	}

	public static class JfProjectViewHolder {
		private TextView nameView;
		private JfProject project;
	}

	public void onClick(View v) {
		JfProjectViewHolder holder = (JfProjectViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(itemClickCode,
				new Object[] { holder.project });
	}
}
