/*
 * Walks a view tree and replaces each TextView's typeface with one of four Sansation asset fonts,
 * chosen by the style the view already has; the fonts are loaded once per instance.
 */
package com.mitavan.polipragmon;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

//This class sets Application EXTERNAL FONTS to all the text-view  objects of an activity in onCreate() 
//Call  new SetOnlyFonts(this, rootview);
public class SetOnlyFonts  {
    public Typeface normal;
    public Typeface italic;
    public Typeface bold;
    public Typeface bolditalic;
    Context context;
    
    View rootview;
    
      public SetOnlyFonts(Context con,View rv){
     context=con;
     rootview=rv;
     // createFromAsset reads the font files again for every new instance, and a missing file fails
     // here, outside the try in applyFont.
     normal = Typeface.createFromAsset(con.getAssets(), "fonts/sansation/Sansation-Regular.ttf");
           bold = Typeface.createFromAsset(con.getAssets(),"fonts/sansation/Sansation-Bold.ttf");
           bolditalic = Typeface.createFromAsset(con.getAssets(),"fonts/sansation/Sansation-BoldItalic.ttf");
           italic = Typeface.createFromAsset(con.getAssets(), "fonts/sansation/Sansation-Italic.ttf");
       applyFont(rv);
     }
     
     public void applyFont(View v) {
    	 try {
    		 if (v instanceof ViewGroup) {
    			 ViewGroup vg = (ViewGroup)v;
    			 // getChildCount is read on every pass, and each child's whole subtree is finished
    			 // before the next child is visited.
    			 for (int i=0; i < vg.getChildCount(); i++) {
    				 applyFont(vg.getChildAt(i));
    			 }
    		 } else if (v instanceof TextView) {
    			 setCustomFont((TextView)v);
    		 }
     }catch (Exception e) { e.printStackTrace(); }
    	 
     }
      
     private void setCustomFont(TextView textView) {
           if (textView.getTypeface()!=null) {
                // The style is compared for equality, so a bold-italic view matches only this
                // first test and never the bold or italic tests.
                if (textView.getTypeface().getStyle()==Typeface.BOLD_ITALIC) { textView.setTypeface(bolditalic);return;}
                else if (textView.getTypeface().getStyle()==Typeface.BOLD){ textView.setTypeface(bold);return;}
                else if (textView.getTypeface().getStyle()==Typeface.ITALIC){ textView.setTypeface(italic);return;}
           }
           textView.setTypeface(normal);
          }
         }
