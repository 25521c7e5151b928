/*
 * Wraps a RootActivity and exposes the few things menu code needs: view lookup, the activity as a
 * Context, its support FragmentManager and its root layout.
 */
package app.ui.main.listener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;

public class RootActivityFacade {
  public RootActivity activity;

  public RootActivityFacade(RootActivity activity) {
    this.activity = activity;
  }

  public View findViewById(int id2) {
    return this.activity.findViewById(id2);
  }

  public void hideTopBar() {
    // Delegates to the activity's showLogoutProgress; what appears on screen depends on that
    // method.
    this.activity.showLogoutProgress();
  }

  public void showTopBar() {
    // Delegates to the activity's doFinish2.
    this.activity.doFinish2();
  }

  public Context getContext() {
    return this.activity;
  }

  public androidx.fragment.app.FragmentManager getFragmentManager() {
    return this.activity.getSupportFragmentManager();
  }

  public ViewGroup getContentContainer() {
    return this.activity.getRootLayout();
  }
}
