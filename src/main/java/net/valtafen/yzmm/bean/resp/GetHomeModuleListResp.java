/*
 * Lists home modules, each either a function module (type 1, keyed by id) or a link module (type
 * 2, keyed by url). isFunction and isUrl classify a Module, and equals uses the same keys, so list
 * lookups such as contains match on id or url alone.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

public class GetHomeModuleListResp extends BaseResp {
	
	private ArrayList<Module> moduleList;
	
	public ArrayList<Module> getModuleList() {
		return moduleList;
	}

	public void setModuleList(ArrayList<Module> moduleList) {
		this.moduleList = moduleList;
	}

	@Override
    public String toString() {
        return "GetHomeModuleListResp [moduleList=" + moduleList + "]";
    }
	
	/**
	 * Static final; name, newMsg and iconUrl play no part in equals.
	 */
	public final static class Module {
		
		private String id;
		private String name;
		private int newMsg;
		private String iconUrl;
		private String url;
		private int type;
		
		// type 1: function module identified by id
		public boolean isFunction() {
			if(type == 1 && id != null) {
				return true;
			} else {
				return false;
			}
		}
		
		// type 2: link module identified by url
		public boolean isUrl() {
			if(type == 2 && url != null) {
				return true;
			} else {
				return false;
			}
		}
		
		@Override
		public boolean equals(Object o) {
			// Only this module's type decides which field is compared: a type 1 module with id a
			// equals any Module whose id is a, even one of type 2, while a type 0 module equals
			// nothing but itself.
			if(null != o && o instanceof Module) {
				if(this == o) {
					return true;
				}
				Module module = (Module)o;
				if((type == 1 && id != null && id.equals(module.id))
						|| (type == 2 && url != null && url.equals(module.url))) {
					return true;
				}
			}
			return false;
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
			// Each entry ends in a newline, so the outer list prints as [MODULE [...]\n, MODULE
			// [...]\n].
			return "MODULE [id=" + id + ", name=" + name + ", newMsg="
					+ newMsg + ", iconUrl=" + iconUrl + ", url=" + url
					+ ", type=" + type + "]\n";
		}
	}

}
