/*
 * Checks the first launch with no permissions granted: after two seconds of main-looper time, the
 * intro starts the login activity and finishes. The login screen, built from that intent, shows an
 * alert beginning with needgrant, and its positive button requests seven permissions in a single
 * request.
 */
package com.mitavan.polipragmon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class StartTest extends AppTest {

    @Test
    public void introRoutesToLoginWhichAsksForThePermissions() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());

        MainActivity login = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(alertMessage().startsWith(str(R.string.needgrant)));
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(7, shadowOf(login).getLastRequestedPermission().requestedPermissions.length);
    }
}
