package com.easy.situp.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * A workout page that calls back to its host activity.
 */
public abstract class ListenableFragment extends Fragment {
    protected OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mListener = (OnFragmentInteractionListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
