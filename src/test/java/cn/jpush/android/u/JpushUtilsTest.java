package cn.jpush.android.u;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The push SDK's utility g: reading a whole stream. */
@RunWith(RobolectricTestRunner.class)
public class JpushUtilsTest {

    @Test
    public void readsTheWholeStreamWhenLessIsAvailableAtOnce() throws Exception {
        // available() tells only the first part's 3 bytes
        SequenceInputStream in = new SequenceInputStream(new ByteArrayInputStream("abc".getBytes("UTF-8")),
                new ByteArrayInputStream("def".getBytes("UTF-8")));
        assertEquals("abcdef", new String(g.a(in), "UTF-8"));
    }
}
