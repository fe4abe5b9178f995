/*
 * Shows an article's comments with a count label, the list and a hidden reply box, all built in
 * code. onCreate builds the adapter over an empty list and submits one task that loads the session
 * and then the comments. handle adds the comments to the adapter and refreshes the count. The
 * adapter reports back through three listeners: a reply request shows the box with a hint, a
 * delete refreshes the count, and onTouchDown hides the box again.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.utils.NoticeUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.ArrayList;
import java.util.List;

/** The comments of an article (extras "article_id", "area_id") and a reply box. */
public class ArticleCommentActivity extends Activity implements ArticleCommentAdapter.ReplyListener,
        ArticleCommentAdapter.DeleteListener, ArticleCommentAdapter.TouchDownListener, ActionTask.ActionCallback {
    private ArticleCommentAdapter adapter;
    TextView countText;
    ListView list;
    EditText replyBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(countText = new TextView(this));
        // Height 0 with weight 1 gives the list all the space the label and reply box leave free.
        layout.addView(list = new ListView(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(replyBox = new EditText(this));
        // The box stays hidden until onReply shows it.
        replyBox.setVisibility(View.GONE);
        setContentView(layout);
        ZhiyueModel model = ((ZhiyueApplication) getApplication()).getZhiyueModel();
        // The list starts empty and is filled later through addAll. area_id is null if the intent
        // lacks it.
        adapter = new ArticleCommentAdapter(this, model, getIntent().getStringExtra("area_id"), new ArrayList<ArticleComment>(), this, this, this);
        list.setAdapter(adapter);
        list.setOnTouchListener(new TouchDismissListener(adapter));
        // loadSession refreshes the model's user and clips before the comments are fetched, in the
        // same background task.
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
        // addAll appends to whatever the list already holds. The count is then refreshed by
        // reusing onCommentDeleted.
        adapter.addAll((List<ArticleComment>) result);
        onCommentDeleted();
    }

    @Override
    public void onReply(String id, String name) {
        // The hint names the author being answered, for example "回复 " followed by that name.
        replyBox.setHint("回复 " + name);
        replyBox.setVisibility(View.VISIBLE);
    }

    /** Shows the comment count. */
    @Override
    public void onCommentDeleted() {
        // getCount counts the adapter's current rows, so three comments give "评论 3", and the label
        // stays right after adds and deletes.
        countText.setText("评论 " + adapter.getCount());
    }

    @Override
    public void onTouchDown() {
        // Hides the reply box again; the list's touch listener is what ends up here.
        replyBox.setVisibility(View.GONE);
    }
}
