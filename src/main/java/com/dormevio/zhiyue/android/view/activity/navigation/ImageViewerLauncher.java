/*
 * Starts a simple screen that names one image out of a list of URLs. launch copies the URLs into a
 * String ArrayList extra along with the starting position. ImageViewerActivity reads both back and
 * prints the position and the URL.
 */
package com.dormevio.zhiyue.android.view.activity.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ImageViewerLauncher {
    public static void launch(Activity activity, List imageUrls, int position, String a, String b, String c, boolean flag) {
        // The list is copied into an ArrayList because putStringArrayListExtra takes one, and the
        // raw List must hold only strings.
        activity.startActivity(new Intent(activity, ImageViewerActivity.class)
                .putStringArrayListExtra("urls", new ArrayList<String>(imageUrls)).putExtra("position", position));
    }

    /** Names the image at the position, of how many (images are not fetched). */
    public static class ImageViewerActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            List<String> urls = getIntent().getStringArrayListExtra("urls");
            int position = getIntent().getIntExtra("position", 0);
            TextView text = new TextView(this);
            // The position is shown 1-based: position 2 of five URLs reads "3/5" followed by the
            // third URL.
            text.setText((position + 1) + "/" + urls.size() + "\n" + urls.get(position));
            setContentView(text);
        }
    }
}
