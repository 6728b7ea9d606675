/*
 * Request body carrying one watch-mode string; this class does not define its allowed values.
 */
package net.valtafen.yzmm.bean.req;

public class SetWatchModeReqData extends BaseReqData {
    
    private String watchMode;

    public String getWatchMode() {
        return watchMode;
    }

    public void setWatchMode(String watchMode) {
        this.watchMode = watchMode;
    }

    @Override
    public String toString() {
        // Prints only watchMode, quoted, and leaves inherited fields out.
        return "SetWatchModeReqData{" +
                "watchMode='" + watchMode + '\'' +
                '}';
    }
}
