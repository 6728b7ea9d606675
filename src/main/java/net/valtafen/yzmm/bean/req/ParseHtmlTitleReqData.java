/*
 * Carries the page url whose HTML title is requested.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: parseHtmlTitle
 */
public class ParseHtmlTitleReqData extends BaseReqData {
	private String url;
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
