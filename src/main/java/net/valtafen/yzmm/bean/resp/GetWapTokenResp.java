/*
 * Holds the token string from the getWapToken reply, next to the fields inherited from BaseResp.
 */
package net.valtafen.yzmm.bean.resp;

/**
 * 返回: getWapToken
 */
public class GetWapTokenResp extends BaseResp {
	private String token;
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
