/*
 * Reports a device id and a product to a stats page over HTTP POST. sendStats hands the product
 * and page name to a StatsTask, whose background step calls the static postStats, so the request
 * runs on the task's worker thread.
 */
package ru.ixnetia.cards_cs;

import android.annotation.SuppressLint;
import android.os.Build;

import com.applog.util.debug.log.Logger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public final class StatsSender
{
	public final void sendStats(String product,String pageName)
	{
		Logger.trace();
		new StatsTask(this,product,pageName).execute(product,pageName);
	}
    @SuppressLint({"NewApi"})
    static int postStats(String product,String pageName)
    {
        int rb=0;
        HttpURLConnection urlConnection=null;
        OutputStream os=null;
        String data,url;
        Logger.debug("product: " + product + ", php: " + pageName);
        String deviceName = android.os.Build.BRAND;
        deviceName = deviceName.substring(0, 1).toUpperCase(Locale.getDefault())+deviceName.substring(1).toLowerCase(Locale.getDefault());
        String dataId=Build.BRAND + "_" + Build.MODEL + "_" + ListItem.getDeviceSerial();
        // The page name picks the script: with "start", the request goes to the base address plus
        // /start.php.
        url=System.getProperty("scores.url", "https://scores.example") + "/" + pageName + ".php";
        // The form body carries the fields did, product and code.
        data="did=" + dataId + "&product=" + product + "&code=YOUR_API_CODE";
        try {
            URL url0 = new URL(url);
            urlConnection = (HttpURLConnection) url0.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
            os = urlConnection.getOutputStream();
            os.write(data.getBytes("UTF-8"));
            // Reading the response code completes the request; only HTTP 200 sets the result to 1,
            // and any other status leaves 0.
            if (urlConnection.getResponseCode()==HttpURLConnection.HTTP_OK) {
            	Logger.info("Success connection to url: " + url);
						rb=1;
            }
        } catch (Exception exception) {
				// Errors are logged and the result stays 0.
				Logger.error("Exception: "+exception.toString());
			} finally {
					// The stream and connection are released in finally; a failing close is
					// ignored so it cannot replace the result.
					if (os != null) 
					{
						try 
						{ 
							os.close(); 
						} 
						catch (Exception ex) 
						{  
						}
					}
					if (urlConnection != null) urlConnection.disconnect();
        }
        
            return rb;
    }

}
