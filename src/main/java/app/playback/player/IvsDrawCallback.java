/*
 * On each IVS draw callback, parses pData into fire and heat result lists with MobileUtility and
 * stores both on the player. It then updates the value read by getVolume and passes both lists to
 * the render listener if one is set.
 */
package app.playback.player;

import app.player.surface.model.FireDetectResult;
import app.player.surface.model.HeatImageResult;

import com.hik.mobileutility.MobileUtility;

import org.MediaPlayer.PlayM4.PlayerCallBack;

public class IvsDrawCallback implements PlayerCallBack.PlayerIVSDrawFunCB {
    public final BasePlayer player;

    public IvsDrawCallback(BasePlayer player) {
        this.player = player;
    }

    @Override
    public void onIVSDrawFun(int nPort, int nUserData_Addr, int nUserData_Len, int nAlarmType, int nAlarmChan,
                             int nAlarmId, int nPicSizeY, int nItemType, int nItemID, byte[] pData) {
        player.setFrameList(player, FireDetectResult.fromArray(MobileUtility.getInstance().getFireInfo(pData, nItemID)));
        player.setAudioList(player, HeatImageResult.fromArray(MobileUtility.getInstance().getHeatInfo(pData, nItemID)));
        // Once this value is 1, it stays 1 even when later lists are empty. It becomes 0 only
        // while it is not 1 and both lists are empty.
        if (player.getVolume(player) == 1 || !player.getFrameList(player).isEmpty() || !player.getAudioList(player).isEmpty()) {
            player.setVolume(player, 1);
        } else {
            player.setVolume(player, 0);
        }
        if (player.getRenderListener(player) != null) {
            player.getRenderListener(player).onIvsInfo(player.getFrameList(player), player.getAudioList(player));
        }
    }
}
