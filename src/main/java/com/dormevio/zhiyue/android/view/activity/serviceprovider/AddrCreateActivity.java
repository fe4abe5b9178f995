/*
 * Lets the user edit the name, phone and detail of an address and saves it through the model.
 * start hands the address over as a Serializable extra, and onCreate fills three fields from it.
 * The save button copies the edited text back into the same object before submitting the save as
 * an ActionTask. handle closes the screen on success and otherwise shows a toast with the error.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/** Edits the address it is started with and saves it on the server; RESULT_OK once saved. */
public class AddrCreateActivity extends Activity implements ActionTask.ActionCallback {
    private AddressDetailMeta address;

    public static void start(Activity activity, AddressDetailMeta address, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AddrCreateActivity.class).putExtra("address", address), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr_create);
        // The extra must be present, because the fields below read from it directly.
        address = (AddressDetailMeta) getIntent().getSerializableExtra("address");
        final EditText name = findViewById(R.id.et_name);
        final EditText tel = findViewById(R.id.et_tel);
        final EditText detail = findViewById(R.id.et_addr);
        name.setText(address.getFullname());
        tel.setText(address.getShipping_telephone());
        detail.setText(address.getAddress());
        // Edits are written into the address only on save, so leaving without saving sends
        // nothing, and each tap submits the current text again.
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            address.setFullname(name.getText().toString());
            address.setShipping_telephone(tel.getText().toString());
            address.setAddress(detail.getText().toString());
            ActionTask.submit(() -> ((ZhiyueApplication) getApplication()).getZhiyueModel().saveAddress(address), this);
        });
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception ex, Object result, int count) {
        // When the task threw, the result is null; the exception check below keeps it from being
        // read.
        ActionMessage message = (ActionMessage) result;
        // Success needs both no exception and a server code of 0; any other code shows the
        // server's message in a toast.
        if (ex == null && message.getCode() == 0) {
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtil.showText(this, ex != null ? ex.toString() : message.getMessage());
        }
    }
}
