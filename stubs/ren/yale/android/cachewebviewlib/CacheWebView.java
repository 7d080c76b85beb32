// Stand-in for outside code that is not served or not rebuilt here; the README names it.
package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Stand-in for the caching WebView library, which no registry serves. It applies the cache
 * strategy and the enable flag to the view's cache mode, and keeps the interceptor that decides
 * which URLs may be cached.
 */
public class CacheWebView extends WebView {
    private WebViewCache.CacheStrategy cacheStrategy = WebViewCache.CacheStrategy.NORMAL;
    private CacheInterceptor cacheInterceptor;
    private boolean enableCache;

    public CacheWebView(Context context) {
        super(context);
    }

    public void setCacheStrategy(WebViewCache.CacheStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
        applyCacheMode(enableCache);
    }

    public void setCacheInterceptor(CacheInterceptor cacheInterceptor) {
        this.cacheInterceptor = cacheInterceptor;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
        applyCacheMode(enableCache);
    }

    /** Loads from the network alone when caching is off or the interceptor refuses the URL. */
    @Override
    public void loadUrl(String url) {
        applyCacheMode(enableCache && (cacheInterceptor == null || cacheInterceptor.canCache(url)));
        super.loadUrl(url);
    }

    private void applyCacheMode(boolean cached) {
        getSettings().setCacheMode(cached ? cacheMode() : WebSettings.LOAD_NO_CACHE);
    }

    private int cacheMode() {
        switch (cacheStrategy) {
            case FORCE:
                return WebSettings.LOAD_CACHE_ELSE_NETWORK;
            case NO_CACHE:
                return WebSettings.LOAD_NO_CACHE;
            default:
                return WebSettings.LOAD_DEFAULT;
        }
    }
}
