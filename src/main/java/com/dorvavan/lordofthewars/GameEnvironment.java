/*
 * Holds process-wide settings as public static fields. They cover service addresses, file paths
 * for saved data, account and binding values, and references to a login activity and the analytics
 * instance. Each value keeps its initial setting until other code assigns it.
 */
package com.dorvavan.lordofthewars;

import com.dorvavan.lordofthewars.sdk.WebViewLoginActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public class GameEnvironment {

	public static String UserAccountInfoClientId = "" ;//sdk上传 ，本地储存 用于用户绑定和更换账号
	public static String CurrectUserAccountInfoClientId ="" ;//服务端返回 用于客户端表示当前用户

	// 当前所在游戏的url
	public static String GameUrl = "" ;

	public static final String GAMELOG ="/gamelog/";

	// 基础信息
	public static final String BASEINFODATFILE ="/sshh/info.dat";

	// 预设账号，包含id和密码
	public static final String DEVICEINFODAT ="/sshh/device.dat";

	public static int GM = 2 ;
	//游戏首次网络请求
	public static String WebNetUrl = "https://www.webgame.example/dispatcher.jsp";

	// 游戏版本号
	public static String GAMEVERSION = "3" ;


	public static final String CURRECTINFODATFILE ="/sshh/currectinfo.dat";

	/**
	 * Defaults to false until assigned.
	 */
	public static boolean SDCARDMODEL ;//是否仅支持SD卡读写
	/**
	 * Null until assigned, so readers must check it before use.
	 */
	public static  WebViewLoginActivity mWebViewLoginActivity  ; //  登录入口


	public static final String QUICKGAMEFILE ="/sshh/quickgame.dat";
	//游戏更新检查请求
	public static String WebUpdateCheckUrl = "https://www.webgame.example/version_dispatcher.jsp";

	//用于保存int值 绑定状态
	public static final String FaceBookIdBindProviderID ="/sshh/FaceBookIdBindProviderID.dat";
	//用于保存int值 绑定状态
	public static final String GoogleIdBindProviderID ="/sshh/GoogleIdBindProviderID.dat";

	/**
	 * Binding status values start at 0, and the matching provider-ID strings below start empty.
	 */
	public static int googleIdbindStatusNum = 0;
	public static int facebookIdbindStatusNum = 0;

	public static String googleBindProviderID = "";

	public static String facebookBindProviderID = "";
	public static String QuickGame = "" ;
	public static String TokenUrl = "" ;
	public static String pushDeviceToken = "" ;//第三方push用的key
	public static String GAMEURL = "https://gltest.studio.example/partner/ddg/game.do" ;//游戏最新URl
	public static String GAMEUPDATEURL = "" ;

	public static String channel ="DORVAVAN_001_A" ;
	public static boolean isQiang = false ;
	public static String from = "login" ;
	public static String AAID = "" ;

	/**
	 * Null until assigned, so callers must check it before logging events.
	 */
	public static FirebaseAnalytics mFirebaseAnalytics ;

}
