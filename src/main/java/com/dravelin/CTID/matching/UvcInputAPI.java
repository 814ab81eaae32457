package com.dravelin.CTID.matching;

import android.content.Context;
import android.util.Log;

/**
 * Every native method is static synchronized, so all calls lock UvcInputAPI.class and wait for one
 * another; a slow UVCGetFrame delays the others. UVCGetFrame returns the frame length, or -1 when
 * UVC must be restarted.
 */
public class UvcInputAPI {

	/**
	 * Not changed in this class.
	 */
	public static boolean isSoLoaded = true;
	public static boolean isFFmpegLoaded = false;

	static {

		// Throwable is caught because a load failure is an Error, not an Exception. The class
		// still loads, but its native methods then fail when called; check isFFmpegLoaded first.
		try {
			System.loadLibrary("ffmpeg");
			isFFmpegLoaded = true;
		} catch (Throwable e) {
			isFFmpegLoaded = false;
		}
		Log.i("ffmpeg", "isSoLoaded=" + isSoLoaded + " isFFmpegLoaded="
				+ isFFmpegLoaded);
	}

	/**
	 * 启动UVC检测线程
	 * 
	 * @return 0 启动成功； -1 启动失败
	 */
	public native static synchronized int UVCRun();

	/**
	 * 初始化环境
	 * 
	 * @param context 上下文
	 * @param uvcModel uvc model 名称
	 * @return 0 初始化成功； -1 初始化失败
	 */
	public native static synchronized int UVCInit(Context context, String uvcModel);

	/**
	 * 获取数据帧
	 * 
	 * @param frame 
	 *            存储获取的数据包
	 * @return 数据帧的实际长度，-1 数据帧异常，需要重启UVC
	 */
	public native static synchronized int UVCGetFrame(byte[] frame);

	/**
	 * 停止UVC检测线程
	 * 
	 * @return 0 停止成功； -1 停止失败
	 */
	public native static synchronized int UVCStop();

	/**
	 * 运行外部shell命令
	 * 
	 * @return 0 运行成功； -1 运行失败
	 */
	public native static synchronized int UVCCmd();

	/**
	 * UVCYuvFlip
	 * 
	 * @param width  数据帧的宽
     * @param height 数据帧的高
	 * @param frame 数据帧
	 * @return        返回 0
	 */
	public native static synchronized int UVCYuvFlip(int width, int height, byte[] frame);
	
	/**
	 * UVCYuvSPMirror
	 * 
	 * @param width  数据帧的宽
     * @param height 数据帧的高
	 * @param y 数据帧
	 * @param ysize 数据帧
	 * @param orientation 数据帧 1 左右镜像 2上下镜像 
	 * @return        返回 0
	 */
	public native static synchronized int UVCYuvSPMirror(int width, int height, byte[] y, int ysize, int orientation);

	/**
	 * UVCYuvtoRgb 色彩空间转换
	 * 
	 * @param width  数据帧的宽
     * @param height 数据帧的高
	 * @param yuv 输入数据帧
	 * @param rgb 输出数据帧
	 * @return        返回 0
	 */
	public native static synchronized int UVCYuvtoRgb(int width, int height, byte[] yuv, byte[] rgb);

	/**
	 * setenv
	 * 
	 * @param name
	 *            要改变的属性名
	 * @param value
	 *            属性名对应的属性值
	 * @param overwrite
	 *            .overwrite 表示是否替换，
	 * @return 0 替换成功且之前有替换过直接返回； -1 之前有替换且overwrite值为1，进行替换
	 */
	public native static synchronized int setenv(String name, String value, boolean overwrite);
	

	/**
	 * FFMPEG
	 */
	public native static synchronized int FFmpeg(String cmd, int length);

	/**
	 * RGB565 转灰度
	 */
	public native synchronized static int RGB565toGray(byte[] mFream,
			byte[] bfream, int w, int h);
}
