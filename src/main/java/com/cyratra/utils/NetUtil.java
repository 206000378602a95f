/*
 * Reads the device's current IPv4 address from the network interfaces that are up.
 */
package com.cyratra.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetUtil {
	private static final NetUtil instance = new NetUtil();

	public static NetUtil getInstance(Context context) {
		return instance;
	}

	/**
	 * The first non-loopback IPv4 address of an interface that is up, or "" when there is none.
	 */
	public String getHostAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.isUp()) {
					continue;
				}
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "";
	}
}
