/*
 * Base status model holding a text and a boolean flag.
 */
package app.player.surface.model;

public class StatusInfo {
    public boolean flag = false;
    public String text = null;

    public StatusInfo(String text) {
        this.text = text;
    }

    /**
     * Delegates to the text constructor first, then sets flag; the one-argument form leaves flag
     * false.
     */
    public StatusInfo(boolean flag, String text) {
        this(text);
        this.flag = flag;
    }

    public String getText() {
        return text;
    }

    public boolean isFlag() {
        return flag;
    }
}
