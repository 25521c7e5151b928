/*
 * Shows a delete prompt on long press; DeviceConfirmDeleteListener, built here with the pressed
 * position, does the deletion if the user confirms.
 */
package app.alarm.ui;

import android.view.View;
import android.widget.AdapterView;

import com.NORLEFEN.NVMS7000.R;

import app.ui.widget.CommonDialog;

/**
 * 对listview中的一项设置长按删除
 */
public class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final AlarmFragment fragment;

    public ItemLongClickListener(AlarmFragment alarmFragment) {
        this.fragment = alarmFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {

        CommonDialog.Builder builder = new CommonDialog.Builder(fragment.getRootActivity());
        builder.setTitle(fragment.getContext().getString(R.string.kPrompt));
        builder.setMessage(fragment.getContext().getString(R.string.kConformDelete) + "?");

        builder.setPositiveButton(R.string.kConfirm, new DeviceConfirmDeleteListener(this, i));
        builder.setNegativeButton(R.string.kCancel, null);
        builder.create();
        builder.show();
        // Returning true consumes the long press, so the list does not also deliver a normal item
        // click for it.
        return true;
    }
}
