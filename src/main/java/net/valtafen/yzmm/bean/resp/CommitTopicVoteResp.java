/*
 * Holds voteDetail, a list of VoteOption objects, on top of BaseResp; it stays null until
 * setVoteDetail is called.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.VoteOption;

public class CommitTopicVoteResp extends BaseResp {
	private ArrayList<VoteOption> voteDetail;

	public ArrayList<VoteOption> getVoteDetail() {
		return voteDetail;
	}

	public void setVoteDetail(ArrayList<VoteOption> voteDetail) {
		this.voteDetail = voteDetail;
	} 
}
