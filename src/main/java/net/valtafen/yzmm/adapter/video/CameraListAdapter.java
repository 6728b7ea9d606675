/*
 * Supplies camera cells for a grid view. Each cell shows a cover picture loaded through
 * BitmapUtils, the device name, and an opening-hours line built from the start and end show times
 * as formatted by DateUtils. The camera list is fixed at construction and held by reference, and
 * the page's grid handles taps.
 */
package net.valtafen.yzmm.adapter.video;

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
import net.valtafen.yzmm.bean.vo.CameraInfoVo;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 班级摄像头格子：封面、名称、开放时间；点击由页面的 GridView 处理
 */
public class CameraListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CameraInfoVo> cameras;
	private BitmapUtils bitmapUtils;

	public CameraListAdapter(Context context, List<CameraInfoVo> cameras) {
		this.inflater = LayoutInflater.from(context);
		this.cameras = cameras;
		// Images are cached in the app's image cache directory; unlike the ranking adapter, no
		// default loading or failure image is set here.
		this.bitmapUtils = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, while getItem and getView index it without a check.
		return cameras == null ? 0 : cameras.size();
	}

	@Override
	public Object getItem(int position) {
		return cameras.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yzmm_item_video_camera, null);
		}
		CameraInfoVo camera = cameras.get(position);
		// Every field of the cell is rewritten on each bind. The info line puts the label, the
		// formatted start time, a dash and the formatted end time one after another.
		bitmapUtils.display((ImageView) convertView.findViewById(R.id.imageViewPic), camera.getDefaultPicUrl());
		((TextView) convertView.findViewById(R.id.textViewName)).setText(camera.getDeviceName());
		((TextView) convertView.findViewById(R.id.textViewInfo)).setText("开放时间 "
				+ DateUtils.formatTime(camera.getStartShowTime()) + "-" + DateUtils.formatTime(camera.getEndShowTime()));
		return convertView;
	}
}
