/*
 * Captures System.out while Version.main runs, putting it back in finally even if main throws,
 * then checks that the printed text, trimmed of its line end, is exactly 4.12.
 */
package version;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class VersionTest {

    @Test
    public void mainPrintsTheVersion() {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        try {
            Version.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        assertEquals("4.12", out.toString().trim());
    }
}
