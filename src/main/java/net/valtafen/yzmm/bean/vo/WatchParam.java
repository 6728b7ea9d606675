/*
 * Wraps a single string setting, the watch's monitoring radius, with an accessor pair and a
 * toString.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

/**
 * 手表参数类
 */
public class WatchParam implements Serializable {

    private String watchRadius;//手表监控半径

    public String getWatchRadius() {
        return watchRadius;
    }

    public void setWatchRadius(String watchRadius) {
        this.watchRadius = watchRadius;
    }

    @Override
    public String toString() {
        return "WatchParam{" +
                "watchRadius='" + watchRadius + '\'' +
                '}';
    }
}
