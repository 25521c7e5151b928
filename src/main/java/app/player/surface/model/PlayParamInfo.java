/*
 * Status info extended with many optional descriptive fields, all starting at null or -1; only
 * title has accessors.
 */
package app.player.surface.model;

public class PlayParamInfo extends StatusInfo {
    public String title = null;
    public String subtitle = null;
    public String summary = null;
    public int sortOrder = -1;
    public int priority = -1;
    public int level = -1;
    public int mode = -1;
    public String source = null;
    public String format = null;
    public int quality = -1;
    public String note = null;
    public int index = -1;
    public String extra = null;
    public int flags = -1;

    /**
     * Passes text to StatusInfo, leaving flag false.
     */
    public PlayParamInfo(String text) {
        super(text);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
