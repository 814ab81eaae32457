/*
 * Encrypts data through FaceLiveDetect.EncData: short strings come back as Base64 text, and whole
 * files or streams are read fully into memory and written out encrypted. Also offers a SHA-1
 * digest helper and a reader that drops dash-led lines from a key text. The build paths return
 * nothing and only print stack traces on failure, so callers cannot tell whether any output was
 * written.
 */
package com.dravelin.CTID.ecrypt;

import android.util.Base64;
import android.util.Log;

import com.dravelin.CTID.FaceSDK.FaceLiveDetect;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class pgpUtil {
	private static final String TAG = "FaceSDKTest";

	private static int pgpStatus = 1;
	
	public static String EncHardwareInfo(String pStrInfo, String publicKey) {
		// getBytes uses the platform default charset, so the encrypted bytes depend on it. The
		// output buffer allows 256 bytes beyond the input; a result length of 0 or less yields
		// null, otherwise only the first nLen bytes are Base64 encoded with DEFAULT line breaks.
		byte[] pInInfo = pStrInfo.getBytes();
		byte[] pOutInfo = new byte[256 + pInInfo.length];

		int nLen = FaceLiveDetect.EncData(pInInfo,
				pInInfo.length, publicKey.getBytes(), pOutInfo);
		if (nLen <= 0)
			return null;

		byte[] pOutInfo_tmp = new byte[nLen];
		System.arraycopy(pOutInfo, 0, pOutInfo_tmp, 0, nLen);

		String tmp = Base64.encodeToString(pOutInfo_tmp, Base64.DEFAULT);
		return tmp;
	}
	
	public static int GetLicenseFromService(String productName,
			String serialNumber, String licensePath_phone, int GetLicense_flag) {
		return 0;
	}

	public static void buildPGPFile(String sourceFile, String desFile,
			String iMachineInfo) {
		Log.e(TAG, "buildPGPFile...");
		buildPGPFile_jni(sourceFile, desFile, iMachineInfo);
	}

	public static void buildPGPFile_jni(String sourceFile, String desFile,
			String iMachineInfo) {
		// The file length, cast to int, sets how many bytes the stream copy expects; a missing
		// source file is only printed.
		File file = new File(sourceFile);
		int iLen = (int) file.length();

		try {
			FileInputStream fis = new FileInputStream(file);
			try {
				// false makes the destination file be truncated, not appended to.
				FileOutputStream fos = new FileOutputStream(new File(desFile),
						false);

				buildPGPFromStream_jni(fis, fos, iLen, iMachineInfo);

				fos.close();
			} finally {
				fis.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void buildPGPFromStream(InputStream raw_input,
			OutputStream pgpLibStream, int length, String deviceNumber) {
		Log.e(TAG, "buildPGPFromStream...");
		buildPGPFromStream_jni(raw_input, pgpLibStream, length, deviceNumber);
	}

	public static void buildPGPFromStream_jni(InputStream raw_input,
			OutputStream pgpLibStream, int iLen, String deviceNumber) {
		int iLen_file = iLen;

		// The whole input is held in memory, and the output buffer adds 256 + 720 bytes of room
		// over the input length.
		byte[] info = new byte[iLen_file];
		byte[] enc_raw = new byte[iLen_file + 256 + 720];

		try {
			// The input is read until iLen bytes arrive or the stream ends. Output is written only
			// when exactly iLen bytes were read; otherwise nothing is written and nothing is
			// reported.
			int nRead = 0;
			while (nRead < iLen_file) {
				int n = raw_input.read(info, nRead, iLen_file - nRead);
				if (n < 0)
					break;
				nRead += n;
			}
			if (iLen_file == nRead) {
				Log.e(TAG, "Begin EncData enc_raw Len = " + enc_raw.length);

				int nEncLen = FaceLiveDetect.EncData(info, iLen_file,
						deviceNumber.getBytes(), enc_raw);
				Log.e(TAG, "After EncData nEncLen=" + nEncLen);

				pgpLibStream.write(enc_raw, 0, nEncLen);
				pgpLibStream.flush();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static byte[] getSHA(byte[] input) throws NoSuchAlgorithmException {
		// 创建一个提供信息摘要算法的对象，初始化为SHA算法
		MessageDigest mDigest = MessageDigest.getInstance("SHA-1");
		// 调用哈希函数
		mDigest.update(input);
		// Returns the 20-byte SHA-1 digest; getInstance throws NoSuchAlgorithmException if no
		// provider offers it.
		return mDigest.digest();
	}

	public static String getSoapData(String url, String methodName,
			String condition) {
		return null;
	}
	
	public static String readPublicKeyString(InputStream inputStream)
			throws Exception {
		try {
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream));
			StringBuilder result = new StringBuilder();
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				// Lines whose first char is '-' are dropped; an empty line is kept as a lone '\r'.
				if (line.length() > 0 && line.charAt(0) == '-') {
					continue;
				} else {
					result.append(line);
					result.append('\r');
				}
			}

			return result.toString();
		} catch (IOException e) {
			// Both failures become a plain Exception with a fixed message, built without the
			// original cause.
			throw new Exception("公钥数据流读取错误");
		} catch (NullPointerException e) {
			throw new Exception("公钥输入流为空");
		}
	}
	
}
