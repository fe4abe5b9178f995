/*
 * Collects a help post through setters only. ZhiyueModel.submitTougao posts the whole object as
 * JSON, so the field names here become the JSON keys.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

import com.dormevio.zhiyue.android.model.meta.user.Contact;

import java.util.List;

/** A help post before it is submitted. */
public class TougaoDraft {
    private String title;
    private String description;
    private List<String> tags;
    private String location;
    private String address;
    /**
     * Gson writes the contact as a nested JSON object inside the draft.
     */
    private Contact contact;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }
}
