/*
 * Confirms one contact by id, together with a list of detail ids chosen under it.
 */
package net.valtafen.yzmm.bean.req;

import java.util.ArrayList;

/**
 * 确认心愿
 * 
 */
public class CommitContactReqData extends BaseReqData {

    private String contactId;
    private ArrayList<String> contactDetailIdList;
    
    
    public String getContactId() {
        return contactId;
    }
    public ArrayList<String> getContactDetailIdList() {
        return contactDetailIdList;
    }
    public void setContactId(String contactId) {
        this.contactId = contactId;
    }
    /**
     * Keeps the caller's list by reference. A null list is stored as null.
     */
    public void setContactDetailIdList(ArrayList<String> contactDetailIdList) {
        this.contactDetailIdList = contactDetailIdList;
    }
    
    
}
