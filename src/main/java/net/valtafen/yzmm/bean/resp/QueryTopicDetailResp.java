/*
 * Holds one topic's detail (话题详情): the quan it sits in, an account with nickname and head image,
 * text and image URLs, counters, vote data, reply settings, images and titled links. The vote data
 * is a title, a VoteOption list and the int flags isVote, isUserVote and duplicateVote. These are
 * stored only, and nothing checks that they agree. URLItem pairs a title with a url for urlList.
 * Every member is a plain getter or setter, so each value is whatever its setter last received.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.QueryType;
import net.valtafen.yzmm.bean.vo.VoteOption;

/**
 * 话题详情
 */
public class QueryTopicDetailResp extends BaseResp {

    /**
     * quanId and quanName stay 0 and null until set; quanId is a long.
     */
    private long quanId;
    private String quanName;
    /**
     * accId is a long, while nickName and headImg are Strings; all three start as 0 or null.
     */
    private long accId;
    private String nickName;
    private String headImg;

    private long topicId;
    private String topicName;
    private String topicRemark;
    private String topicUrl;
    private String topicSmallUrl;
    /**
     * isTop, isVote and the other is-prefixed fields are ints, not booleans; this class does not
     * define their values.
     */
    private int isTop;
    private int isVote;
    /**
     * The view, collect and reply counts are stored as received. Nothing here increments them, so
     * a local change must go through the setters.
     */
    private int topicView;
    private int topicCollect;
    private int topicReply;
    /**
     * A raw long with no unit handling here; it stays 0 until set.
     */
    private long createTime;
    private int isUserVote;
    private int duplicateVote;
    private String voteTitle;
    /**
     * The vote options; null when never set. getVoteDetail returns this same list, so caller edits
     * change it in place.
     */
    private ArrayList<VoteOption> voteDetail;

    /**
     * Stored and returned as the same reference; null until setQueryTypeList is called.
     */
    private ArrayList<QueryType> queryTypeList;
    
    private int isUserCollect;
    /**
     * Each element is the nested URLItem below, not a shared vo type.
     */
    private ArrayList<URLItem> urlList;
    
    /**
     * Image URLs kept as plain strings in the order they were set.
     */
    private ArrayList<String> imgList;
    /**
     * isReply and replyButtonText are stored independently; this class does not link the flag to
     * the label.
     */
    private int isReply;
    private String replyButtonText;

    public long getQuanId() {
        return quanId;
    }

    public String getQuanName() {
        return quanName;
    }

    public void setQuanId(long quanId) {
        this.quanId = quanId;
    }

    public void setQuanName(String quanName) {
        this.quanName = quanName;
    }

    public long getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicRemark() {
        return topicRemark;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public String getTopicSmallUrl() {
        return topicSmallUrl;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getIsVote() {
        return isVote;
    }

    public int getTopicView() {
        return topicView;
    }

    public int getTopicCollect() {
        return topicCollect;
    }

    public int getTopicReply() {
        return topicReply;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getIsUserVote() {
        return isUserVote;
    }

    public int getDuplicateVote() {
        return duplicateVote;
    }

    public String getVoteTitle() {
        return voteTitle;
    }

    public ArrayList<VoteOption> getVoteDetail() {
        return voteDetail;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTopicRemark(String topicRemark) {
        this.topicRemark = topicRemark;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }

    public void setTopicSmallUrl(String topicSmallUrl) {
        this.topicSmallUrl = topicSmallUrl;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setIsVote(int isVote) {
        this.isVote = isVote;
    }

    public void setTopicView(int topicView) {
        this.topicView = topicView;
    }

    public void setTopicCollect(int topicCollect) {
        this.topicCollect = topicCollect;
    }

    public void setTopicReply(int topicReply) {
        this.topicReply = topicReply;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setIsUserVote(int isUserVote) {
        this.isUserVote = isUserVote;
    }

    public void setDuplicateVote(int duplicateVote) {
        this.duplicateVote = duplicateVote;
    }

    public void setVoteTitle(String voteTitle) {
        this.voteTitle = voteTitle;
    }

    public void setVoteDetail(ArrayList<VoteOption> voteDetail) {
        this.voteDetail = voteDetail;
    }

    public int getIsUserCollect() {
        return isUserCollect;
    }

    public void setIsUserCollect(int isUserCollect) {
        this.isUserCollect = isUserCollect;
    }

    public ArrayList<URLItem> getUrlList() {
        return urlList;
    }

    public void setUrlList(ArrayList<URLItem> urlList) {
        this.urlList = urlList;
    }

    public int getIsReply() {
        return isReply;
    }

    public String getReplyButtonText() {
        return replyButtonText;
    }

    public void setIsReply(int isReply) {
        this.isReply = isReply;
    }

    public void setReplyButtonText(String replyButtonText) {
        this.replyButtonText = replyButtonText;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
    }

    public long getAccId() {
        return accId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setAccId(long accId) {
        this.accId = accId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public ArrayList<QueryType> getQueryTypeList() {
        return queryTypeList;
    }

    public void setQueryTypeList(ArrayList<QueryType> queryTypeList) {
        this.queryTypeList = queryTypeList;
    }

    
    /**
     * Pairs a link title with its url; both are Strings that stay null until set, and the url is
     * not checked in any way.
     */
    public static final class URLItem {
        private String urlTitle;
        private String url;
        public String getUrlTitle() {
            return urlTitle;
        }
        public String getUrl() {
            return url;
        }
        public void setUrlTitle(String urlTitle) {
            this.urlTitle = urlTitle;
        }
        public void setUrl(String url) {
            this.url = url;
        }
        
    }
}
