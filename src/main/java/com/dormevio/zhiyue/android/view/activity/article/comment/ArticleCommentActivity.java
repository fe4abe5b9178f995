package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.utils.NoticeUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.List;

/** The comments of an article (extras "article_id", "area_id") and a reply box. */
public class ArticleCommentActivity extends Activity implements ArticleCommentAdapter.ReplyListener,
        ArticleCommentAdapter.DeleteListener, ArticleCommentAdapter.TouchDownListener, ActionTask.ActionCallback {
    private ZhiyueModel model;
    private ArticleCommentAdapter adapter;
    private EditText replyBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_comment);
        replyBox = (EditText) findViewById(R.id.et_reply);
        model = ((ZhiyueApplication) getApplication()).getZhiyueModel();
        ActionTask.submit(() -> {
            model.loadSession();
            return model.getComments(getIntent().getStringExtra("article_id"));
        }, this);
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
        adapter = new ArticleCommentAdapter(this, model, getIntent().getStringExtra("area_id"), (List<ArticleComment>) result, this, this, this);
        ListView list = (ListView) findViewById(R.id.lv_comments);
        list.setAdapter(adapter);
        list.setOnTouchListener(new TouchDismissListener(adapter));
        onCommentDeleted();
    }

    @Override
    public void onReply(String id, String name) {
        replyBox.setHint("回复 " + name);
        replyBox.setVisibility(View.VISIBLE);
    }

    /** Shows the comment count. */
    @Override
    public void onCommentDeleted() {
        ((TextView) findViewById(R.id.tv_comment_count)).setText("评论 " + adapter.getCount());
    }

    @Override
    public void onTouchDown() {
        replyBox.setVisibility(View.GONE);
    }
}
