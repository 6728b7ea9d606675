/*
 * Wraps the AreaVo list of queryProvinceCityList; the list is null until set and is passed through
 * by reference.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;
import net.valtafen.yzmm.bean.vo.AreaVo;

/**
 * 返回: queryProvinceCityList
 */
public class QueryProvinceCityListResp extends BaseResp {
	private ArrayList<AreaVo> areaList;
	public ArrayList<AreaVo> getAreaList() {
		return areaList;
	}
	public void setAreaList(ArrayList<AreaVo> areaList) {
		this.areaList = areaList;
	}
}
