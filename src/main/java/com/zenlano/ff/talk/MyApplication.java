package com.zenlano.ff.talk;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import cn.leancloud.cache.InMemorySetting;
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
        instance = this;
        // also tracks the started activities (ActivityUtils.getActivityList(), most recent first)
        Utils.init(this);
        MMKV.initialize(this);
        UMConfigure.init(this, getString(R.string.umeng_app_key), getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
        // LeanCloud's Java core caches files (an LCFile's bytes before upload) under the working directory: use the app's own
        String lc = getFilesDir() + "/leancloud/";
        AppConfiguration.configCacheSettings(lc + "persist", lc + "data", getCacheDir() + "/leancloud/file", lc + "command",
                lc + "stats", lc + "kv", new InMemorySetting());
        LeanCloud.initialize(getString(R.string.leancloud_app_id), getString(R.string.leancloud_app_key),
                getString(R.string.leancloud_server_url));
        String wxAppId = getString(R.string.wx_app_id);
        mWXapi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        mWXapi.registerApp(wxAppId);
    }
}
