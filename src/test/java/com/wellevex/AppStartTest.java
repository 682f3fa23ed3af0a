/*
 * Robolectric tests that start the app from its manifest and check the first screen and how the
 * activity handles power and audio. launch resolves the launcher activity the way the system
 * would, so the tests follow whatever class the manifest names. The first test checks the
 * application class, a cache folder, the views, the loaded page, the web settings, the permission
 * request, the progress bar and the injected bridge script. The second walks the lifecycle step by
 * step and checks wake locks and audio focus.
 */
package com.wellevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.PowerManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.wellevex.tools.utils.ResSystemUtils;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

/** Starts the app as Android does: the manifest's application, then its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so a manifest without a launcher
        // activity gives a null intent and the next line fails.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent);
    }

    @Test
    public void appStartsAndOpensTheGameScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's application must be MyApplication, and starting it must already have
        // created the cache_path_name folder in the cache directory.
        assertTrue(app instanceof MyApplication);
        assertTrue(new File(app.getCacheDir(), "cache_path_name").isDirectory());

        // setup runs create, start, postCreate, resume and visible, so the checks below see a
        // fully started screen.
        Activity activity = launch().setup().get();
        // Views are found by resource name through ResSystemUtils rather than by R ids.
        WebView web = activity.findViewById(ResSystemUtils.getId(activity, "czzj_bwv"));
        ProgressBar progressBar = activity.findViewById(ResSystemUtils.getId(activity, "czzj_progressBar"));
        Button login = activity.findViewById(ResSystemUtils.getId(activity, "czzj_btn_login"));
        assertNotNull(web);
        assertEquals("登录", login.getText().toString());
        assertEquals("https://sdk.game-portal.example/channel/init/game/rxsgwscg", GameSDKUtils.getGameUrl(activity));
        // The page the web view last loaded must be the game URL.
        assertEquals(GameSDKUtils.getGameUrl(activity), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The last permission request made while starting must include READ_PHONE_STATE.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));

        // Progress below 100 shows the bar with that value, for example 40; progress 100 hides it
        // with GONE rather than INVISIBLE.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, progressBar.getProgress());
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progressBar.getVisibility());

        // Firing onPageFinished by hand must evaluate the bridge script, which is recognised by
        // the line that defines window.WebViewJavascriptBridge.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("window.WebViewJavascriptBridge = {"));
    }

    @Test
    public void wakeLocksAreHeldWhileTheScreenLivesAndPauseTakesAudioFocus() throws Exception {
        // Each wake lock is captured as the latest one right after its step: the partial lock
        // during create, and the screen lock during start and resume.
        ActivityController<? extends Activity> controller = launch().create();
        PowerManager.WakeLock partialWakeLock = ShadowPowerManager.getLatestWakeLock();
        controller.start().resume();
        PowerManager.WakeLock screenWakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(partialWakeLock.isHeld());
        assertTrue(screenWakeLock.isHeld());

        // Pausing must release the screen lock and request transient audio focus.
        controller.pause();
        assertFalse(screenWakeLock.isHeld());
        AudioManager audioManager = (AudioManager) controller.get().getSystemService(Activity.AUDIO_SERVICE);
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, shadowOf(audioManager).getLastAudioFocusRequest().durationHint);

        controller.resume();
        // Resuming must take a screen wake lock again, checked as the newest lock rather than the
        // earlier object.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        controller.pause().stop().destroy();
        // After pause, stop and destroy, the partial lock taken at create must be released.
        assertFalse(partialWakeLock.isHeld());
    }
}
