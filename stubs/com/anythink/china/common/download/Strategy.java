// Stand-in for TopOn's (AnyThink) download Strategy (com.anythink.china.common.download).
package com.anythink.china.common.download;

import android.util.Pair;

public interface Strategy {
    /** The known total size of url's file and whether its download can resume. */
    Pair<Integer, Boolean> resolve(String url);

    void report(String url, int total, Object info);

    interface StrategyCallback {
    }

    interface StrategyListener {
    }
}
