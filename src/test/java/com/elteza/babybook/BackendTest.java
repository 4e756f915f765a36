/*
 * Runs app flows against an in-process BackendServer that each test starts on a free port with a
 * chosen latest version. The server's base URL goes to the app through the babybook.baseUrl system
 * property. The feedback tests go through the settings tab to FeedbackActivity, then check the
 * toast and the file the server writes into the temporary folder. The update tests compare the
 * app's own version with the server's latestVersion. The @After method undoes the server, the
 * property and the RxJava hooks, so each test starts from nothing.
 */
package com.elteza.babybook;

import static com.elteza.babybook.AppTestSupport.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elteza.babybook.modules.activity.FeedbackActivity;
import com.elteza.babybook.modules.activity.MainActivity;
import com.elteza.common.storage.StorageConfig;
import com.elteza.common.views.bottomnav.BottomNavigationViewEx;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.Properties;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    /**
     * JUnit makes a new, empty folder for each test, so feedbackReachesTheServer can expect
     * exactly one file in it after a single submission.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;

    /**
     * Port "0" makes the server bind any free port, so getBaseUrl is the only place the real
     * address can come from. Each test calls this before it starts MainActivity, so the app sees
     * the property from launch.
     */
    private void startServer(String latestVersion) throws Exception {
        Properties settings = new Properties();
        settings.setProperty("babybook.server.port", "0");
        settings.setProperty("babybook.server.latestVersion", latestVersion);
        settings.setProperty("babybook.server.feedbackDir", folder.getRoot().getPath());
        server = BackendServer.start(settings);
        System.setProperty("babybook.baseUrl", server.getBaseUrl());
        AppTestSupport.ioInPlace();
    }

    @After
    public void stopServer() {
        // The null check is needed because feedbackFailsWithTheServerDown stops the server itself
        // and clears the field, so it is not stopped a second time here.
        if (server != null) {
            server.stop();
        }
        System.clearProperty("babybook.baseUrl");
        // RxJavaPlugins.reset clears every hook set during the test, such as any installed by
        // ioInPlace, so none carries over to the next test.
        RxJavaPlugins.reset();
    }

    /**
     * Selects the settings tab and idles so its fragment is attached before the feedback row is
     * looked up. It then fills both fields, so the commit passes the empty-content check. The
     * content text comes back from the server record prefixed with the channel, as
     * "babybook:故事很好听".
     */
    private FeedbackActivity openFeedback(MainActivity main) {
        ((BottomNavigationViewEx) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.i_setting);
        idle();
        main.findViewById(R.id.txt_feedback).performClick();
        FeedbackActivity feedback = AppTestSupport.startNext(main, FeedbackActivity.class).get();
        ((EditText) feedback.findViewById(R.id.edt_type)).setText("妈妈");
        ((EditText) feedback.findViewById(R.id.edt_content)).setText("故事很好听");
        return feedback;
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        startServer("1.1.0.3");
        MainActivity main = AppTestSupport.startMain();
        FeedbackActivity feedback = openFeedback(main);
        feedback.findViewById(R.id.btn_commit).performClick();
        idle();
        assertEquals("您的反馈已提交", AppTestSupport.latestToastText());
        assertTrue(feedback.isFinishing());

        // Each accepted submission leaves one JSON file, which is read back as a map of its
        // fields. The account must equal the id that the settings screen put into
        // FeedbackActivity's bundle.
        File[] kept = folder.getRoot().listFiles();
        assertEquals(1, kept.length);
        Map<?, ?> fields = new Gson().fromJson(new String(Files.readAllBytes(kept[0].toPath()), StandardCharsets.UTF_8), Map.class);
        assertEquals("babybook:故事很好听", fields.get("feedback_desc"));
        assertEquals("babybook", fields.get("channel"));
        assertEquals(feedback.getIntent().getBundleExtra("intent_key_type").getString("app_Channel_account"), fields.get("account"));
    }

    @Test
    public void feedbackFailsWithTheServerDown() throws Exception {
        startServer("1.1.0.3");
        MainActivity main = AppTestSupport.startMain();
        // The server stops only after MainActivity is up, so the startup version check has already
        // run against a live server. Only the feedback post meets the closed port.
        server.stop();
        server = null;
        FeedbackActivity feedback = openFeedback(main);
        feedback.findViewById(R.id.btn_commit).performClick();
        idle();
        assertEquals("反馈提交失败！", AppTestSupport.latestToastText());
    }

    @Test
    public void noUpdateDialogOnTheLatestVersion() throws Exception {
        startServer("1.1.0.3");
        AppTestSupport.startMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        startServer("1.1.0.4");
        // The host's part: binding FileDownloader's service hands over its binder.
        FileDownloadService.SeparateProcessService service =
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        IBinder binder = service.onBind(new Intent());
        // Robolectric runs everything in one process, so the service's own binder is registered
        // here. A bindService call for that component then receives it directly.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class), binder);

        MainActivity main = AppTestSupport.startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(main.getString(R.string.dlg_title_update), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The positive button starts the download of the package.
        dialog.findViewById(R.id.btn_p).performClick();

        Intent install = null;
        // Polls at most 100 rounds of 100 ms, about ten seconds in all. The real sleep gives the
        // download threads time, idleFor runs the main-looper callbacks they post, and the loop
        // ends at the first activity started.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            install = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("the download ends in the install intent", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The package stays in the app's own files, handed to the installer by content Uri.
        assertEquals(Uri.parse("content://com.elteza.babybook.fileprovider/update/" + StorageConfig.APK_NAME), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The saved package must match, byte for byte, the stub file the backend serves as the
        // latest version.
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/files/babybook-latest.apk").toPath()),
                Files.readAllBytes(new File(main.getFilesDir(), StorageConfig.APK_NAME).toPath()));
    }
}
