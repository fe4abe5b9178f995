package com.dormevio.zhiyue.android.view.activity.help;

import static com.dormevio.zhiyue.android.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import java.util.Arrays;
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
        ListView list = activity.findViewById(R.id.lv_hutsi_group);
        waitFor(() -> list.getAdapter().getCount() == 2);
        return activity;
    }

    /** Each group's name row, then the tag views of its grid, as the list binds them. */
    static List<TextView> rows(HelpTagSelectorActivity activity, boolean groupNames) {
        ListView list = activity.findViewById(R.id.lv_hutsi_group);
        List<TextView> views = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            GridView grid = row.findViewById(R.id.gv_hutsi_tag);
            if (groupNames) {
                views.add(row.findViewById(R.id.tv_hutsi_tag_name));
            } else {
                for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                    views.add((TextView) grid.getAdapter().getView(j, null, grid));
                }
            }
        }
        return views;
    }

    static List<String> texts(List<TextView> views) {
        List<String> texts = new ArrayList<>();
        views.forEach(v -> texts.add(v.getText().toString()));
        return texts;
    }

    void click(List<TextView> tags, int... indexes) {
        for (int i : indexes) {
            tags.get(i).performClick();
        }
    }

    @Test
    public void showsTheGroupsAndTheirTagsAndKeepsThemForTheNextOpen() {
        HelpTagSelectorActivity activity = open(new Intent());
        assertEquals(Arrays.asList("生活", "出行"), texts(rows(activity, true)));
        assertEquals(Arrays.asList("租房", "求职", "二手", "拼车"), texts(rows(activity, false)));
        assertFalse(activity.findViewById(R.id.btn_hutsi_confirm).isEnabled());

        server.state().add("tags", new JsonArray());
        activity = Robolectric.buildActivity(HelpTagSelectorActivity.class).setup().get();
        assertEquals(Arrays.asList("租房", "求职", "二手", "拼车"), texts(rows(activity, false)));
        waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void selectsAtMostThreeTagsAndReturnsTheChosenOnes() {
        HelpTagSelectorActivity activity = open(new Intent());
        View confirm = activity.findViewById(R.id.btn_hutsi_confirm);
        List<TextView> tags = rows(activity, false);
        click(tags, 0, 1, 2, 3);
        assertTrue(tags.get(2).isActivated());
        assertFalse(tags.get(3).isActivated());
        assertEquals("最多只能选三个标签", ShadowToast.getTextOfLatestToast());
        click(tags, 1, 2);
        assertTrue(confirm.isEnabled());
        click(tags, 0);
        assertFalse(tags.get(0).isActivated());
        assertFalse(confirm.isEnabled());

        click(tags, 3, 0);
        confirm.performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("t4", "t1"), result.getStringArrayListExtra("tagIds"));
        assertEquals(Arrays.asList("拼车", "租房"), result.getStringArrayListExtra("tagNames"));
    }

    @Test
    public void singleSelectMovesOrClearsTheOneTag() {
        HelpTagSelectorActivity activity = open(new Intent().putExtra(HelpTagSelectorActivity.EXTRA_SINGLE_SELECT, true));
        View confirm = activity.findViewById(R.id.btn_hutsi_confirm);
        List<TextView> tags = rows(activity, false);
        click(tags, 0, 1);
        assertFalse(tags.get(0).isActivated());
        assertTrue(tags.get(1).isActivated());
        click(tags, 1);
        assertFalse(tags.get(1).isActivated());
        assertFalse(confirm.isEnabled());

        click(tags, 3);
        confirm.performClick();
        assertEquals("t4", shadowOf(activity).getResultIntent().getStringExtra("tagId"));
    }
}
