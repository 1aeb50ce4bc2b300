/*
 * Runs the program under MicroEmulator's headless runner inside the test JVM, with RMS kept in
 * memory. start launches MainMidlet and waits for the main List. The other helpers read the
 * current Displayable, pick menu entries and press commands through the emulator's DisplayAccess,
 * and read or write RMS records as big-endian ints. Every step that changes screens waits with
 * await, which polls every 20 ms and fails the test after ten seconds.
 */
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/** Runs the MIDlet in-process, as the phone does, and works its screens as a user would. */
final class Phone {

    /** Starts with the Game-Server setting pointing at this port on this machine. */
    static void startWithServerAt(String port) throws Exception {
        // The setting is written as a JAD line and passed to the emulator, where MainMidlet reads
        // it with getAppProperty.
        File jad = File.createTempFile("program", ".jad");
        Files.write(jad.toPath(), ("Game-Server: socket://localhost:" + port + "\n").getBytes());
        start("--propertiesjad", jad.getPath());
    }

    static void start(String... extra) {
        // RMS in memory keeps record stores out of files.
        List<String> args = new ArrayList<>(Arrays.asList("--rms", "memory", "--appclassloader", "system", "MainMidlet"));
        args.addAll(Arrays.asList(extra));
        Headless.main(args.toArray(new String[0]));
        // instance is set before setCurrent in startApp, so both checks together mean startup has
        // finished.
        await(() -> MainMidlet.instance != null && current() instanceof javax.microedition.lcdui.List);
    }

    static void await(BooleanSupplier condition) {
        // The condition is tested before the first sleep, so one that already holds returns at
        // once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static Displayable current() {
        return Display.getDisplay(MainMidlet.instance).getCurrent();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(MainMidlet.instance).getDisplayAccess();
    }

    /** Picks entry index of the main screen and returns the form it opens. */
    static Form open(int index) {
        javax.microedition.lcdui.List main = (javax.microedition.lcdui.List) current();
        // Selecting and then sending SELECT_COMMAND is what choosing an entry does on an IMPLICIT
        // list, and ErrorScreenFactory reads the selected index.
        main.setSelectedIndex(index, true);
        display().commandAction(javax.microedition.lcdui.List.SELECT_COMMAND, main);
        await(() -> current() instanceof Form);
        return (Form) current();
    }

    /** Presses the command with this label on the current screen, then waits for the main screen. */
    static void press(String label) {
        Displayable screen = current();
        // Commands are taken from the emulator's UI for the screen, since Displayable doesn't list
        // them.
        Vector commands = display().getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command command = ((CommandUI) commands.elementAt(i)).getCommand();
            // Every command with the label is pressed; with none, the wait below times out unless
            // the main screen already shows.
            if (command.getLabel().equals(label)) {
                display().commandAction(command, screen);
            }
        }
        // Both form commands are expected to return to the main screen, so reaching it marks the
        // command done.
        await(() -> current() == ErrorScreenFactory.create());
    }

    static String[] values(Form form) {
        String[] values = new String[form.size()];
        for (int i = 0; i < values.length; i++) {
            // Every item is taken to be a TextField; any other item throws ClassCastException.
            values[i] = ((TextField) form.get(i)).getString();
        }
        return values;
    }

    static void enter(Form form, String... values) {
        // Fills only as many fields as values are given; the rest keep their text.
        for (int i = 0; i < values.length; i++) {
            ((TextField) form.get(i)).setString(values[i]);
        }
    }

    /** The ints of record 1 of the store, or null when it has none. */
    static int[] stored(String store, int count) throws Exception {
        // Reads through the program's own LocalStore, so a missing store gives null here too.
        byte[] record = LocalStore.load(store);
        if (record == null) {
            return null;
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            // Reading past the record's end throws EOFException, which fails the test.
            values[i] = in.readInt();
        }
        return values;
    }

    static void store(String store, byte[] record) throws Exception {
        RecordStore recordStore = RecordStore.openRecordStore(store, true);
        // On a new store, addRecord gives record id 1, the one LocalStore reads; on a store that
        // already has records it gives a later id.
        recordStore.addRecord(record, 0, record.length);
        recordStore.closeRecordStore();
    }

    static byte[] ints(int... values) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // writeInt is big-endian, matching readInt in stored.
        DataOutputStream out = new DataOutputStream(bytes);
        for (int value : values) {
            out.writeInt(value);
        }
        return bytes.toByteArray();
    }
}
