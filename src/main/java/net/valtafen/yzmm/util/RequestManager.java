/*
 * Holds one lazily created thread pool. sendRequest wraps a request and listener in a RequestTask,
 * submits it to the pool and returns it to the caller.
 */
package net.valtafen.yzmm.util;

import android.content.Context;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.valtafen.yzmm.bean.req.BaseReq;

public class RequestManager {
	private static RequestManager instance = null;

	/**
	 * The pool runs two core threads, then queues three tasks, then grows to 20 threads. When all
	 * of that is full, the submitting thread runs the task itself.
	 */
	ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 20, 1,
			TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(3),
			new ThreadPoolExecutor.CallerRunsPolicy());

	private RequestManager() {
	}

	public static RequestManager getInstance() {
		if (instance == null)
			instance = new RequestManager();
		return instance;
	}

	public void submit(Runnable task) {
		if (task != null)
			executor.execute(task);
	}

	public RequestTask sendRequest(Context context, BaseReq req,
			ResponseListener listener) {
		// If construction fails, task stays null. submit ignores a null task and the caller
		// receives null.
		RequestTask task = null;
		try {
			task = new RequestTask(context, req, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		submit(task);
		return task;
	}

}
