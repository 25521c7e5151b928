/*
 * Click handler that asks the local config fragment to open its country selector; the clicked view
 * is ignored.
 */
package app.ui.config;

import android.view.View;

public class FragmentRefreshListener implements View.OnClickListener {
    public final LocalConfigFragment owner;

    public FragmentRefreshListener(LocalConfigFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        LocalConfigFragment.callOpenCountrySelector(owner);
    }
}
