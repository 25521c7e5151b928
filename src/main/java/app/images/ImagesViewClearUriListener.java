/*
 * Dialog button listener that clears the activity's stored share URI by setting it to null,
 * whichever button index is reported.
 */
package app.images;

import android.content.DialogInterface;
import android.net.Uri;

import com.NORLEFEN.NVMS7000.ui.control.images.ImagesViewActivity;

public class ImagesViewClearUriListener implements DialogInterface.OnClickListener
{
    final ImagesViewActivity activity;
    
    public ImagesViewClearUriListener(ImagesViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ImagesViewActivity.setShareUri(activity, (Uri) null);
    }
}
