// Stands in for org.jivesoftware.smack.provider.ProviderManager (XMPP library, not served here): the IQ providers by element name and namespace.
package org.jivesoftware.smack.provider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProviderManager {
    private static final ProviderManager INSTANCE = new ProviderManager();
    private final Map<String, IQProvider> iqProviders = new ConcurrentHashMap<>();

    public static ProviderManager getInstance() {
        return INSTANCE;
    }

    public void addIQProvider(String elementName, String namespace, IQProvider provider) {
        iqProviders.put(elementName + '#' + namespace, provider);
    }

    public IQProvider getIQProvider(String elementName, String namespace) {
        return iqProviders.get(elementName + '#' + namespace);
    }
}
