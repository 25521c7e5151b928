package app.ui.widget;

/**
 * Switch helper for the enumeration class {@link SlideMenu.Side}.
 *
 * <p>The mapping array compresses the constants' ordinals down to a
 * 1-based continuous range that is used as the {@code switch} index.</p>
 */
public class DrawerSideSwitchMap {
   public static final int[] $SwitchMap$app$ui$widget$SlideMenu$DrawerSide;

    static {
       // LEFT maps to 1 and RIGHT to 2. Any other DrawerSide constant keeps 0 and reaches the
       // switch's default branch.
       $SwitchMap$app$ui$widget$SlideMenu$DrawerSide = new int[SlideMenu.Side.values().length];
       $SwitchMap$app$ui$widget$SlideMenu$DrawerSide[SlideMenu.Side.LEFT.ordinal()] = 1;
       $SwitchMap$app$ui$widget$SlideMenu$DrawerSide[SlideMenu.Side.RIGHT.ordinal()] = 2;
    }
}
