/*
 * Keeps a SpecialAdapter reference and handles each click by doing nothing at all.
 */
package net.valtafen.yzmm.adapter2;

import android.view.View;

class SpecialClickListener implements View.OnClickListener
{

	SpecialClickListener(SpecialAdapter adapter)
	{
		this.adapter = adapter;
	}

	final SpecialAdapter adapter;

	@Override
	public void onClick(View v)
	{
		// intentionally does nothing
	}

}
