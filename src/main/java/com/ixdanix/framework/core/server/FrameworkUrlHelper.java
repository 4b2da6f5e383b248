package com.ixdanix.framework.core.server;

import com.ixdanix.core.errorhandling.exceptions.NoStoreException;
import com.ixdanix.core.errorhandling.exceptions.NullHostException;
import com.ixdanix.core.utils.SpilLog;
import com.ixdanix.framework.core.data.Configurations;
import com.ixdanix.framework.environment.DevEnvironment;
import com.ixdanix.framework.environment.DevStores;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * Builds the backend request URLs from a Configurations object. Every URL starts with the host
 * chosen by SG_ENVIRONMENT_KEY. Values are placed into path segments verbatim by String.format,
 * and a null value becomes the text "null".
 */
public class FrameworkUrlHelper {

    /**
     * The tag used to log events
     */
    private static final String DEBUG_TAG = "HttpRequestHelper";

    /**
     * The system property that points every backend URL at another host, such as a local server.
     */
    public static final String HOST_PROPERTY = "ixdanix.host";

    /**
     * Returns the basic requestUrl that are indent to be implemented by the
     * children objects
     * 
     * @return String basicRequestUrl
     */
    public String basicRequestUrl() {
        // Always null in this class. Subclasses override it to supply their own base URL.
        return null;
    }

    /**
     * Gets the config url
     * 
     * @param config
     * @return String the configuration url
     * @throws NullHostException
     * @throws NoStoreException
     */
    public static String getConfigurationRequestUrl(Configurations config)
        throws NullHostException, NoStoreException {

        // The host comes first, so a missing environment key or store id throws before any path
        // value is read.
        StringBuffer url = getCoreHostAccordingTo(config);

        String authenticationKey = config.getConfiguration("SG_AUTH_TOKEN_KEY");
        String gameId = config.getConfiguration("SG_APP_ID_KEY");
        String gameVersion = config.getConfiguration("SG_APP_VERSION");
        // The raw SG_STORE_ID is not sent. It is mapped through DevStores to the id the server
        // expects.
        String macro = getStore(config.getConfiguration("SG_STORE_ID"));
        String language = config.getConfiguration("SG_APP_LANGUAGE");

        url.append(String.format("/settings/getunified/authtoken/%s/appid/%s/appversion/%s/store/%s/language/%s",
            authenticationKey,
            gameId,
            gameVersion,
            macro,
            language));

        return url.toString();

    }

    /**
     * Returns the final URL to the server for more games.
     * 
     * @param config
     * @return String
     * @throws NoStoreException
     * @throws NullHostException
     */
    public static String getMoreGamesUrl(Configurations config, String screenWith, String screenHeight)
        throws NullHostException, NoStoreException {

        StringBuffer url = getCoreHostAccordingTo(config);

        String authenticationKey = config.getConfiguration("SG_AUTH_TOKEN_KEY");
        String gameId = config.getConfiguration("SG_APP_ID_KEY");
        String gameVersion = config.getConfiguration("SG_APP_VERSION");

        String macro = getStore(config.getConfiguration("SG_STORE_ID"));

        url.append(String.format("/ads/moregames/authtoken/%s/appid/%s/appversion/%s/store/%s/width/%s/height/%s",
            authenticationKey,
            gameId,
            gameVersion,
            macro,
            screenWith,
            screenHeight));

        return url.toString();
    }

    /**
     * Gets the registeration url
     * 
     * @param config
     * @param deviceToken
     * @return String the url where to push the Id.
     * @throws NoStoreException
     * @throws NullHostException
     */
    public static String getNotificationsUrl(Configurations config, String deviceToken)
        throws NullHostException, NoStoreException {

        StringBuffer url = getCoreHostAccordingTo(config);

        String authenticationKey = config.getConfiguration("SG_AUTH_TOKEN_KEY");
        String gameId = config.getConfiguration("SG_APP_ID_KEY");
        String macro = getStore(config.getConfiguration("SG_STORE_ID"));
        String country = config.getConfiguration("SG_APP_COUNTRY");
        String language = config.getConfiguration("SG_APP_LANGUAGE");
        String model = config.getConfiguration("SG_MODEL");
        String osversion = config.getConfiguration("SG_OS_VERSION");
        String width = config.getConfiguration("SG_WIDTH");
        String height = config.getConfiguration("SG_HEIGHT");
        String platform = config.getConfiguration("SG_PLATFORM");
        String udid = config.getConfiguration("SG_UDID");

        String basicInfo =
            String.format("country/%s/language/%s/model/%s/osversion/%s/udid/%s", country, language, model, osversion,
                udid);

        // The sound, badge, alert and sandbox flags are fixed at 0 here, whatever the
        // configuration holds.
        url.append(String.format("/notifications/register/authtoken/%s/appid/%s/" +
                "devicetoken/%s/%s" +
                "/width/%s/height/%s/platform/%s/store_id/%s/sound/0/badge/0/alert/0/sandbox/0",
            authenticationKey,
            gameId,
            deviceToken,
            basicInfo,
            width,
            height,
            platform,
            macro));

        return url.toString();
    }

    /**
     * Builds the stats url.
     * 
     * @param baseURL
     * @param configs
     * @return String the stats url
     * @throws NullHostException
     * @throws NoStoreException
     */
    public static String getStatsUrl(String baseURL, Configurations configs)
        throws NullHostException, NoStoreException {

        StringBuffer url = getCoreHostAccordingTo(configs);

        String gameId = configs.getConfiguration("SG_APP_ID_KEY");
        String language = configs.getConfiguration("SG_APP_LANGUAGE");
        String macro = getStore(configs.getConfiguration("SG_STORE_ID"));

        // baseURL is a format string that takes three arguments in this order: app id, language,
        // store id. Placeholders beyond three throw MissingFormatArgumentException, and unused
        // arguments are ignored.
        url.append(String.format(baseURL, gameId, language, macro));

        return url.toString();

    }

    /**
     * Returns the Entity to send a POST data to the server.
     * 
     * @param postData
     * @return HttpEntity
     * @throws UnsupportedEncodingException
     */
    public static HttpEntity getHttpEntityFromParams(Map<String, String> postData)
        throws UnsupportedEncodingException {
        // Each map entry becomes one form field, in the map's iteration order. A null value throws
        // NullPointerException at toString().
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        Set<Entry<String, String>> set = postData.entrySet();

        Iterator<Entry<String, String>> i = set.iterator();

        while (i.hasNext()) {
            Map.Entry<String, String> param = i.next();
            SpilLog.e(DEBUG_TAG, "Post Params " + param.getKey() + " - " + param.getValue().toString());
            nameValuePairs.add(new BasicNameValuePair(param.getKey(), param.getValue().toString()));
        }

        // Encodes the pairs as application/x-www-form-urlencoded. This constructor is the source
        // of the declared UnsupportedEncodingException.
        return new UrlEncodedFormEntity(nameValuePairs);
    }

    /**
     * Checks run in a fixed order: environment key presence first (NullHostException), then store
     * id (NoStoreException). containsKey only tests presence, so a key mapped to null passes the
     * first check.
     */
    private static StringBuffer getCoreHostAccordingTo(Configurations configuration)
        throws NullHostException, NoStoreException {
        StringBuffer url = new StringBuffer();

        String store = configuration.getConfiguration("SG_STORE_ID");

        if (configuration.containsKey("SG_ENVIRONMENT_KEY") == false) {
            throw new NullHostException();
        } else if (store == null) {
            throw new NoStoreException();
        } else {
            url.append(getHost(configuration.getConfiguration("SG_ENVIRONMENT_KEY")));
        }

        return url;
    }

    /**
     * Dev and staging resolve to the same host. An enum constant not listed here leaves url null,
     * and append then adds the text "null". The system property ixdanix.host, when set, takes the
     * place of the host.
     */
    private static String getHost(final String value) {
        String url = null;

        DevEnvironment hostEnvironment = DevEnvironment.toValue(value);

        switch (hostEnvironment) {
        case SG_ENVIRONMENT_DEV_VALUE:
            url = "https://native-stg.example";
            break;
        case SG_ENVIRONMENT_STG_VALUE:
            url = "https://native-stg.example";
            break;
        case SG_ENVIRONMENT_LIVE_VALUE:
            url = "https://native.example";
            break;
        case SG_ENVIRONMENT_DEBUG_VALUE:
            url = "https://nativedev.example";
            break;
        }

        return System.getProperty(HOST_PROPERTY, url);
    }

    private static String getStore(final String value) {
        DevStores store = DevStores.toValue(value);

        return store.getId();
    }
}
