/*
 * Request and message codes take successive values of BaseActivity's shared counter at class
 * initialisation, so none of them collide with each other or with other codes drawn from that
 * counter.
 */
package net.valtafen.yzmm.util;

import net.valtafen.yzmm.activity.base.BaseActivity;

/**
 * 各页面共用的请求码和消息码
 */
public class Constants {
	/** 打开支付页的请求码 */
	public static final int REQUEST_CODE_PAY = BaseActivity.defaultValue++;
	public static final int REQUEST_ORDER_PAY = BaseActivity.defaultValue++;
	/** 视频购买的支付 */
	public static final int PAY_SOURCE_VIDEO = BaseActivity.defaultValue++;

	/** 轮播图自动翻页 */
	public static final int MSG_AUTO_SCROLL = BaseActivity.defaultValue++;
	public static final int MSG_BANNER_AUTO_SCROLL = BaseActivity.defaultValue++;
	/** 同步失败 */
	public static final int SYNC_FAILED = BaseActivity.defaultValue++;
}
