/*
 * Lets a component ask its host to show or hide a progress indicator.
 */
package com.dormevio.zhiyue.android.view.commen;

public interface ProgressListener {
    void showProgress();

    void hideProgress();
}
