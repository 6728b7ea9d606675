/*
 * Feeds a ListView of electronic fences, each row showing the fence name and its alarm mode as
 * text. The fence is stored in the row's tag, so the adapter itself can act as the one click
 * listener for all rows and open the tapped fence for editing.
 */
package net.valtafen.yzmm.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.map.ElectronicFenceEditActivity;
import net.valtafen.yzmm.activity.map.ElectronicFenceListActivity;
import net.valtafen.yzmm.bean.vo.ElectronicFence;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 电子围栏列表：名称和告警模式，点击一项打开它的编辑页面
 */
public class FenceListAdapter extends BaseAdapter implements View.OnClickListener {

	private List<ElectronicFence> fences;
	private ElectronicFenceListActivity activity;

	public FenceListAdapter(List<ElectronicFence> fences, ElectronicFenceListActivity activity) {
		this.fences = fences;
		this.activity = activity;
	}

	/**
	 * Only swaps the list; the caller still has to call notifyDataSetChanged before the list
	 * redraws.
	 */
	public void setData(List<ElectronicFence> fences) {
		this.fences = fences;
	}

	@Override
	public int getCount() {
		return fences == null ? 0 : fences.size();
	}

	@Override
	public Object getItem(int position) {
		return fences.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.yzmm_item_fence, null);
			// The listener is set only when a row is inflated; recycled rows keep it, and the tag
			// is rewritten on every bind so a tap always sees the fence now shown.
			convertView.setOnClickListener(this);
		}
		ElectronicFence fence = fences.get(position);
		convertView.setTag(fence);
		((TextView) convertView.findViewById(R.id.textViewName)).setText(fence.getElectronicFenceName());
		((TextView) convertView.findViewById(R.id.textViewInfo)).setText(
				YzmmAppUtils.openFlagToText(fence.getElectronicOpenFlag()));
		return convertView;
	}

	@Override
	public void onClick(View v) {
		ElectronicFenceEditActivity.launchEdit(activity, (ElectronicFence) v.getTag());
	}
}
