/*
 * Click handler on the local config fragment that starts the data statistics screen, building an
 * explicit intent against the fragment's root activity and launching it through the fragment.
 */
package app.ui.config;

import android.content.Intent;
import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.config.DataStatisticsActivity;

public class DataStatisticsOpenListener implements View.OnClickListener {
    public final LocalConfigFragment owner;

    public DataStatisticsOpenListener(LocalConfigFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(owner.getRootActivity(), DataStatisticsActivity.class);
        owner.startActivity(intent);
    }
}
