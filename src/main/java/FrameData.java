/**
 * Holds raw frame data.
 */
public final class FrameData {

    /**
     * Arrays start null; nothing here ties their lengths together.
     */
    public byte[] pixels;
    public short[] xCoords;
    public short[] yCoords;

}
