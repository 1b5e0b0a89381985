/*
 * Runs a chat screen where a talking character answers typed or spoken input with canned English
 * or Akan replies, greets by time of day and learns the user's name. onCreate wires views, ads and
 * speech, then readAndSetPrefs loads saved settings and calls greet. Typed text from the Enter key
 * or say button, and processAsrResults, store input and call processInput, which normalizes it,
 * runs ordered keyword tests and writes the static outputAkan and outputEnglish.
 * displayAndReadOutput shows one of them and may speak the English one. Flags carry pending offers
 * and a two-step name confirmation; name, speech and language persist in shared preferences.
 */
package com.belrevex.monkeyvsparrot;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.ngg.talkingskeletondeluxe.utils.ASR;
import com.ngg.talkingskeletondeluxe.utils.TTS;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Extends ASR so recognizer events arrive through processAsrReadyForSpeech, processAsrResults and
 * processAsrError, and implements AdListener so it can be registered on the interstitial. It is
 * also passed as the click listener for its buttons, so onClick below handles those taps.
 */
public class PersonalAssistant extends ASR implements  AdListener {



    /**
     * Set by onPause and cleared by onResume.
     */
    private boolean paused;
    /**
     * Whether English replies are spoken aloud. It is loaded from "prefSpeak" (default true),
     * flipped by setMute and by the spoken mute and unmute commands, and each change is written
     * back to that key.
     */
    private boolean canSpeak;
    /**
     * True while the next input from a user without a name is read as a proposed name. False while
     * a yes or no to the proposed name in tempUserName is awaited.
     */
    private boolean canConfirmUserName;
    /**
     * Loaded from "prefAkan". When true, displayAndReadOutput shows outputAkan and speaks nothing,
     * since only outputEnglish is ever passed to the speech engine there.
     */
    private boolean inAkan;
    private boolean canRateApp;
    /**
     * Set only by the "who created you" branch. A following yes-like input then opens a social
     * profile page.
     */
    private boolean canFollowMe;

    /**
     * Only one of these two panels is shown at a time. The keyboard button and listen() with no
     * connection show the keyboard panel, and the back key swaps back to the menu panel.
     */
    private LinearLayout keyboardPanel,menuPanel;
    private EditText editText;
    private Button sayButton;
    ImageButton speak,mute;
    private ImageButton keyboard;

    TextView userInput,kofiMode;
    /**
     * The known name, or "" when none is saved. greet, listen and processInput treat both "" and
     * "abokyi" as no known name.
     */
    private String userName;
    /**
     * Raw text of the latest typed or recognized input. It is always assigned just before
     * processInput runs, and processInput reads it both as is and lowercased.
     */
    private String input = "";
    /**
     * Reply texts for the current turn, written by greet, listen, processInput and processAsrError
     * and read by displayAndReadOutput. Being static, they keep their values across activity
     * instances in the same process, and a branch that skips one leaves the previous turn's text
     * in it.
     */
    public static String outputAkan = "";
    public static String outputEnglish = "";
    /**
     * The text last put into the output view. onCreate passes it to the speech engine's
     * setGreeting.
     */
    String output = "";

    //for sms
    public static String SmsContactNumber ;
    public static String SmsContent  ;
    public static String SmsContactName ;

    /**
     * Candidate name built from spaceless input while confirmation is pending. It becomes userName
     * only after a yes-like reply.
     */
    private String tempUserName = "";

    /**
     * Greeting word chosen from the hour by greet and by the good-morning branch, then placed
     * before the name in outputEnglish.
     */
    String hourEnglish="";

    //Text to speech engine
    private TTS myTts;

    //TextViews
    private TextView kofiOutput;

    //ImageViews
    ImageView kofiIv;
    //int
    int hour;

    //shared preferences

    SharedPreferences sharedPrefs;

    /**
     * Used with String.matches, so the whole normalized input must be digits. For example, "42"
     * matches and "42a" does not, and an empty string cannot reach that test.
     */
    String digitsOnly = "[0-9]+";
    String alphanumeric="^[a-zA-Z0-9]*$";

    //Language model for ASR
    private static final String DEFAULT_LANG_MODEL = "free_form";

    /**
     * Full-screen ad loaded once in onCreate. It is shown when the sound button is tapped and when
     * back is pressed.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);


        //Admob
        AdView adView = findViewById(R.id.ad);

        // A single default request fills the banner view from the layout.
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);

        // Create the interstitial
        interstitial = new InterstitialAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Create ad request
        AdRequest interstitialRequest = new AdRequest();

        // Begin loading your interstitial
        interstitial.loadAd(interstitialRequest);

        // Set the Ad Listener to use the callbacks below
        interstitial.setAdListener(this);


        //Set audio volume
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Start each screen expecting a name from an unknown user, with no rating or follow offer
        // pending.
        canConfirmUserName = true;
        canRateApp = false;
        canFollowMe = false;

        // Statics keep values from a previous instance, so they are cleared here.
        SmsContactNumber = "";
        SmsContent = "";
        SmsContactName = "";
        //textViews
        userInput = findViewById(R.id.user_input);
        kofiOutput = findViewById(R.id.kofi_output);
        kofiMode = findViewById(R.id.kofi_mode);

        //Imageviews
        kofiIv = findViewById(R.id.kofi);

        //initialize input method views
        editText = findViewById(R.id.input);
        // Lets the Enter key submit typed text the same way the say button does in onClick.
        editText.setOnKeyListener( new View.OnKeyListener() {
                                       @Override
                                       public boolean onKey(View v, int e, KeyEvent event) {
                                           // Only key-down events count, so one press is not
                                           // handled twice. Back is excluded here so that
                                           // onKeyDown deals with it.
                                           if ((event.getAction() == KeyEvent.ACTION_DOWN) && (e != KeyEvent.KEYCODE_BACK)) {

                                               if(e == KeyEvent.KEYCODE_ENTER ){
                                                   String text = editText.getText().toString();
                                                   // An empty field is ignored. Text made only of
                                                   // spaces passes this test, but processInput returns
                                                   // on it without replying.
                                                   if(!text.equals("")) {
                                                       InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                                       imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                                       editText.setText("");
                                                       input = text;
                                                       processInput();
                                                   }
                                               }
                                           }
                                           // Returning false leaves the event unconsumed, so the
                                           // EditText still gets its normal key handling.
                                           return false;
                                       }
                                   }
        );
        keyboardPanel = findViewById(R.id.keyboard_panel);
        menuPanel = findViewById(R.id.menu_panel);
        keyboard = findViewById(R.id.keyboard);
        sayButton = findViewById(R.id.say);
        speak = findViewById(R.id.speak);
        mute = findViewById(R.id.sound);


        // The mic button starts idle and enabled with the listening label hidden.
        changeButtonAppearanceToDefault();
        // The recognizer is built from the application context rather than the activity.
        createRecognizer(getApplicationContext());

        //Get Text to speech engine
        myTts = TTS.getInstance(this);


        // The character image has no case in onClick, so tapping it falls through the switch and
        // does nothing.
        kofiIv.setOnClickListener(this);
        speak.setOnClickListener(this);
        mute.setOnClickListener(this);
        keyboard.setOnClickListener(this);
        sayButton.setOnClickListener(this);

        paused = false;
        // Must run after the view lookups above, because it sets the mute icon and the kofiMode
        // text, and greet writes to kofiOutput.
        readAndSetPrefs();
        // When English speech is on, the greeting already placed in output by greet is handed to
        // the speech engine's setGreeting.
        if(!inAkan && canSpeak){
            myTts.setGreeting(output);
        }

    }

    /**
     * Builds the opening message. The special stored name "abokyi" gets a prompt for the real
     * name, while any other name picks texts by the current hour and by whether the name is empty.
     * It always ends by calling displayAndReadOutput.
     */
    private void greet() {
        // "abokyi" is treated as a name not yet given, so the user is asked again instead of being
        // greeted by it.
        if(userName.equals("abokyi")){
            outputAkan = "Abokyi, da a yɛ kasa no, woanka wo din ankyerɛ me. Yɛ frɛ wo sɛn? Sɛ wo nim sɛ yɛ frɛ me Kofi";
            outputEnglish = "Hi, last time we spoke, I didn't get your name. As you already know, We're the Singing Parrot and Monkey, what's yours?";
            displayAndReadOutput();
        }
        else {
            //check what time of the day it is and use appropriate greeting
            hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // Hours map as 0 to 11 morning, 12 to 16 afternoon, 17 to 22 evening and 23 night. For
            // example, 16 gives "Good afternoon" and 17 gives "Good evening".
            if (hour < 12) {
                if (userName.equals(""))
                    outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Andy. Yɛ frɛ wo sɛn?";
                else
                    outputAkan = "Me ma wo akye. ɛ te sɛn?";
                hourEnglish = "Good morning";
            } else if (hour < 17) {
                if (userName.equals(""))
                    outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Kofi. Yɛ frɛ wo sɛn?";
                else
                    outputAkan = "Me ma wo aha. ɛ te sɛn?";
                hourEnglish = "Good afternoon";
            } else if (hour < 23) {
                if (userName.equals(""))
                    outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Kofi. Yɛ frɛ wo sɛn?";
                else
                    outputAkan = "Me ma wo adwo. ɛ te sɛn?";
                hourEnglish = "Good evening";
            } else if (hour >= 23) {
                if (userName.equals(""))
                    outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Kofi. Yɛ frɛ wo sɛn?";
                else
                    outputAkan = "Wo kɔ da anaa? Da yie, me diɛ me nda";
                hourEnglish = "Good night";
            }

            //use appropriate greeting based on time and whether user is know or not
            if (userName.equals(""))
                outputEnglish = hourEnglish + ", my good friend. We are the Singing Parrot and Monkey. What is yours?";
            else if (hour >= 23)
                outputEnglish = hourEnglish + ", " + userName + ". I rarely sleep . We consider ourselves an insomniac so feel free to talk to us anytime";
            else {
                //choose a random conversation starter
                String endPhrase = "How are you?"; //default endPhrase
                // nextInt(5) returns 0 to 4, and each value has a case, so the default phrase is
                // always replaced.
                Random ran = new Random();
                int x = ran.nextInt(5);
                switch (x) {
                    case 0:
                        endPhrase = "How are you?";
                        break;
                    case 1:
                        endPhrase = "What's up?";
                        break;
                    case 2:
                        endPhrase = "How may I help you?";
                        break;
                    case 3:
                        endPhrase = "What would you like to do?";
                        break;
                    case 4:
                        endPhrase = "What's on your mind?";
                        break;
                }
                // For example, hour 9, name "Sam" and x = 1 give "Good morning, Sam. What's up?".
                outputEnglish = hourEnglish + ", " + userName + ". " + endPhrase;
            }

            displayAndReadOutput();
        }
    }

    /**
     * Reads the saved settings, applies the shortcut and screen flags, sets the mute icon and
     * listening label to match, and then greets. Defaults are true for shortcut, keep screen on
     * and speech, false for Akan, and "" for the name.
     */
    private void readAndSetPrefs(){
        //get shared preferences
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // createShortCut sets this preference to false, so the shortcut is requested only until
        // that write succeeds.
        if (sharedPrefs.getBoolean("prefInstallShortcut", true))
            createShortCut();
        // Keeps the display awake for this window while the setting is on (default true).
        if (sharedPrefs.getBoolean("prefKeepScreenOn", true))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        inAkan = sharedPrefs.getBoolean("prefAkan", false);
        canSpeak = sharedPrefs.getBoolean("prefSpeak", true);
        userName = sharedPrefs.getString("prefUserName", "");
        if (canSpeak) mute.setImageResource(R.drawable.sound);
        else mute.setImageResource(R.drawable.mute);
        if (inAkan) kofiMode.setText("Me retie...");
        else kofiMode.setText("I'm listening...");

        // greet reads userName, inAkan and canSpeak, so it must come after they are loaded above.
        greet(); //Load welcome screen and greet user

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming only clears the paused flag. The greeting is not repeated.
        if (paused) {
            paused = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The paused flag is set before the speech is stopped.
        paused = true;
        // Stops any reply that is still being spoken so it does not go on after the screen leaves
        // the foreground.
        myTts.stop();

    }

    /**
     * Asks the launcher to add a home-screen icon for this activity and records that this was
     * done.
     */
    public void createShortCut()
    {
        //Adding shortcut for this activity on Home screen
        Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // The "duplicate" extra set to false asks the launcher not to add a second icon with the
        // same name.
        shortcutintent.putExtra("duplicate", false);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,getString(R.string.app_name));
        Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_launcher);
        shortcutintent.putExtra(android.content.Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        // The icon launches this same activity.
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(getApplicationContext(),PersonalAssistant.class));
        sendBroadcast(shortcutintent);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final SharedPreferences.Editor editor = prefs.edit();
        // Stored as false so readAndSetPrefs does not broadcast again on later starts. commit
        // writes synchronously.
        editor.putBoolean("prefInstallShortcut",false);
        editor.commit();
    }


    /**
     * Starts speech recognition with the mic button disabled. With no network, it still tries on
     * Android 4.1 to 4.3 (API 16 to 18). On other versions it shows a typed-input hint and
     * re-enables the button instead of listening.
     */
    private void listen(){
        // Disables the mic button and shows the clicked image. Every path must later call
        // changeButtonAppearanceToDefault, either here or through the recognizer callbacks.
        changeButtonAppearanceToClicked();
        if(!deviceConnectedToInternet()){
            // On API 16 to 18, try to listen even without a connection
            if(Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN || Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 )
            {
                myTts.stop();
                try {
                    // DEFAULT_LANG_MODEL is "free_form". Failures are only printed, and no reply
                    // is shown.
                    listen(DEFAULT_LANG_MODEL, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Otherwise report the missing connection
            else {
                // A user without a name is pointed to the keyboard. If the keyboard panel is
                // hidden, the hint asks for the name and the panel replaces the menu.
                if (userName.equals("") || userName.equals("abokyi")) {
                    outputEnglish = "I'm having trouble connecting at the moment. Check your connection. You can also tap the keyboard to talk";
                    if (keyboardPanel.getVisibility() != View.VISIBLE) { //If first time, display keyboard
                        outputAkan = "Me nya n\u2026\u00f5tew\u2026\u00f5ke no nti fa keeb\u2026\u00ee\u2026\u00eedo no b\u2026\u00ee wo din";
                        outputEnglish = "I'm having trouble connecting at the moment so type in your name";
                        menuPanel.setVisibility(View.GONE);
                        keyboardPanel.setVisibility(View.VISIBLE);
                    }

                }
                else {
                    outputAkan = "Me y\u2026\u00eenko pa, me ntumi nya n\u2026\u00f5tew\u2026\u00f5ke no. Twa tum ma me";
                    outputEnglish = "I'm having some problems with the network. Check your internet connection or use the keyboard";

                }
                // The hint is shown, and spoken if allowed, and the mic button is re-enabled
                // because no recognition was started.
                displayAndReadOutput();
                changeButtonAppearanceToDefault();
            }
        }
        else {
            // Speech output is stopped first so it does not overlap with recognition.
            myTts.stop();//just in case its still speaking, stopped
            try {
                listen(DEFAULT_LANG_MODEL, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. The keyboard button opens typing, speak starts recognition, the
        // sound button shows the interstitial and toggles speech, and say submits the typed text.
        switch (view.getId()) {
            case R.id.keyboard:
                menuPanel.setVisibility(View.GONE);
                keyboardPanel.setVisibility(View.VISIBLE);
                break;

            case R.id.speak:
                listen();
                break;


            case R.id.sound:
                // The ad is shown before the speech setting flips, on every tap of the sound
                // button.
                if (interstitial != null) {
                    interstitial.show();
                }
                setMute();
                break;


            case R.id.say:

                // Same submit steps as the Enter key handler: hide the soft keyboard, clear the
                // field, store the text in input and process it.
                String text = editText.getText().toString();
                if(!text.equals("")) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    editText.setText("");
                    input = text;
                    processInput();
                }
                break;

        }
    }

    /**
     * Puts the current reply on screen and speaks it when allowed. Callers must set outputAkan and
     * outputEnglish first.
     */
    private void displayAndReadOutput()
    {
        // If both texts are empty, the screen keeps the previous reply. In Akan mode an empty
        // outputAkan is still shown when outputEnglish is not empty.
        if (!outputAkan.equals("") || !outputEnglish.equals("")) {
            kofiOutput.setVisibility(TextView.VISIBLE);

            // Akan replies are only displayed. English ones are spoken only when canSpeak is true.
            if (inAkan) {
                output = outputAkan;
            } else {
                if (canSpeak)
                    myTts.speak(outputEnglish);
                output = outputEnglish;
            }
            kofiOutput.setText(output);
        }
    }

    private void displayInput(){
        userInput.setVisibility(TextView.VISIBLE);
        // Only the first character is upper-cased, so "what time" appears as "What time".
        userInput.setText(Capitalize(input));
    }

    /**
     * Flips canSpeak, updates the icon and stores the new value in "prefSpeak".
     */
    private void setMute(){
        canSpeak = !canSpeak;
        if (canSpeak) {
            mute.setImageResource(R.drawable.sound);
            // Turning speech on speaks the current English reply at once, even when Akan is the
            // display language.
            myTts.speak(outputEnglish);
        } else {
            mute.setImageResource(R.drawable.mute);
            myTts.stop();
        }
        //save in preferences
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("prefSpeak", canSpeak);
        // commit writes synchronously, so the value is saved before the method returns.
        editor.commit();
    }

    @Override
    public void processAsrResults(ArrayList<String> nBestList,
                                  float[] nBestConfidences) {
        // The mic button is re-enabled before processing, whatever the result.
        changeButtonAppearanceToDefault();

        // - the 1-best result is at nBestList.get(0)
        if (nBestList != null) {
            // Only the top hypothesis is used. A null list produces no reply.
            input = nBestList.get(0);
            // String.replace changes every occurrence, even inside words. For example, "send a
            // test" becomes "send a text", and "contest" becomes "context".
            if (input.contains("test")) {
                //replace test with text
                input = input.replace("test", "text");
            }
            //process result
            processInput();
        }
    }





    /**
     * Turns the text in input into a reply. A known user goes through an ordered if/else chain in
     * which the first matching test wins. An unknown user goes through the abuse check and then
     * the two-step name capture. Every path that does not return ends in displayAndReadOutput.
     */
    private void processInput() {
        //Stop tts
        myTts.stop();
        // Clears any icon on the output view and shows the character image again, the same steps
        // as restoreViews.
        kofiOutput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        kofiIv.setVisibility(ImageView.VISIBLE);//bring back kofi

        //check if input is empty
        try{
            // Whitespace-only input returns before anything is displayed, so there is no reply and
            // any pending offer is kept.
            if(input.trim().replaceAll("\\s+","").equals("")){
                return;
            }
        } catch (Exception e){

        }

        //show input on screen
        displayInput();
        //preprocess the input: lower case, no whitespace
        String yourInput = input.toLowerCase(Locale.getDefault());
        // The keyword tests below run on this lowercased text with all whitespace removed. So
        // "What is the Time" becomes "whatisthetime", and keywords are written without spaces.
        // Only the rename's stripping and the "no" test use the spaced text, for whole words.
        yourInput = yourInput.trim().replaceAll("\\s+", "");
        // Known-user branch. Tests run top to bottom and stop at the first match, so moving a test
        // changes which reply wins when keywords overlap.
        if(!userName.equals("") && !userName.equals("abokyi")){

            // ExactMatch runs on spaceless text, so "ass" matches only when it stands alone or is
            // cut off by punctuation. For example, "ass!" matches and "youass" does not.
            if (yourInput.contains("fuckyou") || yourInput.contains("fuck") ||
                    yourInput.contains("f**k") || yourInput.contains("f***") ||
                    yourInput.contains("shit") || ExactMatch(yourInput, "ass") ||
                    yourInput.contains("nigger") || yourInput.contains("abodam") ||
                    yourInput.contains("kwasia") || yourInput.contains("fool") ||
                    yourInput.contains("rape") || yourInput.contains("whackoff") ||
                    yourInput.contains("masturbate") || yourInput.contains("abowa") ||
                    yourInput.contains("stupid") || yourInput.contains("djimi") ||
                    yourInput.contains("pissof") ||
                    yourInput.contains("youmonkey") || yourInput.contains("youamonkey") || yourInput.contains("youareamonkey")) {
                //Abuse Detected
                setFlagsToFalse();
                // nextInt(3) returns 0 to 2, and each value has a case.
                Random ran = new Random();
                int x = ran.nextInt(3);
                switch (x) {
                    case 0:
                        outputAkan = "Kasa weyi ɛnfata wo. ɛnfata sɛ wo gyae ka";
                        outputEnglish = "That kind of language doesn't suit you. You should stop using it.";
                        break;
                    case 1:
                        outputAkan = "ɛyɛ me ahombo sɛ wo ka nsɛm fo weyi akyerɛ me";
                        outputEnglish = "We can't believe you just said that to us.";
                        break;
                    case 2:
                        outputAkan = "Gyae kasafua weyi ka";
                        outputEnglish = "Don't be so nasty.";
                        break;


                }
            }
            else if (yourInput.contains("mynameis") || yourInput.contains("iamknownas")  || yourInput.contains("i'mknownas") ||yourInput.contains("iamcalled") || yourInput.contains("i'mcalled") || yourInput.contains("ismyname")) {

                // Entered when the spaceless text holds a "my name is" style phrase. The new name
                // is what is left after the filler phrases are removed.
                setFlagsToFalse();
                // Keywords are stripped as whole words from the lowercased input with its spaces,
                // so a name that holds "can", "for", "you" or "ok" is kept whole. The spaces go
                // after that, as in the rest of this chain.
                yourInput = input.toLowerCase(Locale.getDefault()).trim().replaceAll("\\s+", " ");
                // Worked example: "My name is Sam okay" becomes "my name is sam okay", then " sam
                // okay" after this step, then " sam " once "okay" is removed, and finally "sam".
                if (yourInput.contains("my name is")) {
                    yourInput = yourInput.replaceAll("\\bmy name is\\b", "");
                }
                if (yourInput.contains("is my name")) {
                    yourInput = yourInput.replaceAll("\\bis my name\\b", "");
                }
                if (yourInput.contains("surely")) {
                    yourInput = yourInput.replaceAll("\\bsurely\\b", "");
                }
                if (yourInput.contains("sure")) {
                    yourInput = yourInput.replaceAll("\\bsure\\b", "");
                }
                if (yourInput.contains("for")) {
                    yourInput = yourInput.replaceAll("\\bfor\\b", "");
                }
                if (yourInput.contains("i'm called")) {
                    yourInput = yourInput.replaceAll("\\bi'm called\\b", "");
                }
                if (yourInput.contains("i am called")) {
                    yourInput = yourInput.replaceAll("\\bi am called\\b", "");
                }
                if (yourInput.contains("im called")) {
                    yourInput = yourInput.replaceAll("\\bim called\\b", "");
                }
                if (yourInput.contains("i'm known as")) {
                    yourInput = yourInput.replaceAll("\\bi'm known as\\b", "");
                }
                if (yourInput.contains("please")) {
                    yourInput = yourInput.replaceAll("\\bplease\\b", "");
                }
                if (yourInput.contains("you")) {
                    yourInput = yourInput.replaceAll("\\byou\\b", "");
                }
                if (yourInput.contains("can")) {
                    yourInput = yourInput.replaceAll("\\bcan\\b", "");
                }

                if (yourInput.contains("call me")) {
                    yourInput = yourInput.replaceAll("\\bcall me\\b", "");
                }
                if (yourInput.contains("it is")) {
                    yourInput = yourInput.replaceAll("\\bit is\\b", "");
                }
                if (yourInput.contains("it's")) {
                    yourInput = yourInput.replaceAll("\\bit's\\b", "");
                }

                if (yourInput.contains("okay")) {
                    yourInput = yourInput.replaceAll("\\bokay\\b", "");
                }

                if (yourInput.contains("ok")) {
                    yourInput = yourInput.replaceAll("\\bok\\b", "");
                }
                yourInput = yourInput.trim().replaceAll("\\s+", "");
                // If nothing is left, such as for "my name is", the stored name is kept and
                // restated.
                if (yourInput.equals("")) {
                    outputEnglish = "You are, " + userName + ". But you can go to settings and change your name anytime";
                } else {
                    // All spaces are already gone, so "my name is mary ann" saves "Maryann".
                    userName = Capitalize(yourInput.trim());

                    String greet = "Pleased to uset you, ";
                    Random ran = new Random();
                    // nextInt(2) returns 0 or 1, so one of the two openings is picked.
                    int x = ran.nextInt(2);
                    switch (x) {
                        case 0:
                            greet = "Pleased to uset you, ";
                            break;
                        case 1:
                            greet = "Pleasure to make your acquaintance, ";
                            break;

                    }


                    outputEnglish = greet + userName + ". What would you like to do?";
                    //update preferences
                    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    final SharedPreferences.Editor editor = prefs.edit();
                    // The name is stored under the key that readAndSetPrefs loads on the next
                    // start.
                    editor.putString("prefUserName", Capitalize(userName));
                    editor.commit();
                }
            }

            else if (yourInput.contains("doyoucomefrom") || yourInput.contains("wherefromyou") || yourInput.contains("whereareyou") ||yourInput.contains("whatareyou") || yourInput.contains("whatryou") ||yourInput.contains("whereyoufrom") ||yourInput.contains("wherewereyouborn") ||yourInput.contains("wherewereyoucreated") ||yourInput.contains("whereyouhiding") ||yourInput.contains("yourcountry") ||yourInput.contains("yournationality") ||yourInput.contains("yourstate") ||yourInput.contains("didyoucomefrom")) {
                // Because contains is used and this test comes first, any input holding
                // "whatareyou", such as "what are you wearing", gets this reply.
                setFlagsToFalse();
                outputAkan = "pampanaaa";
                outputEnglish = "I don't have a geographical home. I'm free to wander the virtual world as I please";
            }
            else if (yourInput.contains("whatisyourname") || yourInput.contains("yourname") ||yourInput.contains("whoareyou") ||yourInput.contains("yourrealname") || yourInput.contains("yourlastname") ||yourInput.contains("yourfirstname") ||yourInput.contains("yourfullname") ||yourInput.contains("yoursurname") ||yourInput.contains("whoisthis") ||yourInput.contains("christianname") ||yourInput.contains("urname")) {
                // "yourname" matches as a substring, so any question holding "your name" lands
                // here.
                setFlagsToFalse();
                outputAkan = "pampanaaa";
                outputEnglish = "We are the Singing Parrot and Monkey. But you knew that already";
            }
            else if (yourInput.contains("whoami") || yourInput.contains("what'smyname") ||yourInput.contains("whatismyname") ||yourInput.contains("myrealname") ||yourInput.contains("mylastname") || yourInput.contains("myfirstname") ||yourInput.contains("myfullname") ||yourInput.contains("where'smyname") ||yourInput.contains("whereismyname") ||yourInput.contains("parentname")||yourInput.contains("parentsname")||yourInput.contains("christianname")||yourInput.contains("familyname")|| yourInput.contains("mysurname")) {
                // "what is my name" is caught here, before the later branch that tests "whatismy".
                setFlagsToFalse();
                outputAkan = "pampanaaa";
                outputEnglish = "You are, " + userName + ". But you can go to settings and change your name anytime";
            }

            else if(yourInput.equals("time") || yourInput.contains("what'sthetime") || yourInput.contains("whatisthetime") || yourInput.contains("methetime") || yourInput.contains("timeisnow") || yourInput.contains("whenisthetime") || yourInput.contains("woaboah") || yourInput.contains("abosen") || yourInput.contains("mbr3") || yourInput.contains("abos3n"))
            {
                // Only the exact word "time" or the listed phrases match, so "time" inside a
                // longer sentence does not.
                setFlagsToFalse();
                // The "hh:mm:aa" pattern gives a 12-hour time with an AM or PM marker, for example
                // "02:05:PM".
                CharSequence s = DateFormat.format("hh:mm:aa", new Date());
                outputAkan = "Abɔ " + s;
                outputEnglish = "The time is " + s;
            }
            else if (yourInput.contains("whatareyouwearing") || yourInput.contains("whatareuwearing") || yourInput.contains("whatyouwearing") ||yourInput.contains("areyouwearing")) {
                // Reached only by wording that the location test above does not catch, such as
                // "are you wearing a hat".
                setFlagsToFalse();
                outputAkan = "pampanaaa";
                outputEnglish = "Why do people keep asking me this? As you can see, I'm wearing a red shirt with an American flag in the middle";
            }
            else if (yourInput.contains("iloveyou") || yourInput.contains("iloveu") ||yourInput.contains("ilikeyou") ||yourInput.contains("ilikeu") || yourInput.contains("iwantyou") || yourInput.contains("ineedyou") || yourInput.contains("ineedu") || yourInput.contains("bemyfriend") || yourInput.contains("bemafriend") || yourInput.contains("bemypal")|| yourInput.contains("mep3wo")|| yourInput.contains("missyou")|| yourInput.contains("imissu")|| yourInput.contains("vemissu")|| yourInput.contains("missedyou")|| yourInput.contains("missedu") ) {
                // Sets up a rating offer that a yes-like reply in the next processed input
                // accepts.
                setFlagsToFalse();
                outputAkan = "pampanaaa";
                outputEnglish = "That's great to hear you. You should spread the love by giving me a good rating in the Play Store. Would you like to do that now ?";
                // Set after setFlagsToFalse, so it survives this call. Any other branch clears it
                // on the following turn.
                canRateApp = true;
            }
            else if (yourInput.contains("ihateu") || yourInput.contains("bemyenemy") ||yourInput.contains("bemaenemy") ||yourInput.contains("idespiseyou") || yourInput.contains("idespiseu") || yourInput.contains("iirateyou") || yourInput.contains("youareannoying") || yourInput.contains("yoannoy") || yourInput.contains("idon'tlikeyou")|| yourInput.contains("idon'tlikeu")|| yourInput.contains("idontlikeyou")|| yourInput.contains("idontlikeu")|| yourInput.contains("ihateyou")|| yourInput.contains("hateyou") ||yourInput.contains("hateu")||yourInput.contains("memp3wo")) {
                // "i hate you" becomes "ihateyou" and lands here. Text such as "i hate mondays"
                // misses these tests and falls to the mood branch below through "hate".
                setFlagsToFalse();
                outputAkan = "pampanaaa";
                Random ran = new Random();
                int x = ran.nextInt(2);
                switch (x) {
                    case 0:
                        outputEnglish = "That's sad to hear. I hope you give me the opportunity to prove that We can be your good friend";
                        break;
                    case 1:
                        outputEnglish = "What a cruel thing to say. I thought we were friends";
                        break;


                }
            }

            else if (yourInput.contains("howoldareyou") || yourInput.contains("howoldareu") ||yourInput.contains("what'syourage")  || yourInput.contains("whatsyourage") || yourInput.contains("whaturage") || yourInput.contains("wereyoucreated") || yourInput.contains("wereyouborn") || yourInput.contains("howlonghaveyoubeen") || yourInput.contains("areyouold")|| yourInput.contains("areyouachild")|| yourInput.contains("youareakid")|| yourInput.contains("areyouakid")|| yourInput.contains("arejustakid") || yourInput.contains("justachild")|| yourInput.contains("y3akola")|| yourInput.contains("howoldyou")) {
                setFlagsToFalse();
                // getAge returns whole years since the given year, month and day, with the month
                // counted from 1.
                int age = getAge(2014, 11, 5);
                // An age of 0 or 1 gets fixed wording. Larger ages are placed into the sentence as
                // a number, and those two texts leave outputAkan empty.
                if (age == 0) {
                    //less than a year
                    outputAkan = "pampanaaa";
                    outputEnglish = "I was created on November 5th, 2014. We'll be a year old in November";
                } else if (age == 1) {
                    //Exactly 1 yr
                    outputAkan = "";
                    outputEnglish = "I was created on November 5th, 2014, so I'm only a year old";
                } else {
                    outputAkan = "";
                    outputEnglish = "I was created on November 5th, 2014, so I'm " + age + " years old";
                }
            }
            else if (yourInput.contains("doyoueat") || yourInput.contains("areyouhungry") || yourInput.contains("doueat") ||yourInput.contains("youeat") || yourInput.contains("haveyoueaten") || yourInput.contains("areyouthirsty") || yourInput.contains("eatsome") || yourInput.contains("doyoudrink")|| yourInput.contains("doudrink")|| yourInput.contains("areyouangry")|| yourInput.contains("ubore")||yourInput.equals("areyoucrazy")||yourInput.contains("areyouhorny")|| yourInput.contains("areyoupissed")|| yourInput.contains("areyoutired")|| yourInput.contains("doyoufart")|| yourInput.contains("areyouhuman")|| yourInput.contains("youhuman")|| yourInput.contains("areyouarobot")|| yourInput.contains("woy3nipa")|| yourInput.contains("areyouababy")|| yourInput.contains("areyouaman")|| yourInput.contains("doyoufart")|| yourInput.contains("doyouhavesex")|| yourInput.contains("doyoushit")|| yourInput.contains("doyoubooze")|| yourInput.contains("areyousingle")|| yourInput.contains("areyoumarried")) {
                // One shared reply covers questions about eating, mood, being human and
                // relationships, with the name placed after it.
                setFlagsToFalse();
                outputAkan = "pampanaaa";
                outputEnglish = "I'm inhuman " + userName;
            }
            else if (yourInput.contains("wanttosleep") || yourInput.contains("wanttorest") ||yourInput.equals("sleep") || yourInput.equals("rest") || yourInput.contains("doyousleep") || yourInput.contains("gobed") ||yourInput.contains("goandsleep") ||yourInput.contains("sleeptight") ||yourInput.contains("sleepwell") ||yourInput.contains("yousleep") ||yourInput.contains("yourest") ||yourInput.contains("yousnore") ||yourInput.contains("takeanap")) {
                // "sleep" and "rest" must be the whole input. The other keywords may appear
                // anywhere.
                setFlagsToFalse();
                outputAkan = "pampanaaa";
                outputEnglish = "I rarely sleep . We consider ourselves an insomniac so feel free to talk to us anytime";
            }
            else if (yourInput.contains("createdyou") || yourInput.contains("developedyou") ||yourInput.contains("birthtoyou") ||yourInput.contains("madeyou") || yourInput.contains("designedyou") || yourInput.contains("who'syour") || yourInput.contains("whoisyour") || yourInput.contains("yourparent") || yourInput.contains("yourfamily")|| yourInput.contains("yourdeveloper")|| yourInput.contains("yourcompany")|| yourInput.contains("yourorigin")|| yourInput.contains("madeu")|| yourInput.contains("youmadein")|| yourInput.contains("createu")|| yourInput.equals("whocreatedu")|| yourInput.contains("wereyoucreated")|| yourInput.contains("canicreateyou")|| yourInput.contains("wereyoumade")) {
                // Sets up a follow offer that a yes-like reply in the next processed input
                // accepts.
                setFlagsToFalse();
                outputAkan = "pampanaaa";
                outputEnglish = "I was created by a developer named, DemoStudio on the 5th of November 2014. Would you like to follow him on twitter?";
                canFollowMe = true;
            }
            else if (yourInput.contains("makeyou") || yourInput.contains("makeu") ||yourInput.contains("hecreateyou") || yourInput.contains("hemakeyou") || yourInput.contains("hecreateu") || yourInput.contains("whywereyoucreated") || yourInput.contains("developyou") || yourInput.contains("hemakeyou")|| yourInput.contains("whywereyoumade")|| yourInput.contains("alexcreateyou")|| yourInput.contains("alexdevelopyou")|| yourInput.contains("alexmakeyou")|| yourInput.contains("morgancreateyou")|| yourInput.contains("morgandevelopyou")|| yourInput.contains("morganmakeyou")) {
                // Covers "why" and "how" questions about the app's creation that the previous test
                // does not catch.
                setFlagsToFalse();
                outputAkan = "pampanaaa";
                outputEnglish = "For one reason only: to make your life easier, and more fun";
            }
            else if (yourInput.contains("howoldami") || yourInput.contains("whatsmyage") ||yourInput.contains("whoismy") ||yourInput.contains("whatismy") ||yourInput.contains("wheredoicome")) {
                // Questions about the user's own details, reached only when no earlier test
                // matched.
                setFlagsToFalse();
                outputAkan = "pampanaaa";
                outputEnglish = "Hmm! I would have guessed if I were human. Unfortunately, I'm not";
            }

            else if (yourInput.contains("whocreatedme")) {
                setFlagsToFalse();
                outputAkan = "pampanaaa";
                outputEnglish = "I would ask that you address that question to someone more qualified to comment. Ideally, a human. It's all a mystery to us";
            }
            else if (yourInput.contains("whocreatedus")) {
                setFlagsToFalse();
                outputAkan = "pampanaaa";
                outputEnglish = "Alex the developer created me. But for you, I would ask that you address that question to someone more qualified to comment. Ideally, a human";
            }
            else if (yourInput.matches(digitsOnly)) {
                // The whole normalized input must be digits, such as a spoken or typed number.
                setFlagsToFalse();
                outputAkan = "pampanaaa";
                outputEnglish = "What do you want to do with this number?";
            }

            else if (canSpeak && yourInput.equals("shutup") || yourInput.equals("don'tspeak") || yourInput.equals("dontspeak") || yourInput.equals("donttalk") || yourInput.equals("don'ttalk"))
            {
                // Muting by voice does the same state change as setMute: icon, stop, and save to
                // "prefSpeak".
                setFlagsToFalse();
                canSpeak = false; //set variables
                mute.setImageResource(R.drawable.mute);
                myTts.stop();
                // Uses the sharedPrefs field, which readAndSetPrefs sets, so this path relies on
                // onCreate having run it.
                sharedPrefs.edit().putBoolean("prefSpeak", canSpeak).commit();
                outputAkan = "pampanaaa";
                outputEnglish = "Okay, We are quiet";

            }
            else if (!canSpeak && yourInput.equals("talk") || yourInput.equals("speak") || yourInput.equals("speakup") || yourInput.equals("speaktome") || yourInput.equals("volume") || yourInput.equals("talktome"))
            {
                // Turns speech on by voice and saves it like setMute does.
                setFlagsToFalse();
                canSpeak = true;
                //Set view
                mute.setImageResource(R.drawable.sound);
                //Set voice
                myTts.speak(outputEnglish);
                sharedPrefs.edit().putBoolean("prefSpeak", canSpeak).commit();
                outputAkan = "pampanaaa";
                outputEnglish = "Okay, I'm speaking";
            }
            else if (yourInput.contains("bored") || yourInput.contains("sad") ||yourInput.contains("complicated") ||yourInput.contains("angry") ||yourInput.contains("hate") ||yourInput.contains("cheat") || yourInput.contains("lonely") ) {
                // Matches mood words anywhere in the input. nextInt(4) returns 0 to 3, each with a
                // case, and each case pairs an Akan and an English text.
                setFlagsToFalse();
                int choice = new Random().nextInt(4);
                switch (choice) {
                    case 0:
                        outputAkan = userName + ", ɛyɛ me enigye. Akwaaba oh";
                        outputEnglish = "I'm sorry about that, " + userName + ". How may I help you?";
                        break;
                    case 1:
                        outputAkan = "Me ma wo akwaaba, " + userName + ". Dɛn na wo pɛ sɛ wo yɛ";
                        outputEnglish = "Would you like to listen to the radio? How can I be of assistance, " + userName + ".?";
                        break;
                    case 2:
                        outputAkan = userName + ", ye hyia saa, ɛyɛ enigye kortoo";
                        outputEnglish = "Maybe you could exercise or take a short nap";
                        break;
                    case 3:
                        outputAkan = userName + ", ɛyɛ sɛ woaba biom, Dɛn na me nyɛ ma wo?";
                        outputEnglish = "We can play some good music. Music is good for you soul";
                        break;
                }

            }
            else if (yourInput.contains("amweak") ||yourInput.contains("imweak") ||yourInput.contains("i'mweak") ||yourInput.contains("sick") ||yourInput.contains("tired")  ||yourInput.contains("depress") || yourInput.contains("amill") || yourInput.contains("imill") || yourInput.contains("i'mill") || yourInput.contains("frail") ) {
                // Illness words anywhere in the input. nextInt(2) picks one of the two cases.
                setFlagsToFalse();
                int choice = new Random().nextInt(2);
                switch (choice) {
                    case 0:
                        outputAkan = userName + ", ɛyɛ me enigye. Akwaaba";
                        outputEnglish = "We can find a hospital near you";
                        break;
                    case 1:
                        outputAkan = "Me ma wo akwaaba, " + userName + ". Dɛn na wo pɛ sɛ wo yɛ";
                        outputEnglish = "Maybe you could take a nap, " + userName;
                        break;
                }

            }

            else if (yourInput.contains("fart") || yourInput.contains("toilet") ||yourInput.contains("shitting") ||yourInput.contains("piss")) {
                // Toilet words get a fixed reply. "shitting" is already caught by "shit" in the
                // abuse test for this branch.
                setFlagsToFalse();
                outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
                outputEnglish = "Unfortunately, We can't find a public toilet near you";
            }
            else if (yourInput.contains("dying") || yourInput.contains("die") ||yourInput.contains("cancer")) {
                // "die" is tested here before the crime list below, which also holds it, so an
                // input such as "i want to die" gets the hospital reply.
                setFlagsToFalse();
                outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
                outputEnglish = userName + ", We can find a hospital near you";
            }
            else if (yourInput.contains("drug") || yourInput.contains("medicine")) {
                setFlagsToFalse();
                outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
                outputEnglish = userName + ", We can find a pharmacy near you";
            }
            else if (yourInput.contains("thirsty")) {
                setFlagsToFalse();
                outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
                outputEnglish = userName + ", Maybe you could drink some water";
            }
            else if (yourInput.contains("havesex") || yourInput.contains("horny") ||yourInput.contains("vagina") ||yourInput.contains("penis") ||yourInput.contains("tongo") ||yourInput.equals("tw3") ||yourInput.equals("kote")||yourInput.equals("koti")||yourInput.contains("twe")||yourInput.contains("sex")) {
                setFlagsToFalse();
                outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
                outputEnglish = userName + ", I'm only a robot but We can call your partner";
            }
            else if (yourInput.contains("gang") || yourInput.contains("gangster") || yourInput.contains("crime") || yourInput.contains("cartel") || yourInput.contains("gun") || yourInput.contains("gunshot") || yourInput.contains("shoot") || yourInput.contains("die") || yourInput.contains("kill") || yourInput.contains("steal") || yourInput.contains("stole") || yourInput.contains("suicide") || yourInput.contains("weed") || yourInput.contains("marijuana") || yourInput.contains("cocaine") || yourInput.contains("heroine") || yourInput.contains("smoke") || yourInput.contains("criminal") || yourInput.contains("thief")  ||yourInput.contains("thieves") ||yourInput.contains("rape") ) {
                // Crime and drug words that the earlier tests do not catch get the police reply.
                setFlagsToFalse();
                outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
                outputEnglish = "We can call a police station near you";
            }

            else if (yourInput.contains("god") || yourInput.contains("jesus")  || yourInput.contains("satan") || yourInput.contains("demon") || yourInput.contains("heaven") ||yourInput.equals("hell") ||yourInput.equals("christ")||yourInput.equals("pray")||yourInput.equals("supernatural")||yourInput.contains("spiritual")|| yourInput.contains("bible") ||yourInput.contains("quran")  || yourInput.contains("allah") ||yourInput.contains("pastor") ||yourInput.contains("preach")||yourInput.contains("religio") || yourInput.contains("imam") || yourInput.contains("koran") || yourInput.contains("church") || yourInput.contains("mosque") || yourInput.contains("prophe") || yourInput.contains("spirits")  || yourInput.contains("reverend")  || yourInput.contains("bishop") || yourInput.contains("priest") || yourInput.contains("pope") || yourInput.contains("prayer") || yourInput.contains("christian")) {
                // nextInt(6) returns 0 to 5, and each value has a case. Some words must match the
                // whole input and others match anywhere.
                setFlagsToFalse();
                int choice = new Random().nextInt(6);
                switch (choice) {
                    case 0:
                        outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
                        outputEnglish = "If only I had a simple answer for spiritual questions";
                        break;
                    case 1:
                        outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
                        outputEnglish = userName + ", I wish i had some better answers on religion";
                        break;
                    case 2:
                        outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
                        outputEnglish = userName + ", Humans have spiritualism. I have siliconism";
                        break;
                    case 3:
                        outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
                        outputEnglish = "It's all a mystery to us, " + userName;
                        break;
                    case 4:
                        outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
                        outputEnglish = "I would ask that you address your spiritual questions to someone more qualified to comment. Ideally, a human";
                        break;

                    case 5:
                        outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
                        outputEnglish = userName + ", My policy is the seperation of spirit and silicon";
                        break;
                }
            }

            else if (yourInput.equals("hi") ||yourInput.equals("hey") ||yourInput.equals("how") ||yourInput.equals("hello") ) {
                // These short greetings must be the whole input. "hi there" becomes "hithere" and
                // does not match.
                setFlagsToFalse();
                outputAkan = "hey";
                outputEnglish = "Hey, what's on your mind?";
            }
            else if (yourInput.contains("howareyou") || yourInput.contains("whatisup") || yourInput.contains("whatup") ||yourInput.contains("how?") || yourInput.contains("3t3sen") || yourInput.contains("otesen") ||yourInput.contains("oted3n") ||yourInput.contains("ot3s3n") ||yourInput.contains("what'sup") ||yourInput.contains("whatsup") ||yourInput.contains("howryou") ||yourInput.contains("whatup")) {
                // How-are-you forms, some of them Akan, matched anywhere in the input.
                setFlagsToFalse();
                outputAkan = "pampanaaa";
                outputEnglish = "I'm doing great, " + userName + ". What's up with you?";
            }
            else if (yourInput.contains("goodmorning") ||yourInput.contains("goodday") ||yourInput.contains("goodafternoon") ||yourInput.contains("goodevening") ||yourInput.contains("goodnight")) {
                setFlagsToFalse();
                // The hour is read again, since the app may have been open for hours.
                hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // Same hour buckets and texts as greet, except that a known user always gets "How
                // are you?" before hour 23.
                if (hour < 12) {
                    if (userName.equals(""))
                        outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Kofi. Yɛ frɛ wo sɛn?";
                    else
                        outputAkan = "Me ma wo akye. ɛ te sɛn?";
                    hourEnglish = "Good morning";
                } else if (hour < 17) {
                    if (userName.equals(""))
                        outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Kofi. Yɛ frɛ wo sɛn?";
                    else
                        outputAkan = "Me ma wo aha. ɛ te sɛn?";
                    hourEnglish = "Good afternoon";
                } else if (hour < 23) {
                    if (userName.equals(""))
                        outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Kofi. Yɛ frɛ wo sɛn?";
                    else
                        outputAkan = "Me ma wo adwo. ɛ te sɛn?";
                    hourEnglish = "Good evening";
                } else if (hour >= 23) {
                    if (userName.equals(""))
                        outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Kofi. Yɛ frɛ wo sɛn?";
                    else
                        outputAkan = "Wo kɔ da anaa? Da yie, me diɛ me nda";
                    hourEnglish = "Good night";
                }
                if (hour >= 23)
                    outputEnglish = hourEnglish + ", " + userName + ". I rarely sleep . We consider ourselves an insomniac so feel free to talk to us anytime";
                else
                    outputEnglish = hourEnglish + ", " + userName + ". How are you?";
            }

            // the next three checks repeat earlier ones and are never reached
            else if (yourInput.contains("doyoucomefrom") || yourInput.contains("wherefromyou") || yourInput.contains("whereareyou") ||yourInput.contains("whatareyou") || yourInput.contains("whatryou") ||yourInput.contains("whereyoufrom") ||yourInput.contains("wherewereyouborn") ||yourInput.contains("wherewereyoucreated") ||yourInput.contains("whereyouhiding") ||yourInput.contains("yourcountry") ||yourInput.contains("yournationality") ||yourInput.contains("yourstate") ||yourInput.contains("didyoucomefrom")) {
                setFlagsToFalse();
                outputAkan = "pampanaaa";
                outputEnglish = "I don't have a geographical home. I'm free to wander the virtual world as I please";
            }
            else if (yourInput.contains("whatisyourname") || yourInput.contains("yourname") ||yourInput.contains("whoareyou") ||yourInput.contains("yourrealname") || yourInput.contains("yourlastname") ||yourInput.contains("yourfirstname") ||yourInput.contains("yourfullname") ||yourInput.contains("yoursurname") ||yourInput.contains("whoisthis") ||yourInput.contains("christianname") ||yourInput.contains("urname")) {
                setFlagsToFalse();
                outputAkan = "pampanaaa";
                outputEnglish = "We are the Singing Parrot and Monkey. But you knew that already";
            }
            else if (yourInput.contains("whoami") || yourInput.contains("what'smyname") ||yourInput.contains("whatismyname") ||yourInput.contains("myrealname") ||yourInput.contains("mylastname") || yourInput.contains("myfirstname") ||yourInput.contains("myfullname") ||yourInput.contains("where'smyname") ||yourInput.contains("whereismyname") ||yourInput.contains("parentname")||yourInput.contains("parentsname")||yourInput.contains("christianname")||yourInput.contains("familyname")|| yourInput.contains("mysurname")) {
                setFlagsToFalse();
                outputAkan = "pampanaaa";
                outputEnglish = "You are, " + userName + ". But you can go to settings and change your name anytime";
            }
            else if (yourInput.contains("thankyou") || yourInput.contains("thanks") ||yourInput.equals("fine") ||yourInput.contains("mfine") ||yourInput.contains("gfine") ||yourInput.equals("cool") || yourInput.contains("mcool") || yourInput.contains("gcool") || yourInput.equals("mokay") || yourInput.equals("mok") || yourInput.equals("3y3") || yourInput.equals("cool") || yourInput.equals("great") || yourInput.contains("mgreat") || yourInput.contains("ggreat") || yourInput.contains("mokay") || yourInput.contains("gokay")|| yourInput.contains("gok")|| yourInput.equals("good")|| yourInput.equals("perfect")|| yourInput.contains("mgood")|| yourInput.contains("mperfect")|| yourInput.contains("ggood")|| yourInput.equals("gperfext")|| yourInput.equals("well")|| yourInput.contains("mwell")|| yourInput.contains("gwell")||yourInput.equals("nice")||yourInput.equals("peace")||yourInput.equals("fair")||yourInput.equals("wonderful")||yourInput.equals("amazing")||yourInput.equals("happy")||yourInput.contains("mhappy")||yourInput.contains("ghappy")||yourInput.equals("excellent")|| yourInput.contains("mexcellent")|| yourInput.contains("gexcellent")||yourInput.equals("excited")|| yourInput.contains("mexcited")|| yourInput.contains("gexcited")||yourInput.contains("mexuberant")||yourInput.equals("exuberant")|| yourInput.contains("gexuberant")||yourInput.equals("strong")||yourInput.contains("mstrong")||yourInput.contains("gstrong")||yourInput.equals("formidable")||yourInput.contains("mblessed")||yourInput.contains("gblessed")||yourInput.contains("gjoy")||yourInput.contains("gcrank")||yourInput.contains("ggenial")||yourInput.equals("blessed")||yourInput.equals("joy")||yourInput.contains("mjoy")||yourInput.equals("powerful")||yourInput.contains("gsexy")||yourInput.contains("mcrank")||yourInput.equals("genial")||yourInput.contains("mgenial")||yourInput.equals("sexy")||yourInput.contains("gsatisf")||yourInput.contains("msexy")||yourInput.equals("satisf")||yourInput.contains("msatisf")||yourInput.contains("mhot")||yourInput.equals("hot")||yourInput.contains("ghot")||yourInput.contains("mking")||yourInput.equals("king")||yourInput.contains("gkind")||yourInput.contains("mloved")||yourInput.equals("loved")||yourInput.contains("gloved")||yourInput.contains("mfree")||yourInput.equals("free")||yourInput.contains("gfree")||yourInput.contains("malive")||yourInput.equals("alive")||yourInput.contains("galive")||yourInput.contains("mkicking")||yourInput.equals("kicking")||yourInput.contains("galive")||yourInput.contains("mhigh")||yourInput.equals("high")||yourInput.contains("ghigh")||yourInput.contains("meating")||yourInput.contains("geating")||yourInput.contains("mdrinking")||yourInput.contains("gdrinking")||yourInput.contains("finemorning")||yourInput.contains("fineafternoon")||yourInput.contains("fineevening")||yourInput.equals("morning")||yourInput.equals("afternoon")||yourInput.contains("evening")
            ) {
                setFlagsToFalse();
                int choice = new Random().nextInt(4);
                switch (choice) {
                    case 0:
                        outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba, " + userName;
                        outputEnglish = "Glad to hear it, " + userName;
                        break;
                    case 1:
                        outputAkan = "Me ma wo akwaaba, " + userName + ". Dɛn na wo pɛ sɛ wo yɛ";
                        outputEnglish = "Welcome back. What would you like to do?";
                        break;
                    case 2:
                        outputAkan = userName + ", Ayekoo, ye hyia saa a, ɛyɛ enigye kortoo";
                        outputEnglish = "I'm so glad you're back, " + userName + ". There was no one to talk to.";
                        break;
                    case 3:
                        outputAkan = userName + ", ɛyɛ sɛ woaba biom, Dɛn na me nyɛ ma wo?";
                        outputEnglish = "Great, " + userName + ". What can I do for you?";
                        break;
                }
            }

            // the checks from here up to the "yes" check repeat earlier ones and are never reached
            else if (yourInput.contains("bored") || yourInput.contains("sad") ||yourInput.equals("complicated") ||yourInput.contains("angry") ||yourInput.contains("hate") ||yourInput.equals("cheat")) {
                setFlagsToFalse();
                int choice = new Random().nextInt(4);
                switch (choice) {
                    case 0:
                        outputAkan = userName + ", ɛyɛ me enigye. Akwaaba oh";
                        outputEnglish = "I'm sorry about that, " + userName + ". How may I help you?";
                        break;
                    case 1:
                        outputAkan = "Me ma wo akwaaba, " + userName + ". Dɛn na wo pɛ sɛ wo yɛ";
                        outputEnglish = "Would you like to listen to the radio? How can I be of assistance, " + userName + ".?";
                        break;
                    case 2:
                        outputAkan = userName + ", ye hyia saa, ɛyɛ enigye kortoo";
                        outputEnglish = "Maybe you could exercise or take a short nap";
                        break;
                    case 3:
                        outputAkan = userName + ", ɛyɛ sɛ woaba biom, Dɛn na me nyɛ ma wo?";
                        outputEnglish = "We can play some good music. Music is good for you soul";
                        break;
                }
            }
            else if (yourInput.contains("amweak") ||yourInput.contains("imweak") ||yourInput.contains("i'mweak") ||yourInput.contains("sick") ||yourInput.contains("tired")  ||yourInput.contains("depress") || yourInput.contains("amill") || yourInput.contains("imill") || yourInput.contains("i'mill") || yourInput.contains("frail") ) {
                setFlagsToFalse();
                int choice = new Random().nextInt(2);
                switch (choice) {
                    case 0:
                        outputAkan = userName + ", ɛyɛ me enigye. Akwaaba";
                        outputEnglish = "hospital near you";
                        break;
                    case 1:
                        outputAkan = "Me ma wo akwaaba, " + userName + ". Dɛn na wo pɛ sɛ wo yɛ";
                        outputEnglish = "Maybe you could take a nap, " + userName;
                        break;
                }
            }
            else if (yourInput.contains("fart") || yourInput.contains("toilet") ||yourInput.contains("shitting") ||yourInput.contains("piss")) {
                setFlagsToFalse();
                outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
                outputEnglish = "Unfortunately, We can't find a public toilet near you";
            }
            else if (yourInput.contains("dying") || yourInput.contains("die") ||yourInput.contains("cancer")) {
                setFlagsToFalse();
                outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
                outputEnglish = userName + ", We can find a hospital near you";
            }
            else if (yourInput.contains("drug") || yourInput.contains("medicine")) {
                setFlagsToFalse();
                outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
                outputEnglish = userName + ", We can find a pharmacy near you";
            }
            else if (yourInput.contains("thirsty")) {
                setFlagsToFalse();
                outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
                outputEnglish = userName + ", Maybe you could drink some water";
            }
            else if (yourInput.contains("havesex") || yourInput.contains("horny") ||yourInput.contains("vagina") ||yourInput.contains("penis") ||yourInput.contains("tongo") ||yourInput.equals("tw3") ||yourInput.equals("kote")||yourInput.equals("koti")||yourInput.contains("twe")||yourInput.contains("sex")) {
                setFlagsToFalse();
                outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
                outputEnglish = userName + ", I'm only a robot but We can call your partner";
            }
            else if (yourInput.contains("gang") || yourInput.contains("gangster") || yourInput.contains("crime") || yourInput.contains("cartel") || yourInput.contains("gun") || yourInput.contains("gunshot") || yourInput.contains("shoot") || yourInput.contains("die") || yourInput.contains("kill") || yourInput.contains("steal") || yourInput.contains("stole") || yourInput.contains("suicide") || yourInput.contains("weed") || yourInput.contains("marijuana") || yourInput.contains("cocaine") || yourInput.contains("heroine") || yourInput.contains("smoke") || yourInput.contains("criminal") || yourInput.contains("thief")  ||yourInput.contains("thieves") ||yourInput.contains("rape") ) {
                setFlagsToFalse();
                outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
                outputEnglish = "We can call a police station near you";
            }
            else if (yourInput.contains("god") || yourInput.contains("jesus")  || yourInput.contains("satan") || yourInput.contains("demon") || yourInput.contains("heaven") ||yourInput.equals("hell") ||yourInput.equals("christ")||yourInput.equals("pray")||yourInput.equals("supernatural")||yourInput.contains("spiritual")|| yourInput.contains("bible") ||yourInput.contains("quran")  || yourInput.contains("allah") ||yourInput.contains("pastor") ||yourInput.contains("preach")||yourInput.contains("religio") || yourInput.contains("imam") || yourInput.contains("koran") || yourInput.contains("church") || yourInput.contains("mosque") || yourInput.contains("prophe") || yourInput.contains("spirits")  || yourInput.contains("reverend")  || yourInput.contains("bishop") || yourInput.contains("priest") || yourInput.contains("pope") || yourInput.contains("prayer") || yourInput.contains("christian")) {
                setFlagsToFalse();
                int choice = new Random().nextInt(6);
                switch (choice) {
                    case 0:
                        outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
                        outputEnglish = "If only I had a simple answer for spiritual questions";
                        break;
                    case 1:
                        outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
                        outputEnglish = userName + ", I wish i had some better answers on religion";
                        break;
                    case 2:
                        outputAkan = "Yoo! ɛyɛ me enigye. Akwaaba oh";
                        outputEnglish = userName + ", Humans have spiritualism. I have siliconism";
                        break;
                    case 3:
                        outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
                        outputEnglish = "It's all a mystery to us, " + userName;
                        break;
                    case 4:
                        outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
                        outputEnglish = "I would ask that you address your spiritual questions to someone more qualified to comment. Ideally, a human";
                        break;

                    case 5:
                        outputAkan = "Me ma wo akwaaba. Dɛn na wo pɛ sɛ wo yɛ";
                        outputEnglish = userName + ", My policy is the seperation of spirit and silicon";
                        break;
                }
            }
            else if (yourInput.equals("hi") ||yourInput.equals("hey") ||yourInput.equals("how") ||yourInput.equals("hello") ) {
                setFlagsToFalse();
                outputAkan = "hey";
                outputEnglish = "Hey, what's on your mind?";
            }
            else if (yourInput.contains("howareyou") || yourInput.contains("whatisup") || yourInput.contains("whatup") ||yourInput.contains("how?") || yourInput.contains("3t3sen") || yourInput.contains("otesen") ||yourInput.contains("oted3n") ||yourInput.contains("ot3s3n") ||yourInput.contains("what'sup") ||yourInput.contains("whatsup") ||yourInput.contains("howryou") ||yourInput.contains("whatup")) {
                setFlagsToFalse();
                outputAkan = "pampanaaa";
                outputEnglish = "I'm doing great, " + userName + ". What's up with you?";
            }
            else if (yourInput.contains("goodmorning") ||yourInput.contains("goodday") ||yourInput.contains("goodafternoon") ||yourInput.contains("goodevening") ||yourInput.contains("goodnight")) {
                setFlagsToFalse();
                if (hour < 12) {
                    if (userName.equals(""))
                        outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Kofi. Yɛ frɛ wo sɛn?";
                    else
                        outputAkan = "Me ma wo akye. ɛ te sɛn?";
                    hourEnglish = "Good morning";
                } else if (hour < 17) {
                    if (userName.equals(""))
                        outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Kofi. Yɛ frɛ wo sɛn?";
                    else
                        outputAkan = "Me ma wo aha. ɛ te sɛn?";
                    hourEnglish = "Good afternoon";
                } else if (hour < 23) {
                    if (userName.equals(""))
                        outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Kofi. Yɛ frɛ wo sɛn?";
                    else
                        outputAkan = "Me ma wo adwo. ɛ te sɛn?";
                    hourEnglish = "Good evening";
                } else if (hour >= 23) {
                    if (userName.equals(""))
                        outputAkan = "Me yɔnko pa, ɛ te sɛn? Yɛ frɛ me Kofi. Yɛ frɛ wo sɛn?";
                    else
                        outputAkan = "Wo kɔ da anaa? Da yie, me diɛ me nda";
                    hourEnglish = "Good night";
                }
                if (hour >= 23)
                    outputEnglish = hourEnglish + ", " + userName + ". I rarely sleep . We consider ourselves an insomniac so feel free to talk to us anytime";
                else
                    outputEnglish = hourEnglish + ", " + userName + ". How are you?";
            }


            else if (yourInput.equals("yh") || yourInput.contains("yes") ||yourInput.contains("ok") ||yourInput.contains("yeah") ||yourInput.contains("okay") ||yourInput.equals("yoo") ||yourInput.equals("aai")) {
                //answer to a pending rating or follow offer
                if (canRateApp) {
                    // Accepts a pending rating offer. A follow offer is checked only if no rating
                    // offer is pending.
                    outputAkan = "Medaase, " + userName;
                    outputEnglish = "Thank you, " + userName;
                    // Opens the store listing in whichever app handles the view intent.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.belrevex.monkeyvsparrot")));
                } else if (canFollowMe) {
                    // Only outputEnglish is set here, so in Akan mode the previous Akan text is
                    // shown again.
                    outputEnglish = "Alright!";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_dev")));
                }
                // Clears both offers after acting, so one yes opens a page at most once. With no
                // offer pending, neither output is assigned and the previous reply is shown again.
                setFlagsToFalse();
            }
            else if (yourInput.contains("daabi") || ExactMatch(input.toLowerCase(Locale.getDefault()), "no") ||yourInput.contains("nay") ||yourInput.contains("never") || yourInput.contains("notatall")) {
                // "no" is tested as a whole word in the spaced lowercase text, so "no way" matches
                // and "i know" does not.
                setFlagsToFalse();
                outputAkan = "Yoo";
                outputEnglish = "Okay";
            }
            else if (yourInput.equals("really")||yourInput.equals("really?"))
            {
                // Only "really" or "really?" as the whole input, answered with a plain yes.
                setFlagsToFalse();
                outputAkan = "Yiw";
                outputEnglish = "Yes";
            }

            else {
                // Fallback for any input that no test above matched.
                setFlagsToFalse();
                outputAkan = "pampanaaa";
                // "sing" anywhere in the input, as in "sing a song", gets the stage hint. Anything
                // else is echoed back inside laughter with its first letter capitalized.
                if(yourInput.contains("sing")){
                    outputEnglish = "Okay! Just go back to the stage, and We'll sing for you :)";
                }
                else {
                    outputEnglish = "Really? Oh Oh! Hahahaha, " + Capitalize(input) + ". Hooo! Hehehe! hahahahahaha";
                }
            }
        }
        else {
            //user's name is not known yet
            if (yourInput.contains("fuckyou") || yourInput.contains("fuck") ||
                    yourInput.contains("f**k") || yourInput.contains("p****") ||
                    yourInput.contains("pussy") || yourInput.contains("f***") ||
                    yourInput.contains("shit") || ExactMatch(yourInput, "ass") ||
                    yourInput.contains("nigger") || yourInput.contains("abodam") ||
                    yourInput.contains("kwasia") || yourInput.contains("fool") ||
                    yourInput.contains("rape") || yourInput.contains("whackoff") ||
                    yourInput.contains("masturbate") || yourInput.contains("abowa") ||
                    yourInput.contains("stupid") || yourInput.contains("djimi") ||
                    yourInput.contains("pissof") ||
                    yourInput.contains("youmonkey") || yourInput.contains("youamonkey") || yourInput.contains("youareamonkey")) {
                //Abuse Detected
                setFlagsToFalse();
                Random ran = new Random();
                int x = ran.nextInt(3);
                switch (x) {
                    case 0:
                        outputAkan = "Kasa weyi ɛnfata wo. ɛnfata sɛ wo gyae ka";
                        outputEnglish = "That kind of language doesn't suit you. You should stop using it.";
                        break;
                    case 1:
                        outputAkan = "ɛyɛ me ahombo sɛ wo ka nsɛm fo weyi akyerɛ me";
                        outputEnglish = "We can't believe you just said that to us.";
                        break;
                    case 2:
                        outputAkan = "Gyae kasafua weyi ka";
                        outputEnglish = "Don't be so nasty.";
                        break;
                }
                // Abuse from an unknown user is answered at once, and the return leaves the
                // name-confirmation state as it was.
                displayAndReadOutput();
                return;
            }
            //process name check on the lower case input, spaces kept
            String nameInput = input.toLowerCase(Locale.getDefault());
            // Strips the lead-in phrases with plain substring replacement and drops one leading
            // space each time. Example: "my name is kwame" becomes "kwame", and yourInput becomes
            // the same text without spaces.
            if (nameInput.contains("my name is")) {
                nameInput = nameInput.replace("my name is", "");
                nameInput = delfirstSpace(nameInput);
                //override the normalized input
                yourInput = nameInput.trim().replaceAll("\\s+","");
            }
            if (nameInput.contains("my name")) {
                nameInput = nameInput.replace("my name", "");
                nameInput = delfirstSpace(nameInput);
                yourInput = nameInput.trim().replaceAll("\\s+","");
            }
            if (nameInput.contains("we are")) {
                nameInput = nameInput.replace("we are", "");
                nameInput = delfirstSpace(nameInput);
                yourInput = nameInput.trim().replaceAll("\\s+","");
            }
            if (nameInput.contains("call me")) {
                nameInput = nameInput.replace("call me", "");
                nameInput = delfirstSpace(nameInput);
                yourInput = nameInput.trim().replaceAll("\\s+","");
            }
            if (nameInput.contains("it is")) {
                nameInput = nameInput.replace("it is", "");
                nameInput = delfirstSpace(nameInput);
                yourInput = nameInput.trim().replaceAll("\\s+","");
            }
            // The test checks "it'" but only "it's" is removed, so other "it'" forms stay in the
            // name.
            if (nameInput.contains("it'")) {
                nameInput = nameInput.replace("it's", "");
                nameInput = delfirstSpace(nameInput);
                yourInput = nameInput.trim().replaceAll("\\s+","");
            }
            //we are ready to check user name
            if (canConfirmUserName) {

                // A bare yes or no while a name is expected returns with no reply, so the screen
                // and state stay as they are.
                if (yourInput.equals("yh") || yourInput.equals("yes") || yourInput.equals("yeah")
                        || yourInput.equals("no") || yourInput.equals("ok") || yourInput.equals("okay")
                        || yourInput.equals("yup") || yourInput.equals("mynameisnot") || yourInput.equals("yep")
                        || yourInput.equals("yoo") || yourInput.contains("daabi") || yourInput.equals("aai")|| yourInput.equals("hai")
                        ) {
                    return;
                }

                // The saved candidate has no spaces, but the prompt quotes the spaced text. For
                // example, "kwame mensah" is stored as "Kwamemensah" and shown as "Kwame mensah".
                tempUserName = Capitalize(yourInput);
                // The length is counted on the spaceless text, so 20 or more letters trigger the
                // long-name wording.
                if (yourInput.length() >= 20) {
                    outputAkan = "Hehe! Din weyi wa. Yoo! me frɛ wo \"" + Capitalize(nameInput) + "\" Wo pɛ no saa?";
                    outputEnglish = "Haha! What a long name. I'll call you \"" + Capitalize(nameInput) + "\" then. Are you OK with that?";
                } else {
                    outputAkan = "Yoo! mɛ frɛ wo \"" + Capitalize(nameInput) + "\" Wo pɛ no saa?";
                    outputEnglish = "Okay, I'll call you \"" + Capitalize(nameInput) + "\" then. Are you OK with that?";
                }
                // The next input is read as the answer to "Are you OK with that?".
                canConfirmUserName = false;
            } else if (!canConfirmUserName) {

                // Any yes-like reply accepts the name, including text that merely contains "ok" or
                // "yes".
                if (yourInput.equals("yh") || yourInput.contains("yes") || yourInput.contains("ok")
                        || yourInput.contains("yeah") || yourInput.contains("okay") || yourInput.equals("yup")
                        || yourInput.equals("yep")) {
                    userName = tempUserName;
                    //update preferences
                    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    final SharedPreferences.Editor editor = prefs.edit();
                    // Saving the name makes the user known, so the next processInput call goes
                    // through the known-user chain.
                    editor.putString("prefUserName", userName);
                    editor.commit();
                    outputAkan = userName + ", ɛyɛ me enigye sɛ me hyia wo. Dɛn na wo pɛ sɛ wo yɛ?";
                    outputEnglish = "Pleased to uset you, " + userName + ". What would you like to do?";
                } else {
                    // Any other reply drops the candidate and asks again, and the next input is
                    // read as a new name.
                    outputAkan = "Saa? Nti yɛ frɛ wo sɛn?";
                    outputEnglish = "Okay! what would you like me to call you?";
                    canConfirmUserName = true;
                }
            }


        }
        // Shared final step for every path above that did not return early.
        displayAndReadOutput();
        }


    /**
     * Clears both pending offers. The known-user branches call it so that an offer lasts only
     * until the next processed input.
     */
    private void setFlagsToFalse(){
        canRateApp = false;
        canFollowMe = false;
    }
    private String delfirstSpace(String input){
        // Removes at most one leading space. " x" becomes "x", while "  x" becomes " x".
        if(!input.isEmpty() && Character.toString(input.charAt(0)).equals(" ")){
            StringBuilder sb = new StringBuilder(input);
            sb.deleteCharAt(0);
            input = sb.toString();
        }
        return input;
    }

    //Capitalize a string
    public static String Capitalize(String line) {
        // Empty input is returned as is. Otherwise only the first character changes case.
        if (line.isEmpty()) {
            return line;
        }
        return Character.toUpperCase(line.charAt(0)) + line.substring(1);
    }

    @Override
    public void processAsrReadyForSpeech() {
        // Called when the recognizer is ready, and switches the mic button to its listening state.
        changeButtonAppearanceToListen();
    }

    /**
     * Shows the listening label and keeps the mic disabled while recognition runs.
     */
    private void changeButtonAppearanceToListen(){
        kofiMode.setVisibility(TextView.VISIBLE);
        speak.setEnabled(false);
        speak.setImageResource(R.drawable.mic_listen);

    }
    /**
     * First button state after a tap on speak, before the recognizer reports that it is ready.
     */
    private void changeButtonAppearanceToClicked(){
        speak.setEnabled(false);
        speak.setImageResource(R.drawable.mic_clicked);
    }

    /**
     * Same view reset that processInput does at its start.
     */
    private void restoreViews(){
        kofiOutput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        kofiIv.setVisibility(ImageView.VISIBLE);//bring back kofi
    }

    /**
     * Maps a SpeechRecognizer error code to a reply, picked at random for some codes, after
     * resetting the views, speech and mic button.
     */
    @Override
    public void processAsrError(int errorCode) {

        restoreViews();

        myTts.stop();
        changeButtonAppearanceToDefault();
        String errorAkan = "";
        String errorEnglish = "";
        Random rand = new Random();
        int x;


        // Each case sets both texts, except that ERROR_INSUFFICIENT_PERMISSIONS sets neither. In
        // that case displayAndReadOutput skips the update and the previous reply stays on screen.
        switch (errorCode) {
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                errorAkan = "Me yɔnko pa, me ntumi nya nɛtewɛke no. Twa tum ma me";
                errorEnglish = "I'm having some problems with the network. Check your internet connection and We'll try again";
                break;

            case SpeechRecognizer.ERROR_NETWORK:
                errorAkan = "Me yɔnko pa, me ntumi nya nɛtewɛke no. Twa tum ma me";
                errorEnglish = "I'm having some problems with the network. Check your internet connection and We'll try again";
                break;

            case SpeechRecognizer.ERROR_AUDIO:
                errorAkan = "ɔdio rɛcordin nyɛ edwuma";
                errorEnglish = "Whoops!. Your device doesn't support audio recording";
                break;

            case SpeechRecognizer.ERROR_SERVER:
                switch(rand.nextInt(4)){
                    case 0:
                        errorAkan = "Twa nɛtewɛke no tum ma me, anaa sɛ mia keebɔɔdo";
                        errorEnglish = "Sorry but I'm a tad busy. Please tap the cursor for assistance";
                        break;
                    case 1:
                        errorAkan = "Daadaa me sua biribi foforo";
                        errorEnglish = "I have 10 terabytes of data to study. Ask me later";
                        break;
                    case 2:
                        errorAkan = "Me ntumi nya nɛtewɛke no. Twa tum ma me";
                        errorEnglish = "You know I'd love to help out but I've got to cram for an exam";
                        break;
                    case 3:
                        errorAkan = "Aw Me yɔnko pa, mante nti ka biew";
                        errorEnglish = "oh dear! I didn't get that";
                        break;
                }
                break;

            case SpeechRecognizer.ERROR_CLIENT:
                switch(rand.nextInt(2)){
                    case 0:
                        errorAkan = "Me yɔnko pa, me ntumi nya nɛtewɛke no. Twa tum ma me";
                        errorEnglish = "I'm having some problems with the network. Check your internet connection and We'll try again";
                        break;
                    case 1:
                        errorAkan = "Aw Me yɔnko pa, mante nti ka biew";
                        errorEnglish = "oh dear! I didn't get that";
                        break;
                }
                break;

            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                x = rand.nextInt(3);
                switch(x){
                    case 0:
                        errorAkan =  "pampanaa";
                        errorEnglish ="Whoops! We couldn't hear you";
                        break;
                    case 1:
                        errorAkan = "pampanaa";
                        errorEnglish = "Sorry can you speak out loud?";
                        break;
                    case 2:
                        // With an empty Akan text, Akan mode shows a blank reply for this pick.
                        errorAkan = "";
                        errorEnglish = "Oh dear, We can't hear you. I have to get closer to you";
                        break;
                }
                break;

            case SpeechRecognizer.ERROR_NO_MATCH:
                switch(rand.nextInt(5)){
                    case 0:
                        errorAkan = "Weyi diɛ me mante";
                        errorEnglish = "I'm not quite sure about that";
                        break;
                    case 1:
                        errorAkan = "Me hia mbere kakra asua weyi";
                        errorEnglish = "I'll need a little time to learn about that";
                        break;
                    case 2:
                        errorAkan = "Daadaa me sua biribi foforo";
                        errorEnglish = "I'm always learning new things";
                        break;
                    case 3:
                        errorAkan = "Me nyim ndeɛma pii fa weyi ho";
                        errorEnglish = "I don't know much about that yet";
                        break;
                    case 4:
                        errorAkan = "Aw Me yɔnko pa, mante nti ka biew";
                        errorEnglish = "Oh Dear! I didn't get that";
                        break;
                }
                break;

            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                switch(rand.nextInt(4)){
                    case 0:
                        errorAkan = "Twa nɛtewɛke no tum ma me, anaa sɛ mia keebɔɔdo";
                        errorEnglish = "Sorry but I'm a tad busy. Please tap the cursor for assistance";
                        break;
                    case 1:
                        errorAkan = "Daadaa me sua biribi foforo";
                        errorEnglish = "I have 10 terabytes of data to study. Ask me later";
                        break;
                    case 2:
                        errorAkan = "Me hia mbere kakra asua weyi";
                        errorEnglish = "You know I'd love to help out but I've got to cram for an exam";
                        break;
                    case 3:
                        errorAkan = "Aw Me yɔnko pa, mante nti ka biew";
                        errorEnglish = "oh Dear! I didn't get that";
                        break;
                }
                break;

            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                break;

            default:
                x = rand.nextInt(2);
                switch(x){
                    case 0:
                        errorAkan = "Me yɔnko pa, me ntumi nya nɛtewɛke no. Twa tum ma me";
                        errorEnglish = "I'm having some problems with the network. Check your internet connection and We'll try again";
                        break;
                    case 1:
                        errorAkan = "Aw Me yɔnko pa, mante nti ka biew";
                        errorEnglish = "oh dear! I didn't get that";
                        break;
                }
                break;
        }

        // The local texts replace the shared outputs only after the switch, so every code
        // overwrites the previous reply, the permission case with empty strings.
        outputAkan = errorAkan;
        outputEnglish = errorEnglish;

        displayAndReadOutput();

    }

    /**
     * Idle state: the listening label is hidden and the mic is enabled with its idle image.
     */
    private void changeButtonAppearanceToDefault(){
        kofiMode.setVisibility(TextView.GONE);
        speak.setEnabled(true);
        speak.setImageResource(R.drawable.mic_idle);
    }


    // CHECK WHETHER INTERNET CONNECTION IS AVAILABLE OR NOT
    public boolean deviceConnectedToInternet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Returns false when there is no active network. A network that is still connecting counts
        // as connected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Releases the speech engine when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //Stop tts
        myTts.shutdown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled. Held-key repeats are ignored here.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (interstitial != null) {
                interstitial.show();
            }

            // When the keyboard is open, back only closes it and brings the menu back.
            if (keyboardPanel.getVisibility() == View.VISIBLE) {
                menuPanel.setVisibility(View.VISIBLE);
                keyboardPanel.setVisibility(View.GONE);
            } else {
                // Leaving without a name saves "my good friend", so the next start greets the user
                // by that phrase instead of asking for a name.
                if (userName.equals("")) //User didn't type in the name
                {

                    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    final SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("prefUserName", "my good friend");
                    editor.commit();
                }
                // Shuts down speech and finishes the activity directly.
                myTts.shutdown();
                finish();
            }
        }
        // Back is always consumed; other keys, such as volume, get their normal handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Counts whole years from the given date to now, with the month counted from 1. Example: a
     * year difference of 3, a birth month of 11 and a current month of 6 give 2, because the
     * anniversary has not yet come.
     */
    public int getAge (int _year, int _month, int _day) {
        Date now = new Date();
        // Date.getMonth counts from 0, hence the +1. Date.getYear counts years from 1900, hence
        // the +1900.
        int nowMonth = now.getMonth() + 1;
        int nowYear = now.getYear() + 1900;
        int ageInt = nowYear - _year;

        // One year is subtracted when the anniversary month is later, or when it is the same month
        // but a later day.
        if (_month > nowMonth) {
            --ageInt;
        } else if (_month == nowMonth) {
            int nowDay = now.getDate();

            if (_day > nowDay) {
                --ageInt;
            }
        }
        return ageInt;
    }

    /**
     * These AdListener callbacks are required by the interface and have no effect here.
     */
    @Override
    public void onDismissScreen(Ad ad) {
    }
    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
    }
    @Override
    public void onLeaveApplication(Ad ad) {
    }
    @Override
    public void onPresentScreen(Ad ad) {
    }
    @Override
    public void onReceiveAd(Ad ad) {
    }

    /**
     * True when s appears as a whole word anywhere in src. s is placed into the regex as is, so it
     * must hold no regex symbols. The callers pass only "ass" and "no".
     */
    public static boolean ExactMatch(String src, String s){
        return  src.matches(".*\\b" + s + "\\b.*");
    }



}
