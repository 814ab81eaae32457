/*
 * Wraps a native skin-colour detector. THIDInitSkinColorDectSDK loads a model from a file path,
 * THIDSkinColorDetect runs detection on one face rectangle of an image, and
 * THIDUnInitSkinColorDectSDK releases the detector. Each method returns -8 without calling native
 * code when no library loaded, and also returns -8 when the native call throws.
 */
package com.dravelin.CTID.facedetectv1small;

import android.annotation.SuppressLint;

////////////////////////////////////////////////////////////////////////////////

public class SkinColorDetect {

  private static final String		TAG = "SkinColorDetect";

  // 需要定义的图像格式
  public static final int IMAGE_FORMAT_BGR = 0;

  /**
   * These values are passed unchanged as the imageformat argument of THIDSkinColorDetect.
   */
  public static final int IMAGE_FORMAT_RGB = 1;

  public static final int IMAGE_FORMAT_YUV420SP = 2;
  
  public static final int IMAGE_FORMAT_BGR_VERTICAL_FLIP = 3;

  public static final int IMAGE_FORMAT_RGB_VERTICAL_FLIP = 4;
  
  private static boolean isSoLoaded = false;

  static
  {
	  // The two libraries are tried independently, and isSoLoaded becomes true if either one
	  // loads. A true flag therefore does not say which library supplied the native methods.
	  try {
          
		  System.loadLibrary("FaceDetect");
		  isSoLoaded = true;
		  
	  } catch (Throwable e) {
	  }
	  
	  try {
	          
			System.loadLibrary("FaceLiveDetect");
			isSoLoaded = true;
			
	  } catch (Throwable e) {
	  }
  }
  
  // 初始化结构
  @SuppressLint("NewApi")
  public int THIDInitSkinColorDectSDK(String modelFilePath)
  {
	int return_status = -8;
	
    // An empty path returns -8 before the library check. A null path throws NullPointerException
    // here, since isEmpty is called on it.
    if (modelFilePath.isEmpty()) {
      return return_status;
    }
    
	if( !isSoLoaded )
		return return_status;
	
	try {
		
		return_status = jniInitSkinColorDetect(modelFilePath);
		
	} catch (Throwable e) {
		e.printStackTrace();
	}

    return return_status;
  }
  
  /**
   * @param fr_array
   *        检测到的人脸长方形区域
   * @param outputDetect
   *        检测输出，长度至少为 100
   * @return 错误码; -8 参数无效、库未加载或调用失败
   */
  public int THIDSkinColorDetect( byte[] imageData,
	  						FaceDetect.THIDFaceRect fr_array, 
                            int imgw, int imgh,  int imageformat,
                            float[] outputDetect)
  {
    int return_status = -8;
    
    // Missing buffers, non-positive sizes, and an output array shorter than 100 all return -8
    // before any native work.
    if( imageData == null 
	|| fr_array == null 
	|| imgw <= 0
	|| imgh <= 0 
	|| outputDetect == null 
	|| outputDetect.length < 100 )
	{
		return return_status;
	}
	
	// The rectangle is flattened into five floats in the order left, top, right, bottom,
	// confidence, and this is the order the native side receives.
	float[] fr_array_inner = new float[5];
	fr_array_inner[0] = fr_array.left;
	fr_array_inner[1] = fr_array.top;
	fr_array_inner[2] = fr_array.right;
	fr_array_inner[3] = fr_array.bottom;
	fr_array_inner[4] = fr_array.confidence;
	
	if( !isSoLoaded )
		return return_status;
	
	try {
		
		return_status = jniSkinColorDetect(imageData, fr_array_inner, imgw, imgh, imageformat, outputDetect);
		
	} catch (Throwable e) {
		e.printStackTrace();
	}
    
    return return_status;
  }
  
  public int THIDUnInitSkinColorDectSDK()
  {
    int return_status = -8;
    
    if( !isSoLoaded )
		return return_status;
	
	try {
		
		return_status = jniUninitSkinColorDetect();
		
	} catch (Throwable e) {
		e.printStackTrace();
	}
    
    return return_status;
  }
  
  private native int jniInitSkinColorDetect(String modelFilePath);
  
  private native int jniSkinColorDetect( byte[] imageData,
		  						float[] fr_array, 
		                                 int imgw, int imgh,  int imageformat,
		                                 float[] outputDetect );
  
  private native int jniUninitSkinColorDetect();
}

////////////////////////////////////////////////////////////////////////////////
