/*
 * Composes a help post with a title, description, phone contact, tags and the device location,
 * then sends it and offers sharing. onCreate wires the buttons and starts locating behind a
 * progress dialog, and the tag button opens HelpTagSelectorActivity, whose reply fills the draft.
 * Submitting first saves the contact with SaveContactTask; onContactSaved then completes the draft
 * and sends it as an ActionTask. Its handle shows an error or the share menu. The location fields,
 * the contact and the draft are shared state, filled by these separate steps before the send.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.utils.LocationHelper;
import com.dormevio.zhiyue.android.utils.NoticeUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.dormevio.zhiyue.android.view.task.SaveContactTask;
import com.dormevio.zhiyue.android.view.widget.ShareMenu;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

/** Writes a help post; once it is sent and the share menu closes, the screen ends with RESULT_OK. */
public class HelpTougaoActivity extends Activity implements ActionTask.ActionCallback {
    /**
     * Request code that onActivityResult matches to recognize the tag picker's reply.
     */
    private static final int REQUEST_TAGS = 1;

    final TougaoPresenter tougaoPresenter = new TougaoPresenter();
    LocatingDialog progressDialog;
    String location;
    String address;
    /** 0 once the address of the location is known. */
    int locationStatus = 1;
    EditText titleEdit;
    TextView titleCountText;
    TougaoDraft draft;
    private ZhiyueModel model;
    private LocationHelper locationHelper;
    private Contact contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_tougao);
        model = ((ZhiyueApplication) getApplication()).getZhiyueModel();
        titleEdit = findViewById(R.id.et_lhut_title);
        titleCountText = findViewById(R.id.tv_lhut_title_count);
        Button submit = findViewById(R.id.btn_lhut_submit);
        submit.setOnClickListener(new HelpTougaoSubmitClickListener(this));
        // Submit starts unclickable, and the title watcher is handed this same button.
        submit.setClickable(false);
        titleEdit.addTextChangedListener(new HelpTougaoTitleWatcher(this, submit));
        findViewById(R.id.btn_lhut_cancel).setOnClickListener(new HelpTougaoCancelClickListener(this));
        findViewById(R.id.tv_lhut_show_desc).setOnClickListener(new HelpTougaoHideDescListener(this));
        findViewById(R.id.btn_lhut_tags).setOnClickListener(
                v -> startActivityForResult(new Intent(this, HelpTagSelectorActivity.class), REQUEST_TAGS));
        // The dialog is shown before locating starts and stays up until stop is called; onDestroy
        // also calls stop.
        progressDialog = new LocatingDialog(this);
        progressDialog.show();
        locationHelper = new LocationHelper(this, new HelpTougaoLocationListener(this));
        locationHelper.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the tag picker's OK reply is handled, so a cancelled pick leaves both the draft and
        // the button text as they were.
        if (requestCode == REQUEST_TAGS && resultCode == RESULT_OK) {
            // The draft is created lazily, so picking tags may be what first creates it.
            if (draft == null) {
                draft = new TougaoDraft();
            }
            // The picker is started without the single-select extra, so it answers with the
            // "tagIds" and "tagNames" lists. The button then shows the names joined by spaces: for
            // example, names a and b read "a b".
            draft.setTags(data.getStringArrayListExtra("tagIds"));
            ((Button) findViewById(R.id.btn_lhut_tags)).setText(TextUtils.join(" ", data.getStringArrayListExtra("tagNames")));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates and closes the dialog so that neither outlives the activity.
        locationHelper.stop();
        progressDialog.stop();
        super.onDestroy();
    }

    Activity getActivity() {
        return this;
    }

    void showErrorMessage(String message) {
        NoticeUtils.showMessage(this, message);
    }

    /** The contact is saved: sends the post. */
    void onContactSaved() {
        // The description is trimmed. Location and address hold whatever the location listener
        // last set, and they are still null if it never set them.
        draft.setDescription(((EditText) findViewById(R.id.et_lhut_desc)).getText().toString().trim());
        draft.setLocation(location);
        draft.setAddress(address);
        draft.setContact(contact);
        // The send runs off the main thread, and its answer comes back to handle.
        ActionTask.submit(() -> model.submitTougao(draft), this);
    }

    @Override
    public void onBegin() {
        findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void handle(Exception ex, Object result, int count) {
        // The header spinner is hidden before the branch, so every outcome clears it.
        findViewById(R.id.header_progress).setVisibility(View.GONE);
        if (ex != null) {
            NoticeUtils.showError(this, ex);
        } else if (((ActionMessage) result).getCode() != 0) {
            showErrorMessage(((ActionMessage) result).getMessage());
        } else {
            // Only a code of 0 reaches sharing. The post title is handed to the share menu, and
            // its dismiss and cancel listeners take over from there.
            AlertDialog menu = ShareMenu.create(this, titleEdit.getText().toString(), new HelpTougaoShareCallback(this));
            menu.setOnDismissListener(new HelpTougaoDismissListener(this));
            menu.setOnCancelListener(new HelpTougaoCancelListener(this));
            menu.show();
        }
    }

    class TougaoPresenter {
        void submit() {
            // The contact is built from the trimmed phone text and kept in the field, so
            // onContactSaved attaches this same object to the draft.
            contact = new Contact(((EditText) findViewById(R.id.et_lhut_phone)).getText().toString().trim());
            // The save runs as an AsyncTask through the instrumentation wrapper, and the upload
            // callback is given this activity.
            NBSAsyncTaskInstrumentation.execute(new SaveContactTask(model, contact, new HelpTougaoUploadCallback(HelpTougaoActivity.this)));
        }

        void cancel() {
            finish();
        }
    }

    /** Shown while locating; the first fix stops it. */
    static class LocatingDialog extends ProgressDialog {
        LocatingDialog(Context context) {
            super(context);
            setMessage("正在定位…");
        }

        void stop() {
            dismiss();
        }
    }
}
