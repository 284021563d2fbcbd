/*
 * A test with no assertions. It builds and starts the Oyun activity, prints each seat's score
 * column on one line, then prints the close control's text in brackets.
 */
package com.lanberel.batakoyna;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game with Robolectric as its host and prints the opening score board. Run it with
 * `mvn -q test -Dtest=OyunLauncher`; a plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class OyunLauncher {
    @Test
    public void start() {
        Oyun oyun = Robolectric.buildActivity(Oyun.class).setup().get();
        int[] ids = {R.id.tv_skor_1, R.id.tv_skor2, R.id.tv_skor3, R.id.tv_skor4};
        for (int id : ids) {
            // Example: "Sen\n4\n-5\n\n-1" prints as "Sen 4 -5   = -1". The blank line before the
            // total becomes " = ", and the other line breaks become spaces.
            System.out.println(((TextView) oyun.findViewById(id)).getText().toString().replace("\n\n", "\n  = ").replace('\n', ' '));
        }
        System.out.println("[" + ((TextView) oyun.findViewById(R.id.tv_skorkapat)).getText() + "]");
    }
}
