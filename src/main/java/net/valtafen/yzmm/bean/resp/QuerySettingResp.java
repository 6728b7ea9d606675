/*
 * Holds the settings returned by a settings query. It stores integer range codes for parents and
 * for teachers, two flags, a push interval, a day count, and two lists of RangeItem that map range
 * codes to display text. getParentRangeDesc and getTeacherRangeDesc look up the stored code in the
 * matching list. The two DescArray methods flatten a list into its descriptions, so index i of the
 * array matches item i of the list. The code and its list are set through separate setters, so a
 * lookup finds a description only after both have been set.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;
import java.util.Iterator;

public class QuerySettingResp extends BaseResp {

    private int shareMsgRange; // 家长 收看分享的范围
    private int teacherShareRange; // 老师 分享的范围
    /**
     * Starts at 1 unless setHomeContactTimeInterval replaces it; the other int fields without an
     * initializer start at 0.
     */
    private int homeContactTimeInterval = 1; // 家园沟通推送间隔时间
    /**
     * Starts at 5 unless setCookBookDayNum replaces it.
     */
    private int cookBookDayNum = 5; // 显示食谱的天数

    private int shareApproveFlag; // 收看分享是否需要审核
    private int shareReplyFlag; // 分享允许回复的范围
    /**
     * Both lists keep their order: getParentRangeDescArray and getTeacherRangeDescArray build
     * arrays in list order. Both lists stay null until their setters run.
     */
    private ArrayList<RangeItem> parentRangeList;
    private ArrayList<RangeItem> teacherRangeList;

    /**
     * Prints only shareMsgRange and shareApproveFlag; the other fields and both lists are left
     * out.
     */
    @Override
    public String toString() {
        return "QuerySettingResp [shareMsgRange=" + shareMsgRange
                + ", shareApproveFlag=" + shareApproveFlag + "]";
    }

    /**
     * Scans parentRangeList from the front and returns the description of the first item whose
     * rangeValue equals shareMsgRange. For example, items (0,"A") and (1,"B") with shareMsgRange 1
     * give "B". It returns "" when the list is null or nothing matches. A matching item whose
     * description was never set gives null, not "".
     */
    public String getParentRangeDesc() {
        if (parentRangeList != null) {
            Iterator<RangeItem> iterator = parentRangeList.iterator();
            while (iterator.hasNext()) {
                RangeItem item = iterator.next();
                // When codes repeat, the first match wins; later items with the same value are
                // never read.
                if (item.getRangeValue() == getShareMsgRange()) {
                    return item.getRangeDesc();
                }
            }
        }
        return "";
    }

    /**
     * Same lookup as getParentRangeDesc, but it matches teacherShareRange against teacherRangeList
     * and returns "" on a null list or no match.
     */
    public String getTeacherRangeDesc() {
        if (teacherRangeList != null) {
            Iterator<RangeItem> iterator = teacherRangeList.iterator();
            while (iterator.hasNext()) {
                RangeItem item = iterator.next();
                if (item.getRangeValue() == getTeacherShareRange()) {
                    return item.getRangeDesc();
                }
            }
        }
        return "";
    }

    /**
     * Pairs an integer range code with its display text; the code is compared with ==, and the
     * text is returned as stored.
     */
    public static final class RangeItem {
        private int rangeValue;
        private String rangeDesc;

        public int getRangeValue() {
            return rangeValue;
        }

        public String getRangeDesc() {
            return rangeDesc;
        }

        public void setRangeValue(int rangeValue) {
            this.rangeValue = rangeValue;
        }

        public void setRangeDesc(String rangeDesc) {
            this.rangeDesc = rangeDesc;
        }
    }

    /**
     * Always returns the constant 1L; no field is read.
     */
    public static long getSerialversionuid() {
        return 1L;
    }

    public int getShareMsgRange() {
        return shareMsgRange;
    }

    public int getShareApproveFlag() {
        return shareApproveFlag;
    }

    public void setShareMsgRange(int shareMsgRange) {
        this.shareMsgRange = shareMsgRange;
    }

    public void setShareApproveFlag(int shareApproveFlag) {
        this.shareApproveFlag = shareApproveFlag;
    }

    public int getHomeContactTimeInterval() {
        return homeContactTimeInterval;
    }

    public int getCookBookDayNum() {
        return cookBookDayNum;
    }

    public void setHomeContactTimeInterval(int homeContactTimeInterval) {
        this.homeContactTimeInterval = homeContactTimeInterval;
    }

    public void setCookBookDayNum(int cookBookDayNum) {
        this.cookBookDayNum = cookBookDayNum;
    }

    public int getShareReplyFlag() {
        return shareReplyFlag;
    }

    public void setShareReplyFlag(int shareReplyFlag) {
        this.shareReplyFlag = shareReplyFlag;
    }

    public int getTeacherShareRange() {
        return teacherShareRange;
    }

    public void setTeacherShareRange(int teacherShareRange) {
        this.teacherShareRange = teacherShareRange;
    }

    public ArrayList<RangeItem> getParentRangeList() {
        return parentRangeList;
    }

    public ArrayList<RangeItem> getTeacherRangeList() {
        return teacherRangeList;
    }

    public void setParentRangeList(ArrayList<RangeItem> parentRangeList) {
        this.parentRangeList = parentRangeList;
    }

    public void setTeacherRangeList(ArrayList<RangeItem> teacherRangeList) {
        this.teacherRangeList = teacherRangeList;
    }

    /**
     * Returns null, not an empty array, when the list is null or empty, so callers must check for
     * null. Three items give a length-3 array whose descriptions follow list order; unset
     * descriptions stay null.
     */
    public String[] getParentRangeDescArray() {
        if (parentRangeList != null && parentRangeList.size() != 0) {
            String[] descArray = new String[parentRangeList.size()];
            for (int i = 0; i < descArray.length; i++) {
                descArray[i] = parentRangeList.get(i).getRangeDesc();
            }
            return descArray;
        }

        return null;
    }

    /**
     * Same as getParentRangeDescArray for teacherRangeList: null for a null or empty list,
     * otherwise the descriptions in list order.
     */
    public String[] getTeacherRangeDescArray() {
        if (teacherRangeList != null && teacherRangeList.size() != 0) {
            String[] descArray = new String[teacherRangeList.size()];
            for (int i = 0; i < descArray.length; i++) {
                descArray[i] = teacherRangeList.get(i).getRangeDesc();
            }

            return descArray;
        }

        return null;
    }

}
