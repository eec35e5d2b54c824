/*
 * Resolves the single background-track name to its asset path under the splash BGM directory; main
 * gives Application/sound/bgm/splash/13_01.mp3.
 */
package jp.dorravel.novel.famille.media;

public enum WebBackgroundMusic {
    main;

    private static final String DIR = "Application/sound/bgm/splash/";
    private static final String EXTENSION =".mp3";
    private static final String BGM_MAIN = "13_01";

    public String getAssetPath() {
        if (this.equals(WebBackgroundMusic.main)) {
            StringBuilder sb = new StringBuilder(DIR);
            sb.append(BGM_MAIN).append(EXTENSION);
            return sb.toString();
        }
        return null;
    }

    /**
     * Exact, case-sensitive lookup through valueOf; any name other than "main" throws
     * IllegalArgumentException.
     */
    public static WebBackgroundMusic fromString(String string) {
        return WebBackgroundMusic.valueOf(string);
    }
}
