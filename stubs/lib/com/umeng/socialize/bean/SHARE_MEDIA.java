package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng social: the platforms a share can go to (no share service here).
 */
public enum SHARE_MEDIA {
	/**
	 * Two platforms only; Umeng's enum has many.
	 */
	WEIXIN_CIRCLE, QZONE
}
