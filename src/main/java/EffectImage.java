/*
 * Holds one effect's image next to the timestamp that paces server requests.
 */
import javax.microedition.lcdui.Image;

/**
 * A cached effect image and the time, in seconds, it was last looked up.
 */
public final class EffectImage {

    public Image image;
    /**
     * Whole seconds, as the tests compare it with currentTimeMillis()/1000.
     */
    public int lastRequestTime;
}
