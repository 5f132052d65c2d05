/*
 * Posts a player's results to a score page by building an HTML page whose form submits itself on
 * load, then opening that page as a data URI in a browser. shareResult copies the results into
 * fields, and then a ShareTask runs sendViaBrowser off the main thread, which reads those fields.
 * A second shareResult made before the first task reads them changes what gets sent. The server
 * address comes from the scores.url system property, with a built-in default.
 */
package ru.ixnetia.cards_cs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.applog.util.debug.log.Logger;

import java.net.URLEncoder;
import java.util.Locale;

public final class ShareHelper {
    private Activity activity;
    /**
     * These fields are filled by shareResult and read by sendViaBrowser on the task's thread.
     */
    private String userName;
    private int record;
    private int rating;
    private int played;
     private int looted;
       private int wins;
    
         public ShareHelper(Activity instance) {
activity=instance;
        }
  public final void shareResult(
									String user,
                                    int played,
                                    int record,
                                    int rating,
                                    int looted,
                                    int wins) {
                                        userName=user;
        this.played=played;
        this.record=record;
        this.rating=rating;
                this.looted=looted;
        this.wins=wins;
                new ShareTask(this).execute();
          }
 /**
  * Returns "Ok" once the browser activity has started, and "" on any failure. Where that browser
  * component is absent, any app that views the page posts it.
  */
 final  String sendViaBrowser() {
        Logger.trace();
        String r = "";

       Intent sendIntent;
     
        sendIntent = new Intent();
        try {
          
            sendIntent.setComponent(new ComponentName("com.android.browser","com.android.browser.BrowserActivity"));
                sendIntent.setAction(Intent.ACTION_VIEW);
               
                                 String deviceName = Build.BRAND;
        // Capitalizes the brand, e.g. "xyz" becomes "Xyz"; an empty brand throws here, and
        // sendViaBrowser then returns "".
        deviceName = deviceName.substring(0, 1).toUpperCase(Locale.getDefault())+deviceName.substring(1).toLowerCase(Locale.getDefault());
 					    
                // The form posts id as brand_model_serial and user as the HTML-encoded name plus
                // "-" and the capitalized brand. The six counters go in as hidden fields. A null
                // name is written as the text null.
                String html = "<html><body onLoad=document.getElementById('form').submit()><form id='form' target='_parent' method='POST' action='" + System.getProperty("scores.url", "https://scores.example") + "'><input type='hidden' name='id' value='" 
		+ Build.BRAND + "_" + Build.MODEL + "_" + ListItem.getDeviceSerial() + "'/><input type='hidden' name='user' value='" 
		+ (userName == null ? null : TextUtils.htmlEncode(userName)) + "-" + deviceName
		+ "' /><input type='hidden' name='played' value='" 
		+ played
		+ "' /><input type='hidden' name='record' value='" 
		+ record
		+ "' /><input type='hidden' name='rating' value='" 
		+ rating
		+ "' /><input type='hidden' name='looted' value='" 
		+ looted
		+ "' /><input type='hidden' name='wins' value='" 
		+ wins
		+ "' /><input type='hidden' name='code' value='YOUR_API_CODE' /></form></body></html>" ;     	
  		
  		// The code field's value is masked with *** before the page is logged.
  		Logger.info("html: "+html.replace("YOUR_API_CODE", "***"));
  		
  	// URLEncoder writes spaces as '+', which a data URI keeps literally, so they become %20 and
  	// reach the page as spaces.
  	String url = "data:text/html," + URLEncoder.encode(html, "UTF-8").replaceAll("\\+", "%20");
  	Uri UU=Uri.parse(url);
          // NO_HISTORY keeps the browser screen out of the back stack once the user leaves it.
          sendIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                sendIntent.setData(UU);
            
            activity.startActivity(sendIntent);
 
        
            Logger.info("startActivity uri Ok");
            r="Ok";
        } catch (ActivityNotFoundException noBrowser) {
            try {
                sendIntent.setComponent(null);
                activity.startActivity(sendIntent);
                r="Ok";
            } catch (Exception exception) {
                Logger.info("Exception POST: "+exception.toString());
            }
        } catch (Exception exception) {
            Logger.info("Exception POST: "+exception.toString());
        } 
          
        return r;

    }
}
