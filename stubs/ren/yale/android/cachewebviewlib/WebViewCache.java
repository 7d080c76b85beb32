package ren.yale.android.cachewebviewlib;

/** Stand-in for the caching WebView library's cache holder; only its strategies are used. */
public class WebViewCache {
    public enum CacheStrategy {
        NO_CACHE, NORMAL, FORCE
    }
}
