/*
 * Covers sign-up from the login screen. setUp opens the login activity and switches to the sign-up
 * form, and fill types the email, password and repeated password. Each test then presses register
 * and checks either the alert or the user record the server keeps. A sign-up that passes the form
 * checks shows the consent dialog, whose answernow button completes it. The login screen then
 * flips back to its first page with the new email filled in.
 */
package com.mitavan.polipragmon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ViewFlipper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

public class SignupTest extends AppTest {

    /** The phone's media store: the gallery's picture is a JPEG file at the path it gives. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set the file path before Robolectric creates the provider. Every
         * query returns one row holding this path in the DATA column, whatever Uri or arguments
         * are given.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    MainActivity login;

    @Before
    public void setUp() throws Exception {
        grantAll();
        // Clicking the signupnow text switches the login screen's flipper to the sign-up form that
        // fill and the tests use.
        login = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickText(login.findViewById(android.R.id.content), str(R.string.signupnow));
    }

    void fill(String email, String password, String verify) {
        ((EditText) login.findViewById(R.id.enteremail_signup)).setText(email);
        ((EditText) login.findViewById(R.id.enterpassword_signup)).setText(password);
        ((EditText) login.findViewById(R.id.verifypassword)).setText(verify);
    }

    @Test
    public void signUpWithProfileAndGalleryAvatar() throws Exception {
        File jpeg = new File(app.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.path = jpeg.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");

        // nanoTime makes the email new on every run against the same server, so register never
        // meets doubleuser here.
        String email = "new" + System.nanoTime() + "@mail.example";
        fill(email, "secret1", "secret1");
        ((EditText) login.findViewById(R.id.firstname)).setText("Maria");
        ((EditText) login.findViewById(R.id.lastname)).setText("Pappa");
        ((EditText) login.findViewById(R.id.phone)).setText("6900000000");
        // The negative button of the avatar dialog starts an ACTION_GET_CONTENT pick. Once the
        // picture is set, the setavatar label changes to deleteavatar.
        login.findViewById(R.id.autoicon).performClick();
        login.findViewById(R.id.avatar).performClick();
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        Intent pick = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(str(R.string.deleteavatar), ((android.widget.TextView) login.findViewById(R.id.setavatar)).getText().toString());

        login.findViewById(R.id.register).performClick();
        // Registration reaches the consent dialog asynchronously, hence idleUntil. After
        // answernow, the wait lasts until the flipper is back on child 0.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowOPTINDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.answernow).performClick();
        idleUntil(() -> ((ViewFlipper) login.findViewById(R.id.flipview)).getDisplayedChild() == 0);

        assertEquals(email, ((EditText) login.findViewById(R.id.enteremail)).getText().toString());
        // The server's record holds the profile fields typed above and an image uploaded under its
        // media path.
        JSONObject u = serverUser(email);
        assertEquals("Maria", u.getString("firstname"));
        assertEquals("6900000000", u.getString("phoneno"));
        assertTrue(u.getString("image").startsWith(SERVER + "media/"));
    }

    @Test
    public void formMistakesAndAnExistingEmailGiveTheirAlerts() throws Exception {
        // The form checks run in turn: empty fields give noemailorpas, the five-character "short"
        // gives wrongpasswordlenght, and a mismatched repeat gives wrongverifypassword. The
        // seven-character "secret1" passes the length check.
        fill("", "", "");
        login.findViewById(R.id.register).performClick();
        assertEquals(str(R.string.noemailorpas), alertMessage());
        fill("a@mail.example", "short", "short");
        login.findViewById(R.id.register).performClick();
        assertEquals(str(R.string.wrongpasswordlenght), alertMessage());
        fill("a@mail.example", "secret1", "secret2");
        login.findViewById(R.id.register).performClick();
        assertEquals(str(R.string.wrongverifypassword), alertMessage());

        // Earlier alerts are cleared so the next waits see only this attempt. An email that
        // newUser already registered passes the form and consent, then gets doubleuser.
        clearDialogs();
        fill(newUser("secret1"), "secret1", "secret1");
        login.findViewById(R.id.register).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowOPTINDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.answernow).performClick();
        assertEquals(str(R.string.doubleuser), alertMessage());
    }
}
