/* Replacement for PkRSS (not served): one item of an RSS feed. */
package com.pkmmte.pkrss;

import android.net.Uri;

public class Article {
    private final int id;
    private final String title, description;
    private final long date;
    private final Uri image, source;

    Article(int id, String title, String description, long date, Uri image, Uri source) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.date = date;
        this.image = image;
        this.source = source;
    }

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public long getDate() { return date; }
    public Uri getImage() { return image; }
    public Uri getSource() { return source; }
}
