/*
 * Static helpers for a face-capture flow. They resolve storage paths, open a camera by facing,
 * turn camera frames from a native UvcInputAPI conversion into ARGB bitmaps, and keep per-slot
 * scores in five-element arrays. They also pick, crop, watermark and compress a best picture, then
 * pass it to pgpUtil and base64-encode the result. All state is static and shared, so init must
 * run before any method that touches mContext, cachePath, sdPath or sdkPath, and setPicPath resets
 * the frame counters before a new capture. Cached frames are addressed as
 * "<cachePath>/<index>.jpg". Most file helpers print and swallow IOExceptions, so callers see null
 * or a missing file instead.
 */
package com.dravelin.CTID.facelivedetection.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.dravelin.CTID.ecrypt.pgpUtil;
import com.dravelin.CTID.facedetectv1small.FaceDetect;
import com.dravelin.CTID.matching.UvcInputAPI;
import com.dravelin.CTID.utilty.ToolsUtilty;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class FileUtils {
    private static final String TAG112    = "FaceLiveDetectSDK112";
    private static final String TAG = FileUtils.class.getSimpleName();

    private final String TAG43 = "FaceLiveDetectSDK43";
    private final String TAG41 = "FaceLiveDetectSDK41";
    private final String TAG38 = "FaceLiveDetectSDK38";
    private final String TAG22 = "FaceLiveDetectSDK22";
    private final String TAG33 = "FaceLiveDetectSDK33";
    private final String TAG35 = "FaceLiveDetectSDK35";
    private final String TAG34 = "FaceLiveDetectSDK34";
    private final String TAG23 = "FaceLiveDetectSDK23";
    private final String TAG2 = "FaceLiveDetectSDK2";
    private final String TAG4 = "FaceLiveDetectSDK4";
    private final String TAG65 = "FaceLiveDetectSDK65";
    private final String TAG64 = "FaceLiveDetectSDK64";
    private final String TAG66 = "FaceLiveDetectSDK66";
    private final String TAG68 = "FaceLiveDetectSDK68";
    private final String TAG69 = "FaceLiveDetectSDK69";
    private final String TAG70 = "FaceLiveDetectSDK70";
    private final String TAG71 = "FaceLiveDetectSDK71";
    private final String TAG72 = "FaceLiveDetectSDK72";
    private final String TAG200 = "FaceLiveDetectSDK200";
    private final String TAG300 = "FaceLiveDetectSDK300";
    private final String TAG400 = "FaceLiveDetectSDK400";

    /**
     * Output folder for setWaterAndEncryptForByte; when it is null or empty the outputs go to
     * cachePath and the in-memory byte arrays are filled instead.
     */
    private static String picPath;
    private static String picPath2;

    /**
     * Filled only by setWaterAndEncryptForByte when picPath is empty; otherwise they keep whatever
     * an earlier call left.
     */
    private static byte[] bestPicData;
    private static byte[] encryptBestPicData;

    /**
     * Set by init to the external storage root; copyBestPic writes Best_pic.jpg here.
     */
    private static String sdPath;
    /**
     * Held only for setSpPath and getSpPath; nothing else in this class reads it.
     */
    private static String cachesPath;
    /**
     * App cache directory from init: holds the numbered frame files "<index>.jpg" and the
     * intermediates of setWaterAndEncryptForByte.
     */
    private static String cachePath;

    /**
     * Number of filled frame slots and the index of the next one; savePicByBlur and
     * savePicByPriority keep it at 5 or below, and selectPicByMouthAngle rewrites it.
     */
    private static int mSaveBitmapIndex;

    /**
     * Destination for copySdkFiles, under the app's private files directory.
     */
    private static String sdkPath;

    private static String copressPicPath;
    private static String encryptPicPath;

    /**
     * Counts calls to savePicByRawAndIndex; cleared by setPicPath and settable through setIndex.
     */
    public static int indexx;

    /**
     * Per-slot score, parallel to the frame files 0.jpg to 4.jpg; savePicByPriority replaces the
     * lowest-scored slot.
     */
    private static float[] priorityArray = new float[5];

    /**
     * Mouth angle per slot, indexed like priorityArray and scanned by selectPicByMouthAngle.
     */
    private static int[] mouthAngleArray = new int[5];

    /**
     * Per-slot sharpness read by getBestBlurPicPath; its length, 5, is also the cap for the
     * counter in savePicByBlur.
     */
    private static float[] blurArray = new float[5];

    private static float[] faceNumArray = new float[5];

    /**
     * Last frame bitmap built by savePicByRawAndIndex and handed to the FileCallback; setPicPath
     * clears it.
     */
    private static Bitmap mBitmap;
    /**
     * Kept from init for asset listing in copySdkFiles and for URI decoding in getBitmapByIndex
     * and getBitmapByPath.
     */
    private static Context mContext;

    /**
     * 初始化文件路径
     * @param context
     */
    public static void init(Context context) {
        mContext = context;
        sdPath = Environment.getExternalStorageDirectory().getPath();
        cachePath = context.getCacheDir().getPath();

        sdkPath = context.getFilesDir().getAbsolutePath() + File.separator + "sdkdata";
        // The cache directory is passed to ToolsUtilty.deleteFilesByDirectory at start-up, before
        // any numbered frame files are looked up by index.
        ToolsUtilty.deleteFilesByDirectory(context.getCacheDir());
    }
    /**
     * 打开前、后置摄像头
     * @return
     */
    @SuppressLint("NewApi")
    public static Camera OpenCameraFrontOrBacknew(int id)
    {
        int cameraCount = 0;
        Camera cam = null; // 声明相机
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // The id is compared with CameraInfo.facing, so callers pass
        // Camera.CameraInfo.CAMERA_FACING_BACK (0) or CAMERA_FACING_FRONT (1).
        cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == id) {
                try {
                    // Camera.open throws when the device is in use or access is refused; that case
                    // returns null instead of trying another camera.
                    cam = Camera.open(camIdx);   // 尝试打开相机
                } catch (Exception e) {
                    return cam;   // 无法打开则返回null
                }
                // Stopping at the first match means at most one camera is opened; if no camera has
                // the requested facing, cam stays null.
                break;
            }
        }

        return cam;
    }
    /**
     * 给图片加上水印图片和四角水印文字，并覆盖保存原图
     * @param filePath
     * @param sourcePicPath
     */
    public static void addWatermark(String filePath, String sourcePicPath, String watermark, int[] encryptState) {
        Bitmap src = null;
        // Both images are optional at this point; only a missing or undecodable source image
        // aborts the whole method below.
        if (StringUtils.isNotNull(filePath)) {
            src        = getBitmapByPath(filePath);
        }
        Bitmap watermarkBitmap = null;
        if (StringUtils.isNotNull(sourcePicPath)) {
            watermarkBitmap = getBitmapByPath(sourcePicPath);
        }
        LogUtil.i(TAG, " +++++ 922 +++++ ");
        if (src == null) {
            return;
        }

        // 原图width和height
        int srcWidth  = src.getWidth();
        int srcHeight = src.getHeight();

        // 水印文字长度
        int len = watermark != null ? watermark.length() : 0;
        // 创建图片
        Bitmap paintBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas      = new Canvas(paintBitmap);

        canvas.drawBitmap(src, 0, 0, null);
        Paint paint        = new Paint();

        if (watermarkBitmap != null) {
            // 将水印图画入
            paint.setAlpha(50);
            // Places the watermark image in the bottom-right corner, shifted 5 pixels past both
            // edges; a 100x40 image on a 640x480 source lands at (545, 445).
            canvas.drawBitmap(watermarkBitmap, srcWidth - watermarkBitmap.getWidth() + 5,
                    srcHeight - watermarkBitmap.getHeight() + 5, paint);
        }

        if (watermark != null) {
            LogUtil.i(TAG, " +++++ 943 +++++ ");
            // 加入文字空间之前进行画笔设置
            paint.setColor(Color.RED);
            // Text size 26 fits the top-row baseline at y=32 and the bottom-row baseline at
            // srcHeight-10.
            paint.setTextSize(26);
            // 绘制文字至图片左上角
            canvas.drawText(watermark, 10, 32, paint);
            // 绘制文字至图片左下角
            canvas.drawText(watermark, 10, srcHeight-10, paint);
            // 绘制文字至图片右上角
            canvas.drawText(watermark, srcWidth-len * 14-10, 32, paint);
            // 绘制文字至图片右下角
            canvas.drawText(watermark, srcWidth-len * 14-10, srcHeight-10, paint);
        }

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        // The source is released once its pixels are copied; the result then overwrites the file
        // it was loaded from.
        src.recycle();
        LogUtil.i(TAG, " +++++ 965 +++++ ");
        // 输出图片到JPG格式
        bitmapToJpeg(paintBitmap, filePath);
    }

    /**
     * 将bitmap以JPEG格式保存到指定路径
     * @param bitmap
     * @param filePath
     */
    public static void bitmapToJpeg(Bitmap bitmap, String filePath) {
        // Null bitmap or path makes this a silent no-op.
        if (bitmap != null && filePath != null) {

            File f = new File(filePath);
            // Any existing file is removed first so the new JPEG fully replaces it.
            if (f.exists()) {
                f.delete();
            }

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(f);
                // For a recycled bitmap the stream is still opened, so an empty file is left at
                // filePath.
                if (!bitmap.isRecycled()) {
                    // JPEG quality 80 on a 0 to 100 scale.
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                        out.flush();
                        out.close();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Second close covers the paths where compress failed or an exception skipped the
            // inner close; closing an already closed FileOutputStream does nothing.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * byte to Bitmap
     *
     * @param bytes
     * @return
     */
    public static Bitmap bytesToBitmap(byte[] bytes) {
        byte[] data = bytes;
        Bitmap ret = null;
        // A null array throws NullPointerException here; an empty one returns null without
        // decoding, as does data BitmapFactory cannot decode.
        int size = data.length;
        if (size != 0) {
            ret = BitmapFactory.decodeByteArray(data, 0, size);
        }

        return ret;
    }

    /**
     * 将清晰度最高的缓存图片复制为Best_pic.jpg
     */
    public static void copyBestPic() {
        // Any previous Best_pic.jpg in sdPath is deleted first, so a failed copy leaves no stale
        // result behind.
        File file = new File(sdPath + File.separator + "Best_pic.jpg");
        if (file.exists()) {
            file.delete();
        }

        if (blurArray.length == 0) {
            return;
        }

        // Copies the cache frame chosen by getBestBlurPicPath to a fixed name in sdPath.
        copyFile(getBestBlurPicPath(), sdPath + File.separator + "Best_pic.jpg");
    }

    /**
     * copyFile
     * @param paramsFrom
     * @param paramsTo
     */
    public static void copyFile(String paramsFrom, String paramsTo) {
        try {
            // IOExceptions from the copy are printed and swallowed, so callers cannot tell whether
            // the copy happened.
            ToolsUtilty.copyFile(paramsFrom, paramsTo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * copySdkFiles 拷贝sdk所需要的文件
     */
    public static void copySdkFiles() {
        String[] listFiles = null;
        try {
            // Lists the bundled asset folder "sdkdataV72m"; each entry name becomes the target
            // file name under sdkPath.
            listFiles = mContext.getAssets().list("sdkdataV72m");
        } catch (IOException e) {}

        if (listFiles.length == 0) {
            return;
        }

        // Creates sdkPath if needed; stops when the path cannot be made a directory.
        if (!dirIsExists(sdkPath, true)) {
            return;
        }

        for (String fileName : listFiles) {
            String sdkFilePath = sdkPath + File.separator + fileName;
            File sdkFile = new File(sdkFilePath);
            // Only missing files are copied, so a file already present under sdkPath is never
            // overwritten by a newer asset.
            if (!sdkFile.exists()) {
                String assetPath = "sdkdataV72m" + File.separator + fileName;
                copyFile(assetPath, sdkFilePath);
            }
        }
    }

    public static File createDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // The mkdirs result is ignored; the File is returned whether or not creation
            // succeeded.
            dir.mkdirs();
        }
        return dir;
    }

    public static File createFile(String path, String fileName) {
        File file = new File(path + File.separator + fileName);
        try {
            // createNewFile leaves an existing file untouched and returns false; errors are
            // printed and the File is still returned.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void deleteFile(String folderPath, String fileName) {
        // A null or empty folder path does nothing.
        if (!StringUtils.isNotNull(folderPath)) {
            return;
        }

        File file;
        // With no file name the folder itself becomes the target.
        if (StringUtils.isNotNull(fileName)) {
            file = new File(folderPath + File.separator + fileName);
        } else {
            file = new File(folderPath);
        }

        if (!file.exists()) {
            return;
        }

        if (file.isFile()) {
            file.delete();
            return;
        }

        // Deletes only the direct children, then the folder; a non-empty subdirectory stays, and
        // then the folder delete also fails.
        if (file.isDirectory()) {
            File[] fileList = file.listFiles();
            int length = fileList.length;
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    fileList[i].delete();
                }
            }
            file.delete();
        }
    }

    public static boolean dirIsExists(String dirPath, boolean autoCreate) {
        try {
            File file = new File(dirPath);
            // An existing path counts only if it is a directory; a regular file of that name
            // yields false even with autoCreate.
            if (file.exists()) {
                return file.isDirectory();
            } else {
                if (autoCreate) {
                    // True only when mkdirs actually created the directory; exceptions such as
                    // SecurityException fall through to false.
                    return file.mkdirs();
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    public static String encodeBase64File(String filePath, String resultPath)
            throws IOException {
        String base64Str = null;

        File file = new File(filePath);
        // A missing source returns null and creates no result file.
        if (!file.exists()) {
            return base64Str;
        }

        FileInputStream inputFile = new FileInputStream(file);
        // The whole file is read into one array sized from its length, so memory use equals the
        // file size.
        byte[] buffer = new byte[(int) file.length()];
        try {
            // readFully keeps reading until the buffer is full, unlike a single read call.
            new DataInputStream(inputFile).readFully(buffer);
        } finally {
            inputFile.close();
        }
        // Base64.DEFAULT wraps lines at 76 characters and ends with a newline, so the text is
        // multi-line.
        base64Str = Base64.encodeToString(buffer, Base64.DEFAULT);

        file = new File(resultPath);
        file.createNewFile();

        try {
            // FileOutputStream truncates resultPath, so earlier content is replaced; the base64
            // text is ASCII and so encodes the same in any default charset.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(base64Str.getBytes());
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return base64Str;
    }

    public static byte[] fileToGrayArray(String filePath, FaceDetect mFaceDetectInstance) {
        // decodeFile returns null for an unreadable file, which makes the next line throw
        // NullPointerException.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = width * height;

        // Four bytes per pixel for the decoded ARGB_8888 bitmap; a 640x480 image needs 1,228,800
        // bytes in and yields 307,200 gray bytes.
        ByteBuffer buffer = ByteBuffer.allocate(size * 4);
        bitmap.copyPixelsToBuffer(buffer);
        byte[] argb = buffer.array();
        byte[] gray = new byte[size];

        // Conversion is delegated to the FaceDetect instance, which fills gray in place.
        mFaceDetectInstance.ARGBtoGray(argb, gray, width, height);

        return gray;
    }

    public static String getBestBlurPicPath() {
        // Scans only the first mSaveBitmapIndex slots; the strict comparison keeps the earliest
        // index on ties, and with no slots filled the result is 0.jpg. Example: blur values {0.2,
        // 0.7, 0.7} give index 1, so cachePath/1.jpg.
        float maxBlur = blurArray[0];
        int temp = 0;
        for (int i = 0; i < mSaveBitmapIndex; i++) {
            if (maxBlur < blurArray[i]) {
                maxBlur = blurArray[i];
                temp = i;
            }
        }

        return cachePath + File.separator + temp + ".jpg";
    }

    /**
     *
     * @return byte[]
     */
    public static byte[] getBestPicData() {
        return bestPicData;
    }

    public static Bitmap getBitmapByIndex(int index) {
        File file = new File(cachePath + File.separator + index + ".jpg");

        if (file.exists()) {
            // Decoding goes through ToolsUtilty with mContext, so init must have run first; a
            // missing file yields null.
            Bitmap bmp = ToolsUtilty.GetBitMapFromURI(mContext, Uri.fromFile(file));
            return bmp;
        } else {
            return null;
        }
    }

    /**
     * 获得一个有效path的bitmap对象
     * @param filePath
     * @return
     */
    public static Bitmap getBitmapByPath(String filePath) {
        File file = new File(filePath);

        if (file.exists()) {
            Bitmap bmp = ToolsUtilty.GetBitMapFromURI(mContext, Uri.fromFile(file));
            return bmp;
        } else {
            return null;
        }
    }

    // 480x640的ARGB缓冲区
    public static byte[] getByteForUVCYuvtoRgb() {
        // A new array on every call, so successive frames never share a buffer: 480*640*4 =
        // 1,228,800 bytes.
        return new byte[480 * 640 * 4];
    }
    public static String getCachePath() {
        return cachePath;
    }
    public static String getCachePathByIndex(int index) {
        return cachePath + File.separator + index + ".jpg";
    }
    public static String getCopressPicPath() {
        return copressPicPath;
    }
    public static byte[] getEncryptBestPicData() {
        return encryptBestPicData;
    }

    public static String getEncryptPicPath() {
        return encryptPicPath;
    }

    /**
     * 获取压缩后的人脸图片缓存
     * @param filePath
     * @param rectFace
     * @return
     */
    public static Bitmap getFaceCutImage(String filePath, FaceDetect.THIDFaceRect rectFace) {
        // decodeFile returns null for an unreadable path, which would throw on the next line.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        int left   = rectFace.left;
        int top    = rectFace.top;
        int right  = rectFace.right;
        int bottom = rectFace.bottom;

        Log.e(TAG, "632 widthTmp = " + bitmapWidth + " heightTmp = " + bitmapHeight +
                " left = " + left + " top = " + top + " right = " + right + " bottom = " + bottom);

        // 以人脸框为基准向四周扩展裁剪区域
        double faceWidth = right - left;
        int faceHeight   = bottom - top;
        int cutLeft   = left - (int) (0.3 * faceWidth);
        int cutTop    = top - faceHeight * 1;
        int cutWidth  = (int) (faceWidth * 1.6);
        int cutHeight = (int) (faceHeight * 2.2);

        // Negative origins are clamped to the image edge; the size is not enlarged to make up the
        // lost margin.
        if (cutLeft < 0) {
            cutLeft = 0;
        }
        if (cutTop < 0) {
            cutTop = 0;
        }
        // Width and height are trimmed so the rectangle stays inside the bitmap, which
        // Bitmap.createBitmap requires.
        if (cutWidth + cutLeft > bitmapWidth) {
            cutWidth = bitmapWidth - cutLeft;
        }
        if (cutHeight + cutTop > bitmapHeight) {
            cutHeight = bitmapHeight - cutTop;
        }

        int cuttedWidth  = 150;
        int cuttedHeight = 150;

        Log.e(TAG,   "645  cutLeft = " + cutLeft + " cutTop = " + cutTop +
                " cutWidth = " + cutWidth + " cutHeight = " + cutHeight);

        // A face box outside the image or of zero size leaves a non-positive extent and returns
        // null.
        if (cutWidth > 0 && cutHeight > 0) {
            Bitmap bpCut = Bitmap.createBitmap(bitmap, cutLeft, cutTop, cutWidth, cutHeight);

            int maxEdge = 0;
            if (cutWidth > cutHeight) {
                maxEdge = cutWidth;
            } else {
                maxEdge = cutHeight;
            }

            // The longer edge is scaled down to 150 with integer arithmetic, keeping the aspect
            // ratio; equal edges take the width branch. For 320x440 the height is longer, so the
            // output is 109x150 (150*320/440 = 109); crops up to 150 on their longer edge keep
            // their size.
            if (maxEdge == cutWidth) {
                if (maxEdge > 150) {
                    cuttedWidth = 150;
                    cuttedHeight = cuttedWidth * cutHeight / cutWidth;
                } else {
                    cuttedWidth  = cutWidth;
                    cuttedHeight = cutHeight;
                }
            } else {
                if (maxEdge > 150) {
                    cuttedHeight = 150;
                    cuttedWidth  = cuttedHeight * cutWidth / cutHeight;
                } else {
                    cuttedWidth  = cutWidth;
                    cuttedHeight = cutHeight;
                }
            }

            Log.i(TAG, "670 cuttedWidth = " + cuttedWidth +
                    " cuttedHeight = " + cuttedHeight + " bpCut = " + (null == bpCut));

            // Very thin crops can round to zero, e.g. 300x1 gives 150*1/300 = 0, which returns
            // null.
            if (cuttedWidth > 0 && cuttedHeight > 0) {
                Bitmap bpCutRsz = Bitmap.createScaledBitmap(bpCut, cuttedWidth, cuttedHeight, true);

                return bpCutRsz;
            }
        }
        return null;
    }

    public static String getPicPath() {
        return picPath;
    }

    public static String getPicPath2() {
        return picPath2;
    }

    private static float getSavePicPriority() {
        // Every frame gets the same fixed priority of 180.
        float priority = (float)(180);
        return priority;
    }

    public static String getSdPath() {
        return sdPath;
    }

    public static String getSdkPath() {
        return sdkPath;
    }

    public static String getSpPath() {
        return cachesPath;
    }

    public static void getSuitableWidthnew(String str, int resolution_expected)
    {
        Log.d(TAG112,"strSizesVals="+str);
        // Expects a list such as "640x480,1280x720"; an entry without "x" or with non-numeric
        // parts throws.
        String[] strSplits = str.split(",");
        // Only candidates whose width is within 1000 of the expected value can be chosen, and the
        // first of equal distances wins. For expected 800 the distances are 160 and 480, so
        // 640x480 is selected.
        int dist=1000;
        int resolution_width = 200;
        int resolution_height = 200;
        for(int i=0;i<strSplits.length;i++ )
        {
            String[] strSP = strSplits[i].split("x");
            int resolution_curr = Integer.parseInt(strSP[0]);
            int width= Math.abs(resolution_curr - resolution_expected);

            if(dist>width)
            {
                dist=width;
                resolution_width = Integer.parseInt(strSP[0]);
                resolution_height = Integer.parseInt(strSP[1]);
            }
        }
    }
    public static int getmSaveBitmapIndex() {
        return mSaveBitmapIndex;
    }

    /**
     * 通过图像地址获取图像的byte[]数组
     * @param imagepath 图像地址
     * @return 图像的byte[]数组
     */
    public static byte[] imageToByte(String imagepath) {
        byte[] data = null;
        FileInputStream input = null;
        try {
            input = new FileInputStream(new File(imagepath));
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Reads in 1 KB chunks until end of stream; a missing file or read error returns null.
            byte[] buf = new byte[1024];
            int numBytesRead = 0;
            while ((numBytesRead = input.read(buf)) != -1) {
                output.write(buf, 0, numBytesRead);
            }
            data = output.toByteArray();
            output.close();
            input.close();
        }
        catch (FileNotFoundException ex1) {
            ex1.printStackTrace();
        }
        catch (IOException ex1) {
            ex1.printStackTrace();
        }
        finally {
            // Repeats the close for the paths where an exception skipped the one in the try block.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return data;
    }

    public static File inputStream2File(String dirPath, String fileName, InputStream is) {
        OutputStream os = null;
        File result = null;
        try {
            int byteCount = 0;
            byte[] bytes = new byte[4096];
            // The directory is created first so createFile can make the file inside it.
            createDir(dirPath);
            result = createFile(dirPath, fileName);
            os     = new FileOutputStream(result);
            // Copies in 4 KB chunks until read returns -1; the input stream is left open for the
            // caller.
            while (true) {
                byteCount = is.read(bytes);
                if (byteCount == -1) {
                    break;
                }
                os.write(bytes, 0, byteCount);
            }
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // If opening the output failed, os is null and the resulting exception is caught
                // here; the File is still returned.
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean isFileExist(String filePath) {
        // A null path counts as not existing.
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

    public static void renameTo(String filePath, String fileName, String newDir, String newFile) {
        File file = new File(filePath +
                File.separator + fileName);
        File tofile = new File(newDir + File.separator + newFile);
        // A missing source is a no-op; the result of File.renameTo is ignored.
        if (file.exists()) {
            file.renameTo(tofile);
        }
    }

    /**
     * 保存图片
     * @param rgb 图片byte数组
     * @param path 图片路径
     */
    public static void saveImage(byte[] rgb, String path) {
        if (rgb != null && path != null) {

            // Copies the bytes unchanged to path, chunk by chunk; no image encoding happens here.
            byte[] buf = new byte[8019];
            int len = 0;
            FileOutputStream fos = null;
            ByteArrayInputStream bais = null;

            try {
                bais = new ByteArrayInputStream(rgb);
                fos = new FileOutputStream(path);
                while (true) {
                    len = bais.read(buf);
                    // ByteArrayInputStream returns -1 at the end, which ends the loop.
                    if (len <= 0)
                        break;
                    fos.write(buf, 0, len);
                }
                fos.flush();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bais != null) {
                    try {
                        bais.close();
                    } catch (Exception e1) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * 将yuv数据转为bitmap并通过回调返回
     * @param yuv
     */
    public static void savePicByBlur(byte[] yuv, FileCallback callback) {
        // If the native library is not loaded nothing happens, and the callback is not invoked.
        if (UvcInputAPI.isSoLoaded) {

            byte[] buffer = getByteForUVCYuvtoRgb();
            UvcInputAPI.UVCYuvtoRgb(480, 640, yuv, buffer);//yuv数据转为图片
            // Builds a 480-wide, 640-tall ARGB bitmap into mBitmap from the converted buffer.
            FileUtils.savePicByRawAndIndex(buffer, 480, 640, mSaveBitmapIndex);
            // The counter stops at blurArray.length (5), so after five frames it stays at 5.
            if (mSaveBitmapIndex < blurArray.length) {
                mSaveBitmapIndex++;
            }
            // Hands the shared mBitmap to the caller; the next frame assigns a new bitmap rather
            // than reusing this one.
            callback.onResult(mBitmap);
        }
    }

    public static void savePicByBlur2(byte[] yuv, FileCallback callback) {
        if (UvcInputAPI.isSoLoaded) {
            UvcInputAPI.UVCYuvtoRgb(480, 640, yuv, getByteForUVCYuvtoRgb());//yuv数据转为图片
        }
    }

    /**
     * 根据优先级存储前5张质量大致达标的照片
     * @param uvcInputBuffer
     */
    public static void savePicByPriority(byte[] uvcInputBuffer, float mouthAngle) {
        if (UvcInputAPI.isSoLoaded) {
            byte[] buffer = FileUtils.getByteForUVCYuvtoRgb();

            UvcInputAPI.UVCYuvtoRgb(480, 640, uvcInputBuffer, buffer);

            int index = FileUtils.getmSaveBitmapIndex();
            // The first five frames fill slots 0 to 4 in order, each with its priority and mouth
            // angle.
            if (index < 5) {
                savePicByRawAndIndex(buffer, 480, 640, index);
                // Reads the counter again before incrementing, so this is the same slot as index.
                priorityArray[FileUtils.getmSaveBitmapIndex()] = FileUtils.getSavePicPriority();
                mouthAngleArray[FileUtils.getmSaveBitmapIndex()] = (int)mouthAngle;
                FileUtils.setmSaveBitmapIndex(FileUtils.getmSaveBitmapIndex() + 1);
            } else {
                float sPriority = priorityArray[0];
                float savePriority = FileUtils.getSavePicPriority();
                int temp = 0;
                int mouthAngleTemp = 0;
                // Finds the lowest-priority slot, starting from slot 0; the strict comparison
                // keeps the earliest slot on ties.
                for (int i = 1; i < 5; i++) {
                    if (sPriority > priorityArray[i]) {
                        sPriority = priorityArray[i];
                        mouthAngleTemp = mouthAngleArray[i];
                        temp = i;
                    }
                }

                // With getSavePicPriority fixed at 180 every filled slot also holds 180, so this
                // strict test fails and full slots are kept.
                if (savePriority > sPriority) {
                    savePicByRawAndIndex(buffer, 480, 640, temp);
                    priorityArray[temp] = savePriority;
                    mouthAngleArray[temp] = mouthAngleTemp;
                }
            }
        }
    }

    /**
     * 根据像素数组生成bitmap
     * @param yuv
     * @param width
     * @param height
     * @param index
     */
    public static void savePicByRawAndIndex(byte[] yuv, int width, int height, int index) {
        indexx++;

        // copyPixelsFromBuffer needs at least width*height*4 bytes: 480*640*4 matches the buffer
        // from getByteForUVCYuvtoRgb.
        ByteBuffer buffer = ByteBuffer.wrap(yuv);
        mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mBitmap.copyPixelsFromBuffer(buffer);
    }

    public static void selectPicByMouthAngle() {
        // Keeps the mouth angles of up to ten kept frames, matching the files 0.jpg to 9.jpg.
        int[] mouthAngleTempArray = new int[10];
        int index = 0;
        for (int i = 0; i < mSaveBitmapIndex; i++) {
            // Once ten slots are held, each later frame is compared against the kept frame with
            // the largest mouth angle.
            if (i >= 10) {
                int maxMouthAngle = mouthAngleTempArray[0];
                int maxIndex = 0;
                for (int j = 0; j < 10; j++) {
                    if (maxMouthAngle < mouthAngleTempArray[j]) {
                        maxMouthAngle = mouthAngleTempArray[j];
                        maxIndex = j;
                    }
                }

                // A smaller angle replaces that largest one: the file of the displaced slot is
                // deleted and the later frame's file is renamed into its place, so files 0 to 9
                // keep the smallest angles.
                if (mouthAngleArray[i] < maxMouthAngle) {
                    mouthAngleTempArray[maxIndex] = mouthAngleArray[i];
                    String maxName = maxIndex + ".jpg";
                    deleteFile(cachePath, maxName);
                    String src = i + ".jpg";
                    renameTo(cachePath, src, cachePath, maxName);
                }
            } else {
                mouthAngleTempArray[i] = mouthAngleArray[i];
                index++;
            }
        }

        // Counter becomes the number of kept frames, which is at most 10.
        mSaveBitmapIndex = index;
    }

    public static void setCachePath(String cachePath) {
        FileUtils.cachePath = cachePath;
    }

    public static void setIndex(int index) {
        FileUtils.indexx = index;
    }

    public static void setPicPath(String picPath) {
        FileUtils.picPath = picPath;
        // A new output path starts a fresh capture: the call counter, the slot counter and the
        // last bitmap are all reset.
        indexx = 0;
        mSaveBitmapIndex = 0;
        mBitmap = null;
    }

    public static void setPicPath2(String picPath2) {
        FileUtils.picPath2 = picPath2;
    }

    public static void setSdPath(String sdPath) {
        FileUtils.sdPath = sdPath;
    }

    public static void setSpPath(String cachesPath) {
        FileUtils.cachesPath = cachesPath;
    }

    /**
     * setWaterAndEncryptForByte
     * @param picAsBytes
     */
    public static void setWaterAndEncryptForByte(byte[] picAsBytes) {
        String waterOriginalPath;

        // With picPath set, outputs go there under fixed names and old copies are deleted first;
        // otherwise temporary names in cachePath are used.
        if (StringUtils.isNotNull(picPath)) {
            createDir(picPath);
            deleteFile(picPath, "bestpic.jpg");
            deleteFile(picPath, "encryptbestpic");
            copressPicPath = picPath + "/bestpic.jpg";
            encryptPicPath = picPath + "/encryptbestpic";
        } else {
            copressPicPath = cachePath + "/bestpictemp.jpg";
            encryptPicPath = cachePath + "/encryptbestpictemp";
        }

        // The full-size original is written to cachePath first, because the compression and the
        // pgpUtil call below both read it from a file.
        deleteFile(cachePath, "bestPic.jpg");
        waterOriginalPath = cachePath + "/bestPic.jpg";

        // byte[]转换为bitmap并写入文件
        Bitmap originalBp = BitmapFactory.decodeByteArray(picAsBytes, 0, picAsBytes.length);
        ToolsUtilty.saveBitMapToJPGEFile(originalBp, waterOriginalPath);

        // 源文件压缩、加水印处理
        Bitmap waterCompressBp = ToolsUtilty.copressImageByScale(waterOriginalPath, 4);
        Bitmap waterBp = null;
        // The watermark text is applied only when the native library is loaded; otherwise waterBp
        // stays null when it is saved.
        if (UvcInputAPI.isSoLoaded) {
            waterBp = ToolsUtilty.watermarkBitmap(waterCompressBp, null,
                    "\u5185\u90e8");
        }
        ToolsUtilty.saveBitMapToJPGEFile(waterBp, copressPicPath);

        // 加密、base64输出
        String tempStr = cachePath + "/encryptbestpicbase64";
        // pgpUtil receives the uncompressed original, not the watermarked copy; its output path is
        // what gets base64-encoded next.
        pgpUtil.buildPGPFile(waterOriginalPath, tempStr, "1100");
        try {
            // Writes the base64 text to encryptPicPath; an IOException is ignored, leaving that
            // file missing or stale.
            encodeBase64File(tempStr, encryptPicPath);
        } catch (IOException e) {}

        // In-memory copies are read back only when no picPath was given, so callers then use
        // getBestPicData and getEncryptBestPicData instead of files.
        if (!StringUtils.isNotNull(picPath)) {
            bestPicData = FileUtils.imageToByte(copressPicPath);
            encryptBestPicData = FileUtils.imageToByte(encryptPicPath);
        }
        waterCompressBp.recycle();
        if (waterBp != null) {
            waterBp.recycle();
        }
        originalBp.recycle();
    }

    public static void setmSaveBitmapIndex(int mSaveBitmapIndex) {
        // Lets callers set the slot counter directly; getBestBlurPicPath and selectPicByMouthAngle
        // scan that many slots.
        FileUtils.mSaveBitmapIndex = mSaveBitmapIndex;
    }

    /**
     * Callback接口
     */
    public interface FileCallback {

        /**
         * onResult
         * @param mBitmap
         */
        void onResult(Bitmap mBitmap);
    }
}
