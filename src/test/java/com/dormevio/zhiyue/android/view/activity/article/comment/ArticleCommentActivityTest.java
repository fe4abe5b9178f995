package com.dormevio.zhiyue.android.view.activity.article.comment;

import static com.dormevio.zhiyue.android.TestServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.utils.audio.AudioPlayers;
import com.dormevio.zhiyue.android.view.task.AudioDownloadTask;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleCommentActivityTest {
    static final String SEED = """
            {"me": "u1", "users": [{"userId": "u1", "name": "小明"}, {"userId": "u2", "name": "小红"}], "comments": [
             {"id": "m1", "articleId": "t", "text": "好", "creater": "u2", "images": ["i1"], "audioId": "a1", "likers": ["u2"]},
             {"id": "m2", "articleId": "t", "text": "我的", "creater": "u1", "images": ["i1", "i2"], "audioId": "gone", "likers": ["u1"]},
             {"id": "m3", "articleId": "t", "creater": "u2", "images": ["i1", "i2", "i3", "i4"], "audioId": "a3", "likers": []},
             {"id": "m4", "articleId": "t", "creater": "u2", "audioId": "a4", "likers": []},
             {"id": "m5", "articleId": "t", "creater": "u2", "audioId": "a5", "likers": []},
             {"id": "m6", "articleId": "t", "creater": "u2", "audioId": "a6", "likers": []},
             {"id": "x", "articleId": "other", "creater": "u2", "likers": []}],
             "audios": {"a1": "voice", "a3": "3", "a4": "4", "a5": "5", "a6": "6"}}
            """;

    ApiServer server;
    ArticleCommentActivity host;
    ListView list;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(SEED);
        host = Robolectric.buildActivity(ArticleCommentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ArticleCommentActivity.class).putExtra("article_id", "t").putExtra("area_id", "z")).setup().get();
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

    /** Starts the screen the host opened last and returns its content view. */
    View next() throws Exception {
        Intent intent = shadowOf(host).getNextStartedActivity();
        Class<? extends android.app.Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class);
        return ((ViewGroup) Robolectric.buildActivity(type, intent).setup().get().findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Opens a row's menu and returns its labels. */
    static String menu(View row) {
        row.findViewById(R.id.tv_comment_more).performClick();
        ViewGroup options = (ViewGroup) option(0).getParent();
        String labels = "";
        for (int i = 0; i < options.getChildCount(); i++) {
            labels += ((TextView) options.getChildAt(i)).getText() + " ";
        }
        return labels;
    }

    static View option(int id) {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(id);
    }

    static View image(View row, int index) {
        return ((ViewGroup) row.findViewById(R.id.ll_comment_images)).getChildAt(index);
    }

    @Test
    public void listsTheComments() {
        View first = row(0);
        assertEquals("评论 6小红好1赞", text(host.getWindow().getDecorView(), R.id.tv_comment_count) + text(first, R.id.tv_comment_user)
                + text(first, R.id.tv_comment_text) + text(first, R.id.tv_like_count) + text(first, R.id.tv_like_text));
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_audio_play).getVisibility());
        assertTrue(row(1).findViewById(R.id.iv_like_icon).isSelected());
    }

    @Test
    public void likeRaisesTheCountAndListsTheLikerAndTheMenuUnlikes() throws Exception {
        View first = row(0);
        View like = first.findViewById(R.id.ll_comment_like);
        like.performClick();
        assertFalse(like.isEnabled());
        waitFor(like::isEnabled);
        assertEquals("2已赞", text(first, R.id.tv_like_count) + text(first, R.id.tv_like_text));
        assertTrue(first.findViewById(R.id.iv_like_icon).isSelected());
        first.findViewById(R.id.tv_like_count).performClick();
        TextView likers = (TextView) next();
        waitFor(() -> likers.getText().toString().equals("小红\n小明\n"));
        assertEquals("回复 复制 取消点赞 举报 ", menu(first));
        option(2).performClick();
        waitFor(() -> text(first, R.id.tv_like_text).equals("赞"));
        assertEquals("1", text(first, R.id.tv_like_count));
    }

    @Test
    public void menuCopiesDeletesOwnAndReportsOthers() throws Exception {
        View mine = row(1);
        assertEquals("回复 复制 取消点赞 删除 ", menu(mine));
        option(1).performClick();
        assertEquals("我的", host.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals("复制成功", getTextOfLatestToast());
        var gone = server.state().getAsJsonArray("comments").remove(1); // deleted elsewhere: delete answers code 1
        menu(mine);
        option(4).performClick();
        waitFor(() -> "删除评论失败".equals(getTextOfLatestToast()));
        assertEquals(6, list.getCount());
        server.state().getAsJsonArray("comments").add(gone);
        menu(mine);
        option(4).performClick();
        waitFor(() -> list.getCount() == 5);
        assertEquals("删除评论成功评论 5", getTextOfLatestToast() + text(host.getWindow().getDecorView(), R.id.tv_comment_count));
        assertFalse(server.state().toString().contains("我的"));
        menu(row(0));
        option(3).performClick();
        ViewGroup form = (ViewGroup) next();
        ((TextView) form.getChildAt(0)).setText("广告");
        form.getChildAt(1).performClick();
        waitFor(() -> server.state().has("informs"));
        assertEquals("[{\"id\":\"m1\",\"type\":\"2\",\"reason\":\"广告\",\"userId\":\"u1\"}]", server.state().get("informs").toString());
    }

    @Test
    public void replyShowsWhomAndTouchDownClosesTheBox() {
        TextView box = host.findViewById(R.id.et_reply);
        row(0).findViewById(R.id.tv_comment_reply).performClick();
        assertEquals("回复 小红", box.getHint());
        assertEquals(View.VISIBLE, box.getVisibility());
        menu(row(1));
        option(0).performClick();
        assertEquals("回复 小明", box.getHint());
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, list.getWidth() - 2, 2, 0));
        assertEquals(View.GONE, box.getVisibility());
    }

    @Test
    public void authorOpensTheProfile() throws Exception {
        row(0).findViewById(R.id.tv_comment_user).performClick();
        TextView profile = (TextView) next();
        waitFor(() -> profile.getText().equals("小红"));
    }

    @Test
    public void imagesOpenTheViewerAtTheTappedImage() throws Exception {
        image(row(0), 0).performClick();
        assertEquals("1/1\ni1", ((TextView) next()).getText());
        image(row(1), 1).performClick();
        assertEquals("2/2\ni2", ((TextView) next()).getText());
        GridView grid = row(2).findViewById(R.id.gv_comment_images);
        grid.getAdapter().getView(2, null, grid).performClick();
        assertEquals("3/4\ni3", ((TextView) next()).getText());
    }

    @Test
    public void audioDownloadsPlaysPausesResumesAndAFifthIsRefused() {
        for (String id : new String[] {"a1", "a3", "a4", "a5", "a6"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AudioDownloadTask.cacheFile(id).getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        AudioPlayers players = ((ArticleCommentAdapter) list.getAdapter()).audioPlayers;
        View first = row(0);
        View play = first.findViewById(R.id.btn_audio_play);
        play.performClick();
        waitFor(() -> players.size() == 1);
        assertEquals(View.GONE, play.getVisibility());
        first.findViewById(R.id.btn_audio_pause).performClick();
        assertTrue(players.get(0).isPaused());
        first.findViewById(R.id.btn_audio_resume).performClick();
        assertTrue(players.get(0).isPlaying());
        for (int i = 2; i <= 4; i++) {
            int count = i;
            row(i).findViewById(R.id.btn_audio_play).performClick();
            waitFor(() -> players.size() == count);
        }
        row(5).findViewById(R.id.btn_audio_play).performClick();
        assertEquals("你打开太多语音播放了", getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        assertEquals(0, players.size());
        assertEquals(View.VISIBLE, play.getVisibility());
        row(1).findViewById(R.id.btn_audio_play).performClick();
        waitFor(() -> "本地数据已被删除".equals(getTextOfLatestToast()));
    }
}
