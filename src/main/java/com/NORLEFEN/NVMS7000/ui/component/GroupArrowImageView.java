/*
 * Shows a group's expand arrow as one of two images, open or put away, and keeps the shown state
 * in arrowType so callers can read it back. Every constructor passes through the three-argument
 * one, which starts the view in the put-away state.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.NORLEFEN.NVMS7000.R;

public class GroupArrowImageView extends ImageView
{
    static int PUT_OPEN = 1;
    static int PUT_AWAY = 2;
    public int arrowType = PUT_AWAY;

    public GroupArrowImageView(Context context)
    {
        this(context, null);
    }

    public GroupArrowImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public GroupArrowImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        resetArrowState();
    }

    /**
     * Flag 1 selects the open image, and 2 or any other value selects put away, so an unknown flag
     * reads back as 2 from getGroupArrowType.
     */
    private void setBackGroundType(int flag)
    {
        switch (flag)
        {
            case 1:
                arrowType = PUT_OPEN;
                setImageResource(R.mipmap.list_put_open);
                break;
            case 2:
                arrowType = PUT_AWAY;
                setImageResource(R.mipmap.list_put_away);
                break;
            default:
                arrowType = PUT_AWAY;
                setImageResource(R.mipmap.list_put_away);
                break;
        }
    }

    public final void resetArrowState()
    {
        setBackGroundType(PUT_AWAY);
    }

    public int getGroupArrowType()
    {
        return arrowType;
    }

    public void setGroupArrowType(int flag)
    {
        setBackGroundType(flag);
    }

}
