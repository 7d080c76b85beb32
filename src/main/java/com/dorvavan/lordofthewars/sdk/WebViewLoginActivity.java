package com.dorvavan.lordofthewars.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.dorvavan.lordofthewars.GameEnvironment;
import com.dorvavan.lordofthewars.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebViewLoginActivity extends Activity {
    public WebView mWebView;
    private View view;
    private Context mContext;

    AlertDialog dialog;

    String url_login = "file:///android_asset/gamatchsdk/sdk.html";

    /**
     * Message codes for mHandler. Each must stay distinct for the switch to tell them apart.
     */
    public static final int GOBACK = 0;
    public static final int CLOSE = 1;
    public static final int ChangeAppleBindBtnStatus = 2;
    public static final int GOTORULE = 3;
    public static final int GOTORULE2 = 4;




    public void gotoRule() {
        // ACTION_VIEW hands the web page to whatever app handles the link, leaving this activity
        // in place underneath.
        Uri uri = Uri.parse("https://www.game-maker.example/terms-of-use/jp/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        this.startActivity(intent);
    }

    public void gotoRule2() {
        Uri uri = Uri.parse("https://www.game-maker.example/privacy-policy/jp/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        this.startActivity(intent);
    }



    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public boolean sendMessageAtTime(@NonNull Message msg, long uptimeMillis) {
            return super.sendMessageAtTime(msg, uptimeMillis);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GOBACK: {
                    Log.i("sdklog", " GOBACK 111111111111111111111");
                    // goGame runs before close, so the game side is resumed while this activity is
                    // still registered.
                    SDKPlatform2.getInstance().goGame();
                    WebViewLoginActivity.this.close();
                }
                break;
                case GOTORULE:
                    WebViewLoginActivity.this.gotoRule();
                    break;
                case GOTORULE2:
                    WebViewLoginActivity.this.gotoRule2();
                    break;

                case CLOSE:
                    WebViewLoginActivity.this.close();
                    break;
            }
        }
    };


    public void hideNavigationBar(Window window) {
        int val;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        else
            val = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;

        try
        {
            window.getDecorView().setSystemUiVisibility(val);
        }
        catch (Exception e){
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GameEnvironment.mWebViewLoginActivity = this;


        // The no-title request and the theme must both come before setContentView, which runs at
        // the end of onCreate.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.MyTheme);
        hideNavigationBar(getWindow());
        mWebView = new WebView(this);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.setVerticalScrollBarEnabled(false);

        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setUseWideViewPort(true);

        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setLightTouchEnabled(false);

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);

        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Together with overview mode, the page starts at 30 percent scale.
        mWebView.setInitialScale(30);


        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {

                // result.confirm is called right after show, so the page's script continues
                // without waiting for the user. The key listener consumes every key, so only the
                // Confirm button closes the alert.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        view.getContext());
                builder.setMessage(message).setPositiveButton("Confirm", null);

                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        Log.v("sdklog", "onJsAlert keyCode==" + keyCode + "event=" + event);
                        return true;
                    }
                });
                builder.setCancelable(false);

                AlertDialog dialog = builder.create();
                dialog.show();
                result.confirm();
                return true;
            }
        });


        mWebView.requestFocus();
        mWebView.requestFocusFromTouch();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("sdklog", "shouldOverrideUrlLoading url = " + url);
                if (url.indexOf("sound://") >= 0) {
                    return true;
                }
                // The raw, undecoded URL is kept so that a link that is not a command is loaded
                // exactly as it came.
                String link = url;
                try {
                    Log.i("sdklog", "shouldOverrideUrlLoading view loadUrl = " + URLDecoder.decode(url, "UTF-8"));
                    // The whole URL is decoded before parsing, so an encoded & or = inside a value
                    // will split fields in jsToJavaFunction. A link that is no command loads as it came.
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                boolean values = jsToJavaFunction(url);
                Log.i("sdklog", "jsToJavaFunction view values = " + values);
                // Returning true in every case stops the WebView from loading URLs by itself.
                // Pages that are not commands load only through this explicit loadUrl.
                if (!values) {
                    Log.i("sdklog", "shouldOverrideUrlLoading view loadUrl = " + link);
                    view.loadUrl(link,null);
                }

                return true;
            }
        });


        mWebView.loadUrl(url_login);
        this.setContentView(mWebView);



    }


    public boolean jsToJavaFunction(String url) {
        Log.i("sdklog", "jsToJavaFunction url = " + url);
        if (url.indexOf("dorvavan://") >= 0) {
            String str = url.substring(url.indexOf("://") + 3, url.length());

            String[] array = str.split("&");
            String type = "";
            String values = "";
            String key = "";

            for (int i = 0; i < array.length; i++) {
                String p = array[i];
                Log.i("sdklog", " p = " + p);
                // "type" with no = gives one element, so type becomes "". "a=b=c" gives "b" as the
                // value. When a field repeats, the last one wins.
                String[] array2 = p.split("=");

                String key2 = array2[0];
                Log.i("sdklog", "----------- key = " + key2);
                if (key2.equals("type")) {
                    if (array2.length > 1)
                        type = array2[1];
                    else
                        type = "";
                }
                if (key2.equals("key")) {
                    if (array2.length > 1)
                        key = array2[1];
                    Log.i("sdklog", "----------- keys = " + key);
                }
                if (key2.equals("value")) {
                    if (array2.length > 1)
                        values = array2[1];
                    Log.i("sdklog", "----------- values = " + values);
                }



            }
            // The action is posted instead of run directly, so it happens on the handler's thread
            // after the WebView callback has returned.
            if (type.equals("login")) {
                mHandler.sendEmptyMessage(GOBACK);
            }
            else if (type.equals("rule")) {
                mHandler.sendEmptyMessage(GOTORULE);
            }
            else if (type.equals("rule2")) {
                mHandler.sendEmptyMessage(GOTORULE2);
            }
            else if (type.equals("close")) {
                mHandler.sendEmptyMessage(CLOSE);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false without calling super, so it never finishes the activity. All other
        // keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void close(){
            // The static reference is cleared before finish so GameEnvironment no longer points at
            // an activity that is closing.
            GameEnvironment.mWebViewLoginActivity = null;
            finish();

    }
}
