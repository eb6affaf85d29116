// Stand-in for TopOn's (AnyThink) CommonUtil (com.anythink.core.common.util).
package com.anythink.core.common.util;

import java.util.UUID;

public class CommonUtil {
    /** A new unique file name. */
    public static String createFileName() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
