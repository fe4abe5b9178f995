package com.dormevio.zhiyue.android.view.activity.article.comment;

import static com.dormevio.zhiyue.android.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.view.activity.InformActivity;
import com.dormevio.zhiyue.android.view.activity.article.likeview.ArticleAgreeUsersActivity;
import com.dormevio.zhiyue.android.view.activity.launcher.ProfileLauncher;
import com.dormevio.zhiyue.android.view.activity.navigation.ImageViewerLauncher;
import com.dormevio.zhiyue.android.view.task.AudioDownloadTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleCommentActivityTest {
    static final String SEED = """
            {"me": "u1",
             "users": [{"userId": "u1", "name": "小明", "roleTitle": ""}, {"userId": "u2", "name": "小红", "roleTitle": ""}],
             "comments": [
               {"id": "m1", "articleId": "art1", "text": "写得好", "creater": "u2", "images": ["i1"], "audioId": "a1", "likers": ["u2"]},
               {"id": "m2", "articleId": "art1", "text": "我的评论", "creater": "u1", "images": ["i1", "i2"], "audioId": "gone", "likers": ["u1"]},
               {"id": "m3", "articleId": "art1", "text": "四图", "creater": "u2", "images": ["i1", "i2", "i3", "i4"], "audioId": "a3", "likers": []},
               {"id": "m4", "articleId": "art1", "text": "4", "creater": "u2", "images": [], "audioId": "a4", "likers": []},
               {"id": "m5", "articleId": "art1", "text": "5", "creater": "u2", "images": [], "audioId": "a5", "likers": []},
               {"id": "m6", "articleId": "art1", "text": "6", "creater": "u2", "images": [], "audioId": "a6", "likers": []},
               {"id": "x1", "articleId": "art2", "text": "别的文章", "creater": "u2", "images": [], "likers": []}],
             "audios": {"a1": "voice", "a3": "v3", "a4": "v4", "a5": "v5", "a6": "v6"}}
            """;

    ApiServer server;
    ArticleCommentActivity host;
    ListView list;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(SEED);
        host = Robolectric.buildActivity(ArticleCommentActivity.class, new Intent(RuntimeEnvironment.getApplication(), ArticleCommentActivity.class)
                .putExtra(ArticleCommentActivity.EXTRA_ARTICLE_ID, "art1").putExtra(ArticleCommentActivity.EXTRA_AREA_ID, "z1")).setup().get();
        list = host.findViewById(R.id.lv_comments);
        waitFor(() -> list.getAdapter() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the row's menu and returns its labels. */
    static List<String> menu(View row) {
        row.findViewById(R.id.tv_comment_more).performClick();
        ViewGroup options = (ViewGroup) option(0).getParent();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < options.getChildCount(); i++) {
            labels.add(((TextView) options.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    static View option(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView().findViewWithTag(id);
    }

    boolean serverHas(String commentId) {
        return server.state().get("comments").toString().contains("\"id\":\"" + commentId + "\"");
    }

    @Test
    public void listsTheArticlesComments() {
        assertEquals("评论 6", text(host.findViewById(android.R.id.content), R.id.tv_comment_count));
        View first = row(0);
        assertEquals("小红", text(first, R.id.tv_comment_user));
        assertEquals("写得好", text(first, R.id.tv_comment_text));
        assertEquals("1", text(first, R.id.tv_like_count));
        assertEquals("赞", text(first, R.id.tv_like_text));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_comment_image).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_audio_play).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.btn_audio_pause).getVisibility());
        View second = row(1);
        assertEquals("已赞", text(second, R.id.tv_like_text));
        assertTrue(second.findViewById(R.id.iv_like_icon).isSelected());
        assertEquals(2, ((ViewGroup) second.findViewById(R.id.ll_comment_images)).getChildCount());
        assertEquals(View.GONE, second.findViewById(R.id.iv_comment_image).getVisibility());
        GridView grid = row(2).findViewById(R.id.gv_comment_images);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(4, grid.getAdapter().getCount());
    }

    @Test
    public void likeRaisesTheCountAndListsTheLiker() {
        View first = row(0);
        View like = first.findViewById(R.id.ll_comment_like);
        like.performClick();
        assertFalse(like.isEnabled());
        waitFor(like::isEnabled);
        assertEquals("2", text(first, R.id.tv_like_count));
        assertEquals("已赞", text(first, R.id.tv_like_text));
        assertTrue(first.findViewById(R.id.iv_like_icon).isSelected());
        first.findViewById(R.id.tv_like_count).performClick();
        ListView likers = next(ArticleAgreeUsersActivity.class).findViewById(android.R.id.list);
        waitFor(() -> likers.getAdapter() != null);
        assertEquals("小红", likers.getAdapter().getItem(0));
        assertEquals("小明", likers.getAdapter().getItem(1));
    }

    @Test
    public void menuCopiesDeletesOwnAndReportsOthers() {
        View mine = row(1);
        assertEquals(List.of("回复", "复制", "取消点赞", "删除"), menu(mine));
        option(1).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("我的评论", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        menu(mine);
        option(4).performClick();
        waitFor(() -> list.getAdapter().getCount() == 5);
        assertEquals("删除评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("评论 5", text(host.findViewById(android.R.id.content), R.id.tv_comment_count));
        assertFalse(serverHas("m2"));
        assertEquals(List.of("回复", "复制", "点赞", "举报"), menu(row(0)));
        option(3).performClick();
        InformActivity inform = next(InformActivity.class);
        ((TextView) inform.findViewById(android.R.id.edit)).setText("广告");
        inform.findViewById(android.R.id.button1).performClick();
        waitFor(inform::isFinishing);
        assertEquals("[{\"id\":\"m1\",\"type\":\"2\",\"reason\":\"广告\",\"userId\":\"u1\"}]", server.state().get("informs").toString());
    }

    @Test
    public void menuUnlikesAndAFailedDeleteKeepsTheRow() {
        View mine = row(1);
        menu(mine);
        option(2).performClick();
        waitFor(() -> text(mine, R.id.tv_like_text).equals("赞"));
        assertEquals("0", text(mine, R.id.tv_like_count));
        assertEquals(0, server.state().getAsJsonArray("comments").get(1).getAsJsonObject().getAsJsonArray("likers").size());
        assertEquals("点赞", menu(mine).get(2));
        server.state().getAsJsonArray("comments").remove(1); // gone from the server: delete answers code 1
        option(4).performClick();
        waitFor(() -> "删除评论失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, list.getAdapter().getCount());
    }

    @Test
    public void replyShowsWhomAndTouchDownClosesTheBox() {
        TextView box = host.findViewById(R.id.et_reply);
        row(0).findViewById(R.id.tv_comment_reply).performClick();
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals("回复 小红", box.getHint().toString());
        menu(row(1));
        option(0).performClick();
        assertEquals("回复 小明", box.getHint().toString());
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, list.getWidth() - 2, 2, 0));
        assertEquals(View.GONE, box.getVisibility());
    }

    @Test
    public void authorOpensTheProfile() {
        row(0).findViewById(R.id.tv_comment_user).performClick();
        ProfileLauncher.ProfileActivity profile = next(ProfileLauncher.ProfileActivity.class);
        waitFor(() -> "小红".equals(shown(profile)));
    }

    /** The text of a screen whose content is one TextView. */
    static String shown(Activity activity) {
        return ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    String viewer() {
        return shown(next(ImageViewerLauncher.ImageViewerActivity.class));
    }

    @Test
    public void imagesOpenTheViewerAtTheTappedImage() {
        row(0).findViewById(R.id.iv_comment_image).performClick();
        assertEquals("1/1\ni1", viewer());
        ((ViewGroup) row(1).findViewById(R.id.ll_comment_images)).getChildAt(1).performClick();
        assertEquals("2/2\ni2", viewer());
        GridView grid = row(2).findViewById(R.id.gv_comment_images);
        grid.getAdapter().getView(2, null, grid).performClick();
        assertEquals("3/4\ni3", viewer());
    }

    @Test
    public void audioDownloadsPlaysPausesResumesAndAFifthIsRefused() throws Exception {
        for (String id : List.of("a1", "a3", "a4", "a5", "a6")) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AudioDownloadTask.cacheFile(id).getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        ArticleCommentAdapter adapter = (ArticleCommentAdapter) list.getAdapter();
        View first = row(0);
        View play = first.findViewById(R.id.btn_audio_play);
        View pause = first.findViewById(R.id.btn_audio_pause);
        View resume = first.findViewById(R.id.btn_audio_resume);
        play.performClick();
        waitFor(() -> adapter.audioPlayers.size() == 1);
        assertEquals("voice", Files.readString(AudioDownloadTask.cacheFile("a1").toPath()));
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertEquals(View.GONE, play.getVisibility());
        pause.performClick();
        assertEquals(View.VISIBLE, resume.getVisibility());
        assertTrue(adapter.audioPlayers.findPlayer(AudioDownloadTask.cacheFile("a1").getPath()).isPaused());
        resume.performClick();
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertTrue(adapter.audioPlayers.findPlayer(AudioDownloadTask.cacheFile("a1").getPath()).isPlaying());
        for (int i = 2; i <= 4; i++) {
            int players = i;
            row(i).findViewById(R.id.btn_audio_play).performClick();
            waitFor(() -> adapter.audioPlayers.size() == players);
        }
        View fifth = row(5).findViewById(R.id.btn_audio_play);
        fifth.performClick();
        assertEquals("你打开太多语音播放了", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, fifth.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        assertEquals(0, adapter.audioPlayers.size());
        assertEquals(View.VISIBLE, play.getVisibility());
        row(1).findViewById(R.id.btn_audio_play).performClick();
        waitFor(() -> "本地数据已被删除".equals(ShadowToast.getTextOfLatestToast()));
    }
}
