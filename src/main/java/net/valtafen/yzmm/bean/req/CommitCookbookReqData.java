/*
 * Submits a cookbook text for a day with an int type, on top of MultiMediaReqData. type reads as 0
 * if it is not set.
 */
package net.valtafen.yzmm.bean.req;

public class CommitCookbookReqData extends MultiMediaReqData {
	private int type;
	
	private String cookbook;
	
	private String day  ;

	public int getType() {
		return type;
	}

	public String getCookbook() {
		return cookbook;
	}

	public String getDay() {
		return day;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setCookbook(String cookbook) {
		this.cookbook = cookbook;
	}

	public void setDay(String day) {
		this.day = day;
	}
	
	
}
