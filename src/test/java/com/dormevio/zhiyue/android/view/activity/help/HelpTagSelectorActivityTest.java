/*
 * Robolectric tests of HelpTagSelectorActivity against a tag tree whose root holds two groups, g1
 * with three tags and g2 with one. The helpers open the screen and wait for both groups, flatten
 * the rows into TextViews, render them as text with a star after activated ones, and click by
 * index. With this seed the indexes are 0 for g1, 1 to 3 for its tags, 4 for g2 and 5 for t4.
 * HelpTougaoActivityTest reuses SEED, open and views.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import static com.dormevio.zhiyue.android.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestServer;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HelpTagSelectorActivityTest {
    static final String SEED = """
            {"me": "u1", "users": [{"userId": "u1", "name": "小明"}],
             "tags": [{"tagId": "root", "name": "全部", "children": [
               {"tagId": "g1", "name": "生活", "children": [
                 {"tagId": "t1", "name": "租房"}, {"tagId": "t2", "name": "求职"}, {"tagId": "t3", "name": "二手"}]},
               {"tagId": "g2", "name": "出行", "children": [{"tagId": "t4", "name": "拼车"}]}]}]}
            """;

    ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(SEED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static HelpTagSelectorActivity open(Intent intent) {
        HelpTagSelectorActivity activity = Robolectric.buildActivity(HelpTagSelectorActivity.class, intent).setup().get();
        // The groups load asynchronously; two rows means the tree has been bound.
        waitFor(() -> ((ListView) activity.findViewById(R.id.lv_hutsi_group)).getCount() == 2);
        return activity;
    }

    /** Each group's name, then its tags, as the list and its grids bind them. */
    static List<TextView> views(HelpTagSelectorActivity activity) {
        ListView list = activity.findViewById(R.id.lv_hutsi_group);
        List<TextView> views = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            views.add(row.findViewById(R.id.tv_hutsi_tag_name));
            GridView grid = row.findViewById(R.id.gv_hutsi_tag);
            for (int j = 0; j < grid.getCount(); j++) {
                views.add((TextView) grid.getAdapter().getView(j, null, grid));
            }
        }
        return views;
    }

    static String texts(List<TextView> views) {
        StringBuilder texts = new StringBuilder();
        // Each view adds its text and a star when activated, for example 租房* for a selected tag,
        // and group names are never starred.
        views.forEach(v -> texts.append(v.getText()).append(v.isActivated() ? "* " : " "));
        return texts.toString();
    }

    static void click(List<TextView> views, int... indexes) {
        for (int i : indexes) {
            views.get(i).performClick();
        }
    }

    @Test
    public void showsTheGroupsWithTheirTagsAndShowsThemAgainOnTheNextOpen() {
        HelpTagSelectorActivity activity = open(new Intent());
        assertEquals("生活 租房 求职 二手 出行 拼车 ", texts(views(activity)));
        // Nothing is selected at first, so confirm is disabled.
        assertFalse(activity.findViewById(R.id.btn_hutsi_confirm).isEnabled());

        // Gson's add replaces the tags member with an empty array, making the next load fail; the
        // second screen still shows the first load's tags and then toasts the failure.
        server.state().add("tags", new JsonArray());
        activity = Robolectric.buildActivity(HelpTagSelectorActivity.class).setup().get();
        assertEquals("生活 租房 求职 二手 出行 拼车 ", texts(views(activity)));
        waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void selectsAtMostThreeTagsAndReturnsTheChosenOnes() {
        HelpTagSelectorActivity activity = open(new Intent());
        View confirm = activity.findViewById(R.id.btn_hutsi_confirm);
        List<TextView> views = views(activity);
        // The fourth click, on t4, is refused with a toast, and only the first three tags stay
        // activated.
        click(views, 1, 2, 3, 5);
        assertEquals("生活 租房* 求职* 二手* 出行 拼车 ", texts(views));
        assertEquals("最多只能选三个标签", ShadowToast.getTextOfLatestToast());
        // Deselecting two leaves one tag, which keeps confirm enabled; clearing the last one
        // disables it.
        click(views, 2, 3);
        assertTrue(confirm.isEnabled());
        click(views, 1);
        assertFalse(confirm.isEnabled());

        click(views, 5, 1);
        confirm.performClick();
        Intent result = shadowOf(activity).getResultIntent();
        // The result lists ids and names in the order they were picked, t4 before t1.
        assertEquals("[t4, t1] [拼车, 租房]", result.getStringArrayListExtra("tagIds") + " " + result.getStringArrayListExtra("tagNames"));
    }

    @Test
    public void singleSelectMovesOrClearsTheOneTag() {
        HelpTagSelectorActivity activity = open(new Intent().putExtra(HelpTagSelectorActivity.EXTRA_SINGLE_SELECT, true));
        View confirm = activity.findViewById(R.id.btn_hutsi_confirm);
        List<TextView> views = views(activity);
        click(views, 1, 2);
        // In single-select mode a new pick moves the selection, so only t2 stays activated.
        assertEquals("生活 租房 求职* 二手 出行 拼车 ", texts(views));
        click(views, 2);
        // Clicking the selected tag clears it, leaving none and disabling confirm.
        assertEquals("生活 租房 求职 二手 出行 拼车 ", texts(views));
        assertFalse(confirm.isEnabled());

        click(views, 5);
        confirm.performClick();
        // Single-select returns one tagId extra instead of the two lists.
        assertEquals("t4", shadowOf(activity).getResultIntent().getStringExtra("tagId"));
    }
}
