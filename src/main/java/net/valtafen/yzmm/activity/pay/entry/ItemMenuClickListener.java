/*
 * Opens a two-entry action dialog for one fee item row and marks that row as the activity's
 * current fee item.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.view.View;
import android.view.View.OnClickListener;

import net.valtafen.yzmm.activity.pay.entry.AddJFProjectActivity.FeeItemView;
import net.valtafen.yzmm.dialog.SelectDialog;

class ItemMenuClickListener implements OnClickListener {

	final FeeItemView itemHolder;

	ItemMenuClickListener(FeeItemView itemHolder) {
		this.itemHolder = itemHolder;
	}

	@Override
	public void onClick(View v) {

		// This must be set before the dialog shows, because ItemMenuActionListener reads the name
		// and amount through currentFeeItemView.
		itemHolder.activity.currentFeeItemView = itemHolder;
		String[] items = {"编辑", "删除"};
		SelectDialog dialog = new SelectDialog(itemHolder.activity, "操作", items,
				new ItemMenuActionListener(this));
		dialog.show();

	}

}
