/*
 * Checks MainActivity's shell: the database exists right after launch, the talk tab is the
 * default, each bottom-bar item shows only its own fragment, the shipped stories open on first
 * start, and back must be pressed twice to close. Fragments are found by a tag equal to their
 * class name, and each test resets the RxJava hooks afterwards.
 */
package com.elteza.babybook;

import static com.elteza.babybook.AppTestSupport.latestToastText;
import static com.elteza.babybook.AppTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.elteza.babybook.modules.activity.MainActivity;
import com.elteza.babybook.modules.activity.TalkDetailActivity;
import com.elteza.babybook.modules.activity.TalkListActivity;
import com.elteza.babybook.modules.fragment.index.ListenFragment;
import com.elteza.babybook.modules.fragment.index.MineFragment;
import com.elteza.babybook.modules.fragment.index.SettingFragment;
import com.elteza.babybook.modules.fragment.index.TalkFragment;
import com.elteza.common.views.bottomnav.BottomNavigationViewEx;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns null for a tab whose fragment was never added, which the tab loop treats as not
     * visible.
     */
    private static Fragment tab(MainActivity activity, Class<?> cls) {
        return activity.getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    @Test
    public void startsWithTheDatabaseAndTheTalkTab() {
        MainActivity activity = startMain();
        // Finding "AppDatabase.db" on disk right after startMain shows that launch creates the
        // database.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("AppDatabase.db").exists());
        BottomNavigationViewEx nav = activity.findViewById(R.id.bottom_nav);
        assertEquals(R.id.i_talk, nav.getSelectedItemId());
        assertTrue(tab(activity, TalkFragment.class).isVisible());
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    @Test
    public void firstStartListsAndOpensTheShippedStories() {
        AppTestSupport.ioInPlace();
        MainActivity main = startMain();
        ListView types = main.findViewById(R.id.lv_type);
        // Clicks the story type at position 3. Its list shows three shipped stories plus the
        // footer, 4 rows in all.
        types.performItemClick(types.getChildAt(3), 3, 3);
        TalkListActivity talkList = AppTestSupport.startNext(main, TalkListActivity.class).get();
        RecyclerView list = talkList.findViewById(R.id.rv_story_txt);
        assertEquals("3 stories and the footer", 4, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("法国小镇上的小女孩艾米莉，把最香的蛋糕分给了别人。",
                ((TextView) first.itemView.findViewById(R.id.txt_desc)).getText().toString());

        first.itemView.performClick();
        TalkDetailActivity detail = AppTestSupport.startNext(talkList, TalkDetailActivity.class).get();
        String content = ((TextView) detail.findViewById(R.id.txt_content)).getText().toString();
        // "Émilie" must appear while no ";" is left, which shows the entity codes in the shipped
        // text are turned into characters. The content goes into the failure message.
        assertTrue(content, content.contains("Émilie") && !content.contains(";"));
    }

    @Test
    public void bottomBarSwitchesTabs() {
        MainActivity activity = startMain();
        BottomNavigationViewEx nav = activity.findViewById(R.id.bottom_nav);
        int[] items = {R.id.i_listen, R.id.i_me, R.id.i_setting, R.id.i_talk};
        Class<?>[] tabs = {ListenFragment.class, MineFragment.class, SettingFragment.class, TalkFragment.class};
        // The items end on the talk tab, so the loop also checks that the default tab shows again
        // after it has been hidden.
        for (int i = 0; i < items.length; i++) {
            nav.setSelectedItemId(items[i]);
            AppTestSupport.idle();
            assertEquals(items[i], nav.getSelectedItemId());
            for (Class<?> other : tabs) {
                Fragment fragment = tab(activity, other);
                // Only the fragment for the selected item may be visible; every other one must be
                // missing or hidden. The class name labels the failure.
                assertEquals(other.getSimpleName(), other == tabs[i], fragment != null && fragment.isVisible());
            }
        }
    }

    @Test
    public void backTwiceWithinASecondCloses() throws Exception {
        MainActivity activity = startMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the dlg_exit toast and leaves the activity running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(activity.getString(R.string.dlg_exit), latestToastText());
        assertFalse(activity.isFinishing());

        Thread.sleep(1100); // MainActivity reads the wall clock
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // After more than a second the earlier press no longer counts, so this press acts as a new
        // first press and opens a fresh one-second window.
        assertFalse("a second back after the second has passed only warns again", activity.isFinishing());

        // This press falls inside the window opened by the press just before it, so the activity
        // finishes.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
