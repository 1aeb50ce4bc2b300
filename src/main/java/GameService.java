/*
 * Keeps one socket link to the game server. connect stores the URL and starts run on a new thread,
 * which opens the connection, publishes the output stream and reads replies until the link fails.
 * Image replies go to EffectCache.storeImage, and info replies are read and dropped. Requests from
 * any thread go through send, which does nothing while out is null, that is, before the link is up
 * or after it has ended.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The program's link to the game server. Each request goes out as a command byte and an effect
 * id; each reply comes back as the command byte, the id, a length and that many bytes.
 */
public final class GameService implements Runnable {

    private static final byte EFFECT_IMAGE = 1;
    private static final byte EFFECT_INFO = 2;

    private static final GameService instance = new GameService();

    private String url;
    /**
     * volatile so that request threads see the stream the reader thread sets or clears.
     */
    private volatile DataOutputStream out;

    public static GameService getInstance() {
        return instance;
    }

    /**
     * Connects on a thread of its own, so the program goes on when no server answers.
     */
    public void connect(String serverUrl) {
        url = serverUrl;
        new Thread(this).start();
    }

    public void run() {
        StreamConnection connection = null;
        try {
            connection = (StreamConnection) Connector.open(url);
            DataInputStream in = connection.openDataInputStream();
            out = connection.openDataOutputStream();
            // Set only after both streams are open, so a caller that waits for connected can send
            // at once.
            GameState.getInstance().connected = true;
            while (true) {
                byte command = in.readByte();
                short id = in.readShort();
                // The reply's length prefix sizes the buffer; a length of 0 gives an empty array,
                // which still reaches storeImage.
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                if (command == EFFECT_IMAGE) {
                    EffectCache.storeImage(id, data);
                }
            }
        } catch (Exception e) {
            // no server, or the link broke: the program goes on without it
        }
        GameState.getInstance().connected = false;
        out = null;
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (IOException e) {
        }
    }

    public void requestEffectImage(short id) {
        send(EFFECT_IMAGE, id);
    }

    public void requestEffectInfo(short id) {
        send(EFFECT_INFO, id);
    }

    /**
     * synchronized so the byte and short of two requests never interleave on the stream.
     */
    private synchronized void send(byte command, short id) {
        DataOutputStream stream = out;
        if (stream == null) {
            return;
        }
        try {
            stream.writeByte(command);
            stream.writeShort(id);
            stream.flush();
        } catch (IOException e) {
            // the reading thread sees the broken link and ends it
        }
    }
}
