/*
 * Serializable holder for a vote's name and its list of options, as attached to TopicInfo.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class VoteDetail implements Serializable{
	private String voteName; 
	private ArrayList<VoteOption> voteOptionList;
	public String getVoteName() {
		return voteName;
	}
	/**
	 * Returns the stored list, which may be null; unlike the image lists it is not created on
	 * first read.
	 */
	public ArrayList<VoteOption> getVoteOptionList() {
		return voteOptionList;
	}
	public void setVoteName(String voteName) {
		this.voteName = voteName;
	}
	public void setVoteOptionList(ArrayList<VoteOption> voteOptionList) {
		this.voteOptionList = voteOptionList;
	}
	
 
}
