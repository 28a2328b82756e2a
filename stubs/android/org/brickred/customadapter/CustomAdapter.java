/* Replacement for the socialauth-android sample class CustomAdapter (not served): the provider rows of the social login screen. */
package org.brickred.customadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.brickred.customui.CustomUI;
import org.brickred.customui.R;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthAdapter.Provider;

public class CustomAdapter extends BaseAdapter {
    private static final Provider[] PROVIDERS = {Provider.FACEBOOK, Provider.TWITTER, Provider.LINKEDIN, Provider.GOOGLEPLUS};
    private static final int[] ICONS = {R.drawable.facebook, R.drawable.twitter, R.drawable.linkedin, R.drawable.googleplus};

    private final Activity activity;
    private final SocialAuthAdapter adapter;
    private final LayoutInflater inflater;

    public CustomAdapter(Activity activity, SocialAuthAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override public int getCount() { return PROVIDERS.length; }
    @Override public Object getItem(int position) { return PROVIDERS[position]; }
    @Override public long getItemId(int position) { return position; }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView != null) return convertView;
        // A row keeps its sign-in label from then on: the screen marks connected providers on it.
        View row = inflater.inflate(R.layout.providers_list, parent, false);
        TextView name = (TextView) row.findViewById(R.id.providerText);
        final TextView status = (TextView) row.findViewById(R.id.signstatus);
        ((ImageView) row.findViewById(R.id.provider)).setImageResource(ICONS[position]);
        status.setText(R.string.signin);
        name.setText(PROVIDERS[position].toString());
        // Facebook (0) and Google (3) are signed in by the list's own item click. The others sign
        // in while their label reads "Sign in", and out while it reads "Sign out".
        if (position == 1 || position == 2) {
            View.OnClickListener signInOrOut = v -> {
                CustomUI.pos = position;
                if (status.getText().toString().equals(activity.getString(R.string.signout))) {
                    adapter.signOut(activity, PROVIDERS[position].toString());
                    status.setText(R.string.signin);
                } else {
                    adapter.authorize(activity, PROVIDERS[position]);
                }
            };
            name.setOnClickListener(signInOrOut);
            status.setOnClickListener(signInOrOut);
        }
        return row;
    }
}
