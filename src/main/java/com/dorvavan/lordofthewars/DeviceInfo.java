/*
 * Gathers device, OS, network and hardware facts through static helpers that mostly return strings
 * for reporting. Most methods read DeviceActivity.context, so DeviceActivity.init must have run
 * first; that init also calls init here, which loads or creates a persistent random UUID.
 * getSDPath instead depends on GameActivity.instance. Network checks query ConnectivityManager,
 * while the CPU and RAM helpers parse files under /proc and fall back to an empty string or zero
 * on failure.
 */
package com.dorvavan.lordofthewars;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.UUID;

public class DeviceInfo {
	
	/**
	 * Null until init runs; afterwards the same value is returned on every launch because it is
	 * persisted under the preference key "uuid".
	 */
	private static String uuid;
	
	
	
	public static void init()
	{
		uuid = DeviceActivity.getPre("uuid");
		// Both a missing key (null) and a failed read (empty string) lead to a new UUID, which is
		// saved so that later launches reuse it.
		if (uuid == null || uuid.length() == 0)
		{
			uuid = UUID.randomUUID().toString(); //获取UUID
			DeviceActivity.setPre("uuid", uuid);
		}
	}
	public static String getSDK()
	{
		// Build.VERSION.SDK is the API level as a string and is matched exactly; for example "23"
		// gives "android_6.0", while levels not listed, such as "9" or "31", fall through to
		// "android_unknow". The labels for 29 and 30 start with a capital letter.
		if (android.os.Build.VERSION.SDK.equals("3"))
			return "android_1.5";
		if (android.os.Build.VERSION.SDK.equals("4"))
			return "android_1.6";
		if (android.os.Build.VERSION.SDK.equals("7"))
			return "android_2.1";
		if (android.os.Build.VERSION.SDK.equals("8"))
			return "android_2.2";
		if (android.os.Build.VERSION.SDK.equals("10"))
			return "android_2.3";
		if (android.os.Build.VERSION.SDK.equals("11"))
			return "android_3.0";
		if (android.os.Build.VERSION.SDK.equals("12"))
			return "android_3.1";
		if (android.os.Build.VERSION.SDK.equals("13"))
			return "android_3.2";
		if (android.os.Build.VERSION.SDK.equals("14"))
			return "android_4.0";
		if (android.os.Build.VERSION.SDK.equals("15"))
			return "android_4.0.3";
		if (android.os.Build.VERSION.SDK.equals("16"))
			return "android_4.1.2";
		if (android.os.Build.VERSION.SDK.equals("17"))
			return "android_4.2";
		if (android.os.Build.VERSION.SDK.equals("18"))
			return "android_4.3";
		if (android.os.Build.VERSION.SDK.equals("19"))
			return "android_4.4";
		if (android.os.Build.VERSION.SDK.equals("20"))
			return "android_4.4W";
		if (android.os.Build.VERSION.SDK.equals("21"))
			return "android_5.0";
		if (android.os.Build.VERSION.SDK.equals("22"))
			return "android_5.1";
		if (android.os.Build.VERSION.SDK.equals("23"))
			return "android_6.0";
		if (android.os.Build.VERSION.SDK.equals("24"))
			return "android_7.0";
		if (android.os.Build.VERSION.SDK.equals("25"))
			return "android_7.1.1";
		if (android.os.Build.VERSION.SDK.equals("26"))
			return "android_8.0";
		if (android.os.Build.VERSION.SDK.equals("27"))
			return "android_8.1";
		if (android.os.Build.VERSION.SDK.equals("28"))
			return "android_9.0";
		if (android.os.Build.VERSION.SDK.equals("29"))
			return "Android_10.0";
		if (android.os.Build.VERSION.SDK.equals("30"))
			return "Android_11.0";
		return "android_unknow";
	}
	
	/**
	 * Same mapping with spaced labels, and it also covers levels "1" and "2"; some labels differ
	 * from getSDK, for example "25" gives "Android 7.1" here but "android_7.1.1" there.
	 */
	public static String getSDK2()
	{
		if (android.os.Build.VERSION.SDK.equals("1"))
			return "Android 1.0";
		if (android.os.Build.VERSION.SDK.equals("2"))
			return "Android 1.1";
		if (android.os.Build.VERSION.SDK.equals("3"))
			return "Android 1.5";
		if (android.os.Build.VERSION.SDK.equals("4"))
			return "Android 1.6";
		if (android.os.Build.VERSION.SDK.equals("7"))
			return "Android 2.1";
		if (android.os.Build.VERSION.SDK.equals("8"))
			return "Android 2.2";
		if (android.os.Build.VERSION.SDK.equals("10"))
			return "Android 2.3";
		if (android.os.Build.VERSION.SDK.equals("11"))
			return "Android 3.0";
		if (android.os.Build.VERSION.SDK.equals("12"))
			return "Android 3.1";
		if (android.os.Build.VERSION.SDK.equals("13"))
			return "Android 3.2";
		if (android.os.Build.VERSION.SDK.equals("14"))
			return "Android 4.0";
		if (android.os.Build.VERSION.SDK.equals("15"))
			return "Android 4.0.3";
		if (android.os.Build.VERSION.SDK.equals("16"))
			return "Android 4.1.2";
		if (android.os.Build.VERSION.SDK.equals("17"))
			return "Android 4.2";
		if (android.os.Build.VERSION.SDK.equals("18"))
			return "Android 4.3";
		if (android.os.Build.VERSION.SDK.equals("19"))
			return "Android 4.4";
		if (android.os.Build.VERSION.SDK.equals("20"))
			return "Android 4.4W";
		if (android.os.Build.VERSION.SDK.equals("21"))
			return "Android 5.0";
		if (android.os.Build.VERSION.SDK.equals("22"))
			return "Android 5.1";
		if (android.os.Build.VERSION.SDK.equals("23"))
			return "Android 6.0";
		if (android.os.Build.VERSION.SDK.equals("24"))
			return "Android 7.0";
		if (android.os.Build.VERSION.SDK.equals("25"))
			return "Android 7.1";
		if (android.os.Build.VERSION.SDK.equals("26"))
			return "Android 8.0";
		if (android.os.Build.VERSION.SDK.equals("27"))
			return "Android 8.1";
		if (android.os.Build.VERSION.SDK.equals("28"))
			return "Android 9.0";
		if (android.os.Build.VERSION.SDK.equals("29"))
			return "Android 10.0";
		if (android.os.Build.VERSION.SDK.equals("30"))
			return "Android 11.0";
		return "Android unknow";
	}
	
	
	
	public static boolean isWIFI()
	{
		ConnectivityManager manager  =  (ConnectivityManager) DeviceActivity.context.
				getApplication().getSystemService(Activity.CONNECTIVITY_SERVICE);
		// With no active default network the result is null, and the method reports false.
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null)
			return false;
		if (info.getTypeName().equals("WIFI"))
			return true;
		else
			return false;
		
	}
	
	public static String getNetWorkInfo()
	{
		ConnectivityManager manager  =  (ConnectivityManager) DeviceActivity.context.
				getApplication().getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null)
			return "UNKNOWN";
		// Other connections are classified by exact match of the extra info against a fixed set,
		// e.g. "cmnet" gives "CMNET"; calling equals on the constant keeps a null extra info from
		// throwing, and it yields "UNKNOWN".
		if (info.getTypeName().equals("WIFI"))
			return "WIFI";
		else if ("uninet".equals(info.getExtraInfo()))
			return "UNINET";
		else if ("uniwap".equals(info.getExtraInfo()))
			return "UNIWAP";
		else if ("3gwap".equals(info.getExtraInfo()))
			return "WAP_3G";
		else if ("3gnet".equals(info.getExtraInfo()))
			return "NET_3G";
		else if ("4gwap".equals(info.getExtraInfo()))
			return "WAP_4G";
		else if ("4gnet".equals(info.getExtraInfo()))
			return "NET_4G";
		else if ("cmwap".equals(info.getExtraInfo()))
			return "CMWAP";
		else if ("cmnet".equals(info.getExtraInfo()))
			return "CMNET";
		else if ("ctwap".equals(info.getExtraInfo()))
			return "CTWAP";
		else if ("ctnet".equals(info.getExtraInfo()))
			return "CTNET";
		else
			return "UNKNOWN";
	}
	
	public static String getDeviceModel2()
	{
		// Produces a string such as "BRAND:b-PRODUCT:p-BOARD:x-DEVICE:d-MODEL:m-DISPLAY:s", with
		// each field separated by a hyphen.
		return "BRAND:"+ android.os.Build.BRAND +"-PRODUCT:"+android.os.Build.PRODUCT +"-BOARD:"+android.os.Build.BOARD +"-DEVICE:" +  android.os.Build.DEVICE+"-MODEL:"+  android.os.Build.MODEL +"-DISPLAY:"+android.os.Build.DISPLAY ;
	}
	
	public static String getDeviceModel3()
	{
		return android.os.Build.DEVICE;
	}
	
	public static String getDeviceModel()
	{
		Log.i("gamelog","getDeviceModel = MODEL:" + android.os.Build.MODEL);
		return android.os.Build.MODEL;
	}
	
	public static String getManufacturer() {
		// Returns the Build.PRODUCT field.
		return android.os.Build.PRODUCT;
	}
	
	
	public static String getCardinfo() {
		TelephonyManager tm = (TelephonyManager) DeviceActivity.context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Unlike getIMEI and getIMSI, nothing is caught here, so any exception from the lookup
		// reaches the caller.
		return tm.getLine1Number();
	}

	public static String  getIMEI() {
		
		// Any Throwable from the lookup is swallowed and the sixteen-zero placeholder is returned
		// instead.
		try {
			TelephonyManager tm = (TelephonyManager) DeviceActivity.context
					.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		} catch (Throwable te) {

		}
		return "0000000000000000";
	}

	public static String getIMSI() {
		try {
			TelephonyManager tm = (TelephonyManager) DeviceActivity.context
					.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getSubscriberId();
		} catch (Throwable te) {

		}
		return "0000000000000000";
	}
	
	public static String getDevice() {
		return "android";
	}

	public static String getNetworkFashion() {
		return getNetWorkInfo();
	}
	public static String getArea() {
		return "";
	}
	public static boolean hasSDCard()
	{
		// Reports true unconditionally; hasSDCardOld below performs the real check.
		return true;
	}
	public static boolean hasSDCardOld() {
		String status = Environment.getExternalStorageState();
		// Only the fully mounted state counts, so a read-only mount returns false.
		if(status.equals(Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
		
	}
	public static String getModel()
	{
		return getDeviceModel();
	}
	public static String getSDPath(){ 
		// Uses GameActivity.instance rather than DeviceActivity.context, so that activity must
		// already exist.
		String sdPath=GameActivity.instance.getExternalFilesDir(null).getAbsolutePath();
		Log.i("gamelog","getSDPath = "+sdPath);
		return sdPath;
	} 
	
	public static String getUUID()
	{
		return uuid;
	}
	
	public static String getAndroidID()
	{
		return Settings.Secure.getString( DeviceActivity.context.getContentResolver(),Settings.Secure.ANDROID_ID);
	}
	public static String getPdevice()
	{
		return getSDK();
	}
	
	public static boolean isNetworkAvailable()
    {
        try {
            ConnectivityManager manager = (ConnectivityManager) DeviceActivity.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null)
                return false;
            else
            {
                Network[] nets = manager.getAllNetworks();
                // Returns true on the first Wi-Fi or mobile network that is connected; other
                // network types are ignored, and any exception is printed and gives false.
                for(Network n : nets )
                {
                    NetworkInfo info = manager.getNetworkInfo(n);
                    if( info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected())
                        return true;
                    if( info.getType() == ConnectivityManager.TYPE_MOBILE && info.isConnected())
                        return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
	
	
	public static int getLocalVersion() {
        // Stays 0 if the package lookup fails.
        int versionCode = 0;
            try {
                PackageInfo packageInfo = DeviceActivity.context.getPackageManager().getPackageInfo(DeviceActivity.context.getPackageName(), 0);
                versionCode = packageInfo.versionCode;
                return versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        return versionCode;
    }
	public static String getCpuName()
	{
		String cpuName="";
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            // The first line containing "Hardware" decides the result: the text after its first
            // colon is kept, including the leading space, so "Hardware\t: X" returns " X". A
            // matching line without a colon, no match, or an error all give an empty string.
            String nameProcessor = "Hardware";

            while (true) {
                String line = br.readLine();
                if (line == null)
                    break;

                if (line.contains(nameProcessor)) {
                    String[] array = line.split(":");
                    if(array.length>1){
                        cpuName = array[1];
                    }
                    br.close();
                    return cpuName;
                }
            }
            br.close();

        } catch (Exception e) {
        }
		return "";

	}
	
	public static int getTotalRam(Context context) {
        String path = "/proc/meminfo";
        String firstLine = null;
        int totalRam = 0;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 8192);
            // The first line of /proc/meminfo has the form "MemTotal: 3809320 kB", and the second
            // whitespace-separated token is the size in kilobytes.
            firstLine = br.readLine().split("\\s+")[1];
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (firstLine != null) {
            // Kilobytes divided by 1024*1024 gives gigabytes rounded up, e.g. 3809320 / 1048576 ≈
            // 3.63 gives 4; a failed read leaves the result at 0.
            totalRam = (int) Math.ceil(Float.parseFloat(firstLine) / (1024 * 1024));
        }

        return totalRam;
}

	public static int getDisplay(Activity mContext){
    	DisplayMetrics dm2 = new DisplayMetrics();
    	// Real metrics cover the whole display, including areas used by system bars, and the
    	// height follows the current orientation.
    	mContext.getWindowManager().getDefaultDisplay().getRealMetrics(dm2);
    	return dm2.heightPixels;
    }

	public static String getCpuName2()
	{
        String line="";
        StringBuffer ret=new StringBuffer();
        try
        {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            // Copies /proc/cpuinfo line by line and then appends the device model; if reading
            // throws, the text gathered so far is returned without the model line.
            while ((line=br.readLine()) != null)
            {
            	ret.append(line);
            	ret.append("\n");
            }
            ret.append("device name : "+DeviceInfo.getDeviceModel());
            br.close();
        }
        catch (Exception e)
        {
        }
        return ret.toString();
	}
}
