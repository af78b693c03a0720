/*
 * Checks that CheckForSDCard.isSDCardPresent is true when external storage is mounted writable and
 * false when it is mounted read-only, setting each state through ShadowEnvironment.
 */
package com.obvinor.gold.rest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckForSDCardTest {

    @Test
    public void presentOnlyWhenMountedWritable() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(CheckForSDCard.isSDCardPresent());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertFalse(CheckForSDCard.isSDCardPresent());
    }
}
