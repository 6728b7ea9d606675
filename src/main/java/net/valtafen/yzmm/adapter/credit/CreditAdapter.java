/*
 * Supplies list rows for credit records, each showing a source name, a signed amount coloured by
 * direction and a creation time. getView inflates a row only when no recycled view is given, and
 * otherwise reuses the holder stored in the view's tag. bindView then fills that holder from the
 * record at the row's position. The record list is injected with setCredits or created lazily by
 * getCredits, and getCount reports zero until it exists.
 */
package net.valtafen.yzmm.adapter.credit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.bean.resp.QueryMyCreditResp;
import net.valtafen.yzmm.bean.resp.QueryMyCreditResp.Credit;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestIds;

public class CreditAdapter extends BaseAdapter implements RequestIds {
	private ArrayList<Credit> credits;
	private LayoutInflater inflater;
	private Context context;
	public CreditAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}
	public int getCount() {
		// A null list counts as empty, so the widget can be attached before any data arrives.
		return credits == null ? 0 : credits.size();
	}
	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		return 0;
	}
	public CreditViewHolder createViewHolder(View view) {
		CreditViewHolder viewHolder = new CreditViewHolder();
		view.setTag(viewHolder);
		viewHolder.sourceView = (TextView) view.findViewById(R.id.textViewSourceName);
		viewHolder.creditView = (TextView) view.findViewById(R.id.textViewCreditSingle);
		viewHolder.timeView = (TextView) view.findViewById(R.id.textViewCreateTime);
		return viewHolder;
	}
	public void bindView(int position, CreditViewHolder viewHolder) {
		Credit Credit = this.credits.get(position);
		viewHolder.sourceView.setText(Credit.getSourceName());
		// An isAdd of 1 gives a plus sign and a reddish colour, and any other value gives a minus
		// sign and green, so isAdd 1 with creditSingle 5 shows +5.
		String appendSign = Credit.getIsAdd() == 1 ? "+" : "-";
		if(Credit.getIsAdd() == 1){
			viewHolder.creditView.setTextColor(0xffff7979);
		}else{
			viewHolder.creditView.setTextColor(0xff00c19a);
		}
		
		viewHolder.creditView.setText(appendSign + Credit.getCreditSingle());
		// createTime is taken as milliseconds since the epoch and shown as month-day hour:minute.
		viewHolder.timeView.setText(DateUtils.formatDate(new Date(Credit.getCreateTime()), "MM-dd HH:mm"));
		viewHolder.credit = Credit;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		CreditViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (CreditViewHolder) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(R.layout.yzmm_item_credit, null);
			viewHolder = this.createViewHolder(convertView);
		}
		bindView(position, viewHolder);
		return convertView;
	}
	public static class CreditViewHolder{
		private TextView sourceView;
		private TextView creditView;
		private TextView timeView;
		private QueryMyCreditResp.Credit credit;
	}
	
	public ArrayList<Credit> getCredits() {
		if (this.credits == null) {
			this.credits = new ArrayList<QueryMyCreditResp.Credit>();
		}
		return this.credits;
	}

	public void setCredits(ArrayList<Credit> credits) {
		this.credits = credits;
	}
}
