/*
 * Stand-in for com.czt.mp3recorder.MP3Recorder (the waveview fork of the LAME recorder), whose
 * encoder is a native library that does not run here. The stand-in microphone is silent: while
 * recording, a background thread appends silent MPEG-1 Layer III frames (44.1 kHz mono 32 kbit/s,
 * as the real recorder encodes) to the file in real time, and the volume stays 0.
 */
package com.czt.mp3recorder;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MP3Recorder {
    /** Sent to the error handler when recording cannot go on. */
    public static final int ERROR_TYPE = 22;
    /** 1152 samples at 44.1 kHz. */
    private static final long FRAME_MILLIS = 26;
    /** Header (sync, MPEG-1 Layer III, 32 kbit/s, 44.1 kHz, mono); the zero side info and data after it decode as silence. */
    private static final byte[] HEADER = {(byte) 0xFF, (byte) 0xFB, 0x10, (byte) 0xC0};
    /** 144 * 32000 / 44100 bytes. */
    private static final int FRAME_BYTES = 104;

    private final File recordFile;
    private Handler errorHandler;
    private volatile boolean recording;
    private volatile boolean paused;
    private Thread thread;

    public MP3Recorder(File recordFile) {
        this.recordFile = recordFile;
    }

    /** Throws when the file cannot be written. */
    public void start() throws IOException {
        if (recording) {
            return;
        }
        OutputStream out = new FileOutputStream(recordFile);
        recording = true;
        thread = new Thread(() -> record(out), "MP3Recorder");
        thread.start();
    }

    private void record(OutputStream out) {
        byte[] frame = new byte[FRAME_BYTES];
        System.arraycopy(HEADER, 0, frame, 0, HEADER.length);
        try (OutputStream file = out) {
            while (recording) {
                if (!paused) {
                    file.write(frame);
                }
                Thread.sleep(FRAME_MILLIS);
            }
        } catch (IOException | InterruptedException e) {
            recording = false;
            if (errorHandler != null) {
                errorHandler.sendEmptyMessage(ERROR_TYPE);
            }
        }
    }

    /** The RMS of the last samples read; the stand-in microphone gives only silence. */
    public int getRealVolume() {
        return 0;
    }

    public boolean isRecording() {
        return recording;
    }

    /** While paused nothing is written. */
    public void setPause(boolean pause) {
        paused = pause;
    }

    /** Ends the recording; the file is complete when this returns. */
    public void stop() {
        recording = false;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void setErrorHandler(Handler errorHandler) {
        this.errorHandler = errorHandler;
    }
}
