/*
 * Provides two static tamper checks on an installed Android package. isDexModified compares the
 * CRC stored for classes.dex in the APK zip with a value read from a string resource.
 * verifySignature compares the hash of the first signing certificate, obtained through
 * getSignatureHash, with a fixed number. Both methods return true when their comparison fails.
 */
package com.belvitro.assistant.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.brilatec.platform.R;
import com.belvitro.assistant.util.LogUtil;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 
 * 文件完整性校验类
 *
 */
public class IntegrityChecker {
	//dex文件是否被更换修改过
	public static boolean isDexModified(Context context) {
		boolean modified = true;

		// The resource must hold a decimal long; otherwise parseLong throws before the zip is
		// opened.
		long crc = Long.parseLong(context.getString(R.string.crc));

		try {
			ZipFile zipFile = new ZipFile(context.getApplicationContext()
					.getPackageCodePath());
			ZipEntry dexEntry = zipFile.getEntry("classes.dex");

			LogUtil.debug("Security", String.valueOf(dexEntry.getCrc()));
			
			if (dexEntry.getCrc() == crc)
				modified = false;
			
			zipFile.close();
		} catch (IOException e) {
			e.printStackTrace();
			
			// An APK that cannot be read is reported as unmodified, not modified.
			modified = false;
		}

		return modified;
	}
	
	public static void main(String[] args){
	}

	// 获得签名hash值
	public static int getSignatureHash(Context context, String packageName) {
		int sig = 0;

		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = pm.getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			Signature[] signatures = packageInfo.signatures;
			// Only the first signature is hashed. Any lookup failure makes the result 0, which
			// never equals the number verifySignature expects.
			sig = signatures[0].hashCode();

			LogUtil.error("Security", "sig: " + sig);
		} catch (Exception e) {
			sig = 0;
			e.printStackTrace();
		}
		return sig;
	}

	// 验证签名
	public static boolean verifySignature(Context context, String packageName) {
		boolean modified = true;

		int signatureHash = getSignatureHash(context, packageName);

		if (signatureHash != -1726509946) {
			LogUtil.debug("Security", "hashCode验证失败!");

		} else {
			LogUtil.debug("Security", "hashCode验证通过！");
			modified = false;
		}

		return modified;
	}
}
