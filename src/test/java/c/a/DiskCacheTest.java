package c.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiskCacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A committed entry is stored and read back after reopening; an aborted one is not; removal drops it. */
    @Test
    public void committedEntryIsStoredAndReturned() throws Exception {
        File dir = folder.getRoot();
        a_2 cache = a_2.a(dir, 1, 1, 10 * 1024 * 1024);
        write(cache, "kept", new byte[] { 1, 2, 3 }).a();
        write(cache, "dropped", new byte[] { 9 }).b();
        cache.e();

        a_2 reopened = a_2.a(dir, 1, 1, 10 * 1024 * 1024);
        assertArrayEquals(new byte[] { 1, 2, 3 }, read(reopened.a("kept").a(0)));
        assertNull(reopened.a("dropped"));
        assertTrue(reopened.c("kept"));
        assertNull(reopened.a("kept"));
        assertFalse(reopened.c("kept"));
    }

    private static a_2.a_3 write(a_2 cache, String key, byte[] value) throws Exception {
        a_2.a_3 editor = cache.b(key);
        OutputStream out = editor.c(0);
        out.write(value);
        out.close();
        return editor;
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            out.write(b);
        }
        in.close();
        return out.toByteArray();
    }
}
