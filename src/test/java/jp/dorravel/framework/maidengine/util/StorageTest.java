package jp.dorravel.framework.maidengine.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void localCacheKeepsSavedText() {
        assertFalse(Storage.hasLocalCache(mContext, "resource_list/intro1.json"));
        assertNull(Storage.slurpLocalCache(mContext, "resource_list/intro1.json"));
        assertTrue(Storage.saveLocalCache(mContext, "resource_list/intro1.json", "{\"content\": \"ü\"}"));
        assertTrue(Storage.hasLocalCache(mContext, "resource_list/intro1.json"));
        assertEquals("{\"content\": \"ü\"}", Storage.slurpLocalCache(mContext, "resource_list/intro1.json"));
    }

    @Test
    public void assetExistsOnlyWhenShipped() {
        assertTrue(Storage.isExistAsset(mContext, "Application/sound/voice/mypage/0101.mp3"));
        assertFalse(Storage.isExistAsset(mContext, "Application/sound/voice/mypage/9999.mp3"));
    }
}
