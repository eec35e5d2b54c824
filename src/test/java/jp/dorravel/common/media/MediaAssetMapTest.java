/*
 * Tests how MediaAssetMap parses "tag|id" lines. The lines are fed in directly through a stubbed
 * string-array resource instead of app resources.
 */
package jp.dorravel.common.media;

import static org.junit.Assert.*;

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
            super(new ContextWrapper(RuntimeEnvironment.getApplication()) {
                @Override
                public Resources getResources() {
                    // Resources subclass whose getStringArray returns the given lines for any id,
                    // so the id 0 passed below never has to exist.
                    return new Resources(getAssets(), null, null) {
                        @Override
                        public String[] getStringArray(int id) {
                            return lines;
                        }
                    };
                }
            }, 0);
        }

        @Override
        protected String getDir() {
            return "Application/sound/voice/";
        }
    }

    @Test
    public void tagIdLines() throws MediaDataException {
        // Each line maps a tag to an id, and getSoundId returns that id as text.
        VoiceMap map = new VoiceMap("aki|1", "ren|13010100076");
        assertEquals("1", map.getSoundId("aki"));
        assertTrue(map.isFileExist("ren"));
    }

    @Test(expected = MediaDataException.class)
    public void badLineIsRefused() throws MediaDataException {
        // A line with three fields makes the constructor throw MediaDataException.
        new VoiceMap("aki|1", "ren|1|2");
    }
}
