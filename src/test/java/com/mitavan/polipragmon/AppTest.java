/*
 * Shared base for the app's Robolectric tests, holding the replacement HTTP server, fixed
 * locations and helpers that drive screens and wait for results. SERVER is set once per JVM when
 * the class loads, and every helper that talks to the server builds its URL from it. baseSetUp
 * resets static app state, dialogs and connectivity before each test, and subclasses call
 * grantAll, signIn or signInAsGuest, then home to reach a connected home screen. Background work
 * posts to the main looper, so idleUntil keeps running that looper until a condition holds;
 * alertMessage, next and the list helpers in subclasses rely on it.
 */
package com.mitavan.polipragmon;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the replacement server (stubs/server) runs once per test JVM on a free
 * port, and the app is pointed at it through the polipragmon.server property before it loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Built when the class is first loaded, before any test runs, so the app and every http call
     * see the same server.
     */
    static final String SERVER = startServer();

    /**
     * Latitude and longitude pairs that setLocation feeds to the location manager.
     */
    static final double[] LAMIA = {38.8996, 22.4338};
    static final double[] BETWEEN = {38.906, 22.524};
    static final double[] STYLIDA = {38.912, 22.614};

    /**
     * Synchronized, and it reuses the URL kept in the system property, so test classes in the same
     * JVM share one server process.
     */
    static synchronized String startServer() {
        String running = System.getProperty("polipragmon.server");
        if (running != null) return running;
        try {
            // Port 0 asks the server to choose a free port. The code then reads the port from the
            // first line the process prints to its standard output.
            Process p = new ProcessBuilder("python3", new File("stubs/server/server.py").getAbsolutePath(), "--port", "0")
                    .redirectError(new File("target/server.log")).start();
            // Stops the server process when the JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            String port = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
            String url = "http://127.0.0.1:" + port + "/";
            System.setProperty("polipragmon.server", url);
            return url;
        } catch (Exception e) {
            throw new IllegalStateException("replacement server did not start", e);
        }
    }

    Application app;

    @Before
    public void baseSetUp() {
        app = RuntimeEnvironment.getApplication();
        // Resets static fields of the app's activities that carry over from one test to the next.
        MainActivity.context = app;
        MainActivity.firsttime = true;
        MainActivity1.FOREAS = new GetForea();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        clearDialogs();
        // Tests that go offline with setOnline(false) would otherwise leave the next test without
        // a network.
        setOnline(true);
    }

    void grantAll() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
    }

    void setLocation(double[] where) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Uses the network provider, which is the one enabled on the next lines, so the app gets
        // the location from there.
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(where[0]);
        l.setLongitude(where[1]);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).simulateLocation(l);
    }

    /** Runs the main looper until the condition holds: background tasks post their results to it. */
    static void idleUntil(BooleanSupplier done) {
        // Fails after 20 seconds. The main looper is idled before every check, so a condition that
        // is already true returns after a single idle.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // A short pause lets background threads, such as server calls, make progress
                // between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The message of the newest alert dialog, once one is showing with text. */
    static String alertMessage() {
        // Progress dialogs are alert dialogs too. They are skipped so the message read is the
        // result, not a loading notice.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button of the newest alert dialog. */
    static void clickDialog(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Runs the tasks the click posted, so the dialog's effects are visible when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view that shows this text, as the user does. */
    static void clickText(android.view.View root, String text) {
        android.view.View v = withText(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static android.view.View withText(android.view.View v, String text) {
        // Matches a text view only when it is actually shown, so hidden copies of the same text
        // are passed over.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            // Searches depth-first in child order and returns the first match found.
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Signs a new user up on the server; returns the email. */
    static String newUser(String password) throws Exception {
        // A timestamp in nanoseconds keeps each email distinct, so tests never collide on a server
        // account.
        String email = "u" + System.nanoTime() + "@mail.example";
        // Values go into the form body without encoding, so the password must not contain '&' or
        // '='.
        http("POST", "open311extended/api/registernew.json", "email=" + email + "&password=" + password + "&firstname=Eleni");
        return email;
    }

    /** Logs the user in on the server and keeps the token as the app does; returns the token. */
    String signIn(String email, String password) throws Exception {
        // The token is the Notice field of the first object in the login reply.
        String token = new org.json.JSONArray(http("POST", "open311extended/api/loginnew.json", "Email=" + email + "&Password=" + password))
                .getJSONObject(0).getString("Notice");
        // Clears the preferences before writing the internal login, so no value from an earlier
        // login is left behind.
        app.getSharedPreferences("ContactInfoSettings", 0).edit().clear().putString("LOGINTYPE", "Internal")
                .putString("EMAIL", email).putString("PASSWORD", password).putString("NOTICE", token).commit();
        return token;
    }

    void signInAsGuest() {
        app.getSharedPreferences("ContactInfoSettings", 0).edit().clear().putString("LOGINTYPE", "Guest").putString("EMAIL", "Guest").commit();
    }

    /** The home screen once it has found and connected to the municipality of the location. */
    MainActivity1 home(double[] where) {
        setLocation(where);
        MainActivity1 home = org.robolectric.Robolectric.buildActivity(MainActivity1.class).setup().get();
        // The new-report button becomes visible only once the municipality for the location has
        // been found and connected, which can take several looper turns.
        idleUntil(() -> home.findViewById(R.id.newreport).getVisibility() == android.view.View.VISIBLE);
        return home;
    }

    /** The activity of this type once this one has started it last, created and shown. */
    static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        idleUntil(() -> {
            // Only peeks while waiting, so the intent is still queued when it is taken below.
            android.content.Intent last = shadowOf(from).peekNextStartedActivity();
            return last != null && last.getComponent() != null && last.getComponent().getClassName().equals(type.getName());
        });
        // Takes the intent off the queue and starts that activity with it, so the next call sees
        // the activity started after this one.
        return org.robolectric.Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Answers the caller's category request on the real picker, as the user taps the category. */
    static void pickCategory(android.app.Activity caller, String name) {
        android.content.Intent ask = shadowOf(caller).getNextStartedActivityForResult().intent;
        ShowCategoriesActivity picker = org.robolectric.Robolectric.buildActivity(ShowCategoriesActivity.class, ask).setup().get();
        android.widget.ExpandableListView list = picker.getExpandableListView();
        android.widget.ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++)
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                // Builds each child row through the adapter and clicks every row whose text
                // matches the name.
                TextView child = a.getChildView(g, c, false, null, list).findViewById(R.id.textViewChild);
                if (name.equals(child.getText().toString())) child.performClick();
            }
        // Sends the picker's result code and intent back to the caller, as the system would after
        // the picker closes.
        shadowOf(caller).receiveResult(ask, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static void setOnline(boolean online) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo.DetailedState state = online ? android.net.NetworkInfo.DetailedState.CONNECTED : android.net.NetworkInfo.DetailedState.DISCONNECTED;
        // Both Wi-Fi and mobile are set to the same state, so the app reads the same answer
        // whichever network it asks about.
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(state, android.net.ConnectivityManager.TYPE_WIFI, 0, true, online);
        android.net.NetworkInfo mobile = org.robolectric.shadows.ShadowNetworkInfo.newInstance(state, android.net.ConnectivityManager.TYPE_MOBILE, 0, true, online);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, mobile);
        // With no active network the app sees itself as offline.
        shadowOf(cm).setActiveNetworkInfo(online ? wifi : null);
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The replacement server's own view of its data. */
    static JSONObject serverState() {
        try {
            // The underscore path asks the server for its whole stored data as JSON, rather than
            // an app endpoint.
            return new JSONObject(http("GET", "_state", null));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's record of the user with this email. */
    static JSONObject serverUser(String email) throws Exception {
        // Returns the first user whose email matches, or null when none does.
        org.json.JSONArray users = serverState().getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (email.equals(users.getJSONObject(i).getString("email"))) return users.getJSONObject(i);
        }
        return null;
    }

    static String http(String method, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
        c.setRequestMethod(method);
        // A body is sent only for a form; a null form sends the request with no body.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) {
                o.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws here for an error status, so a failed server call fails the
        // test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void clearDialogs() {
        // Forgets dialogs from earlier tests, so getLatestAlertDialog cannot return a dialog that
        // an earlier test left open.
        ShadowDialog.reset();
        ShadowAlertDialog.reset();
    }
}
