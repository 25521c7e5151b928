/*
 * Captures a touch view, a rotatable bitmap and a flag so that the static
 * ImageViewTouch.setRotatableBitmap call can run later, on whatever thread executes this Runnable.
 */
package app.images;

import com.NORLEFEN.NVMS7000.ui.control.images.ImageViewTouch;

public class ImageApplyRunnable implements Runnable
{
    final ImageViewTouch view;
    
    final RotatableBitmap item;
    
    final boolean flag;
    
    public ImageApplyRunnable(ImageViewTouch view,RotatableBitmap item,boolean flag)
    {
        this.view = view;
        this.item = item;
        this.flag = flag;
    }

    @Override
    public void run()
    {
        ImageViewTouch.setRotatableBitmap(view, item, flag);
    }
}
