/*
 * Response bean wrapping a list of KnowledgeBean entries. The list is null until setKnowledgeList
 * stores one, and toString includes only this list, using each element's own toString.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.KnowledgeBean;

public class QueryKnowledgeListResp extends BaseResp {

	private ArrayList<KnowledgeBean> knowledgeList;

	/**
	 * @return the knowledgeList
	 */
	public ArrayList<KnowledgeBean> getKnowledgeList() {
		return knowledgeList;
	}

	/**
	 * @param knowledgeList the knowledgeList to set
	 */
	public void setKnowledgeList(ArrayList<KnowledgeBean> knowledgeList) {
		this.knowledgeList = knowledgeList;
	}

	@Override
	public String toString() {
		return "QueryKnowledgeListResp [knowledgeList=" + knowledgeList + "]";
	}
}
