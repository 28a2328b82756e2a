/* Stand-in for Firebase Cloud Messaging (no push service here): a message as the service hands it on. */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    public static class Notification { }

    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(String from, Map<String, String> data) { this.from = from; this.data = data; }

    public String getFrom() { return from; }
    public Map<String, String> getData() { return data; }
    public String getMessageType() { return null; }
    public Notification getNotification() { return null; }
}
