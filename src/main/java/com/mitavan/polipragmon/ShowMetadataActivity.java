/*
 * Shows the shared UploadActivityRest.metadata list as an expandable list: one numbered group per
 * entry, plus a closing summary group, so the user can pick metadata values for a category.
 * onCreate reads the extras, then setGroupParents fills parentItems and setChildData builds one
 * child list per group, optionally prefilled from UploadActivityRest.attributes. The two must run
 * in that order, because children are matched by searching the group labels. If the shared
 * metadata list is empty, the activity returns "K" under "attributes" and closes at once. Pressing
 * back asks for confirmation and, on yes, refills the shared metadata from
 * UploadActivityRest.CURRENT_METADATA before finishing.
 */
package com.mitavan.polipragmon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ShowMetadataActivity extends ExpandableListActivity {


    /* Lists for ExpandableListView */
    private ArrayList<String> parentItems = new ArrayList<>();   // [ -> 1.askisi ...] arraylist metadata
    /**
     * Index i holds the ArrayList<String> of children for parentItems index i; setChildData adds
     * exactly one list per group, so both lists stay the same length.
     */
    private ArrayList<Object> childItems = new ArrayList<>(); // [ ->demo1 ... ] attributes
    ExpandableListView expandableList;
    /**
     * Both stay empty strings when the intent has no extras; only an OLDVALUES of "true", in any
     * case, turns on prefilling, and CATEGORY only prefixes the title.
     */
    String OLDVALUES="", CATEGORY="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before any content is installed, so this call comes
        // before the findViewById on android.R.id.content below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = (View) findViewById(android.R.id.content);
        view.setBackgroundResource(R.drawable.grey_divider);
        expandableList = getExpandableListView();
        expandableList.setDividerHeight(5);
        expandableList.setGroupIndicator(null);
        expandableList.setClickable(true);
        expandableList.setSelector(R.drawable.transparent);


        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = 30;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.leftMargin = 20;
        params.rightMargin = 20;
        params.bottomMargin = 20;
        expandableList.setLayoutParams(params);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            OLDVALUES = extras.getString("OLDVALUES","");
            CATEGORY = extras.getString("category","");
        }

        setGroupParents();
        setChildData();

        // The check runs after the lists are built: with no metadata, parentItems holds only the
        // summary group, but the activity returns RESULT_OK with "attributes" set to "K" instead
        // of showing it.
        if(UploadActivityRest.metadata.isEmpty()){
            Intent returnIntent = new Intent();
            returnIntent.putExtra("attributes","K");
            setResult(Activity.RESULT_OK,returnIntent);
            ShowMetadataActivity.this.finish();
            return;
        }

        MyExpandableAdapterMetadata adapter = new MyExpandableAdapterMetadata(parentItems, childItems, expandableList);
        adapter.setInflater((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), this);
        setTitle(CATEGORY + ". "+getResources().getString(R.string.selectmetadata));
        expandableList.setAdapter(adapter);
        // ExpandableListActivity itself implements the child click listener interface, so child
        // clicks come back to this activity.
        expandableList.setOnChildClickListener(this);

        // Touches outside the window then do not close the activity; leaving goes through the
        // back-button confirmation.
        setFinishOnTouchOutside(false);

        // για να μην μου ανοίγει το τελευταίο parent στο οποίο τα required δεν έχουν απαντηθεί.
        for (int i = 0; i < adapter.getGroupCount() - 1; i++)
            expandableList.expandGroup(i);

    }

    /**
     * Labels read "n. description*. " for required entries and "n. description. " otherwise,
     * numbered from 1 in list order; for example, a required second entry "Color" gives "2.
     * Color*. ".
     */
    public void setGroupParents() {
        int counter = 1;

        for(Metadata meta: UploadActivityRest.metadata){
            String parent = "";
            if(meta.required)
                parent = counter+". "+meta.description+"*. ";
            else
                parent = counter+". "+meta.description+". ";
            counter = counter + 1;
            parentItems.add(parent);
        }
        // This summary group is always added, so parentItems is never empty when this method
        // returns; onCreate checks the metadata itself.
        parentItems.add(getResources().getString(R.string.required)+"\n"+getResources().getString(R.string.done2));
    }


    /**
     * For each group label, the first metadata entry whose description occurs inside the label
     * supplies the children, and the search stops there. A variable entry gets one prompt child:
     * "choose" for single or multi value lists, "give value" otherwise. A non-variable entry, or a
     * group with no matching description, gets an empty list.
     */
    public void setChildData() {

        ArrayList<String> child = new ArrayList<>();
        ArrayList<Metadata> list = new ArrayList<>();

        for (String parent : parentItems) {
            child = new ArrayList<>();

            for (Metadata meta : UploadActivityRest.metadata) {
                if (parent.contains(meta.description)) {

                    /* CHILDS OF PARENT*/
                    if (meta.variable) {
                        if(meta.datatype.equalsIgnoreCase("singlevaluelist") || meta.datatype.equalsIgnoreCase("multivaluelist")) {
                            child.add(getResources().getString(R.string.choose)); //0
                        }
                        else{
                            child.add(getResources().getString(R.string.givevalue)); //0
                        }
                    }
                    // Attributes are read as newline-separated lines of the form
                    // attribute[code]=value. For list types, each value is first swapped for the
                    // name at the index of its matching key, then values of lines whose code
                    // equals meta.code are joined with commas. Example: lines "attribute[7]=a" and
                    // "attribute[7]=b", with keys [a,b] and names [Red,Blue], give "Red,Blue".
                    if(OLDVALUES.equalsIgnoreCase("true")) {
                        // This is only a substring test; the exact code match happens after the
                        // brackets are stripped below.
                        if (UploadActivityRest.attributes.contains(meta.code)) {
                            String[] values = UploadActivityRest.attributes.split("\\n");
                            boolean ok = false;
                            String result = "";
                            for(int i=0;i<values.length;i++) {
                                String code = values[i].split("=")[0];
                                String value = values[i].split("=")[1];
                                if(meta.datatype.equalsIgnoreCase("singlevaluelist") || meta.datatype.equalsIgnoreCase("multivaluelist")) {
                                    int counter = 0;
                                    for (String key : meta.key) {
                                        if (key.equalsIgnoreCase(value)) {
                                            value = meta.name.get(counter);
                                            break;
                                        }
                                        counter = counter + 1;
                                    }
                                }
                                code = code.replace("attribute[", "");
                                code = code.replace("]", "");
                                if (code.equalsIgnoreCase(meta.code)) {
                                    if (result.equalsIgnoreCase("")) {
                                        result = value;
                                    } else {
                                        result = result + "," + value;
                                    }
                                    ok = true;
                                }
                            }
                            // Only variable entries have a child at index 0, so the prefilled text
                            // replaces the prompt there and nothing is set otherwise.
                            if(ok && meta.variable){
                                child.set(0, result);
                            }
                        }
                    }

                    break;
                }
            }
            childItems.add(child);
        }
    }


    /**
     * Back does not finish directly; it opens dialog 0, built in onCreateDialog.
     */
    public void onBackPressed() {
        showDialog(0);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog alert;
        switch (id) {

            case 0: //dialog exit metadata selection
                AlertDialog.Builder adBuilder =new AlertDialog.Builder(ShowMetadataActivity.this);
                adBuilder.setMessage(getResources().getString(R.string.exitmetadata))
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_logo_icon2)
                        .setTitle(getResources().getString(R.string.app_name))
                        .setPositiveButton((R.string.Yes),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // Yes discards changes to the shared metadata list by
                                        // refilling it entry by entry from CURRENT_METADATA, then
                                        // closes without setting a result.
                                        UploadActivityRest.metadata.clear();
                                        for(Metadata meta: UploadActivityRest.CURRENT_METADATA){
                                            UploadActivityRest.metadata.add(meta);
                                        }
                                         ShowMetadataActivity.this.finish();
                                    }
                                })
                        .setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {


                                // No only closes the dialog and leaves the user in the list.
                                dialog.cancel();
                            }
                        });

                alert = adBuilder.create();
                return alert;

            default:
                break;
        }


        return null;
    }

}
