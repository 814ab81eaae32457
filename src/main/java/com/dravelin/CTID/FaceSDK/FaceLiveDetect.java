/*
 * Wraps a native live-detection library that a static block loads once, and every wrapper checks
 * whether that load succeeded. Callers initialise once through InitLiveDetect or
 * THIDInitLiveDetect, which pack a 12-int parameter block and set the shared isInited flag when
 * the native init returns zero. THIDLiveDetectProcess then runs per frame and refuses to work
 * until that flag is set, and THIDUninitLiveDetect clears it. Init, process and uninit also call
 * into LiveDetect's 3D worker, and the version and hardware queries turn native failures into
 * null.
 */
package com.dravelin.CTID.FaceSDK;

import com.dravelin.CTID.facedetectv1small.LiveDetect;

public class FaceLiveDetect {

	/**
	 * Set by the static block; when false, the wrappers return 8, 18 or null instead of calling
	 * native code.
	 */
	private static boolean isSoLoaded = false;
	/**
	 * Shared by all callers; once set, a further init returns 0 without calling native code until
	 * an uninit returns zero.
	 */
	private static boolean isInited = false;
	
	public static final int THID_METHOD_GAZE_EXTEND = 0;
	
	public static final int THID_METHOD_SHAKE = 1;	//摇头
	public static final int THID_METHOD_NOD = 2;		//点头
	public static final int THID_METHOD_LeftHead = 3;  //左侧脸
	public static final int THID_METHOD_RightHead = 4; //右侧脸
	
	public static final int THID_METHOD_NUM = 5;
	
	/**
	 * Both arrays hold 11 entries; nothing in this class indexes them.
	 */
	public static final String[] noteInfos_CN = {"请靠近", "请远离", "检测通过", "检测未通过", "检测失败", "没有找到人脸", "没有找到眼睛", "请点头", "请保证仅一人使用", "请摇头", "请看屏幕"};
	public static final String[] noteInfos_EN = {"move closer", "move farther", "live", "not live", "failure", "no face", "no eye", "wait...", "not single face", "Shake Head", "Open/Close Mouth"};
	
	static {
		try {
			System.loadLibrary("FaceLiveDetect_CTID");
			isSoLoaded = true;
			System.out.println("FaceLiveDetect isSoLoaded = "+isSoLoaded);
		} catch (Throwable e) {
			isSoLoaded = false;
			e.printStackTrace();
		}
	}

	private native static synchronized int jniInitLiveDetect(int[] inParam);
	public native static int jniLiveDetectProcess(byte[] frameData, int[] outParam);
	private native static synchronized int jniUninitLiveDetect();
	
	public native static synchronized String jniGetSDKVersionInfo(long[] versionInfo);
	public static String GetSDKVersionInfo(long[] versionInfo){
		if(!isSoLoaded){
			return null;
		}
		String tmp;
		try{
			tmp = jniGetSDKVersionInfo(versionInfo);
		}catch(Throwable e){
			return null;
		}
		return tmp.trim();
	}
	
	public native static synchronized int jniGetHardwardInfo(byte[] info);
	public static String THIDGetHardwardInfo(){
		if(!isSoLoaded){
			return null;
		}
		try{
			byte[] buffer = new byte[100];
			int nRet = jniGetHardwardInfo(buffer);
			// The fixed 100-byte buffer is decoded as ISO-8859-1, so each byte maps to one char,
			// and trim drops trailing zero padding because it removes chars at or below a space.
			return nRet == 0 ?  (new String(buffer, "ISO-8859-1").trim()) : null;
		}catch(Throwable e){
			return null;
		}
	}
	
	/**
	 * The requested size replaces the default 640x480 only when it is at least 320x240; for
	 * example 1280x720 is used, while 300x400 keeps 640x480. The 3D worker is started after any
	 * native init, whether it returned zero or not.
	 */
	public static int InitLiveDetect(int width, int height){
		int[] inParam = new int[12];
		inParam[0] = 1;
		inParam[1] = 120;
		inParam[2] = 640;
		inParam[3] = 480;
		inParam[4] = 80;
		inParam[5] = 60;
		inParam[6] = 70;
		inParam[7] = 6;
		inParam[8] = 2; 
		inParam[9] = 5; 
		inParam[10] = 60;
		inParam[11] = 100;
		
		if(width >= 320 && height >= 240){
			inParam[2] = width;
			inParam[3] = height;
		}
		
		if(!isSoLoaded){
			return 8;
		}
		
		if(isInited == true)
			return 0;
		int result = jniInitLiveDetect(inParam);
		
		if(result == 0)
			isInited = true;
		
		LiveDetect.THIDStart3DWorking();
		
		return result;
	}
	
	
	/**
	 * Unlike InitLiveDetect, the image size goes into slots 0 and 1, and the caller's array, if
	 * given, overwrites the slots from 2 onward, replacing the defaults there.
	 */
	public static int THIDInitLiveDetect(int wImg, int hImg, int inParam[])
	{
		int[] pInParam = new int[12];

		pInParam[0] = 1;
		pInParam[1] = 120;
		pInParam[2] = 640;
		pInParam[3] = 480;
		pInParam[4] = 80;
		pInParam[5] = 60;
		pInParam[6] = 70;
		pInParam[7] = 6;
		pInParam[8] = 2;
		pInParam[9] = 5;
		pInParam[10] = 60;
		pInParam[11] = 100;
		
		if(!isSoLoaded){
			return 8;
		}
		
		if(isInited == true)
			return 0;
		
		pInParam[0] = wImg; 
		pInParam[1] = hImg;
		
		if(inParam != null)
			System.arraycopy(inParam, 0, pInParam, 2, inParam.length);
		
		int result = jniInitLiveDetect(pInParam);
		
		if(result == 0)
			isInited = true;
		
		LiveDetect.THIDStart3DWorking();
		
		return result;
	}

	
	/**
	 * Does not check isInited; the flag is cleared only when the native uninit returns zero.
	 */
	public static int THIDUninitLiveDetect(){
		if(!isSoLoaded){
			return 8;
		}
		
		LiveDetect.THIDStart3DWorking();
		
		int result = jniUninitLiveDetect();

		if(result == 0)
			isInited = false;
		
		return result;
	}
	
	/**
	 * Returns 18 before init or when the library is missing; iVal receives the native output. The
	 * 3D worker is woken after each frame whatever the result.
	 */
	public static int THIDLiveDetectProcess(byte[] input, int[] iVal){
		if(!isSoLoaded || !isInited){
			return 18;
		}
		
		int result = jniLiveDetectProcess(input, iVal);
		
		LiveDetect.THIDWeakUp3DWorking();
		
		return result;
	}

	
	/**
	 * Instance natives, unlike the static ones around them, so calling them needs a FaceLiveDetect
	 * object.
	 */
	public synchronized native int THIDSetLiveParam(int param, int[] paramval);
	public synchronized native int THIDGetLiveParam(int param, int[] paramval);
    //设置下一个目标的位置
    public synchronized native static int THIDSetNextObjPositionEx(int widthpic, int xPosition, int yPosition);

    //设置每个检测的检测方法
    public synchronized native static int THIDSetMethod(int methodnum, int[] methodarray, int dURL);
    
    public synchronized native static int THIDInitLiveDetectChannel(int wImg, int[] inParam);
    public synchronized native static int THIDUninitLiveDetectChannel(int index);
    
    /**
     * pgpUtil calls this to encrypt a buffer with a key and treats its return value as the output
     * length.
     */
    public synchronized native static int EncData(byte[] input, int nInLen, byte[] key, byte[] output);
}
