/*
 * Reply to childLifeHome, adding a child's name, head image, age, height, weight, day count, life
 * record count and prompt text to the BaseResp fields.
 */
package net.valtafen.yzmm.bean.resp;

/**
 * 返回: childLifeHome
 */
public class ChildLifeHomeResp extends BaseResp {
	/**
	 * Every value, including the numeric-looking age, height, weight, dayNum and lifeRecordNum, is
	 * a String; this class does no parsing, so null or non-numeric text reaches callers unchanged.
	 */
	private String age;
	private String childName;
	private String dayNum;
	private String headImg;
	private String height;
	private String lifeRecordNum;
	/**
	 * promptText is held as received; nothing here builds or formats it.
	 */
	private String promptText;
	private String weight;
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getChildName() {
		return childName;
	}
	public void setChildName(String childName) {
		this.childName = childName;
	}
	public String getDayNum() {
		return dayNum;
	}
	public void setDayNum(String dayNum) {
		this.dayNum = dayNum;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getLifeRecordNum() {
		return lifeRecordNum;
	}
	public void setLifeRecordNum(String lifeRecordNum) {
		this.lifeRecordNum = lifeRecordNum;
	}
	public String getPromptText() {
		return promptText;
	}
	public void setPromptText(String promptText) {
		this.promptText = promptText;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
}
