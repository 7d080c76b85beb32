// Stand-in for outside code that is not served or not rebuilt here; the README names it.
package ren.yale.android.cachewebviewlib;

/** Stand-in for the caching WebView library's interceptor: says whether a URL may be cached. */
public interface CacheInterceptor {
    boolean canCache(String url);
}
