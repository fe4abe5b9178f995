/*
 * Wraps two address calls of the app's ZhiyueModel as ActionTask.submit jobs, each run through
 * ActionTask and reported to the caller's ActionCallback; the model is looked up once, in the
 * constructor.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

public class ServiceAddressApi {
    private final ZhiyueModel model;

    public ServiceAddressApi(ZhiyueApplication app) {
        model = app.getZhiyueModel();
    }

    public void deleteAddress(String addressId, ActionTask.ActionCallback callback) {
        ActionTask.submit(() -> model.deleteAddress(addressId), callback);
    }

    public void setDefaultAddress(String addressId, ActionTask.ActionCallback callback) {
        ActionTask.submit(() -> model.setDefaultAddress(addressId), callback);
    }
}
