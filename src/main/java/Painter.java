import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws through the Graphics it is made with.
 */
public final class Painter {

    private final Graphics graphics;

    public Painter(Graphics graphics) {
        this.graphics = graphics;
    }

    public void drawRegion(Image image, int xSrc, int ySrc, int width, int height, int transform, int xDest, int yDest, int anchor) {
        graphics.drawRegion(image, xSrc, ySrc, width, height, transform, xDest, yDest, anchor);
    }
}
