package ren.yale.android.cachewebviewlib;

/** Stand-in for the caching WebView library's interceptor: says whether a URL may be cached. */
public interface CacheInterceptor {
    boolean canCache(String url);
}
