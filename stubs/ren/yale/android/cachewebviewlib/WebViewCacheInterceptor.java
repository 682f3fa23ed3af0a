/* Small replacement for the web cache library: the settings of the web views' cache. */
package ren.yale.android.cachewebviewlib;

import android.content.Context;

import java.io.File;

public class WebViewCacheInterceptor {
    public static class Builder {
        File cachePath;
        long cacheSize;
        long connectTimeoutSecond;
        long readTimeoutSecond;

        public Builder(Context context) {
            cachePath = new File(context.getCacheDir(), "cache");
        }

        public Builder setCachePath(File file) {
            cachePath = file;
            return this;
        }

        public Builder setCacheSize(long size) {
            cacheSize = size;
            return this;
        }

        public Builder setConnectTimeoutSecond(long seconds) {
            connectTimeoutSecond = seconds;
            return this;
        }

        public Builder setReadTimeoutSecond(long seconds) {
            readTimeoutSecond = seconds;
            return this;
        }
    }
}
