/*
 * Runs device discovery through the Sadp library and keeps each found record as an SADPDevice in
 * SadpDeviceCache. isSupported starts the search on the first call and counts later calls in
 * refCount, while stopSearch counts down and, when the count reaches zero, stops the library and
 * clears the cache. The library reports finds to SadpFindCallback, which converts each record with
 * parseDevice, applies it to the cache with handleResult and then calls notifyListeners. The
 * remaining request methods each send one configuration, network or activation request, and on
 * failure raise the library's last error code through ErrorMessages.
 */
package app.melnedex;

import app.device.cache.SadpDeviceCache;
import app.error.ErrorMessages;
import app.player.callback.SadpManager;
import app.util.ByteUtils;

import com.NORLEFEN.NVMS7000.entity.SADPDevice;
import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.SADP_DEVICE_INFO;
import com.hikvision.sadp.SADP_DEV_LOCK_INFO;
import com.hikvision.sadp.SADP_DEV_NET_PARAM;
import com.hikvision.sadp.SADP_HCPLATFORM_STATUS_INFO;
import com.hikvision.sadp.SADP_VERIFICATION_CODE_INFO;
import com.hikvision.sadp.Sadp;

import java.util.ArrayList;

public class SadpDiscovery implements SadpManager {

    /**
     * Set on the first getInstance call and returned on every later one.
     */
    public static SadpDiscovery instance = null;

    /**
     * Every access to this list happens while holding its monitor. notifyListeners calls listeners
     * on a copy, so a listener may add or remove itself during onUpdate.
     */
    public volatile ArrayList<SearchListener> listeners = new ArrayList<>();

    /**
     * Count of isSupported calls not yet matched by stopSearch; the library search is running
     * while this is above zero.
     */
    public int refCount = 0;
    /**
     * One callback object is bound to this discovery object and handed to SADP_Start_V30, so every
     * restart reuses it.
     */
    public DeviceFindCallBack callback = new SadpFindCallback(this);

    public static SadpManager getInstance() {
        if (instance == null) {
            instance = new SadpDiscovery();
        }
        return instance;
    }

    /**
     * Bounds each arraycopy into a fixed-size struct field, so the copy neither overruns the field
     * nor reads past the source; for example, a 20-byte source and a 16-byte field give 16.
     */
    public final int minLength(byte[] a, byte[] b) {
        int aLen = a.length;
        int bLen = b.length;
        return aLen < bLen ? aLen : bLen;
    }

    /**
     * Static bridge used by SadpFindCallback to reach parseDevice.
     */
    public static SADPDevice toSadpDevice(SadpDiscovery discovery, SADP_DEVICE_INFO info) {
        return discovery.parseDevice(info);
    }

    /**
     * Only calls notifyListeners; it neither stops the search nor touches refCount.
     */
    public static void stopIfUnused(SadpDiscovery discovery) {
        discovery.notifyListeners();
    }

    /**
     * Static bridge used by SadpFindCallback to apply a find result to the cache.
     */
    public static void dispatchResult(SadpDiscovery discovery, int result, SADPDevice device) {
        discovery.handleResult(result, device);
    }

    /**
     * Serial, IPv4, MAC and description buffers pass through ByteUtils.trimNul before decoding.
     * The software version and IPv6 buffers are decoded at their full length without trimNul.
     */
    public final SADPDevice parseDevice(SADP_DEVICE_INFO device) {
        byte[] serialNo = ByteUtils.trimNul(device.szSerialNO);
        byte[] ipv4Address = ByteUtils.trimNul(device.szIPv4Address);
        byte[] ipv4Gateway = ByteUtils.trimNul(device.szIPv4Gateway);
        byte[] ipv4SubnetMask = ByteUtils.trimNul(device.szIPv4SubnetMask);
        byte[] mac = ByteUtils.trimNul(device.szMAC);
        byte[] devDesc = ByteUtils.trimNul(device.szDevDesc);

        // activated is true when byActivated is 0, while each of the three platform flags is true
        // only when its byte is exactly 1, and any other value gives false.
        boolean activated = device.byActivated == 0x00;
        byte[] softVersion = device.szDeviceSoftwareVersion;
        byte[] v6Address = device.szIPv6Address;
        byte[] v6Gatewary = device.szIPv6Gateway;
        byte ipv6MaskLen = device.byIPv6MaskLen;
        byte dhcpEnable = device.byDhcpEnabled;
        short portHttp = device.wHttpPort;
        int portRtsp = device.dwPort;
        boolean isoem = device.byHCPlatform == 0x01;
        boolean enablePlatform = device.byEnableHCPlatform == 0x01;
        boolean modifyverifycode = device.byModifyVerificationCode == 0x01;

        SADPDevice sadpDevice = new SADPDevice();

        sadpDevice.setSerialNo(bytesToString(serialNo));
        sadpDevice.setIpv4Address(bytesToString(ipv4Address));
        sadpDevice.setPort(portRtsp);
        sadpDevice.setSubnetMask(bytesToString(ipv4SubnetMask));
        sadpDevice.setIpv4Gateway(bytesToString(ipv4Gateway));
        sadpDevice.setMac(bytesToString(mac));
        sadpDevice.setActivated(activated);
        sadpDevice.setSoftwareVersion(bytesToString(softVersion));
        sadpDevice.setIpv6Address(bytesToString(v6Address));
        sadpDevice.setIpv6Gateway(bytesToString(v6Gatewary));
        sadpDevice.setIpv6MaskLen(ipv6MaskLen);
        sadpDevice.setDhcpEnabled(dhcpEnable);
        sadpDevice.setHttpPort(portHttp);
        sadpDevice.setDescription(bytesToString(devDesc));
        sadpDevice.setHcPlatform(isoem);
        sadpDevice.setHcPlatformEnabled(enablePlatform);
        sadpDevice.setModifyVerificationCode(modifyverifycode);

        return sadpDevice;
    }

    /**
     * The copy is taken under the lock and onUpdate is called outside it, so a slow listener does
     * not block addListener or removeListener.
     */
    public final void notifyListeners() {
        ArrayList<SearchListener> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<>(listeners);
        }
        for (SearchListener currentListener : snapshot) {
            currentListener.onUpdate();
        }
    }

    /**
     * Decodes with the platform default charset; a null buffer becomes the empty string.
     */
    public final String bytesToString(byte[] buf) {
        if (null != buf){
            return new String(buf);
        } else {
            return "";
        }
    }

    /**
     * Maps the result code to a cache action: 1 adds, 2 updates, 3 removes, and 4 updates when the
     * cache already holds the device but adds it otherwise. Any other code leaves the cache
     * unchanged.
     */
    public final void handleResult(int result, SADPDevice device) {
        switch(result) {
            case 1:
                SadpDeviceCache.getInstance().addDevice(device);
                break;
            case 2:
                SadpDeviceCache.getInstance().updateDevice(device);
                break;
            case 3:
                SadpDeviceCache.getInstance().removeDevice(device);
                break;
            case 4:
                if (SadpDeviceCache.getInstance().containsDevice(device)) {
                    SadpDeviceCache.getInstance().updateDevice(device);
                } else {
                    SadpDeviceCache.getInstance().addDevice(device);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void addListener(SearchListener listener) {
        synchronized (listeners){
            // Null and duplicate listeners are ignored, so each listener gets at most one onUpdate
            // per notification.
            if (null != listener && !listeners.contains(listener)){
                listeners.add(listener);
            }
        }
    }

    @Override
    public boolean stopSearch() {
        // Returns true when refCount is already 0 or when the last user stops the search
        // successfully, and false while other users remain. Trace: after two isSupported calls
        // refCount is 2, so the first stopSearch leaves 1 and returns false, and the second
        // reaches 0, calls SADP_Stop and clears the cache.
        if (refCount > 0) {
            refCount--;
            if (refCount == 0) {
                if (!Sadp.getInstance().SADP_Stop()) {
                    // refCount is already 0 here, so a later stopSearch returns true without
                    // calling SADP_Stop again.
                    ErrorMessages.getInstance().raise(Sadp.getInstance().SADP_GetLastError());
                    return false;
                } else {
                    SadpDeviceCache.getInstance().clearDevices();
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean isSupported(int interval) {
        // Only the first caller starts the library search and sets the auto request interval, and
        // later callers just raise refCount, so their interval is not applied. refCount rises only
        // after a successful start, so after a failed start it stays 0 and the next call tries
        // again.
        if (refCount > 0) {
            refCount++;
            return true;
        }
        else {
            if (!Sadp.getInstance().SADP_Start_V30(this.callback)) {
                ErrorMessages.getInstance().raise(Sadp.getInstance().SADP_GetLastError());
                return false;
            }
            Sadp.getInstance().SADP_SetAutoRequestInterval(interval);
            refCount++;
        }
        return true;
    }

    @Override
    public boolean modifyPassword(SADPDevice device, String oldPwd, String newPwd) {
        SADP_VERIFICATION_CODE_INFO info = new SADP_VERIFICATION_CODE_INFO();

        // The new password goes into szPassword and the old one into szVerificationCode, each
        // encoded with the platform default charset; bytes past the field size are dropped.
        byte[] src = newPwd.getBytes();
        byte[] dst = info.szPassword;
        int len = minLength(src, dst);
        System.arraycopy(src, 0, dst, 0, len);

        byte[] oldSrc = oldPwd.getBytes();
        byte[] oldDst = info.szVerificationCode;
        int oldLen = minLength(oldDst, oldSrc);
        System.arraycopy(oldSrc, 0, oldDst, 0, oldLen);

        // config type 9: verification code info
        SADP_DEV_LOCK_INFO lockInfo = new SADP_DEV_LOCK_INFO();
        // The target device is named by its serial number; lockInfo is passed in new and not read
        // afterwards.
        boolean result = Sadp.getInstance().SADP_SetDeviceConfig(device.getSerialNo(),
                9, info, lockInfo);

        if (!result) {
            ErrorMessages.getInstance().raise(Sadp.getInstance().SADP_GetLastError());
            return false;
        }
        return true;
    }

    @Override
    public boolean configure(SADPDevice device, boolean open, String verificationCode) {
        SADP_HCPLATFORM_STATUS_INFO info = new SADP_HCPLATFORM_STATUS_INFO();

        byte[] src = verificationCode.getBytes();
        byte[] dst = info.szPassword;
        int len = minLength(src, dst);
        System.arraycopy(src, 0, dst, 0, len);

        // open is sent as 1 and closed as 2 in byEnableHCPlatform.
        byte flag = (byte)(open ? 0x01 : 0x02);
        info.byEnableHCPlatform = flag;

        // config type 8: HC platform status info
        SADP_DEV_LOCK_INFO lockInfo = new SADP_DEV_LOCK_INFO();
        boolean result = Sadp.getInstance().SADP_SetDeviceConfig(device.getSerialNo(), 8, info, lockInfo);

        if (!result) {
            ErrorMessages.getInstance().raise(Sadp.getInstance().SADP_GetLastError());
            return false;

        } else {
            return true;
        }
    }

    @Override
    public boolean activate(String password, SADPDevice device) {
        // Sends the device's current IPv4 address, mask, gateway, ports and DHCP flag together
        // with the password, addressing the device by MAC, and sets both IPv6 fields to "::". A
        // return of 1 is the only value treated as success.
        SADP_DEV_NET_PARAM netParam = new SADP_DEV_NET_PARAM();

        byte[] ipSrc = device.getIpv4Address().getBytes();
        byte[] maskSrc = device.getSubnetMask().getBytes();
        byte[] gatewarySrc = device.getIpv4Gateway().getBytes();
        byte[] ipv6Src = "::".getBytes();
        byte[] gateway6Src = "::".getBytes();

        byte[] dstIp = netParam.szIPv4Address;
        byte[] dstMask = netParam.szIPv4SubnetMask;
        byte[] dstGatewary = netParam.szIPv4Gateway;
        byte[] dstIpv6 = netParam.szIPv6Address;
        byte[] dstGateway6 = netParam.szIPv6Gateway;

        int ipLen = minLength(dstIp, ipSrc);
        int maskLen = minLength(dstMask, maskSrc);
        int gatewayLen = minLength(dstGatewary, gatewarySrc);

        System.arraycopy(ipSrc, 0, dstIp, 0, ipLen);
        System.arraycopy(maskSrc, 0, dstMask, 0, maskLen);
        System.arraycopy(gatewarySrc, 0, dstGatewary, 0, gatewayLen);
        System.arraycopy(ipv6Src, 0, dstIpv6, 0, ipv6Src.length);
        System.arraycopy(gateway6Src, 0, dstGateway6, 0, gateway6Src.length);

        // The int ports are narrowed to short; values above 32767 turn negative in Java but keep
        // the same low 16 bits.
        netParam.wPort = (short) device.getPort();
        netParam.wHttpPort = (short) device.getHttpPort();

        netParam.byDhcpEnabled = (byte) device.getDhcpEnabled();

        int result = Sadp.getInstance().SADP_ModifyDeviceNetParam(device.getMac(), password, netParam);

        if (result != 1) {
            ErrorMessages.getInstance().raise(Sadp.getInstance().SADP_GetLastError());
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void removeListener(SadpManager.SearchListener listener) {
        synchronized (this.listeners) {
            if (null != listener && listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    @Override
    public boolean resetDevice(String verificationCode, SADPDevice device) {
        // SADP_ActivateDevice gets the serial and the verification code. On a result of 1 the
        // device is marked activated and written to the cache, and listeners are notified only if
        // that cache update returns true. If the update returns false, the device object stays
        // marked activated, yet the library's last error is still raised and false is returned.
        int result = Sadp.getInstance().SADP_ActivateDevice(device.getSerialNo(), verificationCode);

        if (result == 1){
            device.setActivated(true);
            if (SadpDeviceCache.getInstance().updateDevice(device)) {
                notifyListeners();
                return true;
            }
        }
        ErrorMessages.getInstance().raise(Sadp.getInstance().SADP_GetLastError());
        return false;
    }
}
