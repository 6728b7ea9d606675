package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat SDK: no WeChat app here, so registering fails (false) and nothing is
 * ever paid. A PayReq is answered as WeChat does, by starting the app's
 * "<package>.wxapi.WXPayEntryActivity" with the answer: user cancelled (unpaid).
 */
public class WXAPIFactory {
	static final String TYPE = "_wxapi_command_type";
	static final String ERR_CODE = "_wxapi_baseresp_errcode";
	static final String ERR_STR = "_wxapi_baseresp_errstr";
	static final String PREPAY_ID = "_wxapi_payresp_prepayid";

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// Any request other than PayReq gives false here, whereas the SDK hands it to
				// WeChat.
				if (!(req instanceof PayReq)) {
					return false;
				}
				Intent answer = new Intent();
				answer.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
				answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				answer.putExtra(TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
				answer.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
				answer.putExtra(ERR_STR, "用户取消");
				answer.putExtra(PREPAY_ID, ((PayReq) req).prepayId);
				context.startActivity(answer);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				// Only pay answers are read, and onReq is never called, though the SDK also
				// delivers WeChat's requests.
				if (intent == null || intent.getIntExtra(TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
					return false;
				}
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
				resp.errStr = intent.getStringExtra(ERR_STR);
				resp.prepayId = intent.getStringExtra(PREPAY_ID);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
