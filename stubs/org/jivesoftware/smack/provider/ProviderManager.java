// Stands in for the XMPP library's provider registry: keeps the IQ parsers by element name and namespace.
package org.jivesoftware.smack.provider;

import java.util.HashMap;
import java.util.Map;

public class ProviderManager {
    private static final ProviderManager instance = new ProviderManager();
    private final Map<String, Object> iqProviders = new HashMap<>();

    public static ProviderManager getInstance() {
        return instance;
    }

    public synchronized void addIQProvider(String elementName, String namespace, Object provider) {
        iqProviders.put("<" + elementName + "/><" + namespace + "/>", provider);
    }
}
