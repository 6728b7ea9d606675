package net.valtafen.yzmm.activity.video;

import java.util.Comparator;

import net.valtafen.yzmm.bean.vo.VideoInfo;

/**
 * Sorts videos newest first.
 */
class VideoDateComparator implements Comparator {
	final MyVideoListActivity activity;

	VideoDateComparator(MyVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareCreateTime((VideoInfo) object1, (VideoInfo) object2);
	}

	public int compareCreateTime(VideoInfo object1, VideoInfo object2) {
		// The creation times are compared as longs, so gaps of any size keep the newest-first
		// order.
		long time1 = object1.getCreateTime();
		long time2 = object2.getCreateTime();
		return time2 > time1 ? 1 : (time2 < time1 ? -1 : 0);
	}
}
