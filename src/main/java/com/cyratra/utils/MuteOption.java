/*
 * Mutes or unmutes by writing a one-character command to the control file at /proc/MUTE, then
 * calling Utils.sendMsg with the matching constant. A lazily created singleton owns one
 * single-thread executor. Because of that, setMute and cancelMute requests run one at a time, in
 * the order they were submitted, and each write is followed by a half-second pause before its
 * message is sent.
 */
package com.cyratra.utils;

import android.util.Log;

import com.jalrenex.knob.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 静音和解除静音工具类
 */
public class MuteOption {
    /**
     * Created on the first getInstance call and then reused for every later call.
     */
    private static MuteOption instance;
    String path = "/proc/MUTE";
    // 静音
    private String SET_MUTE_CMD = "0";
    // 取消静音
    private String CANCEL_MUTE_CMD = "1";

    /**
     * Built once from path, but writeMuteFile checks whether the file exists on every write, so a
     * file that appears later is still used.
     */
    File controleFile = new File(path);

    /**
     * With a single worker thread, a mute and an unmute submitted back to back can never overlap.
     */
    ExecutorService threadPool = Executors.newSingleThreadExecutor();

    public static MuteOption getInstance() {
        if (instance == null) {
            instance = new MuteOption();
        }
        return instance;
    }

    private MuteOption() {

    }

    public void setMute() {
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                writeMuteFile(SET_MUTE_CMD);
                Utils.sendMsg(Utils.MUTE);
            }
        });
    }

    public void cancelMute() {
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                writeMuteFile(CANCEL_MUTE_CMD);
                Utils.sendMsg(Utils.UNMUTE);
            }
        });
    }

    /**
     * Opens the file anew for each command and writes its UTF-8 bytes. If the file is missing, it
     * only logs. Exceptions are printed and swallowed, so callers get no failure signal.
     */
    private void writeMuteFile(String command) {
        if (controleFile.exists()) {
            try {
                FileOutputStream out = new FileOutputStream(controleFile);
                out.write(command.getBytes("utf-8"));
                out.flush();
                out.close();
                Log.i("devfm_mute", "写入mute命令" + command);
                // Sleeping on the worker thread delays the next queued command by at least 500 ms.
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.v("msg", "IRfile is not exists");
        }

    }


}
