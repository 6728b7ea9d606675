/*
 * Reuses the recharge adapter unchanged, so membership plans get the same rows and single-choice
 * clicks.
 */
package net.valtafen.yzmm.adapter.mall;

import android.content.Context;

import java.util.List;

import net.valtafen.yzmm.bean.vo.RechargeOption;

/**
 * 会员购买方案，与充值方案同样显示和单选。
 */
public class VipOptionAdapter extends RechargeOptionAdapter {

	public VipOptionAdapter(Context context, List<RechargeOption> options) {
		super(context, options);
	}
}
