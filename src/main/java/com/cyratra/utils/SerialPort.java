/*
 * Wraps the serial device /dev/ttyAMA2, opened through the native bt_serialport library, and
 * exposes Java streams over the file descriptor it returns. The constructors open the port at
 * 115200 baud or at a rate the caller gives. write encodes a string as UTF-8 and hands it to one
 * sender thread, which sends the commands whole and in call order, each followed by CR LF.
 * startRead starts a thread that reads and logs incoming chunks without end. The AT-style
 * constants are command strings for callers to pass to write. The static helpers convert between
 * byte arrays and uppercase hex strings, and rootCommand runs a shell command through su.
 */
package com.cyratra.utils;

import android.content.Context;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SerialPort {

    private final static int flags = 0;
    private static final int baudrate = 115200;
    public static final String NEXT_MEDIA = "AT#MD";
    public static final String PRE_MEDIA = "AT#ME";
    public static final String BT_INFO = "AT#ST";
    public static final String PLAY_OR_PAUSE = "AT#MA";
    public static final String ALTER_NAME_AND_PWD = "MSG#PM";
    private final static File device = new File("/dev/ttyAMA2");
    private final static String TAG = "BlueTooth";
    private FileInputStream mFileInputStream;
    private FileOutputStream mFileOutputStream;
    private FileDescriptor mFd;
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();
    static {
        // Runs when the class is first loaded, before any native open or close call. If the
        // library cannot be loaded, class initialization fails.
        System.loadLibrary("bt_serialport");
    }

    class ReadThread extends Thread {

        public ReadThread() {
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            try {
                // read_4418 catches IOException itself, so those errors do not stop this loop. At
                // end of stream, read returns -1 and new byte[-1] throws, and the catch below then
                // ends the thread.
                while (true) {
                    Log.i(TAG, "开始读取线程 ");
                    String read = read_4418();
                    Log.i(TAG, "读取结果= " + read + "  thread id  " + getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    class SendThread extends Thread {
        byte[] cmd;

        public SendThread(byte[] b) {
            this.cmd = b;
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            try {
                // If the port failed to open, mFileOutputStream is null; the resulting exception
                // is printed and nothing is sent.
                mFileOutputStream.write(cmd);
                byte[] lineEnd = {0x0D, 0x0A};
                mFileOutputStream.write(lineEnd);
                Log.i(TAG, "cmd byte= " + Arrays.toString(cmd));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private Context mContext;

    public SerialPort(Context context) {
        this.mContext = context;
        InitSerialPort(device, baudrate, flags);
    }

    public SerialPort(Context context, int baud) {
        this.mContext = context;
        InitSerialPort(device, baud, flags);

    }

    /**
     * The permission check only logs. A null descriptor raises an IOException that is caught here,
     * which leaves both streams null.
     */
    public void InitSerialPort(File device, int baudrate, int flags) {
        try {

            /* Check access permission */
            if (!device.canRead() || !device.canWrite()) {
                Log.i(TAG, "\u93c3\u72b3\u6f48\u95c4\ufffd");
            }
            mFd = open(device.getAbsolutePath(), baudrate, flags);
            if (mFd == null) {
                Log.e(TAG, "native open returns null");
                throw new IOException();
            }
            mFileInputStream = new FileInputStream(mFd);
            mFileOutputStream = new FileOutputStream(mFd);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true once su has exited, whatever the exit status of the command. It returns false
     * only when starting su, writing to it or waiting for it throws.
     */
    public boolean rootCommand(String command) {
        Process process = null;
        DataOutputStream os = null;
        try {
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            os.writeBytes(command + "\n");
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                // If exec failed, process is still null; the exception this throws is caught just
                // below.
                process.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    // 关闭串口
    public native void close();

    // 打开串口
    private native static FileDescriptor open(String path, int baudrate, int flags);

    public InputStream getInputStream() {
        return mFileInputStream;
    }

    public OutputStream getOutputStream() {
        return mFileOutputStream;
    }

    private static byte charToByte(char c) {
        // A character that is not a hex digit gives indexOf -1, which is cast to the byte 0xFF.
        return (byte) "0123456789ABCDEF".indexOf(Character.toUpperCase(c));
    }

    /**
     * 将字节数组转换为大写十六进制字符串
     */
    public static String bytes2HexString(byte[] b) {
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF keeps a negative byte to two digits; for example -1 becomes "ff",
            // then "FF".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret += hex.toUpperCase();
        }
        return ret;
    }

    /**
     * 将十六进制字符串转换为字节数组，每两个字符组成一个字节
     * @param hexstring 十六进制字符串
     * @return 字节数组，输入为空时返回 null
     */
    public static byte[] hexStringToBytes(String hexstring) {
        byte[] hex2byte = null;
        if (hexstring != null && !hexstring.equals("")) {
            hexstring = hexstring.toUpperCase();
            // With odd-length input, the last character is dropped: "ABC" gives m = 1 and the
            // single byte 0xAB.
            int m = hexstring.length() / 2;
            char[] hexs = hexstring.toCharArray();
            hex2byte = new byte[m];
            for (int i = 0; i < m; i++) {
                int p = i * 2;
                // High digit shifted up four bits, ORed with the low digit: "1F" gives 1 << 4 | 15
                // = 0x1F.
                hex2byte[i] = (byte) (charToByte(hexs[p]) << 4 | charToByte(hexs[p + 1]));
                Log.i("hexdebug", "d[i] =" + Integer.toHexString(hex2byte[i] & 0xff));

            }
        }
        return hex2byte;

    }

    public void write(String cmd) {
        byte[] buf;
        try {
            buf = cmd.getBytes("utf-8");
            sender.execute(new SendThread(buf));
            // The log always says 115200, even when the port was opened at a different rate.
            Log.i(TAG, "波特率 115200" + "device  " + device.getAbsolutePath() + "cmd " + cmd);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public void startRead() {
        new ReadThread().start();
    }

    /**
     * Blocks until the port yields up to 64 bytes, copies exactly the count read, and decodes it
     * as UTF-8. It returns an empty string when an IOException occurs.
     */
    public String read_4418() {

        String result = "";
        try {
            byte[] buff = new byte[64];
            int i = mFileInputStream.read(buff);
            byte[] buffer = new byte[i];
            System.arraycopy(buff, 0, buffer, 0, i);
            result = new String(buffer, "utf-8");


        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
