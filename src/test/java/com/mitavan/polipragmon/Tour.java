/*
 * Walks a new user from intro through permissions, sign-up, consent and home, then sends a report
 * and visits each menu screen, ending on social login. shot idles the main looper, lays the view
 * out 720 wide and at most 1280 tall, and draws it on white into a PNG named after count. It then
 * prints the visible texts that collect gathers. The steps must run in this order, because each
 * screen is reached from the one before and count numbers the files in call order.
 */
package com.mitavan.polipragmon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: a new user's way through the app, against the replacement server. Each
 * screen reached is saved as target/screens/NN-name.png and its visible texts are printed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Tour extends AppTest {

    /**
     * Incremented once per shot and used as the zero-padded prefix, so the first three files are
     * 01-intro, 02-permissions and 03-login.
     */
    int count = 0;

    void shot(String name, View root) throws Exception {
        // Idles first so posted updates are in the views before they are measured.
        shadowOf(Looper.getMainLooper()).idle();
        int w = 720, h = 1280;
        // The width is exact and the height is AT_MOST, so the view takes its own height up to
        // 1280. Math.max(1, ...) keeps a zero-height view from reaching createBitmap, which
        // rejects a zero size.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, w, Math.max(1, root.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(w, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        // Fills the bitmap with opaque white so areas the view leaves undrawn are not transparent
        // in the PNG.
        bitmap.eraseColor(0xFFFFFFFF);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        String file = String.format("%02d-%s.png", ++count, name);
        try (FileOutputStream out = new FileOutputStream(new File(dir, file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        // Prints the file name and then each collected text on its own line, indented by three
        // spaces.
        System.out.println("== " + file + "\n   " + String.join("\n   ", texts));
    }

    void shot(String name, Activity a) throws Exception {
        shot(name, a.getWindow().getDecorView());
    }

    void shot(String name, Dialog d) throws Exception {
        shot(name, d.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth first and skips any view that is not VISIBLE, together with its whole
     * subtree. An empty EditText shows as its hint in brackets, and newlines become " / ". A
     * ViewFlipper is also a ViewGroup, so it is tested first and only its displayed page is
     * walked.
     */
    static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (t.isEmpty() && v instanceof EditText && ((EditText) v).getHint() != null) t = "[" + ((EditText) v).getHint() + "]";
            if (!t.isEmpty()) texts.add(t.replace("\n", " / "));
        }
        if (v instanceof ViewGroup && !(v instanceof android.widget.ViewFlipper)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        } else if (v instanceof android.widget.ViewFlipper) {
            collect(((android.widget.ViewFlipper) v).getCurrentView(), texts);
        }
    }

    @Test
    public void walk() throws Exception {
        setLocation(LAMIA);
        // Taking the milliseconds modulo 100000 leaves at most five digits in the address.
        String email = "tour" + System.currentTimeMillis() % 100000 + "@mail.example";

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        shot("intro", intro);
        // Advancing two seconds lets the intro hand over to the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity login = next(intro, MainActivity.class);
        shot("permissions", ShadowAlertDialog.getLatestAlertDialog());
        // The grants are made before the permission alert is accepted. The result callback is then
        // called by hand with request code 124 and empty arrays.
        grantAll();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        login.onRequestPermissionsResult(124, new String[0], new int[0]);
        shot("login", login);

        login.signup(null);
        ((EditText) login.findViewById(R.id.enteremail_signup)).setText(email);
        ((EditText) login.findViewById(R.id.enterpassword_signup)).setText("secret1");
        ((EditText) login.findViewById(R.id.verifypassword)).setText("secret1");
        ((EditText) login.findViewById(R.id.firstname)).setText("Eleni");
        ((EditText) login.findViewById(R.id.lastname)).setText("Papa");
        shot("signup", login);
        // register shows the consent dialog, and answering it flips the form back to sign-in.
        // kyriomenuLogin then signs in, shows consent again and opens home.
        login.register(null);
        shot("consent", ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.answernow).performClick();
        idleUntil(() -> ((android.widget.ViewFlipper) login.findViewById(R.id.flipview)).getDisplayedChild() == 0);
        login.kyriomenuLogin(null);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowOPTINDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.answernow).performClick();
        MainActivity1 home = next(login, MainActivity1.class);
        // The home screen is shot only after its newreport button has become visible.
        idleUntil(() -> home.findViewById(R.id.newreport).getVisibility() == View.VISIBLE);
        shot("home", home);

        home.newreport(null);
        UploadActivityRest upload = next(home, UploadActivityRest.class);
        upload.choosecategory(null);
        pickCategory(upload, "Φωτισμός");
        ((EditText) upload.findViewById(R.id.description)).setText("The street light is out");
        shot("new-report", upload);
        upload.send(null);
        // The report-sent alert is shot before its positive button closes it.
        alertMessage();
        shot("report-sent", ShadowAlertDialog.getLatestAlertDialog());
        clickDialog(AlertDialog.BUTTON_POSITIVE);

        home.showallreports(null);
        idleUntil(() -> ((ListView) home.findViewById(R.id.listreports)).getAdapter() != null);
        shot("all-reports", home);
        ((ListView) home.findViewById(R.id.listreports)).performItemClick(null, 0, 0);
        // A non-empty like text on the report page marks the details as loaded. The two back
        // presses leave the report and then the list.
        idleUntil(() -> ((TextView) home.reportpage.findViewById(R.id.like)).getText().length() > 0);
        shot("report", home);
        home.onBackPressed();
        home.onBackPressed();
        home.showstats(null);
        idleUntil(() -> ((TextView) home.findViewById(R.id.statsview)).getText().length() > 0);
        shot("statistics", home);
        home.onBackPressed();

        home.showpushes(null);
        MyPushesActivity pushes = next(home, MyPushesActivity.class);
        // The notifications and payments screens each open with an alert, which the negative
        // button dismisses before the shot.
        alertMessage();
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        shot("notifications", pushes);

        home.showpayments(null);
        MyPaymentsActivity payments = next(home, MyPaymentsActivity.class);
        alertMessage();
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        shot("payments", payments);
        payments.showLocation(null);
        PersonalizePaymentsActivity identify = next(payments, PersonalizePaymentsActivity.class);
        // Waits until the identification form has set its field hint before the shot.
        idleUntil(() -> ((EditText) identify.findViewById(R.id.field11)).getHint() != null);
        shot("payments-identification", identify);

        home.showcampaigns(null);
        MyCampaignsListActivity campaigns = next(home, MyCampaignsListActivity.class);
        idleUntil(() -> ((ListView) campaigns.findViewById(R.id.listreports)).getAdapter() != null);
        shot("campaigns", campaigns);
        ((ListView) campaigns.findViewById(R.id.listreports)).performItemClick(null, 0, 0);
        shot("campaign", next(campaigns, MyCampaignKartelaActivity.class));

        home.showrss(null);
        RSSActivity rss = next(home, RSSActivity.class);
        idleUntil(() -> ((ListView) rss.findViewById(R.id.listreports)).getAdapter() != null);
        shot("news", rss);

        home.showabout(null);
        AboutActivity about = next(home, AboutActivity.class);
        // Removes the activity that About started on opening, as in SocialTest.
        shadowOf(about).getNextStartedActivity();
        shot("about", about);

        home.showsettings(null);
        shot("settings", next(home, SettingsActivity.class));

        // Logging out returns to the login screen, from which the social sign-in screen is opened
        // for the last shot.
        home.logout(null);
        MainActivity back = next(home, MainActivity.class);
        back.sociallogin(null);
        Social_Networks_CustomUI social = next(back, Social_Networks_CustomUI.class);
        shot("social-login", social);
    }
}
