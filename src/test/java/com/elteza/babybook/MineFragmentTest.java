/*
 * Seeds three stories before MainActivity starts and then opens the mine tab. One is collected,
 * one is not, and one is collected but has its status set. Only the first appears, so the tab
 * lists collected stories and leaves out those with status true. The tests then check the list
 * reloads on each show, the heart uncollects a story, and a tap opens the story.
 */
package com.elteza.babybook;

import static com.elteza.babybook.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elteza.babybook.data.model.Story;
import com.elteza.babybook.modules.activity.MainActivity;
import com.elteza.babybook.modules.activity.TalkDetailActivity;
import com.elteza.common.views.bottomnav.BottomNavigationViewEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private Story collected;
    private Story plain;
    private MainActivity main;
    private BottomNavigationViewEx nav;

    @Before
    public void start() throws Exception {
        AppTestSupport.ioInPlace();
        collected = AppTestSupport.story(0, "Collected", "s1", "c1", true);
        plain = AppTestSupport.story(1, "Plain", "s2", "c2", false);
        Story hidden = AppTestSupport.story(1, "Hidden", "s3", "c3", true);
        // The status flag is what keeps this otherwise collected story out of the list.
        hidden.setStatus(true);
        AppTestSupport.insert(collected, plain, hidden);
        main = AppTestSupport.startMain();
        nav = main.findViewById(R.id.bottom_nav);
        showMe();
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    private void showMe() {
        nav.setSelectedItemId(R.id.i_me);
        idle();
    }

    private RecyclerView list() {
        RecyclerView list = main.findViewById(R.id.rv_collect);
        // Measuring and laying the list out at 320 by 480 makes it bind its visible rows, so the
        // holder lookup below finds them.
        list.measure(0, 0);
        list.layout(0, 0, 320, 480);
        return list;
    }

    private View row(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheCollectedStoriesEachTimeItShows() {
        // The count is one because "Plain" is not collected and "Hidden" is excluded by its
        // status.
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Collected", ((TextView) row(0).findViewById(R.id.txt_title)).getText().toString());

        // Leaving the tab, collecting "Plain" in the database and coming back gives 2 rows, so the
        // list is queried again each time the tab shows.
        nav.setSelectedItemId(R.id.i_talk);
        plain.setCollect(true);
        plain.update();
        showMe();
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void heartUncollects() {
        row(0).findViewById(R.id.iv_collect).performClick();
        idle();
        // The collect flag is read back from the database, so the click must have saved the
        // change, not only redrawn the row.
        assertFalse(AppTestSupport.load(collected.getId()).isCollect());
    }

    @Test
    public void tapOpensTheStory() {
        row(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TalkDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail screen gets the title and the stored content unchanged inside the
        // "intent_key_type" bundle.
        assertEquals("Collected", intent.getBundleExtra("intent_key_type").getString("key_bundle_title"));
        assertEquals(collected.getStoryContent(), intent.getBundleExtra("intent_key_type").getString("key_bundle_content"));
    }
}
