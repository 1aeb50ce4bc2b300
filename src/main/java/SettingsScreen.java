/*
 * Keeps two integer settings, a flip count and a flip speed, in static fields loaded from the
 * "Settings" record store when the class initializes, and lets the user edit them on a form. The
 * static initializer fills the constants table, sets the defaults, then overwrites them from
 * record 1 when the store holds any records. The constructor builds the form, the commands and
 * text fields prefilled with the current values, and show() attaches them and makes the form
 * current. On save, commandAction parses both fields, writes them as one 8-byte record and reports
 * success.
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

public final class SettingsScreen implements CommandListener {

    public final void show() {
        mainForm.append(flipCountField);
        mainForm.append(flipSpeedField);
        mainForm.addCommand(saveCommand);
        mainForm.addCommand(cancelCommand);
        mainForm.setCommandListener(this);
        showDisplayable(mainForm);
    }

    private static final void showDisplayable(Displayable displayable) {
        Display.getDisplay(MainMidlet.instance).setCurrent(displayable);
    }

    private static final boolean isZero(int i) {
        return i == 0;
    }

    private static final boolean isNonZero(int i) {
        return i != 0;
    }

    private static final boolean isSame(Object o, Object o2) {
        return o == o2;
    }

    private static int constants[];
    private final Form mainForm;
    private TextField flipCountField;
    private TextField flipSpeedField;
    private final Command saveCommand;
    private final Command cancelCommand;
    public static int flipCount;
    public static int flipSpeed;
    private static RecordStore recordStore;
    private static ByteArrayOutputStream outputBuffer;
    private static ByteArrayInputStream recordInput;
    private static DataOutputStream dataOut;
    private static DataInputStream dataIn;

    static {
        // initConstants must run first because every default and constructor argument reads the
        // table, so flipCount starts at 100 and flipSpeed at 10.
        initConstants();
        flipCount = constants[6];
        flipSpeed = constants[3];

        try {
            // Passing true for createIfNecessary makes the store if it does not exist yet, leaving
            // it empty so the defaults stay.
            recordStore = RecordStore.openRecordStore("Settings", constants[1] != 0);

            if (isNonZero(recordStore.getNumRecords())) {
                // Settings live in record ID 1, the first ID a store gives out, as two big-endian
                // ints, count first and then speed.
                recordInput = new ByteArrayInputStream(recordStore.getRecord(constants[1]));
                dataIn = new DataInputStream(recordInput);
                flipCount = dataIn.readInt();
                flipSpeed = dataIn.readInt();
            }

            recordStore.closeRecordStore();
        } catch (Exception e) {
            // the defaults stay when the stored settings can't be read; a record too short to read
            // still closes the store
            try {
                recordStore.closeRecordStore();
            } catch (Exception notOpen) {
                // the store was never opened
            }
        }
    }

    public SettingsScreen() {
        mainForm = new Form("Cài Đặt Chung");
        // With MIDP command types, 4 is OK and 3 is CANCEL, both at priority 1.
        saveCommand = new Command("Lưu", constants[0], constants[1]);
        cancelCommand = new Command("Hủy", constants[2], constants[1]);
        // The values 10 and 2 give a ten-character field with the NUMERIC constraint, but an empty
        // field still makes parseInt fail.
        flipCountField = new TextField("Số Phiếu Lật", "" + flipCount, constants[3], constants[4]);
        flipSpeedField = new TextField("Tốc Độ Lật", "" + flipSpeed, constants[3], constants[4]);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (isSame(command, saveCommand)) {
            try {
                // Both statics change before anything is written, so the new values hold in memory
                // even when storing them fails.
                flipCount = Integer.parseInt(flipCountField.getString());
                flipSpeed = Integer.parseInt(flipSpeedField.getString());
                outputBuffer = new ByteArrayOutputStream();
                dataOut = new DataOutputStream(outputBuffer);

                try {
                    dataOut.writeInt(flipCount);
                    dataOut.writeInt(flipSpeed);
                    dataOut.flush();
                    dataOut.close();
                    outputBuffer.flush();
                    recordStore = RecordStore.openRecordStore("Settings", constants[1] != 0);
                    byte[] data = outputBuffer.toByteArray();
                    outputBuffer.close();

                    // With no record yet, addRecord creates ID 1; otherwise record 1 is replaced
                    // from offset 0, for example 8 bytes for count 100 and speed 10.
                    if (isZero(recordStore.getNumRecords())) {
                        recordStore.addRecord(data, constants[5], data.length);
                    } else {
                        recordStore.setRecord(constants[1], data, constants[5], data.length);
                    }

                    recordStore.closeRecordStore();
                } catch (Exception e) {
                    // storage errors are ignored
                }

                MessageAlert.show("Lưu cài đặt thành công");
            } catch (NumberFormatException e) {
                // Non-numeric input skips the store and the success message.
                showDisplayable(ErrorScreenFactory.create());
                return;
            }
        }

        // Cancel, and any command other than save, reaches only this line.
        showDisplayable(ErrorScreenFactory.create());
    }

    // command types, text field size and constraints, record offset and default flip count
    private static final void initConstants() {
        constants = new int[7];
        constants[0] = 4;
        constants[1] = 1;
        constants[2] = 3;
        constants[3] = 10;
        constants[4] = 2;
        constants[5] = 0;
        constants[6] = 100;
    }
}
