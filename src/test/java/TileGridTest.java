/*
 * Builds a 4×12 sheet of three 4-pixel rows, red, green and blue, wraps it in a TileGrid of 4×4
 * cells and draws into a blank 8×8 image. Indexes -1 and 3 lie outside the three rows and must
 * draw nothing. Index 1 at (2,3) must paint exactly the green 4×4 square at x 2 to 5 and y 3 to 6.
 */
import static org.junit.Assert.assertArrayEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** One row cell of a sheet, drawn through Graphics. */
public class TileGridTest {

    private static int[] pixels(Image image) {
        int[] rgb = new int[image.getWidth() * image.getHeight()];
        image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return rgb;
    }

    @Test
    public void drawsOnlyTheChosenRowCell() {
        // Starting the phone brings up the emulator, so lcdui Image and Graphics work.
        Phone.start();
        Image sheet = Image.createImage(4, 12);
        Graphics sheetGraphics = sheet.getGraphics();
        int[] colors = {0xff0000, 0x00ff00, 0x0000ff};
        for (int row = 0; row < 3; row++) {
            sheetGraphics.setColor(colors[row]);
            sheetGraphics.fillRect(0, row * 4, 4, 4);
        }
        TileGrid grid = new TileGrid(sheet, 4, 4);

        Image target = Image.createImage(8, 8);
        int[] blank = pixels(target);
        Graphics g = target.getGraphics();
        grid.drawTile(-1, 2, 3, 0, Graphics.TOP | Graphics.LEFT, g);
        grid.drawTile(3, 2, 3, 0, Graphics.TOP | Graphics.LEFT, g);
        assertArrayEquals(blank, pixels(target));

        grid.drawTile(1, 2, 3, 0, Graphics.TOP | Graphics.LEFT, g);
        int[] expected = blank.clone();
        for (int y = 3; y < 7; y++) {
            for (int x = 2; x < 6; x++) {
                // getRGB gives opaque ARGB, so green 0x00ff00 reads back as 0xff00ff00.
                expected[y * 8 + x] = 0xff00ff00;
            }
        }
        assertArrayEquals(expected, pixels(target));
    }
}
