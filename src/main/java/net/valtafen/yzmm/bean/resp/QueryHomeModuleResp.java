/*
 * Wraps one homeModule string, which is null until setHomeModule stores a value.
 */
package net.valtafen.yzmm.bean.resp;

public class QueryHomeModuleResp extends BaseResp {
	private String homeModule;

	public String getHomeModule() {
		return homeModule;
	}

	public void setHomeModule(String homeModule) {
		this.homeModule = homeModule;
	}
}
