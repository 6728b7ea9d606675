/*
 * Holds a query type's key, display name and keywords as three strings. It implements
 * Serializable, so all three fields are part of its serialized form.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

public class QueryType implements Serializable {
	private String queryTypeKey;
	private String queryTypeName;
	/**
	 * Kept as one string, and nothing here splits it.
	 */
	private String queryKeyWords;

	public String getQueryTypeKey() {
		return queryTypeKey;
	}

	public String getQueryTypeName() {
		return queryTypeName;
	}

	public String getQueryKeyWords() {
		return queryKeyWords;
	}

	public void setQueryTypeKey(String queryTypeKey) {
		this.queryTypeKey = queryTypeKey;
	}

	public void setQueryTypeName(String queryTypeName) {
		this.queryTypeName = queryTypeName;
	}

	public void setQueryKeyWords(String queryKeyWords) {
		this.queryKeyWords = queryKeyWords;
	}

}
