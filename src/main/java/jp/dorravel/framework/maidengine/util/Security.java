package jp.dorravel.framework.maidengine.util;

import android.content.Context;

public class Security {
    public static byte[] getApplicationSignature(Context context) { return new byte[0]; }
    public static String byte2HexStr(byte[] bytes) { return ""; }
}
