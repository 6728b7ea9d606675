/*
 * Handles text typed into the add-class input dialog. It stores the text on the manager activity
 * and, if the text is not empty, opens a confirmation dialog. Its confirm and cancel buttons then
 * either add the class or clear the stored name.
 */
package net.valtafen.yzmm.activity.home.setting;

import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.dialog.InputDialog;
import net.valtafen.yzmm.util.StringUtils;

class ClassAddInputListener implements InputDialog.InputListener {
	final ClassManagerActivity	activity;

	ClassAddInputListener(ClassManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInput(String content) {
		// The name is stored even when empty, so className always holds the latest input. The
		// confirmation dialog opens only when StringUtils.isEmpty reports the text as non-empty.
		activity.className = content;
		if (!StringUtils.isEmpty(content)) {
			new ConfirmDialog(activity, "提示", "确认添加班级[" + activity.className + "]?", "确认",
					new AddConfirmListener(ClassAddInputListener.this), "取消",
					new AddCancelListener(ClassAddInputListener.this)).show();

		}
	}

}
