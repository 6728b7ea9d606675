/*
 * Holds one day's menu for a school as strings: a school id, a nutrition note, six meal slots from
 * breakfast to evening snacks, and the day. Setters and getters copy values straight through with
 * no parsing or checks, so the format of day and of each meal text is set by whoever fills the
 * object.
 */
package net.valtafen.yzmm.bean.req;

public class AddCookBookData extends BaseReqData {
private String schoolId ;
private String nutrition  ; 
private String breakfast  ; 
private String morningSnacks  ;
private String lunch ;
private String afternoonSnacks  ; 
private String dinner ;
private String eveningSnacks  ;
/**
 * Unlike the meal fields, day has its accessors at the end of the class. A field left unset stays
 * null, since nothing fills in a default.
 */
private String day  ;
public String getSchoolId() {
	return schoolId;
}
public String getNutrition() {
	return nutrition;
}
public String getBreakfast() {
	return breakfast;
}
public String getMorningSnacks() {
	return morningSnacks;
}
public String getLunch() {
	return lunch;
}
public String getAfternoonSnacks() {
	return afternoonSnacks;
}
public String getDinner() {
	return dinner;
}
public String getEveningSnacks() {
	return eveningSnacks;
}
public void setSchoolId(String schoolId) {
	this.schoolId = schoolId;
}
public void setNutrition(String nutrition) {
	this.nutrition = nutrition;
}
public void setBreakfast(String breakfast) {
	this.breakfast = breakfast;
}
public void setMorningSnacks(String morningSnacks) {
	this.morningSnacks = morningSnacks;
}
public void setLunch(String lunch) {
	this.lunch = lunch;
}
public void setAfternoonSnacks(String afternoonSnacks) {
	this.afternoonSnacks = afternoonSnacks;
}
public void setDinner(String dinner) {
	this.dinner = dinner;
}
public void setEveningSnacks(String eveningSnacks) {
	this.eveningSnacks = eveningSnacks;
}

public String getDay() {
	return day;
}
public void setDay(String day) {
	this.day = day;
}





}
