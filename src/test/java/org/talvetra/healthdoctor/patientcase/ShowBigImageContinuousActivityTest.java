/*
 * Starts the pager through its static start() from a bare host activity and takes the intent that
 * start() fired from the host's shadow. It then builds the pager from that intent, so the test
 * covers both the extras start() writes and how the screen reads them. Two paths are given with
 * index 1, and the back button is expected to finish the screen.
 */
package org.talvetra.healthdoctor.patientcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.support.TestApp;

/** The image pager over a consult's server pictures, opened at the second one; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class ShowBigImageContinuousActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    @Test
    public void openingAtAPictureShowsThatPageAndBackCloses() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShowBigImageContinuousActivity.start(caller, new ArrayList<>(Arrays.asList("pic/a.png", "pic/b.png")), 1);
        // The intent start() passed to startActivity on the caller; it is null if start() launched
        // nothing.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ShowBigImageContinuousActivity pager = Robolectric.buildActivity(ShowBigImageContinuousActivity.class, intent).setup().get();

        ViewPager vp = (ViewPager) pager.findViewById(R.id.vp_show_big_image);
        // Index 1 from start() must become the current page, out of the two pages given.
        assertEquals(1, vp.getCurrentItem());
        assertEquals(2, vp.getAdapter().getCount());
        pager.findViewById(R.id.iv_back_big_image).performClick();
        assertTrue(pager.isFinishing());
    }
}
