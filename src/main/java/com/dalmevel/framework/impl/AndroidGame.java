/*
 * Runs a game as one full-screen Activity. onCreate builds a fixed 800x480 or 480x800 RGB_565
 * frame buffer, wires graphics, file, audio and input around it, places an ad banner over the
 * render view and takes the first screen from getStartScreen, which subclasses supply. Lifecycle
 * calls pass through to the current screen and render view, and setScreen swaps screens. Beside
 * the game loop it records microphone audio to a raw PCM file on one worker thread and plays it
 * back on another. It also plays a user-picked track through Music and keeps shortcut, rating and
 * character choices in default shared preferences.
 */
package com.dalmevel.framework.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.dalmevel.framework.Audio;
import com.dalmevel.framework.FileIO;
import com.dalmevel.framework.Game;
import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Input;
import com.dalmevel.framework.Screen;
import com.belrevex.monkeyvsparrot.Assets;
import com.belrevex.monkeyvsparrot.AudioBrowser;
import com.belrevex.monkeyvsparrot.BabyScreen;
import com.belrevex.monkeyvsparrot.MainMenuScreen;
import com.belrevex.monkeyvsparrot.Music;
import com.belrevex.monkeyvsparrot.R;
import com.belrevex.monkeyvsparrot.TalkingBabyBoy;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Subclasses supply getStartScreen. The public record, playback and track methods share the
 * audioRecord, audioTrack, music and recordThread fields below.
 */
public abstract class AndroidGame extends Activity implements Game, AdListener, ActivityListener  {
	AndroidFastRenderView renderView;
	Graphics graphics;
	Input input;
	FileIO fileIO;
	Audio audio;
	Screen screen;
	AdView adView;
	AudioRecord audioRecord;
	Music music;
	String audioFilePath;
	Resources resources;
	View rootView;
	/**
	 * Shared between the UI thread and the recording thread: startRec sets it true and loops while
	 * it stays true, and clearing it elsewhere ends that loop; volatile makes the worker see the
	 * change.
	 */
	public static volatile boolean Recording;
	  /**
	   * Recording runs at 22050 Hz but playRec plays at 44100 Hz, so playback is twice as fast and
	   * an octave higher: one second of recorded samples lasts half a second on playback.
	   */
	  int recSampleFreq = 22050; //Hertz      
      int playSampleFreq = 44100; //Hertz            
      int fallBack1Freq = 11025;
      int fallBack2Freq = 16000;                 
      AudioTrack audioTrack;
      Thread recordThread;
      
      // Temporary file holding the recorded speech as raw PCM
      private static final String FILE_NAME = ".parrotmonkeyspeech.pcm";
      
      private static final int BROWSE_AUDIO = 1;
      String trackName = null;
      String duration = null;
      int rateCounter;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		resources = getResources();
		Recording = false;

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		boolean isLandScape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		
		// The frame buffer has a fixed logical size that follows the orientation at creation:
		// 800x480 in landscape, 480x800 otherwise, whatever the display resolution.
		int framebufferWidth = isLandScape ? 800 : 480;
		int frameBufferHeight = isLandScape ? 480  : 800;

		Bitmap frameBuffer = Bitmap.createBitmap(framebufferWidth,
				frameBufferHeight, Config.RGB_565);
		// Ratios of frame-buffer pixels to display pixels, handed to the input; on a 1280x720
		// landscape display scaleX is 800/1280 = 0.625 and scaleY is 480/720 ≈ 0.667.
		float scaleX = (float) framebufferWidth
				/ getWindowManager().getDefaultDisplay().getWidth();
		float scaleY = (float) frameBufferHeight
				/ getWindowManager().getDefaultDisplay().getHeight();

		// The render view and graphics share the same frameBuffer bitmap, and getStartScreen runs
		// after all four subsystems exist, so the getters already return them when it is called.
		renderView = new AndroidFastRenderView(this, frameBuffer);
		graphics = new AndroidGraphics(getAssets(), frameBuffer);
		fileIO = new AndroidFileIO(getAssets());
		audio = new AndroidAudio(this);
		input = new AndroidInput(this, renderView, scaleX, scaleY);
		// screen will be set to start screen
		screen = getStartScreen();
		AdSize adSize = AdSize.SMART_BANNER;

		//check for screen size and set admob banner accordingly
		DisplayMetrics dm = getResources().getDisplayMetrics();
		 double x = 0, y = 0, screenInches;
		 // 160 times the density factor approximates dots per inch, so pixels divided by it give
		 // inches and the diagonal follows by Pythagoras: 1280x800 at density 1.5 gives 240 dpi,
		 // sides of about 5.33 and 3.33 inches and a diagonal of about 6.29, which selects
		 // IAB_BANNER.
		 double density = 160f * dm.density;
		 x = Math.pow(dm.widthPixels/density, 2);
		 y = Math.pow(dm.heightPixels/density, 2);
		 screenInches = Math.sqrt(x+y);
		 
		// Every branch overwrites the SMART_BANNER default: over 8 inches a leaderboard, over 6 a
		// standard IAB banner, otherwise the small banner.
		if (screenInches > 8) {
		adSize = AdSize.IAB_LEADERBOARD;
		} else if (screenInches > 6) {
		adSize = AdSize.IAB_BANNER;
		} else {
		adSize = AdSize.BANNER;
		}
		
		// AdView.
		adView = new AdView(this, adSize,
				"ca-app-pub-0000000000000000/0000000000");
		// add ad listener
		adView.setAdListener(this);
		// Initiate a generic request to load it with an ad.
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		// Add the AdView to the view hierarchy.
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// With only this rule the banner sits centered at the top edge, and since it is added
		// after the render view it lies on top of it.
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL); 
		RelativeLayout layout = new RelativeLayout(this);
		ViewGroup.LayoutParams mainParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(mainParams);
		layout.addView(renderView);
		layout.addView(adView, adParams);

		setContentView(layout);
		doShortcutThing();
		rateAppTimed();
		
        // setSystemUiVisibility exists only from API 11, hence the version check; older devices
        // get just the no-title and full-screen flags set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
            rootView = getWindow().getDecorView();
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            rootView.setOnSystemUiVisibilityChangeListener (
                    new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                                // When the system UI becomes fully visible again,
                                // switch back to low-profile mode.
                                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                                    rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                                }

                        }
                    }
        
                    );        
            }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	//create the shortcut
	private void doShortcutThing(){

	    SharedPreferences prefs  = PreferenceManager.getDefaultSharedPreferences(this);
	    //Check existence of key and then the value of key
	    if (prefs.getBoolean("prefInstallShortcut", true)) {
	        createShortCut();
	    }
	}
	
	//do the shortcut creation
	 public void createShortCut(){

		    //Create the Intent used by the Launcher
		    Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

		    //Add the Name of the Shortcut
		    shortcutintent.putExtra("duplicate", false);
		    String title = (getString(R.string.app_name));
		    shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);

		    //Use the Application Icon as the Shortcut Icon
		    Parcelable icon = Intent.ShortcutIconResource.fromContext(
		                getApplicationContext(),
		                R.drawable.ic_launcher);
		    shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

		    //Use the Main Activity as the Activity to run when the 
		    //  shortcut is selected
		    Intent intent = new Intent(getApplicationContext(), TalkingBabyBoy.class);
		    shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,intent);

		    //Broadcast the notification
		    sendBroadcast(shortcutintent);

		    //Make a reference to SharedPreferences 
		    Context context = getApplicationContext();
		    // The flag is cleared right after the broadcast, whether or not any launcher acted on
		    // it, since a broadcast returns no result.
		    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		    //Create a new Editor for these SharedPreferences
		    SharedPreferences.Editor editor = prefs.edit();
		    //Set the Key-Value pair, with Key as "prefInstallShortcut" and Value as "false"
		    editor.putBoolean("prefInstallShortcut", false); 
		    //Commit the above operation
		    editor.commit();
		}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		// The order mirrors onPause: there the render view is paused before the screen, here the
		// screen is resumed before the render view.
		screen.resume();
		renderView.resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		renderView.pause();
		screen.pause();
		// Recorded playback is torn down on every pause, while the Music track is only paused, and
		// stopped as well when the activity is finishing.
		stopPlaying();
		// dispose runs only when the activity is really ending, not for pauses after which the
		// activity may come back.
		if (isFinishing())
			screen.dispose();
		try{
		  if(music!= null && music.isPlaying()){
			  music.pause();
			  if(isFinishing()){
				  music.stop();
			  }
		  }
		}catch(Exception e){
			
		}
     
		}

	public Input getInput() {
		return input;
	}

	public FileIO getFileIO() {
		return fileIO;
	}

	public Graphics getGraphics() {
		return graphics;
	}

	public Audio getAudio() {
		return audio;
	}

	/**
	 * A null screen throws before anything changes. Otherwise the old screen is paused and
	 * disposed, and the new one is resumed and given one update with zero delta before it becomes
	 * current.
	 */
	public void setScreen(Screen screen) {
		if (screen == null)
			throw new IllegalArgumentException("Screen must not be null");
		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		screen.update(0);
		this.screen = screen;
	}

	public Screen getCurrentScreen() {
		return screen;
	}

	/**
	 * Puts a fresh SMART_BANNER, whatever size onCreate chose, in the failed banner's parent with
	 * its layout params, so it stays centered, then requests an ad. No listener is attached to the
	 * replacement here.
	 */
	public void onFailedToReceiveAd(Ad ad, ErrorCode error) {
		// retry loading ad
		// AdView.
		AdView failed = adView;
		adView = new AdView(this, AdSize.SMART_BANNER,
				"ca-app-pub-0000000000000000/0000000000");
		// The new banner takes the failed one's place in the layout.
		ViewGroup layout = (ViewGroup) failed.getParent();
		layout.removeView(failed);
		layout.addView(adView, failed.getLayoutParams());

		// Initiate a generic request to load it with an ad.
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is always consumed. On the baby screen it tears down playback, the recording file,
		// the track and the recording loop, plays the nap sound and returns to the main menu;
		// anywhere else it only shows the exit dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// back button was pressed
			if(BabyScreen.BabyScreenOn){
				
				stopPlaying();
                
                try{
                  // locate the recording file
              	File recordingFile = null;
  					 // have the object build the directory structure, if needed.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
              	  // Same path rule as in startRec and playRec: the package's folder under
              	  // Android/data from KitKat on, the external storage root before. The three
              	  // copies must stay in step, or this deletes a different file than the one
              	  // recorded.
              	  recordingFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName(), FILE_NAME);
                  recordingFile.getParentFile().mkdirs();
              	} else { recordingFile = new File(Environment.getExternalStorageDirectory(), FILE_NAME);}
                  // Once the file is gone, playRec hits FileNotFoundException, which it swallows,
                  // and plays nothing until a new recording exists.
                  if(recordingFile!= null && recordingFile.exists()){
                	  recordingFile.delete();
                  }
                  
                
                 }catch(Exception e){};
			pauseTrack();
			BabyScreen.TrackPlaying = false;
          	BabyScreen.TrackState = 0;
          	Assets.parrotMusic.pause();
          	         	
          	// Clearing the flag ends a loop still running in startRec, which then stops the
          	// recorder and closes its stream.
          	Recording = false;
          	
          	Assets.nap.play(0);
			BabyScreen.BabyScreenOn = false;
            setScreen(new MainMenuScreen(this));
			} else
			exit();
			result = true;
		} else
			result = super.onKeyDown(keyCode, event);

		return result;
	}
	

    /**
     * Pauses the track if it is playing and also stops it when the activity is finishing; a null
     * music or any player exception leaves things as they are.
     */
    public void pauseTrack(){
    	try{
    		  if (music != null && music.isPlaying()) {
				music.pause();
				if (isFinishing()){
					music.stop();
				}
    		  }
				
				} catch (Exception e) {

				}
    }
    
    public void resumeTrack(){
    	try {
			if (music != null && !music.isPlaying()) {
				music.play();
	    		}
				} catch (Exception e) {

				}
				
    }

	/**
	 * Each call starts a new thread and overwrites recordThread, so playRec waits only on the
	 * latest recording. The thread runs until Recording is cleared.
	 */
	public void rec() {
		// Record the audio
		recordThread = new Thread(new Runnable() {
			public void run() {
				startRec();
			}
		});
		recordThread.start();
	}

	private void startRec() {
            try {
                int bufferSize;
                // Set on the worker thread itself, before the file and recorder are prepared.
                Recording = true; 
                File recordingFile = null;
 				 // have the object build the directory structure, if needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            	  recordingFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName(), FILE_NAME);
                  recordingFile.getParentFile().mkdirs();
            	} else { recordingFile = new File(Environment.getExternalStorageDirectory(), FILE_NAME);
           	}

                DataOutputStream dos = null;
                try {
                    // Create the new file.
                    recordingFile.createNewFile();

                   // Create a DataOuputStream to write the audio data into the saved file.
                    OutputStream os = new FileOutputStream(recordingFile);
                    BufferedOutputStream bos = new BufferedOutputStream(os);
                    dos = new DataOutputStream(bos);
                                        
                    // Create a new AudioRecord object to record the audio.
                    int bufferRecordSize = AudioRecord.getMinBufferSize(recSampleFreq,
                            AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    short[] audioData = new short[bufferRecordSize];
                    
                    if (audioRecord != null) {audioRecord.release();}
                                        
                 /*AudioRecord support depends on manufacturer and hardware,
                 so fall back to other buffer sizes if creation fails*/    
                        try{
                       	// The recorder is always built at recSampleFreq; the three fallbacks retry
                       	// with buffer sizes taken from the 11025, 16000 and 44100 Hz minimums in
                       	// turn, and a fourth failure is ignored.
                       	audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                                recSampleFreq, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                                  AudioFormat.ENCODING_PCM_16BIT, bufferRecordSize); 
                    } catch (Exception fallback1) {
                    	try{
                            bufferRecordSize = AudioRecord.getMinBufferSize(fallBack1Freq,
                                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                                    recSampleFreq, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                                      AudioFormat.ENCODING_PCM_16BIT, bufferRecordSize);
                        
                    } catch (Exception fallback2) {
                    	
                    	try{
                            bufferRecordSize = AudioRecord.getMinBufferSize(fallBack2Freq,
                                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                                    recSampleFreq, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                                      AudioFormat.ENCODING_PCM_16BIT, bufferRecordSize);
                        
                    } catch (Exception fallback3) {

                        try{
                            bufferRecordSize = AudioRecord.getMinBufferSize(playSampleFreq,
                                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                                    recSampleFreq, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                                      AudioFormat.ENCODING_PCM_16BIT, bufferRecordSize);
                        
                    } catch (Exception fallback4) {
                    	//do nothing
                    }
                    	
                    }
                    	
                    	

                }
                    }
                        try {
                           // A recorder that failed to initialize throws IllegalStateException
                           // here; it is ignored, and the read loop still runs.
                           audioRecord.startRecording();
                        } catch (IllegalStateException e) {
                        	/*do nothing*/
                        }
                    
                  // Keep reading until recording is stopped.
                  while (Recording) {
                        // read returns how many shorts it filled or a negative error code; on a
                        // negative value the for loop writes nothing and the while loop reads
                        // again.
                        bufferSize = audioRecord.read(audioData, 0,
                                bufferRecordSize);

                        

                            // Loop through the audio data and write it to the 
                        	// recording file.
                        for (int i = 0; i < bufferSize; i++) {
                       // writeShort stores each sample as two big-endian bytes; playRec reads them
                       // back with readShort and halves the file length to count samples, so both
                       // sides must change together.
                       dos.writeShort(audioData[i]);
                      }

                    }
                    audioRecord.stop();
                    audioRecord.release();
                    dos.close();
                    
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Also when the recorder can't start or a write fails.
                    if (audioRecord != null) audioRecord.release();
                    if (dos != null) dos.close();
                }

            } catch (Exception e) {
              
            }
        }
	
	/**
	 * Plays the last recording on a new thread: it waits for the captured recording thread, reads
	 * the whole PCM file into memory and streams it to a fresh AudioTrack at 44100 Hz.
	 */
	public void playRec() {
		try {
            // Captured before the thread starts, so a later rec call that replaces recordThread
            // does not change which thread is joined.
            final Thread recorder = recordThread;
            Thread playRecThread = new Thread(new Runnable() {
                public void run() {
                    try {
                    		// The recording is read once its thread has closed the file.
                    		if (recorder != null) recorder.join();
                    		File recordingFile = null;
       					
       					 // have the object build the directory structure, if needed.
                          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                      	  recordingFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName(), FILE_NAME);
                          recordingFile.getParentFile().mkdirs();
                      	} else { recordingFile = new File(Environment.getExternalStorageDirectory(), FILE_NAME);}
                                  
                     //we create audioData with a size that doesn't leave room for 
                     //empty space or garbage
                      int arraySize = (int)(recordingFile.length()/2);
                      // Two bytes per sample: a 44100-byte file gives 22050 shorts, one second at
                      // the 22050 Hz recording rate and half a second at playback rate.
                      short[] audioData = new short[arraySize];
                    
                    try {
	                        InputStream is = new FileInputStream(recordingFile);                               
	                        BufferedInputStream bis = new BufferedInputStream(is);
	                        DataInputStream dis = new DataInputStream(bis);
	
	                        // The loop ends when the stream reports no more bytes; the
	                        // IndexOutOfBoundsException catch ends it early if the file holds more
	                        // samples than the array.
	                        int i = 0;
	                        //break from loop when i > array size and audiodata is full
                            while (dis.available() > 0) {
                                try {
                                
                                audioData[i] = dis.readShort();
                                i++;
                                } catch (IndexOutOfBoundsException iob){
                                	break;//another level of protection
                                }
                                
                            }
                            dis.close();
                            if (audioTrack != null) {audioTrack.release();}
                            // Mono 16-bit stream mode at playSampleFreq, with the recording's
                            // sample count passed as the buffer size.
                            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, playSampleFreq,
                                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                                    AudioFormat.ENCODING_PCM_16BIT, audioData.length,
                                            AudioTrack.MODE_STREAM);
                        
                            try{
                            	// play comes before write, so in stream mode samples sound as they
                            	// are queued; write blocks this worker thread until all of them
                            	// are handed over.
                            	audioTrack.play();
                            }catch(IllegalStateException e){}
                      
                            audioTrack.write(audioData, 0, audioData.length);

                        } catch (FileNotFoundException fe) {
                            
                        }catch (IOException io) {
                            
                        }
                    } catch (Exception e) {
                    }
                }
            });

            playRecThread.start();

        } catch (Exception e) {
        }

	}

	public void loadTrack() {
		 Intent audioIntent = new Intent(this, AudioBrowser.class);
	     startActivityForResult(audioIntent, BROWSE_AUDIO);
			
	}

	/**
	 * flush drops queued samples that have not been played before stop; an IllegalStateException
	 * from a track in the wrong state is ignored. The field still points to the released track
	 * afterwards.
	 */
	public void stopPlaying() {
  try{
    	if (audioTrack != null) {
    		audioTrack.flush();
    	audioTrack.stop();
    	audioTrack.release(); }
        
            } catch (IllegalStateException e) {
            	/*do nothing*/
            }
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//check if it's the return intent from audiobrowser
		 if(requestCode==BROWSE_AUDIO){
		        // Only an OK result for BROWSE_AUDIO starts playback; each extra present
		        // overwrites its field, and an absent extra keeps the earlier value.
		        if(resultCode==RESULT_OK){
		            
		        	if(data.hasExtra("audioFilePath")) {

		        		audioFilePath = data.getExtras().getString("audioFilePath");
		        	}if(data.hasExtra("trackName")) {

		        		trackName = data.getExtras().getString("trackName");
		        	} if(data.hasExtra("trackDuration")) {

		        		duration = data.getExtras().getString("trackDuration");
		        	}
		        	
		        	
		        	// start the audio playing 	
						FileInputStream fis = null;
						try {
							// Music receives the file's descriptor; the track loops, and the
							// BabyScreen flags mark it as playing, loaded and animating.
							fis = new FileInputStream(new File(audioFilePath));
							FileDescriptor fileDescriptor = fis.getFD();
							music = new Music(fileDescriptor);
							music.play();
							music.setLooping(true);
							BabyScreen.TrackPlaying = true;
							BabyScreen.TrackState = 1;
							BabyScreen.TrackLoaded = true;
							BabyScreen.shouldAnimate = true;
							// The toast is posted to the UI thread and names the track when
							// trackName is known, otherwise it shows a generic message.
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									if(trackName!= null)
									{
										Toast.makeText(getApplicationContext(), resources.getString(R.string.playing)+" "+trackName, Toast.LENGTH_SHORT).show();
									} else {
									Toast.makeText(getApplicationContext(), resources.getString(R.string.playing_track), Toast.LENGTH_SHORT).show();
									
									}
									
								}
							});
							
						} catch (IOException e) {
							// An IOException here comes before the BabyScreen flags are set, so
							// they stay unchanged, and a long cannot-play toast is shown.
							e.printStackTrace();
							Toast.makeText(getBaseContext(), 
									resources.getString(R.string.cannot_play), Toast.LENGTH_LONG).show(); 
						} finally {
							// The player holds its own copy of the descriptor, so the stream is closed.
							try { if (fis != null) fis.close(); } catch (IOException e) {}
						}
						
					}
		        }
			
		super.onActivityResult(requestCode, resultCode, data);
		}

	private void rateAppTimed() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Each onCreate raises the counter by one until it reaches 5. From then on a connected
		// device gets the rating dialog, which leaves the counter as it is, while an offline
		// device keeps counting.
		rateCounter = prefs.getInt("prefRateCounter", 0);

		if (rateCounter >= 5) {
			if(connectedToNet()) 
			{rateApp();} else
			PreferenceManager
			.getDefaultSharedPreferences(this)
			.edit()
			.putInt("prefRateCounter", ++rateCounter)
			.commit();
		} else {

			PreferenceManager.getDefaultSharedPreferences(this).edit()
					.putInt("prefRateCounter", ++rateCounter).commit();
		}
	}

	private void rateApp() {

		AlertDialog.Builder d = new AlertDialog.Builder(this);
		d.setTitle(resources.getString(R.string.please_rate));
		d.setMessage(resources.getString(R.string.hello_rate));

		d.setPositiveButton(resources.getString(R.string.yes_why),
				new DialogInterface.OnClickListener() {
					@SuppressLint("NewApi")
					public void onClick(DialogInterface dialog, int w) {
						
						AndroidGame.this
								.startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id=com.belrevex.monkeyvsparrot")));
						// Yes sets the counter to -80, so the prompt returns on the 86th onCreate
						// after that: reads of -80 through 4 take 85 increments, and the next read
						// sees 5.
						PreferenceManager.getDefaultSharedPreferences(
								AndroidGame.this).edit()
								.putInt("prefRateCounter", -80).commit();
					}
				});
		d.setNegativeButton(resources.getString(R.string.no_later),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int w) {
						// No resets the counter to 0, so the sixth onCreate after that reads 5 and
						// asks again. Closing the dialog any other way leaves it at 5 or more, so
						// the dialog shows on the next onCreate.
						PreferenceManager.getDefaultSharedPreferences(
								AndroidGame.this).edit()
								.putInt("prefRateCounter", 0).commit();
					}
				});

		d.show();
	}
	
	private boolean connectedToNet() {
		boolean result = false;
	    ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
	            .getSystemService(Context.CONNECTIVITY_SERVICE);
	
	    // True only when an active network exists and reports isConnected; no active network, or
	    // one that is not yet connected, gives false.
	    NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
	    if (activeNetwork != null) {
	        if (!activeNetwork.isConnected()) {
	        } else {
	        result = true;
	      }

	    }
	    return result;
	}
	
	private void exit(){
		 AlertDialog.Builder d = new AlertDialog.Builder(this);
	        d.setTitle(resources.getString(R.string.exit_title));
	        d.setMessage(resources.getString(R.string.really_exit));

	        d.setPositiveButton(resources.getString(R.string.yes) , new DialogInterface.OnClickListener(){
	        	@SuppressLint("NewApi")
	            public void onClick(DialogInterface dialog, int w) {
	        		// Yes releases three sound assets before finishing, No only closes the dialog,
	        		// and the neutral button opens a store search page through a VIEW intent.
	        		Assets.crying.dispose();
	        		Assets.laughOne.dispose();
	        		Assets.laughTwo.dispose();
	            AndroidGame.this.finish();
	        	}
	        });

	        d.setNegativeButton(resources.getString(R.string.no) , new DialogInterface.OnClickListener(){
	            public void onClick(DialogInterface dialog, int w) {}
	        });
	        
	        d.setNeutralButton(resources.getString(R.string.go_pro) , new DialogInterface.OnClickListener(){
	        	
	            public void onClick(DialogInterface dialog, int w) {
	            	AndroidGame.this
					.startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/search?q=pub:ExampleStudio")));
	            }
	        });
	        d.show();
	}

	public int getSelectedCharacter() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		 // The selected character id is kept in the prefCatType preference and defaults to 1 when
		 // nothing is stored.
		 return prefs.getInt("prefCatType", 1);
	}

	public void setSelectedCharacter(int id) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		prefs.edit().putInt("prefCatType", id).commit();
	}
}
