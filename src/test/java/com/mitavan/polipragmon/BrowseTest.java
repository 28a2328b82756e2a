/*
 * Tests the home screen's report browsing against the replacement server: all reports by category,
 * the map's markers and legend, my reports signed in and as a guest, likes, comments, feedback and
 * anonymous submitters, and statistics with badges. Reports are made straight on the server with
 * report, optionally tied to a user token, before home opens the screen at LAMIA. listed and open
 * work on the report list, and each result is awaited with idleUntil because the screen loads data
 * in the background.
 */
package com.mitavan.polipragmon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BrowseTest extends AppTest {

    @Before
    public void setUp() {
        grantAll();
    }

    /** A report made on the server, matched to the user of the token when there is one. */
    static String report(String code, String description, String token, String anonymous) throws Exception {
        // The "101" category also needs a size attribute, sent as attribute[size]=s with
        // URL-encoded brackets.
        String id = new JSONArray(http("POST", "m/lamia/open311/requests.json", "service_code=" + code + "&description=" + description
                + (code.equals("101") ? "&attribute%5Bsize%5D=s" : ""))).getJSONObject(0).getString("service_request_id");
        if (token != null) {
            // Ties the report to the user of the token. An anonymous value of "1" hides the
            // submitter, as the last check of the likes test expects.
            http("POST", "m/lamia/ext/matchuserrequest.json", "Token=" + token + "&RequestID=" + id + "&RequestTypeID=" + code + "&Anonymous=" + anonymous);
        }
        return id;
    }

    static int listed(MainActivity1 home) {
        // Waits until the flipper shows the list page, so the count below is the loaded list, not
        // an earlier one.
        idleUntil(() -> ((android.widget.ViewFlipper) home.findViewById(R.id.flipview)).getDisplayedChild() == MainActivity1.LIST);
        return ((ListView) home.findViewById(R.id.listreports)).getAdapter().getCount();
    }

    void open(MainActivity1 home, int position) {
        ListView list = (ListView) home.findViewById(R.id.listreports);
        list.performItemClick(null, position, position);
    }

    @Test
    public void allReportsFilteredByCategory() throws Exception {
        report("102", "Light out", null, "0");
        report("101", "Hole", null, "0");
        signInAsGuest();
        MainActivity1 home = home(LAMIA);
        home.showallreports(null);
        int all = listed(home);
        int lights = 0;
        // Counts lighting reports among all shown, to compare with the filtered list later.
        for (int i = 0; i < all; i++) if ("102".equals(home.shownReports.get(i).service_code)) lights++;
        // The server also holds other categories, such as the "101" report made above, so lighting
        // reports must be some but not all.
        assertTrue(lights >= 1 && lights < all);
        ListView list = (ListView) home.findViewById(R.id.listreports);
        // Builds the first row's view and taps its icon, which should open the large-image dialog.
        list.getAdapter().getView(0, null, list).findViewById(R.id.icon).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowLargeImageDialog);

        home.search(null);
        pickCategory(home, "Φωτισμός");
        // Waits until the list matches shownReports and every shown report is category "102". The
        // filter result arrives in the background, so the old list may still be shown for a while.
        idleUntil(() -> ((ListView) home.findViewById(R.id.listreports)).getAdapter().getCount() == home.shownReports.size()
                && !home.shownReports.isEmpty() && home.shownReports.stream().allMatch(r -> r.service_code.equals("102")));
        assertEquals(lights, home.shownReports.size());
    }

    @Test
    public void theMapShowsEachReportWithItsStatesMarkerAndATappedMarkerOpensIt() {
        signInAsGuest();
        MainActivity1 home = home(LAMIA);
        home.showallreports(null);
        listed(home);
        Map<String, Marker> seeded = new HashMap<>();
        // Keys the markers by report description, taking the tagged report data on each marker.
        for (Marker m : home.map.markers) seeded.put(((RequestList) m.getTag()).description, m);
        // Each seeded description paired with the icon file name expected for its state: open, in
        // progress or closed.
        String[][] states = {{"Τρεμοπαίζει η λάμπα", "2_open.png"}, {"Σβηστός φανοστάτης", "2_inprogress.png"}, {"Σβηστή λάμπα στην πλατεία", "2_closed.png"}};
        for (String[] s : states) {
            String icon = seeded.get(s[0]).getIconPath();
            // The icon path must end in the state's image file, and that file must exist with
            // content.
            assertTrue(icon, icon.endsWith("/categoryimages/" + s[1]) && new File(icon).length() > 0);
        }
        home.legend(null);
        ListView legend = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Expects nine legend rows; row 4 should read "Lighting: IN_PROCESS".
        assertEquals(9, legend.getAdapter().getCount());
        assertEquals("Lighting: IN_PROCESS", ((CampaignListRow) legend.getAdapter().getItem(4)).points);

        // Tapping a marker should switch the flipper to the report page for that report.
        home.map.click(seeded.get("Σβηστή λάμπα στην πλατεία"));
        assertEquals(MainActivity1.REPORT, ((android.widget.ViewFlipper) home.findViewById(R.id.flipview)).getDisplayedChild());
        assertTrue(((TextView) home.reportpage.findViewById(R.id.state)).getText().toString().contains("PROCESSED"));
        assertTrue(((TextView) home.reportpage.findViewById(R.id.state)).getText().toString().contains("Η λάμπα αντικαταστάθηκε."));
    }

    @Test
    public void myReportsSignedInAndAsGuest() throws Exception {
        String token = signIn(newUser("secret1"), "secret1");
        report("101", "Mine", token, "0");
        // Made without a token, so it must not appear in the signed-in user's list.
        report("102", "Not mine", null, "0");
        MainActivity1 home = home(LAMIA);
        home.showmyreports(null);
        assertEquals(1, listed(home));
        assertEquals("Mine", home.shownReports.get(0).description);

        String guests = report("102", "Guest's", null, "0");
        signInAsGuest();
        // For a guest, my reports come from the request IDs stored locally with their city, so one
        // row for lamia with the guest report's ID is put in an emptied table.
        SQLiteDatabase db = new RequestIDDatabaseHelper(app).getWritableDatabase();
        db.delete("RequestID", null, null);
        ContentValues v = new ContentValues();
        v.put("SUB_ID", guests);
        v.put("CITY", "lamia");
        db.insert("RequestID", null, v);
        db.close();
        MainActivity1 again = home(LAMIA);
        again.showmyreports(null);
        assertEquals(1, listed(again));
        assertEquals("Guest's", again.shownReports.get(0).description);
    }

    @Test
    public void likesCommentsFeedbackAndSubmitterOfAReport() throws Exception {
        String email = newUser("secret1");
        String token = signIn(email, "secret1");
        report("101", "Named", token, "0");
        MainActivity1 home = home(LAMIA);
        home.showmyreports(null);
        listed(home);
        open(home, 0);
        // The submitter name is the first name that newUser registered, filled in once the report
        // page loads.
        idleUntil(() -> "Eleni".equals(((TextView) home.reportpage.findViewById(R.id.user)).getText().toString()));

        home.like(null);
        idleUntil(() -> "1".equals(((TextView) home.reportpage.findViewById(R.id.like)).getText().toString()));
        // A dislike after a like moves the vote: dislike becomes "1" and like goes back to "0".
        home.dislike(null);
        idleUntil(() -> "1".equals(((TextView) home.reportpage.findViewById(R.id.dislike)).getText().toString())
                && "0".equals(((TextView) home.reportpage.findViewById(R.id.like)).getText().toString()));

        home.comments(null);
        Dialog comments = ShadowDialog.getLatestDialog();
        // Sending an empty comment must show this error before a real comment is tried.
        comments.findViewById(R.id.update).performClick();
        assertEquals(str(R.string.errorinternalsignup), alertMessage());
        ((EditText) comments.findViewById(R.id.editTxt)).setText("Still there");
        comments.findViewById(R.id.update).performClick();
        idleUntil(() -> ((ListView) comments.findViewById(R.id.listview)).getAdapter() != null
                && ((ListView) comments.findViewById(R.id.listview)).getAdapter().getCount() == 1);
        assertEquals("Still there", ((Comment) ((ListView) comments.findViewById(R.id.listview)).getAdapter().getItem(0)).CommentDescription);

        ((RatingBar) home.reportpage.findViewById(R.id.rank)).setRating(4);
        ((EditText) home.reportpage.findViewById(R.id.feedbacktext)).setText("Fixed fast");
        home.sendfeedback(null);
        // The feedback view is expected as rating "/5" then text, so 4 and "Fixed fast" give "4/5
        // Fixed fast".
        idleUntil(() -> "4/5 Fixed fast".equals(((TextView) home.reportpage.findViewById(R.id.feedbackview)).getText().toString()));

        report("101", "Hidden", token, "1");
        // Goes back from the report page so showmyreports reloads the list with the new hidden
        // report.
        home.onBackPressed();
        home.showmyreports(null);
        idleUntil(() -> home.shownReports.size() == 2);
        // The order of the two reports is not fixed, so the position of the "Hidden" one is chosen
        // from shownReports.
        open(home, home.shownReports.get(0).description.equals("Hidden") ? 0 : 1);
        // The anonymous report must show the anonymous label instead of the user's name.
        idleUntil(() -> str(R.string.anonymoususer).equals(((TextView) home.reportpage.findViewById(R.id.user)).getText().toString()));
    }

    @Test
    public void statisticsAndBadges() throws Exception {
        String token = signIn(newUser("secret1"), "secret1");
        report("101", "One", token, "0");
        report("102", "Two", token, "0");
        MainActivity1 home = home(LAMIA);
        home.showstats(null);
        idleUntil(() -> ((android.widget.ViewFlipper) home.findViewById(R.id.flipview)).getDisplayedChild() == MainActivity1.STATS);
        String stats = ((TextView) home.findViewById(R.id.statsview)).getText().toString();
        // Two reports tied to the token should give a total of 2 in the statistics text.
        assertTrue(stats, stats.contains(str(R.string.totalrequests) + ": 2"));
        ListView badges = (ListView) home.findViewById(R.id.listbadges);
        assertEquals(1, badges.getAdapter().getCount());
        // Tapping the one badge's avatar should open a dialog titled with the devoted badge name.
        badges.getAdapter().getView(0, null, badges).findViewById(R.id.avatar1).performClick();
        assertEquals(str(R.string.devoted), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }
}
