/*
 * Shows a list of users passed in the launching Intent and opens a user's profile when the adapter
 * reports a selection. onCreate inflates the layout, finds the list, binds the back button, then
 * wraps the serializable users extra in a UserInfoAdapter; without that extra, the list gets no
 * adapter. Selections arrive through dispatchMessage with UserInfoAdapter.actionCode and start
 * AccUserinfoActivity with the user's id.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.acc.AccUserinfoActivity;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter.UserInfoAdapter;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.vo.UserInfo;
import net.valtafen.yzmm.util.ResponseListener;

public class ViewListActivity extends BaseActivity implements OnClickListener, ResponseListener{

	private ListView listView;
	private ArrayList<UserInfo> userList ;
	private UserInfoAdapter userAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yzmm_activity_view_users);
		// Must run before the adapter is set, because it assigns listView.
		this.findViews();
		initData();
		
		// The cast is unchecked, so the extra must hold an ArrayList of UserInfo; a missing extra
		// yields null and the adapter is skipped.
		userList = (ArrayList<UserInfo>) getIntent().getSerializableExtra("users");
		if(userList!=null){
			userAdapter = new UserInfoAdapter(this);
			userAdapter.setUsers(userList);
			listView.setAdapter(userAdapter);
		}
		
	}

	@Override
	public void onClick(View v) {

	}
	
	public void findViews() {
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onResponse(BaseResp response) {
		return false;
	}

	@Override
	public void dispatchMessage(int whatCode, Object... objs) {
		
		// Other message codes are ignored; objs[0] is taken as the UserInfo the adapter sent, and
		// a null entry opens nothing.
		if(whatCode == UserInfoAdapter.actionCode){
			UserInfo userInfo = (UserInfo) objs[0];
			if(userInfo!=null){
				Intent intent = new Intent(this,AccUserinfoActivity.class);
				intent.putExtra("userId", userInfo.getUserId());
				startActivity(intent);
			}
			
		}
	}

	public void initData() {
		this.bindBackButton();
	}
	
}
