/*
 * Lets the user choose or manage saved addresses. onCreate wires the list controller, the
 * two-button mode switch, the radius popup and the clip link, then calls reload. reload runs a
 * background task that loads the session and the address list, and handle puts the result into the
 * controller and the user label. Successful edits and deletes, and a returning activity with
 * request code 11, all call reload again, so the list is always fetched again from the server
 * instead of patched in place. Choosing an address ends the screen with that address as the
 * result.
 */
package com.dormevio.zhiyue.android.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.view.commen.ProgressListener;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.List;

/**
 * The address screen: picks an address (returned as the result, extra "address") or manages them.
 * Started with the extra "clip_id" for the clip link.
 */
public class AddressPickerHost extends Activity implements AddressListController.AddressOpListener,
        AddressListController.AddressDeleteListener, AddressListController.AddressSelectListener, ProgressListener,
        MutualRadioListener.CheckedListener, RadiusPickerPopup.RadiusSelectListener, ActionTask.ActionCallback {
    public static final String EXTRA_CLIP_ID = "clip_id";

    private ZhiyueModel model;
    private AddressListController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_picker);
        model = ((ZhiyueApplication) getApplication()).getZhiyueModel();
        // The activity itself is passed as every listener and callback this controller takes. The
        // callbacks further down (onEditSuccess, onSuccess, onAddressSelected, showProgress,
        // hideProgress) are how the controller reports back.
        controller = new AddressListController(this, findViewById(R.id.lv_address), this, this, this, this);
        // The buttons are given as rb_pick then rb_manage, and the activity is set as the
        // CheckedListener that receives onFirstChecked and onSecondChecked below.
        new MutualRadioListener(findViewById(R.id.rb_pick), findViewById(R.id.rb_manage)).setListener(this);
        // A new popup is built on each tap, anchored to the tapped view, and the choice comes back
        // through onRadiusSelected.
        findViewById(R.id.tv_radius).setOnClickListener(v -> {
            RadiusPickerPopup popup = new RadiusPickerPopup(this, v);
            popup.setSelectListener(this);
            popup.showPopup();
        });
        // The clip id comes from the launching intent's clip_id extra and is null if the caller
        // left it out.
        findViewById(R.id.tv_clip).setOnClickListener(new ClipOpenClickListener(this, getIntent().getStringExtra(EXTRA_CLIP_ID), this));
        // The first load runs as soon as the views are wired, with the progress bar shown through
        // onBegin.
        reload();
    }

    /**
     * ActionTask runs the lambda off the main thread. loadSession comes first because it refreshes
     * the user that handle reads afterwards. The address list is the task's result.
     */
    void reload() {
        ActionTask.submit(() -> {
            model.loadSession();
            return model.getAddresses();
        }, this);
    }

    @Override
    public void onBegin() {
        showProgress();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(Exception ex, Object result, int count) {
        hideProgress();
        if (ex != null) {
            ToastUtil.showText(this, getString(R.string.error_get_fail));
            return;
        }
        controller.setAddresses((List<AddressDetailMeta>) result);
        TextView userName = findViewById(R.id.tv_user_name);
        // The user was filled by loadSession in the same task that just succeeded.
        userName.setText(model.getUser().getName());
        userName.setOnClickListener(new UserProfileClickListener(this, this, model.getUser()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11 with RESULT_OK triggers a new fetch. Any other result, including a
        // cancelled one, leaves the list as it is.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            reload();
        }
    }

    @Override
    public void onEditSuccess() {
        reload();
    }

    @Override
    public void onEditFailed(String message) {
        // A null message from the controller falls back to the generic fetch-failure text.
        ToastUtil.showText(this, message != null ? message : getString(R.string.error_get_fail));
    }

    @Override
    public void onSuccess() {
        reload();
    }

    @Override
    public void onDeleteFailed(String message) {
        // A failed delete is reported exactly like a failed edit.
        onEditFailed(message);
    }

    @Override
    public void onAddressSelected(AddressDetailMeta addr) {
        // AddressDetailMeta implements Serializable, which is what lets it travel in the result
        // intent. finish returns to the caller at once.
        setResult(RESULT_OK, new Intent().putExtra("address", addr));
        finish();
    }

    @Override
    public void showProgress() {
        findViewById(R.id.pb_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        findViewById(R.id.pb_progress).setVisibility(View.GONE);
    }

    @Override
    public void onFirstChecked() {
        // Checking the first button turns select mode off on the controller.
        controller.setSelectMode(false);
    }

    @Override
    public void onSecondChecked() {
        // Checking the second button turns select mode on.
        controller.setSelectMode(true);
    }

    @Override
    public void onRadiusSelected(IdNameMeta radius) {
        ((TextView) findViewById(R.id.tv_radius)).setText(radius.getName());
    }
}
