package app.statistics;

public class DataStatisticsManager {
}
