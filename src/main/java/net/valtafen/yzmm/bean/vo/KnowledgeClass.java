/*
 * Holds one knowledge column: its id, name, status, URL and an int type. Articles point to a
 * column through a matching String columnId.
 */
package net.valtafen.yzmm.bean.vo;

public class KnowledgeClass {
	private String status;
	private String columnName;
	private String columnId;
	private String columnUrl;
	/**
	 * columnType is an int and is 0 when unset; this class attaches no meaning to its values.
	 */
	private int columnType;
	
	public String getStatus() {
		return status;
	}
	public String getColumnName() {
		return columnName;
	}
	public String getColumnId() {
		return columnId;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}
	
	/**
	 * Shows only status, columnName and columnId; columnUrl and columnType do not appear.
	 */
	@Override
	public String toString() {
		return "KnowledgeClass [status=" + status + ", columnName="
				+ columnName + ", columnId=" + columnId + "]";
	}
	public String getColumnUrl() {
		return columnUrl;
	}
	public void setColumnUrl(String columnUrl) {
		this.columnUrl = columnUrl;
	}
	public int getColumnType() {
		return columnType;
	}
	public void setColumnType(int columnType) {
		this.columnType = columnType;
	}
}
