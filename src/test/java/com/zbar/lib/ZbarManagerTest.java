package com.zbar.lib;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Loading the ZBar decoder library: a library that cannot be loaded is told by false. */
@RunWith(RobolectricTestRunner.class)
public class ZbarManagerTest {

    @Test
    public void unloadableLibraryGivesFalse() throws Exception {
        // ZBarDecoder is not bundled here
        assertFalse(new ZbarManager().load(null));
        File notALibrary = new File(RuntimeEnvironment.getApplication().getCacheDir(), "libZBarDecoder.so");
        FileOutputStream out = new FileOutputStream(notALibrary);
        out.write("not a library".getBytes("UTF-8"));
        out.close();
        assertFalse(new ZbarManager().load(notALibrary.getPath()));
    }
}
