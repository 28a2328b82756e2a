/*
 * Robolectric tests of the login screen's dialogs: password recovery, the terms page, back
 * navigation and abandoning sign-up. setUp builds a fresh login activity before each test, so
 * dialogs and view states do not carry over. clickDialog and alertMessage work on the latest
 * dialog, so each check reads the dialog opened by the step just before it.
 */
package com.mitavan.polipragmon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginDialogsTest extends AppTest {

    MainActivity login;

    @Before
    public void setUp() {
        grantAll();
        login = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void forgotPasswordChecksTheEmail() {
        login.forgot(null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The recovery dialog's custom view is the email field itself.
        EditText input = (EditText) shadowOf(d).getView();
        // Text that is not an email address is rejected with the wrong-email alert before anything
        // is sent.
        input.setText("nobody");
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(str(R.string.wrongemail), alertMessage());
        // The first dialog closed after its button press, so the recovery dialog is opened again
        // for a valid address.
        login.forgot(null);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("me@mail.example");
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(str(R.string.thankyou), alertMessage());
    }

    @Test
    public void termsChoiceOpensTheWebPage() {
        clickText(login.findViewById(android.R.id.content), str(R.string.termsuse));
        // The terms choice opens a dialog. Its negative button opens the terms in the in-app web
        // screen.
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("2", web.getStringExtra("TYPOS"));
        // Starts the web screen with the captured intent to check it can be created from it.
        Robolectric.buildActivity(WebViewActivity.class, web).setup();
    }

    @Test
    public void backClosesTheLoginFieldsThenAsksToExit() {
        // Shows the email and password fields. The first back press hides them, and only the
        // second one asks to exit.
        login.showcredentials(null);
        assertTrue(login.findViewById(R.id.enteremail).isShown());
        login.onBackPressed();
        assertTrue(!login.findViewById(R.id.enteremail).isShown());
        login.onBackPressed();
        assertEquals(str(R.string.exit), alertMessage());
        // Confirming the exit prompt finishes the login activity.
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(login.isFinishing());
    }

    @Test
    public void cancellingTheSignUpAsksThenReturnsToLogin() {
        // Opens the sign-up form. Back asks before clearing it, and confirming flips the view back
        // to its first child, the login form.
        login.signup(null);
        login.onBackPressed();
        assertEquals(str(R.string.clearregister), alertMessage());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, ((android.widget.ViewFlipper) login.findViewById(R.id.flipview)).getDisplayedChild());
    }
}
