/*
 * Drives MainActivity under Robolectric, advancing the paused main looper in virtual time so timed
 * frames and countdowns run at once. Tests check the pager's page order, a round's looping
 * animation, the break countdown and its Next button, that a revisited break keeps one countdown
 * and releases its sounds once its view is gone, and that Finish closes the activity.
 */
package com.easy.situp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easy.situp.fragment.DoneFragment;
import com.easy.situp.fragment.SitupFragment;
import com.easy.situp.fragment.TimerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ViewPager pager;

    /**
     * Runs before each test; setup() takes the activity through create, start and resume, so the
     * pager and its first pages exist before any test body runs.
     */
    @Before
    public void launch() {
        // The animations are shared, so each test starts round 0 at its first frame
        SitupPlayer.getInstance().play(0).position = 0;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = activity.findViewById(R.id.pager);
    }

    /**
     * Takes the fragment at the current index from the adapter, which assumes getItem returns the
     * instance the pager is showing.
     */
    private View page() {
        return ((PagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /**
     * Moves the main looper's clock forward by millis and runs the tasks due in that span, so
     * second-by-second timers fire without real waiting.
     */
    private void idle(long millis) {
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void launchShowsTwelvePagesFromTheFirstRound() {
        PagerAdapter adapter = (PagerAdapter) pager.getAdapter();
        assertEquals(12, adapter.getCount());
        for (int i = 0; i < 11; i++) {
            // Pages 2, 5 and 8 are breaks, pages 0, 1, 3, 4, 6, 7, 9 and 10 are rounds, and page
            // 11 is checked separately as the done page.
            Class<?> expected = i % 3 == 2 && i < 9 ? TimerFragment.class : SitupFragment.class;
            assertEquals("page " + i, expected, adapter.getItem(i).getClass());
        }
        assertEquals(DoneFragment.class, adapter.getItem(11).getClass());
        assertEquals(0, pager.getCurrentItem());
        // Reads the title as the second child of the pager's first child view, so this depends on
        // the round layout's child order.
        TextView title = (TextView) ((ViewGroup) pager.getChildAt(0)).getChildAt(1);
        assertEquals("Round 0", title.getText().toString());
    }

    @Test
    public void roundLoopsItsFramesUntilNextMovesOn() {
        View page = page();
        ProgressBar progressBar = page.findViewById(R.id.progressBar);
        assertEquals(0, progressBar.getProgress());
        assertEquals(8, progressBar.getMax());
        assertEquals("30 times", ((TextView) page.findViewById(R.id.textView)).getText().toString());
        ImageView image = page.findViewById(R.id.situpPlayer);
        // Expected frame after each idled second, counted from the position reset in launch().
        int[] frames = {R.drawable.a1, R.drawable.a2, R.drawable.a1, R.drawable.a3};
        for (int frame : frames) {
            idle(1000);
            assertEquals(frame, shadowOf(image.getDrawable()).getCreatedFromResId());
        }

        page.findViewById(R.id.buttonNext).performClick();
        idle(1000);
        assertEquals(1, pager.getCurrentItem());
        idle(1000);
        // At six seconds a continuing loop would be back on a2, so a3 here shows the round stopped
        // animating after the pager moved on.
        assertEquals(R.drawable.a3, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void breakCountsDownThenNextMovesOn() {
        page().findViewById(R.id.buttonNext).performClick();
        idle(1000);
        page().findViewById(R.id.buttonNext).performClick();
        idle(1000);
        assertEquals(2, pager.getCurrentItem());
        TextView counter = page().findViewById(R.id.textCounter);
        View next = page().findViewById(R.id.buttonNext);
        // The countdown starts at 30 and drops by one each second, so one second after arriving it
        // reads 29, and Next stays hidden until it reaches 0.
        assertEquals("29", counter.getText().toString());
        assertEquals(View.INVISIBLE, next.getVisibility());
        idle(30000);
        assertEquals("0", counter.getText().toString());
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        idle(1000);
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void revisitedBreakKeepsOneCountdownAndGoneViewReleasesSounds() {
        // Gives every media source default info so the break's players can be created, and records
        // each created player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        pager.setCurrentItem(2, false);
        TextView counter = page().findViewById(R.id.textCounter);
        // A second countdown started on the return at 500 ms would tick at 1500 ms and show 28, so
        // 29 shows that only the first one runs.
        idle(500);
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(2, false);
        idle(1000);
        assertEquals("29", counter.getText().toString());
        idle(30000);
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(2, false);
        // Returning after the countdown has ended leaves it at 0 two seconds later.
        idle(2000);
        assertEquals("0", counter.getText().toString());

        List<MediaPlayer> breakPlayers = new ArrayList<>(players);
        assertEquals(2, breakPlayers.size());
        // Page 5 is far enough from page 2 for that page's view to be torn down, which releases
        // both players to END.
        pager.setCurrentItem(5, false);
        for (MediaPlayer player : breakPlayers) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
        // The rebuilt break view keeps the finished state and shows Next at once.
        pager.setCurrentItem(2, false);
        assertEquals(View.VISIBLE, page().findViewById(R.id.buttonNext).getVisibility());
    }

    @Test
    public void finishClosesTheApp() {
        pager.setCurrentItem(11);
        idle(1000);
        page().findViewById(R.id.buttonFinish).performClick();
        assertTrue(activity.isFinishing());
    }
}
