/*
 * Base thread that carries a shared Lock and Condition for subclasses, plus a running flag read
 * and written under this object's monitor that subclasses check at the start of run; this run
 * itself does nothing.
 */
package com.midelix.cleangod.thread;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public class ConditionThread extends Thread {
	private boolean running = true;
	protected Lock lock;
	protected Condition condition;
	
	public ConditionThread(Lock lock, Condition condition) {
		this.lock = lock;
		this.condition = condition;
	}
	
	public synchronized boolean isRunning() {
		return running;
	}

	public synchronized void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		
	}
}
