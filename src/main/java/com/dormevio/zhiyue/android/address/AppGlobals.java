package com.dormevio.zhiyue.android.address;

import com.dormevio.zhiyue.android.model.ZhiyueModel;

/** Set by ZhiyueApplication when the app starts. */
public class AppGlobals {
    /**
     * This is the same instance ZhiyueApplication holds. It is null until that class's onCreate
     * has run.
     */
    public static ZhiyueModel zhiyueModel;
}
