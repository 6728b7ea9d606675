/*
 * Shared base for the growth tests, built on the app's test case. It opens the growth home screen
 * for whichever child the login stored. It turns one API call into a "code message" string for the
 * refusal checks. It also confirms the latest dialog and lets the app settle.
 */
package net.valtafen.yzmm.growth;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.activity.childlife.ChildLifeHomePageMainActivity;
import net.valtafen.yzmm.util.YzmmAppUtils;

/** Base of the growth tests: the 成长 tab, dialogs confirmed, the server's refusals. */
public abstract class GrowthTestCase extends AppTestCase {

	/** The 成长 tab as MainActivity opens it, with the logged-in parent's child (none: add one first). */
	protected Activity openHome() throws Exception {
		// The child id is read from the login state, so loginAs must run before this; the home
		// screen is then given a second to load.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ChildLifeHomePageMainActivity.class);
		i.putExtra("childId", YzmmAppUtils.childId);
		Activity home = open(ChildLifeHomePageMainActivity.class, i);
		settle(1000);
		return home;
	}

	/** The reply's code and message to one call with the app's session. */
	protected String fail(String key, Object... fieldValues) throws Exception {
		JSONObject body = new JSONObject();
		// Arguments are taken as name/value pairs; fail("deleteParent", "parentId", 3) builds
		// {"parentId":3}, keeping 3 as a number, and an odd last argument is dropped.
		for (int i = 0; i + 1 < fieldValues.length; i += 2) {
			body.put((String) fieldValues[i], fieldValues[i + 1]);
		}
		JSONObject res = post(key, body);
		// Both fields are joined with one space, giving strings such as "1000 " followed by the
		// message.
		return res.getString("respCode") + " " + res.getString("respMsg");
	}

	/** Confirms the dialog showing (its OK button). */
	protected void confirm() throws Exception {
		// Only the most recent dialog is used, so this must follow the click that shows it; the
		// settle lets the resulting request finish.
		ShadowDialog.getLatestDialog().findViewById(net.valtafen.yzmm.R.id.buttonOk).performClick();
		settle(1000);
	}
}
