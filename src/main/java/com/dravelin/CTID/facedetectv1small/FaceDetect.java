/*
 * Detects faces and scores face quality through the shared native library. THIDFaceDetect and
 * THIDFaceDetectEx both lead into THIDFaceDetectVer, which packs parameters into an int buffer
 * that the native side reads and then overwrites with a face count and per-face boxes. The quality
 * calls fill a 20-float array and unpack it into THIDFaceQualityScore. A failed library load or a
 * native throw makes each wrapper return -8.
 */
package com.dravelin.CTID.facedetectv1small;

import android.graphics.Rect;

public class FaceDetect {
	private static final String TAG = "FaceDetect";
	
	private static boolean isSoLoaded = false;
	
	static {
		try {
			System.loadLibrary("FaceLiveDetect_CTID");
			isSoLoaded = true;
		} catch (Throwable e) {
		}
	}

	/**
	 * Box in pixel ints; confidence is filled only by detection versions 1 and 3.
	 */
	public static class THIDFaceRect {
		public int left = 0;
		public int top = 0;
		public int right = 0;
		public int bottom = 0;
		public float confidence = 0;
	}
	/**
	 * Filled by float2QualityScore from 17 floats; the byte fields come from bits packed into
	 * single floats.
	 */
	public static class THIDFaceQualityScore {
		public float finalQualityScore;
		public float symmetryScore;   
		
		public float brightMean;   
		public float brightStd;   
		public float overExposure;   
		public float underExposure;

		public float contrast;  
		public float sharpness;  
		public float homogeneity;
		public float blur;   
		public short grayDynRange; 
		
		public byte facePosition;   
		public byte wearGlasses;  

		public byte eyeClosed;  
		
		public byte faceType;  
		public float eyeDistance;  
		public float yawAngle;   
		public float pitchAngle;  
		public float frontality;   
		
		public float height;
		
		public int mouthClosed;
	 }
	
	private native int jniFaceDetect(byte[] inputData, int[] param, int inWidth, int inHeight);
	
	private native int jniGetFaceQuality(byte[] input, byte[] HSV, int inWidth, int inHeight, int[] lefteye, float[] outQualityData, byte[] faceType);
	
	private native int jniInitFaceDetect();
	private native int jniSetFaceDetectLibPath(String libpath);
	private native int jniUninitFaceDetect();

	
	private native int jniRGB565toGray(byte[] input, byte[] output, int inWidth, int inHeight);
	private native int jniARGBtoGray(byte[] input, byte[] output, int inWidth, int inHeight);
	
	
	private static native int jniGetFaceDetectSDKVersion(long[] info);
	public static int THIDGetFaceDetectSDKVersion(long[] info){
		if(isSoLoaded){
			try{
				return jniGetFaceDetectSDKVersion(info);
			}catch(Throwable e){
				e.printStackTrace();
			}
		}
		return -8;
	}

	
	
	/**
	 * Static, so detection calls on all FaceDetect instances run one at a time, even though each
	 * instance has its own buffer.
	 */
	private static Object THIDFaceDetectVer_lock = new Object();
	/**
	 * In/out buffer: slots 0..7 carry the version, a constant 1, the search rect and the size
	 * limits; on return, slot 0 holds the face count and the boxes follow. 164 ints fit 20
	 * version-1 faces, since 2 + 8*20 = 162.
	 */
	private int[] faceJNIRet = new int[164];
	
	public int THIDFaceDetectVer(int version, byte[] input, int inWidth,
			int inHeight, Rect rawFaceRect, int nMinFaceSize, int nMaxFaceSize, 
			THIDFaceRect[] faceRect, int[] faceRectCount){
		
		synchronized(FaceDetect.THIDFaceDetectVer_lock){
			int j;
		
			faceJNIRet[0] = version;
			faceJNIRet[1] = 1;
			if(rawFaceRect != null){
				faceJNIRet[2] = rawFaceRect.left;
				faceJNIRet[3] = rawFaceRect.top;
				faceJNIRet[4] = rawFaceRect.right;
				faceJNIRet[5] = rawFaceRect.bottom;
			}
			else
			{
				faceJNIRet[2] = 0;
				faceJNIRet[3] = 0;
				faceJNIRet[4] = 0;
				faceJNIRet[5] = 0;
			}
			faceJNIRet[6] = nMinFaceSize;
			faceJNIRet[7] = nMaxFaceSize;
		
			// faceRectCount[0] is the capacity on entry and the found count on return; it is reset
			// to 0 first, so error paths report no faces.
			final int maxResultCount = faceRectCount[0];
			faceRectCount[0] = 0;
		
		
			int errCode;
			try{
				errCode = jniFaceDetect(input, faceJNIRet, inWidth, inHeight);
			}catch(Throwable e){
				// A native throw returns -8 with a count of 0.
				return -8;
			}
			
			if(errCode != 0)
				return errCode;
		    // A count below 0 or above the capacity leaves faceRectCount[0] at 0 but still returns
		    // the native code, which is 0 at this point.
		    if(faceJNIRet[0] >= 0 && faceJNIRet[0] <= maxResultCount)
		    	faceRectCount[0] = faceJNIRet[0];
		    else
		    	return errCode;
		    
		    // version 3 results are 5 ints per face starting at index 1, otherwise 8 ints starting at index 2
		    int nStepSize = 8;
		    int nOffset = 2;
		    if(3 == version)
		    {
		    	nStepSize = 5;
		    	nOffset = 1;
		    }
			    
		    
		    int nOffsetIndex = 0;
		    // For version 1, face j=1 reads left..bottom from slots 10..13 and confidence from
		    // slot 16, divided by 1000 (950 gives 0.95); version 3 reads slots 6..9 and confidence
		    // from slot 10. Other versions leave confidence unchanged. faceRect needs as many
		    // non-null entries as the count.
		    for(j=0; j<faceRectCount[0]; j++){
		    	faceRect[j].left = faceJNIRet[nOffsetIndex + nOffset+nStepSize*j];
				faceRect[j].top = faceJNIRet[nOffsetIndex + 1 + nOffset+ nStepSize*j];
				faceRect[j].right = faceJNIRet[nOffsetIndex + 2 + nOffset + nStepSize*j];
				faceRect[j].bottom = faceJNIRet[nOffsetIndex + 3 + nOffset + nStepSize*j];
				if(3 == version)
					faceRect[j].confidence = faceJNIRet[nOffsetIndex + 4 + nOffset + nStepSize*j]/1000f;
					
				if(1 == version)
					faceRect[j].confidence = faceJNIRet[nOffsetIndex + 6 + nOffset + nStepSize*j]/1000f;
			    } 
		
			return errCode;
		}
	}
	
	public int THIDFaceDetectEx(byte[] input, int inWidth,
			int inHeight, Rect rawFaceRect, int nMinFaceSize, int nMaxFaceSize, 
			THIDFaceRect[] faceRect, int[] faceRectCount){
		int errCode = THIDFaceDetectVer(1, input, inWidth, inHeight, rawFaceRect, nMinFaceSize,
				nMaxFaceSize, faceRect, faceRectCount);
		return errCode;
	}
	
	public int THIDFaceDetect(byte[] input, int inWidth,
			int inHeight, Rect rawFaceRect, int nMinFaceSize, int nMaxFaceSize, 
			THIDFaceRect[] faceRect, int[] faceRectCount)
	{
		
		// Fixed capacity of 20, so faceRect must hold up to 20 entries.
		int detectCout = 20;			
		faceRectCount[0] = detectCout; 
		
		int errCode = THIDFaceDetectEx(input, inWidth, inHeight, rawFaceRect,nMinFaceSize,nMaxFaceSize,
				faceRect, faceRectCount);
		return errCode;
	}
	
	/**
	 * Reads outQualityData slots 0..16 in field order; slots 10 and 16 are read as raw int bits,
	 * not as numbers. Always returns 0.
	 */
	private int float2QualityScore(float[] outQualityData, THIDFaceQualityScore qualityData)
	{
		 int i = 0;
		 int tmp_int = 0;
		 
		 qualityData.finalQualityScore = outQualityData[i++];
		 qualityData.symmetryScore = outQualityData[i++];
		 
		 qualityData.brightMean = outQualityData[i++];   
		 qualityData.brightStd = outQualityData[i++];   
		 qualityData.overExposure = outQualityData[i++];   
		 qualityData.underExposure = outQualityData[i++];

		 qualityData.contrast = outQualityData[i++];  
		 qualityData.sharpness = outQualityData[i++];  
		 qualityData.homogeneity = outQualityData[i++];
		 qualityData.blur = outQualityData[i++];  

		 // four byte-sized values packed into the bits of one float
		 tmp_int = Float.floatToIntBits(outQualityData[i++]);
		 // For example, the bits 0x00FF0201 give facePosition 1, eyeClosed 2, grayDynRange 255 and
		 // wearGlasses 0.
		 qualityData.facePosition = (byte)(tmp_int >> 0);
		 qualityData.eyeClosed = (byte)(tmp_int >> 8);
		 // Masked to one unsigned byte, so grayDynRange covers 0..255.
		 qualityData.grayDynRange = (short)((tmp_int >> 16) & 0xFF);
		 qualityData.wearGlasses = (byte)(tmp_int >> 24);
		 qualityData.eyeDistance = outQualityData[i++];  
		 qualityData.yawAngle = outQualityData[i++];     
		 qualityData.pitchAngle= outQualityData[i++];   
		 qualityData.frontality= outQualityData[i++];  
		 
		 qualityData.height= outQualityData[i++]; 
		 
		 tmp_int = Float.floatToIntBits(outQualityData[i++]);
		 qualityData.faceType = (byte)(tmp_int >> 0);
		 // The arithmetic shift keeps the upper 24 bits, so mouthClosed is sign-extended rather
		 // than limited to one byte.
		 qualityData.mouthClosed = tmp_int >> 8;
		 
		 return 0;
	}
	
	public int THIDGetFaceQuality(byte[] inputarray, int[] lefteye, float[] outQualityData,
			int inWidth, int inHeight){
		if(!isSoLoaded){
			return -8;
		}
		
		try{
			// HSV and faceType are passed as null; the quality values land directly in
			// outQualityData.
			return jniGetFaceQuality(inputarray, null, inWidth, inHeight, lefteye, outQualityData, null);
		}catch(Throwable e){
			
		}
		
		return -8;
	}
	
	public int THIDGetFaceQuality(byte[] inputarray, int[] lefteye, THIDFaceQualityScore qualityData,
			int inWidth, int inHeight){
		
		if(!isSoLoaded)
			return -8;
		
		// 20 floats, of which float2QualityScore reads 17; the struct is left unchanged when the
		// native call fails.
		float[] outQualityData = new float[20];
		int errcode = THIDGetFaceQuality(inputarray, lefteye, outQualityData, inWidth, inHeight);
		
		if(errcode == 0)
			float2QualityScore(outQualityData, qualityData);
	
		return errcode;
	}

	
	public int THIDGetFaceQualityFast(byte[] inputarray, int[] lefteye, THIDFaceQualityScore qualityData,
			int inWidth, int inHeight){
		
		if(!isSoLoaded)
			return -8;
		
		float[] outQualityData = new float[20];
		// Slot 9 is set to 2.0 before the call and is later read back as blur; this preset and the
		// sharpness remap are what set this apart from THIDGetFaceQuality.
		outQualityData[9] = 2.0f;
		int errcode = THIDGetFaceQuality(inputarray, lefteye, outQualityData, inWidth, inHeight);
		
		if(errcode == 0)
			float2QualityScore(outQualityData, qualityData);
		
		// Sharpness is remapped as 1/(1+3^(3-2s)). For example, s=1.5 gives 0.5 and s=0 gives
		// 1/28, about 0.036. This runs only when errcode is zero.
		if(errcode == 0)
			qualityData.sharpness = (float) (1 / (1 + Math.pow(3d, 3d - 2 * qualityData.sharpness)));
		
		return errcode;
	}

	
	/**
	 * Gray conversion wrappers; the caller sizes both buffers, and nothing is checked here.
	 */
	public int RGB565toGray(byte[] rgb565, byte[] gray, int inWidth, int inHeight){
		if(!isSoLoaded){
			return -8;
		}
		
		try{
			return jniRGB565toGray(rgb565, gray, inWidth, inHeight);
		}catch(Throwable e){
			
		}
		
		return -8;
	}
	
	public int ARGBtoGray(byte[] argb, byte[] gray, int inWidth, int inHeight){
		if(!isSoLoaded){
			return -8;
		}
		
		try{
			return jniARGBtoGray(argb, gray, inWidth, inHeight);
		}catch(Throwable e){
			
		}
		
		return -8;
	}

	
	
	public int THIDInitFaceDetect(){
		if(!isSoLoaded)
			return -8;
		
		try{
			return jniInitFaceDetect();
		}catch(Throwable e){
			
		}
		return -8;
	}
	
	/**
	 * Sets the native library path; -8 covers both a missing library and a native throw.
	 */
	public int THIDSetFaceDetectLibPath(String libPath){
		if(!isSoLoaded)
			return -8;
		
		try{
			return jniSetFaceDetectLibPath(libPath);
		}catch(Throwable e){
			
		}
		return -8;
	}
	
	public int THIDUninitFaceDetect(){
		if(!isSoLoaded)
			return -8;
		
		try{
			return jniUninitFaceDetect();
		}catch(Throwable e){
			
		}
		return -8;
	}
	
}
