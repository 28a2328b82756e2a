/*
 * Shows metadata attributes as an expandable list, with each group's child rows holding the
 * current value text of the attribute at the same index in UploadActivityRest.metadata. Tapping a
 * child row opens a ShowAttributeDialog configured by that attribute's datatype: a text or number
 * field, date and time pickers, or a single- or multi-choice list. Saving or clearing replaces
 * that group's child list with a one-element list and redraws, where the strings givevalue and
 * choose mean "no value". Expanding a group whose title contains done2 checks required attributes,
 * builds the attribute[code]=value string, and returns it as the activity result. setInflater must
 * run before any view is built.
 */
package com.mitavan.polipragmon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Adapter for editing metadata attribute values. Group i is parentItems[i], and its child list
 * childItems[i] is tied to UploadActivityRest.metadata[i]. A group whose title contains the done2
 * string acts as a submit button.
 */
public class MyExpandableAdapterMetadata extends BaseExpandableListAdapter {
     String CATEGORY;
     private Activity activity;
     /**
      * Each entry is an ArrayList<String> that is cast on every access. Index i must line up with
      * parentItems and UploadActivityRest.metadata, and element 0 is read as the attribute's value
      * on submit.
      */
     private ArrayList<Object> childItems;
     private LayoutInflater inflater;
     /**
      * child is overwritten on every getChildView call, so it holds only the list of the group
      * drawn last.
      */
     private ArrayList<String> parentItems, child;
     /**
      * Kept so onGroupExpanded can collapse the submit group once it has been handled.
      */
     ExpandableListView expandableList;

     public MyExpandableAdapterMetadata(ArrayList<String> parents, ArrayList<Object> children, ExpandableListView expandableList) {
          this.parentItems = parents;
          this.childItems = children;
          this.expandableList = expandableList;
     }

     /**
      * Must be called before the list is displayed. Both view methods, the dialogs and the alerts
      * use inflater and activity without a null check.
      */
     public void setInflater(LayoutInflater inflater, Activity activity) {
          this.inflater = inflater;
          this.activity = activity;
     }

     @Override
     public Object getChild(int groupPosition, int childPosition) {
          return null;
     }

     /**
      * Every child reports id 0. This goes with hasStableIds returning false, so the list view
      * does not depend on ids.
      */
     @Override
     public long getChildId(int groupPosition, int childPosition) {
          return 0;
     }

     /**
      * Holds the group whose dialog is open. Each tap sets it, and clearvalues, getvalues and the
      * single-list handler read it to know which child list to replace.
      */
     int CurrentGroupPosition;

     @Override
     public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                               View convertView, ViewGroup parent) {
        // Stored in a field, so it stays valid only until the next getChildView call. The click
        // listener below captures groupPosition itself instead.
        child = (ArrayList<String>) childItems.get(groupPosition);

        TextView textView;
        // Recycled rows skip inflation and font setup. Each bind must therefore rebind both the
        // text and the listener.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.child_view, null);
            new SetOnlyFonts(activity, convertView);
        }

        textView = (TextView) convertView.findViewById(R.id.textViewChild);

        textView.setText(child.get(childPosition));

        // A fresh listener is attached on each bind so that it captures this row's groupPosition.
        // The tapped row's text is the current value used to prefill the dialog.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TextView possiblevalues = (TextView) v;
                String value = possiblevalues.getText().toString();
                Metadata MetData = UploadActivityRest.metadata.get(groupPosition);
                // Recorded before the dialog opens because the save and clear callbacks run later
                // and have no other way to know the target group.
                CurrentGroupPosition = groupPosition;
                custom_dialog = new ShowAttributeDialog(activity);
                // Not cancelable, so the dialog closes only through paths that call dismiss:
                // clear, a successful close, or picking a single-list item.
                custom_dialog.setCancelable(false);
                custom_dialog.show();

                TextView description, datatype_description;
                description = (TextView) custom_dialog.findViewById(R.id.description);
                datatype_description = (TextView) custom_dialog.findViewById(R.id.datatype_description);
                // Dialog views go into fields because clearvalues, getvalues, updateDate and
                // updateTime read them after this listener returns. They always point at the
                // dialog opened most recently.
                stringtextnumber = (EditText) custom_dialog.findViewById(R.id.stringtextnumber);
                date = (TextView) custom_dialog.findViewById(R.id.date);
                time = (TextView) custom_dialog.findViewById(R.id.time);
                singlevaluelist = (ListView) custom_dialog.findViewById(R.id.singlevaluelist);
                multivaluelist = (ListView) custom_dialog.findViewById(R.id.multivaluelist);

                Button close_btn = (Button) custom_dialog.findViewById(R.id.closeload);
                Button clear_btn = (Button) custom_dialog.findViewById(R.id.clear);
                description.setText(MetData.description);
                datatype_description.setText(MetData.datatype_description);
                // Datatypes are compared case-insensitively, and string and text share the plain
                // editor. A datatype matching none of the branches leaves every input at its
                // layout default visibility.
                if (MetData.datatype.equalsIgnoreCase("string") || MetData.datatype.equalsIgnoreCase("text")) {
                    stringtextnumber.setVisibility(View.VISIBLE);
                    date.setVisibility(View.GONE);
                    time.setVisibility(View.GONE);
                    singlevaluelist.setVisibility(View.GONE);
                    multivaluelist.setVisibility(View.GONE);

                    // The givevalue placeholder is not copied into the field, so an attribute with
                    // no value opens with an empty editor.
                    if (!(value.equalsIgnoreCase(activity.getResources().getString(R.string.givevalue)))) {
                        stringtextnumber.setText(value);
                    }
                } else if (MetData.datatype.equalsIgnoreCase("number")) {
                    stringtextnumber.setVisibility(View.VISIBLE);
                    date.setVisibility(View.GONE);
                    time.setVisibility(View.GONE);
                    singlevaluelist.setVisibility(View.GONE);
                    multivaluelist.setVisibility(View.GONE);

                    // Only the number branch switches the field to numeric input.
                    stringtextnumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                    if (!(value.equalsIgnoreCase(activity.getResources().getString(R.string.givevalue)))) {
                        stringtextnumber.setText(value);
                    }
                } else if (MetData.datatype.equalsIgnoreCase("datetime")) {
                    stringtextnumber.setVisibility(View.GONE);
                    date.setVisibility(View.VISIBLE);
                    time.setVisibility(View.VISIBLE);
                    singlevaluelist.setVisibility(View.GONE);
                    multivaluelist.setVisibility(View.GONE);
                    if (!(value.equalsIgnoreCase(activity.getResources().getString(R.string.givevalue)))) {
                        // A stored datetime has the form "date time", as written by getvalues.
                        // Token 0 is the date and token 1 is the time, so "D/M/Y H:M" splits into
                        // "D/M/Y" and "H:M".
                        String datevalue = value.split("\\s")[0];
                        String timevalue = value.split("\\s")[1];
                        date.setText(datevalue);
                        time.setText(timevalue);
                    }
                } else if (MetData.datatype.equalsIgnoreCase("singlevaluelist")) {
                    stringtextnumber.setVisibility(View.GONE);
                    date.setVisibility(View.GONE);
                    time.setVisibility(View.GONE);
                    singlevaluelist.setVisibility(View.VISIBLE);
                    multivaluelist.setVisibility(View.GONE);

                    // Option labels come from MetData.name. The close button is hidden because
                    // picking an item saves and dismisses directly.
                    ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, MetData.name);
                    singlevaluelist.setAdapter(adapter);
                    close_btn.setVisibility(View.GONE);
                } else if (MetData.datatype.equalsIgnoreCase("multivaluelist")) {
                    stringtextnumber.setVisibility(View.GONE);
                    date.setVisibility(View.GONE);
                    time.setVisibility(View.GONE);
                    singlevaluelist.setVisibility(View.GONE);
                    multivaluelist.setVisibility(View.VISIBLE);
                    ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_multiple_choice, MetData.name);
                    multivaluelist.setAdapter(adapter);
                    multivaluelist.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    // Restores earlier selections. Each comma-separated token of the stored value
                    // is matched case-insensitively against the item labels. For example, the
                    // value "Red,Blue" with items [Red, Green, Blue] checks positions 0 and 2.
                    if (!(value.equalsIgnoreCase(activity.getResources().getString(R.string.choose)))) {
                        String list[] = value.split(",");
                        int count = multivaluelist.getCount();
                        for (int z = 0; z < count; z++) {
                            for (String checkedItem : list) {
                                if (checkedItem.equalsIgnoreCase(multivaluelist.
                                        getItemAtPosition(z).toString())) {
                                    multivaluelist.setItemChecked(z, true);
                                    break;
                                }
                            }
                        }
                    }
                }

                // Resets the group to its placeholder and closes without reading any input.
                clear_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearvalues();
                        custom_dialog.dismiss();
                    }
                });

                // Saves the visible input. getvalues can return early on an incomplete datetime,
                // which leaves the dialog open.
                close_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getvalues();
                    }
                });
                date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        datepick();
                    }
                });
                time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timepick();
                    }
                });
                // Picking an option stores its display label as the group's only child, then
                // redraws and closes. onGroupExpanded maps the label back to a key later.
                singlevaluelist.setClickable(true);
                singlevaluelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        final Object item = singlevaluelist.getItemAtPosition(position);
                        ArrayList<String> tempdata = new ArrayList<>();
                        tempdata.add(item.toString());
                        childItems.set(CurrentGroupPosition, tempdata);
                        notifyDataSetChanged();
                        custom_dialog.dismiss();
                    }
                });
            }
        });


        return convertView;
    }

     /**
      * The placeholder depends on which input is visible: either list gets choose, and every other
      * type gets givevalue. These are the same two strings that onGroupExpanded treats as unset.
      */
     private void clearvalues() {
          ArrayList<String> tempdata = new ArrayList<String>();
          if (multivaluelist.isShown() || singlevaluelist.isShown()) {
               tempdata.add(activity.getResources().getString(R.string.choose));
          } else {
               tempdata.add(activity.getResources().getString(R.string.givevalue));
          }

          childItems.set(CurrentGroupPosition, tempdata);
          notifyDataSetChanged();
     }
	/**
	 * Decides the datatype by checking which dialog input isShown, and stores that input's text as
	 * a one-element child list.
	 */
	private void getvalues(){
    ArrayList<String> tempdata = new ArrayList<String>();
    if (stringtextnumber.isShown()) {
         // Line breaks become spaces so the value stays on one line. This matters because
         // Attributes separates entries with newlines.
         stringtextnumber.setText(stringtextnumber.getText().toString().replaceAll("\\r\\n|\\r|\\n", " "));
         if(stringtextnumber.getText().toString().equalsIgnoreCase("")) {
              tempdata.add(activity.getResources().getString(R.string.givevalue));
         }
         else {
              tempdata.add(stringtextnumber.getText().toString());
         }
    } else if (date.isShown()) {
         // If both fields are empty, the attribute counts as unset. If exactly one is empty, an
         // error is shown and the method returns before saving, so nothing is changed.
         if(date.getText().toString().equalsIgnoreCase("") && time.getText().toString().equalsIgnoreCase("")){
              tempdata.add(activity.getResources().getString(R.string.givevalue));
         }
         else if(date.getText().toString().equalsIgnoreCase("") || time.getText().toString().equalsIgnoreCase("")){
              showAlert(activity.getResources().getString(R.string.givedateandtime));
              return;
         }
         else {
              // Joined with one space, which is the form that the prefill code splits on.
              tempdata.add(date.getText().toString() + " " + time.getText().toString());
         }
    } else if (multivaluelist.isShown()) {
         // Builds a comma list of the checked labels in list order. For example, positions 0 and 2
         // checked in [Red, Green, Blue] gives "Red,Blue". If nothing is checked, choose is stored
         // instead.
         int len = multivaluelist.getCount();
         SparseBooleanArray checked = multivaluelist.getCheckedItemPositions();
         String selectedItems = "";
         for (int i = 0; i < len; i++)
              if (checked.get(i)) {
                   if(selectedItems.equalsIgnoreCase("")) {
                        selectedItems = multivaluelist.getItemAtPosition(i).toString();
                   }
                   else{
                        selectedItems = selectedItems + "," + multivaluelist.getItemAtPosition(i).toString();
                   }
              }

         if(selectedItems.equalsIgnoreCase("")) {
              tempdata.add(activity.getResources().getString(R.string.choose));
         }
         else {
              tempdata.add(selectedItems);
         }
    }

    // Replaces the target group's children and redraws, so the row shows the new value.
    childItems.set(CurrentGroupPosition, tempdata);
    notifyDataSetChanged();
    custom_dialog.dismiss();
}

     @Override
     public int getChildrenCount(int groupPosition) {
          // Every childItems entry must be an ArrayList<String> or this cast fails.
          return ((ArrayList<String>) childItems.get(groupPosition)).size();
     }

     @Override
     public Object getGroup(int groupPosition) {
          return null;
     }

     @Override
     public int getGroupCount() {
          return parentItems.size();
     }

     @Override
     public long getGroupId(int groupPosition) {
          return 0;
     }

     @Override
     public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
          CheckedTextView textView = null;
          if (convertView == null) {

               convertView = inflater.inflate(R.layout.parent_view, null);
               new SetOnlyFonts(activity, convertView);
          }

          textView = (CheckedTextView) convertView.findViewById(R.id.textViewGroupName);
          textView.setText(parentItems.get(groupPosition));
          // The checked state mirrors expansion, so the group indicator follows open and closed.
          textView.setChecked(isExpanded);
          ImageView image = (ImageView) convertView.findViewById(R.id.IV_group);
          image.setVisibility(View.GONE);

          // Titles containing done2 are styled as a centred button with white text. Other titles
          // get dark text, no background and left gravity. Both branches set all three properties
          // because a recycled view may carry either style.
          if (parentItems.get(groupPosition).contains(activity.getResources().getString(R.string.done2))) {
               textView.setTextColor(Color.parseColor("#ffffff"));
               textView.setBackgroundResource(R.drawable.selector_register);
               textView.setGravity(Gravity.CENTER_HORIZONTAL);
          } else {
               textView.setTextColor(Color.parseColor("#393737"));
               textView.setBackgroundResource(0);
               textView.setGravity(Gravity.LEFT);
          }

          return convertView;
     }

     @Override
     public boolean hasStableIds() {
          return false;
     }

     @Override
     public boolean isChildSelectable(int arg0, int arg1) {

          return false;
     }

     @Override
     public void onGroupCollapsed(int groupPosition) {
          super.onGroupCollapsed(groupPosition);
     }

     @Override
     public void onGroupExpanded(int groupPosition) {
          super.onGroupExpanded(groupPosition);
          // Only the submit group triggers validation and return; other groups just expand.
          if (parentItems.get(groupPosition).contains(activity.getResources().getString(R.string.done2))) {
               // Cleared on each submit attempt so that a retry after an error does not append
               // entries twice.
               Attributes = "";
               ArrayList<Integer> missing = new ArrayList<Integer>();
               // Walks metadata by index and reads childItems at the same index, so both lists
               // must match in length and order. Attributes whose variable flag is false are
               // skipped entirely.
               for (int i = 0; i < UploadActivityRest.metadata.size(); i++) {
                    Metadata temp = UploadActivityRest.metadata.get(i);
                    if (temp.variable) {
                         if (temp.required) {
                              // For a required attribute, a placeholder value records the
                              // attribute as missing instead of adding it to Attributes.
                              String value = ((ArrayList<String>) childItems.get(i)).get(0);
                              if (value.equalsIgnoreCase(activity.getResources().getString(R.string.choose))
                                           || value.equalsIgnoreCase(activity.getResources().getString(R.string.givevalue))) {
                                   // Numbers are 1-based, so the first attribute is reported as 1.
                                   missing.add(i + 1);
                              } else {
                                   // Single-list values are stored as display names. The loop
                                   // finds the first case-insensitive match in temp.name and
                                   // substitutes temp.key at the same index. For example, name
                                   // [Small, Large] with key [S, L] turns "Large" into "L". If
                                   // nothing matches, the display text is sent as is.
                                   if (temp.datatype.equalsIgnoreCase("singlevaluelist")) {
                                        int y = 0;
                                        for (String single : temp.name) {
                                             if (single.equalsIgnoreCase(value)) {
                                                  value = temp.key.get(y);
                                                  break;
                                             }
                                             y++;
                                        }
                                        Attributes += "attribute[" + temp.code + "]=" + value + "\n";
                                   } else if (temp.datatype.equalsIgnoreCase("multivaluelist")) {
                                        // Each comma token becomes its own line with the same
                                        // code. A token that matches no name yields an empty
                                        // value, so "Red,Blue" produces two attribute[code]=
                                        // lines.
                                        String list[] = value.split(",");
                                        for (String singlevalue : list) {
                                             int y = 0;
                                             String temp_attvalue = "";
                                             for (String single : temp.name) {
                                                  if (single.equalsIgnoreCase(singlevalue)) {
                                                       temp_attvalue = temp.key.get(y);
                                                       break;
                                                  }
                                                  y++;
                                             }
                                             Attributes += "attribute[" + temp.code + "]=" + temp_attvalue + "\n";
                                        }
                                   } else
                                        Attributes += "attribute[" + temp.code + "]=" + value + "\n";
                              }
                         } else {
                              // Optional attributes are added only when set. Unset ones are
                              // neither sent nor reported as missing.
                              String value = ((ArrayList<String>) childItems.get(i)).get(0);
                              if (!value.equalsIgnoreCase(activity.getResources().getString(R.string.choose))
                                           && !value.equalsIgnoreCase(activity.getResources().getString(R.string.givevalue))) {
                                   // Same label-to-key mapping as in the required branch above.
                                   if (temp.datatype.equalsIgnoreCase("singlevaluelist")) {
                                        int y = 0;
                                        for (String single : temp.name) {
                                             if (single.equalsIgnoreCase(value)) {
                                                  value = temp.key.get(y);
                                                  break;
                                             }
                                             y++;
                                        }
                                        Attributes += "attribute[" + temp.code + "]=" + value + "\n";
                                   } else if (temp.datatype.equalsIgnoreCase("multivaluelist")) {
                                        String list[] = value.split(",");
                                        for (String singlevalue : list) {
                                             int y = 0;
                                             String temp_attvalue = "";
                                             for (String single : temp.name) {
                                                  if (single.equalsIgnoreCase(singlevalue)) {
                                                       temp_attvalue = temp.key.get(y);
                                                       break;
                                                  }
                                                  y++;
                                             }
                                             Attributes += "attribute[" + temp.code + "]=" + temp_attvalue + "\n";
                                        }
                                   } else
                                        Attributes += "attribute[" + temp.code + "]=" + value + "\n";
                              }
                         }
                    }
               }
               // Any missing required attribute blocks the return and lists their numbers; for
               // example, missing [2, 5] shows "2,5".
               if (missing.size() > 0) {
                    String missingattributes = "";
                    for (Integer i : missing) {
                         if (missingattributes.equalsIgnoreCase(""))
                              missingattributes = String.valueOf(i);
                         else
                              missingattributes += "," + i;
                    }
                    showAlert(activity.getResources().getString(R.string.givevaluesat) + " : \n" +
                                 missingattributes);
               } else {
                    Intent returnIntent = new Intent();
                    // When nothing was collected, the extra is the marker "E" rather than an empty
                    // string. Either way the caller gets RESULT_OK and the activity finishes.
                    if (Attributes.equalsIgnoreCase("")) {
                         returnIntent.putExtra("attributes", "E");
                         activity.setResult(Activity.RESULT_OK, returnIntent);
                         activity.finish();
                    } else {
                         returnIntent.putExtra("attributes", Attributes);
                         activity.setResult(Activity.RESULT_OK, returnIntent);
                         activity.finish();
                    }
               }
               // Collapses the submit group so that the next tap expands it again and reruns
               // validation.
               expandableList.collapseGroup(groupPosition);
          }
     }

     ShowAttributeDialog custom_dialog;

	    /* Attributes: in format attribute[attribute_code]=value */
     String Attributes = "";
     ListView multivaluelist;
     EditText stringtextnumber;
     ListView singlevaluelist;
     /**
      * year, month and day hold the picker's values, with month 0-based as in Calendar. updateDate
      * formats them.
      */
     private int year;
     private int month;
     private int day;
     private TextView date;
     private TextView time;
     /**
      * Hours use the 24-hour range 0 to 23, as passed by the picker.
      */
     private int hours;
     private int min;

     // the callback received when the user "sets" the Date in the
     // DatePickerDialog
     private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
          // Copies the chosen date into the fields and then writes it into the dialog's date view.
          @Override
          public void onDateSet(DatePicker view, int year, int monthOfYear,
                           int dayOfMonth) {
               MyExpandableAdapterMetadata.this.year = year;
               MyExpandableAdapterMetadata.this.month = monthOfYear;
               MyExpandableAdapterMetadata.this.day = dayOfMonth;
               updateDate();
          }
     };

     private TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {
          // Copies the chosen time into the fields and then writes it into the dialog's time view.
          @Override
          public void onTimeSet(TimePicker view, int hours, int min) {
               MyExpandableAdapterMetadata.this.hours = hours;
               MyExpandableAdapterMetadata.this.min = min;
               updateTime();
          }
     };
     private TextView dateDisplay;
     private TextView timeDisplay;
     private Button pickDate;
     private Button pickTime;

     /**
      * Seeds the picker with today's date and writes today into the date view at once. The field
      * is filled even if the picker is dismissed, and a later choice overwrites it through
      * dateListener.
      */
     public void datepick() {
          // get the current date
          final Calendar c = Calendar.getInstance();
          year = c.get(Calendar.YEAR);
          month = c.get(Calendar.MONTH);
          day = c.get(Calendar.DAY_OF_MONTH);
          Dialog dialog = new Dialog(activity);
          dialog = new DatePickerDialog(activity, dateListener, year, month, day);
          dialog.show();
          updateDate();
     }
     /**
      * Seeds a 24-hour picker with the current time and writes it into the time view at once. A
      * later choice overwrites it through timeListener.
      */
     public void timepick() {
          // get the current time
          final Calendar c = Calendar.getInstance();
          hours = c.get(Calendar.HOUR_OF_DAY);
          min = c.get(Calendar.MINUTE);
          Dialog dialog = new Dialog(activity);
          dialog = new TimePickerDialog(activity, timeListener, hours, min, true);
          dialog.show();

          updateTime();
     }
     /**
      * Formats hours:minutes with no zero padding, so 9 and 5 give "9:5". getvalues stores this
      * text unchanged.
      */
     private void updateTime() {
          time.setText(
                       new StringBuilder().append(hours).append(':')
                                    .append(min));
     }
     /**
      * One is added because month is 0-based. The order is day/month/year, so day 5, month 0 and
      * year Y give "5/1/Y".
      */
     private void updateDate() {
          date.setText(new StringBuilder().
                       append(day).append('/').append(month + 1).append('/')
                       .append(year));
     }
	/**
	 * Error-titled, non-cancelable alert whose Ok button only dismisses it. Used for the
	 * incomplete datetime and missing-attribute messages.
	 */
	private void showAlert(String msg) {
     AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
     alertBuilder.setTitle(activity.getResources().getString(R.string.Error));
     alertBuilder.setCancelable(false);
     alertBuilder.setMessage(msg);
     alertBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
          }
     });
     alertBuilder.show();
}
     /**
      * Same alert shape as showAlert, but with the information title.
      */
     private void showAlertok(String msg) {
          AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
          alertBuilder.setTitle(activity.getResources().getString(R.string.information));
          alertBuilder.setCancelable(false);
          alertBuilder.setMessage(msg);
          alertBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
               }
          });
          alertBuilder.show();
     }
}
