/*
 * Stand-in for Android's local sockets under Robolectric, whose LocalSocket never connects: a
 * shadow of android.net.LocalSocket that connects a reserved-namespace name to the Unix domain
 * socket of that name in one folder, /dev/socket as on Android, or the folder that the system
 * property reserved.socket.dir names. Only the members that Utils calls.
 */
package stubs;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.StandardProtocolFamily;
import java.net.StandardSocketOptions;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.file.Paths;

/**
 * Shadow that Robolectric puts in place of LocalSocket: connect opens a non-blocking Unix domain
 * channel, the streams wrap it, and the setSoTimeout value bounds each read through a selector.
 */
@Implements(LocalSocket.class)
public class ShadowLocalSocket {
    public static final String DIR_PROPERTY = "reserved.socket.dir";

    private SocketChannel channel;
    private int timeout;

    @Implementation
    protected void connect(LocalSocketAddress endpoint) throws IOException {
        String dir = System.getProperty(DIR_PROPERTY, "/dev/socket");
        SocketChannel opened = SocketChannel.open(StandardProtocolFamily.UNIX);
        try {
            // The endpoint's namespace is ignored, so any address, abstract or filesystem, becomes
            // a file of that name in the folder, unlike Android, which resolves each namespace
            // differently.
            opened.connect(UnixDomainSocketAddress.of(Paths.get(dir, endpoint.getName())));
            opened.configureBlocking(false);
        } catch (IOException e) {
            opened.close();
            throw e;
        }
        channel = opened;
    }

    @Implementation
    protected void setSoTimeout(int n) {
        timeout = n;
    }

    @Implementation
    protected int getReceiveBufferSize() throws IOException {
        return channel.getOption(StandardSocketOptions.SO_RCVBUF);
    }

    /** A read waits at most the timeout, as on Android, then throws SocketTimeoutException. */
    @Implementation
    protected InputStream getInputStream() {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                try (Selector selector = Selector.open()) {
                    channel.register(selector, SelectionKey.OP_READ);
                    if (selector.select(timeout) == 0) {
                        throw new SocketTimeoutException();
                    }
                    return channel.read(ByteBuffer.wrap(b, off, len));
                }
            }

            @Override
            public void close() throws IOException {
                channel.close();
            }
        };
    }

    @Implementation
    protected OutputStream getOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                ByteBuffer buffer = ByteBuffer.wrap(b, off, len);
                while (buffer.hasRemaining()) {
                    channel.write(buffer);
                }
            }

            @Override
            public void close() throws IOException {
                channel.close();
            }
        };
    }

    @Implementation
    protected void close() throws IOException {
        if (channel != null) {
            channel.close();
        }
    }
}
