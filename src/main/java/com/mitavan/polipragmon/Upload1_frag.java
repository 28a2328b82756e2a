/*
 * A fragment whose view is only the upload_description layout, inflated without attaching it to
 * the container, because the fragment manager adds the returned view itself.
 */
package com.mitavan.polipragmon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class Upload1_frag extends Fragment {


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.upload_description, container, false);
        return v;
    }

}
