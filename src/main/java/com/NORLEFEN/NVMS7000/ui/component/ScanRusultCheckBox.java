/*
 * Image view that acts as a two-state check box by switching its background between a selected and
 * an unselected image. It records the state in checkBoxType, where 0 means selected and 1
 * unselected.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.NORLEFEN.NVMS7000.R;

public class ScanRusultCheckBox extends ImageView {

        public int checkBoxType = 1; //默认未选中

        public ScanRusultCheckBox(Context context) {
                this(context, null);
        }

        public ScanRusultCheckBox(Context context, AttributeSet attrs) {
                this(context, attrs, R.attr.customCheckBoxStyle);
        }

        public ScanRusultCheckBox(Context context, AttributeSet attrs, int defStyle) {
                super(context, attrs);
                setBackGroundType(checkBoxType);
        }

        /**
         * Any type other than 0 is stored as 1, so setCheckBoxType(5) shows the unselected image
         * and getCheckBoxType then returns 1.
         */
        private void setBackGroundType(int type) {
                if(type == 0){ //0==选中
                        checkBoxType = 0;
                        this.setBackgroundResource(R.mipmap.list_checkbox_btn_sel);
                }else {
                        checkBoxType = 1;
                        this.setBackgroundResource(R.mipmap.list_checkbox_btn);
                }
        }

        public int getCheckBoxType() {
                return checkBoxType;
        }

        public void setCheckBoxType(int type) {
               setBackGroundType(type);
        }

}
