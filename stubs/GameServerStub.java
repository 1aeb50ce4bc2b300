/*
 * Stand-in for the game server, which is not rebuilt here. It listens on loopback only and
 * speaks the program's link: each request is a command byte (1 effect image, 2 effect info) and
 * a short id; it prints every request, and answers an effect image request with the command
 * byte, the id, a length and the bytes of FOLDER/<id>.png, or a length of 0 when that file is
 * missing. Info requests get no answer.
 *
 * Start: java stubs/GameServerStub.java PORT FOLDER   (PORT 0 picks a free port)
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

public final class GameServerStub {

    public static void main(String[] args) throws IOException {
        File folder = new File(args[1]);
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress())) {
            System.out.println("listening on " + server.getLocalPort());
            while (true) {
                Socket socket = server.accept();
                new Thread(() -> serve(socket, folder)).start();
            }
        }
    }

    private static void serve(Socket socket, File folder) {
        try (Socket client = socket) {
            DataInputStream in = new DataInputStream(client.getInputStream());
            DataOutputStream out = new DataOutputStream(client.getOutputStream());
            while (true) {
                byte command = in.readByte();
                short id = in.readShort();
                System.out.println((command == 1 ? "effect image " : command == 2 ? "effect info " : "command " + command + " ") + id);
                if (command == 1) {
                    File file = new File(folder, id + ".png");
                    byte[] data = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                    out.writeByte(command);
                    out.writeShort(id);
                    out.writeInt(data.length);
                    out.write(data);
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the program closed the link
        }
    }
}
