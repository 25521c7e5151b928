package app.ui.widget;

import android.os.Handler;
import android.os.Message;

import com.NORLEFEN.NVMS7000.ui.component.ZCalendarCard;

/**
 * Handler callback of a calendar card; it handles no message itself.
 */
public class CalendarCardCallback implements Handler.Callback {
	public final ZCalendarCard card;

	public CalendarCardCallback(ZCalendarCard card) {
		this.card = card;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false lets the Handler pass every message on to its own handleMessage.
		return false;
	}
}
