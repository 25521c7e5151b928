/*
 * Save button handler for the new favorite dialog: it checks the typed name and either shows an
 * error toast or creates the favorite.
 */
package app.playback.capture;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.NORLEFEN.NVMS7000.R;

import app.device.model.ChannelGroup;
import app.group.GroupManager;
import app.ui.widget.ToastHelper;

public class FavoriteSaveListener2 implements DialogInterface.OnClickListener {
        public final ChannelPopup outer;
        public final EditText editText;

        public FavoriteSaveListener2(ChannelPopup outer, EditText editText) {
            this.outer = outer;
            this.editText = editText;
        }

        @Override // android.content.DialogInterface.OnClickListener
        public void onClick(DialogInterface dialog, int which) {
            // An empty name is rejected first, so the uniqueness check only ever sees non-empty
            // text.
            if (TextUtils.isEmpty(this.editText.getText().toString())) {
                String msg=this.outer.parent.getContext().getResources().getString(R.string.kErrorFavoriteNameNull);
                ToastHelper.showToast(this.outer.parent.getContext(),msg,2000);
            } else if (!GroupManager.getInstance().validateGroup(new ChannelGroup(this.editText.getText().toString(), -1L))) {
                String msg=this.outer.parent.getContext().getResources().getString(R.string.kErrorFavoriteNameExist);
                ToastHelper.showToast(this.outer.parent.getContext(),msg,2000);
            }else {
                this.outer.createFavorite(this.editText.getText().toString());
                // The field is cleared only after a successful create; on either error the typed
                // text stays for correction.
                this.editText.setText("");
            }
        }
    }
