/*
 * Base activity that owns one SpeechRecognizer. createRecognizer builds the recognizer and
 * forwards the ready, result and error callbacks to the three abstract methods, and the other
 * callbacks are ignored. listen then starts one recognition, so createRecognizer must run first.
 * onDestroy releases the recognizer if one was made.
 */
package com.ngg.talkingskeletondeluxe.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;

import java.util.ArrayList;

/**
 * An activity that listens through the device's speech recognizer and hands its answers to the
 * subclass. It is also the click listener of the subclass's views.
 */
public abstract class ASR extends Activity implements View.OnClickListener {

    /**
     * Null until createRecognizer runs.
     */
    private SpeechRecognizer recognizer;

    public abstract void processAsrResults(ArrayList<String> nBestList, float[] nBestConfidences);

    public abstract void processAsrReadyForSpeech();

    public abstract void processAsrError(int errorCode);

    public void createRecognizer(Context context) {
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(new RecognitionListener() {
            public void onReadyForSpeech(Bundle params) {
                processAsrReadyForSpeech();
            }

            public void onResults(Bundle results) {
                // When the results bundle has no confidence scores, the second argument is null,
                // because getFloatArray returns null for a missing key.
                processAsrResults(results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION),
                        results.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES));
            }

            public void onError(int error) {
                processAsrError(error);
            }

            public void onBeginningOfSpeech() {
            }

            public void onRmsChanged(float rmsdB) {
            }

            public void onBufferReceived(byte[] buffer) {
            }

            public void onEndOfSpeech() {
            }

            public void onPartialResults(Bundle partialResults) {
            }

            public void onEvent(int eventType, Bundle params) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // This check covers an activity destroyed before createRecognizer ran.
        if (recognizer != null) {
            recognizer.destroy();
        }
        super.onDestroy();
    }

    /**
     * Starts one recognition with the given language model, asking for at most maxResults
     * hypotheses.
     */
    public void listen(String languageModel, int maxResults) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, languageModel);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, maxResults);
        // Names this app to the recognition service as the caller.
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
        // Throws NullPointerException if createRecognizer has not run.
        recognizer.startListening(intent);
    }
}
