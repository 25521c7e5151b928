/*
 * Click handler on the local config fragment that opens the password config screen, using the
 * fragment's root activity as the intent's context and starting it through the fragment.
 */
package app.ui.config;

import android.content.Intent;
import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.config.PasswordConfigActivity;

public class PasswordConfigOpenListener implements View.OnClickListener {
    public final LocalConfigFragment owner;

    public PasswordConfigOpenListener(LocalConfigFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(owner.getRootActivity(), PasswordConfigActivity.class);
        owner.startActivity(intent);
    }
}
