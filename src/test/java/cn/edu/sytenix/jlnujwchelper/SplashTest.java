/*
 * Checks that the splash ignores Back while it shows, then, after 4000 ms of main-looper time,
 * starts MainActivity and finishes itself.
 */
package cn.edu.sytenix.jlnujwchelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.edu.sytenix.jlnujwchelper.ui.SlpashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void opensLoginAfterAnimationAndFinishes() {
        SlpashActivity splash = Robolectric.buildActivity(SlpashActivity.class).setup().get();
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        // idleFor runs the delayed tasks that fall due within that span, which covers the splash
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
