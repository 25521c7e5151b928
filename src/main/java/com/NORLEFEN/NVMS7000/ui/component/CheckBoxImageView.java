/*
 * An ImageView that stands for a tri-state check box. Its state is one int code, and
 * setCheckBoxType sets that code and the matching image together, so the picture always agrees
 * with the state.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.NORLEFEN.NVMS7000.R;

/**
 * A tri-state check box: 1 all checked, 2 some checked (a group with part of its channels),
 * 3 none. Each state shows its own image.
 */
public class CheckBoxImageView extends ImageView {
    public int checkBoxType = 3;

    public CheckBoxImageView(Context context) {
        this(context, null);
    }

    public CheckBoxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Applies the image for the default code 3, so a new view shows an empty box.
        setCheckBoxType(checkBoxType);
    }

    public void setCheckBoxType(int type) {
        checkBoxType = type;
        if (type == 1) {
            setImageResource(R.mipmap.list_checkbox_btn_sel);
        } else if (type == 2) {
            setImageResource(R.mipmap.list_checkbox_btn_part);
        } else {
            setImageResource(R.mipmap.list_checkbox_btn);
        }
    }

    public boolean isAllChecked() {
        return checkBoxType == 1;
    }

    public boolean isChecked() {
        // Both full (1) and partial (2) count as checked.
        return checkBoxType != 3;
    }
}
