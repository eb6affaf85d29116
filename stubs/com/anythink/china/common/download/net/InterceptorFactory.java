// Stand-in for TopOn's (AnyThink) InterceptorFactory (com.anythink.china.common.download.net).
package com.anythink.china.common.download.net;

import okhttp3.Interceptor;

public class InterceptorFactory {
    /** An interceptor that passes each request on unchanged. */
    public static Interceptor create() {
        return chain -> chain.proceed(chain.request());
    }
}
