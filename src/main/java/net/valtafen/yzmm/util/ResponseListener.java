/*
 * Callback that RequestTask uses to hand back a response. RequestTask ignores the returned
 * boolean.
 */
package net.valtafen.yzmm.util;

import net.valtafen.yzmm.bean.resp.BaseResp;

public interface ResponseListener {
	boolean onResponse(BaseResp response);
}
