/*
 * Lets the user pick another day from the post-save confirm dialog by reopening the editor's date
 * picker.
 */
package net.valtafen.yzmm.activity.cookbook;

import android.view.View;

class ShowDatePickerListener implements View.OnClickListener{
	final EditCookBookActivity activity;
	
	ShowDatePickerListener(EditCookBookActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showDatePicker();
		
	}
}
