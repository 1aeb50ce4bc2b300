/*
 * Turns raw bytes into an Image, giving null for null or undecodable data instead of throwing.
 */
import javax.microedition.lcdui.Image;

/**
 * Decodes images from bytes.
 */
public final class ImageUtil {

    public static Image createImage(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }
}
