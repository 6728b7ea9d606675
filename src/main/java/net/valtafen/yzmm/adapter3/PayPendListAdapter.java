/*
 * Lists pending payment entries. Each row shows the class and child names, the payment time, an
 * avatar and the amount split into a whole part and a two-digit remainder. Rows are reused through
 * a ViewHolder tag and filled by bindHolder. A tap posts the bound item to the hosting
 * BaseActivity under clickActionCode, and the caller supplies the list with setItems.
 */
package net.valtafen.yzmm.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.Date;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.QueryPayPendListResp;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class PayPendListAdapter extends BaseAdapter implements View.OnClickListener{
	public static final int clickActionCode=BaseActivity.defaultValue++;
	
	private Context context;
	LayoutInflater inflater;
	private List<QueryPayPendListResp.Item> items;
	private BitmapUtils bitmapUtils;
	
	public static class ViewHolder{
		private TextView classNameView;
		private TextView childNameView;
		private TextView amountYuanView;
		private TextView amountFenView;
		private TextView timeView;
		
		private ImageView headImageView;
		
		private QueryPayPendListResp.Item item;
	}
	
	public PayPendListAdapter(Context context){
		this.inflater=LayoutInflater.from(context);
		this.context=context;
		bitmapUtils = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
        // The default user icon shows while an avatar loads and also when loading fails.
        bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
	}
	@Override
	public int getCount() {
		return items==null?0:items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public ViewHolder createHolder(View convertView){
		ViewHolder holder=new ViewHolder();
		convertView.setTag(holder);
		holder.headImageView=(ImageView) convertView.findViewById(R.id.imageViewHeadImg);
		holder.classNameView=(TextView) convertView.findViewById(R.id.textViewClassName);
		holder.amountYuanView=(TextView) convertView.findViewById(R.id.textViewPayAmount);
		holder.amountFenView=(TextView) convertView.findViewById(R.id.textViewPayAmountJiaoAndFen);
		holder.timeView=(TextView) convertView.findViewById(R.id.textViewTime);
		holder.childNameView=(TextView) convertView.findViewById(R.id.textViewUserName);
		return holder;
	}
	
	public void bindHolder(int position, ViewHolder holder){
		QueryPayPendListResp.Item item=items.get(position);
		holder.classNameView.setText((item.getClassName()));
		// Concatenating an empty string turns a null child name into the text "null" instead of
		// passing null to setText.
		holder.childNameView.setText(item.getChildName()+"");
		// getPayTime is read as milliseconds since the epoch, as Date(long) expects, and is shown
		// as a date with the time to the second.
		holder.timeView.setText(DateUtils.formatDate(new Date(item.getPayTime()), "yyyy-MM-dd HH:mm:ss")+"");
		
		bitmapUtils.display(holder.headImageView, item.getHeadImg());
		
		// The amount is split by 100: 12345 gives 123 and 45, 1205 gives 12 and 5, and 1200 gives
		// 12 and 0.
		long amountYuan=item.getPayAmount()/100;
		long amountFen=item.getPayAmount()%100;
		
		holder.amountYuanView.setText(amountYuan+".");
		// The remainder is padded to two digits: 5 becomes "05" and 0 becomes "00", so 1205 reads
		// "12." followed by "05".
		if(amountFen!=0){
			if(amountFen<10){
				holder.amountFenView.setText("0"+amountFen);
			}else{
				holder.amountFenView.setText(amountFen+"");
			}
		}else{
			holder.amountFenView.setText("00");
		}
		
		// Stored for onClick, which posts the item bound last to this reused row.
		holder.item=item;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(null!=convertView){
			holder=(ViewHolder) convertView.getTag();
		}else{
			convertView=inflater.inflate(R.layout.yzmm_item_pay_pendlist, null);
			holder=createHolder(convertView);
		}
		bindHolder(position, holder);
		
		convertView.setOnClickListener(this);
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The constructor's context must be a BaseActivity, otherwise this cast throws
		// ClassCastException.
		ViewHolder holder=(ViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(
				clickActionCode,
				new Object[]{holder.item});
	}
	
	public void setItems(List<QueryPayPendListResp.Item> items){
		// Stores the list itself without copying it, and does not redraw the list.
		this.items=items;
	}

}
