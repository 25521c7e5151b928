/*
 * Asks for confirmation before clearing all alarm messages; the confirm button hands off to
 * ClearAlarmConfirmListener, which performs the clear.
 */
package app.alarm.ui;

import android.view.View;

import com.NORLEFEN.NVMS7000.R;

import app.ui.widget.CommonDialog;

public class ClearAlarmClickListener implements View.OnClickListener {
    public final AlarmFragment fragment;

    public ClearAlarmClickListener(AlarmFragment alarmFragment) {
        this.fragment = alarmFragment;
    }

    @Override
    public void onClick(View view) {
        // A count of 0 means there is nothing to clear, so no prompt is shown and the click does
        // nothing.
        if (AlarmFragment.getAdapter(fragment).getCount() != 0) {
            CommonDialog.Builder builder = new CommonDialog.Builder(fragment.getRootActivity());
            builder.setTitle(fragment.getContext().getString(R.string.kPrompt));
            builder.setMessage(fragment.getContext().getString(R.string.kClearAlarmInformation));

            builder.setPositiveButton(R.string.kConfirm, new ClearAlarmConfirmListener(this));
            builder.setNegativeButton(R.string.kCancel, null);
            builder.create();
            builder.show();
        }
    }
}
