/*
 * Robolectric tests of push messages handled by GcmIntentService: registering a new push token,
 * and following a notification from the splash screen, IntroActivity, to the screen it targets.
 * The tests pass a push's data map to onMessageReceived, take the shown notification's saved
 * intent, and replay it into IntroActivity. The outcome then depends on the ACTIVE, AUTOLOGIN and
 * consent state set beforehand. push builds the data map, and tapped runs the replay for a
 * signed-in user and returns what the splash screen starts.
 */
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
        // The service is created directly and given a new token, as the messaging library would
        // do.
        GcmIntentService service = Robolectric.buildService(GcmIntentService.class).create().get();
        service.onNewToken("device-token");
        // The hub's recorded registrations must hold the token paired with the tag made of the
        // user's email plus "-PoliPragmon".
        assertTrue(NotificationHub.registrations.contains(Arrays.asList("device-token", email + "-PoliPragmon")));
        assertEquals("device-token", app.getSharedPreferences("ContactInfoSettings", 0).getString("PUSH_REGISTRATION_ID", ""));
    }

    @Test
    public void aPushReceivedWhileLoggedOutOpensItsScreenAfterLogin() throws Exception {
        String email = newUser("secret1");
        signIn(email, "secret1");
        // Saved credentials with AUTOLOGIN but ACTIVE false make the app act as signed out, so the
        // tap must go through login first.
        app.getSharedPreferences("ContactInfoSettings", 0).edit().putBoolean("AUTOLOGIN", true).putBoolean("ACTIVE", false).commit();
        // Consent is stored on the server so the automatic login does not stop at the consent
        // dialog.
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
        // The intent inside the notification's pending intent is what a tap would deliver.
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();

        // The home screen reached after login needs a location to connect to a municipality.
        setLocation(LAMIA);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, tapped).setup().get();
        // Advances the main looper two seconds so the splash screen's delayed start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Each screen starts the next: splash, login, home, then the pushes screen with the push's
        // id.
        MainActivity login = next(intro, MainActivity.class);
        MainActivity1 home = next(login, MainActivity1.class);
        MyPushesActivity pushes = next(home, MyPushesActivity.class);
        assertEquals("n1", pushes.getIntent().getStringExtra("ID_FROM_PUSH"));
        // The FROM_PUSH flag is cleared once the push has been followed.
        assertTrue(!app.getSharedPreferences("ContactInfoSettings", 0).getBoolean("FROM_PUSH", true));
    }

    /** A signed-in user's push of this type and id, from a municipality's jurisdiction. */
    static Map<String, String> push(String email, String type, String id, String jurisdiction) {
        Map<String, String> data = new HashMap<>();
        data.put("message", "News for you");
        data.put("id", id);
        data.put("type", type);
        data.put("email", email);
        data.put("jurisdiction_id", jurisdiction);
        // The municipality's extended API address, built from the test server's base address and
        // the jurisdiction.
        data.put("UrlExtended311", SERVER + "m/" + jurisdiction + "/ext/");
        return data;
    }

    /** What the splash screen starts when the notification of this push is tapped while the user is signed in. */
    Intent tapped(Map<String, String> data) {
        // Marks the user as active, so the tap skips the login screen.
        app.getSharedPreferences("ContactInfoSettings", 0).edit().putBoolean("ACTIVE", true).commit();
        Robolectric.buildService(GcmIntentService.class).create().get().onMessageReceived(new RemoteMessage("hub", data));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        // Clears the shown notifications so a later call reads its own notification at index 0,
        // not an earlier one.
        nm.cancelAll();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(intro).getNextStartedActivity();
    }

    @Test
    public void aPushTappedWhileSignedInOpensItsScreenStraightAwayAndAgainOnTheOpenHomeScreen() throws Exception {
        String email = newUser("secret1");
        signIn(email, "secret1");
        setLocation(LAMIA);
        Intent toHome = tapped(push(email, MainActivity1.PUSH_NOTIFICATION, "n1", "lamia"));
        assertEquals(MainActivity1.class.getName(), toHome.getComponent().getClassName());
        // The home screen built from the tap's intent opens the pushes screen for "n1".
        org.robolectric.android.controller.ActivityController<MainActivity1> home = Robolectric.buildActivity(MainActivity1.class, toHome).setup();
        assertEquals("n1", next(home.get(), MyPushesActivity.class).getIntent().getStringExtra("ID_FROM_PUSH"));

        // A second push delivered to the already running home screen through newIntent opens the
        // pushes screen again, for "n2".
        home.newIntent(tapped(push(email, MainActivity1.PUSH_NOTIFICATION, "n2", "lamia")));
        assertEquals("n2", next(home.get(), MyPushesActivity.class).getIntent().getStringExtra("ID_FROM_PUSH"));
    }

    @Test
    public void aBillPushedByAnotherMunicipalityOpensThatBill() throws Exception {
        String email = newUser("secret1");
        String token = signIn(email, "secret1");
        // The user is identified at Lamia only.
        http("POST", "m/lamia/ext/identificationpayments.json", "token=" + token + "&jurisdiction_id=lamia&email=" + email
                + "&field11=1001&field12=%CE%A0%CE%91%CE%A0%CE%91%CE%94%CE%9F%CE%A0%CE%9F%CE%A5%CE%9B%CE%9F%CE%A3");
        setLocation(STYLIDA);
        // The device is at Stylida while the pushed bill belongs to Lamia.
        MainActivity1 home = Robolectric.buildActivity(MainActivity1.class, tapped(push(email, MainActivity1.PUSH_BILL, "b1", "lamia"))).setup().get();
        next(home, MyPaymentsActivity.class);
        // Stylida has no identification for this user, so its prompt shows first. The negative
        // button skips it, and the pushed Lamia bill opens in its own dialog.
        assertEquals(str(R.string.nopersonalizedpayments), alertMessage());
        clickDialog(android.app.AlertDialog.BUTTON_NEGATIVE);
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof ShowPushPaymentsDialog);
        android.app.Dialog bill = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Λογαριασμός νερού", ((android.widget.TextView) bill.findViewById(R.id.title)).getText().toString());
        assertEquals("Δήμος Λαμιέων", ((android.widget.TextView) bill.findViewById(R.id.foreas)).getText().toString());
    }
}
