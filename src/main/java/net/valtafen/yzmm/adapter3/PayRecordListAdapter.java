/*
 * Lists payment records from a QueryChildPayListResp, each row with a payment name, a date, a
 * formatted amount and an icon loaded by BitmapUtils. getView reuses rows through a ViewHolder
 * tag, and bindHolder fills that holder from the list. A tap posts the bound item to the hosting
 * BaseActivity under clickActionCode, and items come from setItems.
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
import net.valtafen.yzmm.bean.resp.QueryChildPayListResp;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class PayRecordListAdapter extends BaseAdapter implements View.OnClickListener{
	public static final int clickActionCode=BaseActivity.defaultValue++;
	
	LayoutInflater inflater;
	private Context context;
	private List<QueryChildPayListResp.Item> items;
	
	private BitmapUtils bitmapUtils;
	
	public static class ViewHolder {
		private ImageView iconView;
		private TextView payNameView;
		private TextView amountView;
		private TextView timeView;
		
		private QueryChildPayListResp.Item item;
	}

	public PayRecordListAdapter(Context context) {
		this.inflater=LayoutInflater.from(context);
		this.context=context;
		
		bitmapUtils = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
	    // The yzmm_default drawable stands in while an icon loads and also when loading fails.
	    bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_default);
	    bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_default);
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
		// The tag lets getView reuse this row and lets onClick find the item bound to it.
		convertView.setTag(holder);
		holder.iconView=(ImageView) convertView.findViewById(R.id.imageViewPayIcon);
		holder.payNameView=(TextView) convertView.findViewById(R.id.textViewPayCnl);
		holder.amountView=(TextView) convertView.findViewById(R.id.textViewPayAmount);
		holder.timeView=(TextView) convertView.findViewById(R.id.textViewPayTime);
		return holder;
	}
	
	public void bindHolder(int position, ViewHolder holder){
		QueryChildPayListResp.Item item=items.get(position);
		holder.payNameView.setText(item.getPayName());
		// Only the date part is shown, with the time read as milliseconds since the epoch.
		String str = DateUtils.formatDate(new Date(item.getPayTime()), "yyyy-MM-dd") ;
		holder.timeView.setText(""+str);
		holder.amountView.setText(""+StringUtils.formatValue(item.getPayAmount()));
		// Kept for onClick, which reads it back through the tapped row's tag.
		holder.item=item;
		bitmapUtils.display(holder.iconView, item.getPayIcon());
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(null!=convertView){
			holder=(ViewHolder) convertView.getTag();
		}else{
			convertView=inflater.inflate(R.layout.yzmm_item_pay_record_list, null);
			holder=createHolder(convertView);
		}
		bindHolder(position, holder);
		// Set again on each bind; one adapter handles every row and tells the rows apart by their
		// tags.
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View view) {
		// Throws ClassCastException unless the constructor was given a BaseActivity as its
		// context.
		ViewHolder holder=(ViewHolder) view.getTag();
		((BaseActivity) context).sendMessage(
				clickActionCode,
				new Object[]{holder.item}
				);
	}
	
	public void setItems(List<QueryChildPayListResp.Item> items) {
		// Keeps the caller's list without copying it and does not refresh the view.
		this.items=items;
	}

}
