/*
 * Forwards a ratio chosen in ScaleModeController to the fragment's channel manager through
 * setImageRatio.
 */
package app.liveview;

/**
 * 宽高比
 *
 */
public class RatioListener implements ScaleModeController.ScaleListener {

    public final LiveViewFragment fragment;

    public RatioListener(LiveViewFragment ref) {
        fragment = ref;
    }

    @Override
    public void onScaleChanged(ImageRatio ratio) {
        LiveViewFragment.getChannelManagerOf(fragment).setImageRatio(ratio);
    }
}
