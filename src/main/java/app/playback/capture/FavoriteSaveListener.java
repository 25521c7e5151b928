/*
 * Confirm handler of the add-favorite dialog. It checks the typed name and either shows an error
 * toast or asks the activity to add a group with that name.
 */
package app.playback.capture;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

import app.device.model.ChannelGroup;
import app.group.GroupManager;
import app.ui.widget.ToastHelper;

public class FavoriteSaveListener implements DialogInterface.OnClickListener {

    public final MutiChannelActivity activity;
    public final EditText nameInput;

    public FavoriteSaveListener(MutiChannelActivity activity, EditText nameInput) {
        this.activity = activity;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = nameInput.getText().toString();
        String msg;
        // An empty name is rejected first, before the group manager is consulted.
        if (TextUtils.isEmpty(name)) {
            msg = activity.getResources().getString(R.string.kErrorFavoriteNameNull);
            ToastHelper.showToast(activity, msg, 2000);
        } else if (!GroupManager.getInstance().validateGroup(new ChannelGroup(nameInput.getText().toString(), -1L))) {
            msg = activity.getResources().getString(R.string.kErrorFavoriteNameExist);
            ToastHelper.showToast(activity, msg, 2000);
        } else {
            activity.addFavoriteGroup(nameInput.getText().toString());
            // The field is cleared only after a successful add; after either error the typed text
            // stays so it can be corrected.
            nameInput.setText("");
        }
    }
}
