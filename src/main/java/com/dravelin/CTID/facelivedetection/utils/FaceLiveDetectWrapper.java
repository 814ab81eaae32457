/*
 * Drives the native FaceLiveDetect engine on YUV420SP-sized camera frames (width*height*3/2
 * bytes). liveDetectInit must run first: it sizes two frame buffers, configures the engine and
 * sets the requested movement. Each liveDetecting call joins the previous workers, copies their
 * results into the caller's RetValueFromAlgo, then copies the new frame into one of two
 * alternating buffers and starts up to two FaceDetectThread workers. Those workers call the engine
 * and write face boxes and status fields back into this object, so a caller always sees results
 * from earlier frames. liveDetectUninit joins the workers before releasing the engine.
 */
package com.dravelin.CTID.facelivedetection.utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;

import com.dravelin.CTID.FaceSDK.FaceLiveDetect;
import com.dravelin.CTID.facedetectv1small.FaceDetect;
import com.dravelin.CTID.facedetectv1small.LiveDetect;
import com.dravelin.CTID.facedetectv1small.LiveDetect.THIDMovementLiveState;
import com.dravelin.CTID.facedetectv1small.LiveDetect.THIDMovementType;
import com.dravelin.CTID.utilty.SharedPreferencesCTID;

import java.nio.ByteBuffer;

public class FaceLiveDetectWrapper {
    private final String TAG = "FaceLiveDetectSDK";
    private final String TAG3 = "FaceLiveDetectSDK3";
    private final String TAG4 = "FaceLiveDetectSDK4";
    private final String TAG99 = "FaceLiveDetectSDK99";
    private final String TAG999 = "FaceLiveDetectSDK999";
    private final String TAG400 = "FaceLiveDetectSDK400";
    private static final String TAG100 = "FaceLiveDetectSDK100";
    private static final String TAG500 = "FaceLiveDetectSDK500";
    private final String TAG23 = "FaceLiveDetectSDK23";
    private final String TAG28 = "FaceLiveDetectSDK28";
    private final String TAG29 = "FaceLiveDetectSDK29";
    private final String TAG30 = "FaceLiveDetectSDK30";
    private final String TAG31 = "FaceLiveDetectSDK31";
    private final String TAG32 = "FaceLiveDetectSDK32";

    /**
     * A worker for one frame buffer. procType picks what is unpacked from the engine: 1 gives face
     * boxes, 2 gives liveness status, and 0 gives both. It reads and writes the outer wrapper's
     * fields without locking.
     */
    class FaceDetectThread extends Thread {
        private int procType = 0;
        private byte[] mYuv420spBuff_ = null;
        // in/out buffer shared with the native process call
        int LD_result[] = new int[34];
        private final String TAG38 = "FaceLiveDetectSDK38";

        /**
         * Must be called before start(). With a null buffer, run() skips the engine and only
         * clears the busy flag.
         */
        public void setBuffer(byte[] pBuff, int nProcType) {
            mYuv420spBuff_ = pBuff;
            procType = nProcType;
        }

        @Override
        public void run() {
            // The frame size comes from liveDetectInit, not from the buffer itself.
            int nWidth = prevLastWidth_;
            int nHeight = prevLastHeight_;
            if (mYuv420spBuff_ != null) {
                FaceCheckfromSDK(mYuv420spBuff_, nWidth, nHeight,
                        MAX_FACE, nRealfaceNum, faceDetcRect, facePointDist);
                // The colour status is scaled by 1000, so status 3 gives a hint of 3000.
                eyeMoveHint = nStatusColor * 1000;

                // Codes 2 and 11 match noteInfos_CN entries for detection passed and 3D detection
                // passed. Once set, the flag stays true until liveDetectInit resets it.
                if (2 == nStatusSign || 11 == nStatusSign) {//活体通过
                    mIsLiveCheckPassed = true;
                }
            }

            // Cleared whether or not a buffer was set. liveDetecting sets it to true again for the
            // next frame.
            isThreadWorking_ = false;
        }

        /**
         * Sends one frame to the engine and unpacks LD_result according to procType. Returns the
         * engine code, which is 0 on success. pnRealfaceNum[0] receives the face count, and pRect
         * needs at least that many entries.
         */
        int FaceCheckfromSDK(byte[] pSrcImage,
                             int nWidth, int nHeight,
                             int nMaxFace, int pnRealfaceNum[],//input
                             FaceDetect.THIDFaceRect[] pRect,//output
                             PointF[] pflash) {//output
            int nRet = 0;

            int result[] = new int[4];
            LD_result[0] = procType;

            // Movement ordinals 1 and 2 send mode 3 (save) unless setStartSensor(true) was called.
            // Every other case sends 1 (stop).
            if ((movementType.ordinal() == 2 || movementType.ordinal() == 1) && !mStartSensor)
            {
                LD_result[1] = 3; //save
                LogUtil.d(TAG100, "开始保存save=" + nStatusstart);
                LogUtil.d(TAG400, "开始保存save=" + nStatusstart);
            } else {
                LD_result[1] = 1; //stop
                LogUtil.e(TAG100, "停止保存stop=" + nStatusstart);
            }

            LD_result[2] = movementType.ordinal();

            // The engine overwrites LD_result in place, so its inputs have to be refilled before
            // every call.
            nRet = FaceLiveDetect.THIDLiveDetectProcess(pSrcImage, LD_result);
            if (nRet != 0) {
                Log.d(TAG, "JniLiveDetectProcess Error! nRet=" + nRet);
            } else {
                FaceDetect.THIDFaceQualityScore FaceQualityScore = new FaceDetect.THIDFaceQualityScore();
                int i;
                if (0 == procType || 1 == procType) {
                    Log.d(TAG, "JniLiveDetectProcesssuccess===1  nRet=" + nRet);
                    // For face boxes, the count comes back in slot 2, and each face uses six slots
                    // starting at slot 3.
                    pnRealfaceNum[0] = LD_result[2];
                    for (i = 0; i < pnRealfaceNum[0]; i++) {
                        if (pRect != null) {
                            // X values are mirrored against the frame width. For example, with
                            // width 640 and slots 3 to 6 holding 100, 50, 300, 250, the box is
                            // left 340, top 50, right 540, bottom 250.
                            pRect[i].left = prevLastWidth_ - LD_result[i * 6 + 5];
                            pRect[i].top = LD_result[i * 6 + 4];
                            pRect[i].right = prevLastWidth_ - LD_result[i * 6 + 3];
                            pRect[i].bottom = LD_result[i * 6 + 6];
                            Log.d(TAG30,"left =" + pRect[i].left + "top=" + pRect[i].top + "right=" + pRect[i].right + "bottom =" + pRect[i].bottom);
                            result[0] = pRect[i].left;
                            result[1] = pRect[i].top;
                            result[2] = pRect[i].right;
                            result[3] = pRect[i].bottom;
                        }
                    }
                }
                if (0 == procType || 2 == procType) {//核验 动作 2D 3D
                    Log.d(TAG, "JniLiveDetectProcesssuccess===2  nRet=" + nRet);
                    // For status, slot 0 is the overall sign, slot 1 the colour code, slot 2 the
                    // movement state ordinal and slot 3 the 3D state ordinal. Slot 3 must be a
                    // valid THIDMovementLiveState ordinal, or values() throws.
                    nStatusSign = LD_result[0];
                    nStatusColor = LD_result[1];
                    nStatusMoveMent = LD_result[2];

                    Log.d(TAG38, "nStatusSign=" + nStatusSign);
                    szStatusSign3D = LiveDetect.THIDMovementLiveState.values()[LD_result[3]];
                    Log.i(TAG32, "LD_result[0]=" + LD_result[0]);

                    // Remembers the last movement seen, only so that a change can be logged.
                    if (eyeMoveHintNoe != movementType.ordinal()) {
                        eyeMoveHintNoe = movementType.ordinal();
                        Log.i(TAG100,"movementType.ordinal()=" + movementType.ordinal());
                    }
                    // With movement ordinal 5 and no 3D verdict yet, the frame is sent again in
                    // mode 6. The loop body runs exactly once, since j only takes the value 0.
                    // nNeed3DPreperCntTime counts these extra passes.
                    if (movementType.ordinal() == 5 && LD_result[3] != LiveDetect.THIDMovementLiveState.Bad3DStructure.ordinal() && LD_result[3] != LiveDetect.THIDMovementLiveState.IsLive.ordinal()) {
                        Log.d(TAG32, "3DDetect2 3D校验开始");
                        nNeed3DPreperCntTime++;
                        for (int j = 0; j <= 0; j++) {
                            LD_result[0] = procType;
                            LD_result[1] = 6;
                            LD_result[2] = movementType.ordinal();
                            nRet = FaceLiveDetect.THIDLiveDetectProcess(pSrcImage, LD_result);
                            szStatusSign3D = LiveDetect.THIDMovementLiveState.values()[LD_result[3]];
                            // A final verdict is stored in shared preferences under
                            // "szStatusSign3D": "1" for a bad 3D structure and "2" for live.
                            if (szStatusSign3D == THIDMovementLiveState.Bad3DStructure) {
                                Log.d(TAG32, "3DDetect2 3D校验异常222");
                                SharedPreferencesCTID.setHeaderPath(per_context, "szStatusSign3D", "1");
                            } else if (szStatusSign3D == THIDMovementLiveState.IsLive) {
                                Log.d(TAG32, "3DDetect2 3D校验通过2222");
                                SharedPreferencesCTID.setHeaderPath(per_context, "szStatusSign3D", "2");
                            } else {
                                // Any other state is recorded as NoError, and the worker sleeps
                                // 500 ms. That delay also holds up the next liveDetecting call,
                                // because it joins this thread.
                                szStatusSign3D = THIDMovementLiveState.NoError;
                                Log.d(TAG32, "3DDetect2 3DDetect 3D进行中");
                                try {
                                    sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            return nRet;
        }
    }

    public FaceLiveDetectWrapper() {
    }

    static FaceLiveDetectWrapper mFaceLiveDetectWrapper;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static FaceLiveDetectWrapper getInstance(){
        if (mFaceLiveDetectWrapper == null) {
            mFaceLiveDetectWrapper = new FaceLiveDetectWrapper();
        }

        return mFaceLiveDetectWrapper;
    }

    Context per_context;
    private int prevLastWidth_ = 0;
    private int prevLastHeight_ = 0;
    private byte[] grayBuff_1 = null;
    private byte[] grayBuff_2 = null;

    private int bufflen_ = 0;
    boolean isThreadWorking_ = false;
    /**
     * Two worker slots. nThreadNum says how many of them waitThreadDone scans.
     */
    private FaceDetectThread[] detectThread_ = new FaceDetectThread[2];

    /**
     * Frame counter whose parity picks the target buffer. Its start value of 0 makes the first
     * call launch only one worker.
     */
    private int ndetectCount = 0;
    int nThreadNum = 0;

    LiveDetect liveDetectSmall = new LiveDetect();

    int nFaceNum = 0;
    /**
     * Filled with empty track objects by liveDetectInit.
     */
    LiveDetect.THIDFaceTrackData[] faceTrackData = new LiveDetect.THIDFaceTrackData[10 * 2];
    float[] fConfidence = new float[2];
    THIDMovementType movementType = LiveDetect.THIDMovementType.KeepStill;
    LiveDetect.THIDMovementLiveState[] HIDMovementliveState = new LiveDetect.THIDMovementLiveState[2];
    /**
     * A one-element array, so the worker can write the face count by reference.
     */
    private int[] nRealfaceNum = new int[1];

    public static class LiveDetectParamStruct {
        public int imageWidth = 640;
        public int imageHeight = 480;
        public int MaxEyeDis = 80;
        public int ProcessMaxFrames = 100;
    }

    /**
     * Static, so it can be set before an instance exists. When true, the worker sends stop (1)
     * instead of save (3).
     */
    private static boolean mStartSensor = false;//传感器

    public static void setStartSensor(boolean bStartSensor){
        Log.d(TAG100,"停止缓存" + bStartSensor);
        mStartSensor = bStartSensor;
    }

    /**
     * Joins each live worker and clears its slot. If the join is interrupted, that slot is left as
     * it is and the loop moves on.
     */
    private void waitThreadDone() {
        int i = 0;
        for (i = 0; i < nThreadNum; i++) {
            if (detectThread_[i] != null && detectThread_[i].isAlive())
                try {
                    detectThread_[i].join();
                    detectThread_[i] = null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Must be called before liveDetecting. Returns 0 on success, or the first nonzero engine code,
     * in which case the later steps are skipped and movementType keeps its old value. szMethod
     * must be non-empty, and its first entry must be a valid THIDMovementType ordinal.
     */
    public int liveDetectInit(Context context, FaceLiveDetectWrapper.LiveDetectParamStruct liveDetectParam, int[] szMethod) {

        this.per_context = context;
        mIsLiveCheckPassed = false;

        prevLastWidth_ = liveDetectParam.imageWidth;
        prevLastHeight_ = liveDetectParam.imageHeight;
        // For 640x480 this is 460800 bytes. The four extra bytes per buffer leave room for the
        // frame tag written in liveDetecting.
        bufflen_ = prevLastWidth_ * prevLastHeight_ * 3 / 2;
        grayBuff_1 = new byte[bufflen_ + 4];
        grayBuff_2 = new byte[bufflen_ + 4];

        int i = 0, nMethodNum = 1;
        int res = 0;

        // Order is width, height, maximum eye distance and maximum processed frames. The literal
        // defaults are all replaced below.
        int[] szSDKCfg = new int[]{640, 480, 80, 100};
        szSDKCfg[0] = liveDetectParam.imageWidth;
        szSDKCfg[1] = liveDetectParam.imageHeight;
        szSDKCfg[2] = liveDetectParam.MaxEyeDis;
        szSDKCfg[3] = liveDetectParam.ProcessMaxFrames;// 视频最大处理帧
        for (i = 0; i < faceTrackData.length; i++)
            faceTrackData[i] = new LiveDetect.THIDFaceTrackData();

        nMethodNum = 1;
        // The engine is initialised before channel 0 is set up, and the method list is set on that
        // channel last.
        res = FaceLiveDetect.THIDInitLiveDetect(nMethodNum, 80, szSDKCfg);
        if (res != 0) {

            return res;
        }

        res = FaceLiveDetect.THIDInitLiveDetectChannel(0, szSDKCfg);
        if (res != 0) {

            return res;
        }

        movementType = THIDMovementType.values()[szMethod[0]];
        res = FaceLiveDetect.THIDSetMethod(0, szMethod, szMethod.length);

        return res;

    }

    /**
     * Sends the new method list to the engine and then updates movementType. liveDetectSetMethod,
     * by contrast, only changes the movementType sent with each frame.
     */
    public int liveDetectResetMethod(int[] szMethod) {
        int nRet = 0;
        nRet = FaceLiveDetect.THIDSetMethod(0, szMethod, szMethod.length);
        movementType = THIDMovementType.values()[szMethod[0]];
        return nRet;
    }

    public int liveDetectSetMethod(int[] szMethod){
        int nRet = 0;
        Log.i(TAG32,"设置动作" + szMethod[0]);
        movementType = THIDMovementType.values()[szMethod[0]];
        return nRet;
    }

    /**
     * Workers are joined first, so no thread calls the engine after it is uninitialised.
     */
    public int liveDetectUninit() {
        waitThreadDone();
        int nRet = FaceLiveDetect.THIDUninitLiveDetect();
        return nRet;
    }

    /**
     * Caller-owned arrays from the latest liveDetecting call. Workers write face boxes into them.
     */
    private FaceDetect.THIDFaceRect[] faceDetcRect;
    private boolean mIsLiveCheckPassed = false;
    private PointF[] facePointDist;

    float lastGazeSign = -1.0f;
    int lastStatus = 0;

    int nFlashToGazeObject = 0;

    int nStatusColor = 0;
    int nStatusMoveMent = 0;
    int nStatusSign = 0;
    int nStatusSign3D = 0;
    int nStatusSignTimes = 0;
    int nStatusSignTimesNod = 0;
    boolean nStatusstart = false;
    boolean nStatusstartOnly = false;
    boolean nStatusstartOnlyNod = false;
    boolean nDonzuostart = false;

    /**
     * Last 3D state from the engine. A state that is still pending is stored as NoError.
     */
    private THIDMovementLiveState szStatusSign3D = THIDMovementLiveState.NoError;

    private int MAX_FACE = 10;

    private int  eyeMoveHint = 0;
    private int  eyeMoveHintNoe = -1;

    private int nNeed3DPreperCnt = 0;
    private int nNeed3DPreperCntTime = 0;

    public static class RetValueFromAlgo {

        public boolean isLiveCheckPassed;
        public int statusSkinColor;
        public int statusSign3D;
        public int statusSign;
        public THIDMovementLiveState movementLiveState;
        public int mmovementLiveState;
        public int faceNum;
    }

    /**
     * Fills ret with results from earlier frames, not from imageData. It joins the running
     * workers, copies their status into ret, then hands imageData to new workers. imageData must
     * hold at least bufflen_ bytes, or ByteBuffer.get throws BufferUnderflowException.
     */
    public void liveDetecting(byte[] imageData, RetValueFromAlgo ret,
                              FaceDetect.THIDFaceRect[] rectt, PointF[] ptf) {
        byte[][] buffProc = new byte[2][];
        buffProc[0] = grayBuff_1;
        buffProc[1] = grayBuff_2;

        this.faceDetcRect = rectt;
        this.facePointDist = ptf;

        // Set before the join. The new workers clear it when they finish.
        isThreadWorking_ = true;
        ByteBuffer p_yuvByteBuf = ByteBuffer.wrap(imageData);

        int i = 0;
        waitThreadDone();

        ret.isLiveCheckPassed = mIsLiveCheckPassed;
        ret.statusSign                       = nStatusSign;
        // nStatusMoveMent must be a valid THIDMovementLiveState ordinal, or values() throws.
        ret.movementLiveState                = THIDMovementLiveState.values()[nStatusMoveMent];
        ret.faceNum                          = nRealfaceNum[0];
        ret.statusSign3D                     = szStatusSign3D.ordinal();
        ret.statusSkinColor                  = nStatusColor;
        ret.mmovementLiveState               = nStatusMoveMent;

        // The frame goes into buffer ndetectCount%2, followed by a tag (count mod 100) in the
        // first spare byte. For example, call 7 writes buffer 1 and tags it 7.
        p_yuvByteBuf.get(buffProc[ndetectCount % 2], 0, bufflen_);
        buffProc[ndetectCount % 2][bufflen_ + 0] = (byte) ((ndetectCount % 100));
        nThreadNum = 2;
        for (i = 0; i < nThreadNum; i++) {
            detectThread_[i] = new FaceDetectThread();
            // Worker i gets buffer (ndetectCount+i)%2 and procType i+1. Worker 0 unpacks boxes
            // from the frame just copied, while worker 1 unpacks status from the other buffer,
            // which holds the previous frame. On the first call only worker 0 starts.
            detectThread_[i].setBuffer(buffProc[(ndetectCount + i) % 2], i + nThreadNum - 1);
            detectThread_[i].start();
            if (0 == ndetectCount) {
                break;
            }
        }
        ndetectCount++;
    }

    /**
     * Indexed by status code, for example 2 for detection passed and 7 for the nod prompt.
     */
    public static final String noteInfos_CN[] = {"请靠近", "请远离", "检测通过", "检测未通过", "检测异常", "无人脸", "无眼睛", "请点头", "多人脸", "请摇头" , "请凝视屏幕","3D检测通过","3D检测异常"};

    public static final String methodInfos_CN[] = {"请凝视屏幕", "请摇头", "请点头", "请向左转", "请向右转", "3D检测" ,"空闲"};

    /**
     * Throws ArrayIndexOutOfBoundsException for any code outside 0 to 12.
     */
    public String showStatusTextInfo(int nStatus) {
        return noteInfos_CN[nStatus];
    }
}
