/*
 * Stand-in for vild, the daemon that passes commands on to the MCU, a device that is not here. It
 * listens on the Unix domain socket "vild" in /dev/socket, or in the folder that the system
 * property reserved.socket.dir or the first argument names, prints each command it receives (text,
 * or the bytes of a 0x80-headed binary command in hex) and answers each with "OK" and that command.
 * Run it on its own with: java stubs/VildStandIn.java [folder]
 */
package stubs;

import java.io.Closeable;
import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class VildStandIn implements Closeable {
    /** Each command received, in the form printed. */
    public final BlockingQueue<String> commands = new LinkedBlockingQueue<>();
    private final ServerSocketChannel server;
    private final Path path;

    public VildStandIn(Path dir) throws IOException {
        Files.createDirectories(dir);
        path = dir.resolve("vild");
        Files.deleteIfExists(path);
        server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(UnixDomainSocketAddress.of(path));
        Thread acceptor = new Thread(this::accept, "vild");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void accept() {
        while (server.isOpen()) {
            try {
                SocketChannel client = server.accept();
                Thread handler = new Thread(() -> answer(client), "vild-client");
                handler.setDaemon(true);
                handler.start();
            } catch (IOException e) {
                if (server.isOpen()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** One command a connection, as the senders write it: read once, answer once. */
    private void answer(SocketChannel client) {
        try (client) {
            ByteBuffer buffer = ByteBuffer.allocate(4096);
            int n = client.read(buffer);
            if (n <= 0) {
                return;
            }
            String command = describe(buffer.array(), n);
            System.out.println(command);
            commands.add(command);
            client.write(ByteBuffer.wrap(("OK " + command).getBytes(StandardCharsets.UTF_8)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String describe(byte[] data, int n) {
        if ((data[0] & 0xFF) != 0x80) {
            return new String(data, 0, n, StandardCharsets.UTF_8);
        }
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < n; i++) {
            hex.append(i == 0 ? "" : " ").append(String.format("0x%02X", data[i]));
        }
        return hex.toString();
    }

    @Override
    public void close() throws IOException {
        server.close();
        Files.deleteIfExists(path);
    }

    public static void main(String[] args) throws Exception {
        String dir = args.length > 0 ? args[0] : System.getProperty("reserved.socket.dir", "/dev/socket");
        new VildStandIn(Paths.get(dir));
        System.out.println("vild stand-in listening in " + dir);
        Thread.currentThread().join();
    }
}
