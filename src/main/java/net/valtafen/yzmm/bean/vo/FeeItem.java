/*
 * Data object for one fee line: name, amount and id as strings, and an int selection flag, with
 * toString printing all four fields.
 */
package net.valtafen.yzmm.bean.vo;

public class FeeItem {

	private String itemName;
	/**
	 * The amount is a String, so totals need parsing before any arithmetic.
	 */
	private String itemAmount;
	private String itemId;
	/**
	 * An int rather than a boolean; it is 0 until setIsSelected is called.
	 */
	private int isSelected;
	
	@Override
	public String toString() {
		return "FeeItem [itemName=" + itemName + ", itemAmount=" + itemAmount
				+ ", itemId=" + itemId + ", isSelected=" + isSelected + "]";
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemAmount() {
		return itemAmount;
	}

	public String getItemId() {
		return itemId;
	}

	public int getIsSelected() {
		return isSelected;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemAmount(String itemAmount) {
		this.itemAmount = itemAmount;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setIsSelected(int isSelected) {
		this.isSelected = isSelected;
	}
}
