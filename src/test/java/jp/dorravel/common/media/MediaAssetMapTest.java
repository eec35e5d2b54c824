package jp.dorravel.common.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaAssetMapTest {

    static class VoiceMap extends MediaAssetMap {
        VoiceMap(String... lines) throws MediaDataException {
            super(withLines(lines), 0);
        }

        @Override
        protected String getDir() {
            return "Application/sound/voice/";
        }
    }

    /** The app's context, whose string array resource holds the given lines. */
    private static Context withLines(final String... lines) {
        Context app = RuntimeEnvironment.getApplication();
        Resources base = app.getResources();
        final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String[] getStringArray(int id) {
                return lines;
            }
        };
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    @Test
    public void tagIdLinesMapTagsToAssets() throws MediaDataException {
        VoiceMap map = new VoiceMap("ren|13010100076", "aki|13020200042");
        assertEquals("13020200042", map.getSoundId("aki"));
        assertEquals("Application/sound/voice/13010100076.mp3", map.getFilePath("ren"));
        assertTrue(map.isFileExist("ren"));
        assertFalse(map.isFileExist("aki"));
    }

    @Test
    public void lineWithoutOneSeparatorIsRefused() {
        for (String line : new String[] {"ren", "ren|1|2"}) {
            try {
                new VoiceMap("aki|13020200042", line);
                fail(line);
            } catch (MediaDataException e) {
                assertEquals("Illegal key value format: " + line, e.getMessage());
            }
        }
    }
}
