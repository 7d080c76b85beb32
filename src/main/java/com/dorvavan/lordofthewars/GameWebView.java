/*
 * Wraps one CacheWebView that hosts the game page, and routes page loads, script calls and
 * lifecycle calls to it. The constructor creates the view, and initWebSetting must then run before
 * loadUrl so that settings, clients and caching are in place. If the network check fails, loadUrl,
 * the alert's Reload action and link interception all post empty message 0 to GameActivity's
 * handler instead of loading. Navigations are caught, URL-decoded and handed to
 * GameJSActionManager first. The loadFinished flag is cleared by loadUrl and set in
 * onPageFinished, and it gates onPause and onResume.
 */
package com.dorvavan.lordofthewars;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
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
    public CacheWebView mCacheWebView;

    /**
     * Set only in onPageFinished and cleared by every loadUrl, so lifecycle forwarding stays off
     * between starting a load and its first finished page.
     */
    boolean  loadFinished = false;
    public GameWebView(Context context){
        mContext = context;
        if(mCacheWebView == null)
            mCacheWebView = new CacheWebView(mContext);
    }

    public void initWebSetting(){
        cacheWebViewSetting();
    }

    public View getShowWebView(){
        return mCacheWebView;
    }

    public String getUserAgentString() {
        WebSettings settings = mCacheWebView.getSettings();
        return settings.getUserAgentString();
    }


    /**
     * Clears loadFinished before anything else, so onPause and onResume stop reaching the view
     * until this load finishes; when offline nothing is loaded.
     */
    public void loadUrl(String url){
        loadFinished = false;
        if(DeviceInfo.isNetworkAvailable()){
            mCacheWebView.loadUrl(url);
        }else{
            GameActivity.instance.mHandler.sendEmptyMessage(0);
        }
    }



    /**
     * Both paths prefix "javascript:". On API 19 and above, evaluateJavascript runs the script and
     * its result is only logged; older versions fall back to loading a javascript: URL, which
     * returns no value.
     */
    public void  evaluateJavascript(String javascript){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mCacheWebView.evaluateJavascript("javascript:"+ javascript, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.i("baijie", "evaluateJavascript ValueCallback = "  + value);
                }
            });
        } else {
            mCacheWebView.loadUrl( "javascript:" + javascript);
        }

    }

    public void freeMemory() {
        if (mCacheWebView != null) {
            mCacheWebView.freeMemory();
        }
    }

    /**
     * Only drops the reference; after this the null-checked paths (freeMemory, onPause, onResume,
     * the alert's reload) skip the view.
     */
    public void freeSelf() {
        mCacheWebView = null;
        System.gc();
    }
    public void cacheWebViewSetting() {
        // With no context nothing is configured, and the view keeps its defaults.
        if (mContext != null) {

            mCacheWebView.getSettings().setJavaScriptEnabled(true);  // 是否允许执行js
            mCacheWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 设置js可以直接打开窗口，如window.open()，默认为false
            mCacheWebView.setVerticalScrollBarEnabled(false); //垂直不显示
            mCacheWebView.getSettings().setSupportZoom(false);  // 设置是否支持变焦
            mCacheWebView.getSettings().setUseWideViewPort(false); // 不使用宽视口
            mCacheWebView.getSettings().setBuiltInZoomControls(false);
            mCacheWebView.getSettings().setAllowFileAccess(true); // 允许访问本地文件
            // Cached resources are used even when stale, and the network is hit only on a cache
            // miss.
            mCacheWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            mCacheWebView.getSettings().setDatabaseEnabled(true);
            mCacheWebView.getSettings().setAppCacheEnabled(true);
            final String cacheDirPath = mContext.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Remote debugging of the page is on only when the app is built with the
                // debuggable flag.
                mCacheWebView.setWebContentsDebuggingEnabled((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

            }

            mCacheWebView.getSettings().setAppCachePath(cacheDirPath);
            // 1024 * 1024 * 500 is 524,288,000 bytes, or 500 MiB, for the application cache kept
            // in the private "cache" directory.
            mCacheWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 500);
            mCacheWebView.getSettings().setDomStorageEnabled(true);
            final String databaseDirPath = mContext.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            mCacheWebView.getSettings().setDatabasePath(databaseDirPath);
            mCacheWebView.getSettings().setDatabaseEnabled(true);
            // 设置加载进来的页面自适应手机屏幕
            mCacheWebView.getSettings().setLoadWithOverviewMode(true);
            mCacheWebView.getSettings().setAllowFileAccess(true);

            mCacheWebView.setBackgroundColor(Color.TRANSPARENT);//透明背景
            // Runs after the transparent colour, so the splash drawable replaces it and shows
            // behind the page.
            mCacheWebView.setBackgroundResource(R.drawable.splash);

            mCacheWebView.setWebChromeClient(new WebChromeClient() { // 拦截处理
                @Override
                public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                    // Grants twice the space asked for; for example, 4 MB needed gives an 8 MB
                    // quota.
                    quotaUpdater.updateQuota(spaceNeeded * 2);

                }

                @Override
                public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                    // Uses the same doubling for databases, based on the estimated size rather
                    // than the current quota.
                    quotaUpdater.updateQuota(estimatedSize * 2);
                }



                // Turns each JS alert into a native dialog that cannot be cancelled.
                // result.confirm runs right after show, so the script continues without waiting
                // for the user; reloading happens later from the button or a key.
                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setMessage(message).setPositiveButton("Reload", new AlertDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.i("baijie", " onJsAlert DeviceInfo.isNetworkAvailable() = " +  DeviceInfo.isNetworkAvailable());
                                    if (DeviceInfo.isNetworkAvailable()) {
                                        Log.i("baijie", "  mCacheWebView.reload()  ");
                                        if (mCacheWebView != null)
                                            mCacheWebView.reload();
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
                            // Only key-up acts, so one press gives one reload or offline message;
                            // every key, down events included, is consumed while the dialog is
                            // open.
                            if (event.getAction() != KeyEvent.ACTION_UP) return true;
                            if (DeviceInfo.isNetworkAvailable()){
                                if (mCacheWebView != null)
                                    mCacheWebView.reload();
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
                    // Older single-argument callback; it logs in the same format as the
                    // ConsoleMessage variant below.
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
            mCacheWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Consuming the long press stops the text selection and copy menu.
                    return true;
                }
            });

            mCacheWebView.requestFocus();
            mCacheWebView.requestFocusFromTouch(); //touch 手指触，通过TOUCH拿到焦点


            mCacheWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {

                    loadFinished = true;

                    // Runs after each finished page and installs a window.onerror handler that
                    // prints errors through console.log, which onConsoleMessage above relays to
                    // logcat.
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
                            // If decoding throws, url keeps its raw value and is still passed on.
                            url =   URLDecoder.decode(url,"utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        boolean values =  GameJSActionManager.getInstance().jsToJavaFunction(url);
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

            // FORCE together with canCache returning true for every URL means the library caches
            // all responses and serves them first.
            mCacheWebView.setCacheStrategy(WebViewCache.CacheStrategy.FORCE);  //设置缓存类型：  FORCE -> 缓存优先
            mCacheWebView.setCacheInterceptor(new CacheInterceptor() {
                @Override
                public boolean canCache(String url) { // 所有url都缓存
                    return true;
                }
            });
            mCacheWebView.setEnableCache(true);
        }

    }


    public  void  onPause(){
        // Forwarded only after a page has finished loading and while the view reference is still
        // set; onResume below uses the same rule.
        if (loadFinished && null != mCacheWebView) {
            mCacheWebView.onPause();
        }
    }

    public  void  onResume(){
        if (loadFinished && null != mCacheWebView) {
            mCacheWebView.onResume();
        }
    }
}
