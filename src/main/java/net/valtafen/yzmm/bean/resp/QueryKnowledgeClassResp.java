/*
 * Response bean carrying a list of KnowledgeClass entries under the name columnList, read and
 * replaced through its getter and setter; toString prints only that list.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.KnowledgeClass;

public class QueryKnowledgeClassResp extends BaseResp {

	private ArrayList<KnowledgeClass> columnList;

	/**
	 * @return the columnList
	 */
	public ArrayList<KnowledgeClass> getColumnList() {
		return columnList;
	}

	/**
	 * @param columnList the columnList to set
	 */
	public void setColumnList(ArrayList<KnowledgeClass> columnList) {
		this.columnList = columnList;
	}

	@Override
	public String toString() {
		return "QueryKnowledgeClassResp [columnList=" + columnList + "]";
	}
}
