package com.ixdanix.core.networking;

import com.ixdanix.core.utils.ByteUtils;
import com.ixdanix.core.utils.SpilLog;
import com.ixdanix.framework.core.server.FrameworkUrlHelper;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Wraps an HTTP client for basic GET and POST requests.
 */
public class ConnectionManager {
    private final String DEBUG_TAG = "ConnectionManager";

    private DefaultHttpClient httpClient;

    /**
     * With default params the client uses a single-connection manager, so one instance should not
     * run requests concurrently.
     */
    public ConnectionManager() {
        HttpParams myParams = new BasicHttpParams();
        this.httpClient = new DefaultHttpClient(myParams);
    }

    /**
     * Does a basic GET request on the supplied url and retrieves the answer
     * as bytes (for a image or other binary source).
     * 
     * @param basicRequestUrl
     * @return
     * @throws ParseException
     * @throws IOException
     */
    public byte[] getBinaryRequest(String basicRequestUrl) throws ParseException, IOException {
        HttpGet httpGet = new HttpGet(basicRequestUrl);
        SpilLog.e(DEBUG_TAG, "Request URL: " + basicRequestUrl);

        // The status code is not inspected; the body of an error response is returned the same way
        // as a successful one, and the whole body is read into memory.
        HttpResponse response = httpClient.execute(httpGet);
        byte[] output = ByteUtils.inputStreamToByteArray(response.getEntity().getContent());
        return output;
    }

    /**
     * Does a basic GET request on the supplied url and retrieves the answer
     * as String.
     * 
     * @param basicRequestUrl
     * @return
     * @throws ParseException
     * @throws IOException
     */
    public String getStringRequest(String basicRequestUrl) throws ParseException, IOException {
        HttpGet httpGet = new HttpGet(basicRequestUrl);
        SpilLog.e(DEBUG_TAG, "Request URL: " + basicRequestUrl);

        HttpResponse response = httpClient.execute(httpGet);
        // EntityUtils uses the charset declared by the response and falls back to ISO-8859-1 when
        // none is declared.
        return EntityUtils.toString(response.getEntity());
    }

    /**
     * Does a basic POST request on the supplied url and retrieves the
     * result as string.
     * 
     * @param basicRequestUrl
     * @param parameters
     * @return
     * @throws ParseException
     * @throws IOException
     */
    public String postRequest(String basicRequestUrl, Map<String, String> parameters) throws ParseException, IOException {
        HttpPost httpPost = new HttpPost(basicRequestUrl);
        SpilLog.e(DEBUG_TAG, "Request URL: " + basicRequestUrl);

        // Builds the form entity from the given parameter map.
        HttpEntity httpEntity = FrameworkUrlHelper.getHttpEntityFromParams(parameters);
        httpPost.setEntity(httpEntity);

        HttpResponse response = httpClient.execute(httpPost);
        return EntityUtils.toString(response.getEntity());
    }

    /**
     * Does a basic POST request on the supplied url with the given JSON
     * body and returns the raw response.
     * 
     * @param basicRequestUrl
     * @param jsonString
     * @return
     * @throws ParseException
     * @throws IOException
     */
    public HttpResponse postRequest(String basicRequestUrl, String jsonString) throws ParseException, IOException {
        HttpPost httpPost = new HttpPost(basicRequestUrl);
        SpilLog.e(DEBUG_TAG, "Request URL: " + basicRequestUrl);
        // The full JSON body is logged along with the URL.
        SpilLog.e(DEBUG_TAG, "Request BODY: " + jsonString);

        // The body is sent as UTF-8. The response is returned with its entity unread, so the
        // caller must consume it before this client can run another request.
        httpPost.setEntity(new StringEntity(jsonString, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        return response;
    }
}
