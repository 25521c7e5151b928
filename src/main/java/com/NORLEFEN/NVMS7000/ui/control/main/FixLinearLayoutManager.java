/*
 * LinearLayoutManager whose layout pass wraps the superclass in a try block. Any Exception it
 * throws is logged and does not propagate to the RecyclerView.
 */
package com.NORLEFEN.NVMS7000.ui.control.main;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 捕获父类抛出的异常并记录日志
 */
public class FixLinearLayoutManager extends LinearLayoutManager {

    public FixLinearLayoutManager(Context context) {
        super(context);
    }

    public FixLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(final RecyclerView.Recycler recycler, final RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            Log.e("FixLinearLayoutManager", "【ERROR】系统这里出现了一个很恶心的错误...", e);
        }
    }

}
