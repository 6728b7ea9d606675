/*
 * Backs a list in which each row joins a term with its feedback: term label, dates, remark, and a
 * status badge whose text and icon come from the status value. getView takes the holder from a
 * recycled row's tag, or inflates a row and creates a holder, then bindView copies the item into
 * it. Clicking a row sends ACTION_TERM_DETAIL_CLICK with the bound item to the context, which must
 * be a BaseActivity.
 */
package net.valtafen.yzmm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.ContactTermAndDetail;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 家园联系册家长列表|已评论教师
 */
public class ContactTermAndDetailAdapter extends BaseAdapter implements View.OnClickListener {
	LayoutInflater inflater;
	private Context context;
	// 点击列表项
	public static final int ACTION_TERM_DETAIL_CLICK = BaseActivity.defaultValue++;
	/**
	 * Set by setItems as the caller's own list, not a copy. A missing list gives a count of zero.
	 */
	private ArrayList<ContactTermAndDetail> items;

	public ContactTermAndDetailAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public ContactTermAndDetailHolder createViewHolder(View convertView) {
		ContactTermAndDetailHolder holder = new ContactTermAndDetailHolder();
		// The holder is stored as the row's tag so that getView can reuse it on recycling and
		// onClick can find the item.
		convertView.setTag(holder);
		holder.termNameView = (TextView) convertView.findViewById(R.id.textViewTermName);
		holder.startTimeView = (TextView) convertView.findViewById(R.id.textViewStartTime);
		holder.endTimeView = (TextView) convertView.findViewById(R.id.textViewEndTime);
		holder.remarkView = (TextView) convertView.findViewById(R.id.textViewRemark);
		holder.statusView = (TextView) convertView.findViewById(R.id.textViewStatus);
		return holder;
	}

	public void bindView(int position, ContactTermAndDetailHolder holder) {
		ContactTermAndDetail detail = items.get(position);
		// Drops every 第 and 期 character, for example "第2期" becomes "2".
		holder.termNameView.setText(detail.getTermName().replace("第", "").replace("期", ""));
		holder.remarkView.setText(detail.getRemark());
		holder.statusView.setText(YzmmAppUtils.getFeedbackStatusText(detail.getStatus()));
		holder.statusView.setText(YzmmAppUtils.getFeedbackStatusText(detail.getStatus()));
		holder.statusView.setBackgroundResource(YzmmAppUtils.getContactStatusIcon(detail.getStatus()));
		holder.startTimeView.setText(YzmmAppUtils.formatDotDate(detail.getStartTime()));
		holder.endTimeView.setText(YzmmAppUtils.formatDotDate(detail.getEndTime()));
		holder.detail = detail;
		// Only the first row uses the coloured marker. Both branches set a background, so a
		// recycled row never keeps the other one.
		if (position == 0) {
			holder.termNameView.setBackgroundResource(R.drawable.yzmm_jylxc_term_list_icon);
		}else{
			holder.termNameView.setBackgroundResource(R.drawable.yzmm_jylxc_term_list_icon_grey);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactTermAndDetailHolder holder;
		if (convertView != null) {
			holder = (ContactTermAndDetailHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_contact_term_and_detail, null);
			holder = createViewHolder(convertView);
		}
		bindView(position, holder);
		// Row clicks go to onClick, which gets the holder back from this view's tag.
		convertView.setOnClickListener(this);
		return convertView;
	}

	public static class ContactTermAndDetailHolder {
		// 学期名字
		private TextView termNameView;
		// 开始时间
		private TextView startTimeView;
		// 结束时间
		private TextView endTimeView;
		// 备注
		private TextView remarkView;
		// 状态
		private TextView statusView;
		// 存储的对象
		private ContactTermAndDetail detail;
	}

	@Override
	public void onClick(View view) {
		// Sends the item bound to this row most recently, not one looked up by position.
		ContactTermAndDetailHolder holder = (ContactTermAndDetailHolder) view.getTag();
		((BaseActivity) context).sendMessage(ACTION_TERM_DETAIL_CLICK, holder.detail);
	}

	// 设置列表数据
	public void setItems(ArrayList<ContactTermAndDetail> items) {
		this.items = items;
	}

}
