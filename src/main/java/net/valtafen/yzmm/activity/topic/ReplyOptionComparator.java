/*
 * Orders vote option holders by their option number in ascending order, casting both raw arguments
 * to VoteOptionHolder.
 */
package net.valtafen.yzmm.activity.topic;

import java.util.Comparator;

class ReplyOptionComparator implements Comparator {
	final TopicDetailActivity activity;
	
	ReplyOptionComparator(TopicDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public int compare(Object lhs, Object rhs)
	{
		return compareOptionNum((TopicDetailActivity.VoteOptionHolder)lhs, (TopicDetailActivity.VoteOptionHolder)rhs);
	}
	
	public int compareOptionNum(TopicDetailActivity.VoteOptionHolder lhs, TopicDetailActivity.VoteOptionHolder rhs)
	{
		// The difference of the two numbers gives the sign: options 2 and 5 give -3, so option 2
		// sorts before option 5.
		return lhs.option.getOptionNum() - rhs.option.getOptionNum();
	}
}
