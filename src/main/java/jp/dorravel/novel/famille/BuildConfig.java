package jp.dorravel.novel.famille;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "jp.dorravel.novel.famille";
    public static final String BUILD_TYPE = "product";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 22;
    public static final String VERSION_NAME = "";

	public static final boolean COCOS2D_DEBUG = false;
}
