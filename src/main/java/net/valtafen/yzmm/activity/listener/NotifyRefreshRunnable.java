/*
 * UI-thread step that asks the handler's main activity to redraw its unread-notification dots.
 */
package net.valtafen.yzmm.activity.listener;

/** 修改未读消息通知 */
class NotifyRefreshRunnable implements Runnable {
	final NotifyQueryHandler handler;
	
	NotifyRefreshRunnable(NotifyQueryHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		handler.activity.updateNotifyDots();
	}
}
