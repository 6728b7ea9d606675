/*
 * Listens for the commit-result broadcast EditCookBookActivity registers it for; for the
 * commitCookbook key it reloads the cookbook and signals success, otherwise shows a failure
 * notice.
 */
package net.valtafen.yzmm.activity.cookbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CommitResultReceiver extends BroadcastReceiver{
	final EditCookBookActivity activity;
	
	CommitResultReceiver(EditCookBookActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent it) {
		String key=it.getStringExtra("key");
		// A missing success extra counts as failure.
		boolean isSuccess=it.getBooleanExtra("success", false);
		if( "commitCookbook".equals(key)){
			if(isSuccess){
				activity.cookbookList.refresh();
				activity.sendMessage(EditCookBookActivity.idSlot51);
			}else{
				activity.sendNoticeMessage("编辑失败");
			}
			
		}
	}
}
