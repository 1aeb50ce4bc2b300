/*
 * Starts the program with Game-Server set to a port just freed, so the connect fails, then works
 * each settings form through Phone. checkForm opens a form and checks its defaults. It then checks
 * that Hủy discards edits, that a blank or non-numeric entry stores nothing and leaves no ticker,
 * and that a valid save stores the ints, shows the success ticker, leaves the other form's store
 * as it was and fills the form next time.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.net.ServerSocket;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** The start, with a game server setting that no server answers, and both forms. */
public class SettingsFormsTest {

    @BeforeClass
    public static void startWithNoServer() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once gives a local port that most likely
        // refuses connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        Phone.startWithServerAt(String.valueOf(port));
    }

    @Test
    public void startShowsMainScreenAndGoesOnWithoutServer() {
        List main = (List) Phone.current();
        assertEquals(2, main.size());
        assertEquals("Cài Đặt Chung", main.getString(0));
        assertEquals("Cài Đặt NPC", main.getString(1));
        assertFalse(GameState.getInstance().connected);
        // With no link, an image held nowhere stays empty.
        assertNull(EffectCache.loadImage((short) 9).image);
    }

    @Test
    public void generalForm() throws Exception {
        checkForm(0, "Settings", new String[] {"100", "10"}, new String[] {"250", "20"}, "Menu", 4);
    }

    @Test
    public void npcForm() throws Exception {
        // The NPC form saves to the store named Menu, and the general form to Settings.
        checkForm(1, "Menu", new String[] {"33", "0", "0", "5000"}, new String[] {"40", "1", "2", "6000"}, "Settings", 2);
    }

    private static void checkForm(int entry, String store, String[] defaults, String[] saved, String otherStore, int otherCount) throws Exception {
        Form form = Phone.open(entry);
        assertArrayEquals(defaults, Phone.values(form));

        Phone.enter(form, saved);
        Phone.press("Hủy");
        assertArrayEquals(defaults, Phone.values(Phone.open(entry)));

        // One value empties only the first field.
        Phone.enter((Form) Phone.current(), "");
        Phone.press("Lưu");
        // The second field gets "-", which is no integer.
        Phone.enter(Phone.open(entry), defaults[0], "-");
        Phone.press("Lưu");
        assertNull(Phone.stored(store, defaults.length));
        assertNull(Phone.current().getTicker());

        // Snapshot of the other form's store, which may be null, to show later that this save left
        // it alone.
        int[] other = Phone.stored(otherStore, otherCount);
        Phone.enter(Phone.open(entry), saved);
        Phone.press("Lưu");
        assertEquals("Lưu cài đặt thành công", Phone.current().getTicker().getString());
        int[] expected = new int[saved.length];
        for (int i = 0; i < saved.length; i++) {
            expected[i] = Integer.parseInt(saved[i]);
        }
        assertArrayEquals(expected, Phone.stored(store, saved.length));
        assertArrayEquals(other, Phone.stored(otherStore, otherCount));
        assertArrayEquals(saved, Phone.values(Phone.open(entry)));
        Phone.press("Hủy");
    }
}
