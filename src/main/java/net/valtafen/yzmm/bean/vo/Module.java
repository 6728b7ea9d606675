package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

/**
 * Shop home module. A type of 1 means a function identified by id, and a type of 2 means a link
 * identified by url.
 */
public class Module implements Serializable {

    private String id;
    private String name;
    private int newMsg; // 未读消息
    private String iconUrl; // 图片URL
    private String url; // URL地址
    private int type; // 类型：1功能，2URL

    /**
     * Also requires id to be non-null, so a type 1 module without an id is not treated as a
     * function.
     */
    public boolean isFunction() {
        return type == 1 && id != null;
    }

    public boolean isUrl() {
        return type == 2 && url != null;
    }

    /**
     * Two modules are equal when they are both type 1 with the same id, or both type 2 with the
     * same url. Any other pair is unequal, and an object with type 0 is not even equal to its own
     * copy.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (!(o instanceof Module))
            return false;
        // This identity check runs after the type check, so it never makes a module with an
        // unmatched type equal to itself by content.
        if (this == o)
            return true;
        Module module = (Module)o;
        // Checks only this module's type, not the other module's. A type 1 module therefore equals
        // a module of any type that has the same id.
        if (type == 1 && id != null && id.equals(module.id))
            return true;
        return type == 2 && url != null && url.equals(module.url);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNewMsg() {
        return newMsg;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewMsg(int newMsg) {
        this.newMsg = newMsg;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The trailing newline makes a printed list show one module per line.
        return "MODULE [id=" + id + ", name=" + name + ", newMsg=" + newMsg
                + ", iconUrl=" + iconUrl + ", url=" + url + ", type=" + type
                + "]" + "\n";
    }


}
