/*
 * Sends commands to a local socket in the reserved namespace and returns its reply. Each call
 * opens a fresh connection, writes once, reads one reply, closes everything and returns the
 * trimmed text, or null if connecting, writing or reading fails. Text commands are built from the
 * prefix strings below, sometimes with caller data appended; binary payloads go out with a
 * one-byte header. The last text command sent is kept in a static field that any caller can read.
 */
package com.jalrenex.knob.utils;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SNT Utils for sending message to proxy client.
 */

public class Utils {

    public static final String TAG = "SNT-UTILs";

    /**
     * Text commands; the "_1" and "_0" suffixes select on and off, while POWER_ON, POWER_OFF,
     * SET_DATE and MCU_ID are prefixes that callers extend.
     */
    public static String MUTE = "YZ_MUTE_1";
    public static String UNMUTE = "YZ_MUTE_0";
    public static String BT_ON = "YZ_BT_1";
    public static String BT_OFF = "YZ_BT_0";
    public static String DE_HIGH = "YZ_485DE_1";
    public static String DE_LOW = "YZ_485DE_0";
    public static String AUX_ON = "YZ_AUX_X";
    public static String AUX_OFF = "YZ_AUX_X";
    public static String LOCAL_ON = "YZ_LOC_1";
    public static String LOCAL_OFF = "YZ_LOC_0";
    public static String TF_ON = "YZ_TF_1";
    public static String TF_OFF = "YZ_TF_0";
    public static String USB_ON = "YZ_USB_1";
    public static String USB_OFF = "YZ_USB_0";
    public static String POWER_ON = "YZ_ON_";
    public static String DISABLE_POWER_ON = "YZ_ON_0";
    public static String POWER_OFF = "YZ_OFF_";
    public static String DISABLE_POWER_OFF = "YZ_OFF_0";
    public static String SET_DATE = "YZ_DATE_";
    public static String SET_TIME = "YZ_TIME_YZ_OFF_";
    public static String MCU_ID = "YZ_ID_";
    public static String HDMI_ON = "YZ_HDMI_1";
    public static String HDMI_OFF = "YZ_HDMI_0";



    /**
     * Socket actually used by sendMsg and sendByte; it is not Constant.SOCKET.
     */
    public static final String SOCKET_NAME = "vild";

    /**
     * Copied from Constant.DEBUG once, at class initialisation, and never changed afterwards.
     */
    private static boolean mIsDebug = Constant.DEBUG;

    public static boolean isDebug(){

        return mIsDebug;
    }

    /**
     * Returns a connected socket or null; a socket that was created but failed to connect is
     * closed first, so a null return leaves nothing open.
     */
    private static LocalSocket openSocket(String socket_name) {

            LocalSocket isocket = null;
            try {
                isocket = new LocalSocket();
                isocket.connect(new LocalSocketAddress(socket_name, LocalSocketAddress.Namespace.RESERVED));
                // Both send methods later lower this timeout to 1000 ms before they do any I/O.
                isocket.setSoTimeout(3000);
            }catch (IOException e){
                if(isocket != null) {
                    try {
                        isocket.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                e.printStackTrace();
                isocket = null;
            }
            return isocket;
    }

    public static String sLatestCmd;
    public static Handler sLastHandle;

    /**
     * msg must not be null, since msg.length() is called on it. Returns the reply with surrounding
     * whitespace and control characters removed, or null on any failure.
     */
    public static String sendMsg(String msg){

            LocalSocket iSocket = openSocket(SOCKET_NAME);
            if (iSocket == null) {
                Log.e(TAG, "openSocket Failed!");
                return null;
            }

            else if(msg.length() == 0){
                Log.e(TAG, "Failed! MSG value is null. " + msg);
                return null;
            }
            try {
                iSocket.setSoTimeout(1000);
                // Recorded before the write, so it holds the command even when sending or
                // receiving then fails.
                sLatestCmd = msg;
                byte[] buf = msg.getBytes();
                OutputStream os = iSocket.getOutputStream();
                os.write(buf);
                os.flush();

                // wait for the reply
                InputStream is = iSocket.getInputStream();
                int bufferSize = iSocket.getReceiveBufferSize();
                byte[] replyBuffer = new byte[bufferSize];
                // A single read, so the reply is whatever arrives in one chunk, up to the receive
                // buffer size; if nothing arrives within 1 s a timeout IOException makes the
                // method return null.
                is.read(replyBuffer);

                msg = new String(replyBuffer);
                // Unfilled buffer bytes stay zero and trim() strips them: with an 8-byte buffer, a
                // reply "OK" gives "OK" plus six NULs, which becomes "OK".
                msg = msg.trim();
                is.close();
                os.close();
                iSocket.close();
            }
            catch (IOException e) {
                e.printStackTrace();
                msg = null;
                try {
                    iSocket.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        return msg;
    }

    public static String sendByte(byte[] data){

        String msg = null;
        LocalSocket iSocket = openSocket(SOCKET_NAME);
        if (iSocket == null) {
            Log.e(TAG, "openSocket Failed!");
            return null;
        }

        else if(data.length == 0){
            Log.e(TAG, "Failed! data value is null. " + data);
            return null;
        }
        try {
            iSocket.setSoTimeout(1000);

            //add byte head
            byte[] packet = new byte[data.length +1];
            System.arraycopy(data, 0, packet, 1, data.length);
            packet[0] = (byte)0x80;

            OutputStream os = iSocket.getOutputStream();
            os.write(packet, 0 , packet.length);
            os.flush();

            // wait for the reply
            InputStream is = iSocket.getInputStream();
            int bufferSize = iSocket.getReceiveBufferSize();
            byte[] replyBuffer = new byte[bufferSize];
            is.read(replyBuffer);

            msg = new String(replyBuffer);
            msg = msg.trim();
            is.close();
            os.close();
            iSocket.close();
        }
        catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "xxxxxxxx e.printStackTrace()xxxxxxxxxxxxxxxxxxxx");
            msg = null;
            try {
                iSocket.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return msg;
    }

    public static void sendKey(int keycode) {
        sendMsg("YZ_ON_20161212092324");
    }
    //SET ID
    public static void setMCUID(String groupID, String machineID){
        sendMsg(MCU_ID);
    }

    /**
     * Appends caller data to the prefix, e.g. "X" gives "YZ_ON_X"; the reply is discarded.
     */
    public static void setPowerOn(String data){
        sendMsg(POWER_ON + data);
    }

    public static void setPowerOff(String data){
        sendMsg(POWER_OFF + data);
    }

    /**
     * Sends the fixed "_0" form of the power-on command, not the prefix.
     */
    public static void disablePowerOn(){
        sendMsg(DISABLE_POWER_ON);
    }

    public static void disablePowerOff(){
        sendMsg(DISABLE_POWER_OFF);
    }

}
