/*
 * Response bean carrying a list of LifeTrace entries with a long maxId alongside; maxId reads 0
 * and the list null until their setters are called.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.LifeTrace;

public class QueryLifeTraceResp extends BaseResp {
	
	private long maxId;
	private ArrayList<LifeTrace> traceList;
	
	public ArrayList<LifeTrace> getTraceList() {
		return traceList;
	}

	public long getMaxId() {
		return maxId;
	}

	public void setTraceList(ArrayList<LifeTrace> traceList) {
		this.traceList = traceList;
	}

	public void setMaxId(long maxId) {
		this.maxId = maxId;
	}
}
