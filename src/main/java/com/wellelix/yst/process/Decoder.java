/*
 * Passes byte buffers from a producer to a background thread, which copies each one into an output
 * queue. putData fills one shared buffer and wakes the worker. The worker copies the filled bytes
 * into a new array, queues it and marks the buffer empty. Consumers call isGetData before getData.
 * Buffer and queue access share one lock, and leftSize serves as the full or empty flag.
 */
package com.wellelix.yst.process;

import java.util.LinkedList;

public class Decoder implements Runnable {

	public Decoder() {

	}

	public void startThread() {
		if(runner==null){
			runner = new Thread(this);
			runner.start();
		}
	}

	public void stopThread() {
		if(runner!=null){
			// Clearing runner first makes both the loop condition and the interrupt check in run
			// fail, so the worker exits.
			Thread moribund = runner;
			runner = null;
			synchronized (mutex) {
				m_out_q.clear();
			}
			moribund.interrupt();
		}
	}

	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		
		while (Thread.currentThread() == runner) {
			synchronized (mutex) {
				// Waits in a loop until putData sets a nonzero size, which also covers spurious
				// wakeups.
				while (isIdle()) {
					try {
						mutex.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
						if (Thread.currentThread() != runner) {
							return;
						}
					}
				}
			}
			synchronized (mutex) {
				// Copies the bytes out because the next putData overwrites rawdata.
				byte[] data = new byte[leftSize];
				System.arraycopy(rawdata, 0, data, 0, leftSize);
				m_out_q.add(data);
				setIdle();
			}
			
		}
	}

	public void putData(long timestamp, byte[] data, int offset, int len) {
		synchronized (mutex) {
			this.timestamp = timestamp;
			// len must not exceed rawdata's 2560 bytes (640 * 4); a larger len throws
			// IndexOutOfBoundsException.
			System.arraycopy(data, offset, rawdata, 0, len);
			leftSize = len;
			mutex.notify();
		}
	}

	public boolean isGetData() {
		synchronized (mutex) {
			return (m_out_q.size() == 0) ? false : true;
		}
	}

	public byte[] getData() {
		synchronized (mutex) {
			// removeFirst throws NoSuchElementException on an empty queue, so check isGetData
			// first.
			return m_out_q.removeFirst();
		}
	}

	public boolean isIdle() {
		return (leftSize == 0);
	}

	public void setIdle() {
		leftSize = 0;
	}

	private volatile int leftSize = 0;
	private final Object mutex = new Object();
	private long timestamp;
	private int frameSize = 640;
	private byte[] rawdata = new byte[frameSize * 4];

	protected LinkedList<byte[]> m_out_q = new LinkedList<byte[]>();

	private volatile Thread runner;
}
