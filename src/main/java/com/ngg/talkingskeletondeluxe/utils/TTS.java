package com.ngg.talkingskeletondeluxe.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

/**
 * The app's one speech engine. A text handed to speak before the engine is ready is lost, so the
 * greeting is kept and spoken once the engine reports it is ready.
 */
public class TTS implements TextToSpeech.OnInitListener {

    private static TTS instance;

    private final TextToSpeech textToSpeech;
    private boolean ready;
    private String greeting;

    private TTS(Context context) {
        textToSpeech = new TextToSpeech(context.getApplicationContext(), this);
    }

    public static TTS getInstance(Context context) {
        if (instance == null) {
            instance = new TTS(context);
        }
        return instance;
    }

    @Override
    public void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (ready && greeting != null) {
            speak(greeting);
            greeting = null;
        }
    }

    /**
     * Replaces whatever is being said.
     */
    public void speak(String text) {
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    public void stop() {
        textToSpeech.stop();
    }

    /**
     * Releases the engine. The next getInstance makes a new one.
     */
    public void shutdown() {
        textToSpeech.shutdown();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Once the engine is ready, the greeting has already been spoken by speak.
     */
    public void setGreeting(String greeting) {
        if (!ready) {
            this.greeting = greeting;
        }
    }
}
