/*
 * Response bean carrying a list of TalkLastContactInfoBean entries as talkInfos; the getter
 * returns the stored list reference without copying.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.TalkLastContactInfoBean;

public class QueryLastTalkInfosResp extends BaseResp {
	
	private ArrayList<TalkLastContactInfoBean> talkInfos;

	public ArrayList<TalkLastContactInfoBean> getTalkInfos() {
		return talkInfos;
	}

	public void setTalkInfos(ArrayList<TalkLastContactInfoBean> talkInfos) {
		this.talkInfos = talkInfos;
	}

}
