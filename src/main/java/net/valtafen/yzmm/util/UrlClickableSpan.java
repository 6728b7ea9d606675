/*
 * A text span that opens its URL in WebActivity when tapped.
 */
package net.valtafen.yzmm.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import net.valtafen.yzmm.activity.base.WebActivity;

class UrlClickableSpan extends ClickableSpan {
	private String url;
	private Context context;

	public UrlClickableSpan(Context context, String url) {
		this.url = url;
		this.context = context;
	}

	@Override
	public void onClick(View widget) {
		WebActivity.startWithUrl(context, url);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The link is drawn in an opaque blue-grey (RGB 54, 92, 124) with no underline, replacing
		// the default link style.
		ds.setColor(Color.argb(255, 54, 92, 124));
		ds.setUnderlineText(false);
	}

}
