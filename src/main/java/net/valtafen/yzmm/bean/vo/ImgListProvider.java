/*
 * Single-method contract that hands callers a list of image strings.
 */
package net.valtafen.yzmm.bean.vo;

import java.util.ArrayList;

public interface ImgListProvider {
	public ArrayList<String> getImgList();
}
