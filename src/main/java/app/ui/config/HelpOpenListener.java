/*
 * Click handler on the local config fragment that starts the help screen with an explicit intent
 * whose context is the fragment's root activity.
 */
package app.ui.config;

import android.content.Intent;
import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.config.HelpActivity;

public class HelpOpenListener implements View.OnClickListener {
    public final LocalConfigFragment owner;

    public HelpOpenListener(LocalConfigFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(owner.getRootActivity(), HelpActivity.class);
        owner.startActivity(intent);
    }
}
