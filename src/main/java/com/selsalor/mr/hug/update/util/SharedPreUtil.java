/*
 * Provides static wrappers that read and write single values in a named private SharedPreferences
 * file, reopening the file by name from the given Context on every call. Saves use commit, so each
 * write is applied synchronously before the method returns. The AEC pair passes strings through
 * DesUtils built with DesUtils.key. A value saved with saveStringAEC must therefore be read with
 * getStringAEC under the same file and key, and a plain saveString value with getString.
 */
package com.selsalor.mr.hug.update.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreUtil {
	/**
	 * 保存String值
	 * 
	 * @param key
	 * @param keyValue
	 */
	public static void saveString(String fileName,Context context,String key, String keyValue) {
		SharedPreferences sp = context
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// commit() writes synchronously; its success flag is ignored.
		sp.edit().putString(key, keyValue).commit();
	}

	/**
	 * 读取String值
	 * 
	 * @param key
	 * @param defValue
	 */
	public static String getString(String fileName,Context context,String key, String defValue) {
		SharedPreferences sp = context
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return sp.getString(key, defValue);
	}
	/**
	 * 保存String值DES加密
	 *
	 * @param key
	 * @param keyValue
	 */
	public static void saveStringAEC(String fileName,Context context,String key, String keyValue) {
		DesUtils des = new DesUtils(DesUtils.key);
		String info = null;
		try {
			info = des.encrypt(keyValue);
		} catch (Exception e) {
			// If encryption throws, the trace is printed and info stays null, and putString with a
			// null value removes the key instead of storing text.
			e.printStackTrace();
		}
		SharedPreferences sp = context
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		sp.edit().putString(key, info).commit();
	}

	/**
	 * 读取String值DES解密
	 *
	 * @param key
	 * @param defValue
	 */
	public static String getStringAEC(String fileName,Context context,String key, String defValue) {
		SharedPreferences sp = context
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		String info = sp.getString(key, defValue);
		DesUtils des = new DesUtils(DesUtils.key);
		String decrypt_info = null;
		try {
			// Decrypts only when the key exists, so a missing key returns defValue without passing
			// it through decrypt; if decryption throws, null is returned instead of defValue.
			decrypt_info = sp.contains(key) ? des.decrypt(info) : defValue;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decrypt_info;
	}


	/**
	 * 存储int
	 * 
	 * @param key
	 * @param keyValue
	 */
	public static void saveInt(String fileName,Context context,String key, int keyValue) {
		SharedPreferences sp = context
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// The value is stored as an int, so it must be read back with getInt; a getter of another
		// type throws ClassCastException for this key.
		sp.edit().putInt(key, keyValue).commit();
	}

	/**
	 * 读取int
	 * 
	 * @param key
	 * @param defValue
	 */
	public static int getInt(String fileName,Context context,String key, int defValue) {
		SharedPreferences sp = context
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// defValue is returned only when the key is absent from the file.
		return sp.getInt(key, defValue);
	}

	/**
	 * 清空SP数据
	 * @param sPFileName
	 * @param context
	 */
	public static void clearSP(String sPFileName, Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				sPFileName, Context.MODE_PRIVATE);
		// Removes every key in the named file, including encrypted entries, in one synchronous
		// commit.
		sp.edit().clear().commit();
	}
	/**
	 * 存储boolean值
	 * @param context
	 * @param key 保存的key值
	 * @param keyValue true 或者 false
	 */
	public static void saveBoolean(String fileName,Context context ,String key,boolean keyValue){
		SharedPreferences sp = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE); 
		// Stored under the given key; VersionUpdate uses this for the isRequired flag in
		// "VersionInfo".
		sp.edit().putBoolean(key, keyValue).commit();
	}
	/**
	 * 获取boolean值
	 * @param context
	 * @param key 保存的key值
	 * @param defValue 默认值
	 */
	public static boolean getBoolean(String fileName,Context context,String key,boolean defValue){
		SharedPreferences sp = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		return sp.getBoolean(key, defValue);
	}

	/**
	 * 存储long
	 *
	 * @param key
	 * @param keyValue
	 */
	public static void saveLong(String fileName,Context context,String key, long keyValue) {
		SharedPreferences sp = context
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// Stored as a long, so it must be read with getLong and not getInt.
		sp.edit().putLong(key, keyValue).commit();
	}

	/**
	 * 读取long
	 *
	 * @param key
	 * @param defValue
	 */
	public static long getLong(String fileName,Context context,String key, long defValue) {
		SharedPreferences sp = context
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return sp.getLong(key, defValue);
	}
}
