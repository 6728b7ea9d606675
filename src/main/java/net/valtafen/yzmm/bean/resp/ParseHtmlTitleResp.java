/*
 * Carries one HTML page title string through a plain getter and setter.
 */
package net.valtafen.yzmm.bean.resp;

public class ParseHtmlTitleResp extends BaseResp {
	private String htmlTitle;
	public String getHtmlTitle() {
		return htmlTitle;
	}
	public void setHtmlTitle(String htmlTitle) {
		this.htmlTitle = htmlTitle;
	}
}
