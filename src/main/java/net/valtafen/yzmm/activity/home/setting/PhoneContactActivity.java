/*
 * Lists contacts from PhoneContactAdapter in a MyListView and hands a tapped contact back to the
 * caller. The adapter loads its contacts in initViews before it is attached to the list. When the
 * adapter posts ACTION_CONTACT_CLICK with a PhoneContactBean, dispatchMessage puts the bean under
 * the contactBean extra as an OK result. setResult only records it, and the caller receives it
 * when this screen finishes.
 */
package net.valtafen.yzmm.activity.home.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.adapter.PhoneContactAdapter;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.vo.PhoneContactBean;
import net.valtafen.yzmm.view.MyListView;

/***
 * 通讯录
 * */
public class PhoneContactActivity extends BaseActivity {

	private MyListView contactList;
	private PhoneContactAdapter adapter;
	private View clearButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_notify_msg);
		initViews();
		bindListeners();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onResponse(BaseResp response) {
		return false;
	}

	@Override
	public void dispatchMessage(int message, Object... params) {
		if (message == PhoneContactAdapter.ACTION_CONTACT_CLICK) {
			Intent intent = new Intent();
			intent.putExtra("contactBean", (PhoneContactBean) params[0]);
			// A later tap overwrites the earlier result, so the last contact tapped before the
			// screen closes is the one returned.
			setResult(RESULT_OK, intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void bindListeners() {
		bindBackButton();
	}

	public void initViews() {
		contactList = (MyListView) findViewById(R.id.listViewReply);
		clearButton = findViewById(R.id.buttonClean);
		adapter = new PhoneContactAdapter(this);
		adapter.loadContacts();
		contactList.setAdapter(adapter);
	}

}
