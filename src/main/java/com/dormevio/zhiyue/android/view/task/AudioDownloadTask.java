/*
 * Downloads one audio by id from the model into a fixed file in the app cache directory, then
 * reports the outcome on the main thread. cacheFile names the target, so other code can find the
 * same file. doInBackground streams the body into it and returns any exception as its result.
 * onPostExecute passes that exception, or null on success, to the callback, which setCallback must
 * set before the task runs.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Downloads an audio into the cache dir; one gone from the server fails with FileNotFoundException. */
public class AudioDownloadTask extends AsyncTask<Void, Void, Exception> {
    public interface Callback {
        void handle(Exception exception);
    }

    private final ZhiyueModel model;
    private final String audioId;
    private Callback callback;

    public AudioDownloadTask(ZhiyueModel model, String audioId) {
        this.model = model;
        this.audioId = audioId;
    }

    public static File cacheFile(String audioId) {
        // For id 42 the file is "audio_42" in the cache dir, and each download overwrites it.
        return new File(ZhiyueApplication.getInstance().getCacheDir(), "audio_" + audioId);
    }

    public AudioDownloadTask setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected Exception doInBackground(Void... params) {
        // The id is encoded before it enters the query string, and try-with-resources closes both
        // streams even when a read or write fails.
        try (InputStream in = model.open("audio?id=" + ZhiyueModel.encode(audioId)); OutputStream out = new FileOutputStream(cacheFile(audioId))) {
            byte[] buffer = new byte[8192];
            // Copies in chunks of up to 8192 bytes until read signals the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Exception exception) {
        callback.handle(exception);
    }
}
