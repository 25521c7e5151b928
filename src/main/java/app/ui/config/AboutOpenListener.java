/*
 * Click handler on the local config fragment that opens the about screen with an explicit intent,
 * using the fragment's root activity as the intent's context.
 */
package app.ui.config;

import android.content.Intent;
import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.config.AboutActivity;

public class AboutOpenListener implements View.OnClickListener {
    public final LocalConfigFragment owner;

    public AboutOpenListener(LocalConfigFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(owner.getRootActivity(), AboutActivity.class);
        owner.startActivity(intent);
    }
}
