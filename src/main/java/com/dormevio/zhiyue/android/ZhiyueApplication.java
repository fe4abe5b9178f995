/*
 * Creates the single ZhiyueModel when the process starts and exposes it in two ways: through
 * getInstance().getZhiyueModel() and through the static AppGlobals field.
 */
package com.dormevio.zhiyue.android;

import android.app.Application;

import com.dormevio.zhiyue.android.address.AppGlobals;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

public class ZhiyueApplication extends Application {
    private static ZhiyueApplication instance;
    private ZhiyueModel zhiyueModel;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        zhiyueModel = new ZhiyueModel();
        // Code that reads AppGlobals.zhiyueModel sees null until this line has run in onCreate.
        AppGlobals.zhiyueModel = zhiyueModel;
    }

    public static ZhiyueApplication getInstance() {
        return instance;
    }

    public ZhiyueModel getZhiyueModel() {
        return zhiyueModel;
    }
}
