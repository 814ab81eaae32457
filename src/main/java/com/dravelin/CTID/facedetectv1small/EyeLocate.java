/*
 * Finds the two eyes inside a detected face by passing the face box to native code and copying the
 * native result back into a THIDEyePointF.
 */
package com.dravelin.CTID.facedetectv1small;

public class EyeLocate {
	private static boolean isSoLoaded = false;
	
	static {
		try {
			System.loadLibrary("FaceLiveDetect_CTID");
			isSoLoaded = true;
		} catch (Throwable e) {
			
		}
	}

	/**
	 * Holds left and right eye coordinates plus a confidence, all starting at zero.
	 */
	public static class THIDEyePointF {
		public float xleft;
		public float yleft;
		public float xright;
		public float yright;
		public float confidence;
		
		public THIDEyePointF(){
			xleft = 0;
			yleft = 0;
			xright = 0;
			yright = 0;
			confidence = 0;
		}
	}

	private native int jniTHIDEyeLocateEx(byte[] input, int inWidth,
			int inHeight, float[] rawFaceRect, float[] eyePoint);
	
	
	/**
	 * Returns -99 for null arguments or a non-positive size, and -8 when the library is missing or
	 * the native call throws. The int face box is widened to floats in the order left, top, right,
	 * bottom, confidence.
	 */
	public int THIDEyeLocateEx(byte[] input, int inWidth,  
			int inHeight, FaceDetect.THIDFaceRect rawFaceRect, EyeLocate.THIDEyePointF[] eyePoint)
	{
		if(input == null || inWidth <= 0 || inHeight <= 0 
				|| rawFaceRect == null
				|| eyePoint == null){
			return -99;
		}
		
		
		if(isSoLoaded){
			float[] rawFaceRect_jni = new float[5];
			float[] eyePoint_jni = new float[5];
			rawFaceRect_jni[0] = rawFaceRect.left;
			rawFaceRect_jni[1] = rawFaceRect.top;
			rawFaceRect_jni[2] = rawFaceRect.right;
			rawFaceRect_jni[3] = rawFaceRect.bottom;
			rawFaceRect_jni[4] = rawFaceRect.confidence;
			
			int ret = -8;
			try{
				ret = jniTHIDEyeLocateEx(input, inWidth, inHeight, rawFaceRect_jni, eyePoint_jni);
			}catch(Throwable e){
				e.printStackTrace();
				return ret;
			}
			
			// Only eyePoint[0] is filled, so it must already be non-null; the results are copied
			// whatever ret holds.
			eyePoint[0].xleft = eyePoint_jni[0];
			eyePoint[0].yleft = eyePoint_jni[1];
			eyePoint[0].xright = eyePoint_jni[2];
			eyePoint[0].yright = eyePoint_jni[3];
			eyePoint[0].confidence = eyePoint_jni[4];
			
			return ret;

		}
		else
			return -8;
	}
}
