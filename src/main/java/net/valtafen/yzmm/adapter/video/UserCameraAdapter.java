/*
 * Lists a class's parents with their cloud video status. Each row shows the parent's name with the
 * child's name in brackets, then either the expiry day or 未开通 when no expiry is set. The list
 * comes in through setData, and a null list shows as empty.
 */
package net.valtafen.yzmm.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.bean.vo.UserCameraVo;
import net.valtafen.yzmm.util.StringUtils;

/**
 * 班级家长的云视频缴费情况：家长、孩子、到期日(未开通)
 */
public class UserCameraAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<UserCameraVo> list;

	public UserCameraAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * This replaces the reference only; the caller must call notifyDataSetChanged to redraw.
	 */
	public void setData(List<UserCameraVo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yzmm_item_video_parent, null);
		}
		// The name line is plain string concatenation, so a null child name prints as "(null)".
		// The info line picks its branch from StringUtils.isEmpty on the expiry day.
		UserCameraVo vo = list.get(position);
		((TextView) convertView.findViewById(R.id.textViewName)).setText(vo.getUserName() + "(" + vo.getChildName() + ")");
		((TextView) convertView.findViewById(R.id.textViewInfo)).setText(
				StringUtils.isEmpty(vo.getExpireDay()) ? "未开通" : "到期日 " + vo.getExpireDay());
		return convertView;
	}
}
