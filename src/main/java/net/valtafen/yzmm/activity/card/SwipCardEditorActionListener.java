/*
 * Handles the editor action on the card field. The trimmed text becomes activity.cardNo, the field
 * is cleared, and the number is checked by Validator.checkCardNumber. An invalid number's message
 * is both shown and spoken, and a valid number starts a CardSwipeThread.
 */
package net.valtafen.yzmm.activity.card;

import android.view.KeyEvent;
import android.widget.TextView;

import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.Validator;
import net.valtafen.yzmm.util.Validator.ValidationResult;

class SwipCardEditorActionListener implements TextView.OnEditorActionListener{

	final SwipCardActivity activity;
	
	SwipCardEditorActionListener(SwipCardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.cardNo = SwipCardActivity.getTrimmedText(activity.cardNoInput);
		// Empty input does nothing and leaves the field untouched.
		if(!StringUtils.isEmpty(activity.cardNo)){
			SwipCardActivity.setEditText(activity.cardNoInput, "");
			ValidationResult result = Validator.checkCardNumber(activity.cardNo);

			//校验不通过，显示错误提示
			if (!result.isValid()) {
				activity.sendNoticeMessage(result.getMessage());

				activity.speak(result.getMessage());
			}
			else{
				activity.cardNoInput.setFocusable(true);
				activity.cardNoInput.requestFocus();

				activity.new CardSwipeThread(activity.cardNo,null).start();
			}
		}
		// Returning false lets the default action handling run too.
		return false;
	}

}
