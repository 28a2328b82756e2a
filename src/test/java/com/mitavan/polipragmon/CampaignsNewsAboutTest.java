/*
 * Robolectric tests that walk a signed-in or guest user through the campaigns list and a campaign
 * card, the news feed, the about screen and ad click reporting, with a test server behind the base
 * class helpers. Each test signs in, opens the home screen at a municipality's location with home,
 * and follows the started activity with next. Lists fill only after the server answers, so the
 * tests wait on idleUntil for non-null adapters before counting rows. MainActivity1.FOREAS is
 * static and holds the connected municipality's settings, so a test may change it to reach a case
 * such as an empty feed.
 */
package com.mitavan.polipragmon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CampaignsNewsAboutTest extends AppTest {

    @Before
    public void setUp() {
        grantAll();
    }

    @Test
    public void campaignsListedAndOneOpenedWithRankingAndMyPosition() throws Exception {
        // The token that signIn returns lets the three reports below be filed under this new user.
        String token = signIn(newUser("secret1"), "secret1");
        // These three reports give the expectations on the card: position 1 and 6 credits.
        for (int i = 0; i < 3; i++) BrowseTest.report("102", "Light " + i, token, "0");
        MainActivity1 home = home(LAMIA);
        home.findViewById(R.id.campaignsBut).performClick();
        MyCampaignsListActivity list = next(home, MyCampaignsListActivity.class);
        ListView active = (ListView) list.findViewById(R.id.listreports);
        // Both lists are filled from the server's answer. Until it arrives their adapters are
        // null, and getCount would throw.
        idleUntil(() -> active.getAdapter() != null && ((ListView) list.findViewById(R.id.listreportshistory)).getAdapter() != null);
        assertEquals(1, active.getAdapter().getCount());
        assertEquals(1, ((ListView) list.findViewById(R.id.listreportshistory)).getAdapter().getCount());

        // The view is null and the position is 0. This fires the list's item listener for the
        // first active campaign, which starts the card screen.
        active.performItemClick(null, 0, 0);
        MyCampaignKartelaActivity card = next(list, MyCampaignKartelaActivity.class);
        assertEquals("Καθαρή πόλη", ((TextView) card.findViewById(R.id.title)).getText().toString());
        assertEquals("1", ((TextView) card.findViewById(R.id.yourposition)).getText().toString());
        assertEquals("6", ((TextView) card.findViewById(R.id.credits)).getText().toString());
        assertTrue(((ListView) card.findViewById(R.id.listwinners)).getAdapter().getCount() >= 1);
        // Called directly with a null view. The check uses startsWith, so the alert may add more
        // text after the winner note.
        card.showwinnerwhattodo(null);
        assertTrue(alertMessage().startsWith(str(R.string.winnernoteliki)));
    }

    /** The finished campaign's card, as a seeded user who took part opens it. */
    MyCampaignKartelaActivity finishedCampaign(String email) throws Exception {
        // A seeded participant who already has a result in the finished campaign, so the card
        // reflects that user's outcome.
        signIn(email, "secret1");
        MainActivity1 home = home(LAMIA);
        home.findViewById(R.id.campaignsBut).performClick();
        MyCampaignsListActivity list = next(home, MyCampaignsListActivity.class);
        ListView past = (ListView) list.findViewById(R.id.listreportshistory);
        idleUntil(() -> past.getAdapter() != null);
        // Opens the first past campaign. This needs at least one finished campaign in the server's
        // data.
        past.performItemClick(null, 0, 0);
        return next(list, MyCampaignKartelaActivity.class);
    }

    @Test
    public void theWinnerOfAFinishedCampaignIsToldWhatToDoAndALoserIsToldSo() throws Exception {
        // This seeded user is the campaign's winner, so the trophy shows and the winners button
        // opens a details dialog instead of an alert.
        MyCampaignKartelaActivity card = finishedCampaign("maria@lamia.example");
        assertEquals(View.VISIBLE, card.findViewById(R.id.trophy).getVisibility());
        card.findViewById(R.id.winners).performClick();
        Dialog winner = ShadowDialog.getLatestDialog();
        // Each pair is a label id followed by the id of the value it labels.
        int[][] pairs = {{R.id.TextView15, R.id.period}, {R.id.TextView20, R.id.boxtitle}, {R.id.TextView05, R.id.identity},
                {R.id.TextView03, R.id.amount}, {R.id.TextView10, R.id.fisikoedop}};
        // The period value's parent is taken as the container that holds every label and value
        // checked below.
        ViewGroup shown = (ViewGroup) winner.findViewById(R.id.period).getParent();
        for (int[] pair : pairs) {
            // Each value must sit directly after its label. For example, a label at child index 4
            // needs its value at index 5.
            assertEquals(shown.indexOfChild(winner.findViewById(pair[0])) + 1, shown.indexOfChild(winner.findViewById(pair[1])));
        }
        assertEquals("C0-1", ((TextView) winner.findViewById(R.id.fisikoedop)).getText().toString());
        assertEquals("Tablet", ((TextView) winner.findViewById(R.id.amount)).getText().toString());

        // The ranking title starts a web page typed "100" with the municipality's distribution
        // address.
        card.findViewById(R.id.titlekatataksi).performClick();
        Intent page = shadowOf(card).getNextStartedActivity();
        assertEquals("100", page.getStringExtra("TYPOS"));
        assertEquals("www.lamia.example/apothema", page.getStringExtra("APONOMH_URL"));

        // Signs in as another participant in the same campaign, who did not win. The trophy is
        // hidden and the winners button shows the loser message.
        card = finishedCampaign("nikos@lamia.example");
        assertEquals(View.GONE, card.findViewById(R.id.trophy).getVisibility());
        card.findViewById(R.id.winners).performClick();
        assertEquals(str(R.string.loserteliki), alertMessage());
    }

    @Test
    public void newsReadAndAnArticleOpened() {
        signInAsGuest();
        MainActivity1 home = home(LAMIA);
        home.findViewById(R.id.rssBut).performClick();
        RSSActivity rss = next(home, RSSActivity.class);
        ListView list = (ListView) rss.findViewById(R.id.listreports);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // The feed's adapter holds Report items, and the article title is read from their Title
        // field.
        assertEquals("New park", ((Report) list.getAdapter().getItem(0)).Title);
        // Tapping an article hands its link to the system with ACTION_VIEW rather than opening an
        // in-app screen.
        list.performItemClick(null, 0, 0);
        Intent article = shadowOf(rss).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, article.getAction());
        assertEquals("http://news.lamia.example/en/park", article.getDataString());

        // Clears the static feed address so a freshly built news screen has no feed. Because
        // FOREAS is static, the new screen sees the empty value without going back through home.
        MainActivity1.FOREAS.rss = "";
        Robolectric.buildActivity(RSSActivity.class).setup();
        assertEquals(str(R.string.norsstoshow), alertMessage());
    }

    @Test
    public void aboutShowsTheMunicipalityAndTheAdScreenClosesWithoutAnAd() {
        signInAsGuest();
        MainActivity1 home = home(LAMIA);
        home.showabout(null);
        AboutActivity about = next(home, AboutActivity.class);
        assertEquals("Municipality of Lamia", ((TextView) about.findViewById(R.id.foreasname)).getText().toString());
        assertEquals("info@lamia.example", ((TextView) about.findViewById(R.id.foreasemail)).getText().toString());
        // The about screen starts the ad screen on its own. Waiting until that screen is finishing
        // shows it closes when there is no ad to play.
        AdVideoActivity ad = next(about, AdVideoActivity.class);
        idleUntil(ad::isFinishing);

        about.findViewById(R.id.rate_app_button).performClick();
        // The rate button opens a dialog. Its rate1 choice opens the app's store page.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), str(R.string.rate1));
        assertEquals("market://details?id=com.mitavan.polipragmon", shadowOf(about).getNextStartedActivity().getDataString());
        // The company info text is clicked by its label and opens a page typed "3".
        clickText(about.findViewById(android.R.id.content), str(R.string.companyinfo));
        assertEquals("3", shadowOf(about).getNextStartedActivity().getStringExtra("TYPOS"));
    }

    @Test
    public void clicksOnAdsAreCounted() throws Exception {
        signInAsGuest();
        // Opening home fills FOREAS, including the click-reporting address used on the next line.
        home(LAMIA);
        // Reports one ad click (adclick=1, videoview=0) for the guest with an empty token.
        RestClientSSLCitysdk.SendBannerClickAction(MainActivity1.FOREAS.UrlPutClickorVideoView + "?jurisdiction_id=lamia&videoview=0&adclick=1&token=", app);
        JSONArray actions = serverState().getJSONArray("ad_actions");
        // The newest row in the server's ad actions must carry "1" in its third column, matching
        // the click just sent.
        assertEquals("1", actions.getJSONArray(actions.length() - 1).getString(2));
    }
}
