package com.dormevio.zhiyue.android.model.meta.user;

/** How others reach the poster. */
public class Contact {
    /**
     * There is no getter; Gson serializes the field as the key "phone".
     */
    private final String phone;

    public Contact(String phone) {
        this.phone = phone;
    }
}
