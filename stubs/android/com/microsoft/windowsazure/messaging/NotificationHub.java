/* Stand-in for the Azure Notification Hubs client (a push service, not rebuilt): keeps the registrations made in this process. */
package com.microsoft.windowsazure.messaging;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NotificationHub {
    /** Each registration as handle followed by its tags. */
    public static final List<List<String>> registrations = new ArrayList<>();

    public NotificationHub(String hubPath, String connectionString, Context context) { }

    public String register(String handle, String... tags) throws Exception {
        List<String> registration = new ArrayList<>();
        registration.add(handle);
        registration.addAll(Arrays.asList(tags));
        registrations.add(registration);
        return handle;
    }
}
