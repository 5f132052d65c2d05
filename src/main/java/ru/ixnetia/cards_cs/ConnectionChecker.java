/*
 * Checks whether a URL answers with HTTP 200 and returns false for any other status, or for any
 * exception, which is logged. The connection gets a two-second connect timeout and a close header,
 * and it is disconnected in finally whether or not the check succeeded.
 */
package ru.ixnetia.cards_cs;

import com.applog.util.debug.log.Logger;

import java.net.HttpURLConnection;
import java.net.URL;

public final class ConnectionChecker
{
    public static boolean isUrlReachable(String urlStr)
	{
		Logger.trace();

        HttpURLConnection urlc = null;
		try
		{
            urlc = (HttpURLConnection) new URL(urlStr)
                    .openConnection();

			urlc.setRequestProperty("User-Agent", "test");
			urlc.setRequestProperty("Connection", "close");
			urlc.setConnectTimeout(2000);
			urlc.connect();
			boolean rb = (urlc.getResponseCode() == HttpURLConnection.HTTP_OK);
            if (rb) Logger.info("Success connection to url: " + urlStr);
            return rb;
        } catch (Exception e) {
			Logger.error("Exception: " + e.toString());
			return false;
		}
        finally {
			if (urlc != null) {
				urlc.disconnect();
			}
        }
	}

}
