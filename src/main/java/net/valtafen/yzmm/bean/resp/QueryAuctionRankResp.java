/*
 * Reply to an auction ranking query: the ranked list plus the caller's own entry, both of type
 * AuctionRankVo.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.List;

import net.valtafen.yzmm.bean.vo.AuctionRankVo;

/**
 * 竞价排行榜
 * 
 *
 */
public class QueryAuctionRankResp extends BaseResp {
	
	/**
	 * 排行榜列表
	 */
	private List<AuctionRankVo> auctionRankList;
	
	/**
	 * 个人排行
	 */
	private AuctionRankVo myAuctionRank;

	public List<AuctionRankVo> getAuctionRankList() {
		return auctionRankList;
	}

	public void setAuctionRankList(List<AuctionRankVo> auctionRankList) {
		this.auctionRankList = auctionRankList;
	}

	/**
	 * Kept separate from the list, so it can be read without searching auctionRankList. The class
	 * does not say whether this entry also appears in the list.
	 */
	public AuctionRankVo getMyAuctionRank() {
		return myAuctionRank;
	}

	public void setMyAuctionRank(AuctionRankVo myAuctionRank) {
		this.myAuctionRank = myAuctionRank;
	}

	@Override
	public String toString() {
		return "QueryAuctionRankResp{" +
				"auctionRankList=" + auctionRankList +
				", myAuctionRank=" + myAuctionRank +
				'}';
	}
}
