/*
 * Shows the names of the users who liked one comment, one per line, in a single TextView. start
 * passes the comment id as the "id" extra, and onCreate reads it and submits the liker lookup as
 * an ActionTask. Its handle callback then runs on the main thread with either an error or the
 * list.
 */
package com.dormevio.zhiyue.android.view.activity.article.likeview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.utils.NoticeUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.List;

/** The users who liked a comment. */
public class ArticleAgreeUsersActivity extends Activity implements ActionTask.ActionCallback {
    private TextView names;

    public static void start(Activity activity, String id, int type) {
        activity.startActivity(new Intent(activity, ArticleAgreeUsersActivity.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        names = new TextView(this);
        setContentView(names);
        ActionTask.submit(() -> ((ZhiyueApplication) getApplication()).getZhiyueModel().getCommentLikers(getIntent().getStringExtra("id")), this);
    }

    @Override
    public void onBegin() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(Exception ex, Object result, int count) {
        if (ex != null) {
            NoticeUtils.showError(this, ex);
            return;
        }
        // The result is cast unchecked to a list of UserInfo, and each name is appended after the
        // ones before it, so an empty list leaves the view blank.
        for (UserInfo user : (List<UserInfo>) result) {
            names.append(user.getName() + "\n");
        }
    }
}
