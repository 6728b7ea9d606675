/*
 * Acts on the entry picked in the dialog that ItemMenuClickListener opens: position 0 edits the
 * fee item, position 1 removes it, and any other position does nothing.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.content.Intent;

import net.valtafen.yzmm.dialog.SelectDialog.ItemSelectListener;

class ItemMenuActionListener implements ItemSelectListener {

	final ItemMenuClickListener parent;

	ItemMenuActionListener(ItemMenuClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onItemSelected(int position) {
		if (position == 0) {
			// The editor is prefilled from currentFeeItemView, which ItemMenuClickListener set
			// just before the dialog opened.
			Intent i = new Intent(parent.itemHolder.activity,
					InputFeeItemActivity.class);
			i.putExtra(
					"name",
					parent.itemHolder.activity.currentFeeItemView.feeItem
							.getItemName());
			i.putExtra(
					"amount",
					parent.itemHolder.activity.currentFeeItemView.feeItem
							.getItemAmount());
			parent.itemHolder.activity.startActivityForResult(i,
					AddJFProjectActivity.REQUEST_EDIT_FEE_ITEM);
		} else if (position == 1) {
			parent.itemHolder.removeFromList();
		}
	}

}
