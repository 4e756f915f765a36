/*
 * Each test starts MainActivity and switches to the settings tab first. The tests check that the
 * three rows open their screens, that the version list marks the current version, and that empty
 * feedback is refused without leaving the screen.
 */
package com.elteza.babybook;

import static com.elteza.babybook.AppTestSupport.findText;
import static com.elteza.babybook.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elteza.babybook.data.AppConfig;
import com.elteza.babybook.modules.activity.CopyrightActivity;
import com.elteza.babybook.modules.activity.FeedbackActivity;
import com.elteza.babybook.modules.activity.MainActivity;
import com.elteza.babybook.modules.activity.VersionActivity;
import com.elteza.common.views.bottomnav.BottomNavigationViewEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private MainActivity main;

    @Before
    public void showSettings() {
        main = AppTestSupport.startMain();
        ((BottomNavigationViewEx) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.i_setting);
        idle();
    }

    @Test
    public void eachRowOpensItsScreen() {
        main.findViewById(R.id.txt_feedback).performClick();
        FeedbackActivity feedback = AppTestSupport.startNext(main, FeedbackActivity.class).get();
        Bundle bundle = feedback.getIntent().getBundleExtra("intent_key_type");
        // AppConfig's account id travels to FeedbackActivity in the bundle, and BackendTest
        // expects the same value in the server record.
        assertEquals(AppConfig.getInstance().getAccountId(), bundle.getString("app_Channel_account"));

        main.findViewById(R.id.txt_version).performClick();
        AppTestSupport.startNext(main, VersionActivity.class);

        main.findViewById(R.id.txt_copyright).performClick();
        CopyrightActivity copyright = AppTestSupport.startNext(main, CopyrightActivity.class).get();
        assertNotNull(findText(copyright.getWindow().getDecorView(), copyright.getString(R.string.txt_copyright)));
    }

    @Test
    public void versionListHighlightsTheCurrentVersion() {
        main.findViewById(R.id.txt_version).performClick();
        VersionActivity versions = AppTestSupport.startNext(main, VersionActivity.class).get();
        RecyclerView list = versions.findViewById(R.id.rv_collect_txt);
        assertEquals(3, list.getAdapter().getItemCount());
        int highlight = Color.parseColor("#FFBB00");
        for (int i = 0; i < 3; i++) {
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_title);
            if (i == 1) {
                assertEquals("当前版本：v1.1.0.3", title.getText().toString());
                assertEquals(highlight, title.getCurrentTextColor());
            } else {
                assertNotEquals(highlight, title.getCurrentTextColor());
            }
        }
    }

    @Test
    public void emptyFeedbackIsRefused() {
        main.findViewById(R.id.txt_feedback).performClick();
        FeedbackActivity feedback = AppTestSupport.startNext(main, FeedbackActivity.class).get();
        // Nothing was typed, so commit only shows the toast and the activity stays open.
        feedback.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入反馈内容", AppTestSupport.latestToastText());
        assertFalse(feedback.isFinishing());
    }
}
