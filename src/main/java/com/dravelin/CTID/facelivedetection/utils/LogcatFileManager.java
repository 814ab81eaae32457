/*
 * Copies this process's logcat into a file through a child logcat process filtered by the current
 * pid; start always stops any earlier recorder first.
 */
package com.dravelin.CTID.facelivedetection.utils;

import java.io.IOException;

/**
 * 把本进程的 logcat 输出写到文件
 */
public class LogcatFileManager {

    private Process process;

    /**
     * 开始写入 path 指定的文件
     */
    public void start(String path) {
        stop();
        try {
            process = new ProcessBuilder("logcat", "-v", "time", "-f", path,
                    "--pid=" + android.os.Process.myPid()).start();
        } catch (IOException e) {
            // A failed launch leaves no process, so a later stop does nothing.
            process = null;
        }
    }

    public void stop() {
        if (process != null) {
            process.destroy();
            process = null;
        }
    }
}
