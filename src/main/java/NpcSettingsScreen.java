/*
 * Shows a form for four integer NPC settings and keeps them in the record store "Menu". The static
 * initializer first sets defaults, then overwrites them from record 1 when the store holds any
 * record. The public static fields hold the live values that the rest of the program reads. The
 * constructor seeds the text fields from those statics, and showForm attaches the items and
 * commands and displays the form. On save, commandAction parses the four fields into the statics,
 * writes them back as four big-endian ints and switches to the screen from
 * ErrorScreenFactory.create(); any other command switches there directly.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

/**
 * Settings screen for NPC configuration. Allows editing NPC ID, menu options and
 * auto speed, and persists values using a RecordStore.
 */
public final class NpcSettingsScreen implements CommandListener {

    private final Form form = new Form("Cài Đặt NPC");

    private final Command saveCommand;
    private final Command cancelCommand;

    private TextField npcIdField;
    private TextField menu1Field;
    private TextField menu2Field;
    private TextField autoSpeedField;

    /**
     * The store is opened and closed around each load or save rather than kept open, and the byte
     * streams are rebuilt for each use.
     */
    private static RecordStore recordStore;
    private static ByteArrayOutputStream recordOutBytes;
    private static DataOutputStream recordOutStream;
    private static ByteArrayInputStream recordInBytes;
    private static DataInputStream recordInStream;

    // Current NPC settings (defaults may be overwritten by persisted record)
    public static int npcId;
    public static int menu1;
    public static int menu2;
    public static int autoSpeed;
    private static int[] constants;

    static {
        initConstants();
        // Defaults are assigned first, so a missing, empty or unreadable store still leaves usable
        // values.
        npcId = constants[6];
        menu1 = constants[5];
        menu2 = constants[5];
        autoSpeed = constants[7];
        try {
            // constants[1] is nonzero, so true is passed and the store is created if it does not
            // yet exist.
            recordStore = RecordStore.openRecordStore("Menu", constants[1] != 0);
            // Only the record count is checked; the data is always read from record id 1, the id
            // that the save path updates.
            if (isNonZero(recordStore.getNumRecords())) {
                recordInBytes = new ByteArrayInputStream(recordStore.getRecord(1));
                recordInStream = new DataInputStream(recordInBytes);

                // The read order must match the write order in commandAction: npcId, menu1, menu2,
                // autoSpeed, 4 bytes each, 16 bytes in all.
                npcId = recordInStream.readInt();
                menu1 = recordInStream.readInt();
                menu2 = recordInStream.readInt();
                autoSpeed = recordInStream.readInt();
            }
            recordStore.closeRecordStore();
        } catch (Exception ex) {
            // Keep defaults if RMS access fails; a record too short to read still closes the store
            try {
                recordStore.closeRecordStore();
            } catch (Exception notOpen) {
                // the store was never opened
            }
        }
    }

    private static void show(Displayable displayable) {
        Display.getDisplay(MainMidlet.instance).setCurrent(displayable);
    }
    
    public NpcSettingsScreen() {
        saveCommand   = new Command("Lưu", constants[0], constants[1]);
        cancelCommand = new Command("Hủy", constants[2], constants[1]);

        // Fields are seeded from the statics when the screen is built, so they show the values
        // current at construction.
        npcIdField    = new TextField("IDNPC", "" + npcId,       constants[3], constants[4]);
        menu1Field    = new TextField("MENU 1", "" + menu1,      constants[3], constants[4]);
        menu2Field    = new TextField("MENU 2", "" + menu2,      constants[3], constants[4]);
        autoSpeedField = new TextField("Tốc Độ Auto", "" + autoSpeed, constants[3], constants[4]);
    }

    /**
     * Handles Save/Cancel command actions.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (isSameObject(command, saveCommand)) {
            // Each field is parsed straight into its static. If a later field is blank or not a
            // number, the earlier statics keep their new values in memory, nothing is written to
            // the store, and the catch below switches screens.
            try {
                // Parse inputs
                npcId = Integer.parseInt(npcIdField.getString());
                menu1 = Integer.parseInt(menu1Field.getString());
                menu2 = Integer.parseInt(menu2Field.getString());
                autoSpeed = Integer.parseInt(autoSpeedField.getString());

                // Persist into RMS
                recordOutBytes = new ByteArrayOutputStream();
                recordOutStream = new DataOutputStream(recordOutBytes);
                try {
                    recordOutStream.writeInt(npcId);
                    recordOutStream.writeInt(menu1);
                    recordOutStream.writeInt(menu2);
                    recordOutStream.writeInt(autoSpeed);
                    // The data stream is flushed and closed before toByteArray, so all 16 bytes
                    // are in the buffer.
                    recordOutStream.flush();
                    recordOutStream.close();
                    recordOutBytes.flush();

                    recordStore = RecordStore.openRecordStore("Menu", constants[1] != 0);
                    byte[] data = recordOutBytes.toByteArray();
                    recordOutBytes.close();

                    // An empty store gets a new record whose returned id is not used; later loads
                    // and saves address id 1, which RMS gives to the first record added to a newly
                    // created store.
                    if (isZero(recordStore.getNumRecords())) {
                        // constants[5] is the offset into data, the same value that serves as the
                        // default for both menus.
                        recordStore.addRecord(data, constants[5], data.length);
                    } else {
                        recordStore.setRecord(1, data, constants[5], data.length);
                    }

                    recordStore.closeRecordStore();
                } catch (Exception ignored) {
                    // Non-fatal if record fails to persist
                }

                // This runs after the inner catch, so the message appears even when writing the
                // record failed, and the values then live only in memory.
                MessageAlert.show("Lưu cài đặt thành công");
                show(ErrorScreenFactory.create());
            } catch (NumberFormatException ex) {
                show(ErrorScreenFactory.create());
            }
        } else {
            // Cancel, or any command other than save, switches screens without touching the
            // statics or the store.
            show(ErrorScreenFactory.create());
        }
    }

    /**
     * Comparing references is enough because the form reports the same Command objects that the
     * constructor created.
     */
    private static boolean isSameObject(Object first, Object second) {
        return first == second;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static void initConstants() {
        constants = new int[8];
        constants[0] = 23 ^ 19;                          // Save command type
        constants[1] = " ".length();                     // command priority, record id and create flag
        constants[2] = "   ".length();                   // Cancel command type
        constants[3] = 225 ^ 148 ^ 123 + 40 - 51 + 15;   // TextField max length
        constants[4] = "  ".length();                    // TextField input constraints
        constants[5] = (71 + 115 - 64 + 99 ^ 112 + 77 - 169 + 122) & (56 ^ 119 ^ (119 ^ 107) ^ -" ".length()); // record offset and default menus
        constants[6] = 145 ^ 176;                        // default npcId
        constants[7] = -(~9145 & 26623) & (~2 & 22479);  // default autoSpeed
    }

    /**
     * Call this only once per instance: after the first call the items belong to this form, and
     * MIDP's Form.append throws IllegalStateException for an item that a form already owns.
     */
    public final void showForm() {
        form.append(npcIdField);
        form.append(menu1Field);
        form.append(menu2Field);
        form.append(autoSpeedField);

        form.addCommand(saveCommand);
        form.addCommand(cancelCommand);
        form.setCommandListener(this);

        show(form);
    }
}
