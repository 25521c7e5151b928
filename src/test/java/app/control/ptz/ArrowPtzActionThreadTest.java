/*
 * Checks that ArrowPtzActionThread maps panel codes exactly as RealPlayer.convertChannelCode does.
 * Codes 0 to 14 go through toSdkCommand and preset codes 19 to 21 through toPresetCommand. Two
 * diagonal drags are also mapped through PtzPanelController. The player is built with a null
 * argument only to reach its conversion table.
 */
package app.control.ptz;

import static org.junit.Assert.assertEquals;

import app.liveview.PtzPanelController;
import app.playback.player.RealPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live PTZ task sends the device the command the player's own table gives for each panel code. */
@RunWith(RobolectricTestRunner.class)
public class ArrowPtzActionThreadTest {
    @Test
    public void panelCodesBecomeThePlayersDeviceCommands() {
        RealPlayer player = new RealPlayer(null);
        for (int code = 0; code <= 14; code++) {
            assertEquals("code " + code, player.convertChannelCode(code), ArrowPtzActionThread.toSdkCommand(code));
        }
        for (int code = 19; code <= 21; code++) {
            assertEquals("preset " + code, player.convertChannelCode(code), ArrowPtzActionThread.toPresetCommand(code));
        }
        // A drag down-left (sector 3) and up-right (sector 7) on the PTZ frame.
        assertEquals(27, ArrowPtzActionThread.toSdkCommand(PtzPanelController.mapIndexToCode(3)));
        assertEquals(26, ArrowPtzActionThread.toSdkCommand(PtzPanelController.mapIndexToCode(7)));
    }
}
