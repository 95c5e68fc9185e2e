/*
 * Delivers one queued input event on the instrument thread. The service gets the event first. Only
 * if the service is absent, unsupported or rejects it is the event injected through
 * Instrumentation's synchronous key or pointer calls.
 */
package com.brisato.lib.controller;

import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

class InputEventRunnable implements Runnable {
    final InstrumentThread instrumentThread;
    private InputEvent event;

    public InputEventRunnable(InstrumentThread instrumentThread, InputEvent event) {
        this.instrumentThread = instrumentThread;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            // A true result from sendSysEvent ends handling. Input events that are neither key nor
            // motion events are dropped.
            if (instrumentThread.mService != null && instrumentThread.mService.isSupport() && instrumentThread.mService.sendSysEvent(event)) {
                // delivered by the service; no local injection needed
            } else if (event instanceof KeyEvent) {
                instrumentThread.mInstrumentation.sendKeySync((KeyEvent) event);
            } else if (event instanceof MotionEvent) {
                instrumentThread.mInstrumentation.sendPointerSync((MotionEvent) event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
