/*
 * Robolectric tests of AddressPickerHost against an ApiServer seeded with one signed-in user, one
 * clip and two addresses. setUp starts the server, which sets the zhiyue.api system property
 * before the activity exists, then builds the screen and waits until both addresses are listed;
 * tearDown stops the server. The tests cover pick and manage modes, deletion, moving the default,
 * editing through AddrCreateActivity, the radius wheel popup and the clip and profile links. They
 * check both the rendered rows and the server's live JSON state.
 */
package com.dormevio.zhiyue.android.address;

import static com.dormevio.zhiyue.android.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.dormevio.zhiyue.android.view.activity.launcher.ProfileLauncher;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.AddrCreateActivity;
import com.dormevio.zhiyue.android.view.navigation.navigator.ClipPageNavigator;
import com.google.gson.JsonObject;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * The h1000dp qualifier gives a tall screen, so list.getChildAt in the editing test finds laid-out
 * children for both rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AddressPickerHostTest {
    /**
     * a1 fills every address part and is the default; a2 has empty zone and region, so its address
     * line skips those parts: 北京市长安街2号 rather than the four-part line built for a1.
     */
    static final String SEED = """
            {"me": "u1",
             "users": [{"userId": "u1", "name": "小明", "avatar": "img1", "roleTitle": ""}],
             "clips": [{"id": "c7", "name": "本地服务"}],
             "addresses": [
               {"address_id": "a1", "fullname": "张三", "shipping_telephone": "13800000001", "zone": "广东",
                "city": "深圳", "region": "南山", "address": "科技园1号", "isDefault": true},
               {"address_id": "a2", "fullname": "李四", "shipping_telephone": "13800000002", "zone": "",
                "city": "北京", "region": "", "address": "长安街2号", "isDefault": false}]}
            """;

    ApiServer server;
    AddressPickerHost host;
    ListView list;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(SEED);
        Intent start = new Intent().putExtra(AddressPickerHost.EXTRA_CLIP_ID, "c7");
        host = Robolectric.buildActivity(AddressPickerHost.class, start).setup().get();
        list = host.findViewById(R.id.lv_address);
        // The list fills asynchronously from the server, so the count is polled rather than read
        // right after setup.
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Binds a new view from the adapter on every call, so it reflects the adapter's current data;
     * a view from an earlier call does not see later changes.
     */
    View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsAddressesFromTheServer() {
        View first = row(0);
        assertEquals("张三", text(first, R.id.tv_service_order_name));
        assertEquals("13800000001", text(first, R.id.tv_service_order_tel));
        // Each non-empty part gets its own suffix after the fixed prefix: 广东 gains 省, 深圳 gains 市,
        // 南山 gains 区(县), then the street address.
        assertEquals("我的地址:广东省深圳市南山区(县)科技园1号", text(first, R.id.tv_service_order_addr));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_default_tag).getVisibility());
        View second = row(1);
        assertEquals("我的地址:北京市长安街2号", text(second, R.id.tv_service_order_addr));
        assertEquals(View.GONE, second.findViewById(R.id.tv_default_tag).getVisibility());
        // The header name comes from the seed's me entry, user u1.
        assertEquals("小明", ((TextView) host.findViewById(R.id.tv_user_name)).getText().toString());
    }

    /**
     * Reads the server's current array, so an index means the server's present order, which
     * changes after an edit.
     */
    JsonObject serverAddress(int index) {
        return server.state().getAsJsonArray("addresses").get(index).getAsJsonObject();
    }

    /**
     * Switches to manage mode and checks the side effects: the pick button unchecks, row 0 shows
     * its manage bar, and the default row's checkbox cannot be clicked because a1 is already the
     * default.
     */
    void manageMode() {
        ((RadioButton) host.findViewById(R.id.rb_manage)).setChecked(true);
        assertFalse(((RadioButton) host.findViewById(R.id.rb_pick)).isChecked());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.rl_manage).getVisibility());
        assertFalse(row(0).findViewById(R.id.cb_default).isClickable());
    }

    <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each call returns the next
        // screen started.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Robolectric only records the start, so the target activity is built here from the
        // recorded intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void pickModeTapChecksOnlyThatRowAndReturnsTheAddress() {
        // In pick mode the manage bar is hidden.
        assertEquals(View.GONE, row(0).findViewById(R.id.rl_manage).getVisibility());
        row(1).findViewById(R.id.fl_addr_info).performClick();
        assertTrue(((RadioButton) row(1).findViewById(R.id.rb_select)).isChecked());
        assertFalse(((RadioButton) row(0).findViewById(R.id.rb_select)).isChecked());
        assertTrue(host.isFinishing());
        AddressDetailMeta picked = (AddressDetailMeta) shadowOf(host).getResultIntent().getSerializableExtra("address");
        // The picked row's AddressDetailMeta is returned in the result intent's address extra, and
        // the host finishes.
        assertEquals("a2", picked.getAddress_id());
    }

    @Test
    public void deleteAsksThenRemovesOnTheServer() {
        manageMode();
        row(1).findViewById(R.id.tv_delete).performClick();
        // Tapping delete only opens the confirm dialog; the server still holds both addresses
        // until the positive button is pressed.
        assertEquals(2, server.state().getAsJsonArray("addresses").size());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("a1", serverAddress(0).get("address_id").getAsString());
    }

    @Test
    public void failedDeleteShowsTheServerMessage() {
        manageMode();
        row(1).findViewById(R.id.tv_delete).performClick();
        // Removing a2 from the server before confirming makes the delete fail, and the test
        // expects the server's own message as the toast.
        server.state().getAsJsonArray("addresses").remove(1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "地址不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void checkingDefaultMovesTheDefaultOnTheServer() {
        manageMode();
        ((CheckBox) row(1).findViewById(R.id.cb_default)).setChecked(true);
        // The default change runs in the background, so the server state is polled; only one
        // address stays default, hence a1 is cleared.
        waitFor(() -> serverAddress(1).get("isDefault").getAsBoolean());
        assertFalse(serverAddress(0).get("isDefault").getAsBoolean());
        waitFor(() -> row(1).findViewById(R.id.tv_default_tag).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_default_tag).getVisibility());
        // Row 0 is no longer the default, so its checkbox becomes clickable again.
        assertTrue(row(0).findViewById(R.id.cb_default).isClickable());
    }

    @Test
    public void editingSavesOnTheServerAndTheListReloads() {
        manageMode();
        row(0).findViewById(R.id.fl_addr_info).performClick();
        // The editor is started for a result with request code 11.
        assertEquals(11, shadowOf(host).peekNextStartedActivityForResult().requestCode);
        AddrCreateActivity editor = next(AddrCreateActivity.class);
        ((EditText) editor.findViewById(R.id.et_name)).setText("张三丰");
        editor.findViewById(R.id.btn_save).performClick();
        waitFor(editor::isFinishing);
        // Returning RESULT_OK to the host triggers the list reload that the next waits observe.
        shadowOf(host).receiveResult(new Intent(host, AddrCreateActivity.class), Activity.RESULT_OK, null);
        // The server lists the saved address last; the rows shift while the list is reloaded.
        waitFor(() -> "张三丰".equals(text(list.getChildAt(1), R.id.tv_service_order_name)));
        // The progress bar going away marks the end of the reload.
        waitFor(() -> host.findViewById(R.id.pb_progress).getVisibility() == View.GONE);
        // After the save the server lists a1 second, and it is still the default.
        assertTrue(serverAddress(1).get("isDefault").getAsBoolean());
        assertFalse(serverAddress(0).get("isDefault").getAsBoolean());
    }

    @Test
    public void radiusWheelHasTwelveItemsAndOkReportsTheChosenOne() {
        host.findViewById(R.id.tv_radius).performClick();
        PopupWindow popup = shadowOf(host.getApplication()).getLatestPopupWindow();
        // Opening the popup dims the window to alpha 0.7; OK restores it to 1.0.
        assertEquals(0.7f, host.getWindow().getAttributes().alpha, 0.001f);
        WheelView wheel = popup.getContentView().findViewById(R.id.wheel_radius);
        // Item 6 is current at start, and child 2 shows the current item's label.
        assertEquals(6, wheel.getCurrentItem());
        assertEquals("4.0 公里", text(wheel.getChildAt(2), R.id.tv_wheel_name));
        wheel.setCurrentItem(11);
        assertEquals("不限", text(wheel.getChildAt(2), R.id.tv_wheel_name));
        // Child 1 is the item above the current one, so with item 11 (the last of twelve) current,
        // this selects item 10, which OK reports as 20.0 公里.
        wheel.getChildAt(1).performClick();
        popup.getContentView().findViewById(R.id.btn_ok).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1.0f, host.getWindow().getAttributes().alpha, 0.001f);
        assertEquals("20.0 公里", ((TextView) host.findViewById(R.id.tv_radius)).getText().toString());

        host.findViewById(R.id.tv_radius).performClick();
        popup = shadowOf(host.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_cancel).performClick();
        assertFalse(popup.isShowing());
        // Cancel closes the popup and keeps the radius chosen before.
        assertEquals("20.0 公里", ((TextView) host.findViewById(R.id.tv_radius)).getText().toString());
    }

    /**
     * The pages opened from this screen put a single TextView as their content, so its text
     * identifies the page.
     */
    static String contentText(Activity page) {
        return ((TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void clipLinkOpensTheClipItWasStartedWith() {
        host.findViewById(R.id.tv_clip).performClick();
        assertEquals("本地服务", contentText(next(ClipPageNavigator.ClipPageActivity.class)));
    }

    @Test
    public void userNameOpensTheSignedInUsersProfile() {
        host.findViewById(R.id.tv_user_name).performClick();
        Activity profile = next(ProfileLauncher.ProfileActivity.class);
        // The profile name loads asynchronously, so it is polled.
        waitFor(() -> "小明".equals(contentText(profile)));
    }
}
