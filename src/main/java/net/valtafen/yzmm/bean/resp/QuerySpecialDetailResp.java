/*
 * Holds the detail of one special entry (教育家详情): ids, images, title, summary, creation time, a
 * collect flag, its articles and four share fields. It implements ShareInfo2 through the four
 * overridden share getters, so code that knows only ShareInfo2 can read the share data from this
 * response. Each value is returned exactly as its setter last stored it.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.ArticleInfo;
import net.valtafen.yzmm.bean.vo.ShareInfo2;

/**
 * 教育家详情
 */
public class QuerySpecialDetailResp extends BaseResp implements ShareInfo2 {

    private String specialId;
    private String smallFaceUrl;
    private String faceUrl;
    private String specialTitle;
    private String summary;
    /**
     * A raw long with no unit handling here; it stays 0 until setCreateTime is called.
     */
    private long createTime;
    /**
     * An int flag, not a boolean; nothing in this class reads or interprets its value.
     */
    private int isUserCollect;
    private String shareUrl;
    private String shareImg;
    private String shareTitle;
    private String shareContent;

    /**
     * getArticleList returns this same list reference, so changes made by a caller are seen here;
     * it is null until set.
     */
    private ArrayList<ArticleInfo> articleList;

    public String getSpecialId() {
        return specialId;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getSpecialTitle() {
        return specialTitle;
    }

    public String getSummary() {
        return summary;
    }

    public long getCreateTime() {
        return createTime;
    }

    public ArrayList<ArticleInfo> getArticleList() {
        return articleList;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setSpecialTitle(String specialTitle) {
        this.specialTitle = specialTitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setArticleList(ArrayList<ArticleInfo> articleList) {
        this.articleList = articleList;
    }

    /**
     * Fulfils ShareInfo2 by returning the stored field unchanged, or null if it was never set; the
     * other three share getters work the same way.
     */
    @Override
    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public String getShareImg() {
        return shareImg;
    }

    @Override
    public String getShareContent() {
        return shareContent;
    }

    @Override
    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public int getIsUserCollect() {
        return isUserCollect;
    }

    public void setIsUserCollect(int isUserCollect) {
        this.isUserCollect = isUserCollect;
    }

    public String getSmallFaceUrl() {
        return smallFaceUrl;
    }

    public void setSmallFaceUrl(String smallFaceUrl) {
        this.smallFaceUrl = smallFaceUrl;
    }

}
