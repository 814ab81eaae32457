package com.dravelin.CTID.facedetectv1small;

/**
 * 光照检测
 */

public class IllumineDetect {

    private static final String TAG = "IllumineDetect";

    private static boolean isSoLoaded = false;


    /**
     * Runs once on class load. If the library fails to load, isSoLoaded stays false and every
     * public method returns -8 without touching native code. LiveDetect loads the same library,
     * and a repeat load in the same class loader is ignored.
     */
    static
    {
        try {

            System.loadLibrary("FaceLiveDetect_CTID");
            isSoLoaded = true;

        } catch (Throwable e) {
        }
    }

    /**
     * 眼睛点
     */
    public static class THIDEyePoint
    {
        public int xleft;
        public int yleft;
        public int xright;
        public int yright;
        public float confidence;
        public THIDEyePoint() {
            xleft = 0;
            yleft = 0;
            xright = 0;
            yright = 0;
            // Default confidence is 50, not 0 like the coordinates.
            confidence = 50.0f;
        }
    }

    /**
     * 嘴巴点
     */
    public static class THIDMouthPoint
    {
        public int x;
        public int y;
        public THIDMouthPoint()
        {
            x = 0;
            y = 0;
        }
    }

    /**
     * REAME 光照检测
     * @param image_data      图像数据：　ＹＵＶ数据
     * @param out_min_ratio       输出结果：偏暗部分占全图面积，％
     * @param out_max_ratio       输出结果：偏亮部分占全图面积，％
     * @param out_mean             输出平均光强值
     * @param out_is_error        是否是合格模板  ０合格; 1不合格;  -1 未知错误 ;  不需要模板可以填为空
     * @return  检测错误码; -8 库未加载或调用失败
     */
    public int THIDIllumineDetect(byte[] image_data, int image_width, int imgage_height, float[] out_min_ratio, float[] out_max_ratio, float[] out_mean, float[]out_is_error)
    {
        // -8 covers both a missing library and a native call that throws. Native codes are passed
        // through unchanged.
        int error_flag = -8;
        if(!isSoLoaded)
            return error_flag;
        try {
            error_flag = jniIllumineDetect(image_data, image_width, imgage_height, out_min_ratio, out_max_ratio, out_mean, out_is_error);
        }
        catch (Throwable e){
            e.printStackTrace();
        }
        return error_flag;
    }

    /**
     * REAME RGB 图像  进行光照检测
     * @param image_data      图像数据
     * @param width            图像宽
     * @param height           图像高
     * @param image_formate    图像格式　
     * @param eye              人眼点位置
     * @param mouth            嘴巴下巴点位置
     * @param out_min_ration   偏暗部分面积占整个图像面积大小的百分比
     * @param out_max_ration   偏亮部分面积占整个图像面积大小的百分比
     * @return                 错误码 0成功; -1 未知错误 ; .Others(待定)
     */
    public int THIDRGBPicIllumineDetect(byte[] image_data,int width, int height,int image_formate,THIDEyePoint eye,THIDMouthPoint mouth,float[] out_min_ration,float[] out_max_ration)
    {
        // Eye and mouth are read before the library check, so a null eye or mouth throws
        // NullPointerException even where -8 would otherwise be returned. Native order is xleft,
        // yleft, xright, yright, confidence, with the ints widened to float.
        float[] point_eye = {eye.xleft,eye.yleft,eye.xright,eye.yright,eye.confidence};
        float[] point_mouth = {mouth.x,mouth.y};
        int returnStatus = -8;
        if(!isSoLoaded)
            return returnStatus;
        try
        {
            returnStatus = jniRGBPicIllumineDetect(image_data,width,height,image_formate,point_eye,point_mouth,out_min_ration,out_max_ration);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        return returnStatus;
    }

    /**
     * REAME SDK初始化
     * @return 错误码 0成功; -1 未知错误 ; .Others(待定)
     */
    public int THIDInitIllumineDetect()
    {
        int returnStatus = -8;
        if(!isSoLoaded)
            return returnStatus;
        try
        {
            returnStatus = jniInitIllumineDetect();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        return returnStatus;
    }

    /**
     * REAME SDK 反初始化
     * @return 错误码 0成功; -1 未知错误 ; .Others(待定)
     */
    public int THIDUnInitIllumineDetect()
    {
        int returnStatus = -8;
        if(!isSoLoaded)
            return returnStatus;
        try
        {
            returnStatus = jniUnInitIllumineDetect();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        return returnStatus;
    }

    /**
     * 光照检测
     */
    private native int jniIllumineDetect(byte[] image_data,int imgage_width,int imgage_height,float[] out_min_ratio,float[] out_max_ratio,float[] out_mean,float[]out_is_error);

    /**
     * RGB格式　检测
     */
    private native int jniRGBPicIllumineDetect(byte[] image_data,int width, int height,int image_formate,float[] point_eye,float[] point_mouth,float[] out_min_ration,float[] out_max_ration);
    private native int jniInitIllumineDetect();
    private native int jniUnInitIllumineDetect();
}
