package com.easy.situp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easy.situp.R;
import com.easy.situp.SitupPlayer;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SitupFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SitupFragment extends ListenableFragment {
    /**
     * This one index selects both the animation played and the progress shown.
     */
    public static final String ARG_ANIM_INDEX = "set";
    public static final String ARG_NEED = "need";
    public static final String ARG_ROUNDS = "rounds";

    private int set;
    private int need;
    private int rounds;
    private View rootView;
    private SitupPlayer.Anim animation;
    private final Handler handler = new Handler();

    public SitupFragment() {
        // Required empty public constructor
    }

    public static SitupFragment newInstance(int set, int need, int rounds) {
        SitupFragment fragment = new SitupFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ANIM_INDEX, set);
        args.putInt(ARG_NEED, need);
        args.putInt(ARG_ROUNDS, rounds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_situp, container, false);
        final View buttonNext = rootView.findViewById(R.id.buttonNext);

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.nextFragment();
            }
        });

        set = getArguments().getInt(ARG_ANIM_INDEX, 0);
        need = getArguments().getInt(ARG_NEED, 1);
        rounds = getArguments().getInt(ARG_ROUNDS, 1);

        ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
        // The index is zero-based, so the first round shows empty progress and the last 7 of 8. It
        // stays under the default max of 100, so setting progress before max does not clamp it.
        progressBar.setProgress(set);
        progressBar.setMax(rounds);

        TextView textView = rootView.findViewById(R.id.textView);
        textView.setText(need + " times");
        return rootView;
    }

    /**
     * The pager's visibility hint drives playback. The visible page starts the frame loop, and a
     * hidden page drops its animation and its pending callback.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (animation == null) {
                animation = SitupPlayer.getInstance().play(set);
            }
            playAnimation();
        } else {
            animation = null;
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        animation = null;
        rootView = null;
    }

    /**
     * Each call takes one frame, shows it after that frame's delay, then reschedules itself. The
     * chain ends when the page is hidden, or on the first tick after rootView becomes null.
     */
    private void playAnimation() {
        final SitupPlayer.Frame frame = animation.next();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stop once the page is hidden or its view is gone
                if (animation == null || rootView == null) {
                    return;
                }
                ImageView imageView = rootView.findViewById(R.id.situpPlayer);
                imageView.setImageResource(frame.resId);
                playAnimation();
            }
        }, frame.time);
    }
}
