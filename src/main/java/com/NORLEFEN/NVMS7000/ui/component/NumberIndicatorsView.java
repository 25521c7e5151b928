/*
 * Builds a rounded badge holding one small, bold, centered label that shows a count, capped as
 * "99+", in one of two red-and-white color schemes. The constructor creates the label, then
 * callers set the count with setNum and the colors with setStyle. Until setStyle runs, the view
 * has no rounded background.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NumberIndicatorsView extends RelativeLayout
{
    public TextView numberLabel;

    public NumberIndicatorsView(Context context)
    {
        this(context, null);
    }

    public NumberIndicatorsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The minimum width and the label padding are raw pixel values and are not scaled for
        // screen density.
        setMinimumWidth(48);

        numberLabel = new TextView(context);
        numberLabel.setSingleLine(true);
        numberLabel.setPadding(8, 0, 8, 0);
        numberLabel.setText("");
        numberLabel.setTextSize(10);
        numberLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


        LayoutParams lp =
                new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(numberLabel, lp);
    }

    /**
     * Counts 1 to 99 show as digits and 100 or more show "99+". Zero or a negative count leaves
     * the previous text in place, which is empty for a new view.
     */
    public void setNum(int num)
    {
        if (num > 0 && num < 100)
        {
            numberLabel.setText(String.valueOf(num));
        }
        else if (num >= 100)
        {
            numberLabel.setText(String.format("%s", "99+"));
        }
    }

    /**
     * @param style 0 means white background with red text, otherwise red background with white text.
     */
    public void setStyle(int style)
    {
        int backgroundColor;
        if (style == 0)
        {
            backgroundColor = Color.WHITE;
            numberLabel.setTextColor(Color.parseColor("#ca2c32"));
        }
        else
        {
            backgroundColor = Color.parseColor("#ca2c32");
            numberLabel.setTextColor(Color.WHITE);
        }
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(backgroundColor);
        float cornorR = 24;
        shape.setCornerRadius(cornorR);
        setBackgroundDrawable(shape);

    }
}
