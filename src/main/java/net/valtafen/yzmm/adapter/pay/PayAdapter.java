/*
 * Lists the classes on the payment home page, with one title per row, and passes a tapped row's
 * item to the hosting activity as message MSG_ITEM_CLICK. Data arrives through setData, and the
 * row's tag links a click back to its item.
 */
package net.valtafen.yzmm.adapter.pay;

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
import net.valtafen.yzmm.bean.resp.QueryPayHomeResp.QueryPayHomeRespItem;

/**
 * 缴费首页的班级列表；点一行把它的班级交给页面（MSG_ITEM_CLICK）
 */
public class PayAdapter extends BaseAdapter implements OnClickListener {
	/**
	 * This takes the next value of the shared BaseActivity counter when the class initializes, so
	 * the number depends on load order and must be compared only through this constant.
	 */
	public static final int MSG_ITEM_CLICK = BaseActivity.defaultValue++;
	private LayoutInflater inflater;
	private ArrayList<QueryPayHomeRespItem> data;
	private Context context;

	public PayAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		// The context is kept for the click handler, which casts it to BaseActivity, so it must be
		// one.
		this.context = context;
	}

	/**
	 * This only replaces the reference; the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setData(ArrayList<QueryPayHomeRespItem> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yzmm_item_quan_group_list, null);
			convertView.setOnClickListener(this);
		}
		QueryPayHomeRespItem item = data.get(position);
		((TextView) convertView.findViewById(R.id.textViewTitle)).setText(item.getClassName());
		// The tag is refreshed on every bind, so a recycled row reports the item it shows now.
		convertView.setTag(item);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		((BaseActivity) context).sendMessage(MSG_ITEM_CLICK, v.getTag());
	}
}
