/*
 * When started with its running flag still set, takes the shared lock and calls signalAll, so
 * every thread awaiting the shared condition, such as a CaptureThread waiting for its bitmap,
 * wakes once this thread releases the lock.
 */
package com.midelix.cleangod.thread;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public class SignalAllThread extends ConditionThread {

	public SignalAllThread(Lock lock, Condition condition) {
		super(lock, condition);
	}
	
	@Override
	public void run() {
		super.run();
		if (!isRunning()) {
			return;
		}
		
		try {
			lock.lock();
			
			try {
				condition.signalAll();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			try {
				lock.unlock();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
}
