/*
 * Forwards a touch reported by RootActivity to one BaseMenuFragment, which restarts that
 * fragment's MenuTask through callMenuCallback; when the fragment has no running task the touch
 * has no effect.
 */
package app.ui.main.listener;

import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;

public class BackPressListener implements RootActivity.TouchListener {
  public final BaseMenuFragment fragment;

  public BackPressListener(BaseMenuFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onTouch() {
    BaseMenuFragment.callMenuCallback(this.fragment);
  }
}
