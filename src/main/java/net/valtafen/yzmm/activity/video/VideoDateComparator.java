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
		// The long difference is cast to int, so gaps larger than the int range can wrap and flip
		// the order.
		return (int) (object2.getCreateTime() - object1.getCreateTime());
	}
}
