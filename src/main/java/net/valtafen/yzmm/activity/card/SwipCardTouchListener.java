/*
 * On every touch, switches the card field to InputType.TYPE_NULL so no soft keyboard opens.
 * Returning false still lets the touch reach the field.
 */
package net.valtafen.yzmm.activity.card;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

class SwipCardTouchListener implements View.OnTouchListener{
	final SwipCardActivity activity;
	
	
	SwipCardTouchListener(SwipCardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//屏蔽系统键盘
		activity.cardNoInput.setInputType(InputType.TYPE_NULL);
		return false;
	}

}
