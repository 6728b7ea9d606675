/*
 * Handles a tap on a message row's business area: it reads the MessageViewHolder from the view's
 * tag and sends ACTION_OPEN_POST with that row's Msg to the owning adapter's context, cast to
 * BaseActivity.
 */
package net.valtafen.yzmm.adapter.message;

import android.view.View;
import android.view.View.OnClickListener;

import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter.message.MessageAdapter.MessageViewHolder;

class PostClickListener implements OnClickListener{
		final MessageAdapter owner;
		PostClickListener(MessageAdapter owner){
			this.owner = owner;
		}
		@Override
		public void onClick(View v) {
			MessageViewHolder tag = (MessageViewHolder) v.getTag();
			((BaseActivity)this.owner.context).sendMessage(MessageAdapter.ACTION_OPEN_POST, new Object[]{tag.msg});
		}
	}
