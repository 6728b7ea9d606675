/*
 * Carries one day's entry of a step count as two strings: the day of the month and the number of
 * steps walked.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

/**
 * 用来返回每天的步数
 */
public class Walkday implements Serializable{


    /**
     * Both fields are public as well as exposed through accessors, so direct writes and setters
     * change the same value.
     */
    public String day;//只返回day(日)
    public String walkNum;//行走步数

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWalkNum() {
        return walkNum;
    }

    public void setWalkNum(String walkNum) {
        this.walkNum = walkNum;
    }

    @Override
    public String toString() {
        return "Walkday{" +
                "day='" + day + '\'' +
                ", walkNum='" + walkNum + '\'' +
                '}';
    }
}
