/*
 * A Runnable that posts one request and routes the outcome. It serializes the request data with
 * fastjson, posts it to the URL built from the request key, and parses the reply with
 * ResponseParser. It then calls the listener or sends a broadcast. The cancelled flag is read only
 * after a reply arrives, so a cancelled task still performs its post.
 */
package net.valtafen.yzmm.util;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

import net.valtafen.yzmm.bean.parse.ResponseParser;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.resp.BaseResp;

public class RequestTask implements Runnable {
	private Context context;

	private BaseReq request;

	private ResponseListener listener;

	boolean cancelled = false;
	HttpClient client;

	

	public RequestTask(Context context,BaseReq request, ResponseListener listener) {
		this.context=context;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void run() {
		client = new HttpClient(context);
		BaseResp response = null;
		String reqData = JSON.toJSONString(request.getReqData());
		String url = YzmmAppUtils.prependBaseUrl(request.getKey());
		String respStr = client.post(reqData, url,
				request.getEncoding(), request.isLog());
		ResponseListener processListener = listener;
		// With no listener, the outcome is only logged.
		if (processListener == null) {
			YzmmAppUtils.logNetwork((Object) "processListener can not be null");
		} else {
			// A null body from post is reported as respCode "NetErr". This path does not check
			// cancelled.
			if (respStr == null) {
				BaseResp errResp = new BaseResp();
				errResp.setKey(request.getKey());
				errResp.setRespCode("NetErr");
				processListener.onResponse(errResp);
			} else {
				if (this.cancelled)
					return;
				try {
					response = ResponseParser.parser(request.getKey(), respStr);
					response.setKey(request.getKey());
				} catch (Exception e) {
					e.printStackTrace();
					YzmmAppUtils.writeDebugLog((Object) "解析异常");
				}
				// "PaserErr" in respMsg covers both a parser exception and a null parse result.
				if (response == null) {
					BaseResp errResp = new BaseResp();
					errResp.setKey(request.getKey());
					errResp.setRespMsg("PaserErr");
					processListener.onResponse(errResp);
				} else if (response.isSidError()) {
					// sid错误，需要重新登陆
					
					Intent intent = new Intent("net.valtafen.yzmm.ACTION_RECEIVE_LOGIN_OUT");
					// A sid error sends the logout broadcast with the server message. The listener
					// is not called in this case.
					intent.putExtra("errMsg", response.getRespMsg());
					context.sendBroadcast(intent);
				} else {
					if(this.cancelled)return;
					// A successful reply that carries credit also sends the score broadcast before
					// the listener receives the response.
					if (response.isOk() && response.getSingleCredit() > 0) {
						//发现了获取积分了
						Intent intent = new Intent("net.valtafen.yzmm.ACTION_RECEIVE_GET_SCORE");
						intent.putExtra("singleCredit", response.getSingleCredit());
						intent.putExtra("creditDesc", response.getCreditDesc());
						context.sendBroadcast(intent);
					}
					processListener.onResponse(response);
				}
			}
		}

	}
}
