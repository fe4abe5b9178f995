/*
 * Lets the user report an item. start passes the item's id and type as extras. The submit button
 * runs ZhiyueModel.inform off the main thread with the typed reason. handle shows the server's
 * answer and closes the screen only when the code is 0.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.NoticeUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

public class InformActivity extends Activity implements ActionTask.ActionCallback {
    /**
     * When the activity reads type back it defaults to 0 if missing, but this method always sets
     * it.
     */
    public static void start(Activity activity, String id, int type) {
        activity.startActivity(new Intent(activity, InformActivity.class).putExtra("id", id).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        EditText reason = new EditText(this);
        reason.setHint("举报理由");
        Button submit = new Button(this);
        submit.setText("提交");
        // The extras and the reason text are read at tap time, so each tap sends whatever the box
        // holds then.
        submit.setOnClickListener(v -> ActionTask.submit(() -> ((ZhiyueApplication) getApplication()).getZhiyueModel().inform(
                getIntent().getStringExtra("id"), getIntent().getIntExtra("type", 0), reason.getText().toString()), this));
        layout.addView(reason);
        layout.addView(submit);
        setContentView(layout);
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception ex, Object result, int count) {
        // A thrown error and a non-zero server code are handled the same way: a toast shows and
        // the screen stays open so the user can try again.
        if (ex != null || ((ActionMessage) result).getCode() != 0) {
            NoticeUtils.showMessage(this, ex != null ? ex.getMessage() : ((ActionMessage) result).getMessage());
            return;
        }
        NoticeUtils.showMessage(this, "举报成功");
        finish();
    }
}
