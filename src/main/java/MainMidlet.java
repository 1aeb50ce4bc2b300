/*
 * On the first start, records itself in the static instance, starts the server link if the
 * Game-Server attribute is set, and shows the shared main menu.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts. It shows the main screen and, when the Game-Server attribute
 * names one, connects to the game server.
 */
public final class MainMidlet extends MIDlet {

    public static MainMidlet instance;

    protected void startApp() {
        // startApp runs again after a pause; the link and the first screen are made once.
        if (instance != this) {
            instance = this;
            // A missing attribute gives null, and the program then runs with no link.
            String server = getAppProperty("Game-Server");
            if (server != null) {
                GameService.getInstance().connect(server);
            }
            Display.getDisplay(this).setCurrent(ErrorScreenFactory.create());
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
