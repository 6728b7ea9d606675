/*
 * Wraps the ClassBean list from queryClass; the list is stored and returned by reference and is
 * null until set.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;
import net.valtafen.yzmm.bean.vo.ClassBean;

/**
 * 返回: queryClass
 */
public class QueryClassesResp extends BaseResp {
	private ArrayList<ClassBean> classList;
	public ArrayList<ClassBean> getClassList() {
		return classList;
	}
	public void setClassList(ArrayList<ClassBean> classList) {
		this.classList = classList;
	}
}
