/*
 * Draws a password strength bar made of three equal-width colored blocks laid side by side, whose
 * fill shows a level from 0 to 3. The constructor creates the blocks, colors them for level 0,
 * then adds them with weight 1 each against a weight sum of 3.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PasswordLevelView extends LinearLayout
{
    public TextView firstBar = null;
    public TextView secondBar = null;
    public TextView thirdBar = null;

    public PasswordLevelView(Context context)
    {
        this(context, null);
    }

    public PasswordLevelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setWeightSum(3.0f);

        setOrientation(LinearLayout.HORIZONTAL);

        firstBar = new TextView(context);
        secondBar = new TextView(context);
        thirdBar = new TextView(context);
        setPasswordLevel(0);
        LayoutParams param1 = new LayoutParams(0, LayoutParams.MATCH_PARENT,
                1.0f);
        LayoutParams param2 = new LayoutParams(0, LayoutParams.MATCH_PARENT,
                1.0f);
        LayoutParams param3 = new LayoutParams(0, LayoutParams.MATCH_PARENT,
                1.0f);

        addView(firstBar, param1);
        addView(secondBar, param2);
        addView(thirdBar, param3);
    }

    /**
     * Each higher level colors one more bar, and the unlit bars share an idle color. Level 3
     * returns early so its third-bar color is not overwritten by the idle assignment after the
     * switch. Level 0 or any value outside 1 to 3 sets all three bars to the idle color.
     */
    public void setPasswordLevel(int level)
    {
        switch (level)
        {
            case 1:
                firstBar.setBackgroundColor(0xfffd0500);
                secondBar.setBackgroundColor(0xffe1e3e6);
                break;
            case 2:
                firstBar.setBackgroundColor(0xfffd0500);
                secondBar.setBackgroundColor(0xfffe9d03);
                break;
            case 3:
                firstBar.setBackgroundColor(0xfffd0500);
                secondBar.setBackgroundColor(0xfffe9d03);
                thirdBar.setBackgroundColor(0xff5cdf02);
                return;
            default:
                firstBar.setBackgroundColor(0xffe1e3e6);
                secondBar.setBackgroundColor(0xffe1e3e6);
        }
        thirdBar.setBackgroundColor(0xffe1e3e6);
    }

}
