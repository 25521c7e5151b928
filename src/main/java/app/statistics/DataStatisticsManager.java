package app.statistics;

public class DataStatisticsManager {
    public static DataStatisticsManager instance;

    public static synchronized DataStatisticsManager getInstance() {
        if (instance == null) {
            instance = new DataStatisticsManager();
        }
        return instance;
    }
}
