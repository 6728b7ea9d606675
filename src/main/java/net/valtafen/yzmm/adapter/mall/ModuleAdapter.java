/*
 * Binds the shop's home modules as icon and name cells, loading each icon by url through a bitmap
 * cache; taps are left to the page's item listener.
 */
package net.valtafen.yzmm.adapter.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.bean.vo.Module;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 商城首页的功能模块(图标和名称)；点击由页面的 OnItemClickListener 处理。
 */
public class ModuleAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	private List<Module> modules;

	public ModuleAdapter(Context context, List<Module> modules) {
		this.inflater = LayoutInflater.from(context);
		this.modules = modules;
		// Unlike the goods lists, no loading or failure image is configured here.
		bitmapUtils = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
	}

	@Override
	public int getCount() {
		// A null list shows no cells.
		return modules == null ? 0 : modules.size();
	}

	@Override
	public Object getItem(int position) {
		return modules.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yzmm_item_mall_module, null);
		}
		Module module = modules.get(position);
		// The icon is requested on every bind, so a recycled cell gets the new module's picture.
		bitmapUtils.display((ImageView) convertView.findViewById(R.id.imageViewIcon), module.getIconUrl());
		((TextView) convertView.findViewById(R.id.textViewName)).setText(module.getName());
		return convertView;
	}
}
