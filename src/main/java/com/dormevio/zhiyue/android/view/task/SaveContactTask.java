/*
 * Runs the model's saveContact call as an ActionTask and adapts the generic ActionCallback to this
 * two-method Callback, passing onBegin through unchanged and turning handle into onComplete.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.user.Contact;

/** Saves the contact on the server: onBegin before, onComplete(exception, saved contact) after. */
public class SaveContactTask extends ActionTask {
    public interface Callback {
        void onBegin();

        void onComplete(Exception exception, Contact contact);
    }

    public SaveContactTask(ZhiyueModel model, Contact contact, Callback callback) {
        super(() -> model.saveContact(contact), new ActionCallback() {
            @Override
            public void onBegin() {
                callback.onBegin();
            }

            @Override
            public void handle(Exception ex, Object result, int count) {
                // The untyped result is cast to Contact and the count is dropped; a null result
                // reaches onComplete as null, and any non-Contact result throws ClassCastException
                // here.
                callback.onComplete(ex, (Contact) result);
            }
        });
    }
}
