package com.belrevex.monkeyvsparrot;

import android.widget.TextView;

import com.dalmevel.framework.Graphics;
import com.dalmevel.framework.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts both launcher activities as Android would (create, start, resume) and prints what each
 * shows. Robolectric is the host here; the only part of the host set up by hand is the media
 * player's knowledge of the game's song, which a device reads from the file itself.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void startBothLaunchers() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        TalkingBabyBoy game = Robolectric.buildActivity(TalkingBabyBoy.class).setup().get();
        Screen screen = game.getCurrentScreen();
        screen.present(0);
        Graphics graphics = game.getGraphics();
        System.out.println("TalkingBabyBoy shows " + screen.getClass().getSimpleName() + " on its "
                + graphics.getWidth() + "x" + graphics.getHeight() + " framebuffer");

        PersonalAssistant chat = Robolectric.buildActivity(PersonalAssistant.class).setup().get();
        TextView output = chat.findViewById(R.id.kofi_output);
        System.out.println("PersonalAssistant shows \"" + output.getText() + "\"");
    }
}
