/*
 * Robolectric tests of how the home screen, MainActivity1, connects to a municipality based on the
 * device location. They cover a single match, a choice when two municipalities are in range, no
 * match, and no location at all, plus the pages it opens and the session report sent on logout.
 * setUp resets the "ContactInfoSettings" preferences to a bare guest session before each test, so
 * no login or connection state carries over. The tests treat the "haspayments" key appearing in
 * those preferences as the sign that the connection to the municipality has finished.
 */
package com.mitavan.polipragmon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeTest extends AppTest {

    SharedPreferences prefs;

    @Before
    public void setUp() {
        grantAll();
        prefs = app.getSharedPreferences("ContactInfoSettings", 0);
        // Clears every saved key before setting the guest login type. commit writes synchronously,
        // so the activity built next reads the new values.
        prefs.edit().clear().putString("LOGINTYPE", "Guest").commit();
    }

    @Test
    public void findsTheMunicipalityOfTheLocationAndConnectsToIt() {
        setLocation(LAMIA);
        MainActivity1 home = Robolectric.buildActivity(MainActivity1.class).setup().get();
        // The home screen loads the municipality asynchronously, so the text, FOREAS and ACTIVE
        // are checked only after "haspayments" is written.
        idleUntil(() -> prefs.contains("haspayments"));
        assertEquals("Municipality of Lamia", ((TextView) home.findViewById(R.id.textView222)).getText().toString());
        assertEquals("lamia", MainActivity1.FOREAS.jurisdiction_id);
        assertTrue(prefs.getBoolean("ACTIVE", false));
    }

    @Test
    public void withTwoInRangeTheUserPicks() {
        setLocation(BETWEEN);
        Robolectric.buildActivity(MainActivity1.class).setup();
        // The picker dialog appears only after the location lookup returns two municipalities.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowForeisDialog);
        ShowForeisDialog dialog = (ShowForeisDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // Clicks the second entry, position 1, passing a real row view built by the adapter so the
        // click handler has a view to work with.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // Without a measure and layout pass the ListView has no child rows, and getChildAt would
        // return null. Height spec 0 means unspecified.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 800);
        // Only the picked row is marked activated. The first row must not be.
        assertTrue(list.getChildAt(1).isActivated() && !list.getChildAt(0).isActivated());
        dialog.findViewById(R.id.closeload).performClick();
        // Closing the dialog connects to the chosen municipality, which is the second in the list,
        // asynchronously.
        idleUntil(() -> "stylida".equals(MainActivity1.FOREAS.jurisdiction_id));
    }

    @Test
    public void outsideEveryMunicipalityTheUserIsToldAndItsScreensAreNotOffered() {
        // Coordinates outside every municipality the test server knows.
        setLocation(new double[]{37.98, 23.73});
        MainActivity1 home = Robolectric.buildActivity(MainActivity1.class).setup().get();
        assertEquals(str(R.string.noforeainregion), alertMessage());
        // Each of these buttons needs a connected municipality and must be hidden.
        for (int id : new int[]{R.id.allreportsBut, R.id.myreportsBut, R.id.mystatsBut, R.id.pushesBut, R.id.aboutBut, R.id.newreport}) {
            assertEquals(View.GONE, home.findViewById(id).getVisibility());
        }
    }

    /** The page a web screen opened from this button loads, once the server has answered it. */
    static String pageOf(Activity from, int button, String typos) throws Exception {
        from.findViewById(button).performClick();
        WebViewActivity page = next(from, WebViewActivity.class);
        assertEquals(typos, page.getIntent().getStringExtra("TYPOS"));
        // Reads the address the page's WebView last loaded.
        String url = shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
        // Strips the SERVER prefix, which the address must start with, and requests that path from
        // the test server.
        http("GET", url.substring(SERVER.length()), null);
        return url;
    }

    @Test
    public void chatAndIdentificationOpenTheirPages() throws Exception {
        String token = signIn(newUser("secret1"), "secret1");
        // The chat page is typed "1000". The identification page is typed "2000" and carries the
        // user's token.
        assertTrue(pageOf(home(LAMIA), R.id.chatbotBut, "1000").endsWith("/chat/lamia"));
        assertTrue(pageOf(home(STYLIDA), R.id.erpBut, "2000").endsWith("/m/stylida/erp/stylida?token=" + token));
    }

    @Test
    public void withoutALocationTheLocationSettingsAreOffered() {
        // No location is set before the screen starts, so the location choice prompt appears.
        Robolectric.buildActivity(MainActivity1.class).setup();
        assertEquals(str(R.string.makeyourchoice), alertMessage());
    }

    @Test
    public void leavingSendsTheSessionLength() throws Exception {
        String email = newUser("secret1");
        // Logs in straight through the API. The session token is the Notice field of the first
        // object in the reply.
        String token = new JSONArray(http("POST", "open311extended/api/loginnew.json", "Email=" + email + "&Password=secret1"))
                .getJSONObject(0).getString("Notice");
        prefs.edit().putString("LOGINTYPE", "Internal").putString("NOTICE", token).commit();
        // Backdates the session start by 7 minutes and 1 second, which is 421000 ms, so at logout
        // at least 7 whole minutes have passed. The pattern uses kk, hours 1–24.
        MainActivity.USER_SESSION_DATETIME_LOGIN = new SimpleDateFormat("dd/MM/yyyy kk:mm:ss")
                .format(new Date(System.currentTimeMillis() - 7 * 60000 - 1000));
        setLocation(LAMIA);
        MainActivity1 home = Robolectric.buildActivity(MainActivity1.class).setup().get();
        idleUntil(() -> prefs.contains("haspayments"));

        home.logout(null);
        // The session report is sent asynchronously. The server state must then contain the
        // municipality paired with 7 minutes.
        idleUntil(() -> serverState().toString().contains("[\"lamia\",7]"));
        assertTrue(!prefs.getBoolean("ACTIVE", true));
    }
}
