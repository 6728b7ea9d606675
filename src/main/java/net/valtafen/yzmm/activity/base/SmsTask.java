/*
 * Opens the system SMS composer with a recipient and body sent from the web page.
 */
package net.valtafen.yzmm.activity.base;

import android.content.Intent;
import android.net.Uri;

/** 网页要求发短信：打开短信编辑 */
class SmsTask implements Runnable {
	final WebActivity.YZMMObject o;
	private final String phone;
	private final String content;

	SmsTask(WebActivity.YZMMObject o, String phone, String content) {
		this.o = o;
		this.phone = phone;
		this.content = content;
	}

	@Override
	public void run() {
		// A null phone becomes a bare "smsto:" URI, so the composer opens with no recipient.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
		intent.putExtra("sms_body", content);
		try {
			o.getActivity().startActivity(intent);
		} catch (Exception e) {
			o.getActivity().sendNoticeMessage("无法发送短信");
		}
	}
}
