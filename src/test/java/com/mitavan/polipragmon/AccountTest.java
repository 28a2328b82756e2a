/*
 * Drives the app's account screens against the replacement server that AppTest starts: settings,
 * the guest notice and deleting stored IDs, changing the password, editing the profile with a
 * photo, addresses picked on the map, a profile read that fails, and the notifications list. Each
 * test creates a fresh server user or a guest through the base class and opens the home screen at
 * a location with home. It then starts an activity or opens a dialog and checks the alert text it
 * expects through alertMessage. Server effects are read back with serverUser or direct http calls,
 * and local effects through the ContactInfoSettings preferences in prefs.
 */
package com.mitavan.polipragmon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

public class AccountTest extends AppTest {

    /**
     * The same preferences file that signIn and signInAsGuest write, so assertions see what the
     * app stored for the signed-in user.
     */
    SharedPreferences prefs;

    @Before
    public void setUp() {
        // Grants every permission the app asks for, so no screen stops at a permission prompt.
        grantAll();
        prefs = app.getSharedPreferences("ContactInfoSettings", 0);
    }

    /** The form of the newest dialog that holds one. */
    static EditText formField(int index) {
        // Reads the custom view of the newest alert dialog, so it must be called while the form
        // dialog is still the latest one. Any alert shown afterwards would make this cast fail or
        // return the wrong form.
        LinearLayout form = (LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Index follows the order the fields were added to the form. In these tests the
        // change-password form uses 0, 1 and 2 for old, new and repeated password, and the profile
        // form uses 0, 1 and 3 for first name, last name and phone.
        return (EditText) form.getChildAt(index);
    }

    @Test
    public void settingsAreSavedAndSent() throws Exception {
        String email = newUser("secret1");
        signIn(email, "secret1");
        home(LAMIA);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Each toggle flips its preference from the default. Saving should then store AUTOLOGIN as
        // true and send the push choice to the server.
        settings.toggleautologin(null);
        settings.togglepush(null);
        settings.savesettings(null);
        assertEquals(str(R.string.settingssaved), alertMessage());
        assertTrue(prefs.getBoolean("AUTOLOGIN", false));
        // The server keeps the push flag as the string "1" or "0", so the local boolean is mapped
        // the same way before comparing.
        assertEquals(prefs.getBoolean("PUSH", false) ? "1" : "0", serverUser(email).getString("push"));
        assertEquals(email + "-PoliPragmon", serverUser(email).getString("pushtag"));
    }

    @Test
    public void guestsAreToldAndStoredIdsCanBeDeleted() {
        signInAsGuest();
        home(LAMIA);
        SQLiteDatabase db = new RequestIDDatabaseHelper(app).getWritableDatabase();
        // Empties the table first so the count checked below comes only from the three rows
        // inserted here.
        db.delete("RequestID", null, null);
        for (String city : new String[]{"lamia", "lamia", "stylida"}) {
            ContentValues v = new ContentValues();
            v.put("SUB_ID", "1");
            v.put("CITY", city);
            db.insert("RequestID", null, v);
        }
        db.close();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Opening settings as a guest shows this notice first, and it has to be dismissed before
        // the delete request can raise its own dialog.
        assertEquals(str(R.string.youareguest), alertMessage());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        settings.deleteallreq(null);
        // Confirms the deletion in the dialog that deleteallreq opened.
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        // Three rows were inserted but two are expected: the count matches the two "lamia" rows,
        // the city of the LAMIA home location, and not the "stylida" row.
        assertEquals(str(R.string.numdeleted) + " = 2", alertMessage());
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() throws Exception {
        String email = newUser("secret1");
        signIn(email, "secret1");
        MainActivity1 home = home(LAMIA);
        home.account(null);
        // Position 1 of the account menu opens the change-password form, which formField then
        // fills.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        formField(0).setText("wrong1");
        formField(1).setText("newpass1");
        formField(2).setText("newpass1");
        // The first try uses a wrong old password and must be rejected before the correct attempt
        // below.
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(str(R.string.wrongoldpassword), alertMessage());

        home.account(null);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        formField(0).setText("secret1");
        formField(1).setText("newpass1");
        formField(2).setText("newpass1");
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(str(R.string.passwordchanged), alertMessage());
        // Logging in on the server with the new password and getting Status "200" shows that the
        // change reached the server, not only the app's preferences.
        assertEquals("200", new JSONArray(http("POST", "open311extended/api/loginnew.json", "Email=" + email + "&Password=newpass1"))
                .getJSONObject(0).getString("Status"));
    }

    @Test
    public void editTheProfileAndReadItBack() throws Exception {
        String email = newUser("secret1");
        signIn(email, "secret1");
        MainActivity1 home = home(LAMIA);
        home.account(null);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        // The profile form is filled from a server call in the background. Only once the dialog's
        // view is the form layout can its fields be read.
        idleUntil(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof LinearLayout);
        // Field 0 holds the first name that newUser registered, which shows the form was loaded
        // from the server.
        assertEquals("Eleni", formField(0).getText().toString());
        formField(1).setText("Nikolaou");
        formField(3).setText("6911111111");
        // Kept in a local because the photo step opens other dialogs, and the final save button
        // must be pressed on this form, not on the latest dialog.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        File jpeg = new File(app.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ((LinearLayout) shadowOf(form).getView()).getChildAt(4).performClick();
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        Intent gallery = shadowOf(home).getNextStartedActivityForResult().intent;
        // Hands the gallery request a file URI of the 64 by 64 JPEG written above, as a picker app
        // would return it.
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(str(R.string.profileupdated), alertMessage());
        assertEquals("Nikolaou", serverUser(email).getString("lastname"));
        assertEquals("6911111111", prefs.getString("INTERNAL_PHONE", ""));
        String photo = new JSONArray(http("GET", "open311extended/api/registernew.json?token=" + prefs.getString("NOTICE", ""), null))
                .getJSONObject(0).getString("UserImgUrl");
        byte[] image = new java.net.URL(photo).openStream().readAllBytes();
        // A JPEG file starts with the bytes FF D8, so a second byte of D8 shows the server stored
        // the uploaded JPEG.
        assertEquals((byte) 0xD8, image[1]);
    }

    @Test
    public void homeAndWorkAddressesPickedOnTheMap() throws Exception {
        String email = newUser("secret1");
        signIn(email, "secret1");
        home(LAMIA);
        PersonalizeActivity p = Robolectric.buildActivity(PersonalizeActivity.class).setup().get();
        // The first visit to this screen shows a notice that has to be dismissed before the
        // address buttons are used.
        assertEquals(str(R.string.firsttimepersonalization), alertMessage());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        // Pass 0 picks the home address and pass 1 the work address. Each pass runs the map
        // activity on the request that PersonalizeActivity started and feeds its result back.
        for (int code = 0; code < 2; code++) {
            if (code == 0) p.addressspiti(null); else p.addressergasia(null);
            Intent ask = shadowOf(p).getNextStartedActivityForResult().intent;
            MapV2FindActivity map = Robolectric.buildActivity(MapV2FindActivity.class, ask).setup().get();
            ((MyMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map))
                    .getMapAsync(m -> m.click(new LatLng(38.9, 22.4)));
            map.register(null);
            shadowOf(p).receiveResult(ask, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        }
        p.register(null);
        assertEquals(str(R.string.personalizesubmited), alertMessage());
        // The work address is expected as the point formatted to six decimals, so 38.9 and 22.4
        // give "38.900000, 22.400000".
        assertEquals("38.900000, 22.400000", serverUser(email).getJSONObject("addresses").getString("workaddress"));
        // The home latitude is stored on its own as "38.9", a different form from the work address
        // string above.
        assertEquals("38.9", serverUser(email).getJSONObject("addresses").getString("homelat"));
    }

    @Test
    public void addressesThatCannotBeReadAreReported() throws Exception {
        signIn(newUser("secret1"), "secret1");
        home(LAMIA);
        String url = MainActivity.UrlPersonalizeProfileGet;
        // Points the profile read at a server page whose reply the screen cannot read as
        // addresses, while StatusofResponse is preset to "200".
        MainActivity.UrlPersonalizeProfileGet = SERVER + "pages/identificationnew.json?token=";
        MainActivity.StatusofResponse = "200";
        try {
            Robolectric.buildActivity(PersonalizeActivity.class).setup();
            assertEquals(str(R.string.errorsocialget), alertMessage());
        } finally {
            // The URL is a static field that outlives this test, so it is restored even when the
            // assertion fails.
            MainActivity.UrlPersonalizeProfileGet = url;
        }
    }

    @Test
    public void notificationsListedAndOneOpened() throws Exception {
        signIn(newUser("secret1"), "secret1");
        MainActivity1 home = home(LAMIA);
        home.showpushes(null);
        MyPushesActivity pushes = next(home, MyPushesActivity.class);
        // This screen shows a notice when the user has no personalized notifications. Dismissing
        // it lets the general list load.
        assertEquals(str(R.string.nopersonalizedgeneral), alertMessage());
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        ListView list = (ListView) pushes.findViewById(R.id.listreports);
        // The list adapter is set only after the background fetch finishes.
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("Εορταστικές εκδηλώσεις", ((Report) list.getAdapter().getItem(0)).Title);
        list.performItemClick(null, 0, 0);
        // Tapping the first row opens a dialog whose title should match the report title in the
        // list.
        assertEquals("Εορταστικές εκδηλώσεις", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }
}
