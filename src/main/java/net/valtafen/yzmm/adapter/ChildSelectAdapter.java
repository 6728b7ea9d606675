/*
 * Backs a list of children to choose from. Each row shows a child's name and head image, and
 * tapping a row sends that child to the hosting activity under this class's action code. getView
 * recycles rows and keeps a ChildHolder as each row's tag, so bindView and onClick can both reach
 * the row's views and the child bound to it. The list comes only from setChildren. The context
 * given to the constructor must be a BaseActivity for clicks to be delivered.
 */
package net.valtafen.yzmm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.BaByInfo;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class ChildSelectAdapter extends BaseAdapter implements OnClickListener{
	
	LayoutInflater inflater;

	private Context context;
	
	private ArrayList<BaByInfo> children;
	
	/**
	 * Each adapter class takes the next value of the shared counter when it is initialised. Every
	 * class drawing from the counter gets its own code, and which class gets which number depends
	 * on the order classes are loaded.
	 */
	public final static int actionCode=BaseActivity.defaultValue++;
	
	private BitmapUtils imageLoader;
	
	@Override
	public int getCount() {
		return children==null?0:children.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public static class ChildHolder{
		private TextView nameView;
		private ImageView headView;
		private BaByInfo child;
	}

	public ChildHolder createHolder(View convertView){
		ChildHolder holder=new ChildHolder();
		convertView.setTag(holder);
		holder.nameView=(TextView)convertView.findViewById(R.id.textViewInfo);
		holder.headView=(ImageView)convertView.findViewById(R.id.imageViewHeadImg);
		return holder;
	}
	
	public void bindView(int position,ChildHolder holder){
		BaByInfo child=children.get(position);
		holder.nameView.setText(child.getChildName());
		holder.headView.setImageResource(R.drawable.yzmm_login_icon_default_user);
		// An empty head-image path falls back to the default user icon. Otherwise the image loader
		// fetches the image and shows that same icon while loading or if the load fails, as set up
		// in the constructor.
		if(StringUtils.isEmpty(child.getHeadImg())){
			holder.headView.setImageResource(R.drawable.yzmm_login_icon_default_user);
		}else{
			imageLoader.display(holder.headView,child.getHeadImg());
		}
		// Keeping the child on the holder lets onClick find the row's child from the view tag,
		// even after the row is recycled for another position.
		holder.child=child;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView != null) {
			holder = (ChildHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_child_select, null);
			holder = createHolder(convertView);
		}
		bindView(position, holder);
		convertView.setOnClickListener(this);
		return convertView;
	}

	public ChildSelectAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context=context;
		imageLoader = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		imageLoader.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
	}

	@Override
	public void onClick(View v) {
		ChildHolder holder=(ChildHolder)v.getTag();
		((BaseActivity)context).sendMessage(actionCode, holder.child);
	}

	public void setChildren(ArrayList<BaByInfo> children) {
		this.children = children;
	}
}
