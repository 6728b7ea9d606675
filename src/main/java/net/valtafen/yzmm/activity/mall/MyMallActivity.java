/*
 * Acts as a menu screen with four rows, and each row opens its own mall screen through onClick:
 * orders, coin recharge, VIP purchase and delivery address. It sends no requests, so its response
 * and message callbacks do nothing.
 */
package net.valtafen.yzmm.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.BaseResp;

public class MyMallActivity extends BaseActivity {

	private RelativeLayout orderLayout;
	private RelativeLayout maBiLayout;
	private RelativeLayout vipInfoLayout;
	private RelativeLayout addressLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_mall_mymall);
		initViews();
		initListeners();
		initData();
	}

	public void initViews() {
		orderLayout = (RelativeLayout) findViewById(R.id.relativeLayoutMyOrder);
		maBiLayout = (RelativeLayout) findViewById(R.id.relativeLayoutMyMaBi);
		vipInfoLayout = (RelativeLayout) findViewById(R.id.relativeLayoutMyVipInfo);
		addressLayout = (RelativeLayout) findViewById(R.id.relativeLayoutMyAddress);
	}

	/**
	 * All four rows share this activity as their click listener, and onClick tells them apart.
	 */
	public void initListeners() {
		bindBackButton();
		orderLayout.setOnClickListener(this);
		maBiLayout.setOnClickListener(this);
		vipInfoLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
	}

	private void initData() {

	}

	/**
	 * Rows are matched by reference against the fields set in initViews, and each click starts one
	 * new screen without asking for a result.
	 */
	@Override
	public void onClick(View v) {
		if (v == orderLayout) {
			openOrders();
		} else if (v == maBiLayout) {
			openCoin();
		} else if (v == vipInfoLayout) {
			openVip();
		} else if (v == addressLayout) {
			openAddress();
		}
	}

	/** 打开我的订单 */
	private void openOrders() {
		startActivity(new Intent(this, MyOrderActivity.class));
	}

	/** 打开蚂币充值 */
	private void openCoin() {
		startActivity(new Intent(this, MyCoinActivity.class));
	}
	
	/** 打开VIP充值 */
	private void openVip() {
		startActivity(new Intent(this, MyVipActivity.class));
	}

	/** 打开收货信息 */
	private void openAddress() {
		startActivity(new Intent(this, MyAddressActivity.class));
	}
	
	/**
	 * This screen sends no request, so there are no replies to route.
	 */
	@Override
	public boolean onResponse(BaseResp resp) {
		return false;
	}

	@Override
	public void dispatchMessage(int what, Object... args) {
	}
}
