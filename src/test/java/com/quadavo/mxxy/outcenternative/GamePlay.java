/*
 * Runs the app's main activity under Robolectric and replays JS calls from a text file, by default
 * samples/js-calls.txt or the file named by the play system property. Each non-blank line is split
 * at its first space into a name and a message. The sent list is cleared, the call is made, the
 * main looper is idled so posted work runs, and every name and message sent back is printed.
 */
package com.quadavo.mxxy.outcenternative;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game app and plays the JS calls of a text file, one "NAME MESSAGE" a line, printing
 * what JS receives: mvn test -Dtest=GamePlay -Dplay=samples/js-calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class GamePlay {
    @Test
    public void play() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("play", "samples/js-calls.txt")), StandardCharsets.UTF_8)) {
            if (line.isBlank()) {
                continue;
            }
            // A limit of 2 keeps spaces inside the message; a line with no space sends an empty
            // message.
            String[] call = line.trim().split(" ", 2);
            System.out.println("JS -> " + line.trim());
            activity.launcher.sentToJs.clear();
            activity.launcher.callFromJs(call[0], call.length > 1 ? call[1] : "");
            // Without idling, replies posted to the main looper would not be in sentToJs yet.
            shadowOf(Looper.getMainLooper()).idle();
            for (String[] sent : activity.launcher.sentToJs) {
                System.out.println("JS <- " + sent[0] + " " + sent[1]);
            }
        }
    }
}
