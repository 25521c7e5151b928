/*
 * Switches a playing channel between its main and sub stream and prepares custom stream settings.
 * Cloud channels first set the cloud video level, while local channels only change stream type.
 * Forcing a quality plays it for now; setting it also stores it as the channel's own. For custom
 * settings, loadChannelStream must run first to fetch and cache the device's resolution options;
 * loadStream then fills the channel's stream tables and defaults, and applyCustomParams checks the
 * chosen resolutions.
 */
package app.channel.control;

import app.device.api.DeviceDetail;
import app.device.model.channel.AlarmChannel;
import app.device.model.channel.ChannelInfo;
import app.device.model.channel.CloudChannel;
import app.device.model.channel.ChannelParams;
import app.error.ErrorMessages;
import app.peltanix.PeltaNixProvider;
import app.playback.control.popup.parser.AbilityParser;
import app.player.sdk.CloudSdkGateway;
import app.quality.custom.option.ResolutionOption;

import com.mobile.streamconfig.Bitrate;
import com.mobile.streamconfig.FrameRate;
import com.mobile.streamconfig.Resolution;
import com.videogo.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A playing channel's image quality: clear is the main stream (0), fluent the sub stream (1).
 * Local channels switch stream type and may carry custom resolution, frame rate and bit rate
 * chosen from the device's stream abilities; cloud channels change the cloud video level.
 */
public class ChannelManager {
    public static final int MAIN = 0;
    /**
     * The sub stream's quality, also used as stream index 1 by the custom-parameter code.
     */
    public static final int CUSTOM = 1;
    /** Sub streams go up to this many pixels. */
    public static final int SUB_MAX_PIXELS = 704 * 576;
    public static ChannelManager instance;
    /**
     * Resolution options per channel object, filled by loadChannelStream and read by loadStream; a
     * failed load removes the channel's entry.
     */
    public final HashMap<ChannelInfo, ResolutionOption[]> abilities = new HashMap<>();

    public static synchronized ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    /**
     * Both quality getters return their constant, regardless of the channel passed.
     */
    public int getMainQuality(AlarmChannel channel) {
        return MAIN;
    }

    public int getCustomQuality(AlarmChannel channel) {
        return CUSTOM;
    }

    /** The cloud video level of a quality: 2 clear, 0 fluent. */
    public static int toVideoLevel(int quality) {
        // Only MAIN maps to 2; any other value, including CUSTOM (1), maps to 0.
        return quality == MAIN ? 2 : 0;
    }

    /** Plays the channel at the quality for now, without making it the channel's own. */
    public boolean forceStreamQuality(AlarmChannel channel, int quality) {
        // For a cloud channel, a failed video-level change leaves the stream type untouched and
        // returns false; local channels always succeed.
        if (channel instanceof CloudChannel && !setVideoLevel(channel, quality)) {
            return false;
        }
        channel.setStreamType(quality);
        return true;
    }

    /** Makes the quality the channel's own and plays it at that quality. */
    public boolean setStreamQuality(AlarmChannel channel, int quality) {
        if (!forceStreamQuality(channel, quality)) {
            return false;
        }
        // A ChannelInfo restores the quality through its own method, while other AlarmChannels
        // just record it as current.
        if (channel instanceof ChannelInfo) {
            ((ChannelInfo) channel).restoreQuality(quality);
        } else {
            channel.setCurrentQuality(quality);
        }
        return true;
    }

    public final boolean setVideoLevel(AlarmChannel channel, int quality) {
        try {
            CloudSdkGateway.getInstance().setVideoLevel2(channel.getDeviceSerial(), channel.getChannelId(), toVideoLevel(quality));
            return true;
        } catch (BaseException e) {
            // The SDK's error code is registered and false is returned, so forceStreamQuality
            // returns before changing the stream type.
            ErrorMessages.getInstance().raise(e.getErrorCode());
            return false;
        }
    }

    /** Asks the device which resolutions, frame rates and bit rates the channel's streams offer. */
    public boolean loadChannelStream(DeviceDetail device, ChannelInfo channel) {
        String xml = ((PeltaNixProvider) PeltaNixProvider.getInstance()).fetchAbilityXml(device);
        // A missing XML answer, or one the parser makes nothing of, clears any earlier entry, so
        // loadStream then fails with 5607 instead of using stale options.
        ResolutionOption[] options = xml == null ? null : AbilityParser.getInstance().parse(xml);
        if (options == null || options.length == 0) {
            abilities.remove(channel);
            return false;
        }
        abilities.put(channel, options);
        return true;
    }

    /**
     * Fills the channel's stream tables from the loaded abilities: every resolution for the main
     * stream, those up to D1 for the sub stream. Unknown current choices become the first offered.
     */
    public boolean loadStream(ChannelInfo channel) {
        ResolutionOption[] options = abilities.get(channel);
        if (options == null) {
            ErrorMessages.getInstance().raise(5607);
            return false;
        }
        ArrayList<Resolution> main = new ArrayList<>();
        ArrayList<Resolution> sub = new ArrayList<>();
        for (ResolutionOption option : options) {
            Resolution resolution = Resolution.get(option.code);
            // Codes the Resolution table does not know are skipped, so they appear in neither
            // stream.
            if (resolution == null) {
                continue;
            }
            main.add(resolution);
            // The limit is 704 × 576 = 405,504 pixels. 704×576 itself goes to both streams, while
            // 1280×720 (921,600) goes only to the main stream.
            if (resolution.width * resolution.height <= SUB_MAX_PIXELS) {
                sub.add(resolution);
            }
        }
        if (main.isEmpty()) {
            ErrorMessages.getInstance().raise(5607);
            return false;
        }
        channel.getStreamCapability().mainResolutions = main.toArray(new Resolution[0]);
        channel.getStreamCapability().subResolutions = sub.toArray(new Resolution[0]);
        channel.getStreamCapability().subStream = !sub.isEmpty();
        ChannelParams params = channel.getStreamParams();
        fillDefaults(params, MAIN, main);
        // fillDefaults takes the first offered resolution when nothing matches, so it only runs
        // for a non-empty sub list.
        if (!sub.isEmpty()) {
            fillDefaults(params, CUSTOM, sub);
        }
        return true;
    }

    /**
     * Keeps the stream's chosen resolution if it is offered, and otherwise picks the first one
     * offered. It then keeps the frame rate and bit rate if that resolution lists them, and
     * otherwise takes its first frame rate and last bit rate. The resolution's frame-rate and
     * bit-rate arrays must not be empty.
     */
    public final void fillDefaults(ChannelParams params, int stream, ArrayList<Resolution> offered) {
        Resolution current = null;
        for (Resolution resolution : offered) {
            // Matches by index; without a break, the last equal entry is the one taken.
            if (params.getResolution(stream) != null && resolution.getIndex() == params.getResolution(stream).getIndex()) {
                current = resolution;
            }
        }
        if (current == null) {
            current = offered.get(0);
            params.setResolution(stream, current.getIndex());
        }
        boolean frameRateOffered = false;
        for (FrameRate f : current.getFrameRates()) {
            frameRateOffered |= params.getFrameRate(stream) != null && f.getIndex() == params.getFrameRate(stream).getIndex();
        }
        if (!frameRateOffered) {
            params.setFrameRate(stream, current.getFrameRates()[0].getIndex());
        }
        boolean bitrateOffered = false;
        for (Bitrate b : current.getBitrates()) {
            bitrateOffered |= params.getBitrate(stream) != null && b.getIndex() == params.getBitrate(stream).getIndex();
        }
        if (!bitrateOffered) {
            // For example, offered bit rates with indexes 3, 4 and 5 and no matching choice select
            // index 5.
            params.setBitrate(stream, current.getBitrates()[current.getBitrates().length - 1].getIndex());
        }
    }

    /**
     * Takes the channel's chosen resolution, frame rate and bit rate for both streams when the
     * resolution is one its stream offers.
     */
    public boolean applyCustomParams(ChannelInfo channel) {
        ChannelParams params = channel.getStreamParams();
        for (int stream = MAIN; stream <= CUSTOM; stream++) {
            Resolution[] offered = stream == MAIN ? channel.getStreamCapability().getMainResolutions() : channel.getStreamCapability().getSubResolutions();
            // A stream with no offered resolutions, such as a sub stream loadStream found none
            // for, is not checked.
            if (offered == null || offered.length == 0) {
                continue;
            }
            boolean known = false;
            for (Resolution resolution : offered) {
                known |= params.getResolution(stream) != null && resolution.getIndex() == params.getResolution(stream).getIndex();
            }
            if (!known) {
                // The first stream whose chosen resolution is not offered stops the check with
                // error 5606.
                ErrorMessages.getInstance().raise(5606);
                return false;
            }
        }
        return true;
    }

    /** Plays the channel on the chosen stream from now on. */
    public void applyStreamIndex(ChannelInfo channel, int streamIndex) {
        // Sets no cloud video level; it only changes the stream type and stores it as the
        // channel's quality.
        channel.setStreamType(streamIndex);
        channel.restoreQuality(streamIndex);
    }
}
