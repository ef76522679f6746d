package com.easy.situp.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easy.situp.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TimerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TimerFragment extends ListenableFragment {
    private static final String ARG_TIME_COUNT = "time_count";

    /**
     * Seconds remaining, counting down from the break length.
     */
    private int mTimeCount;
    /**
     * mTickPlayer ticks during the countdown and mAlarmPlayer sounds at zero. Skipping or losing
     * the view releases and nulls both, so every use checks for null.
     */
    private MediaPlayer mTickPlayer;
    private MediaPlayer mAlarmPlayer;
    private View rootView;
    /**
     * True while a tick is pending, so a page shown again keeps its one countdown chain.
     */
    private boolean mCounting;

    public TimerFragment() {
        // Required empty public constructor
    }

    public static TimerFragment newInstance(int timeCount) {
        TimerFragment fragment = new TimerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TIME_COUNT, timeCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTimeCount = getArguments().getInt(ARG_TIME_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_timer, container, false);
        mTickPlayer = MediaPlayer.create(rootView.getContext(), R.raw.tick);
        mAlarmPlayer = MediaPlayer.create(rootView.getContext(), R.raw.alarm);

        TextView textCounter = rootView.findViewById(R.id.textCounter);
        textCounter.setText(String.valueOf(mTimeCount));

        final View buttonNext = rootView.findViewById(R.id.buttonNext);
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTickPlayer != null) {
                    mTickPlayer.release();
                    mTickPlayer = null;
                }
                if (mAlarmPlayer != null) {
                    mAlarmPlayer.release();
                    mAlarmPlayer = null;
                }
                // With the count at zero, the next pending tick takes the stop branch instead of
                // rescheduling.
                mTimeCount = 0;
                mListener.nextFragment();
            }
        });
        // A view made again after the count ended shows the next button at once
        if (mTimeCount <= 0) {
            buttonNext.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        if (mTickPlayer != null) {
            mTickPlayer.release();
            mTickPlayer = null;
        }
        if (mAlarmPlayer != null) {
            mAlarmPlayer.release();
            mAlarmPlayer = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible before the count ends, the tick sound starts and the
        // countdown chain begins unless one is pending.
        if (isVisibleToUser && mTimeCount > 0) {
            if (mTickPlayer != null) {
                mTickPlayer.start();
            }
            if (!mCounting) {
                doCounter();
            }
        }
    }

    /**
     * One tick every 1000 ms, ending when the view is gone or the count reaches 0. Example: a
     * 30-second break reaches 0 after 30 ticks, then shows the next button, stops the tick and
     * plays the alarm.
     */
    private void doCounter() {
        mCounting = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCounting = false;
                if (rootView != null) {
                    TextView textCounter = rootView.findViewById(R.id.textCounter);
                    textCounter.setText(String.valueOf(--mTimeCount));
                    if (mTimeCount > 0) {
                        doCounter();
                    } else {
                        rootView.findViewById(R.id.buttonNext).setVisibility(View.VISIBLE);
                        if (mTickPlayer != null) {
                            mTickPlayer.stop();
                        }
                        if (mAlarmPlayer != null) {
                            mAlarmPlayer.start();
                        }
                    }
                }
            }
        }, 1000);
    }
}
