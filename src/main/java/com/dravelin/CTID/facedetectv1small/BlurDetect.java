/*
 * Measures image blur through the shared native library, with init and uninit wrappers. Each call
 * returns -8 when the library failed to load or the native call threw.
 */
package com.dravelin.CTID.facedetectv1small;

public class BlurDetect {
	private static final String TAG = "BlurDetect";
	
	private static boolean isSoLoaded = false;
	
	static {
		try {
			System.loadLibrary("FaceLiveDetect_CTID");
			isSoLoaded = true;
		} catch (Throwable e) {
		}
	}
	
	private native int jniBlurDect(byte[] input, int inWidth, int inHeight, float[] leftEyeCenter, float[] finalQuality, float[] gaussian);
	private native int jniInitBlurSDK();
	private native int jniUnInitBlurSDK();
	
	/**
	 * Without eye points, only images up to 256x256 are passed on, with null for the eye array;
	 * for example 200x180 goes through, while 640x480 returns -99. With eyes, the five floats are
	 * left x, left y, right x, right y and confidence.
	 */
	public int THIDBlurDect(byte[] input, int inWidth, int inHeight, EyeLocate.THIDEyePointF eye, float[] finalQuality, float[] gaussian){
		float[] tmp = new float[5];
		if(inWidth <= 0 || inHeight <= 0)
			return -99;
		
		if(eye != null){
			
			tmp[0] = eye.xleft;
			tmp[1] = eye.yleft;
			tmp[2] = eye.xright;
			tmp[3] = eye.yright;
			tmp[4] = eye.confidence;
			
		}else if(inWidth <= 256 && inHeight <= 256){
			tmp = null;
		}else{
			return -99;
		}
		
		if(isSoLoaded){
			try{
				return jniBlurDect(input, inWidth, inHeight, tmp, finalQuality, gaussian);
			}catch(Throwable e){
				e.printStackTrace();
			}
		}
		return -8;
	}
	
	public int THIDInitBlurDectSDK(){
		if(isSoLoaded){
			try{
				return jniInitBlurSDK();
			}catch(Throwable e){
				
			}
		}
		return -8;
	}
	
	public int THIDUnInitBlurDectSDK(){
		if(isSoLoaded){
			try{
				return jniUnInitBlurSDK();
			}catch(Throwable e){
				e.printStackTrace();
			}
		}
		return -8;
	}
}
