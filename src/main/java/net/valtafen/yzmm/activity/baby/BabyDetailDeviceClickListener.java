/*
 * Click listener that holds one device entry from a child-detail response and, when clicked, asks
 * BabyDetailActivity to delete that device.
 */
package net.valtafen.yzmm.activity.baby;

import android.view.View;
import android.view.View.OnClickListener;

import net.valtafen.yzmm.bean.resp.QueryChildDetailInfoResp;

class BabyDetailDeviceClickListener implements OnClickListener {
	final BabyDetailActivity activity;
	/**
	 * Fixed at construction, so each device row needs its own listener instance carrying its own
	 * entry.
	 */
	private final QueryChildDetailInfoResp.DeviceInfoBean device;

	BabyDetailDeviceClickListener(BabyDetailActivity babyDetailActivity,
			QueryChildDetailInfoResp.DeviceInfoBean device) {
		activity = babyDetailActivity;
		this.device = device;
	}

	@Override
	public void onClick(View v) {
		activity.deleteDevice(device);
	}
}
