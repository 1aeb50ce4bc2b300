/*
 * Builds the main menu once and keeps it in a static field, so every caller, MessageAlert's ticker
 * included, works on the same List. Choosing an entry clears any ticker and opens a newly built
 * settings form.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The program's main screen, to which both settings forms return: it lists the two forms and
 * opens the chosen one.
 */
public final class ErrorScreenFactory implements CommandListener {

    private static List screen;

    public static List create() {
        if (screen == null) {
            screen = new List("Menu", List.IMPLICIT, new String[] {"Cài Đặt Chung", "Cài Đặt NPC"}, null);
            // One listener serves the list; on an IMPLICIT list, choosing an entry sends
            // SELECT_COMMAND.
            screen.setCommandListener(new ErrorScreenFactory());
        }
        return screen;
    }

    public void commandAction(Command command, Displayable displayable) {
        // A message left by the last save is cleared once the user moves on.
        screen.setTicker(null);
        // Index 0 opens the general form; any other index opens the NPC form.
        if (screen.getSelectedIndex() == 0) {
            new SettingsScreen().show();
        } else {
            new NpcSettingsScreen().showForm();
        }
    }
}
