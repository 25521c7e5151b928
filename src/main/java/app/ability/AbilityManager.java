package app.ability;

public class AbilityManager {
    public static AbilityManager instance;

    public static synchronized AbilityManager getInstance() {
        if (instance == null) {
            instance = new AbilityManager();
        }
        return instance;
    }
}
