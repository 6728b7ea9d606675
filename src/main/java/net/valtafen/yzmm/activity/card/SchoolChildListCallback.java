/*
 * Moves the class-by-class child sync in SwipCardActivity forward one step. A successful reply's
 * children are collected, then syncNextClass requests the next class or finishes. A failure posts
 * MSG_SYNC_FAILED and ends the chain.
 */
package net.valtafen.yzmm.activity.card;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.YtjQuerySchoolChildListResp;
import net.valtafen.yzmm.util.ResponseListener;

/**
 * 根据班级 ID 获取班级中的孩子列表的回调接口。
 *
 */
class SchoolChildListCallback implements ResponseListener {

	/** 刷卡页面 */
	final SwipCardActivity activity;

	/**
	 * 构造函数。
	 * @param activity		刷卡页面 Activity 对象。
	 */
	SchoolChildListCallback(SwipCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onResponse(BaseResp response) {
		if (response.isOk()) {
			YtjQuerySchoolChildListResp resp = (YtjQuerySchoolChildListResp) response;
			activity.collectChildren(resp);
			//同步下一个班级中的孩子
			activity.syncNextClass();
		} else {
			//同步班级的孩子出错
			activity.sendMessage(SwipCardActivity.MSG_SYNC_FAILED);
		}

		// Returns false on both paths.
		return false;
	}

}
