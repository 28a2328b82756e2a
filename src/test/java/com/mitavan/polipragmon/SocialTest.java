/*
 * Exercises the social sign-in screen, whose list rows are providers. Row 0 is Facebook, row 1 is
 * the Twitter row backed by SocialAuthAdapter, and row 3 is Google. Each row's signstatus reads
 * signout when connected and signin otherwise. Before a row is tapped, the tests place an account
 * in static fields of AccessToken, GoogleSignIn or SocialAuthAdapter. signedOut clears those
 * fields after every test so that no account carries over. confirm accepts the connected dialog
 * and, for new users, the consent, and ends on the home screen.
 */
package com.mitavan.polipragmon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.brickred.customui.ContactActivity;
import org.brickred.socialauth.Contact;
import org.brickred.socialauth.Profile;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class SocialTest extends AppTest {

    @Before
    public void setUp() {
        grantAll();
        // Clears the stored LOGINTYPE, AUTOLOGIN and other contact settings left by earlier tests.
        app.getSharedPreferences("ContactInfoSettings", 0).edit().clear().commit();
    }

    @After
    public void signedOut() {
        AccessToken.account = null;
        AccessToken.setCurrentAccessToken(null);
        GoogleSignIn.account = null;
        SocialAuthAdapter.account = null;
    }

    /**
     * The list is measured and laid out at 480x800 by hand because getChildAt returns only views
     * that have been laid out. Without this, the rows used by the tests would be null.
     */
    Social_Networks_CustomUI social(String autologin) {
        Intent i = new Intent(app, Social_Networks_CustomUI.class).putExtra("DO_AUTOLOGIN", autologin);
        Social_Networks_CustomUI s = Robolectric.buildActivity(Social_Networks_CustomUI.class, i).setup().get();
        ListView list = (ListView) s.findViewById(R.id.listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return s;
    }

    TextView status(Social_Networks_CustomUI s, int row) {
        // getChildAt counts from the first visible child, so the row index matches the list
        // position only while the list is unscrolled.
        return (TextView) ((ListView) s.findViewById(R.id.listview)).getChildAt(row).findViewById(R.id.signstatus);
    }

    /** OK on the "connected" dialog, then the consent if the server asks for it; the home screen opens. */
    void confirm(Social_Networks_CustomUI s, boolean consent) {
        // The connected dialog appears only after the sign-in finishes, hence the wait. Its
        // positive button continues toward home.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        if (consent) {
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowOPTINDialog);
            ShadowDialog.getLatestDialog().findViewById(R.id.answernow).performClick();
        }
        next(s, MainActivity1.class);
    }

    /** Hands a new Facebook account to the sign-in stand-in; returns its email. */
    static String facebookAccount(String name) throws Exception {
        // The nanoTime id gives a new Facebook user on every call, and the returned email is
        // derived from that id.
        String id = String.valueOf(System.nanoTime());
        AccessToken.account = new JSONObject().put("name", name).put("id", id).put("email", id + "@fb.example");
        return id + "@fb.example";
    }

    /** Taps the Facebook row of a new social screen. */
    Social_Networks_CustomUI tapFacebook() {
        Social_Networks_CustomUI s = social("NO");
        ListView list = (ListView) s.findViewById(R.id.listview);
        list.performItemClick(list.getChildAt(0), 0, 0);
        return s;
    }

    @Test
    public void facebookNewUserConsentsThenSignsInAgainWithoutConsent() throws Exception {
        String email = facebookAccount("Kostas Fb");
        // The first sign-in of a new account needs consent and stores LOGINTYPE "Social" and gdpr
        // "1" on the server. The second tap with the same account goes home with no consent
        // dialog.
        confirm(tapFacebook(), true);
        assertEquals("Social", app.getSharedPreferences("ContactInfoSettings", 0).getString("LOGINTYPE", ""));
        assertEquals("1", serverUser(email).getString("gdpr"));

        confirm(tapFacebook(), false);
    }

    @Test
    public void googleNewUser() throws Exception {
        GoogleSignIn.account = new GoogleSignInAccount("Maria G", "maria" + System.nanoTime() + "@g.example", Uri.parse("http://img.example/m.png"));
        Social_Networks_CustomUI s = social("NO");
        ListView list = (ListView) s.findViewById(R.id.listview);
        // Row 3 starts the Google sign-in activity for result. An empty RESULT_OK intent is enough
        // because the account is read from GoogleSignIn.account.
        list.performItemClick(list.getChildAt(3), 3, 3);
        Intent signIn = shadowOf(s).getNextStartedActivityForResult().intent;
        shadowOf(s).receiveResult(signIn, android.app.Activity.RESULT_OK, new Intent());
        assertEquals(str(R.string.signout), status(s, 3).getText().toString());
        confirm(s, true);
    }

    Profile twitterProfile() {
        Profile p = new Profile();
        p.setFirstName("Nikos");
        p.setLastName("Tw");
        // A unique display name per call keeps each Twitter sign-in a new user on the server.
        p.setDisplayName("nikos" + System.nanoTime());
        p.setLanguage("el");
        return p;
    }

    @Test
    public void otherProviderSignsInAndShowsItsProfileAndContacts() throws Exception {
        SocialAuthAdapter.account = twitterProfile();
        Contact friend = new Contact();
        friend.setDisplayName("Friend One");
        friend.setEmail("friend@tw.example");
        SocialAuthAdapter.contacts = Collections.singletonList(friend);
        Social_Networks_CustomUI s = social("NO");
        ((ListView) s.findViewById(R.id.listview)).getChildAt(1).findViewById(R.id.providerText).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(str(R.string.signout), status(s, 1).getText().toString());

        // The provider's options: its profile.
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        ListView list = (ListView) s.findViewById(R.id.listview);
        // A long click opens the provider's options. Item 0 opens the profile screen, which shows
        // the first and last name joined by a space.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        SocialProfileActivity profile = next(s, SocialProfileActivity.class);
        assertEquals("Nikos Tw", ((TextView) profile.findViewById(R.id.name)).getText().toString());

        // Signed in, the contacts come from About's friends button.
        s.kyriomenuSocial(null);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowOPTINDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.answernow).performClick();
        next(s, MainActivity1.class);
        MainActivity1.FOREAS.ForeasLogoUrl = "";
        MainActivity1.FOREAS.ForeasLanguage1Main = "el";
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Removes from the queue the activity that About started during setup.
        shadowOf(about).getNextStartedActivity();
        about.GetSocialFriends(null);
        ContactActivity contacts = next(about, ContactActivity.class);
        // The single contact set on SocialAuthAdapter appears as one row in the contact list.
        assertEquals(1, ((ListView) contacts.findViewById(R.id.contactList)).getAdapter().getCount());
    }

    @Test
    public void signOutOfTwitter() {
        SocialAuthAdapter.account = twitterProfile();
        Social_Networks_CustomUI s = social("NO");
        ((ListView) s.findViewById(R.id.listview)).getChildAt(1).findViewById(R.id.providerText).performClick();
        idleUntil(() -> str(R.string.signout).equals(status(s, 1).getText().toString()));
        // Tapping signout disconnects the provider. The one-element array lets the anonymous
        // listener set a flag that the idleUntil lambda can read, so the test waits until the
        // profile request fails.
        status(s, 1).performClick();
        assertEquals(str(R.string.signin), status(s, 1).getText().toString());
        boolean[] refused = {false};
        Social_Networks_CustomUI.adapter.getUserProfileAsync(new org.brickred.socialauth.android.SocialAuthListener<Profile>() {
            public void onExecute(String provider, Profile p) { }
            public void onError(org.brickred.socialauth.android.SocialAuthError e) { refused[0] = true; }
        });
        idleUntil(() -> refused[0]);
    }

    @Test
    public void signOutOfAProvider() throws Exception {
        facebookAccount("Eva Fb");
        Social_Networks_CustomUI s = tapFacebook();
        ListView list = (ListView) s.findViewById(R.id.listview);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(str(R.string.signout), status(s, 0).getText().toString());
        // Tapping the connected Facebook row signs out and clears the current access token.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idleUntil(() -> str(R.string.signin).equals(status(s, 0).getText().toString()));
        assertEquals(null, AccessToken.getCurrentAccessToken());
    }

    @Test
    public void signOutOfGoogleLeavesFacebookSignedIn() throws Exception {
        GoogleSignIn.account = new GoogleSignInAccount("Maria G", "maria" + System.nanoTime() + "@g.example", Uri.parse("http://img.example/m.png"));
        facebookAccount("Eva Fb");
        Social_Networks_CustomUI s = social("NO");
        ListView list = (ListView) s.findViewById(R.id.listview);
        // Google is signed in first and Facebook second. Tapping Google again signs out only that
        // row, while Facebook's status stays signout.
        list.performItemClick(list.getChildAt(3), 3, 3);
        Intent signIn = shadowOf(s).getNextStartedActivityForResult().intent;
        shadowOf(s).receiveResult(signIn, android.app.Activity.RESULT_OK, new Intent());
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        clearDialogs();
        list.performItemClick(list.getChildAt(0), 0, 0);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(str(R.string.signout), status(s, 0).getText().toString());

        list.performItemClick(list.getChildAt(3), 3, 3);
        assertEquals(str(R.string.signin), status(s, 3).getText().toString());
        assertEquals(str(R.string.signout), status(s, 0).getText().toString());
    }

    @Test
    public void facebookAutoLoginWithAValidTokenGoesStraightHomeFromTheLauncher() throws Exception {
        facebookAccount("Auto Fb");
        confirm(tapFacebook(), true);
        // AUTOLOGIN is set after one completed Facebook sign-in, and MainActivity.firsttime is
        // reset. A launch from intro, after 2 s of looper time, then goes to login, to social and
        // straight to home.
        app.getSharedPreferences("ContactInfoSettings", 0).edit().putBoolean("AUTOLOGIN", true).commit();
        clearDialogs();
        MainActivity.firsttime = true;

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        MainActivity login = next(intro, MainActivity.class);
        next(next(login, Social_Networks_CustomUI.class), MainActivity1.class);
    }

    @Test
    public void noProviderConnectedGivesItsAlert() {
        Social_Networks_CustomUI s = social("NO");
        // Pressing login with no provider connected gives the nologinsocial alert.
        clickText(s.findViewById(android.R.id.content), str(R.string.login));
        assertEquals(str(R.string.nologinsocial), alertMessage());
    }
}
