package com.elteza.babybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elteza.babybook.modules.activity.MainActivity;
import com.elteza.common.views.bottomnav.BottomNavigationViewEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTalkTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationViewEx nav = activity.findViewById(R.id.bottom_nav);
        assertEquals(R.id.i_talk, nav.getSelectedItemId());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(
                "com.elteza.babybook.modules.fragment.index.TalkFragment").isVisible());
    }
}
