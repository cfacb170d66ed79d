/*
 * Holds one row's description, title and image resource id, all fixed when it is built.
 */
package com.miritor.chinesecharactersnumbers;

/**
 * One row of the lesson list: its title, description and image.
 */
public class ListItem {

    private final String description;
    private final String title;
    private final int imageResource;

    /**
     * The description comes before the title here, so swapping the two arguments compiles
     * silently.
     */
    public ListItem(String description, String title, int imageResource) {
        this.description = description;
        this.title = title;
        this.imageResource = imageResource;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getImageResource() {
        return imageResource;
    }
}
