package com.google.android.gcm;

import android.content.Context;

public class GCMRegistrar {
    public static String getRegistrationId(Context context) { return ""; }
}
