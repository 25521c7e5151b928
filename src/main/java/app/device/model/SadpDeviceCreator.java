/*
 * Parcelable creator that rebuilds an SADPDevice through its Parcel constructor. newArray returns
 * an array of the requested size with null elements.
 */
package app.device.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.NORLEFEN.NVMS7000.entity.SADPDevice;

public final class SadpDeviceCreator implements Parcelable.Creator<SADPDevice> {
    @Override
    public final SADPDevice createFromParcel(Parcel parcel) {
        return new SADPDevice(parcel);
    }

    @Override
    public final SADPDevice[] newArray(int i) {
        return new SADPDevice[i];
    }
}
