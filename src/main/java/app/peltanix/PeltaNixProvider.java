/*
 * Loads a device's capability XML through HCNetSDK, stores the parsed resolution options in the
 * device state, and uses them to give a channel default quality parameters.
 * checkAccess(DeviceDetail, ChannelInfo) fetches and parses the XML only while the state is not
 * marked connected; once it is connected, later calls reuse the stored options through
 * applyAbility. checkDenied succeeds only after the state is connected and applyAbility has marked
 * the QualitySelection modified, and otherwise it raises an ErrorMessages code. The other
 * checkAccess copies a CompressConfig into a channel, or clears it, and saves the channel through
 * DeviceManager.
 */
package app.peltanix;

import app.device.api.DeviceDetail;
import app.device.api.DeviceState;
import app.device.business.AccountManager;
import app.device.manager.DeviceManager;
import app.device.model.channel.ChannelInfo;
import app.error.ErrorMessages;
import app.player.callback.PermissionChecker;
import app.playback.control.popup.CompressConfig;
import app.playback.control.popup.QualitySelection;
import app.playback.control.popup.parser.AbilityParser;
import app.playback.quality.QualityParams;
import app.quality.custom.option.ResolutionOption;
import app.util.ByteUtils;
import app.util.NetStatusUtil;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.INT_PTR;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PeltaNixProvider implements PermissionChecker {

    /**
     * getInstance is synchronized, so concurrent first calls still create a single instance.
     */
    public static PermissionChecker instance = null;

    public static synchronized PermissionChecker getInstance() {
        if (instance == null) {
            instance = new PeltaNixProvider();
        }
        return instance;
    }

    /**
     * Builds a document holding one empty PeltaNix element with version 2.0, serialised as
     * UTF-8 with no XML declaration. Any exception is printed and null is returned.
     */
    public final String buildAbilityXml() {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.newDocument();
            Element root = doc.createElement("PeltaNix");
            root.setAttribute("version", "2.0");
            doc.appendChild(root);
            TransformerFactory tff = TransformerFactory.newInstance();
            Transformer tf = tff.newTransformer();
            tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            tf.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            java.io.StringWriter sw = new java.io.StringWriter();
            DOMSource source = new DOMSource(doc);
            StreamResult result = new StreamResult(sw);
            tf.transform(source, result);
            return sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when AccountManager.acquire fails, the condition XML cannot be built, or both
     * SDK attempts fail. The condition is sent as UTF-8, and the first attempt uses a 64 KiB
     * output buffer.
     */
    public final String fetchAbilityXml(DeviceDetail deviceDetail) {
        if (!AccountManager.getInstance().acquire(deviceDetail)) {
            return null;
        }
        byte[] conditionBytes = null;
        try {
            String condition = buildAbilityXml();
            if (condition == null) {
                return null;
            }
            conditionBytes = condition.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            AccountManager.getInstance().release(deviceDetail);
            return null;
        }

        // 17: record ability query
        byte[] inputBuffer = new byte[65536];
        INT_PTR currentOutputLength = new INT_PTR();
        // currentOutputLength receives the written length but is not read; the text is cut by
        // ByteUtils.trimNul instead.
        boolean result = HCNetSDK.getInstance().NET_DVR_GetXMLAbility(deviceDetail.getSessionTimeout(),
                17, conditionBytes, conditionBytes.length,
                inputBuffer, inputBuffer.length, currentOutputLength);

        if (!result) {
            int lastError = HCNetSDK.getInstance().NET_DVR_GetLastError();
            // 1001: the buffer was too small, retry with a larger one
            if (1001 != lastError) {
                AccountManager.getInstance().release(deviceDetail);
                return null;
            }
            // The single retry uses a buffer 8 times larger (65536 to 524288 bytes) and a fresh
            // length holder.
            inputBuffer = new byte[524288];
            currentOutputLength = new INT_PTR();

            result = HCNetSDK.getInstance().NET_DVR_GetXMLAbility(deviceDetail.getSessionTimeout(),
                    17, conditionBytes, conditionBytes.length,
                    inputBuffer, inputBuffer.length, currentOutputLength);
            if (!result) {
                AccountManager.getInstance().release(deviceDetail);
                return null;
            }
        }
        AccountManager.getInstance().release(deviceDetail);
        // The reply is decoded with the platform default charset.
        return new String(ByteUtils.trimNul(inputBuffer));
    }


    @Override
    public boolean checkAccess(ChannelInfo channelInfo, CompressConfig compressConfig) {
        if (channelInfo == null) {
            return false;
        }
        if (compressConfig == null) {
            channelInfo.clearQualityParams();
        }
        else {
            if (channelInfo.getQualityParams() == null) {
                channelInfo.setQualityParams(new QualityParams());
            }
            channelInfo.getQualityParams().setResolution(compressConfig.getResolution());
            channelInfo.getQualityParams().setFrameRate(compressConfig.getFrameRate());
            channelInfo.getQualityParams().setBitrate(compressConfig.getBitRate());
        }
        DeviceManager.getInstance().updateChannel(channelInfo);
        return true;
    }

    @Override
    public boolean checkAccess(DeviceDetail deviceInfo, ChannelInfo channelInfo) {
        if (!NetStatusUtil.isNetworkConnected()) {
            ErrorMessages.getInstance().raise(5600);
            return false;
        }
        DeviceState state = deviceInfo.getDeviceState();
        // A state already marked connected skips the fetch and reuses its stored options.
        if (state.isConnected()) {
            applyAbility(deviceInfo, channelInfo);
            return true;
        }
        // A null XML from a failed fetch is passed to the parser unchanged; a null parse result
        // marks the state disconnected and raises 5607.
        String abilityXml = fetchAbilityXml(deviceInfo);
        ResolutionOption[] channelInfos = AbilityParser.getInstance().parse(abilityXml);
        if (channelInfos != null) {
            state.setConnected(true);
            state.setChannelInfos(channelInfos);
            applyAbility(deviceInfo, channelInfo);
            return true;
        }
        state.setConnected(false);
        ErrorMessages.getInstance().raise(5607);
        return false;
    }

    /**
     * Returns false when the state holds no options. A channel without quality params gets the
     * first resolution with that resolution's first frame rate and bitrate; for example, options
     * [R1 with frame rates F1, F2 and bitrates B1] give QualityParams(R1, F1, B1). It then matches
     * the selection to the state and marks it modified.
     */
    public boolean applyAbility(DeviceDetail deviceInfo, ChannelInfo channelInfo) {
        app.quality.custom.option.ResolutionOption[] channelInfos = deviceInfo.getDeviceState().getChannelInfos();
        if (channelInfos == null) {
            return false;
        }
        QualitySelection updateStatus = deviceInfo.getUpdateStatus();
        if (channelInfo.getQualityParams() == null) {
            ResolutionOption firstChoice = channelInfos[0];
            channelInfo.initQualityParams(new QualityParams(firstChoice.getCode(),
                    firstChoice.getFrameRates()[0].getCode(),
                    firstChoice.getBitRates()[0].getCode()));
        }
        updateStatus.matchOptions(deviceInfo.getDeviceState(), channelInfo);
        updateStatus.setModified(true);
        return true;
    }

    @Override
    public boolean checkDenied(DeviceDetail deviceInfo, ChannelInfo channelInfo) {
        if (!NetStatusUtil.isNetworkConnected()) {
            ErrorMessages.getInstance().raise(5600);
            return false;
        }
        if (channelInfo == null || deviceInfo == null) {
            ErrorMessages.getInstance().raise(5606);
            return false;
        }
        if (!deviceInfo.getDeviceState().isConnected()) {
            ErrorMessages.getInstance().raise(5607);
            return false;
        }
        if (!deviceInfo.getUpdateStatus().isModified()) {
            ErrorMessages.getInstance().raise(5607);
            return false;
        }
        return true;
    }
}
