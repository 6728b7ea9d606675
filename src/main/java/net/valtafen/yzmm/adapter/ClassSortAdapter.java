/*
 * Lets the user reorder a list of classes. Each row shows a class name with up and down buttons,
 * and tapping the row itself sends its ClassBean to the hosting BaseActivity. The buttons'
 * SortUpListener and SortDownListener call moveUp or moveDown with the row position held in the
 * holder. Those methods reorder the list in place, mark the moved class as selected and refresh
 * the view. getClasses returns the same list that was given to setClasses, so the caller sees the
 * new order.
 */
package net.valtafen.yzmm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.ClassBean;

public class ClassSortAdapter extends BaseAdapter implements OnClickListener{
	
	LayoutInflater inflater;

	private Context context;
	
	private ArrayList<ClassBean> classes;
	
	public final static int actionCode=BaseActivity.defaultValue++;
	
	/**
	 * Index of the last moved row, which is drawn in bold. It starts at -1, so no row is bold
	 * until a move happens.
	 */
	private int selectedPosition=-1;

	private OnClickListener downListener=new SortDownListener(this);

	private OnClickListener upListener=new SortUpListener(this);

	@Override
	public int getCount() {
		return classes==null?0:classes.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public static class ClassSortHolder{
		private TextView nameView;
		private Button upButton;
		private Button downButton;
		private ClassBean classBean;
		int position;
	}

	public ClassSortHolder createHolder(View convertView){
		ClassSortHolder holder=new ClassSortHolder();
		convertView.setTag(holder);
		holder.nameView=(TextView)convertView.findViewById(R.id.textViewInfo);
		holder.upButton=(Button)convertView.findViewById(R.id.buttonUp);
		// The holder is tagged on both buttons so their shared listeners can read which row was
		// tapped. The listeners are attached only once per inflated row.
		holder.upButton.setTag(holder);
		holder.upButton.setOnClickListener(upListener);
		holder.downButton=(Button)convertView.findViewById(R.id.buttonDown);
		holder.downButton.setTag(holder);
		holder.downButton.setOnClickListener(downListener);
		return holder;
	}
	
	public void bindView(int position,ClassSortHolder holder){
		ClassBean classBean=classes.get(position);
		if(this.selectedPosition==position){
			holder.nameView.getPaint().setFakeBoldText(true);
		}else{
			holder.nameView.getPaint().setFakeBoldText(false);
		}
		holder.nameView.setText(classBean.getClassName());
		holder.classBean=classBean;
		// Refreshed on every bind so a recycled row's buttons act on the position it now shows.
		holder.position=position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassSortHolder holder;
		if (convertView != null) {
			holder = (ClassSortHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_class_sort, null);
			holder = createHolder(convertView);
		}
		bindView(position, holder);
		convertView.setOnClickListener(this);
		return convertView;
	}

	public ClassSortAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context=context;
	}

	@Override
	public void onClick(View v) {
		ClassSortHolder holder=(ClassSortHolder)v.getTag();
		((BaseActivity)context).sendMessage(actionCode, holder.classBean);
	}
	
	/**
	 * Example: for [A, B, C], moveUp(2) removes C and reinserts it at 1, giving [A, C, B] with row
	 * 1 bold. The first row, or a list of one, is left unchanged.
	 */
	public void moveUp(int position) {
		if (getCount() > 1 && position != 0) {
			ClassBean bean = this.classes.remove(position);
			classes.add(position - 1, bean);
			selectedPosition = position - 1;
			notifyDataSetChanged();
		}
	}

	public void moveDown(int position) {
		// The last row cannot move down: for [A, B, C], moveDown(2) does nothing, while
		// moveDown(0) gives [B, A, C].
		if(getCount()>1 && position!=(getCount()-1)){
			ClassBean bean=this.classes.remove(position);
			classes.add(position+1,bean);
			selectedPosition = position + 1;
			notifyDataSetChanged();
		}
	}

	public ArrayList<ClassBean> getClasses() {
		return classes;
	}

	public void setClasses(ArrayList<ClassBean> classes) {
		this.classes = classes;
	}
}
