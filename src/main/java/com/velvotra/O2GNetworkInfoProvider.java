/*
 * Finds a non-loopback IP address of the local machine and the host name that address resolves to,
 * and stores both for later reads. grabNetworkInfo must be called first, otherwise getHostName and
 * getIPAddress return "unknown". On Android the lookup runs on a separate thread that is joined at
 * once; elsewhere the same work runs on the calling thread.
 */
package com.velvotra;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

class O2GNetworkInfoProvider {

	private String mHostName;
	private String mIPAddress;

	private boolean isIP4Host;

	private class WorkerThreadRunnable extends Thread {

		@Override
		public void run() {
			try {
				final String ipAddress = getIPAddress(isIP4Host);
				final String hostName = InetAddress.getByName(ipAddress)
						.getHostName();

				final String ipAddressValue = ipAddress == null
						|| ipAddress.isEmpty() ? "unknown"
						: ipAddress;
				final String hostNameValue = hostName == null
						|| hostName.isEmpty() ? "unknown"
						: hostName;

				// The fields are set only when the lookup succeeds; on UnknownHostException they
				// keep their earlier values, and the getters fall back to "unknown".
				mHostName = hostNameValue;
				mIPAddress = ipAddressValue;
			} catch (UnknownHostException e) {
				// ignore
			}
		}
	}

	O2GNetworkInfoProvider(boolean isIP4Host) {
		this.isIP4Host = isIP4Host;
	}

	/**
	 * Returns the first matching address in interface order, and a string without ':' counts as
	 * IPv4. IPv6 results lose any '%' zone suffix and are upper-cased, so fe80::1%2 becomes
	 * FE80::1. Any exception or no match gives an empty string.
	 */
	private static String getIPAddress(boolean useIPv4) {
		try {
			List<NetworkInterface> interfaces = Collections
					.list(NetworkInterface.getNetworkInterfaces());

			for (NetworkInterface intf : interfaces) {
				List<InetAddress> addrs = Collections.list(intf
						.getInetAddresses());

				for (InetAddress addr : addrs) {
					if (!addr.isLoopbackAddress()) {
						String str = addr.getHostAddress();

						final boolean isIPv4Addr = str.indexOf(':') < 0;

						if (useIPv4) {
							if (isIPv4Addr) {
								return str;
							}
						} else {
							if (!isIPv4Addr) {
								// strip the zone index suffix, if any
								int delim = str.indexOf('%');

								return delim < 0 ? str.toUpperCase()
										: str.substring(0, delim).toUpperCase();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// ignore
		}

		return "";
	}

	private void grabNetworkInfoDalvik() {
		try {
			Thread worker = new WorkerThreadRunnable();
			worker.start();
			worker.join();
		} catch (InterruptedException e) {
			// ignore
		}
	}

	private void grabNetworkInfoHotSpot() {
		final WorkerThreadRunnable worker = new WorkerThreadRunnable();
		// run() is called directly, so no new thread is started.
		worker.run();
	}

	String getHostName() {
		if (mHostName == null || mHostName.isEmpty()) {
			return "unknown";
		}
		
		return mHostName;
	}

	String getIPAddress() {
		if (mIPAddress == null || mIPAddress.isEmpty()) {
			return "unknown";
		}
		
		return mIPAddress;
	}

	void grabNetworkInfo() {
		final String vendor = "The Android Project";

		// The path is chosen by the java.specification.vendor system property.
		if (vendor.equals(System.getProperty("java.specification.vendor"))) {
			grabNetworkInfoDalvik();
		} else {
			grabNetworkInfoHotSpot();
		}
	}
}
