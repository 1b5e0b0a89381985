/*
 * Drives the PersonalAssistant activity under Robolectric through typed input, speech and button
 * presses. The tests check its reply text, panels, saved preferences, speech output, recognizer
 * use and started activities. Each test builds fresh activities with start, seeds or reads the
 * default shared preferences, and inspects the shadows of the latest TextToSpeech and
 * SpeechRecognizer. The After method destroys any activity a test leaves alive.
 */
package com.belrevex.monkeyvsparrot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalAssistantTest {

    /**
     * Every opener a known user may hear after the time-of-day salutation; the greeting test
     * accepts any of them.
     */
    private static final List<String> OPENERS = Arrays.asList("How are you?", "What's up?",
            "How may I help you?", "What would you like to do?", "What's on your mind?");
    /**
     * The replies the abuse test accepts; abusive input must get one of these.
     */
    private static final List<String> ABUSE_REPLIES = Arrays.asList(
            "That kind of language doesn't suit you. You should stop using it.",
            "We can't believe you just said that to us.", "Don't be so nasty.");

    /**
     * Every controller that start has built, so the After method can destroy them.
     */
    private final List<ActivityController<PersonalAssistant>> controllers = new ArrayList<>();

    @After
    public void destroyActivities() {
        for (ActivityController<PersonalAssistant> controller : controllers) {
            // Skips activities a test already destroyed itself, as the pause and destroy test
            // does.
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
    }

    @Test
    public void startShowsGreetingAndSpeaksItOnceEngineIsReady() {
        PersonalAssistant a = start();
        String greeting = output(a);

        // With no stored name, the greeting uses "my good friend" after a time-of-day salutation.
        assertTrue(greeting.endsWith(", my good friend. We are the Singing Parrot and Monkey. What is yours?"));
        assertEquals(View.GONE, a.findViewById(R.id.keyboard_panel).getVisibility());
        assertEquals("I'm listening...", text(a, R.id.kofi_mode));
        // The keep-screen-on flag is expected when no preference turns it off.
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertNotNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        int screenHeight = a.getWindow().getDecorView().getHeight();
        // Each listed view must end within the window's height, so the whole layout fits on
        // screen.
        for (int id : new int[] {R.id.ad, R.id.user_input, R.id.kofi, R.id.kofi_output,
                R.id.menu_panel, R.id.keyboard, R.id.speak, R.id.sound}) {
            View view = a.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view + " ends at " + (at[1] + view.getHeight()), at[1] + view.getHeight() <= screenHeight);
        }
        assertTrue(a.findViewById(R.id.kofi).getHeight() > 0);

        ShadowTextToSpeech tts = tts();
        // Clearing first proves that the init callback speaks the greeting, not some earlier call.
        tts.clearLastSpokenText();
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(greeting, tts.getLastSpokenText());
    }

    @Test
    public void shortcutToTheChatIsBroadcastOnlyOnFirstStart() {
        // Two starts with the same preferences must still broadcast only one install-shortcut
        // intent, because the first start clears the flag.
        start();
        start();

        List<Intent> shortcuts = shortcutBroadcasts();
        assertEquals(1, shortcuts.size());
        Intent target = shortcuts.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(PersonalAssistant.class.getName(), target.getComponent().getClassName());
        // With a default of true, this check passes only if the flag was stored as false.
        assertFalse(prefs().getBoolean("prefInstallShortcut", true));
    }

    @Test
    public void startHonoursStoredPrefsAndAkanIsNotSpoken() {
        // commit writes synchronously, so the activity built next reads these values.
        prefs().edit().putBoolean("prefInstallShortcut", false).putBoolean("prefKeepScreenOn", false)
                .putBoolean("prefAkan", true).putString("prefUserName", "abokyi").commit();
        PersonalAssistant a = start();

        assertTrue(shortcutBroadcasts().isEmpty());
        assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals("Me retie...", text(a, R.id.kofi_mode));
        assertTrue(output(a).startsWith("Abokyi, da a y"));
        tts().getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // With the Akan preference on, the greeting is shown but nothing is spoken, even once the
        // engine is ready.
        assertTrue(tts().getSpokenTextList().isEmpty());
    }

    @Test
    public void greetingFollowsHourBandAndNameState() {
        int hour;
        String unnamed;
        String known;
        String abokyi;
        // The loop repeats until the hour is the same before and after the three starts, so all
        // three greetings and the expected band come from one hour.
        do {
            hour = hourNow();
            unnamed = output(start());
            named("Kwame");
            known = output(start());
            named("abokyi");
            abokyi = output(start());
            // Clearing the name makes the next pass start unnamed.
            named("");
        } while (hour != hourNow());

        // Bands: before 12 is morning, 12 to 16 afternoon, 17 to 22 evening and 23 night. So hour
        // 16 gives "Good afternoon" and hour 17 gives "Good evening".
        String band = hour < 12 ? "Good morning" : hour < 17 ? "Good afternoon" : hour < 23 ? "Good evening" : "Good night";
        assertEquals(band + ", my good friend. We are the Singing Parrot and Monkey. What is yours?", unnamed);
        if (hour >= 23) {
            // At hour 23 a known user gets the night reply instead of an opener.
            assertTrue(known.startsWith("Good night, Kwame. I rarely sleep ."));
        } else {
            assertTrue(known, known.startsWith(band + ", Kwame. "));
            // Whatever follows the salutation and the name must be exactly one opener.
            assertTrue(known, OPENERS.contains(known.substring((band + ", Kwame. ").length())));
        }
        // A stored name of "abokyi" is greeted as if no name had been given.
        assertTrue(abokyi.startsWith("Hi, last time we spoke, I didn't get your name."));
    }

    @Test
    public void keyboardButtonOpensPanelAndSaySubmits() {
        PersonalAssistant a = start();
        a.findViewById(R.id.keyboard).performClick();
        // Opening the keyboard swaps the keyboard panel in for the menu panel.
        assertEquals(View.VISIBLE, a.findViewById(R.id.keyboard_panel).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.menu_panel).getVisibility());

        type(a, "Kwame");
        a.findViewById(R.id.say).performClick();
        assertEquals("Kwame", text(a, R.id.user_input));
        // A submitted text is echoed to the user input view and the entry field is emptied.
        assertEquals("", text(a, R.id.input));
        assertTrue(output(a).startsWith("Okay, I'll call you \"Kwame\""));
    }

    @Test
    public void enterKeySubmitsTypedText() {
        PersonalAssistant a = start();
        a.findViewById(R.id.keyboard).performClick();
        EditText input = type(a, "Kwame");
        // Enter on the entry field must submit just as the say button does.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        assertEquals("Kwame", text(a, R.id.user_input));
        assertTrue(output(a).startsWith("Okay, I'll call you \"Kwame\""));
    }

    @Test
    public void emptyOrBlankTextIsIgnored() {
        PersonalAssistant a = start();
        String greeting = output(a);
        a.findViewById(R.id.keyboard).performClick();
        // One empty submit by the button and one blank submit by Enter; neither may change the
        // reply or the echo.
        a.findViewById(R.id.say).performClick();
        type(a, "   ").dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        assertEquals(greeting, output(a));
        assertEquals("", text(a, R.id.user_input));
    }

    @Test
    public void newUserNameIsProposedAndSavedOnYes() {
        PersonalAssistant a = start();
        say(a, "My name is Kwame");
        assertEquals("Okay, I'll call you \"Kwame\" then. Are you OK with that?", output(a));
        // The proposed name is not stored until the user agrees.
        assertEquals("", prefs().getString("prefUserName", ""));

        say(a, "yes");
        assertEquals("Pleased to uset you, Kwame. What would you like to do?", output(a));
        // Only the name inside the phrase is saved.
        assertEquals("Kwame", prefs().getString("prefUserName", ""));
    }

    @Test
    public void anythingButYesAsksForTheNameAgain() {
        PersonalAssistant a = start();
        say(a, "Kwame");
        // Any answer other than yes drops the proposal and asks again. The next reply is proposed
        // afresh and is still not saved.
        say(a, "not really");
        assertEquals("Okay! what would you like me to call you?", output(a));
        say(a, "Ama");
        assertEquals("Okay, I'll call you \"Ama\" then. Are you OK with that?", output(a));
        assertEquals("", prefs().getString("prefUserName", ""));
    }

    @Test
    public void abuseIsRefusedBeforeNaming() {
        PersonalAssistant a = start();
        say(a, "you stupid");
        // The message argument shows the actual reply if it isn't one of the expected three.
        assertTrue(output(a), ABUSE_REPLIES.contains(output(a)));
        say(a, "Kwame");
        assertTrue(output(a).startsWith("Okay, I'll call you \"Kwame\""));
    }

    @Test
    public void yesOrNoIsNotTakenAsName() {
        PersonalAssistant a = start();
        String greeting = output(a);
        // A bare yes with nothing proposed leaves the greeting in place and is not taken as a
        // name.
        say(a, "yes");
        assertEquals(greeting, output(a));
        say(a, "Kwame");
        assertTrue(output(a).startsWith("Okay, I'll call you \"Kwame\""));
    }

    @Test
    public void longNameGetsItsOwnProposal() {
        PersonalAssistant a = start();
        say(a, "Nana Kwame Asante Boateng");
        // Worked example: the four words are proposed with only the first letter capital, "Nana
        // kwame asante boateng", and saved with the spaces removed, "Nanakwameasanteboateng".
        assertEquals("Haha! What a long name. I'll call you \"Nana kwame asante boateng\" then. Are you OK with that?", output(a));
        say(a, "yes");
        assertEquals("Nanakwameasanteboateng", prefs().getString("prefUserName", ""));
    }

    @Test
    public void knownUserGetsKeywordReplies() {
        named("Kwame");
        PersonalAssistant a = start();
        say(a, "What is the time");
        assertTrue(output(a), output(a).startsWith("The time is "));

        // A known user is renamed at once, without the yes step. The phrase still works after
        // other words, as in "okay my name is Duncan".
        say(a, "my name is Ama");
        assertTrue(output(a), output(a).endsWith(", Ama. What would you like to do?"));
        assertEquals("Ama", prefs().getString("prefUserName", ""));

        say(a, "okay my name is Duncan");
        assertEquals("Duncan", prefs().getString("prefUserName", ""));
    }

    @Test
    public void rateOfferOpensStorePageOnTheNextYesOnly() {
        named("Kwame");
        PersonalAssistant a = start();
        say(a, "I love you");
        assertTrue(output(a).endsWith("Would you like to do that now ?"));
        // The offer needs a yes as the very next input. The page opens once, and a second yes
        // starts nothing.
        say(a, "yes");

        assertEquals("Thank you, Kwame", output(a));
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page named is the one for this app's own package.
        assertEquals("http://play.google.com/store/apps/details?id=com.belrevex.monkeyvsparrot", store.getDataString());
        say(a, "yes");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void followOfferOpensProfileOnlyIfYesComesNext() {
        named("Kwame");
        PersonalAssistant a = start();
        say(a, "who made you");
        // An unrelated command between the offer and the yes cancels the offer, so that yes opens
        // nothing.
        say(a, "What is the time");
        say(a, "yes");
        assertNull(shadowOf(a).getNextStartedActivity());

        say(a, "who made you");
        say(a, "yes");
        assertEquals("Alright!", output(a));
        // A yes straight after the offer opens the profile page.
        assertEquals("https://twitter.com/example_dev", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void micListensAndProcessesRecognizedSpeech() {
        PersonalAssistant a = start();
        ImageButton mic = a.findViewById(R.id.speak);
        mic.performClick();
        // While recognition starts, the mic shows the clicked image and is disabled, and any
        // speech in progress is stopped.
        assertEquals(R.drawable.mic_clicked, imageOf(mic));
        assertFalse(mic.isEnabled());
        assertTrue(tts().isStopped());
        ShadowSpeechRecognizer recognizer = recognizer();
        Intent listen = recognizer.getLastRecognizerIntent();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.getAction());
        assertEquals("free_form", listen.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
        // Recognition is free form and asks for one result.
        assertEquals(1, listen.getIntExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 0));

        recognizer.triggerOnReadyForSpeech(new Bundle());
        assertEquals(R.drawable.mic_listen, imageOf(mic));
        assertEquals(View.VISIBLE, a.findViewById(R.id.kofi_mode).getVisibility());

        // The recognized text goes through the same handling as typed text, so an unnamed user
        // gets a name proposal, and the mic returns to idle.
        recognizer.triggerOnResults(results("test"));
        assertEquals(R.drawable.mic_idle, imageOf(mic));
        assertTrue(mic.isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.kofi_mode).getVisibility());
        assertEquals("Text", text(a, R.id.user_input));
        assertEquals("Okay, I'll call you \"Text\" then. Are you OK with that?", output(a));
    }

    @Test
    public void micOfflineExplainsAndOpensKeyboardForUnnamedUser() {
        PersonalAssistant a = start();
        offline(a);
        ImageButton mic = a.findViewById(R.id.speak);
        mic.performClick();

        // Offline with no stored name, the mic explains, opens the keyboard instead and starts no
        // recognition.
        assertEquals("I'm having trouble connecting at the moment so type in your name", output(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.keyboard_panel).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.menu_panel).getVisibility());
        assertEquals(R.drawable.mic_idle, imageOf(mic));
        assertTrue(mic.isEnabled());
        assertNull(recognizer().getLastRecognizerIntent());
    }

    @Test
    public void micOfflineMessageDependsOnNameAndOpenPanel() {
        named("Kwame");
        PersonalAssistant known = start();
        offline(known);
        known.findViewById(R.id.speak).performClick();
        // The offline message depends on two states. A known user is pointed to the keyboard
        // without it opening, and an unnamed user with the keyboard already open gets a third
        // wording.
        assertEquals("I'm having some problems with the network. Check your internet connection or use the keyboard", output(known));
        assertEquals(View.GONE, known.findViewById(R.id.keyboard_panel).getVisibility());

        named("");
        PersonalAssistant unnamed = start();
        offline(unnamed);
        unnamed.findViewById(R.id.keyboard).performClick();
        unnamed.findViewById(R.id.speak).performClick();
        assertEquals("I'm having trouble connecting at the moment. Check your connection. You can also tap the keyboard to talk", output(unnamed));
    }

    @Test
    public void recognizerErrorRepliesWithItsMessage() {
        PersonalAssistant a = start();
        ImageButton mic = a.findViewById(R.id.speak);
        mic.performClick();
        recognizer().triggerOnReadyForSpeech(new Bundle());
        // The recognizer's network error becomes the reply, and both the mic and the listening
        // label are reset.
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NETWORK);

        String message = "I'm having some problems with the network. Check your internet connection and We'll try again";
        assertEquals(message, output(a));
        assertEquals(R.drawable.mic_idle, imageOf(mic));
        assertEquals(View.GONE, a.findViewById(R.id.kofi_mode).getVisibility());
    }

    @Test
    public void permissionErrorLeavesTheReplyAsItWas() {
        PersonalAssistant a = start();
        String greeting = output(a);
        a.findViewById(R.id.speak).performClick();
        int spoken = tts().getSpokenTextList().size();
        // A permissions error changes neither the reply nor the count of spoken texts, and leaves
        // the mic enabled.
        recognizer().triggerOnError(SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS);

        assertEquals(greeting, output(a));
        assertEquals(spoken, tts().getSpokenTextList().size());
        assertTrue(a.findViewById(R.id.speak).isEnabled());
    }

    @Test
    public void soundButtonTogglesVoiceAndSavesIt() {
        // With prefSpeak false the activity starts muted, so even a ready engine speaks nothing.
        prefs().edit().putBoolean("prefSpeak", false).commit();
        PersonalAssistant a = start();
        View sound = a.findViewById(R.id.sound);
        ShadowTextToSpeech tts = tts();
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(R.drawable.mute, imageOf(sound));
        assertTrue(tts.getSpokenTextList().isEmpty());

        sound.performClick();
        assertEquals(R.drawable.sound, imageOf(sound));
        // Unmuting speaks the current reply at once and saves the choice.
        assertEquals(output(a), tts.getLastSpokenText());
        assertTrue(prefs().getBoolean("prefSpeak", false));

        sound.performClick();
        assertEquals(R.drawable.mute, imageOf(sound));
        // Muting again stops the engine and stores false; the default of true is what makes this
        // check meaningful.
        assertTrue(tts.isStopped());
        assertFalse(prefs().getBoolean("prefSpeak", true));
    }

    @Test
    public void shutUpAndTalkToMeCommandsSwitchTheVoice() {
        named("Kwame");
        PersonalAssistant a = start();
        View sound = a.findViewById(R.id.sound);
        ShadowTextToSpeech tts = tts();
        say(a, "shut up");
        assertEquals("Okay, We are quiet", output(a));
        assertEquals(R.drawable.mute, imageOf(sound));
        assertTrue(tts.isStopped());
        // The confirmation of going quiet is shown but never spoken.
        assertFalse(tts.getSpokenTextList().contains("Okay, We are quiet"));

        say(a, "talk to me");
        assertEquals("Okay, I'm speaking", output(a));
        assertEquals(R.drawable.sound, imageOf(sound));
        // The confirmation of speaking again is itself spoken.
        assertEquals("Okay, I'm speaking", tts.getLastSpokenText());
    }

    @Test
    public void backClosesKeyboardPanelThenSavesUnnamedUserAndFinishes() {
        PersonalAssistant a = start();
        ShadowTextToSpeech tts = tts();
        a.findViewById(R.id.keyboard).performClick();
        // The first Back only closes the keyboard panel and keeps the activity open.
        back(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.menu_panel).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.keyboard_panel).getVisibility());
        assertFalse(a.isFinishing());

        back(a);
        // The second Back stores "my good friend" for a user with no name, shuts the engine down
        // and finishes.
        assertEquals("my good friend", prefs().getString("prefUserName", ""));
        assertTrue(tts.isShutdown());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backKeepsAKnownName() {
        named("Kwame");
        PersonalAssistant a = start();
        // Volume keys are not consumed, which leaves them to the default handling.
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        back(a);
        assertEquals("Kwame", prefs().getString("prefUserName", ""));
    }

    @Test
    public void pauseStopsSpeechAndDestroyShutsEngineDown() {
        start();
        ActivityController<PersonalAssistant> controller = controllers.get(0);
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertFalse(shadowOf(engine).isStopped());

        controller.pause();
        // Pausing stops speech. Destroying shuts the engine down and destroys the recognizer.
        assertTrue(shadowOf(engine).isStopped());
        controller.stop().destroy();
        assertTrue(shadowOf(engine).isShutdown());
        assertTrue(recognizer().isDestroyed());
        start();
        // A later start must get a new engine rather than the one that was shut down.
        assertNotSame(engine, ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    private PersonalAssistant start() {
        // setup takes the activity through create, start, resume and becoming visible.
        ActivityController<PersonalAssistant> controller = Robolectric.buildActivity(PersonalAssistant.class).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static SharedPreferences prefs() {
        // The test application's default shared preferences, which the activity is expected to
        // read and write.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void named(String name) {
        prefs().edit().putString("prefUserName", name).commit();
    }

    private static int hourNow() {
        // The hour of day, 0 to 23, by the local clock.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    private static String text(PersonalAssistant a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String output(PersonalAssistant a) {
        return text(a, R.id.kofi_output);
    }

    private static EditText type(PersonalAssistant a, String text) {
        // Only sets the text; nothing is submitted until the caller clicks or sends Enter.
        EditText input = a.findViewById(R.id.input);
        input.setText(text);
        return input;
    }

    private static void say(PersonalAssistant a, String text) {
        type(a, text);
        a.findViewById(R.id.say).performClick();
    }

    private static void back(PersonalAssistant a) {
        // Calls onKeyDown directly with a Back press, not through the window.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void offline(PersonalAssistant a) {
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as a disconnected Wi-Fi connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    private static int imageOf(View button) {
        // The resource id that the button's current drawable was created from, which identifies
        // the image shown.
        return shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId();
    }

    private static ShadowTextToSpeech tts() {
        // Shadow of the most recently created engine, so after a new start it reflects that
        // activity's engine.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    private static ShadowSpeechRecognizer recognizer() {
        // Shadow of the most recently created recognizer, following the same rule as tts.
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    private static Bundle results(String heard) {
        Bundle bundle = new Bundle();
        // The bundle holds only the one heard string and no confidence scores.
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(heard)));
        return bundle;
    }

    private static List<Intent> shortcutBroadcasts() {
        List<Intent> shortcuts = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Keeps only broadcasts with the launcher's install-shortcut action.
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
                shortcuts.add(intent);
            }
        }
        return shortcuts;
    }
}
