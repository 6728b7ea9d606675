package com.lidroid.xutils.task;

/**
 * Something running tasks that can be held back for a while (e.g. image loads while a list scrolls).
 */
public interface TaskHandler {
	/**
	 * xUtils' TaskHandler also has cancel and state checks.
	 */
	void pause();

	void resume();
}
