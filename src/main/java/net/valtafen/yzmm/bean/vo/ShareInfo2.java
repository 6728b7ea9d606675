/*
 * Read-only contract supplying the image, title, text and link that sharing code reads from one
 * object.
 */
package net.valtafen.yzmm.bean.vo;

public interface ShareInfo2 {
	/**分享图片**/
	public String getShareImg();
	/**分享标题**/
	public String getShareTitle();
	/**分享内容**/
	public String getShareContent();
	/**分享链接**/
	public String getShareUrl();
}
