/*
 * Runs a camera-based face liveness check and hands the outcome back to the calling activity.
 * onCreate reads the "mSet" options, picks a random order of head actions and prepares the native
 * face and liveness SDKs. The surface callbacks then open the camera and start preview, so each
 * frame arrives in onPreviewFrame. Frames first pass a guide phase that waits for one well-placed
 * face, keeps the three best-scoring frames and starts a 20-second countdown with an animated
 * prompt; after the prompt sound ends, frames go to the liveness SDK until three actions pass.
 * Success crops the face from a saved frame and returns image bytes once a sound finishes;
 * timeouts, face-count problems and SDK verdicts instead go through FinshMySelf or
 * FinshMySelfUnusua with a reason string in the result bundle.
 */
package com.dravelin.CTID.facelivedetection;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravelin.CTID.facedetectv1small.EyeLocate;
import com.dravelin.CTID.facedetectv1small.FaceDetect;
import com.dravelin.CTID.facedetectv1small.LiveDetect;
import com.dravelin.CTID.facelivedetection.utils.CameraUtils;
import com.dravelin.CTID.facelivedetection.utils.FaceLiveDetectWrapper;
import com.dravelin.CTID.facelivedetection.utils.FileUtils;
import com.dravelin.CTID.facelivedetection.utils.LogUtil;
import com.dravelin.CTID.facelivedetection.utils.LogcatFileManager;
import com.dravelin.CTID.facelivedetection.utils.StringUtils;
import com.dravelin.CTID.facelivedetection.utils.TimeUtils;
import com.dravelin.CTID.matching.UvcInputAPI;
import com.dravelin.CTID.utilty.SensorManagerHelper;
import com.dravelin.CTID.utilty.SurfaceDraw;
import com.dravelin.CTID.utilty.ToolsUtilty;
import com.veldafen.carlib.R;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as the surface holder callback in initView and as the preview and autofocus callback
 * in startPreViewnew, so the camera follows the surface: created opens it, changed starts preview,
 * destroyed releases it. Handler.Callback backs mHandler, whose posted runnables carry countdown
 * updates onto the main thread.
 */
@SuppressLint({ "HandlerLeak", "InlinedApi" }) @
        TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CTIDLiveDetectActivity extends Activity implements
        Camera.AutoFocusCallback, Camera.PreviewCallback, Handler.Callback,
        SurfaceHolder.Callback {
    private int heightPixels;
    // Screen width in pixels from onCreate; sizes the preview surface in initView and is passed to
    // the overlay drawing when several faces are found.
    private int widthPixels;

    /********** 引导相关参数 **************/
    /**
     * 肤色检测状态
     */
    private int mStatusSignT2;
    // Overlay view kept above the preview by setZOrderOnTop in onCreate; made visible only to draw
    // boxes when the guide phase finds more than one face.
    private SurfaceDraw mSurfaceRect = null;
    // Face crop from getFaceCutImage after a JPEG save, reload and resize to 240; its bytes become
    // the main image of the success result.
    private Bitmap mTailorBitmap;
    // Thumbnail decoded from the smaller JPEG written by getFaceCutImage; its bytes go under
    // "pic_thumbnail" on success.
    private Bitmap mZoomBitmap;
    // Index into mByteLastPass and mfloatScore of the highest guide score, set when a first-action
    // sound finishes; that frame goes to FileUtils.savePicByBlur once liveness passes.
    private          int       mSavePicBestIndex   = 0;
    // Index of the second-highest guide score, found after the highest score is zeroed;
    // setExtraForIntent sends that frame to savePicByBlur too.
    private          int       mSavePicBestIndexS  = 0;
    // When set, getFaceCutImage also writes the final thumbnail to external storage.
    private          boolean   mIsNeedSaveSD       = false;
    // When set, getFaceCutImage writes a watermarked copy of the resized crop.
    private          boolean   mIsNeedAddWarteLog  = true;
    // Set for the rear camera and when the computed display orientation is 270; onPreviewFrame
    // then flips every frame before analysis.
    private          boolean   mIsNeedUpsideDown   = false;
    // Turned on by qualityCheckForGuide with the countdown; while on, guide-phase frames are
    // screened for continuity breaks. The first-action sound listeners turn it off again.
    private          boolean   mIsNeedContinuousCheck = false;
    // Cleared when the countdown starts so the in-box prompt stops overwriting the action
    // instructions.
    private          boolean   mIsNeedShowText          = true;
    // Bitmaps delivered by mFileCallback, at most five, oldest first; setExtraForIntent crops from
    // the first two.
    private          ArrayList<Bitmap> mBitmapList        = null;
    // Up to three raw preview frames kept during the guide phase, index-aligned with mfloatScore.
    private          ArrayList<byte[]> mByteLastPass      = null;
    // Quality scores of the frames in mByteLastPass in the same order; sized 3 in onCreate.
    private          float[]           mfloatScore        = null;
    // Native face detector, created and initialised once in inite; used for grey conversion,
    // detection and quality scoring.
    private          FaceDetect        faceDetectSDK      = null;
    private          String            cachePath          = null;
    private          boolean           mIsFornt           = true;                //前后摄像头，true 前置摄像头
    private          boolean           mIsUpDown          = true;                //上下或又挥转头
    private          boolean           mIsGuaderStart     = true;                //是否开始引导质量检测
    // Ten points preallocated in onCreate; passed to liveDetecting and to the overlay drawing.
    private PointF[]                      facePointDist         =  new PointF[10];
    // Ten face rectangles preallocated in onCreate and handed to liveDetecting on each analysed
    // frame.
    private FaceDetect.THIDFaceRect[]     faceDetcRect          = new FaceDetect.THIDFaceRect[10];
    /** 加速度感应的变量 */
    private float mSignAcceleration = 0f;
    /**
     * 人脸数
     */
    private int faceNum = 0;
    /**
     * 3d
     */
    private int nStatusSign3D = 7;
    /**
     * 无人脸数量
     */
    private int nofaceNum = 0;
    /**
     * 是否已开始连续性检测
     */
    private boolean isStartCheckContinuous = true;
    /**
     * 多人脸的帧数
     */
    private int mLotsFaceNum = 0;
    /**
     * 3d开始检测参数
     */
    private int mStartCheck3D = 0;
    /**
     * 状态标记，主要是用户参数传递
     */
    private int nStatusSign = 0;
    // Set to 2 when the 3D step reports a live result, so the pass test in onPreviewFrame treats
    // the frame like a status-2 frame; reset to 0 once consumed.
    private int nStatusSignlook = 0;
    // True until the first action passes; it limits the phone-movement check to the first nod in
    // up-down mode.
    private boolean nStatusSignlookN = true;

    /**
     * LiveSDK识别通过的次数
     */
    private int nSuccessCnt = 0;
    /**
     * LiveSDK识别通过的次数
     */
    private int ntimes = 0;
    /**
     * LiveSDK识别后,改变设置参数
     */
    private boolean delecteNext = true;
    /**
     * 暂停时是否结束界面
     */
    private boolean mOnPause = true;

    /**
     * 是否退出界面
     */
    private boolean isPause;

    /**
     * 是否继续性判定
     */
    private boolean mIsContinuityCheck = true;
    /**
     * 动作参考
     */
    private int mMovemen = -100;

    // Optional logcat writer; onCreate starts it and finishActivity stops it, each only when the
    // field is non-null.
    private LogcatFileManager log;
    /**
     * 是否进行活体识别
     */
    private boolean                          isLiveDetectstart                  = true;
    // Gates the upright-phone requirement; cleared when the guide countdown starts, after which
    // tilt no longer blocks frames or shows the hint.
    private boolean                          isPhoneVerticalCheck               = true;
    // Lets single-face frames through; cleared when the first action passes, so frames are dropped
    // until MyTimeCounttm ticks below 20.
    private boolean                          isLiveDetectslown                  = true;
    private Vibrator                         vibrator                           = null;
    private Random                           random                             = null;
    /** 这里添加自己的统计动作 */
    private int[]                            positionstwo                       = {2, 1, LiveDetect.THIDMovementType.Movement3D.ordinal()};
    private int                              mtype;
    // Number of frames stored in mByteLastPass, capped at 3; reset to 0 when a continuity break
    // clears the stored frames.
    private int                              mSaveBitmapIndex                   = 0;
    // Cache path of the full-size face crop; set in onCreate and overwritten by each
    // getFaceCutImage call.
    private String                           BESTPICFILEPATH                    = "";
    // Cache path of the crop resized to 240, which is decoded into mZoomBitmap.
    private String                           BESTPICFILEPATHSUO                 = "";
    // Cache path of the watermarked copy of the resized crop.
    private String                           BESTPICFILEPATHSUOTAMP             = "";
    private String                           mTimeNow                           = "";
    // Stays true on failure so finishActivity finishes at once; setExtraForIntent clears it on
    // success so the pass sound's completion listener does the finishing.
    private boolean                          mFinsh                             = true;
    private boolean                          mIsRSA                             = false;
    // Rolling window of the last 30 shake speeds, filled only while the current action is 2 and
    // the continuity check is on; read by getLiminalValue.
    private ArrayList<Double>                sensorValues                       = new ArrayList<Double>();
    // Created in onCreate on the main thread with this activity as callback; both countdown timers
    // post to it so view updates run on the main thread.
    private android.os.Handler mHandler = null;

    // Fixed product identifier string for callers.
    public static String getProduct() {
        return "1";
    }

    public static String getVersion(Context context) {
        return ToolsUtilty.getApplicationVersion(context);
    }

    // Shared failure exit: stops detection, cancels both countdowns, records the reason and clears
    // mOnPause so onPause does not finish again. Since isLivePassed is cleared first,
    // finishActivity reaches FinshMySelfUnusua and returns check_pass false with this reason.
    private void FinshMySelf(String string) {
        isLiveDetectstart = false;
        isLivePassed = false;
        if (mMyTimeCounttm != null) {
            mMyTimeCounttm.cancel();
        }
        if (mMyTimeCount != null) {
            mMyTimeCount.stopTimer();
        }
        mOnPause = false;
        mBadReason = string;
        /** 关闭界面 */
        finishActivity();
    }

    /**
     * 错误处理自己关闭
     *
     */
    private void FinshMySelfUnusua(final String string) {
        // Builds the failure result: null image arrays, check_pass false and the reason under
        // "mBadReason", wrapped in a bundle under "result". Media players are released and both
        // timers stopped before finish().
        Intent it = new Intent();
        Bundle B = new Bundle();
        mBadReason = string;
        relseMediaPlayer();
        B.putByteArray("pic_result", null);
        B.putByteArray("pic_thumbnail", null);
        B.putBoolean("check_pass", false);
        B.putString("mBadReason", mBadReason);
        it.putExtra("result", B);
        // Result code -1 equals Activity.RESULT_OK and is used for success as well, so callers
        // must read check_pass in the bundle to learn the outcome.
        setResult(-1, it);
        if (mMyTimeCount != null) {
            mMyTimeCount.stopTimer();
        }
        if (mMyTimeCounttm != null) {
            mMyTimeCounttm.stopTimer();
        }
        /** 关闭界面 */
        finish();
    }

    // Reason returned on failure; "003" stays when no path sets another, for example on a back
    // press.
    private String  mBadReason  = "003";

    /**
     * 正常结束关闭界面
     */
    private void finishActivity() {
        // Normal teardown: stops the sensor and log, then lets setExtraForIntent choose between a
        // failure result and a success that waits for the pass sound. Any exception along the way
        // becomes the "004" failure.
        try {
            // Clearing isStop makes mHandlerGuide ignore guide messages still queued.
            isStop = false;
            sensorHelper.stop();
            setExtraForIntent();
            if (log != null) {
                log.stop();
            }
            // mFinsh is false only after setExtraForIntent started the pass sound; that sound's
            // completion listener then calls finish() instead.
            if (mFinsh) {
                if (mMyTimeCount != null) {
                    mMyTimeCount.stopTimer();
                }
                if (mMyTimeCounttm != null) {
                    mMyTimeCounttm.stopTimer();
                }
                finish();
            }
        } catch (Exception e) {
            FinshMySelfUnusua("004");
        }
    }

    // Decides the final outcome. On a pass it sends the second-best guide frame to savePicByBlur
    // and crops faces from the collected bitmaps; if the first two bitmaps both show no face, or
    // anything throws, the result is the "004" failure. A pass with both image byte arrays present
    // plays the success sound; otherwise the stored reason is returned.
    private void setExtraForIntent() {
        if (isLivePassed) {
            // A null first bitmap turns the pass into a failure that reports mBadReason.
            if ((mBitmapList.size() > 0) && (mBitmapList.get(0) == null)) {
                isLivePassed = false;

            } else {
                try {
                    // The size check keeps get() in range: index 2 needs at least three stored
                    // frames.
                    if (mByteLastPass.size() >= mSavePicBestIndexS + 1
                            && mByteLastPass.get(mSavePicBestIndexS) != null) {
                        FileUtils.savePicByBlur(mByteLastPass.get(mSavePicBestIndexS), mFileCallback);
                    }
                    // Each call crops the face and sets mTailorBitmap and mZoomBitmap as a side
                    // effect. The && evaluates the second bitmap only when the first returned the
                    // no-face value 2016001; with fewer than two bitmaps that get(1) throws and
                    // the catch reports "004".
                    if (detectAndDisplayResult(mBitmapList.get(0)) == 2016001
                            && detectAndDisplayResult(mBitmapList.get(1)) == 2016001) {
                        FinshMySelfUnusua("004");
                        return;
                    }
                } catch (Exception e) {
                    FinshMySelfUnusua("004");
                    return;
                }
            }
        }
        if (isLivePassed) {
            // These bytes come from the crop made by detectAndDisplayResult; a null from either
            // conversion fails the check with "004".
            byte[] bestPicBytes = ToolsUtilty.Bitmap2Bytes(mTailorBitmap);
            byte[] bestPicBytess = ToolsUtilty.Bitmap3Bytes(mZoomBitmap);
            if (bestPicBytess == null || bestPicBytes == null) {
                FinshMySelfUnusua("004");
            } else {
                if (mMyTimeCount != null) {
                    mMyTimeCount.stopTimer();
                }
                if (mMyTimeCounttm != null) {
                    mMyTimeCounttm.stopTimer();
                }
                // The pass sound's completion listener builds the success result and finishes, so
                // finishing here is suppressed by clearing mFinsh.
                mediaPlayerpass.start();
                mFinsh = false;

            }
        } else {
            FinshMySelfUnusua(mBadReason);
        }
    }

    /** 处理图片对外接口 */
    FileUtils.FileCallback mFileCallback = new FileUtils.FileCallback() {

        // Receives bitmaps from FileUtils.savePicByBlur; they are stored only while the check is
        // marked passed, keeping the five newest by dropping index 0.
        @Override
        public void onResult(Bitmap bitmap) {
            if (isLivePassed) {
                if (mBitmapList.size() < 5) {
                    mBitmapList.add(bitmap);
                } else {
                    mBitmapList.remove(0);
                    mBitmapList.add(bitmap);
                }

            }

        }

    };

    /** 光照标签 */
    private TextView mLightv;
    /** 是否检测光照 */
    private boolean  isLightPass = true;

    EyeLocate.THIDEyePointF[] eyePointf;

    // Finds the first face in a bitmap and crops it. Pixels are copied into a buffer of
    // width*height*4 bytes, so the bitmap is expected to use four bytes per pixel, then reduced to
    // one grey byte per pixel for the detector. Returns the face count, or 2016001 when the first
    // rectangle is all zeros. On the face path the input bitmap is recycled, so callers must not
    // use it afterwards.
    public int detectAndDisplayResult(Bitmap bitmap) {
        int index = 1;
        byte[] image_data = null;
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight() * 4);
        bitmap.copyPixelsToBuffer(buffer);
        image_data = buffer.array();
        byte[] returnfacedata = new byte[bitmap.getWidth() * bitmap.getHeight()];
        faceDetectSDK.ARGBtoGray(image_data, returnfacedata, bitmap.getWidth(), bitmap.getHeight());
        Rect thidRect = new Rect();
        thidRect.left = 0;
        thidRect.top = 0;
        thidRect.right = bitmap.getWidth();
        thidRect.bottom = bitmap.getHeight();
        int pitch = bitmap.getWidth();
        int facenum[] = new int[1];
        eyePointf = new EyeLocate.THIDEyePointF[1];
        // facenum is in/out: it passes the capacity of FaceRect, 20, and receives the number of
        // faces found.
        facenum[0] = 20;
        FaceRect = new FaceDetect.THIDFaceRect[facenum[0]];
        for (int i = 0; i < facenum[0]; i++) {
            FaceRect[i] = new FaceDetect.THIDFaceRect();
        }
        // Searches the whole bitmap; the pitch equals the width because the grey buffer has one
        // byte per pixel.
        faceDetectSDK.THIDFaceDetectVer(index, returnfacedata, bitmap.getWidth(), bitmap.getHeight(), thidRect, 40, pitch, FaceRect, facenum);
        int left = FaceRect[0].left;
        int top = FaceRect[0].top;
        int right = FaceRect[0].right;
        int bottom = FaceRect[0].bottom;

        Log.i(TAG30, "left=" + left + "right=" + right);
        // An untouched first rectangle means no face; the bitmap is then left unrecycled.
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return 2016001;
        }
        // Only the first face is cropped; the result lands in mTailorBitmap and mZoomBitmap, not
        // in this method's return value.
        getFaceCutImage(bitmap, FaceRect[0]);
        bitmap.recycle();
        System.gc();
        return facenum[0];
    }

    /**
     * 人脸检测结果
     */
    FaceDetect.THIDFaceRect[] FaceRect;

    // Widens the face box to a head-and-shoulders frame, clamps it to a 480 by 640 area, crops,
    // then passes the crop through the cache files: full crop, resize to 240, optional watermark,
    // and the thumbnail read back. Returns the thumbnail, or null for a null bitmap or rectangle.
    // The limits are fixed numbers, not the bitmap's size, so the input is expected to be at least
    // 480 wide and 640 tall.
    private Bitmap getFaceCutImage(Bitmap bmp, final FaceDetect.THIDFaceRect faceRect) {
        int t, b, l, r;
        if (bmp == null) {
            return null;
        }
        if (faceRect == null) {
            return null;
        }
        ++faceCropCount;
        t = faceRect.top;
        b = faceRect.bottom;
        l = faceRect.left;
        r = faceRect.right;
        LogUtil.i("info", "人脸特征框t=" + t + "b=" + b + "l=" + l + "r=" + r);
        // Width grows 1.7 times and height 2.26 times, split evenly on both sides, with the
        // vertical window also moved 10 pixels up. Example: face l=150 t=200 r=330 b=380 gives
        // w=h=180, w2=306, h2=406, t_h=113, l_h=63, hence t=77, b=483, l=87, r=393.
        int w = r - l;
        int h = b - t;
        int w2 = (int) (w * 1.7);
        int h2 = (int) (h * 2.26);

        int t_h = (h2 - h) / 2;
        t = t - t_h - 10;
        b = b + t_h - 10;

        int l_h = (w2 - w) / 2;
        l = l - l_h;
        r = r + l_h;

        // Clamping to an edge keeps the widened size where it fits: one side is pinned to 0 or the
        // limit and the other is set from h2 or w2, so t=-20 becomes t=0 with b=h2.
        if (t < 0) {
            t = 0;
            b = h2;
        }

        int max_y = 640;
        if (b > max_y) {
            b = max_y;
            t = max_y - h2;
            if (t < 0) {
                t = 0;
            }
        }
        if (l < 0) {
            l = 0;
            r = w2;
        }
        int max_w = 480;
        if (r > max_w) {
            r = max_w;
            l = max_w - w2;
            if (l < 0) {
                l = 0;
            }
        }

        // The crop starts at l,t with width r-l and height b-t; Bitmap.createBitmap throws if that
        // reaches outside the source, and the callers' catch turns that into "004".
        mTailorBitmap = Bitmap.createBitmap(bmp, l, t, r - l, b - t);// 先截切再缩放
        ToolsUtilty.saveBitMapToJPGEFile80(mTailorBitmap, BESTPICFILEPATH);
        // Reading the JPEG back means mTailorBitmap holds the re-encoded image the result bytes
        // are made from.
        mTailorBitmap = BitmapFactory.decodeFile(BESTPICFILEPATH);
        mTailorBitmap = ToolsUtilty.resizeImage(mTailorBitmap, 240);
        ToolsUtilty.saveBitMapToJPGEFile60(mTailorBitmap, BESTPICFILEPATHSUO);
        // The dated folder is created under external storage, while the watermarked copy itself
        // goes to BESTPICFILEPATHSUOTAMP in the cache.
        if (mIsNeedAddWarteLog) {
            String dateTimeNow = TimeUtils.getDateFormat(3);
            String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            File delFile = new File(sdDir + "/livedetect/savepic/" + dateTimeNow + "/");
            if (!delFile.exists()) {
                delFile.mkdirs();
            }
            int[] extraData = new int[5];
            FileUtils.addWatermark(BESTPICFILEPATHSUO, BESTPICFILEPATHSUOTAMP, "CTID", extraData);
        }
        // The thumbnail is decoded from BESTPICFILEPATHSUO, not from the watermark path.
        mZoomBitmap = BitmapFactory.decodeFile(BESTPICFILEPATHSUO);
        if (mIsNeedSaveSD) {
            ToolsUtilty.saveBitmapToSD(mZoomBitmap);
        }
        return mZoomBitmap;
    }

    /**
     * 根据最近的加速度采样计算一次晃动的峰谷差，在峰谷之间多次穿过均值时返回0
     */
    private Double getLiminalValue() {
        // minValue and maxValue start at 0.0 and keep that value when a backward walk reaches the
        // start of the window without finding a turn.
        Double minValue = 0.0;
        Double maxValue = 0.0;
        ArrayList<Double> nearValues = new ArrayList<Double>();
        int size = sensorValues.size();
        // Fewer than two samples give 0.0, which the caller's threshold of 2 rejects.
        if (size < 2) {
            return 0.0;
        }
        int lastIndex = size - 1;
        double lastValue = sensorValues.get(lastIndex).doubleValue();
        double prevValue = sensorValues.get(size - 2).doubleValue();
        int crossCount = 0;
        int minIndex;
        int maxIndex;
        // Rising tail: walk back from the newest sample until one is lower than its predecessor;
        // that sample is the valley. Example tail 9.5, 9.0, 8.6, 9.8, 11.2: neither 11.2 nor 9.8
        // is below its predecessor, 8.6 is below 9.0, so minValue is 8.6 and fromIndex points at
        // 9.0.
        if (lastValue > prevValue) {
            minIndex = lastIndex;
            int fromIndex;
            while (true) {
                if (minIndex <= 1) {
                    minIndex = 0;
                    fromIndex = 0;
                    break;
                }
                fromIndex = minIndex - 1;
                if (sensorValues.get(minIndex).doubleValue() < sensorValues.get(fromIndex).doubleValue()) {
                    minValue = sensorValues.get(minIndex);
                    break;
                }
                minIndex--;
            }
            // Up to ten samples ending at fromIndex, just before the valley, are searched for the
            // peak that came before it.
            if (fromIndex >= 9) {
                for (int k = fromIndex; k >= fromIndex - 9; k--) {
                    nearValues.add(sensorValues.get(k));
                }
            } else {
                for (; fromIndex >= 0; fromIndex--) {
                    nearValues.add(sensorValues.get(fromIndex));
                }
            }
            // After the ascending sort the last element is the largest, so the ternary picks it.
            Collections.sort(nearValues);
            maxValue = nearValues.get(nearValues.size() - 1).doubleValue() > nearValues.get(0).doubleValue()
                    ? nearValues.get(nearValues.size() - 1) : nearValues.get(0);
            Log.i("info1", "10个里最大的值" + maxValue);
            // The newest sample wins if it rose above that earlier peak; in the example 11.2 beats
            // the earlier 9.5, so the swing is 11.2 - 8.6 = 2.6.
            if (maxValue < sensorValues.get(lastIndex).doubleValue()) {
                maxValue = sensorValues.get(lastIndex);
            }
            maxIndex = 0;
            // Both sides are Double objects, so == compares identity and finds the very element
            // chosen above rather than any equal value.
            for (int k = 0; k <= sensorValues.size() - 1; k++) {
                if (maxValue == sensorValues.get(k)) {
                    maxIndex = k;
                    break;
                }
            }
        } else {
            // Falling or flat tail: the mirror case, walking back to the last peak and taking the
            // smallest of up to ten earlier samples as the valley.
            maxIndex = lastIndex;
            int fromIndex;
            while (true) {
                if (maxIndex <= 1) {
                    fromIndex = 0;
                    maxIndex = 0;
                    break;
                }
                fromIndex = maxIndex - 1;
                if (sensorValues.get(maxIndex).doubleValue() > sensorValues.get(fromIndex).doubleValue()) {
                    maxValue = sensorValues.get(maxIndex);
                    break;
                }
                maxIndex--;
            }
            // With fromIndex 0 the walk hit the start of the window and minValue keeps its
            // starting 0.0 before the comparison with the newest sample.
            if (fromIndex > 0) {
                if (fromIndex >= 9) {
                    for (int k = fromIndex; k >= fromIndex - 9; k--) {
                        nearValues.add(sensorValues.get(k));
                    }
                } else {
                    for (; fromIndex >= 0; fromIndex--) {
                        nearValues.add(sensorValues.get(fromIndex));
                    }
                }
                Collections.sort(nearValues);
                minValue = nearValues.get(nearValues.size() - 1).doubleValue() > nearValues.get(0).doubleValue()
                        ? nearValues.get(0) : nearValues.get(nearValues.size() - 1);
            }
            Log.i("info1", "10个里最小的值" + minValue);
            if (minValue > sensorValues.get(lastIndex).doubleValue()) {
                minValue = sensorValues.get(lastIndex);
            }
            minIndex = 0;
            for (int k = 0; k <= sensorValues.size() - 1; k++) {
                if (minValue == sensorValues.get(k)) {
                    minIndex = k;
                    break;
                }
            }
        }
        // The sum covers indices 0 to lastIndex and is divided by size. For example, with 30
        // samples all 30 are summed and divided by 30.
        float sum = 0.0F;
        for (int k = 0; k <= lastIndex; k++) {
            sum = (float) (sum + sensorValues.get(k).doubleValue());
        }
        float average = sum / size;
        // Counts crossings of the window mean between valley and peak: upward when the peak is
        // newer, downward otherwise. Example: mean 9.6 with 8.6, then 9.8, then 11.2 gives one
        // upward crossing.
        if (maxIndex > minIndex) {
            for (; minIndex < maxIndex; minIndex++) {
                if (sensorValues.get(minIndex).doubleValue() <= average
                        && sensorValues.get(minIndex + 1).doubleValue() >= average) {
                    crossCount++;
                }
            }
        } else {
            for (; maxIndex < minIndex; maxIndex++) {
                if (sensorValues.get(maxIndex).doubleValue() >= average
                        && sensorValues.get(maxIndex + 1).doubleValue() <= average) {
                    crossCount++;
                }
            }
        }
        // Two or more crossings mean a back-and-forth movement rather than one swing, and 0.0
        // makes the caller's threshold of 2 reject it.
        if (crossCount >= 2) {
            return 0.0;
        }
        return maxValue - minValue;
    }

    /** 日志 */
    private static final String TAG32    = "FaceLiveDetectSDK32";
    private static final String TAG67    = "FaceLiveDetectSDK67";
    private static final String TAG998   = "FaceLiveDetectSDK998";

    private final String        TAG30 = "FaceLiveDetectSDK30";                // 人脸检测

    private final String        TAG31 = "FaceLiveDetectSDK31";

    private final String        TAG39 = "FaceLiveDetectSDK39";                // 界面横向竖向

    private FaceDetect.THIDFaceRect[] rect = null;

    private int GREEN_COLOR = R.dimen.abc_action_bar_stacked_tab_max_width;

    private final String TAG41 = "FaceLiveDetectSDK41";

    private final String TAG38 = "FaceLiveDetectSDK38";                       // 引导逻辑

    private final String TAG   = "FaceLiveDetectSDK";

    private final String TAG33 = "FaceLiveDetectSDK33";                       // 声音播放

    private final String TAG35 = "FaceLiveDetectSDK35";

    private final String TAG34 = "FaceLiveDetectSDK34";

    private final String TAG23 = "FaceLiveDetectSDK23";
    private final String TAG2  = "FaceLiveDetectSDK2";
    private final String TAG69 = "FaceLiveDetectSDK69";
    private final String TAG70 = "FaceLiveDetectSDK70";

    private final String TAG71 = "FaceLiveDetectSDK71";

    private final String TAG72 = "FaceLiveDetectSDK72";

    private final String TAG200 = "FaceLiveDetectSDK200";

    private final String TAG300 = "FaceLiveDetectSDK300";

    private final String   TAG28 = "FaceLiveDetectSDK28";

    private final String TAG88 = "FaceLiveDetectSDK88";

    /**
     * 初始化活体检测SDK
     */
    private void initLiveSdk(int type) {
        // Starts the liveness SDK with the first action; a non-zero return is only logged, so
        // detection goes ahead either way.
        int quickCheck7 = CTIDLiveDetectActivity.initSdk(this, type);
        if (quickCheck7 != 0) {
            Log.e("FaceLiveDetectSDK", "活体检测SDK初始化失败");
        }
    }

    /**
     * 初始化调用
     *
     * @param context
     * @param oritionFullFace
     * @return
     */
    public static int initSdk(Context context, int oritionFullFace) {
        // Configures the shared liveDetProc for 480 by 640 frames; liveDetProc must already exist,
        // which onCreate ensures by creating it before initLiveSdk. Returns the SDK's init code,
        // which the caller treats as success when 0.
        int quickCheck = 0;
        FaceLiveDetectWrapper.LiveDetectParamStruct liveDetectParamStruct = new FaceLiveDetectWrapper.LiveDetectParamStruct();
        liveDetectParamStruct.imageWidth = 480;
        liveDetectParamStruct.imageHeight = 640;
        liveDetectParamStruct.ProcessMaxFrames = 60;
        liveDetectParamStruct.MaxEyeDis = 80;
        // The first entry selects the action to detect; onPreviewFrame sends the same six trailing
        // values again when it sets the next action.
        int moveTypes[] = new int[]{oritionFullFace,
                60, 80, 100, 120, 3, 1};
        quickCheck = liveDetProc.liveDetectInit(context, liveDetectParamStruct,
                moveTypes);
        return quickCheck;
    }

    /**
     * 初始化UI控件
     */
    private ImageView advertisement_iv;
    private ImageView mFaceMakePartyIv;
    private ImageView mFaceMakeoutlineIv;
    private LinearLayout mShakeLinearLayout;
    private LinearLayout llNod;
    private LinearLayout mSuccessPicLinearLayout;
    private LinearLayout mNodJustLinearLayout;
    private RelativeLayout mAnimHeadRelativeLayout;
    private LinearLayout mCountdownRelativeLayout;
    private TextView txtMessage;
    private TextView mVerticalTv;
    private ImageView mTenTv;
    private ImageView mBitsTv;
    private ImageView imgShake;
    private ImageView imgNod;
    private ImageView imgNodjust;

    Animation   mShowAnim;
    Animation   mNodOutAnim;
    private Animation   animation;
    private Animation   animationScale;
    private RelativeLayout mRelativityCount;
    Animation   mNodJustOutAnim;
    Animation   mShankJustOutAnim;
    Animation   mAlphaSuccessAnim;
    private ImageView   img_wait;
    private ImageView   img_count;
    private ImageView   img_count1;
    private ImageView   img_count2;
    // Drawable ids for digits 0 to 9, indexed by digit value in mCountDownShow; filled in
    // initViewcountdown.
    private int[]       countArray         = null;
    // True while the guide sequence may run; finishActivity and onDestroy clear it so queued guide
    // messages are ignored.
    private boolean isStop = true;

    /**
     * 将数字字符转为对应的字节值
     *
     * @param setSize
     */
    private byte getByteM(char setSize) {
        // Maps a digit character to its own character code, so '0' gives 48 and '7' gives 55; any
        // other character gives 0.
        switch (setSize) {
            case 48: {
                return 48;
            }
            case 49: {
                return 49;
            }
            case 50: {
                return 50;
            }
            case 51: {
                return 51;
            }
            case 52: {
                return 52;
            }
            case 53: {
                return 53;
            }
            case 54: {
                return 54;
            }
            case 55: {
                return 55;
            }
            case 56: {
                return 56;
            }
            case 57: {
                return 57;
            }
            default: {
                return 0;
            }
        }
    }

    // Shows a count with one image per digit. A one-digit value gets a leading zero, so 7 shows 0
    // and 7 while 15 shows 1 and 5. The countdowns start at 20 and stop at 0, inside the two-digit
    // range this split handles.
    private void mCountDownShow(final int count) {
        String str = String.valueOf(count);
        String shi = "0";
        String ge = str;
        int shi_id = 0;
        int ge_id = 0;
        if (str.length() > 1) {
            shi = str.substring(0, 1);
            ge = str.substring(1);
        }
        shi_id = Integer.valueOf(shi);
        ge_id = Integer.valueOf(ge);
        mTenTv.setImageDrawable(getResources().getDrawable(countArray[shi_id]));
        mBitsTv.setImageDrawable(getResources().getDrawable(countArray[ge_id]));

    }

    /** 缓慢点头声音 */
    private MediaPlayer mediaPlayernodJust;
    /** 成功声音 */
    private MediaPlayer mediaPlayerpass;
    /** 点头声音 */
    private MediaPlayer mediaPlayernod;
    /** 摇头声音 */
    private MediaPlayer mediaPlayershake;

    /**
     * 首次点头声音
     */
    private MediaPlayer mediaPlayernodFist;
    /**
     * 首次摇头声音
     */
    private MediaPlayer mediaPlayershakeFist;

    /**
     * 面向正面
     */
    private MediaPlayer mediaPlayerFaceInSides;

    /**
     * 初始化声音资源
     */
    private void initSoundRes() {

        /** 缓慢点头声音 */

        mediaPlayernodJust = MediaPlayer.create(getApplicationContext(), ToolsUtilty.getResIdByTypeAndName(getApplicationContext(), "raw", "ctidslownod"));
        /** 摇头声音 */

        mediaPlayershake = MediaPlayer.create(getApplicationContext(), ToolsUtilty.getResIdByTypeAndName(getApplicationContext(), "raw", "ctidshake"));
        /** 点头声音 */

        mediaPlayernod = MediaPlayer.create(getApplicationContext(), ToolsUtilty.getResIdByTypeAndName(getApplicationContext(), "raw", "ctidnod"));
        /** 成功声音 */

        mediaPlayerpass = MediaPlayer.create(getApplicationContext(), ToolsUtilty.getResIdByTypeAndName(getApplicationContext(), "raw", "ctidgetpicsuccess"));
        // Separate players for the first-action prompts, each with its own completion listener
        // that ends the guide phase.
        mediaPlayershakeFist = MediaPlayer.create(getApplicationContext(), ToolsUtilty.getResIdByTypeAndName(getApplicationContext(), "raw", "ctidshake"));
        mediaPlayernodFist = MediaPlayer.create(getApplicationContext(), ToolsUtilty.getResIdByTypeAndName(getApplicationContext(), "raw", "ctidslownod"));

        // Success ending: fires after setExtraForIntent starts the pass sound, packs the crop
        // bytes under "encryption" and the thumbnail under "pic_thumbnail" with check_pass true
        // and reason "000", then finishes.
        mediaPlayerpass.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                Intent it = new Intent();
                Bundle B = new Bundle();
                byte[] bestPicBytes = ToolsUtilty.Bitmap2Bytes(mTailorBitmap);
                byte[] bestPicBytess = ToolsUtilty.Bitmap3Bytes(mZoomBitmap);
                B.putByteArray("encryption", bestPicBytes);
                B.putByteArray("pic_thumbnail", bestPicBytess);
                B.putBoolean("check_pass", true);
                B.putString("mBadReason", "000");
                it.putExtra("result", B);
                // Same -1 result code as the failure path; only the bundle contents differ.
                setResult(-1, it);
                relseMediaPlayer();
                /** 关闭界面 */
                finish();
            }
        });
        // Ends the guide phase in up-down mode, where the guide plays this nod sound. It picks the
        // two best guide frames, switches the SDK to action 2, resets the pass counters and frees
        // the countdown views before starting the nod animation.
        mediaPlayernod.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mLightv.setVisibility(View.GONE);
                // Two passes over the three scores: the first finds the highest and zeroes it, the
                // second finds the runner-up. Example {0.6, 0.9, 0.7}: best index 1, scores become
                // {0.6, 0, 0.7}, runner-up index 2. Ties keep the lower index because only a
                // strictly higher score moves it.
                float maxScore = mfloatScore[0];
                int maxIndex = 0;
                for (int i = 1; i < 3; i++) {
                    if (maxScore < mfloatScore[i]) {
                        maxScore = mfloatScore[i];
                        maxIndex = i;
                    }
                }
                mSavePicBestIndex = maxIndex;
                Log.d(TAG34, "综合分数最高=" + mfloatScore[mSavePicBestIndex]
                        + "mByteLastPass.size()=" + mByteLastPass.size());
                mfloatScore[mSavePicBestIndex] = 0;
                maxScore = mfloatScore[0];
                maxIndex = 0;
                for (int i = 1; i < 3; i++) {
                    if (maxScore < mfloatScore[i]) {
                        maxScore = mfloatScore[i];
                        maxIndex = i;
                    }
                }
                mSavePicBestIndexS = maxIndex;
                int[] methodArgs = {2};// 动作设定
                mMovemen = 2;
                // From here the liveness SDK watches for action 2 and onPreviewFrame takes its
                // liveness branch.
                liveDetProc.liveDetectSetMethod(methodArgs);
                isLiveDetectstart = true;
                nSuccessCnt = 0;
                ntimes = 0;
                mIsNeedContinuousCheck = false;
                // The countdown views are released and their fields nulled; the guide handler's
                // last step, at count 4, touches none of them.
                advertisement_iv.setBackgroundDrawable(null);
                advertisement_iv = null;
                img_count.setImageDrawable(null);
                img_count = null;
                img_count2.setImageDrawable(null);
                img_count2 = null;
                img_count1.setImageDrawable(null);
                img_count1 = null;
                mAnimHeadRelativeLayout = null;
                mCountdownRelativeLayout.setBackgroundDrawable(null);
                mCountdownRelativeLayout.setVisibility(View.GONE);
                mCountdownRelativeLayout = null;
                mRelativityCount = null;
                // Setting isGuidePassed routes later frames to the liveness branch of
                // onPreviewFrame and ends the guide quality checks.
                isGuidePassed = true;
                adNod.start();

            }
        });
        // Same steps as the nod listener, for the slow-nod first action chosen when up-down mode
        // is off; it starts the slow-nod animation.
        mediaPlayernodFist.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mLightv.setVisibility(View.GONE);
                float maxScore = mfloatScore[0];
                int maxIndex = 0;
                for (int i = 1; i < 3; i++) {
                    if (maxScore < mfloatScore[i]) {
                        maxScore = mfloatScore[i];
                        maxIndex = i;
                    }
                }
                mSavePicBestIndex = maxIndex;
                Log.d(TAG34, "综合分数最高=" + mfloatScore[mSavePicBestIndex]
                        + "mByteLastPass.size()=" + mByteLastPass.size());
                mfloatScore[mSavePicBestIndex] = 0;
                maxScore = mfloatScore[0];
                maxIndex = 0;
                for (int i = 1; i < 3; i++) {
                    if (maxScore < mfloatScore[i]) {
                        maxScore = mfloatScore[i];
                        maxIndex = i;
                    }
                }
                mSavePicBestIndexS = maxIndex;
                int[] methodArgs = {2};// 动作设定
                mMovemen = 2;
                liveDetProc.liveDetectSetMethod(methodArgs);
                isLiveDetectstart = true;
                nSuccessCnt = 0;
                ntimes = 0;
                mIsNeedContinuousCheck = false;
                advertisement_iv.setBackgroundDrawable(null);
                advertisement_iv = null;
                img_count.setImageDrawable(null);
                img_count = null;
                img_count2.setImageDrawable(null);
                img_count2 = null;
                img_count1.setImageDrawable(null);
                img_count1 = null;
                mAnimHeadRelativeLayout = null;
                mCountdownRelativeLayout.setBackgroundDrawable(null);
                mCountdownRelativeLayout.setVisibility(View.GONE);
                mCountdownRelativeLayout = null;
                mRelativityCount = null;
                isGuidePassed = true;
                adNodjust.start();

            }
        });

        // Same steps for the shake first action; the SDK is switched to action 1 and the shake
        // animation starts.
        mediaPlayershakeFist.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                mLightv.setVisibility(View.GONE);
                float maxScore = mfloatScore[0];
                int maxIndex = 0;
                for (int i = 1; i < 3; i++) {
                    if (maxScore < mfloatScore[i]) {
                        maxScore = mfloatScore[i];
                        maxIndex = i;
                    }
                }
                mSavePicBestIndex = maxIndex;
                Log.d(TAG34, "综合分数最高=" + mfloatScore[mSavePicBestIndex]
                        + "mByteLastPass.size()=" + mByteLastPass.size());
                mfloatScore[mSavePicBestIndex] = 0;
                maxScore = mfloatScore[0];
                maxIndex = 0;
                for (int i = 1; i < 3; i++) {
                    if (maxScore < mfloatScore[i]) {
                        maxScore = mfloatScore[i];
                        maxIndex = i;
                    }
                }
                mSavePicBestIndexS = maxIndex;
                int[] methodArgs = {1};// 动作设定
                mMovemen = 1;
                liveDetProc.liveDetectSetMethod(methodArgs);
                isLiveDetectstart = true;
                nSuccessCnt = 0;
                ntimes = 0;
                mIsNeedContinuousCheck = false;
                advertisement_iv.setBackgroundDrawable(null);
                advertisement_iv = null;
                img_count.setImageDrawable(null);
                img_count = null;
                img_count2.setImageDrawable(null);
                img_count2 = null;
                img_count1.setImageDrawable(null);
                img_count1 = null;
                mAnimHeadRelativeLayout = null;
                mCountdownRelativeLayout.setBackgroundDrawable(null);
                mCountdownRelativeLayout.setVisibility(View.GONE);
                mCountdownRelativeLayout = null;
                mRelativityCount = null;
                isGuidePassed = true;
                adShake.start();
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initView() {
        /** 预览区域的高宽 **/
        mSurfaceView = (SurfaceView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "sfv_preview"));
        ViewGroup.LayoutParams params = mSurfaceView.getLayoutParams();
        params.width = widthPixels;
        // Sizes the preview at 3:4 from the screen width, matching the 480 by 640 frames; a
        // 1080-pixel-wide screen gives a 1440-pixel-high surface.
        params.height = params.width * 640 / 480;
        if (params.width > widthPixels) {
            params.width = widthPixels;
        }
        mSurfaceView.setLayoutParams(params);

        /** 预览主要演示的地方 */
        txtMessage = (TextView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "txt_message"));
        /** 竖直提示 */
        mVerticalTv = (TextView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "iiiumine_tv_s"));
        /** 光照暗 **/
        mLightv = (TextView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "iiiumine_tv"));
        /** 十位数秒 */
        mTenTv = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "dravelin_tv_fist"));
        /** 个位数秒 */
        mBitsTv = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "dravelin_tv_second"));
        /** 摇头 **/
        imgShake = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "img_shake"));
        /** 点头 **/
        imgNod = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "img_nod"));
        /** 轻点头 **/
        imgNodjust = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "img_right"));

        /** 底部广告 **/
        advertisement_iv = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "advertisement_iv"));
        /** 人脸轮廓 **/
        mFaceMakePartyIv = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "facemake_fist"));
        /** 人脸轮廓 **/
        mFaceMakeoutlineIv = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "facemake_second"));
        /** 人脸摇头 **/
        mShakeLinearLayout = (LinearLayout) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "ll_shake"));
        /** 人脸点头 **/
        llNod = (LinearLayout) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "ll_nod"));
        /** 照片采集成功 **/
        mSuccessPicLinearLayout = (LinearLayout) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "ll_left"));
        /** 人脸轻点头 **/
        mNodJustLinearLayout = (LinearLayout) findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "ll_right"));
        /** 动画 **/
        mShowAnim = AnimationUtils.loadAnimation(CTIDLiveDetectActivity.this,
                ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "anim", "ctid_right_to_left_in"));

        mNodOutAnim = AnimationUtils.loadAnimation(CTIDLiveDetectActivity.this,
                ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "anim", "ctid_right_to_left_out"));
        mNodJustOutAnim = AnimationUtils.loadAnimation(CTIDLiveDetectActivity.this,
                ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "anim", "ctid_right_to_left_out"));
        mShankJustOutAnim = AnimationUtils.loadAnimation(CTIDLiveDetectActivity.this,
                ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "anim", "ctid_right_to_left_out"));
        mAlphaSuccessAnim = AnimationUtils.loadAnimation(CTIDLiveDetectActivity.this,
                ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "anim", "ctid_alpha"));
        // The action images use AnimationDrawable backgrounds, which the listeners and
        // onPreviewFrame start and stop.
        adShake = (AnimationDrawable) imgShake.getBackground();

        adNod = (AnimationDrawable) imgNod.getBackground();

        adNodjust = (AnimationDrawable) imgNodjust.getBackground();
        // Each slide-out animation hides its panel and stops its frame animation when it ends, so
        // the next action's panel can take over.
        mNodOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llNod.setVisibility(View.GONE);
                adNod.stop();
            }
        });
        mNodJustOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mNodJustLinearLayout.setVisibility(View.GONE);
                adNodjust.stop();
            }
        });

        mShankJustOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mShakeLinearLayout.setVisibility(View.GONE);
                adShake.stop();
            }
        });
        // Registering the surface callback starts the camera lifecycle in surfaceCreated and
        // surfaceChanged.
        if (mSurfaceView != null) {
            mSurfaceHolder = mSurfaceView.getHolder();
            mSurfaceHolder.addCallback(this);
        }
    }

    // Releases each player that exists: the six from initSoundRes and the face-in prompt.
    private void relseMediaPlayer() {
        if (mediaPlayershake != null) {
            mediaPlayershake.release();
        }
        if (mediaPlayerpass != null) {
            mediaPlayerpass.release();
        }
        if (mediaPlayerFaceInSides != null) {
            mediaPlayerFaceInSides.release();
        }
        if (mediaPlayernodJust != null) {
            mediaPlayernodJust.release();
        }
        if (mediaPlayernod != null) {
            mediaPlayernod.release();
        }
        if (mediaPlayernodFist != null) {
            mediaPlayernodFist.release();
        }
        if (mediaPlayershakeFist != null) {
            mediaPlayershakeFist.release();
        }

    }

    // Set by a first-action sound listener; from then on onPreviewFrame runs liveness detection
    // instead of the guide checks.
    private boolean                isGuidePassed;
    // Set when the third action passes; also gates storing bitmaps in mFileCallback and is cleared
    // by FinshMySelf.
    private boolean                isLivePassed;

    // Runs on each surfaceChanged: turns on mirroring, resets the FileUtils save index and plays
    // the face-in prompt.
    private void setDefaultValue() {
        isNeedMirror = true;
        FileUtils.setmSaveBitmapIndex(0);
        Log.e("test", "5");

        /** 提示音 */
        mediaPlayerFaceInSides = MediaPlayer.create(getApplicationContext(), ToolsUtilty.getResIdByTypeAndName(getApplicationContext(),
                "raw", "ctidfacein"));
        mediaPlayerFaceInSides.start();

    }

    /** 计时 */
    class MyTimeCount {
        private int   timeSize                  = 10000;

        private int   time                      = 1000;

        public int  unFinished              = 0;

        private Timer     mTimer      = null;

        private TimerTask mTimerTask  = null;

        /**
         * unFinished counts whole seconds, so 20000 ms gives 20, and each tick of time ms
         * subtracts time/1000.
         */
        public MyTimeCount(int timeSize, int time) {
            this.timeSize = timeSize;
            this.time = time;
            unFinished = this.timeSize / 1000;
        }

        public void cancel() {
            this.stopTimer();
        }

        public void start() {
            this.startTimer();
        }

        /**
         * Starting stops any running timer first, but unFinished is not reset, so a restarted
         * countdown continues from where it stopped.
         */
        public void startTimer() {

            this.stopTimer();
            if (mTimer == null) {
                mTimer = new Timer();
            }

            if (mTimerTask == null) {

                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {

                        // Runs on the Timer thread; from (20000, 1000) it reaches 0 after 20
                        // one-second ticks, about 20 seconds after start.
                        if (unFinished > 0) {
                            unFinished -= (time / 1000);
                            LogUtil.i("info", "倒计时---" + unFinished);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {

                                    mCountDownShow(unFinished);
                                    // Reaching zero is the timeout failure: detection stops, the
                                    // onPause exit is disabled and finishActivity reports "008".
                                    if (unFinished == 0) {

                                        isLiveDetectstart = false;
                                        mOnPause = false;
                                        mBadReason = "008";
                                        finishActivity();
                                    }
                                }
                            });
                        }
                    }
                };
            }

            if (mTimer != null && mTimerTask != null) {
                Log.i(TAG69, "time=" + time);
                mTimer.schedule(mTimerTask, time, time);
            }
        }

        /**
         * Timer.cancel ends the timer thread; both fields are nulled so startTimer builds fresh
         * ones.
         */
        public void stopTimer() {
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

    // Second countdown used as a short pause after the first action: onPreviewFrame drops
    // single-face frames while it is above 19, until its first one-second tick. It stops itself on
    // a tick that finds zero left.
    class MyTimeCounttm {
        private int   timeSize                  = 10000;

        private int   time                      = 1000;

        public int  unFinished              = 0;

        private Timer     mTimertm    = null;

        private TimerTask mTimerTasktm = null;

        public MyTimeCounttm(int timeSize, int time) {
            this.timeSize = timeSize;
            this.time = time;
            unFinished = this.timeSize / 1000;
        }

        public void cancel() {
            this.stopTimer();
        }

        public void start() {
            this.startTimer();
        }

        public void startTimer() {

            this.stopTimer();

            if (mTimertm == null) {
                mTimertm = new Timer();
            }

            if (mTimerTasktm == null) {
                mTimerTasktm = new TimerTask() {
                    @Override
                    public void run() {
                        if (unFinished > 0) {
                            unFinished -= time / 1000;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Re-enables frames once fewer than 18 seconds remain, on the
                                    // main thread.
                                    if (unFinished < 18) {
                                        isLiveDetectslown = true;

                                    }
                                }
                            });
                        } else {
                            unFinished = 0;
                            stopTimer();
                        }
                    }
                };
            }
            if (mTimertm != null && mTimerTasktm != null) {
                mTimertm.schedule(mTimerTasktm, time, time);
            }
        }

        public void stopTimer() {
            if (mTimertm != null) {
                mTimertm.cancel();
                mTimertm = null;
            }
            if (mTimerTasktm != null) {
                mTimerTasktm.cancel();
                mTimerTasktm = null;
            }
        }

    }

    /**
     * 动画的定义
     */

    AnimationDrawable adShake;
    AnimationDrawable adNod;
    AnimationDrawable adNodjust;
    // Static so the static initSdk can reach it; onCreate replaces it with a new wrapper for each
    // activity instance.
    private static FaceLiveDetectWrapper  liveDetProc;                        // 活体检测
    private SensorManagerHelper    sensorHelper;                               // 重力感应

    // Overall 20-second limit, started when the guide accepts its fifth in-box frame and stopped
    // on pass or failure.
    private MyTimeCount            mMyTimeCount           = new MyTimeCount(20000, 1000);
    // Pause countdown; replaced by a new 20-second instance when the first action passes.
    MyTimeCounttm mMyTimeCounttm =new MyTimeCounttm(20 * 1000, 1000);

    // Set in setDefaultValue; while true, mirroAndFlip mirrors each frame.
    private boolean                isNeedMirror;
    private boolean                loadall;

    // Creates and initialises the native face detector once; a non-zero init code shows a toast
    // and finishes, while success loads the sounds.
    void inite() {

        if (faceDetectSDK == null) {
            faceDetectSDK = new FaceDetect();

            int iRet = faceDetectSDK.THIDInitFaceDetect();
            if (iRet != 0) {
                Toast.makeText(getApplicationContext(), "初始化SDK失败" + iRet, Toast.LENGTH_SHORT).show();
                finish();
                return;
            } else {
                initSoundRes();
            }

        }

    }

    /**
     * 检查镜像与翻转
     *
     * @param data
     * @param i
     * @param j
     */
    public void mirroAndFlip(byte[] data, int i, int j) {
        // Mirrors the preview frame in place through the native UVC helper; i and j are the frame
        // dimensions, 640 and 480 from onPreviewFrame.
        if (isNeedMirror) {
            UvcInputAPI.UVCYuvSPMirror(i, j, data, 90, 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set-up order: layout and countdown views, handler, frame and score stores, the liveness
        // wrapper and cache paths, sensor listener, caller options, camera check, face SDK and
        // sounds, views, then the random action order and SDK init with the first action.
        super.onCreate(savedInstanceState);
        setContentView(ToolsUtilty.getResIdByTypeAndName(this, "layout", "ctid_activity_livedetect"));
        // Countdown views are bound straight after the layout because the guide handler and sound
        // listeners use them.
        initViewcountdown();
        mHandler = new android.os.Handler(this);
        mBitmapList = new ArrayList<Bitmap>();
        mByteLastPass = new ArrayList<byte[]>();
        mfloatScore = new float[3];
        mSurfaceRect = (SurfaceDraw) findViewById(ToolsUtilty.getResIdByTypeAndName(this, "id", "surfaceView01"));
        if (null != mSurfaceRect) {
            mSurfaceRect.setZOrderOnTop(true);
        }

        liveDetProc = new FaceLiveDetectWrapper();
        /** 缓存文件路径 */
        cachePath = this.getCacheDir().getPath();
        BESTPICFILEPATH = cachePath + "/bestPic.jpg";
        BESTPICFILEPATHSUO = cachePath + "/bestPicsuo.jpg";
        BESTPICFILEPATHSUOTAMP = cachePath + "/bestPicsuowater.jpg";

        random = new Random();

        // Preallocated so the SDK writes into existing objects on each frame.
        for (int i = 0; i < 10; i++) {
            facePointDist[i] = new PointF();
        }
        for (int i = 0; i < 10; i++) {

            faceDetcRect[i] = new FaceDetect.THIDFaceRect();
        }
        /** 初始化sensor */
        sensorHelper = new SensorManagerHelper(this);
        // Sensor callbacks from SensorManagerHelper: onShake feeds the window read by
        // getLiminalValue, onGraze the value onPreviewFrame tests for an upright phone.
        sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {

            @Override
            public void onShake(double speed) {

                // Samples are kept only during action 2 while the continuity check is on, which
                // covers the first action when it is 2.
                if (mMovemen == 2
                        && mIsContinuityCheck) {
                    Log.d(TAG71, "mspee=" + speed);
                    // Holds the newest 30 speeds: beyond that the oldest is dropped for each new
                    // one.
                    if (sensorValues.size() < 30) {
                        sensorValues.add(speed);
                        return;
                    } else {
                        sensorValues.remove(0);
                        sensorValues.add(speed);
                        return;
                    }
                }
            }

            @Override
            public void onGraze(float speeds) {
                mSignAcceleration = speeds;
                Log.d("TAG6", "mspee=" + speeds);
                // A stored value of 9 or less counts as not upright while the vertical check is
                // on, and the hint stays shown until the guide starts.
                if (mSignAcceleration <= 9 && isPhoneVerticalCheck) {

                    if (!mVerticalTv.isShown()) {
                        mVerticalTv.setVisibility(View.VISIBLE);
                        mVerticalTv.setText("请保持您的手机竖直");
                    }

                }

            }
        });

        // Caller options under "mSet": "mIsUpDown" "0" selects up-down mode and "1" turns it off;
        // "mIsFornt" "0" picks the front camera and "1" the rear. Missing or other values keep the
        // defaults, up-down mode and front camera.
        Bundle B = getIntent().getBundleExtra("mSet");

        if (B != null && B.getString("mIsUpDown") != null
                && B.getString("mIsUpDown").equalsIgnoreCase("0")) {
            mIsUpDown = true;
        } else if (B != null && B.getString("mIsUpDown") != null
                && B.getString("mIsUpDown").equalsIgnoreCase("1")) {

            mIsUpDown = false;
        }

        if (B != null && B.getString("mIsFornt") != null
                && B.getString("mIsFornt").equalsIgnoreCase("0")) {
            mIsFornt = true;
        } else if (B != null && B.getString("mIsFornt") != null
                && B.getString("mIsFornt").equalsIgnoreCase("1")) {

            mIsFornt = false;// 后置摄像头
            // Rear-camera frames are also flipped in onPreviewFrame.
            mIsNeedUpsideDown = true;
        }

        /** 写log */
        if (log != null) {
            // Writes the log into a dated folder under external storage, only when a log manager
            // is present.
            mTimeNow = TimeUtils.getDateFormat(3);
            String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            File delFile = new File(sdDir + "/livedetect/log/" + mTimeNow + "/");
            if (!delFile.exists()) {
                delFile.mkdirs();
            }
            log.start(delFile.getAbsolutePath() + "/" + "log.txt");
        }
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Clears old files from the cache directory before new crops are written there.
        ToolsUtilty.deleteFilesByDirectory(getCacheDir());
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
        // Without camera hardware the run ends through finishActivity with the default reason.
        if (!CameraUtils.checkCameraHardware(this)) {
            Toast.makeText(this, "相机无法打开", Toast.LENGTH_SHORT).show();
            finishActivity();
            return;
        }
        inite();

        FileUtils.init(this);
        initView();
        // positionstwo holds the first action, the second action and the 3D step. Up-down mode
        // keeps the first action 2 and picks the second as 1 or 2 with even odds. Otherwise the
        // first two are 1 then 2 with probability 0.4, else 2 then 1.
        if (mIsUpDown) {
            if (Math.random() > 0.5d) {
                positionstwo[1] = 1;
            } else {
                positionstwo[1] = 2;
            }
        } else {

            if (Math.random() > 0.6d) {
                positionstwo[0] = 1;
                positionstwo[1] = 2;
            } else {
                positionstwo[0] = 2;
                positionstwo[1] = 1;

            }
        }
        Log.i(TAG32, "设置动作" + "" + positionstwo[0] + "" + positionstwo[1] + "" + positionstwo[2]);
        // The SDK starts with the first action; onPreviewFrame later switches it to
        // positionstwo[1] and positionstwo[2].
        initLiveSdk(positionstwo[0]);
        // The environment check starts off and is switched on when the first action passes.
        FaceLiveDetectWrapper.setStartSensor(false);// 不启动环检测
    }

    @Override
    protected void onDestroy() {
        // Recycles the crop, thumbnail and collected bitmaps, drops stored frames, stops vibration
        // and empties the cache directory that holds the crop files.
        super.onDestroy();
        isStop = false;
        if (mZoomBitmap != null) {
            mZoomBitmap.recycle();
        }
        if (mTailorBitmap != null) {
            mTailorBitmap.recycle();
        }
        for (int i = 0; i < mBitmapList.size(); i++) {
            if (mBitmapList.get(i) != null) {
                mBitmapList.get(i).recycle();
            }
        }
        if (mByteLastPass != null) {
            mByteLastPass.clear();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        ToolsUtilty.deleteFilesByDirectory(getCacheDir());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back press ends the check as a failure with the current reason; mOnPause is cleared so
        // the following onPause does not finish again, and isPause stops the guide sequence.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mMyTimeCounttm != null) {
                mMyTimeCounttm.cancel();
            }
            if (mMyTimeCount != null) {
                mMyTimeCount.cancel();
            }
            mOnPause = false;
            isPause = true;
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen before any exit path ran ends the check; exit paths clear mOnPause so
        // this does not repeat.
        if (mOnPause) {
            if (mMyTimeCounttm != null) {
                mMyTimeCounttm.cancel();
            }
            if (mMyTimeCount != null) {
                mMyTimeCount.cancel();
            }
            isPause = true;
            finishActivity();
        }
    }

    /**
     * 预览帧回调
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are dropped while the phone is not upright and the vertical check is on; that
        // check is lifted when the guide countdown starts.
        if (mSignAcceleration <= 9 && isPhoneVerticalCheck) {
            if (!mVerticalTv.isShown()) {
                mVerticalTv.setVisibility(View.VISIBLE);
                mVerticalTv.setText("请保持您的手机竖直");
            }
            return;
        }
        // isLiveDetectstart is cleared after the pass, by failures and by the timeout, which stops
        // all further analysis.
        if (!isLiveDetectstart) {
            return;
        }
        /** 镜像 */
        mirroAndFlip(data, 640, 480);
        if (mIsNeedUpsideDown) {
            UvcInputAPI.UVCYuvFlip(480, 640, data);
        }
        // Liveness phase, entered once a first-action sound finished; the else branch further down
        // is the guide phase.
        if (isGuidePassed) {
            if (!isLivePassed) {
                mLightv.setText("");
                FaceLiveDetectWrapper.RetValueFromAlgo RetValue = new FaceLiveDetectWrapper.RetValueFromAlgo();
                liveDetProc.liveDetecting(data, RetValue, faceDetcRect, facePointDist);
                int statusSign = RetValue.statusSign;
                nStatusSign = statusSign;
                faceNum = RetValue.faceNum;
                nStatusSign3D = RetValue.statusSign3D;
                mStatusSignT2 = RetValue.statusSkinColor;
                if (LiveDetect.THIDMovementLiveState.Bad3DStructure.ordinal() == nStatusSign3D) {
                    Log.d(TAG32, "3D攻击失败");
                    FinshMySelf("003");
                    return;
                }
                if (LiveDetect.THIDMovementLiveState.BadContinuity == RetValue.movementLiveState &&
                        mIsContinuityCheck) {
                    Log.d(TAG72, "连续性检测222失败");
                    FinshMySelf("003");
                    return;
                }
                // A bad skin-colour verdict only skips the frame.
                if (LiveDetect.THIDMovementLiveState.BadColor.ordinal() == mStatusSignT2) {
                    Log.d(TAG32, "肤色判断异常");
                    return;
                }

                // More than eight no-face frames since the last single-face frame end the check
                // with "001", more than eight multi-face frames with "002"; a single-face frame
                // resets both counters.
                if (faceNum == 0) {
                    nofaceNum++;
                    if (nofaceNum > 8) {
                        FinshMySelf("001");
                        return;// 提示用户输入框中需要人脸
                    }
                } else if (faceNum > 1) {// 超过一个人脸
                    mLotsFaceNum++;
                    if (mLotsFaceNum > 8) {
                        FinshMySelf("002");
                        return;
                    }

                } else {
                    mLotsFaceNum = 0;
                    nofaceNum = 0;

                    // Just after the first action passes, frames are dropped until the pause
                    // countdown ticks below 20, about one second; the cancel below then freezes it
                    // at 19, so this gate stays open.
                    if (!isLiveDetectslown && mMyTimeCounttm.unFinished > 19) {
                        Log.d(TAG300, "11111");
                        return;
                    }
                    if (mMyTimeCounttm != null) {
                        mMyTimeCounttm.cancel();
                        Log.d(TAG300, "11111");
                    }
                    // After each pass ntimes moves on and delecteNext is set, so the next
                    // single-face frame switches the SDK to the next action: positionstwo[1] after
                    // the first pass, positionstwo[2] after the second.
                    if (ntimes > 0 && delecteNext) {
                        delecteNext = false;
                        int methodArgs[] = {positionstwo[ntimes], 60,
                                80, 100, 120, 3, 1};// 设定本次检测哪些项目
                        mMovemen = positionstwo[ntimes];
                        liveDetProc.liveDetectSetMethod(methodArgs);
                        Log.d(TAG32, "设置动作" + positionstwo[ntimes]);
                    }

                    // Special handling while the action code is 5, for at most five frames: a live
                    // 3D verdict becomes a pass through nStatusSignlook, a NoError verdict on the
                    // fourth frame fails with "003", and other verdicts skip the frame. After five
                    // frames the normal status test below decides.
                    if (mMovemen == 5
                            && mStartCheck3D < 5) {
                        mStartCheck3D++;
                        Log.d(TAG88, "liveDetectSetMethod2");
                        if (nStatusSign3D == LiveDetect.THIDMovementLiveState.IsLive.ordinal()) {
                            Log.d(TAG88, "通过");
                            /** 3D识别返回 */
                            nStatusSignlook = 2;
                        } else {
                            if (nStatusSign3D == LiveDetect.THIDMovementLiveState.NoError.ordinal()
                                    && mStartCheck3D == 4) {
                                FinshMySelf("003");
                                return;
                            } else if (nStatusSign3D != LiveDetect.THIDMovementLiveState.Bad3DStructure
                                    .ordinal()) {
                                Log.d(TAG88, "再来一次" + mStartCheck3D);
                                return;
                            }
                        }

                    }

                    // A frame passes when the SDK reports status 2 or the 3D step set
                    // nStatusSignlook.
                    if (2 == nStatusSign || nStatusSignlook == 2) {
                        if (mMovemen != 0) {
                            nStatusSignlook = 0;
                            // Up-down mode adds a phone-movement test to the first nod:
                            // getLiminalValue must show one swing of at least 2, otherwise the
                            // frame is not counted. A swing of 2.6 passes; 1.5, or a
                            // back-and-forth movement that yields 0, is rejected.
                            if (mMovemen == 2
                                    && nStatusSignlookN && mIsUpDown) {
                                Double b = getLiminalValue();
                                b = Math.abs(b);
                                Log.i(TAG2, "b=" + b);

                                Log.i("info1", b + "---------------------------" + sensorValues.size());
                                if (b < 2) {
                                    nStatusSign = 7;
                                    Log.i(TAG67, "=20");
                                    Log.i("info1", "活检不通过");
                                    mMovemen = 2;
                                    Log.d(TAG71, "=20");
                                    return;
                                } else {
                                    Log.d(TAG71, "=2");
                                    Log.i("info1", "通过");
                                    Log.i(TAG67, "活检通过");
                                }

                            }
                            // Three passes complete the check: the countdown stops, detection
                            // stops and isLivePassed makes the block below save the best frame.
                            nSuccessCnt++;
                            if (nSuccessCnt >= 3) {
                                mMyTimeCount.stopTimer();
                                isLiveDetectstart = false;
                                isLivePassed = true;
                            } else {
                                ntimes++;
                                delecteNext = true;

                                // First pass: starts the environment sensor, ends the continuity
                                // check, vibrates, starts the pause countdown, swaps the
                                // instruction panel and sound for positionstwo[1], and parks the
                                // SDK on Idle until a later frame sets the new action.
                                if (nSuccessCnt == 1) {
                                    FaceLiveDetectWrapper.setStartSensor(true);// 启动环检测
                                    mIsContinuityCheck = false;
                                    // Android vibrate pattern: wait 100 ms, vibrate 400, wait 100,
                                    // vibrate 400; -1 means no repeat.
                                    long[] pattern = {100, 400, 100, 400};
                                    vibrator.vibrate(pattern, -1);
                                    isLiveDetectslown = false;
                                    if (mMyTimeCounttm != null) {
                                        mMyTimeCounttm.cancel();
                                        mMyTimeCounttm = new MyTimeCounttm(20 * 1000, 1000);
                                        mMyTimeCounttm.start();
                                    }
                                    isLivePassed = false;// 防止出现最后不多一帧会满足的情况
                                    // Slides out the panel shown for the first action: the shake
                                    // or slow-nod panel outside up-down mode, the nod panel
                                    // otherwise.
                                    if (positionstwo[0] == 1 && !mIsUpDown) {
                                        mShakeLinearLayout.startAnimation(mShankJustOutAnim);
                                    } else if (positionstwo[0] == 2 && !mIsUpDown) {
                                        mNodJustLinearLayout.startAnimation(mNodJustOutAnim);
                                    } else {
                                        llNod.startAnimation(mNodOutAnim);
                                    }

                                    if 
                                            (positionstwo[1] == 1) {
                                        mShakeLinearLayout.setVisibility(View.VISIBLE);
                                        mShakeLinearLayout.startAnimation(mShowAnim);
                                        adShake.start();
                                        mediaPlayershake.start();
                                        txtMessage.setText("请缓慢摇头");
                                    } else if 
                                            (positionstwo[1] == 2) {
                                        mNodJustLinearLayout.setVisibility(View.VISIBLE);
                                        mNodJustLinearLayout.startAnimation(mShowAnim);
                                        adNodjust.start();
                                        txtMessage.setText("请缓慢点头");
                                        mediaPlayernodJust.start();
                                    }

                                    // nStatusSignlookN false turns off the movement test for later
                                    // nods.
                                    nStatusSignlookN = false;
                                    int methodArgs[] = {LiveDetect.THIDMovementType.Idle.ordinal()};
                                    mMovemen = LiveDetect.THIDMovementType.Idle.ordinal();
                                    Log.i("methodIdx=", LiveDetect.THIDMovementType.Idle.ordinal() + "");
                                    liveDetProc.liveDetectSetMethod(methodArgs);

                                }
                            }
                        }
                    }
                }
            }

            // Runs in the same frame as the third pass: the best guide frame goes to
            // savePicByBlur, whose callback stores the bitmap, the success panel is shown and
            // finishActivity decides the outcome. Without that frame the result is "004".
            if (isLivePassed) {
                if (mByteLastPass.size() >= mSavePicBestIndex + 1
                        && mByteLastPass.get(mSavePicBestIndex) != null) {
                    FileUtils.savePicByBlur(mByteLastPass.get(mSavePicBestIndex), mFileCallback);
                    mShakeLinearLayout.setVisibility(View.GONE);
                    mNodJustLinearLayout.setVisibility(View.GONE);
                    txtMessage.setText("照片采集成功");
                    mSuccessPicLinearLayout.setVisibility(View.VISIBLE);
                    mSuccessPicLinearLayout.startAnimation(mAlphaSuccessAnim);
                    isLivePassed = true;
                    mMyTimeCounttm.cancel();
                    mMyTimeCount.stopTimer();
                    mOnPause = false;
                    finishActivity();
                } else {
                    Log.d(TAG28, "图片获取失败");
                    FinshMySelf("004");
                    return;
                }
            }

        } else {

            // Guide phase: the SDK still analyses frames so its continuity state can be read, then
            // the quality check looks for one face in the guide box.
            Log.d(TAG35, "else");
            if (mVerticalTv.isShown()) {
                mVerticalTv.setVisibility(View.GONE);
                Log.d(TAG38, "开始引导6666");
            }

            FaceLiveDetectWrapper.RetValueFromAlgo RetValue = new FaceLiveDetectWrapper.RetValueFromAlgo();
            liveDetProc.liveDetecting(data, RetValue, faceDetcRect, facePointDist);
            nStatusSign = RetValue.statusSign;
            faceNum = RetValue.faceNum;// 设置人脸数
            nStatusSign3D = RetValue.statusSign3D;
            mStatusSignT2 = RetValue.statusSkinColor;
            // Continuity screening starts with the countdown. Timing begins at the first frame
            // without a break; a break before or within 600 ms of that frame clears the stored
            // frames and scores, a later break fails with "003". Example: first clean frame at
            // 1000 ms, a break at 1400 ms resets, a break at 1700 ms fails.
            if (mIsNeedContinuousCheck) {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - lastUpdateTime >= 600 && !isStartCheckContinuous)
                        || RetValue.movementLiveState != LiveDetect.THIDMovementLiveState.BadContinuity) {
                    if (isStartCheckContinuous) {
                        isStartCheckContinuous = false;
                        Log.d(TAG35, "连续性失败0开始计时");
                        lastUpdateTime = currentTime;
                    }
                    Log.d(TAG72, "连续性检测" + faceNum);
                    if (RetValue.movementLiveState == LiveDetect.THIDMovementLiveState.BadContinuity) {
                        Log.d(TAG72, "连续性失败1");
                        FinshMySelf("003");
                        return;
                    }
                } else {
                    Log.d(TAG35, "连续性失败0");
                    if (null != mByteLastPass) {
                        mByteLastPass.clear();
                    }
                    // mfloatScore is cleared with the frames; the next three good frames fill it
                    // by index.
                    Arrays.fill(mfloatScore, 0F);
                    mSaveBitmapIndex = 0;
                    return;
                }

            }
            // Runs until the guide handler's last step clears mIsGuaderStart.
            if (mIsGuaderStart) {
                if (mVerticalTv.isShown()) {
                    mVerticalTv.setVisibility(View.GONE);
                }
                FaceDetect.THIDFaceRect modle = new FaceDetect.THIDFaceRect();
                // Guide box in 480 by 640 frame coordinates that the detected face is checked
                // against in qualityCheckForGuide.
                modle.left = 210;
                modle.top = 150;
                modle.right = 300;
                modle.bottom = 500;
                qualityCheckForGuide(modle, data);
            }

        }

    }

    private long lastUpdateTime;

    // Guide sequence driven by message 1, one step per message: steps 0 to 2 show the three
    // countdown images 420 ms apart, step 3 shows the first-action panel and plays its sound, and
    // step 4, 1000 ms later, ends the quality checks. From the first message: 0, 420, 840, 1260
    // and 2260 ms.
    private Handler mHandlerGuide = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages are ignored once finishActivity or onDestroy cleared isStop.
            if (!isStop) {
                return;
            }

            switch (msg.what) {
                default:
                    break;
                case 1:
                    // Each step returns before mCountNumber++ when the activity is pausing, which
                    // ends the sequence.
                    if (mCountNumber == 0) {
                        if (isPause) {
                            return;
                        }
                        Log.d(TAG70, "通过1");
                        mCountdownRelativeLayout.setVisibility(View.VISIBLE);
                        mRelativityCount.setVisibility(View.VISIBLE);
                        mHandlerGuide.sendEmptyMessageDelayed(1, 420);
                        img_count.setVisibility(View.VISIBLE);
                        img_count1.setVisibility(View.GONE);
                        img_count2.setVisibility(View.GONE);
                        Log.d(TAG23, "mCount2 ==0");
                    } else if (mCountNumber == 1) {
                        if (isPause) {
                            return;
                        }
                        Log.d(TAG70, "通过2");
                        mHandlerGuide.sendEmptyMessageDelayed(1, 420);
                        img_count.setVisibility(View.GONE);
                        img_count2.setVisibility(View.VISIBLE);
                        img_count1.setVisibility(View.GONE);
                        Log.d(TAG23, "mCount2 ==1");
                    } else if (mCountNumber == 2) {
                        if (isPause) {
                            return;
                        }
                        Log.d(TAG70, "通过3");
                        mHandlerGuide.sendEmptyMessageDelayed(1, 420);
                        img_count.setVisibility(View.GONE);
                        img_count2.setVisibility(View.GONE);
                        img_count1.setVisibility(View.VISIBLE);
                    } else if (mCountNumber == 3) {
                        if (isPause) {
                            return;
                        }
                        // Panel and sound follow the first action: the nod in up-down mode, else
                        // slow nod for 2 or shake for 1. The face-in prompt is released before the
                        // action sound starts.
                        if (mIsUpDown) {
                            mAnimHeadRelativeLayout.setVisibility(View.VISIBLE);
                            mCountdownRelativeLayout.setVisibility(View.GONE);
                            mRelativityCount.setVisibility(View.GONE);

                            llNod.setVisibility(View.VISIBLE);
                            mFaceMakeoutlineIv.setVisibility(View.INVISIBLE);
                            mFaceMakePartyIv.setVisibility(View.VISIBLE);
                            mFaceMakePartyIv.startAnimation(animationScale);
                            txtMessage.setText("请上下小幅晃动手机");
                            if (mediaPlayerFaceInSides != null) {
                                mediaPlayerFaceInSides.release();
                                mediaPlayerFaceInSides = null;
                            }
                            mediaPlayernod.start();
                            Log.d(TAG33, "33");
                            Log.d(TAG23, "mCount2 == 3");

                        } else {
                            if (positionstwo[0] == 2) {
                                mAnimHeadRelativeLayout.setVisibility(View.VISIBLE);
                                mCountdownRelativeLayout.setVisibility(View.GONE);
                                mRelativityCount.setVisibility(View.GONE);

                                mNodJustLinearLayout.setVisibility(View.VISIBLE);
                                mFaceMakeoutlineIv.setVisibility(View.INVISIBLE);
                                mFaceMakePartyIv.setVisibility(View.VISIBLE);
                                mFaceMakePartyIv.startAnimation(animationScale);
                                txtMessage.setText("请缓慢点头");
                                if (mediaPlayerFaceInSides != null) {
                                    mediaPlayerFaceInSides.release();
                                    mediaPlayerFaceInSides = null;
                                }

                                mediaPlayernodFist.start();
                                Log.d(TAG33, "33");
                                Log.d(TAG23, "mCount2 == 3");
                            } else if (positionstwo[0] == 1) {
                                mAnimHeadRelativeLayout.setVisibility(View.VISIBLE);
                                mCountdownRelativeLayout.setVisibility(View.GONE);
                                mRelativityCount.setVisibility(View.GONE);
                                mShakeLinearLayout.setVisibility(View.VISIBLE);
                                mFaceMakeoutlineIv.setVisibility(View.INVISIBLE);
                                mFaceMakePartyIv.setVisibility(View.VISIBLE);
                                mFaceMakePartyIv.startAnimation(animationScale);
                                txtMessage.setText("请缓慢摇头");
                                if (mediaPlayerFaceInSides != null) {
                                    mediaPlayerFaceInSides.release();
                                    mediaPlayerFaceInSides = null;
                                }
                                mediaPlayershakeFist.start();
                                Log.d(TAG33, "摇头 ===================");
                                Log.d(TAG23, "mCount2 == 3");
                            }

                        }

                        mHandlerGuide.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        // Step 4 and anything later end the sequence without sending further
                        // messages.
                        if (mCountNumber == 4) {
                            if (isPause) {
                                return;
                            }
                            mIsGuaderStart = false;
                        }
                        return;
                    }

                    mCountNumber++;
                    break;

            }
        }

    };

    // Step of the guide sequence, 0 to 4; advanced only by mHandlerGuide.
    private int   mCountNumber;

    // Counts dark in-box frames; after four, the next one shows the too-dark hint and skips the
    // frame, as long as isLightPass is still set.
    private int mLightDarkTime = 0;

    // Guide check of one frame: converts YUV to grey, detects faces and scores the first one. With
    // exactly one face placed on the guide box it counts the frame toward the countdown and keeps
    // the three highest-scoring frames; with several faces it draws them and resets the count.
    // Zero faces change nothing.
    public void qualityCheckForGuide(FaceDetect.THIDFaceRect face, byte[] byteYuv) {
        byte[] rgbByte = null;
        // RGB conversion needs the native library; rgbByte stays null when it is not loaded.
        if (UvcInputAPI.isSoLoaded) {
            rgbByte = FileUtils.getByteForUVCYuvtoRgb();
            UvcInputAPI.UVCYuvtoRgb(480, 640, byteYuv, rgbByte);
        }
        byte[] retbyte = new byte[480 * 640];
        faceDetectSDK.ARGBtoGray(rgbByte, retbyte, 480, 640);

        Rect useRect = new Rect();

        useRect.left = 0;
        useRect.top = 0;
        useRect.right = 480;
        useRect.bottom = 640;

        int facenum[] = new int[1];
        // facenum passes the capacity 20 in and returns the number of faces found.
        facenum[0] = 20;
        rect = new FaceDetect.THIDFaceRect[facenum[0]];
        for (int i = 0; i < facenum[0]; i++) {
            rect[i] = new FaceDetect.THIDFaceRect();
        }
        faceDetectSDK.THIDFaceDetectVer(1, retbyte, 480, 640, useRect, 40, 480, rect,
                facenum);


        FaceDetect.THIDFaceQualityScore faceScore = new FaceDetect.THIDFaceQualityScore();

        int[] DetectedRect = new int[4];
        DetectedRect[0] = rect[0].left;
        DetectedRect[1] = rect[0].top;
        DetectedRect[2] = rect[0].right;
        DetectedRect[3] = rect[0].bottom;
        // Scored on the first rectangle before the face count is checked.
        faceDetectSDK.THIDGetFaceQualityFast(retbyte, DetectedRect, faceScore, 480, 640);
        if (facenum[0] == 1) {
            if (mIsNeedShowText) {

            txtMessage.setText("请将脸部置于提示框中");
            }
            mSurfaceRect.setVisibility(View.GONE);
            // The first face must span the box horizontally and lie within it vertically: left at
            // most 210, right at least 300, top at least 150, bottom at most 500. A face at
            // 180,200,320,460 passes; 180,120,320,460 fails on its top.
            if (face.left >= rect[0].left) {
                if (face.top <= rect[0].top) {
                    if (face.right <= rect[0].right) {
                        if (face.bottom >= rect[0].bottom) {


                            // A mean brightness above 50 hides the darkness hint.
                            if (faceScore.brightMean > 50) {// 大于50为亮
                                mLightv.setVisibility(View.GONE);
                            } else if (isLightPass) {
                                if (mLightDarkTime > 3) {
                                    mLightv.setVisibility(View.VISIBLE);
                                    mLightv.setText("光照太暗");
                                    return;
                                }
                                mLightDarkTime++;
                            }
                            // mtype counts accepted frames and resets only when several faces
                            // appear. Only the value 5 starts the countdown, and only while the
                            // continuity check is still off, so it fires once.
                            ++mtype;
                            if (mtype == 5 && !mIsNeedContinuousCheck) {
                                isPhoneVerticalCheck = false;
                                mMyTimeCount.start();
                                mIsNeedContinuousCheck = true;
                                mIsNeedShowText = false;
                                Log.d(TAG70, "通过");
                                mHandlerGuide.sendEmptyMessage(1);
                                mLightv.setVisibility(View.GONE);
                                if (mVerticalTv.isShown()) {
                                    mVerticalTv.setVisibility(View.GONE);
                                }
                            }
                            // The first three accepted frames fill slots 0 to 2; clearing
                            // isLightPass here ends the darkness check.
                            if(mSaveBitmapIndex<3){
                                mLightv.setVisibility(View.GONE);
                                isLightPass = false;
                                mByteLastPass.add(byteYuv);
                                mfloatScore[mSaveBitmapIndex] = faceScore.finalQualityScore;
                                mSaveBitmapIndex++;

                            }else{
                                // Later frames replace the lowest score only if they beat it.
                                // Example: scores {0.5, 0.8, 0.6} and a new 0.7 replace slot 0,
                                // giving {0.7, 0.8, 0.6}.
                                float minScore = mfloatScore[0];
                                int minIndex = 0;
                                for (int i = 1; i < 3; i++) {
                                    if (minScore > mfloatScore[i]) {
                                        minScore = mfloatScore[i];
                                        minIndex = i;
                                    }
                                }
                                if (faceScore.finalQualityScore > minScore) {
                                    mfloatScore[minIndex] = faceScore.finalQualityScore;
                                    mByteLastPass.remove(minIndex);
                                    mByteLastPass.add(minIndex,byteYuv);
                                }
                            }

                            return;

                        }

                    }
                }

            }

        } else if (facenum[0] > 1) {
            txtMessage.setText("请保持屏幕中只有一张人脸");
            mSurfaceRect.setVisibility(View.VISIBLE);
            // Overlay coordinates are scaled from the 480-pixel frame width to the view width; the
            // stroke is 40 frame pixels scaled the same way.
            float scale1 = mSurfaceRect.getWidth() / 480f;

            int strokeWidth = (int) (scale1 * 40);
            mSurfaceRect.drawSurfaceView(rect, facenum[0], facePointDist, 480, 640, scale1,
                    "ddddd", 0, 0, 0, GREEN_COLOR, strokeWidth, strokeWidth, widthPixels);
            // A multi-face frame restarts the count toward the fifth accepted frame.
            mtype = 0;


        }

    }

    /* 相机对象 */
    private SurfaceView           mSurfaceView;

    private Camera                mCamera;
    private SurfaceHolder         mSurfaceHolder;

    // Returns at once when no camera is open; otherwise detaches the preview callback, stops
    // preview and releases the camera.
    public void stopCameranew() {
        if (mCamera == null) {
            return;
        }
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;

    }

    /**
     * 打开相机并设置预览
     * 
     * @param activity
     * @param surfaceHolder
     * @return
     */
    @TargetApi(9) @SuppressLint("InlinedApi") public boolean openCameranew(Context activity,
            SurfaceHolder surfaceHolder) {
        // One hard-coded device model, and the rear-camera option, use the rear camera; everything
        // else opens the front one. Returns false when no camera opened or setting the preview
        // display threw IOException, releasing the camera in that case.
        if (Build.MODEL.equalsIgnoreCase("ATH-UL00") || !mIsFornt) {
            mCamera = FileUtils.OpenCameraFrontOrBacknew(Camera.CameraInfo.CAMERA_FACING_BACK);
        } else {
            mCamera = FileUtils.OpenCameraFrontOrBacknew(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(surfaceHolder);

                if (Build.MODEL.equalsIgnoreCase("ATH-UL00") || !mIsFornt) {
                    setCameraDisplayOrientationnew(activity,
                            Camera.CameraInfo.CAMERA_FACING_BACK, mCamera);
                } else {
                    setCameraDisplayOrientationnew(activity,
                            Camera.CameraInfo.CAMERA_FACING_FRONT, mCamera);
                }
                return true;

            } catch (IOException e) {
                e.printStackTrace();
                stopCameranew();
            }
            return false;

        } else {
            return false;
        }

    }

    /**
     * 相机旋转角度
     */

    @SuppressLint("NewApi") public boolean setCameraDisplayOrientationnew(Context activity,
            int cameraId, Camera camera) {
        // Rotation formula for the preview: for the facing type below, (orientation + degrees) mod
        // 360 mirrored as 360 minus that; otherwise orientation minus degrees. Example: a front
        // sensor at 270 on an unrotated screen gives 270, then 90; a rear sensor at 90 gives 90.
        // Returns true only for a 180-degree screen rotation.
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        int rotation = ((Activity) activity).getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        boolean ordration = false;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                Log.d(TAG39, "degrees0==0");
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                Log.d(TAG39, "degrees1==90");
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                ordration = true;
                Log.d(TAG39, "degrees2==180");
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                Log.d(TAG39, "degrees3==270");
                break;
        }

        // On the hard-coded device model the rear camera takes the mirrored formula, and its
        // orientation is then forced to 90.
        int type = Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (Build.MODEL.equalsIgnoreCase("ATH-UL00")) {
            type = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        int result;
        if (info.facing == type) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);// 预览旋转角度
        if (Build.MODEL.equalsIgnoreCase("ATH-UL00")) {
            camera.setDisplayOrientation(90);
        }
        // A result of 270 also marks frames for flipping in onPreviewFrame.
        if (result == 270) {
            mIsNeedUpsideDown = true;
        }
        return ordration;
    }

    /**
     * 设置摄像头参数预览大小
     * 
     * @param screenWidth
     */
    public void setCameraParametersnew(int screenWidth) {
        // Preview and picture sizes are set to 640 by 480 whatever sizes the camera lists,
        // matching the frame size the analysis assumes.
        if (mCamera == null) {
            return;
        }
        Camera.Parameters mParameters;
        mParameters = mCamera.getParameters();
        String setSize = mParameters.get("preview-size-values");

        if (StringUtils.isNotNull(setSize)) {
            FileUtils.getSuitableWidthnew(setSize, screenWidth);
        }
        mParameters.setPreviewSize(640, 480);

        /** 设置图片尺寸 **/
        setSize = mParameters.get("picture-size-values");
        if (StringUtils.isNotNull(setSize)) {
            FileUtils.getSuitableWidthnew(setSize, screenWidth);
        }
        mParameters.setPictureSize(640, 480);
        mCamera.setParameters(mParameters);

    }

    // Without an open camera the run ends through finishActivity. Parameters are applied before
    // startPreview, and autoFocus is requested only once preview is running.
    public void startPreViewnew(Camera.PreviewCallback preCallBack, Camera.AutoFocusCallback autoCallBack) {
        if (mCamera == null) {
            finishActivity();
            return;
        }
        setCameraParametersnew(480);
        Log.e("info", "setCameraParametersnew");
        mCamera.setPreviewCallback(preCallBack);
        mCamera.startPreview();
        Log.e("info", "mCamera.startPreview()");
        mCamera.autoFocus(autoCallBack);
    }

    // Each surface change replays the face-in prompt, turns detection on and restarts preview; an
    // exception closes the activity with finish() directly.
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        setDefaultValue();
        isLiveDetectstart = true;
        try {
            startPreViewnew(this, this);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "相机无法打开", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

    }

    int  faceCropCount = 0;

    // Keeps the screen on, parks the SDK on Idle, then opens the camera; a failed open ends the
    // run through finishActivity.
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        mSurfaceHolder.setKeepScreenOn(true);
        int methodIdx[] = new int[]{LiveDetect.THIDMovementType.Idle.ordinal()};
        mMovemen = LiveDetect.THIDMovementType.Idle.ordinal();
        liveDetProc.liveDetectSetMethod(methodIdx);
        try {
            if (!openCameranew(this, mSurfaceHolder)) {
                Toast.makeText(getApplicationContext(), "相机无法打开", Toast.LENGTH_SHORT).show();
                finishActivity();
                return;
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "相机无法打开", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

    }

    // Releases the camera when the surface goes away.
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder.setKeepScreenOn(false);
        try {
            stopCameranew();

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "相机无法打开", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }

    // Binds the countdown views and digit images; onCreate calls it right after setContentView so
    // they exist before the handler and listeners use them.
    public void initViewcountdown() {
        mRelativityCount = (RelativeLayout) findViewById(ToolsUtilty.getResIdByTypeAndName(
                CTIDLiveDetectActivity.this, "id", "count_pic_rl"));
        mAnimHeadRelativeLayout = (RelativeLayout) findViewById(ToolsUtilty.getResIdByTypeAndName(
                CTIDLiveDetectActivity.this, "id", "anim_head_RelativeLayout"));
        mCountdownRelativeLayout = (LinearLayout) findViewById(ToolsUtilty.getResIdByTypeAndName(
                CTIDLiveDetectActivity.this, "id", "countdown_anim_RelativeLayout"));
        img_wait = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName(this, "id",
                "img_wait"));
        img_count = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName(this, "id",
                "img_count"));
        img_count1 = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName(this, "id",
                "img_count1"));
        img_count2 = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName(this, "id",
                "img_count2"));
        animation = AnimationUtils
                .loadAnimation(
                        CTIDLiveDetectActivity.this,
                        ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "drawable",
                                "ctid_waiting_anim"));
        animationScale = AnimationUtils
                .loadAnimation(
                        CTIDLiveDetectActivity.this,
                        ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "anim",
                                "ctid_scale"));
        // Index i holds the image for digit i.
        countArray = new int[] {
                ToolsUtilty.getResIdByTypeAndName(this, "drawable", "ctid_img_0"),
                ToolsUtilty.getResIdByTypeAndName(this, "drawable", "ctid_img_1"),
                ToolsUtilty.getResIdByTypeAndName(this, "drawable", "ctid_img_2"),
                ToolsUtilty.getResIdByTypeAndName(this, "drawable", "ctid_img_3"),
                ToolsUtilty.getResIdByTypeAndName(this, "drawable", "ctid_img_4"),
                ToolsUtilty.getResIdByTypeAndName(this, "drawable", "ctid_img_5"),
                ToolsUtilty.getResIdByTypeAndName(this, "drawable", "ctid_img_6"),
                ToolsUtilty.getResIdByTypeAndName(this, "drawable", "ctid_img_7"),
                ToolsUtilty.getResIdByTypeAndName(this, "drawable", "ctid_img_8"),
                ToolsUtilty.getResIdByTypeAndName(this, "drawable", "ctid_img_9"), };
        img_wait.startAnimation(animation);
    }

    // mHandler is used only through post(), whose runnables run directly, so this callback has
    // nothing to handle and returns false.
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

}
