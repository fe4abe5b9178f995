package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.user.Contact;

/** Saves the contact on the server: onBegin before, onComplete(exception, saved contact) after. */
public class SaveContactTask extends AsyncTask<Void, Void, Contact> {
    public interface Callback {
        void onBegin();

        void onComplete(Exception exception, Contact contact);
    }

    private final ZhiyueModel model;
    private final Contact contact;
    private final Callback callback;
    private Exception exception;

    public SaveContactTask(ZhiyueModel model, Contact contact, Callback callback) {
        this.model = model;
        this.contact = contact;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onBegin();
    }

    @Override
    protected Contact doInBackground(Void... params) {
        try {
            return model.saveContact(contact);
        } catch (Exception e) {
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Contact saved) {
        callback.onComplete(exception, saved);
    }
}
