/*
 * Checks that a one-character text is voiced as a zero clip followed by the digit clip, and that
 * VoiceManager can start and stop a read.
 */
package com.milavan.middleware.common.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.milavan.middleware.common.R;
import com.milavan.sdk.cnvoiceinput.manager.VoiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MediaPlayerUtils speaks a one-character text with a leading zero, clip by clip; the app's start readies VoiceManager. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    @Test
    public void singleDigitIsSpokenWithLeadingZero() throws Exception {
        MediaPlayerUtils player = MediaPlayerUtils.instance(RuntimeEnvironment.getApplication());
        player.playText("7");
        // The clips play one after another, so the test waits 800 ms before counting playbacks.
        Thread.sleep(800);
        // Exactly one playback each of n0 and n7 shows the leading zero was added once and the
        // digit itself was played once.
        assertEquals(1, shadowOf(player.sounds).getResourcePlaybacks(R.raw.n0).size());
        assertEquals(1, shadowOf(player.sounds).getResourcePlaybacks(R.raw.n7).size());
    }

    @Test
    public void appStartReadiesSpeechForReading() {
        // No assertion here: the test passes as long as starting and stopping a read throws
        // nothing.
        VoiceManager.getInstance().startRead("7");
        VoiceManager.getInstance().stopRead();
    }
}
