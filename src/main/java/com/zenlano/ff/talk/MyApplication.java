/*
 * Application entry that stores itself as a static instance and, in onCreate, starts the libraries
 * the app uses: utility helpers, MMKV storage, Umeng analytics, LeanCloud with app-local cache
 * paths, and the WeChat API.
 */
package com.zenlano.ff.talk;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import cn.leancloud.core.AppConfiguration;
import cn.leancloud.core.LeanCloud;

public class MyApplication extends Application {
    private static MyApplication instance;
    public static IWXAPI mWXapi;

    public static MyApplication getInstance() {
        return instance;
    }

    public String getChannel() {
        return getString(R.string.channel);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, since code such as ApiClient reads getInstance for resources.
        instance = this;
        // also tracks the started activities (ActivityUtils.getActivityList(), most recent first)
        Utils.init(this);
        MMKV.initialize(this);
        UMConfigure.init(this, getString(R.string.umeng_app_key), getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
        // LeanCloud's plain-Java core caches files (LCFile's bytes too) under the working directory ("./file/"): use the app's own dirs
        String files = getFilesDir() + "/leancloud/", cache = getCacheDir() + "/leancloud/";
        AppConfiguration.configCacheSettings(files, files + "data/", cache + "file/", cache + "PaasKeyValueCache/", files + "command/",
                files + "stats/", AppConfiguration.getDefaultSetting());
        LeanCloud.initialize(getString(R.string.leancloud_app_id), getString(R.string.leancloud_app_key),
                getString(R.string.leancloud_server_url));
        String wxAppId = getString(R.string.wx_app_id);
        // Kept static so other code can reach the WeChat API; registerApp binds it to the
        // configured app id.
        mWXapi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        mWXapi.registerApp(wxAppId);
    }
}
