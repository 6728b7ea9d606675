/*
 * Step-count statistics reply with four string values: today's count, the highest single-day
 * count, and the weekly and monthly averages. Because they are stored as text, an average such as
 * "4321.5" keeps the sender's form and is not rounded here.
 */
package net.valtafen.yzmm.bean.resp;

/**
 * 步数统计
 */
public class CountWalkNumResp extends BaseResp {

    private String dayMaxNum;
    private String monthAvgNum;
    private String todayNum;
    private String weekAvgNum;


    public String getDayMaxNum() {
        return dayMaxNum;
    }

    public void setDayMaxNum(String dayMaxNum) {
        this.dayMaxNum = dayMaxNum;
    }

    public String getMonthAvgNum() {
        return monthAvgNum;
    }

    public void setMonthAvgNum(String monthAvgNum) {
        this.monthAvgNum = monthAvgNum;
    }

    /**
     * Static, and returns 1L on every call without reading any field, so it needs no instance.
     */
    public static long getSerialVersionUID() {
        return 1L;
    }

    public String getTodayNum() {
        return todayNum;
    }

    public void setTodayNum(String todayNum) {
        this.todayNum = todayNum;
    }

    public String getWeekAvgNum() {
        return weekAvgNum;
    }

    public void setWeekAvgNum(String weekAvgNum) {
        this.weekAvgNum = weekAvgNum;
    }

    @Override
    public String toString() {
        // Prints in the order max, today, week, month, which differs from the declaration order.
        return "CountWalkNumResp{" +
                "dayMaxNum='" + dayMaxNum + '\'' +
                ", todayNum='" + todayNum + '\'' +
                ", weekAvgNum='" + weekAvgNum + '\'' +
                ", monthAvgNum='" + monthAvgNum + '\'' +
                '}';
    }
}
