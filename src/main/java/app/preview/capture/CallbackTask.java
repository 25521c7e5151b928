/*
 * A task whose run calls onComplete on its listener when one was given, then returns false.
 */
package app.preview.capture;

import app.util.task.BaseTask;

public class CallbackTask extends BaseTask {
	public Listener listener;

	public CallbackTask(final Listener listener) {
		this.listener = listener;
	}

	@Override
	public boolean run() {
		if (null != listener) {
			listener.onComplete();
		}
		return false;
	}
	
	public interface Listener {
		void onComplete();
	}

}
