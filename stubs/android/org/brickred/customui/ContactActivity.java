/* Replacement for the socialauth-android sample class ContactActivity (not served): lists the contacts handed to it. */
package org.brickred.customui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.brickred.customadapter.ImageLoader;
import org.brickred.socialauth.Contact;

import java.util.List;

public class ContactActivity extends Activity {
    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact);
        final List<Contact> contacts = (List<Contact>) getIntent().getSerializableExtra("contact");
        final ImageLoader loader = new ImageLoader(this);
        ListView list = (ListView) findViewById(R.id.contactList);
        list.setAdapter(new ArrayAdapter<Contact>(this, R.layout.contact_list, contacts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.contact_list, parent, false);
                Contact c = getItem(position);
                String name = c.getDisplayName() != null ? c.getDisplayName() : c.getFirstName() + " " + c.getLastName();
                ((TextView) row.findViewById(R.id.cName)).setText(name);
                ((TextView) row.findViewById(R.id.cEmail)).setText(c.getEmail());
                if (c.getProfileImageURL() != null) loader.DisplayImage(c.getProfileImageURL(), (ImageView) row.findViewById(R.id.cImage));
                return row;
            }
        });
    }
}
