// Stands in for the cloud SDK's record file on a device: its start and stop time.
package com.videogo.openapi.bean;

import java.util.Calendar;

public class EZDeviceRecordFile {
    public final Calendar startTime;
    public final Calendar stopTime;

    public EZDeviceRecordFile(Calendar startTime, Calendar stopTime) {
        this.startTime = startTime;
        this.stopTime = stopTime;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }
}
