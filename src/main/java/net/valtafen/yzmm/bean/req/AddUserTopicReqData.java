/*
 * Wraps a TopicInfo and routes image lists into it.
 */
package net.valtafen.yzmm.bean.req;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.TopicInfo;

/**********************************************
 *   用户添加操作规则专题
 *********************************************/
public class AddUserTopicReqData extends MultiMediaReqData {

	private TopicInfo topic;

	public TopicInfo getTopic() {
		return topic;
	}

	public void setTopic(TopicInfo topic) {
		this.topic = topic;
	}
	
	/**
	 * Forwards the list to the topic instead of calling super, so setTopic must come first. If
	 * there is no topic, the list is discarded.
	 */
	@Override
	public void setImgList(ArrayList<String> imgList){
		if(this.topic!=null){
			this.topic.setImgList(imgList);
		}
	}	
}
