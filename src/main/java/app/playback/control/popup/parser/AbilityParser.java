/*
 * Parses the XML with the default DOM builder and builds one ResolutionOption per ResolutionEntry,
 * in document order. Each frame rate code is looked up in FrameRateOption.values for its label,
 * while bit rate codes are kept as trimmed strings. Any exception, such as a missing child tag, a
 * non-numeric code or a frame rate code outside that table, makes the whole result null rather
 * than a partial array.
 */
package app.playback.control.popup.parser;

import app.quality.custom.option.BitRateOption;
import app.quality.custom.option.FrameRateOption;
import app.quality.custom.option.ResolutionOption;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the resolutions a device can record from its ability XML: each ResolutionEntry holds its
 * index, name and the comma separated frame rate (VideoFrameRate) and bit rate (VideoBitrate)
 * codes offered with it. Returns null when the XML is missing, broken or lists no resolution.
 */
public class AbilityParser {
    public static AbilityParser instance;

    public static synchronized AbilityParser getInstance() {
        if (instance == null) {
            instance = new AbilityParser();
        }
        return instance;
    }

    public ResolutionOption[] parse(String xml) {
        if (xml == null) {
            return null;
        }
        try {
            NodeList entries = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getElementsByTagName("ResolutionEntry");
            if (entries.getLength() == 0) {
                return null;
            }
            ResolutionOption[] options = new ResolutionOption[entries.getLength()];
            for (int i = 0; i < options.length; i++) {
                Element entry = (Element) entries.item(i);
                ResolutionOption option = new ResolutionOption();
                // index must parse as an integer, and name is stored trimmed.
                option.setCode(Integer.parseInt(text(entry, "index")));
                option.setLabel(text(entry, "name"));
                // Example: "1, 3" gives codes 1 and 3 after trimming. An empty VideoFrameRate
                // splits to one empty string, whose parseInt throws, so the whole parse returns
                // null.
                String[] frameCodes = text(entry, "VideoFrameRate").split(",");
                FrameRateOption[] frameRates = new FrameRateOption[frameCodes.length];
                for (int j = 0; j < frameCodes.length; j++) {
                    int code = Integer.parseInt(frameCodes[j].trim());
                    frameRates[j] = new FrameRateOption(code, String.valueOf(FrameRateOption.values[code]));
                }
                option.setFrameRates(frameRates);
                String[] bitCodes = text(entry, "VideoBitrate").split(",");
                BitRateOption[] bitRates = new BitRateOption[bitCodes.length];
                for (int j = 0; j < bitCodes.length; j++) {
                    bitRates[j] = new BitRateOption(bitCodes[j].trim());
                }
                option.setBitRates(bitRates);
                options[i] = option;
            }
            return options;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes the first element of that name anywhere below parent, not only a direct child; a
     * missing tag makes item(0) null and throws.
     */
    public final String text(Element parent, String tag) {
        return parent.getElementsByTagName(tag).item(0).getTextContent().trim();
    }
}
