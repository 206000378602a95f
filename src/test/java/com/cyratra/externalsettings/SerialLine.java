package com.cyratra.externalsettings;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** The Bluetooth module's stand-in: socat's pseudo-terminal, linked at the node SerialPort opens. */
public class SerialLine implements Closeable {
    private static final Path NODE = Paths.get("/dev/ttyAMA2");
    private final Process socat;

    public SerialLine() throws Exception {
        if (Files.isSymbolicLink(NODE)) {
            Files.delete(NODE);
        }
        socat = new ProcessBuilder("socat", "PTY,link=" + NODE + ",rawer", "STDIO").start();
        long deadline = System.currentTimeMillis() + 5000;
        while (!Files.exists(NODE)) {
            assertTrue("socat made no " + NODE, System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /** What the module received, up to and with the next CR LF, waiting five seconds at most. */
    public String readLine() throws Exception {
        InputStream in = socat.getInputStream();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        long deadline = System.currentTimeMillis() + 5000;
        while (!line.toString(StandardCharsets.UTF_8).endsWith("\r\n")) {
            assertTrue("no line end after " + line, System.currentTimeMillis() < deadline);
            if (in.available() > 0) {
                line.write(in.read());
            } else {
                Thread.sleep(20);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    /** Sends text from the module to the app. */
    public void send(String text) throws IOException {
        socat.getOutputStream().write(text.getBytes(StandardCharsets.UTF_8));
        socat.getOutputStream().flush();
    }

    @Override
    public void close() {
        socat.destroy();
    }
}
