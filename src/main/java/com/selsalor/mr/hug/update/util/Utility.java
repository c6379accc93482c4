/*
 * Groups unrelated static helpers: the app's version name, an MD5-based login signature, chat time
 * labels, collection comparison, list joining and a descending sort. openIdEncode relies on MD5
 * twice, once for the password and once for the final digest. The three time methods share the
 * same hour buckets, which put a day-period label in front of the time. ConstantTool builds its
 * cache paths from the external storage root.
 */
package com.selsalor.mr.hug.update.util;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.selsalor.mr.hug.util.MyApplication;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

public class Utility {
	/**
	 * The paths are computed once, when ConstantTool is first initialised, from the external
	 * storage root plus fixed subfolders.
	 */
	public static class ConstantTool {
		/**
		 * 数据缓存目录
		 */
		public static final String DATA_PATH = Environment
				.getExternalStorageDirectory().getPath() + "/vc8/";
		/**
		 * 图片缓存目录
		 */
		public static final String IMAGE_CACHE_PATH = DATA_PATH + "cache"
				+ "/pics" + "/updata";

		/**
		 * 图片缓存目录
		 */
		public static final String IMAGE_CACHE_PATH_1 = DATA_PATH + "cache"
				+ "/pics" + "/phtoto";
	}

	public static String getVersion() {
		String version = "";

		try {

			// 获取packagemanager的实例

			PackageManager packageManager = MyApplication.getContext().getPackageManager();

			// getPackageName()是当前应用的包名

			PackageInfo packInfo = packageManager.getPackageInfo(MyApplication.getContext()
					.getPackageName(), 0);

			// versionName is read through the application Context held by MyApplication; on any
			// exception the initial value is returned.
			version = packInfo.versionName;

		} catch (Exception e) {

			e.printStackTrace();

		}

		return version;

	}

	public static String openIdEncode(String login_id, String password, String app_key,
									  String app_secret, String device_code)
	{
		String rs = null;
		try
		{
			// The password is hashed first, so the signed string carries its MD5 hex instead of
			// the raw text.
			password = MD5(password);

			// TreeMap keeps keys in alphabetical order, so the pairs always join as app_key,
			// app_secret, device_code, login_id, password, whatever the insertion order.
			TreeMap<String, Object> treeMap = new TreeMap<String, Object>();

			treeMap.put("login_id", login_id);
			treeMap.put("password", password);
			treeMap.put("app_key", app_key);
			treeMap.put("app_secret", app_secret);
			treeMap.put("device_code", device_code);

			// 按key排序拼接参数
			String paramString = "";
			for (String key : treeMap.keySet())
			{
				Object value = treeMap.get(key);
				// A null argument drops its pair entirely instead of producing "key=null".
				if (value != null)
				{
					String param = String.format("%1$s=%2$s", key, value.toString());
					// An ampersand is added only before the second and later pairs, giving for
					// example "app_key=k&app_secret=s&device_code=d&login_id=u&password=<md5>".
					paramString += String.format(
							"%1$s%2$s", (paramString.length() > 0) ? "&" : "", param);

				}
			}
			// The result is a 32-character lowercase hex digest; any exception leaves rs null.
			rs = MD5(paramString);
		} catch (Exception e)
		{

		}
		return rs;
	}

	public static String MD5(String in)
	{
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try
		{
			// getBytes() uses the platform default charset, so the digest of non-ASCII input
			// depends on it.
			byte[] btInput = in.getBytes();
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得摘要
			byte[] md = mdInst.digest();
			// 把摘要转换成十六进制的字符串形式
			int j = md.length;
			// Each digest byte becomes two hex characters, so the 16-byte MD5 digest yields 32
			// characters.
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++)
			{
				byte byte0 = md[i];
				// The byte is widened with its sign, and & 0xf keeps only the nibble; for example,
				// byte 0xA3 (-93) gives 'a', then '3'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * 显示联系人列表时间前装换
	 */
	@SuppressLint("SimpleDateFormat")
	public static String timeChatListShow(String time){
		String  timeNew = "";
		// Input is split as "yyyy-MM-dd HH:mm". Today's date gives only the period and time;
		// another day this year gives month and day; another year gives year, month and day.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String date = format.format(new Date());
		if (!TextUtils.isEmpty(date)) {
			String dataYMD = date.split(" ")[0];
			String timeYMD = time.split(" ")[0];
			String dataYear = dataYMD.split("-")[0];
			String timeYear = timeYMD.split("-")[0];
			String timeMouth = timeYMD.split("-")[1];
			String timeData = timeYMD.split("-")[2];
			if (!TextUtils.isEmpty(timeMouth)) {
				int timeMouthi = Integer.parseInt(timeMouth);
				if (timeMouthi < 10) {
					// Strips the single leading zero, so "07" becomes "7"; this runs only when the
					// value is below 10, so "10" is unchanged.
					timeMouth = timeMouth.replaceFirst("0", "");
				}
			}
			if (!TextUtils.isEmpty(timeData)) {
				int timeDatai = Integer.parseInt(timeData);
				if (timeDatai < 10) {
					timeData = timeData.replaceFirst("0", "");
				}
			}

			String timeHourNew = "";
			if (dataYear.equals(timeYear)){
				String timeHMS = time.split(" ")[1];
				if (!TextUtils.isEmpty(timeHMS)) {
					String timeHour = timeHMS.split(":")[0];
					String timeMinute = timeHMS.split(":")[1];
					if (!TextUtils.isEmpty(timeHour)) {
						int timeHouri = Integer.parseInt(timeHour);
						if (timeHouri < 10) {
							timeHour = timeHour.replaceFirst("0", "");
						}
						// Hours 6–11, 12–18 and 1–5 each get their own label; hour 0 and hours
						// 19–23 fall to the last branch. The hour stays in 24-hour form, so
						// "14:05" becomes the afternoon label plus "14:05".
						if (timeHouri >= 6 && timeHouri < 12){
							timeHourNew = "早上"+timeHour+":"+timeMinute;
						}
						else if (timeHouri >= 12 && timeHouri <= 18){
							timeHourNew = "下午"+timeHour+":"+timeMinute;
						}
						else if (timeHouri >= 1 && timeHouri <= 5){
							timeHourNew = "凌晨"+timeHour+":"+timeMinute;
						}
						else {
							timeHourNew = "晚上"+timeHour+":"+timeMinute;
						}
					}
				}
				if (dataYMD.equals(timeYMD)){
					timeNew = timeHourNew ;
				}else{
					// Other days in the current year show only the month and day, with no time.
					timeNew = timeMouth+"月" + timeData + "日";
				}
			}else{
				timeNew = timeYear+"年"+timeMouth+"月" + timeData + "日";
			}
		}else{
			timeNew = time;
		}
		return timeNew;
	}

	/**
	 * 时间前装换
	 */
	@SuppressLint("SimpleDateFormat")
	public static String timeChatShow(String time){
		String  timeNew = "";

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		
		String date = format.format(new Date());
		if (!TextUtils.isEmpty(date)) {
			String dataYMD = date.split(" ")[0];
			String timeYMD = time.split(" ")[0];
			String dataYear = dataYMD.split("-")[0];
			String timeYear = timeYMD.split("-")[0];
			String timeMouth = timeYMD.split("-")[1];
			String timeData = timeYMD.split("-")[2];
			if (!TextUtils.isEmpty(timeMouth)) {
				int timeMouthi = Integer.parseInt(timeMouth);
				if (timeMouthi < 10) {
					timeMouth = timeMouth.replaceFirst("0", "");
				}
			}
			if (!TextUtils.isEmpty(timeData)) {
				int timeDatai = Integer.parseInt(timeData);
				if (timeDatai < 10) {
					timeData = timeData.replaceFirst("0", "");
				}
			}
			
			String timeHourNew = "";
			if (dataYear.equals(timeYear)){
				String timeHMS = time.split(" ")[1];
				if (!TextUtils.isEmpty(timeHMS)) {
					String timeHour = timeHMS.split(":")[0];
					String timeMinute = timeHMS.split(":")[1];
					if (!TextUtils.isEmpty(timeHour)) {
						int timeHouri = Integer.parseInt(timeHour);
						if (timeHouri < 10) {
							timeHour = timeHour.replaceFirst("0", "");
						}
						if (timeHouri >= 6 && timeHouri < 12){
							timeHourNew = "早上"+timeHour+":"+timeMinute;
						}
						else if (timeHouri >= 12 && timeHouri <= 18){
							timeHourNew = "下午"+timeHour+":"+timeMinute;
						}
						else if (timeHouri >= 1 && timeHouri <= 5){
							timeHourNew = "凌晨"+timeHour+":"+timeMinute;
						}
						else {
							timeHourNew = "晚上"+timeHour+":"+timeMinute;
						}
					}
				}
				if (dataYMD.equals(timeYMD)){
					timeNew = timeHourNew ;
				}else{
					// For example, "MM-dd" of "03-07" with hour 14 gives "3月7日" followed by the
					// afternoon label and "14:05".
					timeNew = timeMouth+"月"+ timeData + "日" + timeHourNew;
				}
            }else{
            	timeNew = timeYear+"年"+timeMouth+"月" + timeData + "日";
            }
		}else{
			timeNew = time;
		}
		return timeNew;
	}
	
	/**
	 * 发送时间条时间前装换
	 */
	@SuppressLint("SimpleDateFormat")
	public static String timeChatSend(){
		String  timeNew = "";

		// Applies the same hour buckets to the current time only, with no date part.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		
		String date = format.format(new Date());
		if (!TextUtils.isEmpty(date)) {

			String timeHour = date.split(":")[0];
			String timeMinute = date.split(":")[1];
			if (!TextUtils.isEmpty(timeHour)) {
				int timeHouri = Integer.parseInt(timeHour);
				if (timeHouri < 10) {
					timeHour = timeHour.replaceFirst("0", "");
				}
				if (timeHouri >= 6 && timeHouri < 12){
					timeNew = "早上"+timeHour+":"+timeMinute;
				}
				else if (timeHouri >= 12 && timeHouri <= 18){
					timeNew = "下午"+timeHour+":"+timeMinute;
				}
				else if (timeHouri >= 1 && timeHouri <= 5){
					timeNew = "凌晨"+timeHour+":"+timeMinute;
				}
				else {
					timeNew = "晚上"+timeHour+":"+timeMinute;
				}
			}
		}

		return timeNew;
	}
	
	/**
	 * 比对Set A B
	 */
	public static <T> boolean compareCollection(Collection<T> a, Collection<T> b){
		// Either collection being null gives false, even when both are null.
		if (a==null || b==null ){
			return false;
		}
		if( a.isEmpty() && b.isEmpty() ) {
			return true;
		}
		// Differing sizes cannot match, so this returns early before any copying.
		if (a.size()!=b.size()){
			return false;
		}
		// Works on copies so that the removals below never change the caller's collections.
		ArrayList<T> alist = new ArrayList<T>(a);
		ArrayList<T> blist = new ArrayList<T>(b);

		Collections.sort(alist,new Comparator<T>(){
			@Override
			public int compare(T o1, T o2) {
				return Integer.compare(o1.hashCode(), o2.hashCode());
			}
			
		});
		
		Collections.sort(blist,new Comparator<T>(){
			@Override
			public int compare(T o1, T o2) {
				return Integer.compare(o1.hashCode(), o2.hashCode());
			}
			
		});
		
		for (int i=0,len=alist.size();i<len;i++){
			// Each element of a must remove one equal element from b's copy, so duplicates must
			// match by count: [x,x,y] against [x,y,y] fails on the second x.
			if (!blist.remove(alist.get(i))){
				return false;
			}
		}
		return true;
	}
	
	
	/**
	 * List字符串拼接
	 */
	public static  String listToString(List<String> lists){
		if (lists == null || lists.size()==0) {
			return "";
		}
		
		// The initial capacity assumes about 16 characters per item.
		StringBuilder sb = new StringBuilder(lists.size() * 16);   
		
		for (String item : lists)
		   {
		      // A comma goes before every item except the first, so ["a","b"] becomes "a,b"; a
		      // null item is appended as "null".
		      if (sb.length() > 0)
		         sb.append(",");
		      sb.append(item);
		   }
		
		if (sb.length() > 0)
			sb.substring(0, sb.length() - 1);
		
		return sb.toString();
		
	}

	/**
	 * 排序
	 */
	public static long[] sort2Des(long[] data) {

		long _mediumNum = 0;
		int _j = 0;
		//遍历
		for (int i = 0; i < data.length; i++) {
			// Selection sort in place, in descending order: each pass finds the largest remaining
			// value and swaps it into position i. For example, {3,9,5} becomes {9,3,5}, then
			// {9,5,3}. The same array is returned.
			int index = i;
			//遍历
			for (int j = i + 1; j < data.length; j++) {
				_j++;
				if (data[index] < data[j]) {
					index = j;
				}
			}
			//交换
			if (index != i) {
				_mediumNum++;
				long swap = data[index];
				data[index] = data[i];
				data[i] = swap;
			}
		}
		return data;
	}

}
