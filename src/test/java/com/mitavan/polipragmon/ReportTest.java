/*
 * Drives the reporting screens end to end and checks what reaches the server, reading the newest
 * entry of the server's "reports" array and the row counts of the local SQLite tables. setUp
 * empties the RequestID, TmpRequest, Tokens and TmpRequestUserDetails tables, so every count
 * asserted here comes only from the test that runs. newReport opens the upload screen from home
 * and fills in the category and description but leaves sending to the caller. In the offline test,
 * a queued report moves from TmpRequest to Tokens on one run of SendPendingReportsService and into
 * RequestID on a later run.
 */
package com.mitavan.polipragmon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ReportTest extends AppTest {

    @Before
    public void setUp() {
        // Without the grants, the login screen opens with a permission alert, as StartTest shows,
        // instead of going on with the flow.
        grantAll();
        SQLiteDatabase db = new RequestIDDatabaseHelper(app).getWritableDatabase();
        // A delete with a null where clause removes every row, so each count starts at zero for
        // this test.
        for (String table : new String[]{"RequestID", "TmpRequest", "Tokens", "TmpRequestUserDetails"}) db.delete(table, null, null);
        db.close();
    }

    /**
     * Counts rows with a fresh helper on the running application, because the method is static and
     * cannot reach the test's app field. The table name is concatenated into the SQL, and the
     * callers here pass only TmpRequest, RequestID or Tokens.
     */
    static int rows(String table) {
        SQLiteDatabase db = new RequestIDDatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication()).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + table, null);
        int n = c.getCount();
        c.close();
        db.close();
        return n;
    }

    /**
     * Takes the last element of the array as the newest report; with an empty array the index is
     * -1 and getJSONObject throws.
     */
    JSONObject lastReport() throws Exception {
        JSONArray reports = serverState().getJSONArray("reports");
        return reports.getJSONObject(reports.length() - 1);
    }

    /**
     * Reaches the upload screen by clicking the view whose text is the newreport string, then
     * picks the category by its label. send is left to the test so it can change connectivity or
     * fields first.
     */
    UploadActivityRest newReport(MainActivity1 home, String category, String description) {
        clickText(home.findViewById(android.R.id.content), str(R.string.newreport));
        UploadActivityRest upload = next(home, UploadActivityRest.class);
        upload.choosecategory(null);
        pickCategory(upload, category);
        ((EditText) upload.findViewById(R.id.description)).setText(description);
        return upload;
    }

    @Test
    public void signedInReportWithAttributesPhotoAndPlace() throws Exception {
        String email = newUser("secret1");
        signIn(email, "secret1");
        MainActivity1 home = home(LAMIA);
        UploadActivityRest upload = newReport(home, "Λακκούβα", "Deep hole");

        // The category has attributes: the metadata screen opens.
        ShowMetadataActivity meta = next(upload, ShowMetadataActivity.class);
        // The metadata screen shows the category's attributes as expandable groups, and each value
        // is set by clicking a group's child row.
        ExpandableListView list = meta.getExpandableListView();
        ExpandableListAdapter a = list.getExpandableListAdapter();
        // Expanding group 3 before any value is set raises an alert that starts with givevaluesat,
        // so the group is collapsed again before the values are filled in.
        list.expandGroup(3);
        assertTrue(alertMessage().startsWith(str(R.string.givevaluesat)));
        list.collapseGroup(3);

        // Child 0 of group 0 opens a single-choice list, and position 1 is picked; the final
        // assertions expect this choice to be sent as size "l".
        a.getChildView(0, 0, true, null, list).findViewById(R.id.textViewChild).performClick();
        ListView sizes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.singlevaluelist);
        sizes.performItemClick(null, 1, 1);
        // Group 1 opens a date-and-time dialog. Closing it with only the date set gives the
        // givedateandtime alert, so the time "2:7" is typed and the dialog is closed again.
        a.getChildView(1, 0, true, null, list).findViewById(R.id.textViewChild).performClick();
        android.app.Dialog when = ShadowDialog.getLatestDialog();
        ((TextView) when.findViewById(R.id.date)).setText("5/3/2026");
        when.findViewById(R.id.closeload).performClick();
        assertEquals(str(R.string.givedateandtime), alertMessage());
        ((TextView) when.findViewById(R.id.time)).setText("2:7");
        when.findViewById(R.id.closeload).performClick();
        // Expanding group 3 with the values now set finishes the metadata screen, and its result
        // code and intent are handed to the upload screen with receiveResult.
        list.expandGroup(3);
        assertTrue(meta.isFinishing());
        shadowOf(upload).receiveResult(meta.getIntent(), shadowOf(meta).getResultCode(), shadowOf(meta).getResultIntent());

        // A 64x48 JPEG in the cache dir is the picture picked from the gallery. The negative
        // button of the photo dialog starts the gallery pick, and the file Uri is returned as its
        // RESULT_OK data.
        File jpeg = new File(app.getCacheDir(), "hole.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        upload.findViewById(R.id.photo).performClick();
        clickDialog(android.app.AlertDialog.BUTTON_NEGATIVE);
        Intent gallery = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));

        // The place list is built from the same intent the upload screen started for result. Its
        // first child is clicked, and its result is passed back to upload.
        upload.choosekoinotita(null);
        Intent ask = shadowOf(upload).getNextStartedActivityForResult().intent;
        ShowKoinotitaActivity places = Robolectric.buildActivity(ShowKoinotitaActivity.class, ask).setup().get();
        TextView place = places.getExpandableListView().getExpandableListAdapter().getChildView(0, 0, false, null, places.getExpandableListView()).findViewById(R.id.textViewChild);
        place.performClick();
        shadowOf(upload).receiveResult(ask, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());

        // The device is two hours ahead of UTC: 02:07 there is 00:07 UTC.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // The default time zone is a JVM-wide setting, so it is changed only around send and
        // restored in finally even if the assertion fails. The date is read day first: "5/3/2026"
        // with "2:7" becomes 5 March 2026, 02:07 local time.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/Athens"));
        try {
            upload.send(null);
            assertEquals(str(R.string.reportsent), alertMessage());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
        // The fields checked are the category's service_code "101", the attribute arrays, a media
        // URL under the server's media path, the latitude as the string form of LAMIA[0], the
        // address ending with the clicked place's text, and the signed-in email as owner.
        JSONObject r = lastReport();
        assertEquals("101", r.getString("service_code"));
        assertEquals("Deep hole", r.getString("description"));
        assertEquals("l", r.getJSONObject("attributes").getJSONArray("size").getString(0));
        assertEquals("2026-03-05T00:07:00Z", r.getJSONObject("attributes").getJSONArray("seen").getString(0));
        assertTrue(r.getString("media_url").startsWith(SERVER + "media/"));
        assertEquals(String.valueOf(LAMIA[0]), r.getString("lat"));
        assertTrue(r.getString("address").endsWith(place.getText().toString()));
        assertEquals(email, r.getString("owner"));
    }

    @Test
    public void serviceDefinitionThatCannotBeReadIsReported() {
        signInAsGuest();
        MainActivity1 home = home(LAMIA);
        // Url311 is pointed at SERVER + "pages/", so the category's definition cannot be read and
        // picking the category gives the errorgetreqs alert.
        MainActivity1.FOREAS.Url311 = SERVER + "pages/";
        newReport(home, "Λακκούβα", "Deep hole");
        assertEquals(str(R.string.errorgetreqs), alertMessage());
    }

    @Test
    public void queuedReportsWithNoUserTypeAreSentAndPolled() throws Exception {
        signInAsGuest();
        MainActivity1 home = home(LAMIA);
        // Both reports are sent while offline, so they wait in TmpRequest. UserType is then
        // cleared on every queued row to check that the sender still handles rows without it.
        setOnline(false);
        newReport(home, "Φωτισμός", "Lamp out").send(null);
        newReport(home, "Απορρίμματα", "Bins out").send(null);
        setOnline(true);
        SQLiteDatabase db = new RequestIDDatabaseHelper(app).getWritableDatabase();
        db.execSQL("UPDATE TmpRequest SET UserType = NULL");
        db.close();

        // The first run empties TmpRequest. One report lands in RequestID and the other leaves a
        // row in Tokens. After waiting 2.1 s, a second run empties Tokens, and RequestID holds
        // both reports.
        Robolectric.buildIntentService(SendPendingReportsService.class, new Intent()).create().handleIntent();
        assertEquals(0, rows("TmpRequest"));
        assertEquals(1, rows("RequestID"));
        assertEquals(1, rows("Tokens"));
        Thread.sleep(2100);
        Robolectric.buildIntentService(SendPendingReportsService.class, new Intent()).create().handleIntent();
        assertEquals(0, rows("Tokens"));
        assertEquals(2, rows("RequestID"));
    }

    @Test
    public void guestReportIdIsKeptOnTheDevice() throws Exception {
        signInAsGuest();
        MainActivity1 home = home(LAMIA);
        clickText(home.findViewById(android.R.id.content), str(R.string.newreport));
        UploadActivityRest empty = next(home, UploadActivityRest.class);
        // Sending with no category gives choosecategory, and sending with an empty description
        // gives givedescription. Only the third send succeeds, and it leaves one RequestID row on
        // the device for the guest.
        empty.send(null);
        assertEquals(str(R.string.choosecategory), alertMessage());
        UploadActivityRest upload = newReport(home, "Φωτισμός", "");
        upload.send(null);
        assertEquals(str(R.string.givedescription), alertMessage());
        ((EditText) upload.findViewById(R.id.description)).setText("Dark street");
        upload.send(null);
        assertEquals(str(R.string.reportsent), alertMessage());
        assertEquals(1, rows("RequestID"));
        assertEquals("Dark street", lastReport().getString("description"));
    }

    @Test
    public void offlineReportIsQueuedThenSentWithItsTokenPolled() throws Exception {
        signInAsGuest();
        MainActivity1 home = home(LAMIA);
        UploadActivityRest upload = newReport(home, "Απορρίμματα", "Bins full");
        // Connectivity is cut only after the form is filled, so send queues the report as one
        // TmpRequest row and shows reportqueued.
        setOnline(false);
        upload.send(null);
        assertEquals(str(R.string.reportqueued), alertMessage());
        assertEquals(1, rows("TmpRequest"));

        setOnline(true);
        // The CONNECTIVITY_ACTION broadcast is delivered only after the main looper idles. The
        // resulting service start is then checked and run by hand with that same intent.
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent send = shadowOf(app).getNextStartedService();
        assertEquals(SendPendingReportsService.class.getName(), send.getComponent().getClassName());
        Robolectric.buildIntentService(SendPendingReportsService.class, send).create().handleIntent();
        assertEquals(0, rows("TmpRequest"));
        assertEquals(1, rows("Tokens"));
        assertEquals("Bins full", lastReport().getString("description"));

        // After the 2.1 s wait, a fresh run of the service empties Tokens and records the report
        // in RequestID.
        Thread.sleep(2100);
        Robolectric.buildIntentService(SendPendingReportsService.class, new Intent()).create().handleIntent();
        assertEquals(0, rows("Tokens"));
        assertEquals(1, rows("RequestID"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraPhotoIsSentInTheStartCommandsGraphicsMode() throws Exception {
        signInAsGuest();
        UploadActivityRest upload = newReport(home(LAMIA), "Φωτισμός", "Broken lamp");
        upload.findViewById(R.id.photo).performClick();
        // The positive button starts capture with an EXTRA_OUTPUT Uri. The test writes the JPEG to
        // that Uri itself and returns RESULT_OK with no data intent.
        clickDialog(android.app.AlertDialog.BUTTON_POSITIVE);
        Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
        upload.send(null);
        assertEquals(str(R.string.reportsent), alertMessage());
        assertTrue(lastReport().getString("media_url").startsWith(SERVER + "media/"));
    }

    @Test
    public void aPointPickedOnTheMapComesBack() {
        // The map screen is opened with FROM_PERSONALIZATION "yes". A map click at 38.9, 22.43
        // followed by register returns RESULT_OK with the LatLng under "point" and the address
        // "38.900000, 22.430000", which gives both coordinates to six decimals.
        Intent ask = new Intent(app, MapV2FindActivity.class).putExtra("FROM_PERSONALIZATION", "yes");
        MapV2FindActivity map = Robolectric.buildActivity(MapV2FindActivity.class, ask).setup().get();
        MyMapFragment fragment = (MyMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(m -> m.click(new LatLng(38.9, 22.43)));
        map.findViewById(R.id.register).performClick();
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals(38.9, ((LatLng) result.getExtras().get("point")).latitude, 1e-9);
        assertEquals("38.900000, 22.430000", result.getStringExtra("address"));
    }
}
