/*
 * Keeps the live view's image ratio in step across the scale popup, its three text options, the
 * toolbar icon and an optional listener. The constructor finds the three options in the popup,
 * wires their click listeners and applies DEFAULT. applyScale is the path that stores a ratio,
 * marks one option, swaps the toolbar icon and notifies. No listener exists during construction,
 * so that first notification goes nowhere and setScaleListener must come afterwards.
 */
package app.liveview;

import android.widget.ImageButton;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.AlwaysMarqueeTextView;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

public class ScaleModeController {

    interface ScaleListener {
        void onScaleChanged(ImageRatio scaleMode);
    }

    /**
     * Current ratio, written by applyScale.
     */
    public ImageRatio scaleMode;
    public LiveViewPanel host;
    public Toolbar toolbar;

    /**
     * Null until setScaleListener is called; notifyScaleChanged skips it while null.
     */
    public ScaleListener listener;

    public AlwaysMarqueeTextView defaultTextView;
    public AlwaysMarqueeTextView fourVsThreeTextView;
    public AlwaysMarqueeTextView sixteenVsNineTextView;


    public ScaleModeController(LiveViewPanel host) {
        scaleMode = ImageRatio.DEFAULT;
        this.host = host;
        toolbar = host.getPortraitToolbar();

        // These ids must exist in the popup's content view, or findViewById gives null and
        // initListeners fails on the first click setup.
        defaultTextView = (AlwaysMarqueeTextView) host.getScalePopup().getContentView().findViewById(R.id.scale_default_tv);
        fourVsThreeTextView = (AlwaysMarqueeTextView) host.getScalePopup().getContentView().findViewById(R.id.scale_four_vs_three_tv);
        sixteenVsNineTextView = (AlwaysMarqueeTextView) host.getScalePopup().getContentView().findViewById(R.id.scale_sixteen_vs_nine_tv);

        initListeners();
        applyScale(scaleMode);
    }

    public final void initListeners() {
        host.getScalePopup().setSizeSource(new ToolbarPopupSizeProvider(this));
        ScaleModeToolbarListener toolbarScaleClickListener = new ScaleModeToolbarListener(this);
        toolbar.addOnItemClickListener(toolbarScaleClickListener);
        PopItemSelectionListener popScaleButtonSelectListener = new PopItemSelectionListener(this);
        host.getScalePopup().setPopupCallback(popScaleButtonSelectListener);
        defaultTextView.setOnClickListener(new DefaultLayoutClickListener(this));
        fourVsThreeTextView.setOnClickListener(new FourThreeLayoutClickListener(this));
        sixteenVsNineTextView.setOnClickListener(new SixteenNineLayoutClickListener(this));
    }

    public final void notifyScaleChanged(ImageRatio scale) {
        if (listener != null) {
            listener.onScaleChanged(scale);
        }
    }

    public void setScaleListener(ScaleListener listener) {
        this.listener = listener;
    }

    /**
     * Each select method marks one option and clears the other two.
     */
    public final void selectDefaultScale() {
        defaultTextView.setSelected(true);
        fourVsThreeTextView.setSelected(false);
        sixteenVsNineTextView.setSelected(false);
    }

    public final void selectFourVsThree() {
        defaultTextView.setSelected(false);
        fourVsThreeTextView.setSelected(true);
        sixteenVsNineTextView.setSelected(false);
    }

    public final void selectSixteenVsNine() {
        defaultTextView.setSelected(false);
        fourVsThreeTextView.setSelected(false);
        sixteenVsNineTextView.setSelected(true);
    }

    /**
     * Any ratio other than 4:3 and 16:9, DEFAULT included, keeps the bespread selector as the
     * icon.
     */
    public final void updateToolbarIcon(ImageRatio scaleMode) {
        int resId = R.drawable.toolbar_scale_bespread_selector;
        ImageButton scaleButton = host.getPortraitToolbar().getItemView(Toolbar.ActionType.SCALE_MODE);
        switch (scaleMode) {
            case FOUR_VS_THREE:
                resId = R.drawable.toolbar_scale_four_vs_three_selector;
                break;
            case SIXTEEN_VS_NINE:
                resId = R.drawable.toolbar_scale_sixteen_vs_nine_selector;
                break;
            default:
                break;
        }
        scaleButton.setBackgroundResource(resId);
    }

    /**
     * Example: SIXTEEN_VS_NINE marks the 16:9 option, sets the 16:9 icon and sends SIXTEEN_VS_NINE
     * to the listener.
     */
    public final void applyScale(final ImageRatio scale) {
        scaleMode = scale;
        switch (scale) {
            case FOUR_VS_THREE:
                selectFourVsThree();
                break;
            case SIXTEEN_VS_NINE:
                selectSixteenVsNine();
                break;
            default:
                selectDefaultScale();
                break;
        }
        // Update toolbar icon
        updateToolbarIcon(scale);
        // Notify listener to change the scale mode
        notifyScaleChanged(scale);
    }

    public static LiveViewPanel getHost(ScaleModeController controller) {
        return controller.host;
    }

    public static Toolbar getToolbar(ScaleModeController controller) {
        return controller.toolbar;
    }

    public static AlwaysMarqueeTextView getDefaultTextView(ScaleModeController controller) {
        return controller.defaultTextView;
    }

    public static ImageRatio getScaleMode(ScaleModeController controller) {
        return controller.scaleMode;
    }

    /**
     * Goes through applyScale, so the listener is notified as well.
     */
    public static void applyScaleQuietly(ScaleModeController controller, ImageRatio scale) {
        controller.applyScale(scale);
    }
}
