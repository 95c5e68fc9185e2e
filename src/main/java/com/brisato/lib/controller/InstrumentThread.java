/*
 * Serializes input injection onto a single background HandlerThread. postInputEvent starts the
 * thread on first use and queues each event as an InputEventRunnable, which reads mService and
 * mInstrumentation back from this object.
 */
package com.brisato.lib.controller;

import android.app.Instrumentation;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.InputEvent;

class InstrumentThread {
    public static final String TAG = "InstrumentThread";
    ControllerServiceImpl mService;
    Instrumentation mInstrumentation = new Instrumentation();


    private Handler mHandler;
    private HandlerThread mBackgroundThread;

    public InstrumentThread(ControllerServiceImpl service) {
        this.mService = service;
    }

    public void postInputEvent(InputEvent event) {
        if (mHandler == null) {
            startThread();
        }
        // One looper runs every posted runnable, so events are injected in the order they were
        // posted.
        mHandler.post(new InputEventRunnable(this, event));
    }

    public void startThread() {
        mBackgroundThread = new HandlerThread("insturment-thread");
        mBackgroundThread.start();
        mHandler = new Handler(mBackgroundThread.getLooper());
    }

    public void stopThread() {
        if (mBackgroundThread != null) {
            // Looper quit discards any events still waiting in the queue.
            mBackgroundThread.quit();
        }
    }
}
