/*
 * Collects one fee item, a name and an amount, and hands it back to the calling activity as a
 * result instead of sending it anywhere. The caller can prefill both fields through the "name" and
 * "amount" extras, and can switch the name hint with the "isEditBenefit" flag. On OK the input is
 * checked, then the name and the parsed amount go back in the result Intent under the same extra
 * keys, and the activity finishes. Cancel finishes without setting a result.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.Validator;

public class InputFeeItemActivity extends BaseActivity implements OnClickListener,ResponseListener{


	private View cancelButton;
	private View okButton;
	private EditText nameEdit;
	private EditText amountEdit;
	private boolean editBenefit = false;
	
	
	public void initViews() {
		cancelButton = findViewById(R.id.buttonCancel);
		okButton = findViewById(R.id.buttonOk);
		amountEdit = (EditText) findViewById(R.id.editTextFeeItemAmount);
		nameEdit = (EditText) findViewById(R.id.editTextFeeItemName);
		setEditText(nameEdit, getIntent().getStringExtra("name"));
		String amoutStr = getIntent().getStringExtra("amount");
		// A null or "0" amount leaves the amount field unfilled rather than showing a formatted
		// zero.
		if (amoutStr!=null && !"0".equals(amoutStr)) {
			setEditText(amountEdit, StringUtils.formatAmount(amoutStr));
		}
		if (editBenefit) {
			nameEdit.setHint("请输入优惠说明");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_jf_input_feeitem);
		// Must be read before initViews, which checks this flag to decide the name hint.
		editBenefit = getIntent().getBooleanExtra("isEditBenefit", false);
		initViews();
		initListeners();
	}
	
	@Override
	public void dispatchMessage(int msgWhat, Object... args) {
		// No message needs handling on this screen.
		if (idSlot32 == msgWhat) {

		}
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		hideWaiting();
		if(resp.getKey().equals("addPayNotifyInfo")){	
			 if (resp.isOk()) {
				 sendMessage(idSlot51);
			 } else {
				 sendMessage(idSlot50, resp);
			 }
		}
		return false;
	}

	public void initListeners() {
		bindBackButton();
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			String feeItemName = getTrimmedText(nameEdit);
			
			String feeAmount = getTrimmedText(amountEdit);
			
			// The amount is checked before the name, so when both are bad only the amount notice
			// is shown.
			if (!Validator.isMoneyAmount(feeAmount)) {
				sendNoticeMessage("请输入正确的金额");
				return;
			}
			
			if (StringUtils.isEmpty(feeItemName)) {
				sendNoticeMessage("请输入完整信息后确认");
				return;
			}
			
			Intent intent = new Intent();
			intent.putExtra("name", feeItemName);
			// The amount is returned as the string form of whatever parseAmount gives, under the
			// same "amount" key that initViews reads.
			intent.putExtra("amount", ""+StringUtils.parseAmount(feeAmount));
			setResult(RESULT_OK, intent);
			finish();
		} else if (v == cancelButton) {
			finish();
		}
	}

}
