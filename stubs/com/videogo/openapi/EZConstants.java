// Stands in for the cloud SDK's constants: message types, alarm states, PTZ commands and video levels.
package com.videogo.openapi;

public class EZConstants {
    public enum EZMessageType { EZMessageTypeAlarm, EZMessageTypeLeave }

    public enum EZAlarmStatus { EZAlarmStatusUnRead, EZAlarmStatusRead }

    public enum EZPTZCommand { EZPTZCommandUp, EZPTZCommandDown, EZPTZCommandLeft, EZPTZCommandRight, EZPTZCommandZoomIn, EZPTZCommandZoomOut }

    public enum EZPTZAction { EZPTZActionSTART, EZPTZActionSTOP }

    public enum EZVideoLevel {
        VIDEO_LEVEL_FLUNET(0), VIDEO_LEVEL_HD(2);

        public final int videoLevel;

        EZVideoLevel(int videoLevel) {
            this.videoLevel = videoLevel;
        }

        public int getVideoLevel() {
            return videoLevel;
        }
    }
}
