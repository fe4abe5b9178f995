/*
 * Robolectric tests of HelpTougaoActivity, run against HelpTagSelectorActivityTest's seed so its
 * tag picker shows the same tags. They check the title length cap and the submit threshold, the
 * location fix and reverse-geocode naming, revealing the description, the full submit path through
 * the tag selector, contact save, post and share menu, and cancel. setUp starts the server before
 * building the screen.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import static com.dormevio.zhiyue.android.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HelpTougaoActivityTest {
    ApiServer server;
    HelpTougaoActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(HelpTagSelectorActivityTest.SEED);
        activity = Robolectric.buildActivity(HelpTougaoActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void titleIsCutTo50AndSubmitNeedsFiveCharacters() {
        View submit = activity.findViewById(R.id.btn_lhut_submit);
        // An empty title leaves submit unclickable.
        assertFalse(submit.isClickable());
        type(R.id.et_lhut_title, "求".repeat(60));
        // Sixty typed characters are cut to 50, and the counter reads 50/50.
        assertEquals(50, activity.titleEdit.length());
        assertEquals("50/50", activity.titleCountText.getText().toString());
        assertTrue(submit.isClickable());
        type(R.id.et_lhut_title, "求助搬家");
        assertEquals("4/50", activity.titleCountText.getText().toString());
        // Four characters fall short of the threshold again.
        assertFalse(submit.isClickable());
    }

    @Test
    public void locationFixSetsLatLngAndTheGeocodeNamesTheAddress() {
        // The progress dialog stays up until a location fix arrives.
        assertTrue(activity.progressDialog.isShowing());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
        // The fix is stored as latitude,longitude text, and storing it closes the progress dialog.
        waitFor(() -> "31.2,121.5".equals(activity.location));
        assertFalse(activity.progressDialog.isShowing());

        // The geocode listener is built directly, so results are fed in without running a real
        // search.
        HelpTougaoGeocodeListener geocode = new HelpTougaoGeocodeListener(new HelpTougaoLocationListener(activity));
        RegeocodeAddress address = new RegeocodeAddress();
        address.setFormatAddress("上海市浦东新区世纪大道100号");
        address.setNeighborhood("陆家嘴");
        address.setBuilding("环球金融中心");
        // Each case falls back in turn: with a building the address is the building and the status
        // becomes 0; with an empty building it is the neighborhood; with a null neighborhood it is
        // the formatted address.
        geocode.onRegeocodeSearched(new RegeocodeResult(null, address), 0);
        String picked = activity.address + activity.locationStatus;
        address.setBuilding("");
        geocode.onRegeocodeSearched(new RegeocodeResult(null, address), 0);
        picked += " " + activity.address;
        address.setNeighborhood(null);
        geocode.onRegeocodeSearched(new RegeocodeResult(null, address), 0);
        assertEquals("环球金融中心0 陆家嘴 上海市浦东新区世纪大道100号", picked + " " + activity.address);
    }

    @Test
    public void tapRevealsTheDescription() {
        View show = activity.findViewById(R.id.tv_lhut_show_desc);
        show.performClick();
        assertEquals(View.GONE, show.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_lhut_desc).getVisibility());
    }

    @Test
    public void submitSavesTheContactPostsTheDraftWithItsTagsAndOffersSharing() {
        type(R.id.et_lhut_title, "周末求助搬家具");
        type(R.id.et_lhut_desc, "两个柜子");
        type(R.id.et_lhut_phone, "13800000009");
        activity.findViewById(R.id.btn_lhut_tags).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        HelpTagSelectorActivity selector = HelpTagSelectorActivityTest.open(request.intent);
        // Index 5 is tag t4, the only tag of group g2.
        HelpTagSelectorActivityTest.views(selector).get(5).performClick();
        selector.findViewById(R.id.btn_hutsi_confirm).performClick();
        // The selector's result code and intent are fed back as the answer to the host's request.
        shadowOf(activity).receiveResult(request.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // The tags button then shows the chosen tag's name.
        assertEquals("拼车", ((Button) activity.findViewById(R.id.btn_lhut_tags)).getText().toString());

        activity.findViewById(R.id.btn_lhut_submit).performClick();
        // Completion is detected when a new alert dialog, the share menu, replaces the progress
        // dialog as the latest one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != activity.progressDialog);
        JsonObject tougao = server.state().getAsJsonArray("tougaos").get(0).getAsJsonObject();
        // The posted draft keeps the title, description and the chosen tag ids.
        assertEquals("周末求助搬家具 两个柜子 [\"t4\"]", tougao.get("title").getAsString() + " "
                + tougao.get("description").getAsString() + " " + tougao.get("tags"));
        // Submitting also saves the typed phone number as the user's contact.
        assertEquals("13800000009", server.state().getAsJsonObject("contact").get("phone").getAsString());
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(share).clickOnItem(0);
        // Idling runs the item click, which opens the share chooser.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(share.isShowing());
        assertTrue(activity.isFinishing());
        // After sharing, the dialog is gone and the screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void cancelLeaves() {
        // Cancel finishes the screen without posting anything.
        activity.findViewById(R.id.btn_lhut_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
