/*
 * Helpers for Robolectric tests that run the real app. ioInPlace swaps RxJava's io scheduler for
 * the trampoline so background work runs on the calling thread, and idle runs the main looper's
 * queued tasks; both start methods idle before returning. Stories are built with summary and
 * content encrypted under KEY and IV, written straight into the app's database file, and read back
 * through DBFlow by id. Toast and view-text lookups let tests check what the screen shows.
 */
package com.elteza.babybook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elteza.babybook.data.model.Story;
import com.elteza.babybook.data.model.Story_Table;
import com.elteza.babybook.modules.activity.MainActivity;
import com.elteza.common.util.CryptoUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Test helpers: the io scheduler runs in place, stories go into the app's database encrypted with
 * the stand-in's key and IV, and screens are started as the app starts them.
 */
public final class AppTestSupport {
    /**
     * Test stories are encrypted with this pair, while the app decrypts with AppConfig's key and
     * IV, so the two pairs must match for summaries to read back.
     */
    public static final String KEY = "b4fgm99fWliEqe93";
    public static final String IV = "b4byb00kAesIv016";

    private AppTestSupport() {
    }

    public static void ioInPlace() {
        // Must be set before the code under test calls Schedulers.io(); the handler applies to
        // each io() call made after it is installed.
        RxJavaPlugins.setIoSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler scheduler) {
                return Schedulers.trampoline();
            }
        });
    }

    public static void idle() {
        // Runs the tasks due now on the main looper, such as results posted back after trampolined
        // work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MainActivity startMain() {
        // setup drives create, start, resume and visible, so the activity's init chain has run
        // when it returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Starts the activity the given one asked for, with that intent. */
    public static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> cls) {
        // Takes the next recorded start, which also removes it, so a second call looks at the
        // start after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started or another class was, naming the intent that was found.
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected a start of " + cls.getSimpleName() + ", got " + intent);
        }
        // Built from the captured intent, so the bundle nested under BaseActivity's key reaches
        // the new activity as the app sent it.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller;
    }

    public static Story story(int type, String title, String summary, String content, boolean collect) throws Exception {
        Story story = new Story();
        story.setType(type);
        story.setStoryTitle(title);
        // Summary and content are encrypted and title and type kept plain, matching MineFragment,
        // which decrypts the summary and shows the title as is.
        story.setStorySummary(CryptoUtils.encrypt(summary, KEY, IV));
        story.setStoryContent(CryptoUtils.encrypt(content, KEY, IV));
        story.setCollect(collect);
        return story;
    }

    /**
     * Takes the shipped stories (those with a sid) out, then inserts these through the Story
     * table's own column binding.
     */
    public static void insert(Story... stories) {
        // DBFlow is initialised before the file is opened directly, and load later reads through
        // it.
        FlowManager.init(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("AppDatabase.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        try {
            // Rows whose sid is null are kept.
            db.delete("Story", "sid IS NOT NULL", null);
            for (Story story : stories) {
                ContentValues values = new ContentValues();
                // The table adapter fills the column values, so inserts follow the model's own
                // column names.
                FlowManager.getInstanceAdapter(Story.class).bindToInsertValues(values, story);
                // The new row id, or -1 if the insert failed, is written back to the story so a
                // test can load it by that id.
                story.setId(db.insert("Story", null, values));
            }
        } finally {
            // Closed in finally so a failed insert does not leave the file open.
            db.close();
        }
    }

    /** A stored story read back by id, or null. */
    public static Story load(long id) {
        // Reads through DBFlow rather than the raw handle, so the story comes back as the app's
        // model.
        List<Story> stories = SQLite.select().from(Story.class).where(Story_Table.id.eq(id)).queryList();
        return stories.isEmpty() ? null : stories.get(0);
    }

    public static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the text through the toast's own text view id; null when no toast has been shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** The texts a view tree shows, for finding a row by its title. */
    public static View findText(View view, String text) {
        // Depth-first in child order, root included: the first TextView whose whole text equals
        // the given one wins; partial text does not match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Nothing in this subtree matched.
        return null;
    }
}
