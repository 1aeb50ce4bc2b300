/*
 * Two static helpers: one puts a message ticker on the shared main menu, the other loads a jar
 * resource as an image, null when missing or unreadable.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Ticker;

/**
 * Shows short messages to the user and loads images bundled in the program's jar.
 */
public final class MessageAlert {

    /**
     * The forms show the main screen right after this call, so the text runs as a ticker on it.
     */
    public static void show(String text) {
        ErrorScreenFactory.create().setTicker(new Ticker(text));
    }

    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            return null;
        }
    }
}
