/*
 * Runs each picker entry end to end. pick() checks a row in MainActivity, presses OK and returns
 * the result Intent. start() launches the named service as the system would and takes its window
 * view. The tests then check drawables, positions, alphas and when the service stops itself. Two
 * clocks matter: advance() moves Robolectric's looper clock in 10 ms frames to drive animations.
 * waitReal() sleeps wall time so the services' real-time timers fire, then idles the looper to run
 * what they posted. CutinRulesTest reuses these static helpers.
 */
package com.nordelin.miku_cutin_plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.garlicg.cutinlib.CutinService;
import com.garlicg.cutinlib.viewsupport.SimpleCutinScreen;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each cut-in started with the Intent that the picker returns, as the manager app starts it. */
@RunWith(RobolectricTestRunner.class)
public class CutinServicesTest {

    /** Robolectric empties the looper between tests; animations that a test left running go too. */
    @Before
    public void clearAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    /** A started cut-in: the service and the view it shows over the screen. */
    static class Play {
        /**
         * start() fills these fields; view is the newest window the service added.
         */
        ServiceController<? extends CutinService> controller;
        CutinService service;
        View view;
        /**
         * Wall-clock time is taken when start() creates the Play, so waitReal's times count from
         * the service's start.
         */
        final long realStart = System.currentTimeMillis();

        ImageView image(int id) {
            return (ImageView) view.findViewById(id);
        }

        /** Lets the real-time timers reach the given time, then runs what they posted. */
        void waitReal(long ms) throws InterruptedException {
            // Times are absolute from start, not added up. For example, waitReal(1300) then
            // waitReal(2300) waits until 2300 ms in total. Called 1200 ms after start,
            // waitReal(3500) sleeps 2300 ms; it never sleeps a negative time.
            Thread.sleep(Math.max(0, realStart + ms - System.currentTimeMillis()));
            ShadowLooper.idleMainLooper();
        }

        /**
         * Checks that the service called stopSelf and that its view is gone from the window
         * manager, then destroys the service so it doesn't carry into later plays.
         */
        void assertFinished() {
            assertTrue(shadowOf(service).isStoppedBySelf());
            assertFalse(windowManager(service).getViews().contains(view));
            controller.destroy();
        }
    }

    static ShadowWindowManagerImpl windowManager(Context context) {
        return Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
    }

    /**
     * Takes the same steps as the host: check the row, press OK, and take the Intent passed to
     * setResult. The position must be a row that is laid out.
     */
    static Intent pick(int position) {
        Activity activity = MainActivityTest.open(SimpleCutinScreen.ACTION_PICK);
        ListView list = MainActivityTest.list(activity);
        list.performItemClick(list.getChildAt(position), position, position);
        activity.findViewById(android.R.id.button1).performClick();
        return shadowOf(activity).getResultIntent();
    }

    /** Starts the Intent's service as the system does; its view, the newest window, is shown but not laid out yet. */
    @SuppressWarnings("unchecked")
    static Play start(Intent intent) throws ClassNotFoundException {
        Play play = new Play();
        Class<? extends CutinService> cls =
                (Class<? extends CutinService>) Class.forName(intent.getComponent().getClassName());
        play.controller = Robolectric.buildService(cls, intent).create();
        play.service = play.controller.get();
        // In this document's CutinService, this call adds the window and leaves start() for the
        // first layout, which runs at the caller's next looper idle.
        play.service.onStartCommand(intent, 0, 1);
        List<View> views = windowManager(play.service).getViews();
        // Taking the newest view keeps cut-ins started earlier and still shown, such as the twelve
        // in slideRandomShowsOneWholeSet, from being picked.
        play.view = views.get(views.size() - 1);
        return play;
    }

    static String name(ImageView view) {
        // Gives the resource entry name the drawable was loaded from, e.g. "miku_slide_chara".
        return view.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    /** Advances the animations' clock frame by frame, as a screen does. */
    static void advance(long ms) {
        // Each idle of 10 ms moves the clock 10 ms and runs the frames due, so advance(1000) gives
        // about 100 frames.
        for (long end = SystemClock.uptimeMillis() + ms; SystemClock.uptimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    /** Slide cut-ins with one character: images, the character's path, and the end at 3000 ms. */
    private void assertSlide(int position, String set, float charaFrom) throws Exception {
        Play play = start(pick(position));
        ShadowLooper.idleMainLooper();
        assertEquals(set + "_slide_back01", name(play.image(R.id.imageViewBack1)));
        assertEquals(set + "_slide_chara", name(play.image(R.id.imageViewChara)));
        assertEquals(set + "_slide_shadow", name(play.image(R.id.imageViewShadow)));
        assertEquals(set + "_slide_logo", name(play.image(R.id.imageViewLogo)));
        ImageView chara = play.image(R.id.imageViewChara);
        // Back1's width is used as the screen width.
        int width = play.image(R.id.imageViewBack1).getWidth();
        // The tolerance is a tenth of the width; with a 320 px screen, the character must start
        // within 32 px of ±320.
        assertEquals(charaFrom * width, chara.getTranslationX(), width / 10);
        // The background starts fully transparent and fades in later, which is checked at 1000 ms.
        assertEquals(0f, play.image(R.id.imageViewBack1).getAlpha(), 0f);

        advance(1000);
        // The centre is the integer (width - chara width) / 2; for example, width 320 with a 200
        // px character gives 60.
        float centre = (width - chara.getWidth()) / 2;
        // The +1 keeps the tolerance above zero when the width is under 15.
        assertEquals(centre, chara.getTranslationX(), width / 15 + 1);
        assertTrue(play.image(R.id.imageViewBack1).getAlpha() > 0);
        assertFalse(shadowOf(play.service).isStoppedBySelf());

        // Waits past the 3000 ms end before checking that the cut-in has finished.
        play.waitReal(3500);
        play.assertFinished();
    }

    @Test
    public void slideMiku() throws Exception {
        assertSlide(0, "miku", -1);
    }

    @Test
    public void slideRinRen() throws Exception {
        Play play = start(pick(1));
        ShadowLooper.idleMainLooper();
        // Rin and Ren each have their own view, entering from the right and the left.
        assertEquals("rinren_slide_rin", name(play.image(R.id.imageViewChara1)));
        assertEquals("rinren_slide_ren", name(play.image(R.id.imageViewChara2)));
        assertEquals("rinren_slide_rin_shadow", name(play.image(R.id.imageViewShadow1)));
        assertEquals("rinren_slide_ren_shadow", name(play.image(R.id.imageViewShadow2)));
        int width = play.image(R.id.imageViewBack1).getWidth();
        assertEquals(width, play.image(R.id.imageViewChara1).getTranslationX(), width / 10);
        assertEquals(-width, play.image(R.id.imageViewChara2).getTranslationX(), width / 10);

        advance(1000);
        float centre = (width - play.image(R.id.imageViewChara1).getWidth()) / 2;
        assertEquals(centre, play.image(R.id.imageViewChara1).getTranslationX(), width / 15 + 1);
        assertEquals(centre, play.image(R.id.imageViewChara2).getTranslationX(), width / 15 + 1);

        play.waitReal(3500);
        play.assertFinished();
    }

    @Test
    public void slideKaito() throws Exception {
        assertSlide(2, "kaito", 1);

        // stopped before its end: the pending finish task is cancelled with the service
        Play stopped = start(pick(2));
        ShadowLooper.idleMainLooper();
        stopped.controller.destroy();
        stopped.waitReal(3500);
        assertFalse(shadowOf(stopped.service).isStoppedBySelf());
    }

    @Test
    public void slideLuka() throws Exception {
        assertSlide(3, "luka", -1);
    }

    @Test
    public void slideRandomShowsOneWholeSet() throws Exception {
        // The same Intent is used for all twelve starts; each start picks a set at random.
        Intent intent = pick(4);
        Set<String> sets = new HashSet<String>();
        Play[] plays = new Play[12];
        for (int i = 0; i < plays.length; i++) {
            plays[i] = start(intent);
            ShadowLooper.idleMainLooper();
            String back = name(plays[i].image(R.id.imageViewBack1));
            String set = back.substring(0, back.indexOf("_slide_back01"));
            // The rinren set has two characters, so its first character view is Chara1 rather than
            // Chara.
            ImageView chara = plays[i].image(set.equals("rinren") ? R.id.imageViewChara1 : R.id.imageViewChara);
            assertEquals(set.equals("rinren") ? "rinren_slide_rin" : set + "_slide_chara", name(chara));
            assertEquals(set + "_slide_logo", name(plays[i].image(R.id.imageViewLogo)));
            // A nonzero offset shows the character starts away from its resting place.
            assertNotEquals(0f, chara.getTranslationX(), 0f);
            sets.add(set);
        }
        // This can fail only by chance, if every random pick lands on the same set; the message
        // lists the sets seen.
        assertTrue(sets.toString(), sets.size() > 1);
        for (Play play : plays) {
            // All twelve plays started close together, so each waits 3500 ms from its own start.
            play.waitReal(3500);
            assertTrue(shadowOf(play.service).isStoppedBySelf());
            play.controller.destroy();
        }
    }

    @Test
    public void rotate3DFlipsTheCardTwice() throws Exception {
        Play play = start(pick(5));
        ShadowLooper.idleMainLooper();
        ImageView front = play.image(R.id.imageViewFront);
        ImageView back = play.image(R.id.imageViewBack);
        // The colour is the part of the name after "luka_"; the back image and the later front
        // image share it.
        String colour = name(front).substring("luka_".length());
        assertEquals("rin_len_" + colour, name(back));
        assertEquals(View.VISIBLE, front.getVisibility());
        assertEquals(View.INVISIBLE, back.getVisibility());

        // By 1300 ms of wall time the first flip has shown the back.
        play.waitReal(1300);
        assertEquals(View.INVISIBLE, front.getVisibility());
        assertEquals(View.VISIBLE, back.getVisibility());

        // By 2300 ms the card has turned back, and the front now shows the miku_sing image in the
        // same colour.
        play.waitReal(2300);
        assertEquals("miku_sing_" + colour, name(front));
        assertEquals(View.VISIBLE, front.getVisibility());
        assertEquals(View.INVISIBLE, back.getVisibility());
        assertFalse(shadowOf(play.service).isStoppedBySelf());

        play.waitReal(3300);
        // After 3300 ms of wall time and 300 ms of frames, the frame is being scaled up past 1 as
        // the cut-in leaves.
        advance(300);
        assertTrue(play.view.findViewById(R.id.frame).getScaleX() > 1);
        // 1000 more ms of frames end that scaling, and the cut-in finishes.
        advance(1000);
        play.assertFinished();

        // stopped before the first flip: no pending flip runs
        Play stopped = start(pick(5));
        ShadowLooper.idleMainLooper();
        stopped.controller.destroy();
        stopped.waitReal(1300);
        // Front still being visible shows that the timer's flip never ran after destroy.
        assertEquals(View.VISIBLE, stopped.image(R.id.imageViewFront).getVisibility());
    }

    @Test
    public void allStarBringsInFourCharacters() throws Exception {
        Play play = start(pick(6));
        ShadowLooper.idleMainLooper();
        int width = play.image(R.id.imageViewBack1).getWidth();
        int[] charas = {R.id.imageViewMiku, R.id.imageViewRinRen, R.id.imageViewLuka, R.id.imageViewKaito};
        String[] names = {"allstar_miku", "allstar_rinren", "allstar_luka", "allstar_kaito"};
        for (int i = 0; i < charas.length; i++) {
            assertEquals(names[i], name(play.image(charas[i])));
            // All four characters start fully transparent.
            assertEquals(0f, play.image(charas[i]).getAlpha(), 0f);
            // portrait: each character is resized to a square as wide as the screen
            assertEquals(width, play.image(charas[i]).getWidth());
        }
        // Kaito's two shadows start one screen width off each side.
        assertEquals(-width, play.image(R.id.imageViewKaitoShadow01).getTranslationX(), 0f);
        assertEquals(width, play.image(R.id.imageViewKaitoShadow02).getTranslationX(), 0f);

        advance(1000);
        // After 1000 ms Miku has fully faded in but Kaito has not, so the characters arrive one
        // after another; Kaito is in by 2600 ms.
        assertEquals(1f, play.image(R.id.imageViewMiku).getAlpha(), 0f);
        assertEquals(0f, play.image(R.id.imageViewKaito).getAlpha(), 0f);
        assertEquals(0f, play.image(R.id.imageViewMikuShadow01).getTranslationX(), 0.5f);
        advance(1600);
        assertEquals(1f, play.image(R.id.imageViewKaito).getAlpha(), 0f);

        // The cut-in has ended by 4000 ms of wall time from start.
        play.waitReal(4000);
        play.assertFinished();
    }

    @Test
    public void fromOutsideTiltsInAndOut() throws Exception {
        Play play = start(pick(7));
        String image = name(play.image(R.id.outSideImage));
        // Either of the two images is accepted.
        assertTrue(image, image.equals("miku_sd") || image.equals("miku_sd_revers"));
        long begin = SystemClock.uptimeMillis();
        ShadowLooper.idleMainLooper();
        // the exit animation's end finishes the cut-in: 600 ms in, 2100 ms out
        assertTrue(SystemClock.uptimeMillis() - begin >= 2700);
        play.assertFinished();
    }

    @Test
    public void sideInSlidesPartWayIn() throws Exception {
        Play play = start(pick(8));
        // The frame stays hidden until start() runs at the first layout.
        assertEquals(View.INVISIBLE, play.view.findViewById(R.id.frameLayout).getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, play.view.findViewById(R.id.frameLayout).getVisibility());
        ImageView chara = play.image(R.id.imageViewChara1);
        assertEquals("sidein_miku", name(chara));
        assertEquals("sidein_miku_shadow", name(play.image(R.id.imageViewShadow1)));

        advance(600);
        // At 600 ms the character has stopped half its width in, not fully in.
        assertEquals(chara.getWidth() / 2, chara.getTranslationX(), 0.5f);
        advance(1000);
        // The cut-in is still running at 1600 ms and has finished by 2600 ms.
        assertFalse(shadowOf(play.service).isStoppedBySelf());
        advance(1000);
        play.assertFinished();
    }
}
