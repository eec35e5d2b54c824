// Stand-in for Google Cloud Messaging's client library (gcm.jar): keeps the push registration id this app was
// given in the app's SharedPreferences.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

public class GCMRegistrar {
    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    /**
     * Unlike gcm.jar, the stored id is not cleared when the app's version changes.
     */
    public static String getRegistrationId(Context context) {
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    public static void setRegistrationId(Context context, String regId) {
        getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
