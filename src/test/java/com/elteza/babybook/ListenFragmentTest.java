/*
 * Drives the listen tab against a backend started with only a port. Bundled sounds are played from
 * the app's assets and online pages come from the server. A shadowed MediaPlayer records every
 * data source it is given in played and reports each sound as 1000 ms long, so a test can move the
 * main looper past a sound's end. The row helpers scroll a position into view before reading it.
 */
package com.elteza.babybook;

import static com.elteza.babybook.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.elteza.babybook.modules.activity.MainActivity;
import com.elteza.babybook.player.PlayerEngineImpl;
import com.elteza.common.views.bottomnav.BottomNavigationViewEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class ListenFragmentTest {
    /**
     * Appended in the order the player receives sources, so index 0 is the first sound played in a
     * test.
     */
    private final List<DataSource> played = new ArrayList<>();
    private BackendServer server;
    private MainActivity main;
    private BottomNavigationViewEx nav;

    @Before
    public void start() throws Exception {
        // The engine is a process-wide singleton: each test starts with a new one, as a new process would.
        Field instance = PlayerEngineImpl.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clears the private static instance field by reflection, so the next call builds a new
        // engine.
        instance.set(null, null);
        // The host's part: the device's player gets each sound's media info (one second long).
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                played.add(source);
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        // Assets reach the player as file descriptors, which two DataSource values cannot match
        // on. This turns each into "asset@" plus its offset, so a test can rebuild the expected
        // source from openFd's start offset.
        DataSource.setFileDescriptorTransform(new DataSource.FileDescriptorTransform() {
            @Override
            public String toString(FileDescriptor fd, long offset) {
                return "asset@" + offset;
            }
        });
        Properties settings = new Properties();
        settings.setProperty("babybook.server.port", "0");
        server = BackendServer.start(settings);
        System.setProperty("babybook.baseUrl", server.getBaseUrl());
        AppTestSupport.ioInPlace();
        main = AppTestSupport.startMain();
        nav = main.findViewById(R.id.bottom_nav);
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("babybook.baseUrl");
        RxJavaPlugins.reset();
    }

    private RecyclerView showListen() {
        nav.setSelectedItemId(R.id.i_listen);
        idle();
        return main.findViewById(R.id.rv_sound);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling lays the target row out. Without this,
        // findViewHolderForAdapterPosition returns null for a row that has not been bound, and
        // itemView throws.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.txt_title)).getText().toString();
    }

    private static boolean marked(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.txt_playing).getVisibility() == View.VISIBLE;
    }

    private boolean playing() {
        return FutApplication.getInstance().getPlayer().isPlaying();
    }

    private int playIcon() {
        MenuItem item = nav.getMenu().findItem(R.id.i_play);
        // The shadow reports which drawable resource the icon was made from, so the play and pause
        // states compare as R.drawable ids.
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    private void tap(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }

    @Test
    public void bundledSoundsAreListedAndPlayFromTheAssets() throws Exception {
        RecyclerView list = showListen();
        assertEquals("摇篮曲", title(list, 0));
        assertEquals("小溪", title(list, 2));
        tap(list, 0);
        assertTrue(playing());
        assertEquals(1, played.size());
        long offset = main.getAssets().openFd("drawaud/lullaby.wav").getStartOffset();
        assertEquals(DataSource.toDataSource("asset@" + offset), played.get(0));
        assertTrue(marked(list, 0));
        assertFalse(marked(list, 1));
        assertEquals(R.drawable.ic_pause_48dp, playIcon());
    }

    @Test
    public void serverPagesFollowAndPlayFromTheServer() {
        RecyclerView list = showListen();
        // The count is 3 bundled rows, 5 online rows and 1 footer, which makes 9. Position 3 is
        // therefore the first online row.
        assertEquals("3 bundled, 5 online and the footer", 9, list.getAdapter().getItemCount());
        assertEquals("海浪声", title(list, 3));
        tap(list, 3);
        assertTrue(playing());
        // An online sound is played straight from the server at the base URL plus its file path,
        // here "files/sea.wav".
        assertEquals(DataSource.toDataSource(server.getBaseUrl() + "files/sea.wav"), played.get(0));
    }

    @Test
    public void playItemPausesResumesAndNeedsAList() {
        nav.setSelectedItemId(R.id.i_play);
        // With nothing chosen yet, the play item only shows the dlg_list_null toast.
        assertEquals(main.getString(R.string.dlg_list_null), AppTestSupport.latestToastText());

        tap(showListen(), 0);
        // Once a sound is playing, the play item toggles it. The first press pauses and shows the
        // play icon, the second resumes and shows pause again.
        nav.setSelectedItemId(R.id.i_play);
        assertFalse(playing());
        assertEquals(R.drawable.ic_play_48dp, playIcon());
        nav.setSelectedItemId(R.id.i_play);
        assertTrue(playing());
        assertEquals(R.drawable.ic_pause_48dp, playIcon());
    }

    @Test
    public void theNextSoundPlaysWhenOneEnds() {
        RecyclerView list = showListen();
        tap(list, 0);
        // 1100 ms passes the 1000 ms length reported for row 0. Its completion starts row 1, so
        // played grows to 2 and the playing marker moves from row 0 to row 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(playing());
        assertEquals(2, played.size());
        assertTrue(marked(list, 1));
        assertFalse(marked(list, 0));
    }
}
