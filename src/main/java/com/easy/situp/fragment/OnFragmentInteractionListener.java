package com.easy.situp.fragment;

/**
 * Callbacks from the workout fragments to their host.
 */
public interface OnFragmentInteractionListener {
    /**
     * Asks the host to move to the following pager page.
     */
    void nextFragment();

    void finish();
}
