/*
 * Maps the four sound-effect names used by the web layer to asset paths in the SE directory.
 * Unlike the other media enums, each constant keeps its full file name including the extension, so
 * getAssetPath only prefixes DIR.
 */
package jp.dorravel.novel.famille.media;

public enum WebSoundEffect {
    btn_click, btn_close, gachaget, bonus;

    private static final String DIR = "Application/sound/se/";
    private static final String BTN_CLICK = "se-system-button.mp3";
    private static final String BTN_CLOSE = "se-system-close.mp3";
    private static final String GACHAGET = "se-system-gachaget.mp3";
    private static final String BONUS = "se-system-bonus.mp3";

    /**
     * btn_click, for example, returns Application/sound/se/se-system-button.mp3; null comes back
     * only for a constant that has no branch here.
     */
    public String getAssetPath() {
        if (this.equals(WebSoundEffect.btn_click)) {
            return DIR + BTN_CLICK;

        } else if (this.equals(WebSoundEffect.btn_close)) {
            return DIR + BTN_CLOSE;

        } else if (this.equals(WebSoundEffect.gachaget)) {
            return DIR + GACHAGET;

        } else if (this.equals(WebSoundEffect.bonus)) {
            return DIR + BONUS;
        }

        return null;
    }

    /**
     * Exact, case-sensitive valueOf lookup; an unknown name throws IllegalArgumentException.
     */
    public static WebSoundEffect fromString(String string) {
        return WebSoundEffect.valueOf(string);
    }
}
