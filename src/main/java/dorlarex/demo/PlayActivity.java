/*
 * Builds the player screen in code: a single TextView, with no layout resource, showing
 * user@ip:port and the serial from the launching Intent's extras, then a not-connected line.
 */
package dorlarex.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Player screen of the camera demo: connects to the camera given by the extras ip, port, user,
 * pass and sn. The camera's network SDK is not part of this code, so it shows the camera it
 * would play and that no stream is playing.
 */
public class PlayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		TextView text = new TextView(this);
		// An absent extra comes back null and is concatenated as the text null.
		text.setText(intent.getStringExtra("user") + "@" + intent.getStringExtra("ip") + ":"
				+ intent.getStringExtra("port") + " SN " + intent.getStringExtra("sn") + "\n未连接");
		setContentView(text);
	}
}
