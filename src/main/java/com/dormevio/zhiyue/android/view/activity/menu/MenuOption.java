/*
 * Holds one menu entry: a label that can be renamed later and a fixed integer id, which
 * OptionMenuDialog puts on the entry's view as its tag.
 */
package com.dormevio.zhiyue.android.view.activity.menu;

public class MenuOption {
    private String name;
    private final int id;

    public MenuOption(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }
}
