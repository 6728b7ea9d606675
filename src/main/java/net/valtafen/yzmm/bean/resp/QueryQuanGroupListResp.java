/*
 * Returns quans grouped into a list of QuanGroup entries, each with an id, a name and its own list
 * of Quan items. Besides those fields, each group carries an isSelected flag that only the caller
 * sets.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.Quan;

public class QueryQuanGroupListResp extends BaseResp {

    private ArrayList<QuanGroup> quanGroupList;
    public ArrayList<QuanGroup> getQuanGroupList() {
        return quanGroupList;
    }
    public void setQuanGroupList(ArrayList<QuanGroup> quanGroupList) {
        this.quanGroupList = quanGroupList;
    }

    public static final class QuanGroup {

        private long groupId;
        private String groupName;
        private ArrayList<Quan> quanList;
        /**
         * Starts false on every new group and changes only through setSelected, so it holds caller
         * state rather than data from the fields set above.
         */
        private boolean isSelected = false;
        
        public long getGroupId() {
            return groupId;
        }
        public String getGroupName() {
            return groupName;
        }
        public ArrayList<Quan> getQuanList() {
            return quanList;
        }
        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }
        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }
        public void setQuanList(ArrayList<Quan> quanList) {
            this.quanList = quanList;
        }

        public boolean isSelected() {
            return isSelected;
        }
        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
    
}
