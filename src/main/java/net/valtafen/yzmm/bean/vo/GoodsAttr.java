/*
 * Pairs one attribute name with its list of GoodsAttrValue choices. The list is stored and
 * returned by reference and is null until set.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品属性及其可选值
 */
public class GoodsAttr implements Serializable {
	private String attrName;
	private ArrayList<GoodsAttrValue> attrValueList;
	public String getAttrName() {
		return attrName;
	}
	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}
	public ArrayList<GoodsAttrValue> getAttrValueList() {
		return attrValueList;
	}
	public void setAttrValueList(ArrayList<GoodsAttrValue> attrValueList) {
		this.attrValueList = attrValueList;
	}
}
