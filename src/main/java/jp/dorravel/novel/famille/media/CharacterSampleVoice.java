/*
 * Maps each character constant to the asset path of its sample voice clip, built from the voice
 * directory, a fixed numeric file stem and the .mp3 extension. A caller turns a name into a
 * constant with fromString and then asks that constant for getAssetPath, as JsObject.playVoice
 * does.
 */
package jp.dorravel.novel.famille.media;

public enum CharacterSampleVoice {
    ren, aki, mitsuka, aoi, sayaka, misaki;

    private static final String DIR = "Application/sound/voice/";
    private static final String EXTENSION = ".mp3";
    private static final String CHARACTER_REN = "13010100076";
    private static final String CHARACTER_AKI = "13020200042";
    private static final String CHARACTER_MITSUKA = "13030300020";
    private static final String CHARACTER_AOI = "13040400007";
    private static final String CHARACTER_SAYAKA = "13050500008";
    private static final String CHARACTER_MISAKI = "13060600067";

    /**
     * Joins DIR, the given stem and EXTENSION in that order, so the result is
     * Application/sound/voice/ followed by the stem and ".mp3".
     */
    private String getVoicePath(String character) {
        StringBuilder sb = new StringBuilder(DIR);
        sb.append(character).append(EXTENSION);
        return sb.toString();
    }

    public String getAssetPath() {
        // Compares this constant with each value in turn. Every declared constant has a branch, so
        // the trailing null is reached only by a constant added without a matching branch.
        if (this.equals(CharacterSampleVoice.ren)) {
            return getVoicePath(CHARACTER_REN);

        } else if (this.equals(CharacterSampleVoice.aki)) {
            return getVoicePath(CHARACTER_AKI);

        } else if (this.equals(CharacterSampleVoice.mitsuka)) {
            return getVoicePath(CHARACTER_MITSUKA);

        } else if (this.equals(CharacterSampleVoice.aoi)) {
            return getVoicePath(CHARACTER_AOI);

        } else if (this.equals(CharacterSampleVoice.sayaka)) {
            return getVoicePath(CHARACTER_SAYAKA);

        } else if (this.equals(CharacterSampleVoice.misaki)) {
            return getVoicePath(CHARACTER_MISAKI);
        }

        return null;
    }

    /**
     * Delegates to Enum.valueOf, so matching is exact and case-sensitive: "ren" works but "Ren"
     * throws IllegalArgumentException, and null throws NullPointerException.
     */
    public static CharacterSampleVoice fromString(String string) {
        return CharacterSampleVoice.valueOf(string);
    }
}
