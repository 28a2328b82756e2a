/*
 * An ImageView that switches between an on drawable and an off drawable when clicked, with the
 * current state kept in an AtomicBoolean. The constructor reads both resource ids from layout
 * attributes and shows the off image first. A listener given to setOnClickListener is wrapped, so
 * each click flips the flag and swaps the image before the caller's code runs. setState sets the
 * flag and image directly and does not call any listener.
 */
package com.brisanix.android.accordion.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.brisanix.android.accordion.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class ToggleImageLabeledButton extends ImageView {

    /**
     * Starts false, which matches the off image the constructor shows.
     */
    private AtomicBoolean on = new AtomicBoolean(false);
    private int imageOn;
    private int imageOff;

    public ToggleImageLabeledButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        if(attrs != null) {
            // The on image comes from the shared image_labeled_button styleable and the off image
            // from the toggle-only one; an attribute left out of the layout gives 0.
            TypedArray on = context.obtainStyledAttributes(attrs, R.styleable.image_labeled_button, 0, 0);
            imageOn = on.getResourceId(R.styleable.image_labeled_button_icon_resource, 0);
            TypedArray off = context.obtainStyledAttributes(attrs, R.styleable.toggle_image_labeled_button, 0, 0);
            imageOff = off.getResourceId(R.styleable.toggle_image_labeled_button_icon_resource_off, 0);
            on.recycle();
            off.recycle();

            // With a null attrs neither id is read and no image is set here.
            setImageResource(imageOff);
        }
    }

    private void handleNewState(boolean isOn){
        if(isOn == true) {
            setImageResource(imageOn);
        } else {
            setImageResource(imageOff);
        }
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // Passing null removes the wrapper, so clicks stop toggling the image.
        if (listener == null) {
            super.setOnClickListener(null);
            return;
        }
        super.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag and image change before the caller's listener runs, so it sees the new
                // state: off, then click, then on image, then listener.onClick.
                boolean newState = !on.get();
                on.set(newState);
                handleNewState(newState);
                listener.onClick(v);
            }
        });
    }

    /**
     * Changes the state from code without firing the click listener.
     */
    public void setState(boolean isOn){
        on.set(isOn);
        handleNewState(isOn);
    }
}
