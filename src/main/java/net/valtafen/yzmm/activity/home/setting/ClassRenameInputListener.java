/*
 * Handles text typed into the rename dialog on the class-edit screen. It stores the text as the
 * new class name and, if the text is non-empty, asks the user to confirm the rename from the
 * current name. The confirm button then updates the class and the cancel button clears the stored
 * name.
 */
package net.valtafen.yzmm.activity.home.setting;

import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.dialog.InputDialog;
import net.valtafen.yzmm.util.StringUtils;

class ClassRenameInputListener implements InputDialog.InputListener {
	final ClassEditActivity	activity;

	ClassRenameInputListener(ClassEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInput(String content) {
		// The name is stored even when empty. The confirmation dialog only opens for text
		// StringUtils.isEmpty reports as non-empty.
		activity.newClassName = content;
		if (!StringUtils.isEmpty(content)) {
			new ConfirmDialog(activity, "提示", "确认将班级[" + activity.classBean.getClassName()
					+ "]修改名字为[" + activity.newClassName + "]?", "确认",
					new RenameConfirmListener(ClassRenameInputListener.this), "取消",
					new RenameCancelListener(ClassRenameInputListener.this)).show();
		}
	}

}
