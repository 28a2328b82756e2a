/*
 * Robolectric tests of logging in from MainActivity: consent on first login, refused credentials,
 * automatic login once consent is stored, and guest entry. setUp builds a fresh login screen for
 * each test. logIn fills the fields and presses login, and started waits for the asynchronous
 * server round trip to start the next screen. The saved "ContactInfoSettings" preferences and the
 * test server's user record are then checked for what the login stored.
 */
package com.mitavan.polipragmon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTest {

    MainActivity login;

    @Before
    public void setUp() {
        grantAll();
        login = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Fills both fields and calls the login handler directly with a null view.
     */
    void logIn(String email, String password) {
        ((EditText) login.findViewById(R.id.enteremail)).setText(email);
        ((EditText) login.findViewById(R.id.enterpassword)).setText(password);
        login.kyriomenuLogin(null);
    }

    static Intent started(Activity a) {
        // The next screen starts only after the login request completes. peek leaves it queued, so
        // the get below returns it.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void logInAsksForConsentThenOpensTheHomeScreen() throws Exception {
        String email = newUser("secret1");
        logIn(email, "secret1");
        // The consent dialog is shown after the server accepts the credentials, before the home
        // screen opens.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowOPTINDialog);
        Dialog optin = ShadowDialog.getLatestDialog();
        // Accepting consent records it on the server, where gdpr becomes "1", and opens the home
        // screen.
        optin.findViewById(R.id.answernow).performClick();
        assertEquals(MainActivity1.class.getName(), started(login).getComponent().getClassName());
        SharedPreferences p = app.getSharedPreferences("ContactInfoSettings", 0);
        assertEquals("Internal", p.getString("LOGINTYPE", ""));
        assertEquals("Eleni", p.getString("INTERNAL_FNAME", ""));
        assertEquals("1", serverUser(email).getString("gdpr"));
    }

    @Test
    public void wrongOrMissingCredentialsAreRefused() throws Exception {
        logIn("", "");
        // Empty fields and a wrong password both give the same no-credentials alert. A malformed
        // email gets its own alert.
        assertEquals(str(R.string.nostoixeiaeisodou), alertMessage());
        logIn("not-an-email", "secret1");
        assertEquals(str(R.string.wrongemail), alertMessage());
        // Clears earlier dialogs so the next alertMessage reads the wrong-password alert and not
        // the previous one.
        clearDialogs();
        logIn(newUser("secret1"), "wrong-password");
        assertEquals(str(R.string.nostoixeiaeisodou), alertMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void consentGivenOnceAndAutoLoginSkipStraightToTheHomeScreen() throws Exception {
        String email = newUser("secret1");
        // Gets a token through the API and stores consent on the server, so the automatic login is
        // not stopped by the consent dialog.
        String token = new org.json.JSONArray(http("POST", "open311extended/api/loginnew.json", "Email=" + email + "&Password=secret1"))
                .getJSONObject(0).getString("Notice");
        http("PUT", "open311extended/api/gdpr.json", "gdprflag=1&token=" + token);
        // Saved credentials with AUTOLOGIN set make a new login screen sign in by itself at
        // creation.
        app.getSharedPreferences("ContactInfoSettings", 0).edit().putBoolean("AUTOLOGIN", true)
                .putString("LOGINTYPE", "Internal").putString("EMAIL", email).putString("PASSWORD", "secret1").commit();

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(MainActivity1.class.getName(), started(again).getComponent().getClassName());
    }

    @Test
    public void guestGoesToTheHomeScreen() {
        // Clicks the guest choice by its label, which stores the guest login type and goes home.
        clickText(login.findViewById(android.R.id.content), str(R.string.guest));
        assertEquals(MainActivity1.class.getName(), started(login).getComponent().getClassName());
        assertEquals("Guest", app.getSharedPreferences("ContactInfoSettings", 0).getString("LOGINTYPE", ""));
    }
}
