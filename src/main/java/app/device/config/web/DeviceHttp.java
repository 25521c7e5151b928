/*
 * Sends one HTTP request described by a RequestInfo to a device and returns its response, or null
 * on an I/O failure. execute builds a fresh client with Digest credentials for the URL's host and
 * port, builds the matching request object, runs it, buffers the body and closes the client, so
 * every call opens and tears down its own client.
 */
package app.device.config.web;

import com.NORLEFEN.NVMS7000.ui.control.devices.config.entity.RequestInfo;

import app.logging.Logger;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;

public final class DeviceHttp {

    public static CloseableHttpClient createClient(RequestInfo request) throws MalformedURLException {
        CloseableHttpClient client = null;
        // The URL is parsed only to scope the credentials; a malformed URL throws here before any
        // client exists. With no explicit port, getPort returns -1, which AuthScope treats as any
        // port.
        URL url = new URL(request.getUrl());

        RequestConfig.Builder configBuilder = RequestConfig.custom();
        // Only the connect timeout is set here, 3750 ms; no socket read timeout is configured.
        configBuilder.setConnectTimeout(3750);
        RequestConfig config = configBuilder.build();
        CredentialsProvider provider = new BasicCredentialsProvider();

        // The credentials are offered only for the Digest scheme at this host and port; the null
        // realm matches any realm.
        provider.setCredentials(
                new AuthScope(url.getHost(), url.getPort(), null, "Digest"),
                new UsernamePasswordCredentials(request.getUsername(), request.getPassword())
        );
        HttpClientBuilder builder = HttpClients.custom();
        builder.setDefaultRequestConfig(config);
        builder.setDefaultCredentialsProvider(provider);
        client = builder.build();
        return client;
    }

    public static HttpRequestBase createRequest(RequestInfo request) throws UnsupportedEncodingException {
        HttpRequestBase httpRequest = null;
        // The match is exact and case-sensitive: "get" or "PATCH" fall to the default and become a
        // GET, and a null method throws NullPointerException.
        switch (request.getMethod()) {
            case "POST":
                httpRequest = new HttpPost(request.getUrl());
                // POST and PUT send getData as a UTF-8 XML body; GET and DELETE send no body.
                StringEntity entity1 = new StringEntity(request.getData(), "utf-8");
                entity1.setContentType("text/xml; charset=utf-8");
                ((HttpPost) httpRequest).setEntity(entity1);
                break;
            case "GET":
                httpRequest = new HttpGet(request.getUrl());
                break;
            case "PUT":
                httpRequest = new HttpPut(request.getUrl());
                StringEntity entity2 = new StringEntity(request.getData(), "utf-8");
                entity2.setContentType("text/xml; charset=utf-8");
                ((HttpPut) httpRequest).setEntity(entity2);
                break;
            case "DELETE":
                httpRequest = new HttpDelete(request.getUrl());
                break;
            default:
                httpRequest = new HttpGet(request.getUrl());
                break;
        }
        return httpRequest;
    }

    /**
     * 同步发送Http请求，失败时返回null
     */
    public static HttpResponse execute(RequestInfo request) {
        HttpRequestBase httpRequest = null;
        HttpResponse response = null;
        CloseableHttpClient httpClient = null;
        try {
            httpClient = createClient(request);
            httpRequest = createRequest(request);
            response = httpClient.execute(httpRequest);
            if (response.getEntity() != null) {
                // The body is buffered into memory before the client is closed, so the caller can
                // still read it after this method returns.
                response.setEntity(new BufferedHttpEntity(response.getEntity()));
            }
            try {
                ((Closeable) httpClient).close();
            } catch (IOException e1) {
                Logger.error("HttpCredential", "HttpCredential  " + e1.getMessage());
            }
        } catch (IOException e) {
            // On failure the request is aborted and the client closed; errors while closing are
            // only logged.
            if (httpRequest != null) {
                httpRequest.abort();
                httpRequest = null;
            }
            if (httpClient != null) {
                try {
                    ((Closeable) httpClient).close();
                } catch (IOException e1) {
                    Logger.error("HttpCredential", "HttpCredential  " + e1.getMessage());
                }
                httpClient = null;
            }
            // Any IOException ends here with null, including MalformedURLException from
            // createClient and UnsupportedEncodingException from createRequest.
            response = null;
        }
        return response;
    }
}
