/*
 * Checks rules that don't go through the picker: SideInCutIn's choice of character and side for
 * each cutin_id, the slide offsets when an image is wider than the screen, and
 * ViewRotateAnimator's swapping of views. It launches services and reads drawable names with
 * CutinServicesTest's start, advance and name helpers. Before each test it clears nineoldandroids
 * animators so none carry over from earlier tests.
 */
package com.nordelin.miku_cutin_plugin;

import android.content.Intent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import static com.nordelin.miku_cutin_plugin.CutinServicesTest.advance;
import static com.nordelin.miku_cutin_plugin.CutinServicesTest.name;
import static com.nordelin.miku_cutin_plugin.CutinServicesTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CutinRulesTest {

    @Before
    public void clearAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    /**
     * A null id leaves the extra out altogether, to test a missing id apart from an unknown one.
     */
    private static Intent sideIn(Long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SideInCutIn.class);
        // The cast unboxes the Long, so the extra is stored as a long, which getLongExtra reads.
        return id == null ? intent : intent.putExtra("cutin_id", (long) id);
    }

    @Test
    public void sideInIdsPickCharactersAndSides() throws Exception {
        String[] charas = {"sidein_miku", "sidein_miku_sing", "sidein_rin", "sidein_kaito", "sidein_luka"};
        // 0, 2 and 3 enter from the right, 1 and 4 from the left
        List<String> fromRight = Arrays.asList("sidein_miku", "sidein_rin", "sidein_kaito");
        // Each fixed id is used as an index into charas, so for example Const.KAITO must be 3 to
        // expect sidein_kaito. For RANDOM the test only checks that the shown character matches
        // its shadow and side.
        for (long id : new long[]{Const.MIKU, Const.MIKU_SING, Const.RINLEN, Const.KAITO, Const.LUKA, Const.RANDOM}) {
            CutinServicesTest.Play play = start(sideIn(id));
            // The idle runs the first layout, which calls the cut-in's start().
            ShadowLooper.idleMainLooper();
            ImageView chara = play.image(R.id.imageViewChara1);
            String shown = name(chara);
            if (id != Const.RANDOM) {
                assertEquals(charas[(int) id], shown);
            }
            assertEquals(shown + "_shadow", name(play.image(R.id.imageViewShadow1)));
            int side = fromRight.contains(shown) ? 1 : -1;
            // The character starts one of its own widths off-screen: +width when it enters from
            // the right, -width from the left. The 0.5 tolerance covers float rounding.
            assertEquals(side * chara.getWidth(), chara.getTranslationX(), 0.5f);
            ImageView second = play.image(R.id.imageViewChara2);
            // Only Rin brings a second character, Len, who starts on the opposite side; for every
            // other character Chara2 has no drawable.
            if (shown.equals("sidein_rin")) {
                assertEquals("sidein_len", name(second));
                assertEquals(-second.getWidth(), second.getTranslationX(), 0.5f);
            } else {
                assertNull(second.getDrawable());
            }
            // 2400 ms of frames is enough for the side-in to end and stop itself; the service is
            // destroyed before the next id starts.
            advance(2400);
            assertTrue(shadowOf(play.service).isStoppedBySelf());
            play.controller.destroy();
        }
    }

    @Test
    public void sideInUnknownOrMissingIdShowsNothing() throws Exception {
        // 7 is outside the ids used above, and null sends no extra; in both cases the cut-in never
        // stops itself, so each play stays started.
        for (Long id : new Long[]{7L, null}) {
            CutinServicesTest.Play play = start(sideIn(id));
            ShadowLooper.idleMainLooper();
            advance(2400);
            assertEquals(View.INVISIBLE, play.view.findViewById(R.id.frameLayout).getVisibility());
            assertNull(play.image(R.id.imageViewChara1).getDrawable());
            assertFalse(shadowOf(play.service).isStoppedBySelf());
        }
    }

    /** A character wider than the screen is aligned at 0 and slides by its own width. */
    @Test
    public void slideOffsetsWhenTheCharacterIsWiderThanTheScreen() {
        ImageView chara = new ImageView(RuntimeEnvironment.getApplication());
        ImageView shadow = new ImageView(RuntimeEnvironment.getApplication());

        // Screen width 150 and image width 200 are set directly, with no service, to reach the
        // wider-than-screen case.
        SlideCutIn2Miku miku = new SlideCutIn2Miku();
        miku.setWidth(150);
        miku.setImgWidth(200);
        miku.frAnimationStart_Chara(chara);
        miku.frAnimationStart_Shadow(shadow);
        // The width now reads 200, because it is widened to the image's width when the image is
        // the wider of the two.
        assertEquals(200, miku.getWidth());
        advance(20);
        // The tolerance is 20 because 20 ms of frames have already moved the views; the character
        // starts at -200 and the shadow at +200, sliding toward each other.
        assertEquals(-200, chara.getTranslationX(), 20);
        assertEquals(200, shadow.getTranslationX(), 20);
        // After 1900 more ms, both have arrived at 0.
        advance(1900);
        assertEquals(0, chara.getTranslationX(), 2);
        assertEquals(0, shadow.getTranslationX(), 2);

        SlideCutIn2Luka luka = new SlideCutIn2Luka();
        luka.setWidth(150);
        luka.setImgWidth(200);
        // Luka is checked for the same widening, with the character's path only.
        luka.frAnimationStart_Chara(chara);
        assertEquals(200, luka.getWidth());
        advance(1900);
        assertEquals(0, chara.getTranslationX(), 2);
    }

    @Test
    public void viewRotateAnimatorTurnsFrontToBackAndBack() {
        View front = new View(RuntimeEnvironment.getApplication());
        View back = new View(RuntimeEnvironment.getApplication());
        back.setVisibility(View.INVISIBLE);

        ViewRotateAnimator forward = new ViewRotateAnimator(front, back, 100, 140);
        // Only a bound is checked, not the exact duration.
        assertTrue(forward.getDuration() < 1000);
        Transformation t = new Transformation();
        // The first call at time 0 sets the start time, so later times count from it. With the
        // default accelerate-decelerate interpolator, a quarter of the duration gives about 0.15
        // and three quarters about 0.85, clearly on either side of the 0.5 swap.
        forward.getTransformation(0, t);
        forward.getTransformation(forward.getDuration() / 4, t);
        assertEquals(View.VISIBLE, front.getVisibility());
        assertEquals(View.INVISIBLE, back.getVisibility());
        forward.getTransformation(forward.getDuration() * 3 / 4, t);
        assertEquals(View.INVISIBLE, front.getVisibility());
        assertEquals(View.VISIBLE, back.getVisibility());
        forward.getTransformation(forward.getDuration(), t);
        assertTrue(forward.hasEnded());

        // A new instance is needed for the reverse flip; at this point back is visible and front
        // invisible from the forward run.
        ViewRotateAnimator reversed = new ViewRotateAnimator(front, back, 100, 140);
        reversed.reverse();
        reversed.getTransformation(0, t);
        reversed.getTransformation(reversed.getDuration() / 4, t);
        // In reverse, back is the view shown in the first half.
        assertEquals(View.INVISIBLE, front.getVisibility());
        assertEquals(View.VISIBLE, back.getVisibility());
        reversed.getTransformation(reversed.getDuration(), t);
        assertEquals(View.VISIBLE, front.getVisibility());
        assertEquals(View.INVISIBLE, back.getVisibility());
    }
}
