package app.ui.widget;

/**
 * Callback that receives one boolean flag through onToggle.
 */
public interface ToggleListener {
	void onToggle(boolean flag);
}
