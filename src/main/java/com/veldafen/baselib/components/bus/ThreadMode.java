/*
 * Names the thread an @Subscribe method runs on. getScheduler maps each constant to an RxJava
 * scheduler, which EventBus passes to observeOn.
 */
package com.veldafen.baselib.components.bus;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 订阅事件的线程模型
 *
 */
public enum ThreadMode {

    /**
     * 在主线程中执行
     */
    MAIN,
    /**
     * 在新开的线程中执行
     */
    NEW,
    /**
     * 在IO线程中执行，子线程中使用
     */
    IO,
    /**
     * 在计算线程中执行，适合处理CPU密集型的工作
     */
    COMPUTATION,
    /**
     * 在当前线程中执行
     */
    TRAMPOLINE,
    /**
     * 在单例线程中执行，子线程中使用
     */
    SINGLE;

    /**
     * 获取对应的Scheduler
     *
     * @param threadMode
     * @return
     */
    public static Scheduler getScheduler(ThreadMode threadMode) {
        Scheduler scheduler;

        // MAIN shares the default branch, so any value without its own case gets the Android main
        // thread. A null threadMode throws NullPointerException at this switch.
        switch (threadMode) {
            case NEW:
                scheduler = Schedulers.newThread();
                break;
            case IO:
                scheduler = Schedulers.io();
                break;
            case COMPUTATION:
                scheduler = Schedulers.computation();
                break;
            case TRAMPOLINE:
                // trampoline runs the handler on the thread that delivers to it, queueing nested
                // work behind the current task.
                scheduler = Schedulers.trampoline();
                break;
            case SINGLE:
                scheduler = Schedulers.single();
                break;
            case MAIN:
            default:
                scheduler = AndroidSchedulers.mainThread();
                break;
        }

        return scheduler;
    }
}
