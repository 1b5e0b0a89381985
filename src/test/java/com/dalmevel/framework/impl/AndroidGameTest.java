/*
 * Robolectric tests that drive the game activity the way a user and the system would, and check
 * what each action leaves behind: the framebuffer and its pixels, preference counters, dialogs,
 * broadcasts, started intents, audio files and players. Each test starts one or more activities
 * through start(), which records the controller in games. stage() then taps the parrot to reach
 * the stage screen. tap() and pick() feed touches and activity results and then run the current
 * screen or the main looper, so the game reacts before the asserts. Static flags on BabyScreen and
 * AndroidGame are reset before each test. Started games are waited on and paused afterwards, so
 * their recording and render threads wind down.
 */
package com.dalmevel.framework.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.belrevex.monkeyvsparrot.AudioBrowser;
import com.belrevex.monkeyvsparrot.BabyScreen;
import com.belrevex.monkeyvsparrot.MainMenuScreen;
import com.belrevex.monkeyvsparrot.TalkingBabyBoy;
import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Graphics.PixmapFormat;
import com.dalmevel.framework.Input.TouchEvent;
import com.dalmevel.framework.Screen;
import com.google.ads.AdView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Every test runs inside Robolectric's Android environment. The static flags it shares with the
 * game are reset in reset() and cleared again in stopGames().
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidGameTest {
    /**
     * Number of samples the fake microphone delivers before it runs dry. A finished recording is
     * expected to hold 2 * SAMPLES bytes, two bytes per short.
     */
    private static final int SAMPLES = 22050;
    /**
     * Touch targets in framebuffer coordinates on the 480x800 portrait framebuffer. tap() converts
     * them to display pixels before dispatching.
     */
    private static final int[] PARROT = {120, 400}, MONKEY = {360, 400}, RECORD = {90, 745}, SONG = {390, 745};

    /** ShadowAudioTrack's data listeners don't see AudioTrack.write(short[]): this shadow keeps what it gets. */
    @Implements(AudioTrack.class)
    public static class PlayedTrack extends ShadowAudioTrack {
        /**
         * Volatile because the audio thread writes it while the test thread polls it in await().
         */
        static volatile short[] played;

        /**
         * Replaces the native short write that AudioTrack.write(short[]) reaches, so the samples
         * the game plays can be compared with those fed to the microphone.
         */
        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            // Copies only the written range [offset, offset + size) and not the whole caller
            // buffer, whose tail may hold stale data.
            played = Arrays.copyOfRange(data, offset, offset + size);
            // Reports every sample as written, so the caller sees no short write.
            return size;
        }
    }

    /**
     * Controllers of every activity started in a test, kept so stopGames() can stop their threads
     * after the asserts, pass or fail.
     */
    private final List<ActivityController<TalkingBabyBoy>> games = new ArrayList<>();
    /**
     * Filled by the create listener set in reset(), in creation order, so the last element is the
     * newest MediaPlayer the game made.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by the fake microphone once all SAMPLES have been handed out. Volatile because the
     * recording thread sets it and the test thread reads it.
     */
    private volatile boolean micDrained;

    @Before
    public void reset() {
        // These are static fields, so each test starts them from false and zero rather than from
        // what an earlier test left.
        BabyScreen.BabyScreenOn = BabyScreen.TrackPlaying = BabyScreen.TrackLoaded = BabyScreen.shouldAnimate = false;
        BabyScreen.TrackState = 0;
        AndroidGame.Recording = false;
        PlayedTrack.played = null;
        // commit() writes synchronously, so the cleared preferences are in place before the next
        // activity reads its counters and flags.
        prefs().edit().clear().commit();
        // Gives every data source a 1000 ms duration and no preparation delay, so any file the
        // game hands to a MediaPlayer has media info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Collects each MediaPlayer the game creates, so tests can inspect the player the game
        // itself holds.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void stopGames() throws InterruptedException {
        // Clearing the flag lets a recording loop still running in a game end. The await below
        // then waits for its AudioRecord to reach the stopped state.
        AndroidGame.Recording = false;
        for (ActivityController<TalkingBabyBoy> c : games) {
            AndroidGame g = c.get();
            // A game that never recorded has no AudioRecord and passes at once. Otherwise await()
            // fails the teardown after five seconds.
            await(() -> g.audioRecord == null || g.audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED);
            // Pauses only games whose render view still runs; a test such as the pause test may
            // already have paused its own.
            if (g.renderView.running)
                c.pause();
        }
    }

    @Test
    public void startShowsMenuOnFramebufferUnderBannerInLowProfileWithScreenOn() {
        AndroidGame g = start();
        assertEquals(480, g.getGraphics().getWidth());
        assertEquals(800, g.getGraphics().getHeight());
        // The graphics object and the render view must share one framebuffer object, so what
        // screens draw is what the view shows.
        assertSame(((AndroidGraphics) g.getGraphics()).frameBuffer, g.renderView.framebuffer);
        assertTrue(g.getCurrentScreen() instanceof MainMenuScreen);
        // The content view holds the render view at index 0 and the banner at index 1, on top of
        // it.
        ViewGroup layout = (ViewGroup) shadowOf(g).getContentView();
        assertSame(g.renderView, layout.getChildAt(0));
        assertTrue(layout.getChildAt(1) instanceof AdView);
        int flags = g.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        View decor = g.getWindow().getDecorView();
        assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE, decor.getSystemUiVisibility());
        // Simulates the system bars reappearing. The game's visibility listener is expected to put
        // low profile back at once.
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE, decor.getSystemUiVisibility());
    }

    @Test
    public void shortcutIsRequestedOnFirstStartOnly() {
        start();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        Intent shortcut = sent.get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("Monkey vs Parrot", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(TalkingBabyBoy.class.getName(), launch.getComponent().getClassName());
        // The shortcut flag defaults to true and is stored as false after the first start, so the
        // second start below sends no broadcast.
        assertFalse(prefs().getBoolean("prefInstallShortcut", true));
        start();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    /**
     * Trace: the counter is stored as 4. The first online start raises it to 5 and shows no
     * dialog. The second start shows the rating dialog, and its positive button opens the store
     * page and stores -80.
     */
    @Test
    public void launchAfterFiveOnlineAsksToRateAndYesOpensStorePage() {
        network(NetworkInfo.State.CONNECTED);
        prefs().edit().putInt("prefRateCounter", 4).commit();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(5, prefs().getInt("prefRateCounter", 0));
        AndroidGame g = start();
        click(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(g).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.belrevex.monkeyvsparrot", store.getDataString());
        // After a yes, the counter is stored at -80 rather than being cleared.
        assertEquals(-80, prefs().getInt("prefRateCounter", 0));
    }

    @Test
    public void rateLaterRestartsCountAndOfflineLaunchesKeepCounting() {
        // Trace: starting at 5, a start with no active network and one with a disconnected network
        // each add one, giving 7, with no dialog. The next online start asks, and "later" resets
        // the counter to 0.
        prefs().edit().putInt("prefRateCounter", 5).commit();
        network(null);
        start();
        network(NetworkInfo.State.DISCONNECTED);
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(7, prefs().getInt("prefRateCounter", 0));
        network(NetworkInfo.State.CONNECTED);
        start();
        click(DialogInterface.BUTTON_NEGATIVE);
        // Default -1 tells a stored 0 apart from a missing key.
        assertEquals(0, prefs().getInt("prefRateCounter", -1));
    }

    @Test
    public void touchOnCharacterChoosesItAndOpensStageShowingIt() {
        AndroidGame g = start();
        g.getCurrentScreen().present(0);
        // Both characters are read from the menu before the choice. The stage should then draw the
        // chosen one at the framebuffer centre, 240,400, with the same pixel colour.
        int parrot = pixel(g, PARROT[0], PARROT[1]), monkey = pixel(g, MONKEY[0], MONKEY[1]);
        assertNotEquals(parrot, monkey);
        tap(g, MONKEY);
        // The choice is stored as prefCatType: 2 for the monkey and 1 for the parrot.
        assertEquals(2, prefs().getInt("prefCatType", 0));
        assertTrue(g.getCurrentScreen() instanceof BabyScreen);
        assertTrue(BabyScreen.BabyScreenOn);
        g.getCurrentScreen().present(0);
        assertEquals(monkey, pixel(g, 240, 400));
        // Back from the stage returns to the menu, so the parrot can be tapped in the same game.
        back(g);
        tap(g, PARROT);
        assertEquals(1, prefs().getInt("prefCatType", 0));
        g.getCurrentScreen().present(0);
        assertEquals(parrot, pixel(g, 240, 400));
    }

    @Test
    public void touchOnRecordWritesMicrophoneSamplesToHiddenFile() throws Exception {
        short[] fed = feedMicrophone();
        AndroidGame g = stage();
        tap(g, RECORD);
        File file = recording(g);
        // The microphone is exhausted but AndroidGame.Recording stays true until something clears
        // it. Clearing it by hand lets the recording loop finish and flush the file.
        await(() -> micDrained);
        assertTrue(AndroidGame.Recording);
        AndroidGame.Recording = false;
        // Each 16-bit sample takes two bytes in the file, so a complete recording is 2 * 22050 =
        // 44100 bytes.
        await(() -> file.length() == 2 * SAMPLES);
        // readShorts() reads big-endian, so this also checks the byte order the game writes.
        assertArrayEquals(fed, readShorts(file));
    }

    /**
     * The PlayedTrack shadow replaces ShadowAudioTrack for this test only, so the written samples
     * can be captured.
     */
    @Test
    @Config(shadows = PlayedTrack.class)
    public void secondTouchOnRecordEndsRecordingAndPlaysItAllAtTwiceTheRate() throws Exception {
        short[] fed = feedMicrophone();
        AndroidGame g = stage();
        tap(g, RECORD);
        // Waiting until the fake microphone runs dry ensures every sample was read before the
        // second tap stops recording.
        await(() -> micDrained);
        tap(g, RECORD);
        assertFalse(AndroidGame.Recording);
        await(() -> PlayedTrack.played != null);
        // 44100 is twice the rate named in the test, and the samples played must equal those
        // recorded.
        assertEquals(44100, g.audioTrack.getSampleRate());
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, g.audioTrack.getPlayState());
        assertArrayEquals(fed, PlayedTrack.played);
    }

    @Test
    public void songPickedFromMediaStorePlaysLoopingAndIsToasted() throws Exception {
        File song = songFile();
        // Registers a fake media store whose external audio table holds one row for the song file.
        // AudioBrowser lists and returns that row.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStoreWith(song));
        AndroidGame g = stage();
        tap(g, SONG);
        IntentForResult request = shadowOf(g).getNextStartedActivityForResult();
        assertEquals(AudioBrowser.class.getName(), request.intent.getComponent().getClassName());
        AudioBrowser browser = Robolectric.buildActivity(AudioBrowser.class, request.intent).setup().get();
        // Clicks the list row whose text contains the title "Jungle", as a user picking the song
        // would.
        shadowOf(browser.getListView()).performItemClick(
                shadowOf(browser.getListView()).findIndexOfItemContainingText("Jungle"));
        Intent result = shadowOf(browser).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        assertEquals(song.getPath(), result.getStringExtra("audioFilePath"));
        // The browser passes the duration on as the string it read from the media store.
        assertEquals("180000", result.getStringExtra("trackDuration"));
        assertTrue(browser.isFinishing());
        // Hands the browser's result back to the game as if it had returned from
        // startActivityForResult.
        shadowOf(g).receiveResult(request.intent, Activity.RESULT_OK, result);
        // Runs work the result handler posted to the main thread, such as the toast and player
        // start, before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Playing Jungle", ShadowToast.getTextOfLatestToast());
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertTrue(BabyScreen.TrackLoaded && BabyScreen.TrackPlaying && BabyScreen.shouldAnimate);
        // TrackState 1 is the playing state and 0 the paused one, as the pause test below also
        // expects.
        assertEquals(1, BabyScreen.TrackState);
    }

    @Test
    public void songButtonPausesAndResumesSongAndCharacterBounce() throws Exception {
        AndroidGame g = stage();
        // pick() starts the song without going through AudioBrowser; the test then checks that the
        // song button toggles both the player and the bounce animation.
        pick(g, Activity.RESULT_OK, songFile().getPath());
        MediaPlayer player = players.get(players.size() - 1);
        tap(g, SONG);
        assertFalse(player.isPlaying());
        assertFalse(BabyScreen.TrackPlaying || BabyScreen.shouldAnimate);
        assertEquals(0, BabyScreen.TrackState);
        // With the song paused, the character must stay still over several frames.
        assertFalse(bounces(g));
        tap(g, SONG);
        assertTrue(player.isPlaying());
        assertTrue(BabyScreen.TrackPlaying && BabyScreen.shouldAnimate);
        assertEquals(1, BabyScreen.TrackState);
        assertTrue(bounces(g));
    }

    @Test
    public void backOnStageEndsRecordingDeletesItPausesSongAndReturnsToMenu() throws Exception {
        feedMicrophone();
        AndroidGame g = stage();
        pick(g, Activity.RESULT_OK, songFile().getPath());
        MediaPlayer player = players.get(players.size() - 1);
        tap(g, RECORD);
        File file = recording(g);
        // Waits until some audio has reached the file, so the back key interrupts a recording in
        // progress.
        await(() -> file.length() > 0);
        // true means the game consumed the key. The file is deleted, recording stops, the song
        // pauses and the menu returns without an exit dialog.
        assertTrue(back(g));
        assertFalse(file.exists());
        await(() -> g.audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED);
        assertFalse(player.isPlaying());
        assertFalse(BabyScreen.BabyScreenOn || BabyScreen.TrackPlaying);
        assertEquals(0, BabyScreen.TrackState);
        assertTrue(g.getCurrentScreen() instanceof MainMenuScreen);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backOnStageWithNothingRecordedOrPickedReturnsToMenu() {
        AndroidGame g = stage();
        assertTrue(back(g));
        assertTrue(g.getCurrentScreen() instanceof MainMenuScreen);
        assertFalse(BabyScreen.BabyScreenOn);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backOnMenuAsksToExitWithNoGoProAndYes() {
        AndroidGame g = start();
        assertTrue(back(g));
        // The exit dialog has three buttons. Negative closes it and keeps the game running.
        // Neutral opens a store search and also keeps it. Positive finishes the activity.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(g.isFinishing());
        back(g);
        click(DialogInterface.BUTTON_NEUTRAL);
        Intent search = shadowOf(g).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("http://play.google.com/store/search?q=pub:ExampleStudio", search.getDataString());
        assertFalse(g.isFinishing());
        back(g);
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(g.isFinishing());
    }

    @Test
    public void pauseStopsRenderThreadAndSongAndResumeRestartsThread() throws Exception {
        AndroidGame g = stage();
        pick(g, Activity.RESULT_OK, songFile().getPath());
        MediaPlayer player = players.get(players.size() - 1);
        // Holds the thread started at resume, so after pause it can be checked as ended rather
        // than just replaced.
        Thread render = g.renderView.renderThread;
        assertTrue(render.isAlive());
        games.get(0).pause();
        assertFalse(render.isAlive());
        assertFalse(player.isPlaying());
        games.get(0).resume();
        assertTrue(g.renderView.renderThread.isAlive());
        // Resume restarts rendering but leaves the song paused until the user plays it again.
        assertFalse(player.isPlaying());
    }

    @Test
    public void setScreenRejectsNullAndSwapsPausingOldAndRunningNewOnce() {
        AndroidGame g = start();
        List<String> calls = new ArrayList<>();
        Screen a = recorder(g, "a", calls), b = recorder(g, "b", calls);
        g.setScreen(a);
        // Clears the calls that setting a earlier produced, so only the swap to b is checked.
        calls.clear();
        // A null screen must throw and leave the current screen untouched, with no lifecycle call
        // on it.
        assertThrows(IllegalArgumentException.class, () -> g.setScreen(null));
        assertSame(a, g.getCurrentScreen());
        assertTrue(calls.isEmpty());
        g.setScreen(b);
        // Expected order on a swap: old screen paused then disposed, new one resumed, then updated
        // once with delta 0.
        assertEquals(Arrays.asList("a pause", "a dispose", "b resume", "b update 0.0"), calls);
        assertSame(b, g.getCurrentScreen());
    }

    @Test
    public void failedBannerIsReplacedOnceByNewBanner() {
        AndroidGame g = start();
        // Running the main looper lets the first banner fail. The game then puts a new banner,
        // without a listener, at index 1 of the content view.
        shadowOf(Looper.getMainLooper()).idle();
        AdView retry = g.adView;
        assertNull(retry.adListener());
        assertSame(retry, ((ViewGroup) shadowOf(g).getContentView()).getChildAt(1));
        // A second idle must leave that banner in place, so the game replaces it only once.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(retry, g.adView);
    }

    @Test
    @Config(qualifiers = "land")
    public void touchesAreScaledToLandscapeFramebufferAndTyped() {
        AndroidGame g = start();
        assertEquals(800, g.getGraphics().getWidth());
        assertEquals(480, g.getGraphics().getHeight());
        Display d = g.getWindowManager().getDefaultDisplay();
        // Touches are sent in display pixels. The game must scale them to the 800x480 landscape
        // framebuffer, for example w / 2, h / 4 maps to 400,120.
        float w = d.getWidth(), h = d.getHeight();
        View v = g.renderView;
        // Each action below maps to a TouchEvent type: down and pointer down give 0, move gives 2,
        // pointer up and cancel give 1, and outside gives none. That yields five events.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w / 2, h / 4, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, w, h, 0));
        v.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN, w / 4, h / 2));
        v.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP, w / 4, h / 2));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        List<TouchEvent> events = g.getInput().getTouchEvents();
        int[][] expected = {{0, 400, 120}, {2, 800, 480}, {0, 200, 240}, {1, 200, 240}, {1, 0, 0}};
        assertEquals(expected.length, events.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], events.get(i).type);
            // A tolerance of one pixel allows for float rounding in the scaling.
            assertEquals(expected[i][1], events.get(i).x, 1);
            assertEquals(expected[i][2], events.get(i).y, 1);
        }
        // getTouchEvents() hands over the pending events and empties the queue, so a second call
        // right away returns none.
        assertTrue(g.getInput().getTouchEvents().isEmpty());
    }

    @Test
    public void newPixmapDecodesInAskedFormatAndMissingAssetThrows() {
        Graphics graphics = start().getGraphics();
        // Indexed by PixmapFormat ordinal: each format must decode to the Bitmap config at the
        // same position.
        Bitmap.Config[] configs = {Bitmap.Config.ARGB_8888, Bitmap.Config.ARGB_4444, Bitmap.Config.RGB_565};
        for (PixmapFormat format : PixmapFormat.values()) {
            AndroidPixmap pixmap = (AndroidPixmap) graphics.newPixmap("song.png", format);
            assertEquals(configs[format.ordinal()], pixmap.bitmap.getConfig());
        }
        // A missing asset must surface as a RuntimeException rather than a null pixmap.
        assertThrows(RuntimeException.class, () -> graphics.newPixmap("missing.png", PixmapFormat.RGB565));
    }

    @Test
    public void cancelledPickChangesNothingAndUnreadableFileToastsCannotPlay() {
        AndroidGame g = stage();
        // A cancelled pick carries a null path and must produce no toast.
        pick(g, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getTextOfLatestToast());
        // The named file is never created, so playing it must fail with a toast. The flags stay
        // false and the created-player count stays at one.
        pick(g, Activity.RESULT_OK, new File(app.getFilesDir(), "gone.mp3").getPath());
        assertEquals("Cannot play this track", ShadowToast.getTextOfLatestToast());
        assertFalse(BabyScreen.TrackLoaded || BabyScreen.TrackPlaying);
        assertEquals(1, players.size());
    }

    private AndroidGame start() {
        // setup() takes the activity through create, start and resume, so its render thread is
        // already running when the test gets it.
        ActivityController<TalkingBabyBoy> c = Robolectric.buildActivity(TalkingBabyBoy.class).setup();
        games.add(c);
        return c.get();
    }

    private AndroidGame stage() {
        AndroidGame g = start();
        // Taps the parrot on the menu to reach the stage. Tests that use stage() all play as the
        // parrot.
        tap(g, PARROT);
        assertTrue(g.getCurrentScreen() instanceof BabyScreen);
        return g;
    }

    /**
     * Sends a full down and up at a framebuffer point, then runs one screen update at 1/60 s so
     * the screen reads the events.
     */
    private static void tap(AndroidGame g, int[] at) {
        Display d = g.getWindowManager().getDefaultDisplay();
        // Converts the framebuffer point to display pixels, which the game scales back. For
        // example, x = 120 on a display twice as wide as the framebuffer is sent as 240.
        float x = at[0] * d.getWidth() / (float) g.getGraphics().getWidth();
        float y = at[1] * d.getHeight() / (float) g.getGraphics().getHeight();
        g.renderView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        g.renderView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        g.getCurrentScreen().update(1 / 60f);
    }

    /**
     * Builds a two-pointer event whose action applies to pointer index 1, placed at x, y. Pointer
     * 0 stays at 0,0.
     */
    private static MotionEvent twoFingers(int action, float x, float y) {
        PointerProperties[] props = {new PointerProperties(), new PointerProperties()};
        props[1].id = 1;
        PointerCoords[] coords = {new PointerCoords(), new PointerCoords()};
        coords[1].x = x;
        coords[1].y = y;
        // Shifting 1 into the pointer-index bits makes the action refer to the second pointer
        // rather than the first.
        return MotionEvent.obtain(0, 0, action | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, props, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static boolean back(AndroidGame g) {
        // Returns the game's onKeyDown result, true when the game handled Back itself.
        return g.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void click(int button) {
        // Uses the newest dialog, so each test must open the dialog it means just before clicking.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs what the button posted, such as starting an activity or finishing, before the test
        // checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int pixel(AndroidGame g, int x, int y) {
        // Reads the framebuffer the screens draw into, not the view, so present() must run first.
        return ((AndroidGraphics) g.getGraphics()).frameBuffer.getPixel(x, y);
    }

    /** Whether the character's top edge moves over a few frames: it is drawn 20 px higher on odd steps. */
    private static boolean bounces(AndroidGame g) {
        Screen stage = g.getCurrentScreen();
        // The first present gives the starting frame. Four steps of 0.125 s then cover half a
        // second of animation.
        stage.present(0);
        int first = pixel(g, 240, 290);
        for (int i = 0; i < 4; i++) {
            stage.update(0.125f);
            stage.present(0.125f);
            // Samples the column at x = 240, y = 290, where a 20 px vertical shift of the
            // character changes the colour.
            if (pixel(g, 240, 290) != first)
                return true;
        }
        return false;
    }

    /**
     * Skips AudioBrowser: taps the song button to get the request, then returns a result with the
     * given code and path. The track is named "Jungle".
     */
    private void pick(AndroidGame g, int resultCode, String path) {
        tap(g, SONG);
        IntentForResult request = shadowOf(g).getNextStartedActivityForResult();
        // A null path gives an extra with a null value, which the cancelled case sends.
        Intent data = new Intent().putExtra("audioFilePath", path).putExtra("trackName", "Jungle");
        shadowOf(g).receiveResult(request.intent, resultCode, data);
        // Runs what the result handler posted before the caller checks toasts or players.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private void network(NetworkInfo.State state) {
        // null means no active network at all. Otherwise the Wi-Fi network is in the given state,
        // with the detailed state of the same name.
        NetworkInfo info = state == null ? null : ShadowNetworkInfo.newInstance(
                DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /** Samples i*3 for i < SAMPLES, then, as a microphone does, each read waits for more sound. */
    private short[] feedMicrophone() {
        // Sample i holds i * 3, so every position has a distinct value and a dropped or reordered
        // sample shows up in the comparison.
        short[] samples = new short[SAMPLES];
        for (int i = 0; i < SAMPLES; i++)
            samples[i] = (short) (i * 3);
        ShadowAudioRecord.AudioRecordSource microphone = new ShadowAudioRecord.AudioRecordSource() {
            // Read position into samples. It is shared by every AudioRecord in the test, since the
            // provider below returns this one source.
            int next;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Hands out at most what is left. For example, with 100 samples left, a 4096
                // request returns 100, and the next request returns 0.
                int n = Math.min(size, SAMPLES - next);
                if (n == 0) {
                    // Once empty, each read sleeps 50 ms and returns 0, like a silent microphone.
                    // The recording loop waits instead of spinning, and the test learns all
                    // samples were read.
                    micDrained = true;
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag so a thread stopping the recording still
                        // sees the interrupt.
                        Thread.currentThread().interrupt();
                    }
                }
                // With n = 0 this copies nothing, so the exhausted case needs no separate return.
                System.arraycopy(samples, next, data, offset, n);
                next += n;
                return n;
            }
        };
        // Every AudioRecord created from now on reads from this one source.
        ShadowAudioRecord.setSourceProvider(record -> microphone);
        return samples;
    }

    private static File recording(AndroidGame g) {
        // Hidden file under the app's external data directory, where the game writes its
        // recording.
        return new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + g.getPackageName() + "/.parrotmonkeyspeech.pcm");
    }

    private static short[] readShorts(File file) throws IOException {
        // Two bytes per sample; integer division drops any odd trailing byte.
        short[] samples = new short[(int) file.length() / 2];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            for (int i = 0; i < samples.length; i++)
                samples[i] = in.readShort();
        }
        return samples;
    }

    /**
     * Polls every 10 ms and fails with "timed out" after five seconds, so a stuck audio thread
     * fails the test instead of hanging it.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 5_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(10);
        }
    }

    private File songFile() throws IOException {
        // Four arbitrary bytes are enough: the file only has to exist, since the media info
        // provider set in reset() supplies its duration.
        File song = new File(app.getFilesDir(), "jungle.mp3");
        Files.write(song.toPath(), new byte[] {1, 2, 3, 4});
        return song;
    }

    private static ContentProvider mediaStoreWith(File song) {
        return new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                // MatrixCursor keeps only the requested columns, and add(name, value) skips any
                // name not among them. Other URIs return an empty cursor.
                MatrixCursor cursor = new MatrixCursor(columns);
                if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI))
                    cursor.newRow().add(MediaStore.Audio.Media.DATA, song.getPath())
                            .add(MediaStore.Audio.Media.TITLE, "Jungle").add(MediaStore.Audio.Media.DURATION, "180000");
                return cursor;
            }

            // The remaining methods only satisfy the abstract ContentProvider contract; the tests
            // use only query().
            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
    }

    /**
     * Screen that logs each lifecycle call as "name call", and updates with their delta, into
     * calls, so the test can check the order setScreen() uses.
     */
    private static Screen recorder(Game game, String name, List<String> calls) {
        return new Screen(game) {
            @Override
            public void update(float deltaTime) {
                calls.add(name + " update " + deltaTime);
            }

            @Override
            public void present(float deltaTime) {
                calls.add(name + " present");
            }

            @Override
            public void pause() {
                calls.add(name + " pause");
            }

            @Override
            public void resume() {
                calls.add(name + " resume");
            }

            @Override
            public void dispose() {
                calls.add(name + " dispose");
            }
        };
    }
}
