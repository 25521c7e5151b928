/*
 * Mutable holder for a signal strength integer and a connected flag, starting at 0 and false, with
 * plain getters and setters.
 */
package app.device.model;

public class SignalState {
    public int strength;
    public boolean connected;

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
