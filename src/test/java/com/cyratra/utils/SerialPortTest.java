/*
 * Exercises SerialPort against the socat line. Written commands go out ending in CR LF, and text
 * sent by the module comes back from read_4418. Twenty quick writes arrive whole and in order. The
 * hex helpers convert both ways, and rootCommand runs a shell command through su.
 */
package com.cyratra.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyratra.externalsettings.AppTest;
import com.cyratra.externalsettings.SerialLine;

import org.junit.Test;

import java.io.File;

public class SerialPortTest extends AppTest {

    @Test
    public void portSendsLinesAndReadsWhatTheModuleAnswers() throws Exception {
        try (SerialLine line = new SerialLine()) {
            SerialPort port = new SerialPort(app);
            port.write(SerialPort.BT_INFO);
            // BT_INFO goes out as AT#ST followed by CR LF.
            assertEquals("AT#ST\r\n", line.readLine());
            line.send("IS1");
            assertEquals("IS1", port.read_4418());
        }
    }

    @Test
    public void quickWritesArriveWholeAndInCallOrder() throws Exception {
        try (SerialLine line = new SerialLine()) {
            SerialPort port = new SerialPort(app);
            for (int i = 0; i < 20; i++) {
                // Writes are issued back to back, so any splitting or reordering would show in the
                // lines read below.
                port.write("MSG#PM" + i);
            }
            for (int i = 0; i < 20; i++) {
                assertEquals("MSG#PM" + i + "\r\n", line.readLine());
            }
        }
    }

    @Test
    public void hexHelpersConvertBothWays() {
        assertEquals("1FFF00", SerialPort.bytes2HexString(new byte[] {0x1F, -1, 0}));
        assertArrayEquals(new byte[] {0x1F, (byte) 0xAB}, SerialPort.hexStringToBytes("1fab"));
        // An odd-length string drops its last digit, so "ABC" gives only 0xAB, and an empty string
        // gives null.
        assertArrayEquals(new byte[] {(byte) 0xAB}, SerialPort.hexStringToBytes("ABC"));
        assertNull(SerialPort.hexStringToBytes(""));
    }

    @Test
    public void rootCommandRunsThroughSu() throws Exception {
        File marker = new File(tmp.getRoot(), "marker");
        // The command counts as having run because the marker file it touches exists.
        assertTrue(new SerialPort(app).rootCommand("touch " + marker));
        assertTrue(marker.exists());
    }
}
