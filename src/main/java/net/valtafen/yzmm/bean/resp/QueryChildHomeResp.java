/*
 * Holds one child's home summary alongside the common BaseResp parts: identity, class, picture and
 * payment figures. These are filled through setters and read back through getters with no checks
 * or derived values. Each setter stores its argument as given, so an unset long reads as 0 and an
 * unset String reads as null.
 */
package net.valtafen.yzmm.bean.resp;

public class QueryChildHomeResp extends BaseResp {
	/**
	 * Kept apart from childId and classId; nothing in this class ties the three together.
	 */
	private long id;
	private long payTime;// 支付时间
	private String childName;// 小孩名字
	private String headImg;// 小孩头像
	private long overTime;// 截止时间
	private long classId;// 班级ID
	private long childId;// 小孩ID
	private long payAmount;// 缴费金额
	private long payExpTime;// 缴费有效期
	private long totalPayAmount;// 总缴费金额
	/**
	 * Read and written by the last getter and setter pair; it is null until set.
	 */
	private String className;

	public long getId() {
		return id;
	}

	public long getPayTime() {
		return payTime;
	}

	public String getChildName() {
		return childName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public long getOverTime() {
		return overTime;
	}

	public long getClassId() {
		return classId;
	}

	public long getChildId() {
		return childId;
	}

	public long getPayAmount() {
		return payAmount;
	}

	public long getPayExpTime() {
		return payExpTime;
	}

	public long getTotalPayAmount() {
		return totalPayAmount;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPayTime(long payTime) {
		this.payTime = payTime;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setOverTime(long overTime) {
		this.overTime = overTime;
	}

	public void setClassId(long classId) {
		this.classId = classId;
	}

	public void setChildId(long childId) {
		this.childId = childId;
	}

	public void setPayAmount(long payAmount) {
		this.payAmount = payAmount;
	}

	public void setPayExpTime(long payExpTime) {
		this.payExpTime = payExpTime;
	}

	public void setTotalPayAmount(long totalPayAmount) {
		this.totalPayAmount = totalPayAmount;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

}
