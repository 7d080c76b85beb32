/*
 * Sorts the running device into one of three performance tiers and converts between those tiers
 * and a reversed resource-level numbering. initMethod copies the CPU-name keywords from the string
 * arrays into hash sets. isLow and isLiuGuang then test whether the lowercased CPU name from
 * DeviceInfo contains any of those keywords. isLow checks the low set first, then the middle set,
 * then a fixed list of device-model strings, and falls back to HI. initMethod must run before
 * these checks, because no CPU keyword can match while the sets are empty.
 */
package com.dorvavan.lordofthewars;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Android 设备性能评估类
 *
 */
public class DevicePerformance {
	/**
	 * Device tiers returned by isLow; a larger number means a stronger device.
	 */
	public static final int LOW = 0;
	public static final int MID = 1;
	public static final int HI  = 2;
	
	/**
	 * Resource levels run the other way, with ETC_HIGH at 1 and ETC_LOW at 3, so they cannot be
	 * compared directly with the tier constants.
	 */
	public static final int ETC_HIGH = 1;
	public static final int ETC_MID  = 2;
	public static final int ETC_LOW  = 3;
	
	/**
	 * Evaluates to 5; in this class it is only written into the isLow log line.
	 */
	public static int standard=LOW+5;
	/**
	 * Keywords are matched as substrings of the lowercased CPU name, so an entry only matches if
	 * it is lowercase. A repeated entry collapses to one in lowSet. Short keys match widely:
	 * "tegra" matches any name that contains it.
	 */
	public static  String[] MT_LOW = {
		//low
		"mt6589",
		"msm8674", "msm8674", "msm8274", "apq8074", "msm8939v2", "msm8974", "msm8274",
		"msm8939", "apq8064t",
		"msm8936", "msm8917", "msm8916",
		"apq8028", "apq8026", "msm8628", "msm8228", "msm8928",  "msm8626", "msm8226", "msm8929", "msm8920", "msm8926", "msm8630ab", "msm8930ab", "msm8230ab", "msm8930", "msm8630", "msm8230",
		"msm8909", "msm8208", "msm8208",
		"msm8612",
		"msm8610", "msm8212", "msm8210", "msm8625q", "msm8225q",
		"apq8064",
		"msm8960t", "msm8260a", "msm8660a", "msm8960", "msm8260", "msm8660", "msm8225", "msm8625",
		"apq8074ac", "msm8974aa", "msm8274ac", "msm8274ab", "msm8974ab", "apq8074ab", "msm8974ac",
		"msm8255t", "msm8655t", "msm8255", "apq8055",
		"msm7230", "msm7630",
		"qsd8650", "qsd8250",

		"msm7627a", "msm7227a", "msm7627t", "msm7227t", "msm7627", "msm7227",
	
		"mt6750",
		"mt6739",
		"mt6735",  
		"mt6595",
		"mt6592",  
		"mt6582",
		"mt6589",  
		"mt6577", 
		"mt6572",  
		"mt6515",  
		"mt6175",  
		"mt6515m",  
		"mt6573",  
		"mt6513",  
		"mt6516",  
		"mt6732",  
		
		"hi3830",
		"hi3630",
		"hi3620",
		

		//高通 lowlv
		"sdm429",
		"sdm439",
		
		"msm8937",
		"mt6737",
		"mt6738",
		
		"msm8992",
		"apq8084",  
		
		 "mt6752",
		"mt6753",
		"hi3630",
		"hi3830",
		"hi6210sft",
			//海思
		"hisilicon kirin 920",  
		"hisilicon kirin 930", 
		"hisilicon kirin 620", 
		"hisilicon kirin 928",
		"hisilicon kirin 925", 
		"hisilicon kirin 910",
		"v9r1",
		
		"kirin 920",
		"kirin 930", 
		"kirin 620", 
		"kirin 928",
		"kirin 925", 
		"kirin 910",
		
		"exynos5433",
		"exynos5430",
		
		"exynos7870",
		"exynos7880",
		"exynos7580",
		"exynos7578",
		
		"exynos5433",
		"exynos5800",
		"exynos5430",
		"exynos5422",
		"exynos5420",
		"exynos5410",
		"exynos5260",
		"exynos5250",
		"exynos4412",
		"exynos4210",
		"exynos4212",
		
		"exynos3475",
		"exynos3110",
		
		"msm8937",
		
		
		"universal5433",  
		"universal5430",  
		
		"universal7870",
		"universal7570",
		"universal7580",
		"universal7578",
		
		"universal5433",
		"universal5800",
		"universal5430",
		"universal5422",
		"universal5420",
		"universal5410",
		"universal5260",
		"universal5250",
		"universal4412",
		"universal4210",
		"universal4212",
		
		
		"universal3475",
		"universal3110",

		"msm8920",

		//三星
		 "exynos 5433",
			"exynos 5430",
		
		"exynos 7870",
		"exynos 7570",
		"exynos 7580",
		"exynos 7578",
		
		"exynos 5433",
		"exynos 5800",
		"exynos 5430",
		"exynos 5422",
		"exynos 5420",
		"exynos 5410",
		"exynos 5260",
		"exynos 5250",
		"exynos 4412",
		"exynos 4210",
		"exynos 4212",
		"exynos 3475",
		"exynos 3110",

		//高通
		"msm8917", 
		"msm8916",
		"apq8028",
		"apq8026",
		"msm8628",
		"msm8228",
		"msm8928",
		"msm8626",
		"msm8226",
		"msm8926",
		"msm8630ab",
		"msm8930ab",
		"msm8230ab",
		"msm8930",
		"msm8630",
		"msm8230",
		"msm8909",
		"msm8208",
		"msm8612",
		"msm8610",
		"msm8212",
		"msm8210",
		"msm8625q",
		"msm8225q",
		"pisces",  //英伟达
		"tegra4",  //英伟达
		"tegra 4", //英伟达
		
		
		"pxa1l88",  
		"pxa1088",
		"pxa1908",
		"pxa1936",

		"leadcore innopower",  
		
		"smdk4x12",   
			
			"mx3", 
			"capri_ss_crater",  
			"msm8216",  

			"surge s1",  

			"hi3635",
			
			"mt8176",
			
	
			"tegra",
			
			"mt6570",
			"hi6220",  //专用于将低端设备过滤掉 
			
			"mt6580",  //低路过滤使用
			"apq8016",  //低路过滤使用
			"mt8382",
			
			
			"mt6571"  
	};
	/**
	 * Middle-tier keywords are only consulted when no low keyword matched, so a CPU name
	 * containing keys from both lists is rated LOW.
	 */
	public static  String[] MT_MIDDLE = {
			"msm8940",
			"msm8994",
			"sdm450",
			
			"msm8996 lite",
			"apq8094",
			"msm8952",//骁龙617
			"msm8976",
			"msm8953",//骁龙625
			"sdm630",
			"msm8956",//骁龙650
			
			"mt6795",
			
			"hi3660",
			"hisilicon kirin 655",  
			"hisilicon kirin 650",
			"kirin 655",
			"kirin 650",
			
			"hi6250",
			"mt6795m",
			"mt6755",

			"hisilicon kirin 935",
			"hisilicon kirin 659",
			"kirin 935",
			"kirin 659",
			
			// 联发科
			"helio p10",
			"helio x25",
			"helio x20",  
			"helio x10",  
		};
	
	
	/**
	 * Both sets stay empty until initMethod fills them. Their iteration order is unspecified, but
	 * that cannot change a result, because any single match ends the search for that tier.
	 */
	public static HashSet<String> lowSet = new HashSet<>() ;
	public static HashSet<String> middleSet = new HashSet<>() ;
	/**
	 * Clears all three sets before refilling them, so a second call rebuilds them from the current
	 * arrays instead of adding to old entries. The public arrays can therefore be replaced before
	 * a call to change the keywords.
	 */
	public static void initMethod() {
		lowSet.clear();
		middleSet.clear();
		liuguangSet.clear();
		for (int i = 0; i < MT_LOW.length; i++) {
			lowSet.add(MT_LOW[i]) ;
		}
		
		for (int i = 0; i < MT_MIDDLE.length; i++) {
			middleSet.add(MT_MIDDLE[i]) ;
		}
		
		for (int i = 0; i < LIUGUANG.length; i++) {
			liuguangSet.add(LIUGUANG[i]) ;
		}
	}
	
	/**
	 * Keywords for isLiuGuang; both entries also appear in MT_LOW.
	 */
	public static String[] LIUGUANG = {
			"hi6210sft",
			"hisilicon kirin 620",
		};
	public static HashSet<String> liuguangSet = new HashSet<>() ;
	
	/**
	 * Returns false as soon as the lowercased CPU name contains any entry of liuguangSet, and true
	 * otherwise. It also returns true when initMethod has not run and the set is empty.
	 */
	public static boolean isLiuGuang(Activity con) {
		
		int ram = DeviceInfo.getTotalRam(con) ; 
		int display = DeviceInfo.getDisplay(con) ;
		String cpuName = DeviceInfo.getCpuName() ;
		cpuName = cpuName.toLowerCase() ;

		Iterator<String> i = liuguangSet.iterator() ;
		while (i.hasNext()) {
			String cpuKey = i.next() ;
			if (cpuName.contains(cpuKey)) {
				return false ;
			}
		}
		
		return true ;
	}
	/**
	 * Despite its name, returns a tier: LOW, MID or HI. Example: CPU name "MSM8953" becomes
	 * "msm8953", matches no low key, matches the middle key "msm8953" and returns MID.
	 */
	public static int isLow(Activity con) {
		int ram = DeviceInfo.getTotalRam(con) ; 
		int display = DeviceInfo.getDisplay(con) ;
		String cpuName = DeviceInfo.getCpuName() ;
		cpuName = cpuName.toLowerCase() ;
		
		Log.i("devlog", "device info = cpuName = "+cpuName+" ram = "+ram+" GB display="+display+" standard = "+standard
				+" d = "+DeviceInfo.getDeviceModel()) ;

		/**************** cpu 低配置***********************/
		Iterator<String> i = lowSet.iterator() ;
		while (i.hasNext()) {
			String cpuKey = i.next() ;
			if (cpuName.contains(cpuKey)) {
				return LOW ;
			}
		}
		
		/**************** cpu 中配置***********************/
		i = middleSet.iterator() ;
		while (i.hasNext()) {
			String cpuKey = i.next() ;
			Log.i("devlog", " mid cpuKey = "+cpuKey) ;
			if (cpuName.contains(cpuKey)) {
				return MID ;
			}
		}
		
		/**************** 按机型判断***********************/
		if (DeviceInfo.getDeviceModel().contains("CHM-TL00H")) {
			return LOW ;
		}
		if (DeviceInfo.getDeviceModel().contains("CHM-UL00")) {
			return LOW ;
		}
		if (DeviceInfo.getDeviceModel().contains("CHM-TL00H")) {
			return LOW ;
		}
		if (DeviceInfo.getDeviceModel().contains("CHM-TL00H")) {
			return LOW ;
		}
		if (DeviceInfo.getDeviceModel().contains("ALE-UL00")) {
			return LOW ;
		}
		if (DeviceInfo.getDeviceModel().contains("ALE-TL00")) {
			return LOW ;
		}
		if (DeviceInfo.getDeviceModel().contains("CHE-TL00")) {
			return LOW ;
		}
		
		if (DeviceInfo.getDeviceModel().contains("CHE2-UL00")) {
			return LOW ;
		}
		if (DeviceInfo.getDeviceModel().contains("CHC-U01")) {
			return LOW ;
		}
		if (DeviceInfo.getDeviceModel().contains("BND-AL00")) {
			return MID ;
		}
		if (DeviceInfo.getDeviceModel().contains("BAC-AL00")) {
			return MID ;
		}
		if (DeviceInfo.getDeviceModel().contains("BND-AL10")) {
			return MID ;
		}
		
		
		if (DeviceInfo.getDeviceModel().contains("BLN-AL20")) {
			return MID ;
		}
	 
		if (DeviceInfo.getDeviceModel().contains("ANE-AL00")) {
			return MID ;
		}
		
		if (DeviceInfo.getDeviceModel().contains("ATU-AL10")) {
			return LOW ;
		}
		
		
		if (DeviceInfo.getDeviceModel().contains("FLA-AL20")) {
			return LOW ;
		}
		
		if (DeviceInfo.getDeviceModel().contains("LDN-AL00")) {
			return LOW ;
		}
		if (DeviceInfo.getDeviceModel().contains("RNE-AL00")) {
			return MID ;
		}

		
		// Nothing matched, so unrecognized hardware is rated highest.
		return HI ;
	}
	/**
	 * 返回设备等级对应的资源等级
	 */
	public static int getResourceLevel(int level) {
		switch (level) {
		case LOW:
			return ETC_LOW;
		case MID:
			return ETC_MID;
		case HI:
		default:
			return ETC_HIGH;
		}
	}
	
	/**
	 * Inverse of getResourceLevel for the three known values, so
	 * getDeviceLevel(getResourceLevel(MID)) returns MID. Any other input maps to HI, including 0.
	 */
	public static int getDeviceLevel(int level) {
		switch (level) {
		case ETC_MID:
			return MID;
		case ETC_LOW:
			return LOW;
		case ETC_HIGH:
		default:
			return HI;
		}
	}
}
