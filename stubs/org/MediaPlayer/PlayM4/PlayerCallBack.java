// Stand-in for the decoder/renderer library's callback interfaces (plain stand-in, no native library).
package org.MediaPlayer.PlayM4;

public class PlayerCallBack {
    public interface PlayerDisplayCB {
        void onDisplay(int port, byte[] data, int length, int width, int height, int frameTime, int dataType, int reserved);
    }

    public interface PlayerPlayEndCB {
        void onPlayEnd(int port);
    }

    public interface PlayerFileRefCB {
        void onFileRefDone(int port);
    }

    public interface PlayerPreRecordCB {
        void onPreRecord(int port, byte[] data, int length);
    }

    public interface PlayerEncryptTypeCB {
        void onEncrypt(int port, int encryptType, int errorType, int streamType);
    }

    public interface PlayerIVSDrawFunCB {
        void onIVSDrawFun(int port, int userDataAddress, int userDataLength, int alarmType, int alarmChannel, int alarmId,
                int picSizeY, int itemType, int itemId, byte[] data);
    }
}
