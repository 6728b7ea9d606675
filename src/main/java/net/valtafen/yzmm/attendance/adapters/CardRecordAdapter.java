/*
 * Lists card-swipe records, one row per record, showing its number, whether it was an entry or an
 * exit with a matching background tint, and the swipe time. setRecords supplies the list, and
 * getView inflates or reuses a row whose holder bindHolder fills from the record at that position.
 */
package net.valtafen.yzmm.attendance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.sql.Date;
import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.QueryCardRecordResp;
import net.valtafen.yzmm.util.DateUtils;

/**
 * 刷卡记录
 *
 */

public class CardRecordAdapter extends BaseAdapter {
	
	/**
	 * Takes the current value of the counter shared through BaseActivity and then advances it, so
	 * the number depends on the order in which such classes are initialised.
	 */
	public static final int viewType = BaseActivity.defaultValue++;
	
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<QueryCardRecordResp.Item> records;
	
	public CardRecordAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// A list that has not been set yet counts as empty.
		return records==null ? 0 : records.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	public static class CardRecordHolder{
		private TextView indexView;
		private TextView timeView;
		private TextView stateView;
		private View rowView;
	}
	
	public CardRecordHolder createHolder(View view){
		CardRecordHolder holder = new CardRecordHolder();
		view.setTag(holder);
		holder.rowView = view;
		holder.indexView = (TextView)view.findViewById(R.id.textViewdIndex);
		holder.stateView = (TextView)view.findViewById(R.id.textViewdState);
		holder.timeView = (TextView)view.findViewById(R.id.textViewdTime);
		return holder;
	}
	
	public void bindHolder(int position, CardRecordHolder holder){
		QueryCardRecordResp.Item item = records.get(position);
		// Rows are numbered from 1, so position 0 shows "1".
		holder.indexView.setText((position+1)+"");
		// Flag 0 means leaving, on a reddish tint, and any other value means entering, on a
		// greenish one. Both branches set the text and the colour, so a recycled row keeps nothing
		// from its last record.
		if(item.getEntranceFlag() == 0){
			holder.stateView.setText("离园");
			holder.rowView.setBackgroundColor(0xffffeeee);
		}else{
			holder.stateView.setText("入园");
			holder.rowView.setBackgroundColor(0xffeeffee);
		}
		// The card time is read as milliseconds since the epoch, which is the unit java.sql.Date
		// takes.
		holder.timeView.setText(DateUtils.formatDate(new Date(item.getCardTime()), "MM月dd日 HH:mm:ss"));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardRecordHolder holder = null;
		if(convertView != null)
			holder = (CardRecordHolder)convertView.getTag();
		else{
			convertView = inflater.inflate(R.layout.yzmm_item_cardrecord_item,null);
			holder = createHolder(convertView);
		}
		
		bindHolder(position, holder);
		
		return convertView;
	}

	public void setRecords(ArrayList<QueryCardRecordResp.Item> records) {
		// Keeps the caller's list itself, and the rows change only once notifyDataSetChanged is
		// called.
		this.records = records;
	}
	
}
