/*
 * Writes both stores after startup but before either form opens, and checks that each form shows
 * the stored ints rather than its defaults.
 */
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** Settings stored at an earlier run are what the forms show at the next start. */
public class StoredSettingsTest {

    @Test
    public void formsShowStoredValues() throws Exception {
        Phone.start();
        // Each store is new here, so this record gets id 1, the one LocalStore reads.
        Phone.store("Settings", Phone.ints(300, 30));
        Phone.store("Menu", Phone.ints(41, 3, 4, 7000));
        assertArrayEquals(new String[] {"300", "30"}, Phone.values(Phone.open(0)));
        Phone.press("Hủy");
        assertArrayEquals(new String[] {"41", "3", "4", "7000"}, Phone.values(Phone.open(1)));
    }
}
