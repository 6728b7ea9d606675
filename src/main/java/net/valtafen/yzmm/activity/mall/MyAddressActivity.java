/*
 * Lists the user's saved addresses, default first, and opens the editor to add one. When started
 * with EXTRA_CHOOSEADDRESS_FLAG set, tapping an address returns it to the caller as the result and
 * closes the screen. Query, update and delete requests go through RequestManager; onResponse turns
 * replies into message ids and dispatchMessage applies them. The list is queried again after a
 * successful update or delete, and when the editor returns RESULT_OK.
 */
package net.valtafen.yzmm.activity.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.adapter.mall.AddressAdapter;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.DeleteUserAddressReqData;
import net.valtafen.yzmm.bean.req.QueryAddressListReqData;
import net.valtafen.yzmm.bean.req.UpdateUserAddressReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryAddressListResp;
import net.valtafen.yzmm.bean.vo.UserAddressVo;
import net.valtafen.yzmm.util.RequestManager;

/**
 * 我的地址管理
 */
public class MyAddressActivity extends BaseActivity {

	public static final int REQUEST_ADDRESS = defaultValue++;
	private static final int MSG_QUERY_ADDRESS_LIST_SUCCESS = defaultValue++;
	private static final int MSG_QUERY_ADDRESS_LIST_FAIL = defaultValue++;
	private static final int MSG_UPDATE_USER_ADDRESS_SUCCESS = defaultValue++;
	private static final int MSG_UPDATE_USER_ADDRESS_FAIL = defaultValue++;
	private static final int MSG_DELETE_USER_ADDRESS_SUCCESS = defaultValue++;
	private static final int MSG_DELETE_USER_ADDRESS_FAIL = defaultValue++;
	private View addButton;
	private ListView addressList;
	private AddressAdapter addressAdapter;
	/**
	 * Set once from the launching intent; only in this mode does an item tap return a result.
	 */
	private boolean chooseMode;
	/**
	 * Replaced by each query reply and sorted in place. The same list goes to the adapter, so a
	 * list position indexes it directly.
	 */
	private List<UserAddressVo> addresses;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_mall_myaddress);
		initViews();
		initListeners();
		initData();
	}

	public void initViews() {
		addButton = findViewById(R.id.viewAdd);
		addressList = (ListView) findViewById(R.id.listViewAddress);
	}

	public void initListeners() {
		bindBackButton();
		addButton.setOnClickListener(this);
		addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (chooseMode) {
					// The list has no header views, so position matches the index in addresses.
					UserAddressVo addr = addresses.get(position);
					if (addr != null) {
						Intent intent = new Intent();
						intent.putExtra("EXTRA_CHOOSEADDRESS_RETOBJ", addr);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				}
			}
		});
	}

	private void initData() {
		chooseMode = getIntent().getBooleanExtra("EXTRA_CHOOSEADDRESS_FLAG", false);
		// The adapter also gets chooseMode, so it can render items for either mode.
		addressAdapter = new AddressAdapter(this, new ArrayList<UserAddressVo>(), chooseMode);
		addressList.setAdapter(addressAdapter);
		// Hidden when the query reply arrives, whether it succeeds or fails.
		showLoading("玩命加载中", null);
		requestAddressList();
	}

	private void requestAddressList() {
		QueryAddressListReqData data = new QueryAddressListReqData();
		BaseReq req = new BaseReq("queryAddressList", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	/**
	 * The reply is handled in dispatchMessage: success queries the list again, and failure shows
	 * the server message in a dialog.
	 */
	public void updateAddress(UserAddressVo addr) {
		UpdateUserAddressReqData data = new UpdateUserAddressReqData();
		data.setUserAddress(addr);
		BaseReq req = new BaseReq("updateUserAddress", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	/**
	 * Handled the same way as updateAddress: success queries the list again, and failure shows the
	 * server message.
	 */
	public void deleteAddress(String addrId) {
		DeleteUserAddressReqData data = new DeleteUserAddressReqData();
		data.setAddrId(addrId);
		BaseReq req = new BaseReq("deleteUserAddress", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public void onClick(View v) {
		if (v == addButton) {
			openEditAddress();
		}
	}

	private void openEditAddress() {
		EditAddressActivity.startAdd(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both a new and an edited address query the list again; a cancelled editor leaves it as
		// is.
		if (EditAddressActivity.REQUEST_ADD_ADDRESS == requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				requestAddressList();
			}
		} else if (EditAddressActivity.REQUEST_EDIT_ADDRESS == requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				requestAddressList();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// -------------------------------------network-disp-----------------------------------

	@Override
	public boolean onResponse(BaseResp resp) {
		// Passes the whole response as the message argument; the return value is false in every
		// case.
		if ("queryAddressList".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(MSG_QUERY_ADDRESS_LIST_SUCCESS, resp);
			} else {
				sendMessage(MSG_QUERY_ADDRESS_LIST_FAIL, resp);
			}
		} else if ("updateUserAddress".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(MSG_UPDATE_USER_ADDRESS_SUCCESS, resp);
			} else {
				sendMessage(MSG_UPDATE_USER_ADDRESS_FAIL, resp);
			}
		} else if ("deleteUserAddress".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(MSG_DELETE_USER_ADDRESS_SUCCESS, resp);
			} else {
				sendMessage(MSG_DELETE_USER_ADDRESS_FAIL, resp);
			}
		}
		return false;
	}

	@Override
	public void dispatchMessage(int msg, Object... args) {
		if (msg == MSG_QUERY_ADDRESS_LIST_SUCCESS) {
			hideLoading();
			QueryAddressListResp delegate = (QueryAddressListResp) args[0];
			if (delegate != null) {
				addresses = delegate.getAddressList();
				// Compares isDefault in reverse, so an address with a greater value sorts first.
				// Collections.sort is stable, so addresses with equal values keep the order the
				// server sent.
				Collections.sort(addresses, new Comparator() {
					@Override
					public int compare(Object t1, Object t2) {
						return compareByDefault((UserAddressVo)t1, (UserAddressVo)t2);
					}

					// 默认地址优先
					public int compareByDefault(UserAddressVo appo1, UserAddressVo appo2) {
						return appo2.getIsDefault().compareTo(appo1.getIsDefault());
					}
				});
				addressAdapter.setData(addresses);
				addressAdapter.notifyDataSetChanged();
			}
		} else if (msg == MSG_QUERY_ADDRESS_LIST_FAIL) {
			hideLoading();
			// Shows the server's failure message as a notice; the list keeps its previous
			// contents.
			sendNoticeMessage(((BaseResp) args[0]).getRespMsg());
		} else if (msg == MSG_UPDATE_USER_ADDRESS_SUCCESS) {
			// A successful change is shown by querying the whole list again rather than editing it
			// locally.
			requestAddressList();
		} else if (msg == MSG_UPDATE_USER_ADDRESS_FAIL) {// 修改失败
			BaseResp delegate = (BaseResp) args[0];
			new ConfirmDialog(this, "提示", delegate.getRespMsg(), "确定", null, null, null).show();
		} else if (msg == MSG_DELETE_USER_ADDRESS_SUCCESS) {
			requestAddressList();
		} else if (msg == MSG_DELETE_USER_ADDRESS_FAIL) {// 删除失败
			BaseResp delegate = (BaseResp) args[0];
			new ConfirmDialog(this, "提示", delegate.getRespMsg(), "确定", null, null, null).show();
		}

	}
}
