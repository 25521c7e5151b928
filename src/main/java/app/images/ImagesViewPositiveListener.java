/*
 * Dialog button listener that asks the activity to share with the flag set to true, whichever
 * button index is reported.
 */
package app.images;

import android.content.DialogInterface;

import com.NORLEFEN.NVMS7000.ui.control.images.ImagesViewActivity;

public class ImagesViewPositiveListener implements DialogInterface.OnClickListener
{
    final ImagesViewActivity activity;
    
    public ImagesViewPositiveListener(ImagesViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ImagesViewActivity.shareFrom(activity, true);
    }
}
