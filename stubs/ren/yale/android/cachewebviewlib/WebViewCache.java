// Stand-in for outside code that is not served or not rebuilt here; the README names it.
package ren.yale.android.cachewebviewlib;

/** Stand-in for the caching WebView library's cache holder; only its strategies are used. */
public class WebViewCache {
    public enum CacheStrategy {
        NO_CACHE, NORMAL, FORCE
    }
}
