/*
 * Pairs a float position with a duration split into hours, minutes and seconds, plus an "HH:MM"
 * label built once in the constructor. setPosition wraps values that leave the range set by
 * setRange back in from the other end.
 */
package app.ui.widget;

public class TimeProgress {

    public int hours;
    public int minutes;
    public int seconds;

    public String text;


    public float position;
    public float minPosition;
    public float maxPosition;

    /**
     * For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, and the text "01:02";
     * seconds are left out of the text.
     */
    public TimeProgress(int position, int totalSeconds) {
        this.position = position;
        this.hours = totalSeconds / (60 * 60);
        int remainder = totalSeconds % (60 * 60);

        this.minutes = remainder / 60;
        remainder = remainder % 60;

        this.seconds = remainder;

        this.text = String.format("%02d:%02d", this.hours, this.minutes);
    }

    public float getPosition() {
        return position;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getHours() {
        return hours;
    }

    public String getText() {
        return text;
    }

    // 超出范围时从另一端绕回
    public void setPosition(float pos) {
        // Shifts by the overshoot once: with a range of 0 to 100, 105 becomes 5 and -10 becomes
        // 90. Until setRange is called, both bounds are 0.
        if (pos < minPosition) {
            pos = maxPosition - (minPosition - pos);
        } else if (pos > maxPosition) {
            pos = minPosition + (pos - maxPosition);
        }

        this.position = pos;
    }

    public boolean isInRange(float min, float max) {
        return (position >= min) && (position <= max);
    }

    public void setRange(float min, float max) {
        this.minPosition = min;
        this.maxPosition = max;
    }
}
