/*
 * Map fragment that walks its map view tree once the view is created and makes every SurfaceView
 * background transparent. It also stores the hosting activity as a Context once the activity is
 * created.
 */
package com.mitavan.polipragmon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

public class MyMapFragment extends SupportMapFragment
{
  private Context context;
  GoogleMap mapView;

  @Override
public void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );

  }

  @Override
  public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
  {
    View mView = super.onCreateView( inflater, container, savedInstanceState );

    // Assumes the root view returned by the superclass is a ViewGroup.
    setMapTransparent( (ViewGroup) mView );

    return mView;
  }

  /**
   * Depth-first walk: ViewGroups are recursed into, SurfaceViews get a transparent background, and
   * other views are left unchanged.
   */
  private void setMapTransparent(ViewGroup group) {
    int childCount = group.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = group.getChildAt(i);
      if (child instanceof ViewGroup) {
        setMapTransparent((ViewGroup) child);
      } else if (child instanceof SurfaceView) {
        child.setBackgroundColor(Color.TRANSPARENT);
      }
    }
  }

  @Override
  public void onInflate( Activity activity, AttributeSet attrs, Bundle savedInstanceState )
  {
    super.onInflate( activity, attrs, savedInstanceState );
  }

  @Override
  public void onActivityCreated( Bundle savedInstanceState )
  {
    super.onActivityCreated( savedInstanceState );

    // context stays null until this callback has run.
    context = getActivity();

  }
}
