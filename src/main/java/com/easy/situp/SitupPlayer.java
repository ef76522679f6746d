/*
 * Holds one shared, lazily created set of looping frame animations. The private constructor fills
 * each array slot through draw, play hands out a stored Anim by index, and each Anim yields its
 * frames in an endless cycle.
 */
package com.easy.situp;

import java.util.ArrayList;

public class SitupPlayer {
    private static SitupPlayer singleton;
    /**
     * numAnimation reports this length, so it must equal the number of draw calls.
     */
    private Anim[] anims = new Anim[8];

    public static SitupPlayer getInstance() {
        if (singleton == null) {
            singleton = new SitupPlayer();
        }
        return singleton;
    }

    /**
     * Returns the same Anim object on every call, so its cycle position carries over between pages
     * and later visits.
     */
    public Anim play(int index) {
        return anims[index];
    }

    public int numAnimation() {
        return anims.length;
    }

    private SitupPlayer() {
        draw(0, 1000, R.drawable.a1, R.drawable.a2, R.drawable.a1, R.drawable.a3);
        draw(1, 250, R.drawable.b1, R.drawable.b2, R.drawable.b3, R.drawable.b4, R.drawable.b1, R.drawable.b5, R.drawable.b6, R.drawable.b5);
        draw(2, 600, R.drawable.c1, R.drawable.c2, R.drawable.c3, R.drawable.c2, R.drawable.c1);
        draw(3, 300, R.drawable.d1, R.drawable.d2, R.drawable.d3, R.drawable.d4, R.drawable.d5, R.drawable.d6, R.drawable.d7, R.drawable.d8, R.drawable.d1);
        draw(4, 400, R.drawable.e1, R.drawable.e2, R.drawable.e3, R.drawable.e3, R.drawable.e2, R.drawable.e1);
        draw(5, 400, R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f2, R.drawable.f1);
        draw(6, 400, R.drawable.g1, R.drawable.g2, R.drawable.g3, R.drawable.g3, R.drawable.g2, R.drawable.g1);
        draw(7, 400, R.drawable.h1, R.drawable.h2, R.drawable.h3, R.drawable.h2, R.drawable.h1);
    }

    /**
     * Every frame gets the same delay, so draw(0, 1000, ...) makes four frames of 1000 ms each, a
     * four-second cycle.
     */
    private void draw(int index, long time, int... images) {
        Anim anim = new Anim(images.length);
        for (int res : images) {
            anim.add(new Frame(res, time));
        }
        anims[index] = anim;
    }

    public static class Frame {
        public int resId;
        public long time;

        public Frame(int resId, long time) {
            this.resId = resId;
            this.time = time;
        }
    }

    public static class Anim extends ArrayList<Frame> {
        int position = 0;

        public Anim(int num) {
            super(num);
        }

        /**
         * Wraps with modulo, so on a four-frame Anim the fifth call reads position 4, which maps
         * back to frame 0.
         */
        public Frame next() {
            return get(position++ % size());
        }
    }
}
