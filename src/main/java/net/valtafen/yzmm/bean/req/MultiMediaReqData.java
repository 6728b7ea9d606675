/*
 * Base for requests that can carry media: a list of image URLs, an optional voice clip with its
 * duration, and a video with its thumbnail. It also holds a separate imgList of image IDs. Its
 * subclasses in this package, for reply deletion, homework feedback and the child pay list,
 * inherit these fields and accessors without changing them.
 */
package net.valtafen.yzmm.bean.req;

import java.util.ArrayList;

/**
 * 
 * @ClassName: MultiMediaReqData
 * @Description: 多媒体
 * 
 */
public class MultiMediaReqData extends BaseReqData {

    /**
     * 图片
     */
    private ArrayList<String> imgUrlList;

    /**
     * 语音ID
     */
    private String voiceUrl;

    /**
     * 语音时长
     */
    private String voiceTime;

    /**
     * 视频ID
     */
    private String videoUrl;

    /**
     * 视频缩略图
     */
    private String videoImg;

    /**
     * Prints the five fields declared above this method; imgList is not part of the output. A bean
     * carrying only imgList therefore prints all five fields as null.
     */
    @Override
    public String toString() {
        return "MultiMediaReqData [imgUrlList=" + imgUrlList + ", voiceUrl=" + voiceUrl + ", voiceTime=" + voiceTime
                + ", videoUrl=" + videoUrl + ", videoImg=" + videoImg + "]";
    }

    public ArrayList<String> getImgUrlList() {
        return imgUrlList;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    /**
     * voiceTime is held as text, so its unit and number format are set by the sender and the
     * receiver.
     */
    public String getVoiceTime() {
        return voiceTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setImgUrlList(ArrayList<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    /**
     * 图片ID List
     */
    private ArrayList<String> imgList;

    /**
     * imgList is separate from imgUrlList: a caller sets each list on its own, and neither getter
     * falls back to the other.
     */
    public ArrayList<String> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
    }

}
