package com.midelix.cleangod.thread;

import android.graphics.Bitmap;

import com.midelix.cleangod.lib.screen_shot.CaptureScreenService;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public class CaptureThread extends ConditionThread {
	private CaptureScreenService captureService;
	
	public CaptureThread(Lock lock, Condition condition, CaptureScreenService captureService) {
		super(lock, condition);
		this.captureService = captureService;
	}
	
	/**
	 * Blocks on the condition until the service holds its cropped bitmap, then saves it to its file
	 * path. The lock is held while saving, so a signalling thread waits until the file is written.
	 */
	@Override
	public void run() {
		super.run();
		if (!isRunning()) {
			return;
		}
		
		try {
			lock.lock();
			
			try {
				// A signal sent before this thread waits is not lost: the crop is checked first.
				while (captureService.getResultBitmap() == null) {
					condition.await();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				return;
			}
			
			Bitmap bmp = captureService.getResultBitmap();
			String fileName = captureService.getFilePath();
			captureService.saveBitmap(bmp, fileName);
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			try {
				lock.unlock();
			} catch (Exception e2) {
				//ignore
			}
		}
	}
}
