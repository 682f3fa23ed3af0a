/* Small replacement for the web cache library: the one cache, set up from a Builder. */
package ren.yale.android.cachewebviewlib;

public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst instance = new WebViewCacheInterceptorInst();
    private WebViewCacheInterceptor.Builder builder;

    public static WebViewCacheInterceptorInst getInstance() {
        return instance;
    }

    /** Makes the cache folder and keeps its size and timeouts. */
    public void init(WebViewCacheInterceptor.Builder builder) {
        builder.cachePath.mkdirs();
        this.builder = builder;
    }
}
