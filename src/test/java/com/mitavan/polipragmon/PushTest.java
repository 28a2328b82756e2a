package com.mitavan.polipragmon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.microsoft.windowsazure.messaging.NotificationHub;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PushTest extends AppTest {

    @Before
    public void setUp() {
        grantAll();
    }

    @Test
    public void aNewPushTokenIsRegisteredUnderTheUsersTag() throws Exception {
        signIn(newUser("secret1"), "secret1");
        String email = app.getSharedPreferences("ContactInfoSettings", 0).getString("EMAIL", "");
        GcmIntentService service = Robolectric.buildService(GcmIntentService.class).create().get();
        service.onNewToken("device-token");
        assertTrue(NotificationHub.registrations.contains(Arrays.asList("device-token", email + "-PoliPragmon")));
        assertEquals("device-token", app.getSharedPreferences("ContactInfoSettings", 0).getString("PUSH_REGISTRATION_ID", ""));
    }

    @Test
    public void aPushReceivedWhileLoggedOutOpensItsScreenAfterLogin() throws Exception {
        String email = newUser("secret1");
        signIn(email, "secret1");
        app.getSharedPreferences("ContactInfoSettings", 0).edit().putBoolean("AUTOLOGIN", true).putBoolean("ACTIVE", false).commit();
        http("PUT", "open311extended/api/gdpr.json", "gdprflag=1&token=" + app.getSharedPreferences("ContactInfoSettings", 0).getString("NOTICE", ""));

        Map<String, String> data = new HashMap<>();
        data.put("message", "Water cut");
        data.put("id", "n1");
        data.put("type", MainActivity1.PUSH_NOTIFICATION);
        data.put("email", email);
        data.put("jurisdiction_id", "lamia");
        Robolectric.buildService(GcmIntentService.class).create().get().onMessageReceived(new RemoteMessage("hub", data));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Water cut", shadowOf(shown).getContentText());
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();

        setLocation(LAMIA);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, tapped).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity login = next(intro, MainActivity.class);
        MainActivity1 home = next(login, MainActivity1.class);
        MyPushesActivity pushes = next(home, MyPushesActivity.class);
        assertEquals("n1", pushes.getIntent().getStringExtra("ID_FROM_PUSH"));
        assertTrue(!app.getSharedPreferences("ContactInfoSettings", 0).getBoolean("FROM_PUSH", true));
    }

    /** The intent a tap on the notification of this push gives. */
    Intent tapOf(Map<String, String> data) {
        Robolectric.buildService(GcmIntentService.class).create().get().onMessageReceived(new RemoteMessage("hub", data));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        nm.cancelAll();
        return shadowOf(shown.contentIntent).getSavedIntent();
    }

    @Test
    public void aPushTappedWhileSignedInOpensItsScreenStraightAwayAndAgainOnTheOpenHomeScreen() throws Exception {
        String email = newUser("secret1");
        signIn(email, "secret1");
        app.getSharedPreferences("ContactInfoSettings", 0).edit().putBoolean("ACTIVE", true).commit();
        Map<String, String> data = new HashMap<>();
        data.put("message", "Water cut");
        data.put("id", "n1");
        data.put("type", MainActivity1.PUSH_NOTIFICATION);
        data.put("email", email);
        data.put("jurisdiction_id", "lamia");
        setLocation(LAMIA);

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, tapOf(data)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent toHome = shadowOf(intro).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<MainActivity1> home = Robolectric.buildActivity(MainActivity1.class, toHome).setup();
        assertEquals("n1", next(home.get(), MyPushesActivity.class).getIntent().getStringExtra("ID_FROM_PUSH"));

        data.put("id", "n2");
        intro = Robolectric.buildActivity(IntroActivity.class, tapOf(data)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.newIntent(shadowOf(intro).getNextStartedActivity());
        assertEquals("n2", next(home.get(), MyPushesActivity.class).getIntent().getStringExtra("ID_FROM_PUSH"));
    }
}
