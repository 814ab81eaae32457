/*
 * Plays short voice prompts from raw resources, chosen by an index from 0 to 9, on a background
 * thread of its own. The public play(index) and stop() calls only post messages to a PlayerHandler
 * bound to a HandlerThread's looper. That handler runs handlePlay or handleStop on that thread, so
 * players are created, started and released in the order the requests arrive. playState tracks
 * progress and is checked against the state lists before a player is started or stopped. When the
 * prompt at index 9 finishes, the callback receives 6008.
 */
package com.dravelin.CTID.facelivedetection.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dravelin.CTID.facelivedetection.utils.StringUtils;
import com.dravelin.CTID.utilty.ToolsUtilty;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description 播放器基类
 */
public class BaseSurfaceView implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    /**
     * 初始化
     */
    public static final int STATE_INIT = -1;
    /*
     * 准备
     */
    public static final int STATE_PREPARED = 0;
    /**
     * 播放
     */
    public static final int STATE_PLAY = 1;
    /**
     * 暂停
     */
    public static final int STATE_PAUSE = 2;
    /**
     * 缓冲
     */
    public static final int STATE_BUFFER = 3;
    /**
     * 错误
     */
    public static final int STATE_ERROR = 4;
    /**
     * 停止
     */
    public static final int STATE_STOP = 5;
    /**
     * 播放结束
     */
    public static final int STATE_OVER = 6;
    /**
     * PLAYER_MSG_START carries the prompt index as msg.obj and PLAYER_MSG_STOP carries nothing;
     * PlayerHandler dispatches only these two.
     */
    private static final int PLAYER_MSG_START = 100;
    private static final int PLAYER_MSG_STOP = 101;
    private static final int PLAYER_MSG_SEEKTO = 102;
    private static final int PLAYER_MSG_PAUSE = 103;
    private static final int PLAYER_MSG_RESUME = 104;

    static final int ISERR = 0x00000064; // 100
    static final int ISSTOP = 0x00000065; // 101
    static final int ISCOMPLETE = 0x00000066; // 102

    private PlayerHandler mPlayerHandler;
    private Thread mThread;

    private BaseSurfaceViewCallback mBaseSurfaceViewCallback;

    private int mSeekWhenPrepared;
    private int mCurrentBufferPercentage;

    private int mVideoHeight;
    private int mVideoWidth;
    /**
     * Holds one of the STATE_* values; before the first play it is the int default 0, which equals
     * STATE_PREPARED.
     */
    private int playState;//播放状态
    private int mDuration = 0;
    private MediaPlayer mMediaPlayer = null;
    private Context mContext = null;
    private boolean isRunSeek;
    private boolean mStartWhenPrepared;
    private boolean isPause = false;
    private boolean ifNeedResumePlay = false;
    private final int CURRENT_TIME = 0x000E; // 14

    /**
     * Becomes false once start() succeeds in handlePrepared and true again in onCompletion.
     */
    boolean isCompleteding = true; //是否完成播放
    private boolean isCallback;
    /**
     * 是否发送了播放完毕
     */
    boolean hasCompleted;

    private TimerTask task = null;
    private Timer timer = null;

    int mSeekPlayPosition = 0;
    int currentPosition = 0;
    int mBufferCount = 0;
    private boolean mControlPanelShow = true; // flag for showing control panel
    private boolean isOperateSeekBar = false;  // flag for synchronizing the Seek Bar

    private int curIndex;
    private Integer[] prepareAbleArray = { STATE_INIT };
    /**
     * handlePrepared starts the player only when playState is in this list; handlePlay sets
     * STATE_PREPARED just before, so a freshly created player passes.
     */
    private Integer[] playAbleArray = { STATE_PREPARED, STATE_PAUSE, STATE_BUFFER, STATE_PLAY };
    private Integer[] pauseAbleArray = { STATE_PLAY, STATE_BUFFER };
    /**
     * releaseResource stops and frees the player only when playState is in this list.
     */
    private Integer[] stopAbleArray = { STATE_INIT, STATE_PREPARED, STATE_PLAY, STATE_BUFFER, STATE_PAUSE, STATE_OVER, STATE_ERROR };
    /**
     * Maps prompt index to raw resource id, filled once by initRes; an index without an entry
     * makes handlePlay's lookup null, the exception is caught and no player is left.
     */
    HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();

    private final String TAG = BaseSurfaceView.class.getSimpleName();

    /**
     * initRes runs first because it needs mContext; the looper thread is then started and
     * PlayerHandler is bound to it, so all later play and stop work runs off the caller's thread.
     */
    public BaseSurfaceView(Context context, BaseSurfaceViewCallback baseSurfaceViewCallback) {
        mContext = context;
        mBaseSurfaceViewCallback = baseSurfaceViewCallback;

        //加载语音资源
        initRes();
        //启动线程
        if (mThread != null && mThread.isAlive()) {
            try {
                mThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mThread = null;
        }
        // The thread must be started before getLooper(), which waits until the thread's looper
        // exists.
        mThread = new HandlerThread("dravelin-mediaplayer");
        mThread.start();
        if (mPlayerHandler != null) {
            mPlayerHandler.removeCallbacksAndMessages(this);
            mPlayerHandler = null;
        }
        mPlayerHandler = new PlayerHandler(((HandlerThread) mThread).getLooper(), BaseSurfaceView.this);
    }

    /**
     * Description 播放
     */
    public synchronized void play(final int what) {
        Log.i(TAG, "80 play() start index = " + what);
        mPlayerHandler.obtainMessage(PLAYER_MSG_START, what).sendToTarget();
    }

    /**
     * Description 停止
     */
    public synchronized void stop() {
        // Queued behind any earlier play request, so it frees the player that request created.
        mPlayerHandler.obtainMessage(PLAYER_MSG_STOP).sendToTarget();
    }

    /**
     * Description 播放
     */
    private void handlePlay(int index) {
        curIndex = index;
        if (null != mMediaPlayer) {
            try {
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            try {
                mMediaPlayer = MediaPlayer.create(mContext, map.get(index));
                mMediaPlayer.setOnPreparedListener(this);
                mMediaPlayer.setOnErrorListener(this);
                mMediaPlayer.setOnCompletionListener(this);
                // create() returns an already prepared player, so onPrepared does not fire.
                playState = STATE_PREPARED;
                handlePrepared();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "play()  end ");
    }

    /**
     * listener start
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(TAG, "OnCompletionListener mp= " + mp);
        hasCompleted = true;
        isCompleteding = true;
        releaseResource();
        playState = STATE_OVER;
        // index 9 is the "next one" prompt
        if (9 == curIndex) {
            curIndex = -1;
            mBaseSurfaceViewCallback.onResult(6008);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playState = STATE_ERROR;
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        Log.d(TAG, "OnPreparedListener  mp==" + mediaplayer);
        playState = STATE_PREPARED;
        handlePrepared();
    }
    /**
     * listener end
     */

    private void handlePrepared() {
        if (StringUtils.isArrayContainInteger(playAbleArray, playState)) {
            try {
                mMediaPlayer.start();
                isCompleteding = false;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            playState = STATE_PLAY;
        }
    }

    /**
     * 初始化资源
     */
    private void initRes() {
        map.put(0, ToolsUtilty.getResIdByTypeAndName(mContext, "raw", "ctidgaze"));
        map.put(1, ToolsUtilty.getResIdByTypeAndName(mContext, "raw", "ctidshake"));
        map.put(2, ToolsUtilty.getResIdByTypeAndName(mContext, "raw", "ctidnod"));
        map.put(3, ToolsUtilty.getResIdByTypeAndName(mContext, "raw", "ctidpass"));
        map.put(4, ToolsUtilty.getResIdByTypeAndName(mContext, "raw", "ctidfail"));
        map.put(5, ToolsUtilty.getResIdByTypeAndName(mContext, "raw", "ctidtimeout"));
        map.put(6, ToolsUtilty.getResIdByTypeAndName(mContext, "raw", "ctidleft"));
        map.put(7, ToolsUtilty.getResIdByTypeAndName(mContext, "raw", "ctidright"));
        map.put(8, ToolsUtilty.getResIdByTypeAndName(mContext, "raw", "ctidtakeoffwear"));
        map.put(9, ToolsUtilty.getResIdByTypeAndName(mContext, "raw", "ctidnextone"));
    }

    /**
     * Description 释放资源
     */
    private void releaseResource() {
        Log.d(TAG, "releaseResource start ");
        // STATE_STOP is not in stopAbleArray. In that state the player is
        // neither stopped nor released here.
        if (mMediaPlayer != null && StringUtils.isArrayContainInteger(stopAbleArray, playState)) {
            try {
                mMediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mMediaPlayer.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mMediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMediaPlayer = null;
        }
        playState = STATE_STOP;
        Log.d(TAG, "releaseResource end ");
    }

    /**
     * Description 获取状态
     */
    public int getStatus() {
        Log.d(TAG, "getStatus start ");
        int normal;
        if (playState == STATE_INIT) {
            normal = STATE_INIT;
        } else if (playState == STATE_STOP) {
            normal = STATE_STOP;
        } else if (playState == STATE_PREPARED) {
            normal = STATE_PREPARED;
        } else if (playState == STATE_PLAY) {
            normal = STATE_PLAY;
        } else if (playState == STATE_PAUSE) {
            normal = STATE_PAUSE;
        } else if (playState == STATE_BUFFER) {
            normal = STATE_BUFFER;
        } else if (playState == STATE_OVER) {
            normal = STATE_OVER;
        } else if (playState == STATE_ERROR) {
            normal = STATE_ERROR;
        } else {
            Log.d(TAG, "getStatus error ");
            normal = 0x00000042; // 66
        }
        Log.d(TAG, "getStatus end   normal=" + normal);
        return normal;
    }

    /**
     * Runs on the HandlerThread and reaches the view through the weak reference; message codes
     * other than START and STOP are ignored.
     */
    class PlayerHandler extends WeakReferenceHandler<BaseSurfaceView> {

        public PlayerHandler(Looper looper, BaseSurfaceView t) {
            super(looper, t);
        }

        @Override
        protected void handleMessage(BaseSurfaceView view, Message msg) {
            synchronized (this) {
                switch (msg.what) {
                    case PLAYER_MSG_START:
                        // Unboxes the Integer index posted by play.
                        view.handlePlay((int) msg.obj);
                        break;
                    case PLAYER_MSG_STOP:
                        view.handleStop();
                        break;
                }
            }
        }
    }

    /**
     * Description 停止
     */
    private void handleStop() {
        Log.d(TAG, "stop() start ");
        releaseResource();
        Log.d(TAG, "stop() end ");
    }

    /**
     * In this class it is called only with 6008, after the index 9 prompt completes.
     */
    public interface BaseSurfaceViewCallback {
        void onResult(int code);
    }
}
