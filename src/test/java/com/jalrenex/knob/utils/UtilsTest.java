package com.jalrenex.knob.utils;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyratra.externalsettings.AppTest;
import com.cyratra.utils.MuteOption;

import org.junit.Test;

import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

import stubs.VildStandIn;

public class UtilsTest extends AppTest {

    @Test
    public void commandsReachVildAndItsReplyComesBack() throws Exception {
        try (VildStandIn vild = startVild()) {
            assertEquals("OK YZ_MUTE_1", Utils.sendMsg("YZ_MUTE_1"));
            assertEquals("YZ_MUTE_1", vild.commands.poll(5, SECONDS));
            // The power-on time 0730 is sent as YZ_ON_0730.
            Utils.setPowerOn("0730");
            assertEquals("YZ_ON_0730", vild.commands.poll(5, SECONDS));
            // Bytes are sent as a hex text line led by 0x80, so {1, 2} becomes "0x80 0x01 0x02".
            assertEquals("OK 0x80 0x01 0x02", Utils.sendByte(new byte[] {1, 2}));
            assertEquals("0x80 0x01 0x02", vild.commands.poll(5, SECONDS));

            MuteOption.getInstance().setMute();
            MuteOption.getInstance().cancelMute();
            assertEquals("YZ_MUTE_1", vild.commands.poll(5, SECONDS));
            assertEquals("YZ_MUTE_0", vild.commands.poll(5, SECONDS));

            // An empty command returns null, and nothing reaches vild within 300 ms.
            assertNull(Utils.sendMsg(""));
            assertNull(vild.commands.poll(300, MILLISECONDS));
        }
    }

    @Test
    public void aCommandThatGetsNoReplyClosesItsConnection() throws Exception {
        // This server accepts connections but never answers, so both senders return null, and each
        // connection is then found closed.
        try (ServerSocketChannel silent = ServerSocketChannel.open(StandardProtocolFamily.UNIX)) {
            silent.bind(UnixDomainSocketAddress.of(tmp.getRoot().toPath().resolve(Utils.SOCKET_NAME)));
            assertNull(Utils.sendMsg(Utils.MUTE));
            assertNull(Utils.sendByte(new byte[] {1}));
            for (int i = 0; i < 2; i++) {
                try (SocketChannel connection = silent.accept()) {
                    // The sender has returned: past the command, a closed connection reads -1.
                    connection.configureBlocking(false);
                    int read;
                    do {
                        // The loop reads until no data is left: a closed peer reads -1, while an
                        // open one with nothing pending would read 0 in non-blocking mode.
                        read = connection.read(ByteBuffer.allocate(64));
                    } while (read > 0);
                    assertEquals(-1, read);
                }
            }
        }
    }

    @Test
    public void withoutVildACommandIsLost() {
        // With no socket in the folder, both calls return null rather than throwing.
        assertNull(Utils.sendMsg(Utils.BT_ON));
        assertNull(Utils.sendByte(new byte[] {1}));
    }
}
