/*
 * Holds one payment option together with the four views of its row on the order page. The setters
 * hand over the views, and refreshView copies the option's prompt, member-only flag and checked
 * state onto them. The holder keeps a reference to the payment object, so after its check flag
 * changes, calling refreshView again redraws the row.
 */
package net.valtafen.yzmm.adapter.mall;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.mall.OfferSubmitActivity;
import net.valtafen.yzmm.bean.vo.ShopGoodsPaymentVo;

/**
 * 提交订单页的一种支付方式：名称(支付说明)、会员专享标记、选中状态。
 */
public class PayOptionHolder {

	private ShopGoodsPaymentVo payment;
	private Button checkButton;
	private ImageView vipTagView;
	private TextView nameView;
	private View contentLayout;

	public PayOptionHolder(ShopGoodsPaymentVo payment, OfferSubmitActivity activity) {
		this.payment = payment;
	}

	public ShopGoodsPaymentVo getPayment() {
		return payment;
	}

	public void setCheckButton(Button checkButton) {
		this.checkButton = checkButton;
	}

	public void setVipTagView(ImageView vipTagView) {
		this.vipTagView = vipTagView;
	}

	public void setNameView(TextView nameView) {
		this.nameView = nameView;
	}

	public void setContentLayout(View contentLayout) {
		this.contentLayout = contentLayout;
	}

	/** 按支付方式的数据刷新视图 */
	public void refreshView() {
		// All four setters must have run before this call, or the first missing view throws a
		// NullPointerException.
		nameView.setText(payment.getPaymentPrompt());
		// The comparison starts from the literal, so a null flag hides the tag instead of
		// throwing, and only the exact string "1" shows it.
		vipTagView.setVisibility("1".equals(payment.getIsVipFlag()) ? View.VISIBLE : View.GONE);
		checkButton.setBackgroundResource(payment.isCheckFlag() ? R.drawable.yzmm_icon_check_yes
				: R.drawable.yzmm_icon_check_no);
		contentLayout.setSelected(payment.isCheckFlag());
	}
}
