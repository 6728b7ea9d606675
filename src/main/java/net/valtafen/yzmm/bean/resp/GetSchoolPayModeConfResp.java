/*
 * Pairs a long schoolId with a list of PayMode entries; the list stays null and schoolId stays 0
 * until their setters run.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.PayMode;

public class GetSchoolPayModeConfResp extends BaseResp {
	
	private long schoolId;
	private ArrayList<PayMode> payModeList;
	
	public ArrayList<PayMode> getPayModeList() {
		return payModeList;
	}

	public long getSchoolId() {
        return schoolId;
    }

    public void setPayModeList(ArrayList<PayMode> payModeList) {
		this.payModeList = payModeList;
	}

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }
	
	
	
	

}
