/*
 * Robolectric tests for the story list of one type: the setup seeds 31 stories of type 1 and one
 * of type 2, opens the main screen and taps the second row of its type list. The tests then reach
 * TalkListActivity's RecyclerView through the row helper, which scrolls a position into view
 * before reading it. They check paging and the end footer, the collect heart, hiding a story by
 * long press, opening a story, and a bare BaseListAdapter.
 */
package com.elteza.babybook;

import static com.elteza.babybook.AppTestSupport.findText;
import static com.elteza.babybook.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elteza.babybook.data.model.Story;
import com.elteza.babybook.modules.activity.MainActivity;
import com.elteza.babybook.modules.activity.TalkDetailActivity;
import com.elteza.babybook.modules.activity.TalkListActivity;
import com.elteza.common.callback.BooleanCallback;
import com.elteza.common.views.recycler.BaseListAdapter;
import com.elteza.common.views.recycler.BaseViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TalkListActivityTest {
    /**
     * There are 31 stories, one more than a page of 30, so the second page holds exactly one story
     * and a third load finds nothing.
     */
    private final Story[] stories = new Story[31];
    private TalkListActivity activity;
    private RecyclerView list;

    @Before
    public void openType1() throws Exception {
        AppTestSupport.ioInPlace();
        for (int i = 0; i < stories.length; i++) {
            stories[i] = AppTestSupport.story(1, "Story " + (i + 1), "summary " + (i + 1), "content " + (i + 1), false);
        }
        AppTestSupport.insert(stories);
        AppTestSupport.insert(AppTestSupport.story(2, "Other type", "s", "c", false));

        MainActivity main = AppTestSupport.startMain();
        ListView types = main.findViewById(R.id.lv_type);
        // The view passed is child 1 of the list, which matches position 1 only while the list is
        // unscrolled, as it is right after start.
        types.performItemClick(types.getChildAt(1), 1, 1);
        activity = AppTestSupport.startNext(main, TalkListActivity.class).get();
        list = activity.findViewById(R.id.rv_story_txt);
    }

    @After
    public void reset() {
        // Clears any hooks installed in RxJavaPlugins during the test so they do not leak into the
        // next one.
        RxJavaPlugins.reset();
    }

    private void scrollToEnd() {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // The smooth scroll is animated, so the main looper is advanced by 3 seconds of virtual
        // time to let it finish and let any load it triggers run before the count is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private View row(int position) {
        list.scrollToPosition(position);
        idle();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // scroll and idle above are needed to avoid a NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pagesOf30ThenTheEndView() {
        assertEquals("30 stories and the footer", 31, list.getAdapter().getItemCount());
        TextView firstSummary = row(0).findViewById(R.id.txt_desc);
        assertEquals("summary 1", firstSummary.getText().toString());
        assertEquals("Story 1", ((TextView) row(0).findViewById(R.id.txt_title)).getText().toString());

        scrollToEnd();
        // 31 stories plus the footer. Story 31 is at position 30, right after the first 30.
        assertEquals(32, list.getAdapter().getItemCount());
        assertNotNull(findText(row(30), "Story 31"));

        scrollToEnd();
        // The count stays 32 because the next page is empty, and the footer then shows the
        // load-end text.
        assertEquals(32, list.getAdapter().getItemCount());
        assertNotNull(findText(list, activity.getString(R.string.txt_load_end)));
    }

    @Test
    public void heartCollectsAndIsSaved() {
        ImageView heart = row(0).findViewById(R.id.iv_collect);
        heart.performClick();
        idle();
        assertTrue(AppTestSupport.load(stories[0].getId()).isCollect());
        // The row is looked up again after idle because the list may have rebound it when the
        // change was saved.
        heart = row(0).findViewById(R.id.iv_collect);
        assertEquals(R.drawable.ic_favo_after_48dp, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void longPressHidesTheStory() {
        row(0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_p).performClick();
        idle();
        assertTrue(AppTestSupport.load(stories[0].getId()).isStatus());
        // Only the first page is loaded, so 30 stories plus the footer become 29 plus the footer,
        // and Story 2 moves up to position 0.
        assertEquals(30, list.getAdapter().getItemCount());
        assertEquals("Story 2", ((TextView) row(0).findViewById(R.id.txt_title)).getText().toString());
        // Checks that only the pressed story was hidden, not its neighbour.
        assertFalse(AppTestSupport.load(stories[1].getId()).isStatus());
    }

    @Test
    public void tapOpensTheStory() {
        row(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TalkDetailActivity.class.getName(), intent.getComponent().getClassName());
        Bundle bundle = intent.getBundleExtra("intent_key_type");
        assertEquals("Story 1", bundle.getString("key_bundle_title"));
        assertEquals(stories[0].getStoryContent(), bundle.getString("key_bundle_content"));
        assertEquals(1, bundle.getInt("key_bundle_thum"));
    }

    @Test
    public void listWithoutFooterViewsLoadsMoreAndTakesAShorterList() {
        // This is a one-element array so the anonymous callback can change it, since captured
        // locals must be effectively final.
        final int[] loads = {0};
        BaseListAdapter<String> adapter = new BaseListAdapter<String>(new ArrayList<>(Arrays.asList("a", "b", "c")), null) {
            @Override
            protected int getItemLayoutId() {
                return R.layout.item_talk;
            }

            @Override
            protected int getItemType(int position, String s) {
                return 0;
            }

            @Override
            protected BaseViewHolder<String> createHolder(View view, View footer, int viewType) {
                return new BaseViewHolder<String>(view) {
                    @Override
                    protected void onBindData(String s, int pos) {
                    }
                };
            }
        };
        adapter.setLoadMoreCallback(new BooleanCallback() {
            @Override
            public void onResult(boolean result) {
                loads[0]++;
            }
        });
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        // Measuring with spec 0 (UNSPECIFIED) and laying out at 320x480 leaves room for all three
        // rows, so the end of the list is in view and the load-more callback fires once.
        rv.measure(0, 0);
        rv.layout(0, 0, 320, 480);
        assertEquals("the end is in view", 1, loads[0]);

        adapter.replaceItems(Arrays.asList("z"));
        rv.measure(0, 0);
        rv.layout(0, 0, 320, 480);
        // The adapter's second constructor argument was null, yet it still counts a footer row, so
        // one item gives two children.
        assertEquals("one row and the footer", 2, rv.getChildCount());
    }
}
