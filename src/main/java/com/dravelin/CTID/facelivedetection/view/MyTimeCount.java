/*
 * Counts down whole seconds on a java.util.Timer. unFinished starts at timeSize/1000, and every
 * time ms the task adds time to pendingMs, subtracts the whole seconds gathered and keeps the
 * rest. When the count reaches zero the task cancels its own timer. A restart does not reset
 * unFinished, so counting goes on from where it stopped.
 */
package com.dravelin.CTID.facelivedetection.view;

import java.util.Timer;
import java.util.TimerTask;

public class MyTimeCount {
    private int timeSize = 10000;
    private int time = 1000;
    /**
     * volatile so threads other than the timer thread see the latest count.
     */
    public volatile int unFinished = 0;
    private int pendingMs = 0;

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    public MyTimeCount(int timeSize, int time) {
        this.timeSize = timeSize;
        this.time = time;
        unFinished = timeSize / 1000;
    }

    public void cancel() {
        stopTimer();
    }

    public void start() {
        startTimer();
    }

    public synchronized void startTimer() {
        // Clears any running timer first, so a restart never leaves two tasks ticking.
        stopTimer();
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (unFinished > 0) {
                        pendingMs += time;
                        // With time 1500, the first tick subtracts 1 and keeps 500, and the second
                        // subtracts 2; the count can drop below zero, and the next tick clamps it
                        // to 0.
                        unFinished -= ((pendingMs / 1000));
                        pendingMs %= 1000;
                    } else {
                        unFinished = 0;
                        synchronized (MyTimeCount.this) {
                            // Only the current task may stop the timer, so a task left over from
                            // an earlier start cannot cancel a newer one.
                            if (mTimerTask == this) {
                                stopTimer();
                            }
                        }
                    }
                }
            };
        }
        if (mTimer != null && mTimerTask != null) {
            mTimer.schedule(mTimerTask, time, time);
        }
    }

    public synchronized void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;

        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

}
