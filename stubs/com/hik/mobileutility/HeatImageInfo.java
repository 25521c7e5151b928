// Stands in for the device utility library's thermal region: outline points and temperature readings.
package com.hik.mobileutility;

public class HeatImageInfo {
    public int regionId;
    public int tempUnit;
    public int alarmColor;
    public int regionType;
    public float idTmp;
    public float highestTmp;
    public float lowestTmp;
    public float averageTmp;
    public float tmpDistance;
    public Point[] pointArray;

    public int getRegionId() {
        return regionId;
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public int getAlarmColor() {
        return alarmColor;
    }

    public int getRegionType() {
        return regionType;
    }

    public float getIdTmp() {
        return idTmp;
    }

    public float getHighestTmp() {
        return highestTmp;
    }

    public float getLowestTmp() {
        return lowestTmp;
    }

    public float getAverageTmp() {
        return averageTmp;
    }

    public float getTmpDistance() {
        return tmpDistance;
    }

    public Point[] getPointArray() {
        return pointArray;
    }
}
