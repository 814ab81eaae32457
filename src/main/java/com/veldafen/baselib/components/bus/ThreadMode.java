package com.veldafen.baselib.components.bus;

import b.a.j;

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
    public static j getScheduler(ThreadMode threadMode) {
        j scheduler;

        // A null mode throws NullPointerException at this switch.
        switch (threadMode) {
            case NEW:
                scheduler = b.a.h.a_2.d();
                break;
            case IO:
                scheduler = b.a.h.a_2.b();
                break;
            case COMPUTATION:
                scheduler = b.a.h.a_2.a();
                break;
            case TRAMPOLINE:
                scheduler = b.a.h.a_2.c();
                break;
            case SINGLE:
                scheduler = b.a.h.a_2.e();
                break;
            // MAIN shares the default branch, so any mode without its own case gets the MAIN
            // scheduler.
            case MAIN:
            default:
                scheduler = b.a.a.b.a_2.a();
                break;
        }

        return scheduler;
    }
}
