/*
 * Holds the screen's density and pixel size, plus the forced-portrait decision that UI code uses
 * to tell phones from tablets. The constructor calls init, which first settles forcePortrait and
 * then copies density, width and height from the display metrics. forcePortrait is read from
 * AbilityManager's stored orientation, or from DeviceNameFormatter when none is stored.
 * setForcePortrait writes the choice back to AbilityManager as 0 or 1. The other size fields are
 * plain values that callers set and read, while the border and title heights are worked out from
 * density.
 */
package app.bootstrap;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import app.ability.AbilityManager;
import app.playback.util.DeviceNameFormatter;

public class ScreenConfig {
    /**
     * All resource-based getters read through this context on each call, so it must be non-null
     * from construction onward.
     */
    public Context context = null;
    public int screenWidth;
    public int screenHeight;
    public int contentHeight;
    public int navBarHeight;
    public int minWidth;
    public int maxWidth;
    public int maxHeight;
    public int statusBarHeight;
    public int scale;
    public int actionBarHeight;
    public float density;
    /**
     * This one flag answers isTablet, isPad, isLandscapeLocked and usesContentTitleBar (all
     * negated) and isCountrySelectable (as is).
     */
    public boolean forcePortrait;
    public int dialogWidth;
    public int windowWidth;
    public int windowHeight;

    public ScreenConfig(Context context) {
        this.context = context;
        init();
    }

    /**
     * A stored value of -1 means no setting, so the device check decides. Any other value forces
     * portrait only if it is 0, so 1 or any other number means not forced.
     */
    public final void refreshOrientation() {
        int orientationSet = AbilityManager.getInstance().getOrientation();
        // -1: not set, 0: portrait
        if (orientationSet != -1){
            // from settings
            boolean force = (orientationSet == 0);
            setForcePortrait(force);
            return;
        }
        // from device info
        final boolean force = DeviceNameFormatter.shouldForcePortrait(context);
        setForcePortrait(force);
    }


    public void setDensity(float density) {
        this.density = density;
    }

    public void setDialogWidth(int dialogWidth) {
        this.dialogWidth = dialogWidth;
    }

    /**
     * Maps true to 0 and false to 1, the same coding that refreshOrientation reads, so a stored
     * choice round-trips.
     */
    public final void setForcePortrait(boolean force) {
        if (force){
            AbilityManager.getInstance().setOrientation(0);
        }else {
            AbilityManager.getInstance().setOrientation(1);
        }
        this.forcePortrait = force;
    }

    public int getDialogWidth() {
        return dialogWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getToolbarHeight() {
        // Read from resources on every call rather than cached, so it follows the current
        // configuration's dimension.
        return context.getResources().getDimensionPixelSize(com.NORLEFEN.NVMS7000.R.dimen.toolbar_height);
    }

    public int getNavBarHeight() {
        return navBarHeight;
    }

    public void setNavBarHeight(int navBarHeight) {
        this.navBarHeight = navBarHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScale() {
        return scale;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public int getActionBarHeight() {
        return actionBarHeight;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public void setActionBarHeight(int actionBarHeight) {
        this.actionBarHeight = actionBarHeight;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    /** One window's size, as the last window layout set it. */
    public void setWidth(int width) {
        this.windowWidth = width;
    }

    /**
     * Stores a single window's height, the partner of setWidth above.
     */
    public void setHeight(int height) {
        this.windowHeight = height;
    }

    public int getHeight() {
        return windowHeight;
    }

    /** A window's frame around its picture and its title line below it: 1dp and 20dp. */
    public int getBorder() {
        // For example, a density of 2.75 gives a 3px border and a title height of
        // Math.round(55.0), which is 55px; a density of 1.0 gives 1px and 20px.
        return Math.round(density);
    }

    public int getTitleHeight() {
        return Math.round(20 * density);
    }

    public final void init() {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The orientation is settled before the metrics are copied. Width and height are the pixel
        // sizes the display reports at this moment, so they are not swapped for a forced portrait.
        refreshOrientation();
        setDensity(metrics.density);
        setScreenWidth(metrics.widthPixels);
        setScreenHeight(metrics.heightPixels);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * When portrait is forced this returns false even if the configuration reports landscape.
     */
    public boolean isLandscape(){
        final Configuration configuration = context.getResources().getConfiguration();
        final boolean landscape = (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
        return  isForcePortrait() ? false : landscape ;
    }

    public boolean isForcePortrait(){
        return forcePortrait;
    }

    /**
     * A device whose portrait is not forced is a tablet.
     */
    public boolean isTablet() {
        return !forcePortrait;
    }

    public boolean isPad() {
        return isTablet();
    }

    /**
     * Tablets start in landscape.
     */
    public boolean isLandscapeLocked() {
        return isTablet();
    }

    /**
     * Phones choose the country on a full list screen, tablets in a popup.
     */
    public boolean isCountrySelectable() {
        // Returns true when portrait is forced, the opposite of isTablet.
        return forcePortrait;
    }

    /**
     * Tablets show the titles in the main screen's title bar.
     */
    public boolean usesContentTitleBar() {
        return isTablet();
    }
}
