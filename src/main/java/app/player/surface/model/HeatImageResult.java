/*
 * Serializable copy of thermal region data from a HeatImageInfo: region id, type, outline points,
 * unit, alarm color and temperature readings.
 */
package app.player.surface.model;

import com.hik.mobileutility.HeatImageInfo;
import com.hik.mobileutility.Point;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HeatImageResult implements Serializable {

    public int regionId;
    public Point[] points;
    public int tempUnit;
    public int alarmColor;
    public int regionType;
    public float idTmp;
    public float highestTmp;
    public float lowestTmp;
    public float averageTmp;
    public float tmpDistance;

    /**
     * Copies the scalar values, but points keeps the array reference returned by getPointArray,
     * with no copy made here, so it shares that array.
     */
    public HeatImageResult(HeatImageInfo info) {
        regionId = info.getRegionId();
        points = info.getPointArray();
        tempUnit = info.getTempUnit();
        alarmColor = info.getAlarmColor();
        regionType = info.getRegionType();
        idTmp = info.getIdTmp();
        highestTmp = info.getHighestTmp();
        lowestTmp = info.getLowestTmp();
        averageTmp = info.getAverageTmp();
        tmpDistance = info.getTmpDistance();
    }

    /**
     * Returns an empty list for a null or zero-length array, and otherwise one result per element
     * in input order; a null element throws NullPointerException.
     */
    public static List<HeatImageResult> fromArray(HeatImageInfo[] array) {
        List<HeatImageResult> list = new ArrayList<>();
        if (array != null && array.length > 0) {
            for (HeatImageInfo info : array) {
                list.add(new HeatImageResult(info));
            }
        }
        return list;
    }

    public int getAlarmColor() {
        return alarmColor;
    }

    public float getAverageTmp() {
        return averageTmp;
    }

    public float getHighestTmp() {
        return highestTmp;
    }

    public float getLowestTmp() {
        return lowestTmp;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this result's
     * points.
     */
    public Point[] getPoints() {
        return points;
    }

    public int getRegionId() {
        return regionId;
    }

    public int getRegionType() {
        return regionType;
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public float getTmpDistance() {
        return tmpDistance;
    }
}
