/*
 * Bridges Java callers to a native face liveness library: instance methods pack face boxes into
 * flat int arrays, call the native routines, and map the native state code back to an enum. A
 * single static background thread repeatedly runs the native 3D working step. When a step finishes
 * in under 10 ms, the thread parks on a shared one-permit semaphore, which each 3D frame call
 * releases. Call THIDInitLiveDetectSDK first, which also starts that thread, and
 * THIDUnInitLiveDetectSDK last, which stops and joins it before native teardown.
 */
package com.dravelin.CTID.facedetectv1small;

import android.util.Log;

import java.util.concurrent.Semaphore;

////////////////////////////////////////////////////////////////////////////////

/**
 * Register Module 活体检测类
 */
public class LiveDetect {

    private static final String		TAG = "LiveDetect";

    /**
     * Passed as the colorType argument to the native 3D and skin-colour routines, so the image
     * bytes are always described to native code with this value.
     */
    private static final int IMAGE_FORMAT_BGR = 0;

    private static final int IMAGE_FORMAT_RGB = 1;

    /**
     * 人脸跟踪信息结构
     */
    public static class THIDFaceTrackData {

        public THIDFaceTrackData() {
            this.left = 0;
            this.top = 0;
            this.right = 0;
            this.bottom = 0;
            this.trackID = 0;
            this.confidence = 0;
        }

        /**
         * Each field is copied, in the order left, top, right, bottom, trackID, confidence, into
         * six consecutive ints of the arrays exchanged with native code.
         */
        public int left;
        public int top;
        public int right;
        public int bottom;
        public int trackID;
        public int confidence;
    };

    /**
     * 运动（活体）类型
     */
    public enum THIDMovementType {
        /**
         * Only the ordinal crosses to native code (KeepStill 0 through Idle 6), so reordering or
         * inserting constants changes what native code receives.
         */
        KeepStill, //静止
        ShakeHead, //摇头
        NodHead, //点头
        LeftShakeHead, //左摇头
        RightShakeHead,//右摇头
        Movement3D, //3D
        Idle //无
    };

    /**
     * 活体运动类型
     */
    public enum THIDMovementLiveState {
        /**
         * Native code returns a state as an integer that is used directly as an index into
         * values(), so NoError is 0 and BadContinuity is 12. The order must match the native side,
         * and a code outside 0 to 12 throws ArrayIndexOutOfBoundsException in the callers.
         */
        NoError, //没有错误
        IsLive, //活体
        NotLive, //非活体
        NoFace, //没有人脸
        NotSingleFace, //不是单人脸
        MoveCloser, //人脸太小
        MoveFarther, //人脸太大
        FaceDetectError,//人脸检测失败
        LiveDetectError, //活体检测失败
        BadMovementType, //没有选择指定动作
        BadColor,//由于颜色（人脸区域清晰度）不合格，无法进行动作检测
        Bad3DStructure,//3D结构不合格，无法进行3D检测
        BadContinuity // 好的图片序列不连续
    }

    ;
    private static boolean isSoLoaded = false;

    /**
     * Starts with one permit, so the worker's first fast step passes straight through. Each
     * release adds a permit, so frames delivered while a step runs for 10 ms or more let later
     * acquires return at once instead of blocking.
     */
    private static final Semaphore semp = new Semaphore(1);
    /**
     * Static, so one worker is shared by every LiveDetect instance; null means no worker has been
     * started or the last one was stopped.
     */
    private static Face3DDetectThread face3DWorkingThread = null;

    public static class Face3DDetectThread extends Thread {

        /**
         * Volatile, so a false written by THIDEnd3dWorking on another thread is seen by the loop
         * on its next check.
         */
        private volatile boolean m_isProcess = true;

        public Face3DDetectThread() {

        }

        public void setProcType(boolean isProcess) {
            m_isProcess = isProcess;
        }

        public void run() {

            // Each pass runs one native working step with Idle. A step under 10 ms makes the
            // thread block on the semaphore until the next frame or a shutdown release, instead of
            // looping again at once.
            while (m_isProcess) {
                THIDMovementType movementType = THIDMovementType.Idle;
                long start = System.currentTimeMillis();
                LiveDetect.THIDLive3DDetectProcess_Working(movementType);
                long costTime = System.currentTimeMillis() - start;
                if (costTime < 10) {
                    // 处理过快时等待下一帧唤醒
                    Log.d(TAG, "THIDLive3DDetectProcess_Working Sleep costTime = " + costTime + "ms");
                    try {
                        // An interrupt only ends the wait; the loop then rechecks the flag.
                        semp.acquire();
                    } catch (InterruptedException e) {

                    }
                } else {
                    Log.d(TAG, "THIDLive3DDetectProcess_Working costTime = " + costTime + "ms");
                }
            }
        }
    }

    static {
        try {
            System.loadLibrary("FaceLiveDetect_CTID");
            isSoLoaded = true;
        } catch (Throwable e) {
        }
    }

    /**
     * 初始化活体检测SDK
     *
     * @param width   图片宽度
     * @param height  图片高度
     */
    public int THIDInitLiveDetectSDK(int width, int height) {
        int returnStatus = -8;
        if (!isSoLoaded)
            return returnStatus;
        try {

            // The worker is started after the native init returns, whatever status that is. If the
            // native call throws, the worker is not started and -8 is returned.
            returnStatus = jniInitLiveDetectSDK(width, height, 80, 60);
            THIDStart3DWorking();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return returnStatus;
    }

    /**
     * 活体检测开始
     *
     * @param imageData  图像数据
     * @param faceArray  脸区域数组
     * @param faceNumber 脸数
     * @param outLive    活体运动的范围
     * @return 错误码
     */
    public int THIDLiveDetectProcess(byte[] imageData,
                                     THIDFaceTrackData[] faceArray,
                                     int faceNumber, THIDMovementType movementType,
                                     float[] outLive,
                                     THIDMovementLiveState[] state) {
        int stateFromJNI[] = new int[1];
        int iMovementType = movementType.ordinal();
        // Sized at 32 ints per face. With faceNumber 2 this is 64 ints, and the six-int slots
        // below put face 0 at indices 3 to 8 and face 1 at 9 to 14. faceArray needs at least
        // faceNumber non-null entries; with 0 the buffer is empty and the loop is skipped.
        int[] faceArrayCopy = new int[faceNumber * 32];
        // 每个人脸占 6 个整数，从下标 3 开始存放
        for (int i = 0; i < faceNumber; ++i) {
            faceArrayCopy[i * 6 + 3] = faceArray[i].left;
            faceArrayCopy[i * 6 + 3 + 1] = faceArray[i].top;
            faceArrayCopy[i * 6 + 3 + 2] = faceArray[i].right;
            faceArrayCopy[i * 6 + 3 + 3] = faceArray[i].bottom;
            faceArrayCopy[i * 6 + 3 + 4] = faceArray[i].trackID;
            faceArrayCopy[i * 6 + 3 + 5] = faceArray[i].confidence;

        }

        int returnStatus = -8;
        try {
            // 原始接口
            returnStatus = jniLiveDetectProcess(imageData, faceArrayCopy, faceNumber, iMovementType, outLive, stateFromJNI);

        } catch (Throwable e) {

            e.printStackTrace();
            // When the native call throws, -8 is returned and state[0] is left unchanged.
            return returnStatus;
        }
        // Maps the native code to the enum by ordinal, e.g. 1 becomes IsLive; state must have at
        // least one element.
        state[0] = THIDMovementLiveState.values()[stateFromJNI[0]];


        return returnStatus;
    }

    /**
     * 活体终止
     *
     * @return 错误码
     */
    public int THIDUnInitLiveDetectSDK() {
        int returnStatus = -8;

        try {
            // The worker is stopped and joined first, so no native working step is still running
            // when the native library is uninitialised.
            THIDEnd3dWorking();
            returnStatus = jniUnInitLiveDetectSDK();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return returnStatus;
    }


    public static int THIDStart3DWorking() {

        // Repeated calls while a worker exists do nothing and still return 0.
        if (face3DWorkingThread == null) {

            face3DWorkingThread = new Face3DDetectThread();
            face3DWorkingThread.setProcType(true);
            face3DWorkingThread.start();
        }
        return 0;
    }

    public static int THIDEnd3dWorking() {
        if (face3DWorkingThread != null) {

            face3DWorkingThread.setProcType(false);
            // The release is needed because the worker may be blocked in acquire. Without a permit
            // it would never recheck the flag, and join would wait forever.
            THIDWeakUp3DWorking();

            try {
                face3DWorkingThread.join();
            } catch (InterruptedException e) {

            }

            // Cleared so that a later THIDStart3DWorking creates a fresh thread.
            face3DWorkingThread = null;
        }

        return 0;
    }

    public static int THIDWeakUp3DWorking() {

        semp.release();

        return 0;
    }

    public static int THIDLive3DDetectProcess_Working(THIDMovementType movementType) {
        // Static so that the worker thread can call it without a LiveDetect instance; it returns
        // -8 when the native call throws.
        int iMovementType = movementType.ordinal();
        int returnStatus = -8;
        try {
            // 原始接口
            returnStatus = jniLive3DDetectWorking(iMovementType);

        } catch (Throwable e) {

            e.printStackTrace();
        }

        return returnStatus;
    }

    /**
     * 活体检测开始
     *
     * @param imageData  图像数据
     * @param faceArray  脸区域数组
     * @param faceNumber 脸数
     * @param outLive    活体运动的范围
     * @return 错误码
     */
    public int THIDLive3DDetectProcess(final byte[] imageData,
                                       final THIDFaceTrackData[] faceArray,
                                       int faceNumber, THIDMovementType movementType,
                                       float[] outLive,
                                       THIDMovementLiveState[] state) {
        int stateFromJNI[] = new int[1];
        int iMovementType = movementType.ordinal();
        // Packs faces with the same six-int layout from index 3 as THIDLiveDetectProcess, e.g.
        // face 1 at indices 9 to 14.
        int[] faceArrayCopy = new int[faceNumber * 32];
        for (int i = 0; i < faceNumber; ++i) {
            faceArrayCopy[i * 6 + 3] = faceArray[i].left;
            faceArrayCopy[i * 6 + 3 + 1] = faceArray[i].top;
            faceArrayCopy[i * 6 + 3 + 2] = faceArray[i].right;
            faceArrayCopy[i * 6 + 3 + 3] = faceArray[i].bottom;
            faceArrayCopy[i * 6 + 3 + 4] = faceArray[i].trackID;
            faceArrayCopy[i * 6 + 3 + 5] = faceArray[i].confidence;

        }

        int returnStatus = -8;
        try {
            // 原始接口
            returnStatus = jniLive3DDetectProcess(imageData, IMAGE_FORMAT_BGR, faceArrayCopy, faceNumber, iMovementType, outLive, stateFromJNI);

        } catch (Throwable e) {
            e.printStackTrace();
            return returnStatus;
        }

        state[0] = THIDMovementLiveState.values()[stateFromJNI[0]];

        // Releases a permit after each processed frame, so a worker parked after a fast step runs
        // its next native working step. This is skipped when the native call throws, since that
        // path returns early.
        THIDWeakUp3DWorking();

        return returnStatus;

    }

    /**
     * 选择最大的脸
     *
     * @param imageData  图像数据
     * @param faceList   脸区域数组
     * @param faceNumber 脸数
     * @return 错误码
     */
    public int THIDSelectFaceTracking(final byte[] imageData, THIDFaceTrackData[] faceList, int[] faceNumber) {
        int returnStatus = -8;

        try {

            // Fixed 640-int output buffer. It holds the six-int slots of up to 106 faces, the last
            // at indices 633 to 638.
            int[] faceArrayCopy = new int[8 * 80];

            returnStatus = jniSelectFaceTracking(imageData, faceArrayCopy, faceNumber);

            // Unpacks the same six-int layout from index 3 back into faceList, using the count in
            // faceNumber[0] as left by the native call. faceList must hold that many non-null
            // entries. If the native call throws, faceList keeps its old values.
            for (int i = 0; i < faceNumber[0]; ++i) {
                faceList[i].left = faceArrayCopy[i * 6 + 3];
                faceList[i].top = faceArrayCopy[i * 6 + 3 + 1];
                faceList[i].right = faceArrayCopy[i * 6 + 3 + 2];
                faceList[i].bottom = faceArrayCopy[i * 6 + 3 + 3];
                faceList[i].trackID = faceArrayCopy[i * 6 + 3 + 4];
                faceList[i].confidence = faceArrayCopy[i * 6 + 3 + 5];
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return returnStatus;
    }

    /**
     * 肤色检测
     */
    public int THIDSkinColorDetectProcess(final byte[] imageData,
                                          THIDFaceTrackData[] faceList,
                                          int faceNumber,
                                          float[] faceColorScore,
                                          THIDMovementLiveState[] state) {
        int returnStatus = -8;

        int stateFromJNI[] = new int[1];

        // Same packing as the liveness methods. The native call writes scores into faceColorScore
        // and a state code that is mapped to the enum below.
        int[] faceArrayCopy = new int[faceNumber * 32];
        for (int i = 0; i < faceNumber; ++i) {
            faceArrayCopy[i * 6 + 3] = faceList[i].left;
            faceArrayCopy[i * 6 + 3 + 1] = faceList[i].top;
            faceArrayCopy[i * 6 + 3 + 2] = faceList[i].right;
            faceArrayCopy[i * 6 + 3 + 3] = faceList[i].bottom;
            faceArrayCopy[i * 6 + 3 + 4] = faceList[i].trackID;
            faceArrayCopy[i * 6 + 3 + 5] = faceList[i].confidence;

        }


        try {

            returnStatus = jniSkinColorDetectProcess(imageData, IMAGE_FORMAT_BGR, faceArrayCopy, faceNumber, faceColorScore, stateFromJNI);

        } catch (Throwable e) {
            e.printStackTrace();
            return returnStatus;
        }

        state[0] = THIDMovementLiveState.values()[stateFromJNI[0]];

        return returnStatus;
    }


    private native int jniInitLiveDetectSDK(int width, int height, int actively_width, int actively_height);

    private native int jniLiveDetectProcess(byte[] imageData, int[] faceArray, int faceNumber, int movementType, float[] outLive, int[] outstate);

    private native int jniLive3DDetectProcess(byte[] imageData, int colorType, int[] faceArray, int faceNumber, int movementType, float[] outLive, int[] outstate);

    private native int jniUnInitLiveDetectSDK();

    private static native int jniLive3DDetectWorking(int movementType);

    private native int jniSkinColorDetectProcess(byte[] imageData, int colorType, int[] faceArray, int faceNumber, float[] faceColorScore, int[] state);

    private native int jniSelectFaceTracking(byte[] imageData, int[] faceArray, int[] faceNumber);
}


////////////////////////////////////////////////////////////////////////////////
