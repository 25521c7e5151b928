/*
 * Keeps the EZPlayer drawing to the current surface: each time the surface is created it is passed
 * to ezPlayer again; size changes and destruction need no action.
 */
package app.playback.player;

import android.view.SurfaceHolder;

public class SurfaceCallback implements SurfaceHolder.Callback
{
    public final OblatixPlayback owner;

    public SurfaceCallback(OblatixPlayback owner)
    {
        this.owner = owner;
    }

    @Override
    public void surfaceChanged(
            SurfaceHolder holder,
            int format,
            int width,
            int height)
    {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        this.owner.ezPlayer.setSurfaceHold(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {

    }
}
