package com.ixdanix.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Implements a series of methods that get a specific variable
 * from the device in a digestible String format. Used to be
 * used with Stats to be able to get mobile device information.
 * 
 * It is recommended you instantiate this class inside of a try/catch
 * to prevent a possible unchecked error at any point.
 * 
 */
public class SpilUtils {
    Context context;
    public SpilUtils(Context context) {
        this.context = context;
    }

    /**
     * Get's the Android_ID from the device
     * 
     * @return string
     */
    public String getAndroidId() {
        // Returned as the secure setting gives it, with no fallback value.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Gets the wifi mac address from the device
     * @return string
     */
    public String getMacAddress() {
        // The fallback text is kept only if a lookup throws; if getMacAddress() returns null, null
        // is returned.
        String result = "No Mac available";
        try {
            WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            result = wifiInf.getMacAddress();
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Parses the device platform and name to make a good looking name
     * for the device.
     *
     * @return model
     */
    public String getModel() {
        String manufacturer = getBuildManufacturer();
        String model = getBuildModel();
        // The comparison is case-sensitive. Manufacturer "samsung" with model "samsung-x" takes
        // the first branch, while model "Samsung X" does not match and gets the manufacturer
        // prefixed.
        if (model.startsWith(manufacturer)) {
            return StringUtils.capitalize(model);
        } else {
            return StringUtils.capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Returns the device make.
     * @return string
     */
    public String getBuildManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Returns the model/brand.
     * @return string
     */
    public String getBuildModel() {
        return Build.MODEL;
    }

    /**
     * Returns the device's screen width
     * @return string
     */
    @SuppressLint("NewApi")
    public String getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        // getSize is only called from API 14 upward; API 13 and below use the older getWidth.
        if (getBuildVersion() > 13) {
            Point size = new Point();
            display.getSize(size);
            return String.valueOf(size.x);
        } else {
            return String.valueOf(display.getWidth());
        }

    }

    /**
     * Returns the API level of the device.
     * @return int
     */
    protected int getBuildVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns the device height
     * @return string
     */
    @SuppressLint("NewApi")
    public String getScreenHeight() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        // The same API split as getScreenWidth, using getHeight below API 14.
        if (getBuildVersion() > 13) {
            Point size = new Point();
            display.getSize(size);
            return String.valueOf(size.y);
        } else {
            return String.valueOf(display.getHeight());
        }
    }

    /**
     * Gets the operating system version from the build
     * @return string
     */
    public String getOsVersion() {
        // This is the API level number, for example "19", not the release name.
        return String.valueOf(getBuildVersion());
    }

    /**
     * Retrieves the network operator name from the telephony service.
     *
     * @return Network Carrier
     */
    public String getNetworkCarrier() {
        String result;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        result = tm.getNetworkOperatorName();
        return result;
    }

    /**
     * This is a way to correlate pixels per inch with the desired
     * density of pixels for the device. The display metrics will give
     * us a window and set a scale that will give an approximate
     * pixel count
     * 
     * @return string
     */
    public String getPixelRatio() {
        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        window.getDefaultDisplay().getMetrics(metrics);
        // density is a scale factor relative to 160 dpi, for example 1.0 at 160 dpi and 2.0 at 320
        // dpi.
        return String.valueOf(metrics.density);
    }

    /**
     * Returns the default timezone for Java
     * @return string
     */
    public String getTimeZone() {
        // This is the long display name in the default locale, not the zone ID.
        return TimeZone.getDefault().getDisplayName();
    }

    /**
     * Get's the working country name based on the app's current context.
     * @return string
     */
    public String getCountry() {
        // Read from the resources configuration, which can differ from the Locale.getDefault()
        // used by getLanguage; it may be empty when the locale has no country.
        String locale = context.getResources().getConfiguration().locale.getCountry();

        return locale;
    }

    /**
     * Get's the default language of the java device.
     * @return string
     */
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Gets the application version
     * @return int
     */
    public int getAppVersion() {
        // 1 is returned whenever the package lookup throws.
        int version = 1;
        try {
            version = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }
}
