package com.dormevio.zhiyue.android.view.navigation.helper;

import android.content.Context;

/** The context a navigator starts its pages from. */
public class NavigationContextHelper {
    private final Context context;

    public NavigationContextHelper(Context context) {
        // Kept as given. Navigators start their pages through this context.
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
