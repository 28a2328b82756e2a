/* Stand-in for socialauth-android (a sign-in service, not rebuilt): signs in the account that the run hands it, and cancels when none is set. */
package org.brickred.socialauth.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import org.brickred.socialauth.Album;
import org.brickred.socialauth.Career;
import org.brickred.socialauth.Contact;
import org.brickred.socialauth.Feed;
import org.brickred.socialauth.Profile;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class SocialAuthAdapter {
    public enum Provider {
        FACEBOOK("facebook"), TWITTER("twitter"), LINKEDIN("linkedin"), GOOGLEPLUS("googleplus");

        private final String name;
        Provider(String name) { this.name = name; }
        @Override public String toString() { return name; }
    }

    /** The account the user signs in with at the provider, and its contacts; set by the run, null = the user cancels. */
    public static Profile account;
    public static List<Contact> contacts = new ArrayList<>();

    private final DialogListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Provider current;

    public SocialAuthAdapter(DialogListener listener) { this.listener = listener; }

    /** As a reply from the network, it comes after the screen has drawn its next frame. */
    private void reply(Runnable r) {
        Choreographer.getInstance().postFrameCallback(frame -> main.post(r));
    }

    /**
     * The context is ignored and no sign-in dialog opens, unlike the library, which shows the
     * provider's login page in a dialog before it answers.
     */
    public void authorize(Context context, Provider provider) {
        reply(() -> {
            if (account == null) { listener.onCancel(); return; }
            current = provider;
            Bundle values = new Bundle();
            values.putString("provider", provider.toString());
            listener.onComplete(values);
        });
    }

    public boolean signOut(Context context, String providerName) {
        boolean was = current != null && current.toString().equals(providerName);
        if (was) current = null;
        return was;
    }

    private <T> void answer(SocialAuthListener<T> l, T value) {
        reply(() -> {
            if (current == null) l.onError(new SocialAuthError("not signed in"));
            else l.onExecute(current.toString(), value);
        });
    }

    private <T> void refuse(SocialAuthListener<T> l) {
        reply(() -> l.onError(new SocialAuthError("not available here")));
    }

    public void getUserProfileAsync(SocialAuthListener<Profile> l) { answer(l, account); }
    public void getContactListAsync(SocialAuthListener<List<Contact>> l) { answer(l, contacts); }
    /**
     * Feeds, albums, career, status updates, image uploads and stories always end in onError here,
     * whereas the library fetches from or posts to the provider.
     */
    public void getFeedsAsync(SocialAuthListener<List<Feed>> l) { refuse(l); }
    public void getAlbumsAsync(SocialAuthListener<List<Album>> l) { refuse(l); }
    public void getCareerAsync(SocialAuthListener<Career> l) { refuse(l); }
    public void updateStatus(String message, SocialAuthListener<Integer> l, boolean shareAll) { refuse(l); }
    public void uploadImageAsync(String message, String fileName, Bitmap bitmap, int quality, SocialAuthListener<Integer> l) { refuse(l); }
    public void updateStory(String message, String name, String caption, String description, String link, String picture,
                            SocialAuthListener<Integer> l) throws UnsupportedEncodingException { refuse(l); }
}
