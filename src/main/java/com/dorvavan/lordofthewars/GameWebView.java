package com.dorvavan.lordofthewars;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;

import ren.yale.android.cachewebviewlib.CacheInterceptor;
import ren.yale.android.cachewebviewlib.CacheWebView;
import ren.yale.android.cachewebviewlib.WebViewCache;

public class GameWebView {
    Context mContext;
    public CacheWebView mCahceWebView;

    boolean  loadinished = false;
    public GameWebView(Context context){
        mContext = context;
        if(mCahceWebView == null)
            mCahceWebView = new CacheWebView(mContext);
    }

    public void initWebSetting(){
        cahceWebViewSetting();
    }

    public View getShowWebView(){
        return mCahceWebView;
    }

    public String getUserAgentString() {
        WebSettings settings = mCahceWebView.getSettings();
        return settings.getUserAgentString();
    }


    public void loadUrl(String url){
        loadinished = false;
        if(DeviceInfo.isNetworkAvailable()){
            mCahceWebView.loadUrl(url);
        }else{
            GameActivity.instance.mHandler.sendEmptyMessage(0);
        }
    }



    public void  evaluateJavascript(String javascript){
        if (Build.VERSION.SDK_INT >= 19) {
            mCahceWebView.evaluateJavascript("javascript:"+ javascript, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.i("baijie", "evaluateJavascript ValueCallback = "  + value);
                }
            });
        } else {
            mCahceWebView.loadUrl( "javascript:" + javascript);
        }

    }

    public void freeMemory() {
        if (mCahceWebView != null) {
            mCahceWebView.freeMemory();
        }
    }

    public void freeSelf() {
        mCahceWebView = null;
        System. gc();
    }
    public void cahceWebViewSetting() {
        if (mContext != null) {

            mCahceWebView.getSettings().setJavaScriptEnabled(true);  // 是否允许执行js
            mCahceWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 设置js可以直接打开窗口，如window.open()，默认为false
            mCahceWebView.setVerticalScrollBarEnabled(false); //垂直不显示
            mCahceWebView.getSettings().setSupportZoom(false);  // 设置是否支持变焦
            mCahceWebView.getSettings().setUseWideViewPort(false); // 不使用宽视口
            mCahceWebView.getSettings().setBuiltInZoomControls(false);
            mCahceWebView.getSettings().setAllowFileAccess(true); // 允许访问本地文件
            mCahceWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            mCahceWebView.getSettings().setDatabaseEnabled(true);
            mCahceWebView.getSettings().setAppCacheEnabled(true);
            final String cacheDirPath = mContext.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();

            if (Build.VERSION.SDK_INT >= 19) {
                mCahceWebView.setWebContentsDebuggingEnabled((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

            }

            mCahceWebView.getSettings().setAppCachePath(cacheDirPath);
            mCahceWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 500);
            mCahceWebView.getSettings().setDomStorageEnabled(true);
            final String databaseDirPath = mContext.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            mCahceWebView.getSettings().setDatabasePath(databaseDirPath);
            mCahceWebView.getSettings().setDatabaseEnabled(true);
            // 设置加载进来的页面自适应手机屏幕
            mCahceWebView.getSettings().setLoadWithOverviewMode(true);
            mCahceWebView.getSettings().setAllowFileAccess(true);

            mCahceWebView.setBackgroundColor(0);//透明背景
            mCahceWebView.setBackgroundResource(R.drawable.splash);

            mCahceWebView.setWebChromeClient(new WebChromeClient() { // 拦截处理
                @Override
                public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                    quotaUpdater.updateQuota(spaceNeeded * 2);

                }

                @Override
                public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                    quotaUpdater.updateQuota(estimatedSize * 2);
                }



                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setMessage(message).setPositiveButton("Reload", new AlertDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.i("baijie", " onJsAlert DeviceInfo.isNetworkAvailable() = " +  DeviceInfo.isNetworkAvailable());
                                    if (DeviceInfo.isNetworkAvailable()) {
                                        Log.i("baijie", "  mCahceWebView.reload()  ");
                                        if (mCahceWebView != null)
                                            mCahceWebView.reload();
                                    }else{
                                        Log.i("baijie", "  NONETWORK  ");
                                        GameActivity.instance.mHandler.sendEmptyMessage(0);
                                    }
                                }
                            });



                    builder.setOnKeyListener(new AlertDialog.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                            Log.v("baijie", "onJsAlert keyCode==" + keyCode + "event=" + event);
                            if (event.getAction() != KeyEvent.ACTION_UP) return true;
                            if (DeviceInfo.isNetworkAvailable()){
                                if (mCahceWebView != null)
                                    mCahceWebView.reload();
                            } else{
                                GameActivity.instance.mHandler.sendEmptyMessage(0);
                            }
                            dialog.dismiss();

                            return true;
                        }
                    });

                    builder.setCancelable(false);
                    builder.create().show();
                    result.confirm();

                    return true;
                }

                @Override
                public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                    Log.i("baijie", "console js: " + message + "(" + sourceID + ":" + lineNumber + ")");
                    super.onConsoleMessage(message, lineNumber, sourceID);
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                    Log.i("baijie", "console js: [" + consoleMessage.messageLevel() + "] "
                            + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":"
                            + consoleMessage.lineNumber() + ")");
                    return super.onConsoleMessage(consoleMessage);
                }
            });

            //禁止长按复制
            mCahceWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    return true;
                }
            });

            mCahceWebView.requestFocus();
            mCahceWebView.requestFocusFromTouch(); //touch 手指触，通过TOUCH拿到焦点


            mCahceWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {

                    loadinished = true;

                    evaluateJavascript("console.log('window.onerro1');" +
                            "window.onerror=function (message, url, line, column, error) {" +
                            "console.log('log---onerror::::',message, url, line, column, error);" +
                            "};" +
                            "console.log('window.onerro2');"
                            );

                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    Log.i("baijie", "shouldOverrideUrlLoading url = " +  url);

                    if (DeviceInfo.isNetworkAvailable()){
                        if(url.indexOf("sound://")>=0) return true;
                        // 拦截处理url,让JS调用Java
                        String link = url;
                        try {
                            url =   URLDecoder.decode(url,"utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        boolean values =  GameJSActionManager.getInstacne().jsToJavaFunction(url);
                        Log.i("baijie", "jsToJavaFunction view values = " + values);

                        if(!values){
                            Log.i("baijie", "shouldOverrideUrlLoading view loadUrl = " + link);
                            view.loadUrl(link,null);
                        }
                    }else {
                        GameActivity.instance.mHandler.sendEmptyMessage(0);
                    }

                    return true;
                }


            }) ;

            mCahceWebView.setCacheStrategy(WebViewCache.CacheStrategy.FORCE);  //设置缓存类型：  FORCE -> 缓存优先
            mCahceWebView.setCacheInterceptor(new CacheInterceptor() {
                @Override
                public boolean canCache(String url) { // 所有url都缓存
                    return true;
                }
            });
            mCahceWebView.setEnableCache(true);
        }

    }


    public  void  onPause(){
        if (loadinished && null != mCahceWebView) {
            mCahceWebView.onPause();
        }
    }

    public  void  onResume(){
        if (loadinished && null != mCahceWebView) {
            mCahceWebView.onResume();
        }
    }
}
