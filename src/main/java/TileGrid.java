/*
 * Draws bands from a sheet image whose tiles sit in a single column, each cellSize pixels tall and
 * tileWidth wide. The constructor precomputes each row's top y offset, and drawTile copies one
 * band to the Graphics.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A tiled sprite sheet helper that draws individual tiles from an image.
 */
public final class TileGrid {

    private Image image;
    private int tileWidth;
    private int cellSize;
    private int imageHeight;
    private int rowCount;
    private int[] rowOffsets;
    private static int[] constants;

    static {
        initConstants();
    }

    public TileGrid(Image sheet, int tileWidthValue, int cellSizeValue) {
        this.image = sheet;
        this.tileWidth = tileWidthValue;
        this.cellSize = cellSizeValue;
        this.imageHeight = this.image.getHeight();
        // Integer division drops a partial last row: a height of 100 with cellSize 24 gives 4 rows
        // and leaves 4 pixels unused. A cellSize of 0 throws ArithmeticException.
        this.rowCount = this.imageHeight / this.cellSize;
        this.rowOffsets = new int[this.rowCount];

        int i = constants[0];
        while (isLess(i, this.rowCount)) {
            this.rowOffsets[i] = i * this.cellSize;
            i++;
        }
    }

    private static boolean isLess(int value, int limit) {
        return value < limit;
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0] = (224 ^ 196 ^ (40 ^ 78)) & (76 ^ 98 ^ (79 ^ 35) ^ -" ".length());
    }

    private static boolean isNonNegative(int value) {
        return value >= 0;
    }

    public final void drawTile(int row, int x, int y, int transform, int anchor, Graphics g) {
        // A row outside 0 to rowCount-1 draws nothing instead of throwing.
        if (isNonNegative(row) && isLess(row, this.rowCount)) {
            g.drawRegion(image, constants[0], rowOffsets[row], tileWidth, cellSize, transform, x, y, anchor);
        }
    }

}
