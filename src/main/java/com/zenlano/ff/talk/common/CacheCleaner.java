/*
 * An eager singleton: INSTANCE is created when the class loads. clear deletes the internal cache
 * first and then the external cache through CleanUtils. It does not check the results of either
 * call.
 */
package com.zenlano.ff.talk.common;

import com.blankj.utilcode.util.CleanUtils;

/**
 * 清理应用的内部和外部缓存目录
 */
public class CacheCleaner {
    private static final CacheCleaner INSTANCE = new CacheCleaner();

    public static CacheCleaner getInstance() {
        return INSTANCE;
    }

    public void clear() {
        CleanUtils.cleanInternalCache();
        CleanUtils.cleanExternalCache();
    }
}
