/*
 * Inflates the final workout page and sends a click on its Finish button to the host listener's
 * finish(). The listener is whatever ListenableFragment stored in onAttach, and it is set back to
 * null in onDetach.
 */
package com.easy.situp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easy.situp.R;

/**
 * The last page. Finish closes the app.
 */
public class DoneFragment extends ListenableFragment {

    public static DoneFragment newInstance() {
        return new DoneFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_done, container, false);
        rootView.findViewById(R.id.buttonFinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.finish();
            }
        });
        return rootView;
    }
}
