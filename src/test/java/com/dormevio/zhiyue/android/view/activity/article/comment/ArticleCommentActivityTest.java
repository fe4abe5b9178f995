/*
 * Robolectric tests of ArticleCommentActivity for article t, seeded with two users and three
 * comments: m1 by u2 with one image, audio a1 and one liker; m2 by the signed-in u1 with two
 * images and an audio id absent from audios; m3 by u2 with four images and no text, audio or
 * likes. setUp starts the server, opens the screen and waits for all three rows. Each test drives
 * a row's CommentViewHolder, the menu dialog's tagged options and the screens the activity starts,
 * checking toasts and the server's JSON state.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import static com.dormevio.zhiyue.android.TestServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.utils.audio.AudioPlayer;
import com.dormevio.zhiyue.android.utils.audio.AudioPlayers;
import com.dormevio.zhiyue.android.view.activity.article.comment.ArticleCommentAdapter.CommentViewHolder;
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
             {"id": "m3", "articleId": "t", "creater": "u2", "images": ["i1", "i2", "i3", "i4"], "likers": []}],
             "audios": {"a1": "voice"}}
            """;

    ApiServer server;
    ArticleCommentActivity host;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(SEED);
        host = Robolectric.buildActivity(ArticleCommentActivity.class, new Intent().putExtra("article_id", "t").putExtra("area_id", "z")).setup().get();
        // Comments load asynchronously, so the row count is polled.
        waitFor(() -> host.list.getCount() == 3);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    CommentViewHolder row(int position) {
        // Builds a new row view and returns the holder stored as its tag.
        return (CommentViewHolder) host.list.getAdapter().getView(position, null, host.list).getTag();
    }

    /** Starts the screen the host opened last and returns its content view. */
    @SuppressWarnings("unchecked")
    <T extends View> T next() throws Exception {
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The class is resolved from the intent by name, so one helper serves every screen the
        // host opens.
        Class<? extends android.app.Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class);
        return (T) ((ViewGroup) Robolectric.buildActivity(type, intent).setup().get().findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The option of the menu shown last, or null. */
    static TextView option(int id) {
        // Options are tagged with boxed ints, and findViewWithTag matches by equals; the tests use
        // 0 reply, 1 copy, 2 like or unlike, 3 report and 4 delete.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(id);
    }

    @Test
    public void listsTheCommentsAndTheAuthorOpensTheProfile() throws Exception {
        CommentViewHolder first = row(0);
        // Concatenates the header count, author, text, like count and like label of m1: 评论 3, 小红,
        // 好, 1, 赞.
        assertEquals("评论 3小红好1赞", "" + host.countText.getText() + first.user.getText() + first.text.getText()
                + first.tvLikeCount.getText() + first.tvLikeText.getText());
        assertEquals(View.VISIBLE, first.playButton.getVisibility());
        first.user.performClick();
        TextView profile = next();
        waitFor(() -> profile.getText().equals("小红"));
    }

    @Test
    public void likeRaisesTheCountAndListsTheLikerAndTheMenuUnlikes() throws Exception {
        CommentViewHolder first = row(0);
        first.imgLiked.performClick();
        // The like icon is disabled while the request runs and re-enabled when it ends, so
        // isEnabled marks completion.
        waitFor(first.imgLiked::isEnabled);
        assertEquals("2已赞", "" + first.tvLikeCount.getText() + first.tvLikeText.getText());
        assertTrue(first.likeIcon.isSelected());
        first.tvLikeCount.performClick();
        TextView likers = next();
        // The likers page lists u2, the existing liker, before u1, who has just liked.
        waitFor(() -> likers.getText().toString().equals("小红\n小明\n"));
        first.more.performClick();
        // Delete is offered only for the signed-in user's own comment, so there is no option 4 on
        // m1.
        assertNull(option(4));
        assertEquals("取消点赞", option(2).getText());
        option(2).performClick();
        waitFor(() -> first.tvLikeText.getText().equals("赞"));
        assertEquals("1", first.tvLikeCount.getText());
    }

    @Test
    public void menuCopiesDeletesOwnAndReportsOthers() throws Exception {
        CommentViewHolder mine = row(1);
        mine.more.performClick();
        option(1).performClick();
        assertEquals("我的", host.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals("复制成功", getTextOfLatestToast());
        // A delete that fails on the server leaves the row in place, as the count check below
        // shows.
        var gone = server.state().getAsJsonArray("comments").remove(1); // deleted elsewhere: delete answers code 1
        mine.more.performClick();
        option(4).performClick();
        waitFor(() -> "删除评论失败".equals(getTextOfLatestToast()));
        assertEquals(3, host.list.getCount());
        // Putting m2 back lets the second delete succeed, dropping the list to two rows and the
        // header count to 2.
        server.state().getAsJsonArray("comments").add(gone);
        mine.more.performClick();
        option(4).performClick();
        waitFor(() -> host.list.getCount() == 2);
        assertEquals("删除评论成功评论 2", getTextOfLatestToast() + host.countText.getText());
        assertFalse(server.state().toString().contains("我的"));
        row(0).more.performClick();
        option(3).performClick();
        ViewGroup form = next();
        ((TextView) form.getChildAt(0)).setText("广告");
        // The report form's first child takes the reason and its second submits; the server
        // records the comment id, type 2, the reason and the reporting user.
        form.getChildAt(1).performClick();
        waitFor(() -> server.state().has("informs"));
        assertEquals("[{\"id\":\"m1\",\"type\":\"2\",\"reason\":\"广告\",\"userId\":\"u1\"}]", server.state().get("informs").toString());
    }

    @Test
    public void replyShowsWhomAndTouchDownClosesTheBox() {
        row(0).reply.performClick();
        // The reply box hint names the author of the comment being answered.
        assertEquals("回复 小红", host.replyBox.getHint());
        assertEquals(View.VISIBLE, host.replyBox.getVisibility());
        row(1).more.performClick();
        option(0).performClick();
        assertEquals("回复 小明", host.replyBox.getHint());
        // A touch-down on the list, near its top right, closes the reply box.
        host.list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, host.list.getWidth() - 2, 2, 0));
        assertEquals(View.GONE, host.replyBox.getVisibility());
    }

    @Test
    public void imagesOpenTheViewerAtTheTappedImage() throws Exception {
        row(0).images.getChildAt(0).performClick();
        // The viewer shows position/total, then the image id.
        assertEquals("1/1\ni1", ((TextView) next()).getText());
        row(1).images.getChildAt(1).performClick();
        assertEquals("2/2\ni2", ((TextView) next()).getText());
        CommentViewHolder grid = row(2);
        // m3's four images are shown in a grid, and tapping grid position 2 opens the viewer at
        // 3/4.
        grid.grid.getAdapter().getView(2, null, grid.grid).performClick();
        assertEquals("3/4\ni3", ((TextView) next()).getText());
    }

    @Test
    public void audioDownloadsPlaysPausesResumesAndAFifthIsRefused() throws Exception {
        String file = AudioDownloadTask.cacheFile("a1").getPath();
        // Registers a 1000 ms clip with no preparation delay at a1's cache path, so
        // ShadowMediaPlayer can play the downloaded file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioPlayers players = ((ArticleCommentAdapter) host.list.getAdapter()).audioPlayers;
        CommentViewHolder first = row(0);
        first.playButton.performClick();
        // Download and playback start in the background; the player appears in the shared list
        // once they are done.
        waitFor(() -> players.size() == 1);
        assertEquals(View.GONE, first.playButton.getVisibility());
        first.pauseButton.performClick();
        assertTrue(players.get(0).isPaused());
        first.resumeButton.performClick();
        assertTrue(players.get(0).isPlaying());
        // Idling 1 ms past the clip's 1000 ms end completes playback, which removes the player and
        // shows the play button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        assertEquals(0, players.size());
        assertEquals(View.VISIBLE, first.playButton.getVisibility());
        row(1).playButton.performClick();
        // The audio id gone has no data on the server, so playing m2 only shows a toast and adds
        // no player.
        waitFor(() -> "本地数据已被删除".equals(getTextOfLatestToast()));
        for (int i = 0; i < 4; i++) {
            // Four players fill the list, so the next play request is refused with a toast.
            players.add(new AudioPlayer(file));
        }
        row(2).playButton.performClick();
        assertEquals("你打开太多语音播放了", getTextOfLatestToast());
    }
}
