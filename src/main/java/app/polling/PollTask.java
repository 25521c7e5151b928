/*
 * Timer task whose each run polls its PollManager through runPoll, reading every listener's time.
 */
package app.polling;

import java.util.TimerTask;

public class PollTask extends TimerTask {

    public final PollManager owner;

    public PollTask(PollManager pm) {
        super();
        this.owner = pm;
    }

    @Override
    public void run() {
        PollManager.runPoll(this.owner);
    }
}
