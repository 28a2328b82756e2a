/* Replacement for PkRSS (not served): fetches one RSS 2.0 feed and parses its items. */
package com.pkmmte.pkrss;

import android.net.Uri;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RequestCreator {
    private static int nextId = 1;
    private final String url;

    RequestCreator(String url) { this.url = url; }

    public List<Article> get() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            List<Article> articles = new ArrayList<>();
            String title = null, description = null, link = null, image = null, tag = null;
            long date = 0;
            boolean inItem = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if (tag.equals("item")) {
                        inItem = true;
                        title = description = link = image = null;
                        date = 0;
                    } else if (inItem && tag.equals("enclosure")) {
                        image = parser.getAttributeValue(null, "url");
                    }
                } else if (event == XmlPullParser.TEXT && inItem && tag != null) {
                    String text = parser.getText().trim();
                    if (text.isEmpty()) continue;
                    switch (tag) {
                        case "title": title = text; break;
                        case "description": description = text; break;
                        case "link": link = text; break;
                        case "pubDate": date = parseDate(text); break;
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if (parser.getName().equals("item")) {
                        inItem = false;
                        articles.add(new Article(nextId++, title, description, date,
                                image == null ? null : Uri.parse(image), link == null ? null : Uri.parse(link)));
                    }
                    tag = null;
                }
            }
            return articles;
        } catch (org.xmlpull.v1.XmlPullParserException e) {
            throw new IOException(e);
        } finally {
            connection.disconnect();
        }
    }

    private static long parseDate(String text) {
        try {
            return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(text).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
