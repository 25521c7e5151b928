/*
 * Listener for the confirm button of the fingerprint tip dialog. FingerprintSwitchListener creates
 * it and it keeps that listener as its owner.
 */
package app.ui.config;

import android.content.DialogInterface;

/**
 * 指纹功能提示确认窗口事件监听器
 */
public class FingerprintTipOkListener implements DialogInterface.OnClickListener
{
    public final FingerprintSwitchListener owner;

    public FingerprintTipOkListener(FingerprintSwitchListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
