/*
 * Plays background radio streams chosen by station name, and lists the station thumbnails found in
 * the assets under "backradio/thumb".
 */
package ru.ixnetia.cards_cs;

import android.net.Uri;
import android.os.Handler;

import com.applog.util.debug.log.Logger;
import com.common.android.lib.util.AssetUtils;

public final class RadioStationPlayer
{
	MainActivity activity;
	String[] thumbNames;


	RadioStationPlayer(MainActivity activity)
	{
		this.activity = activity;
		thumbNames = AssetUtils.list(this.activity.getAssets(), "backradio/thumb");

		for (int i = 0; i < thumbNames.length; i++)
        {
            String si = thumbNames[i];
            Logger.debug("readAsset: " + si);
        }

	}
	
	/**
	 * Names match without regard to case. An unknown name leaves the stream empty and nothing
	 * plays, and nothing plays either while the radio is off.
	 */
	final void playStation(String nameBackRadio)
	{
		Logger.info("nameBackRadio: "+nameBackRadio);
		if (activity.isRadioEnabled())
		{
			String radioStream = "";

			if (nameBackRadio.equalsIgnoreCase("BBC-Radio2"))
					radioStream = "http://bbcmedia.ic.llnwd.net/stream/bbcmedia_radio2_mf_p";
			else if (nameBackRadio.equalsIgnoreCase("Chopin"))
				radioStream = "http://195.150.20.5:8000/rmf_chopin";
			else if (nameBackRadio.equalsIgnoreCase("Nicomorr"))
				radioStream = "http://uk6.internet-radio.com:8294/";
			else if (nameBackRadio.equalsIgnoreCase("R-Orfey"))
				radioStream = "http://icecast.orpheus.cdnvideo.ru/orpheus_192";
			else if (nameBackRadio.equalsIgnoreCase("Cinderella"))
				radioStream = "http://edge1-b.exa.live365.net/a15513";
			else if (nameBackRadio.equalsIgnoreCase("Calm-Radio_Antonio-Vivaldi"))
				radioStream = "http://184.173.142.117:8928/stream";
				
			if (radioStream.length() > 0)
			{
				// the setting radio.url points the stations at another host, each at its own path
				String host = System.getProperty("radio.url");
				// Example: a stream whose path is /stream becomes the property value followed by
				// /stream; the scheme, host and port of the listed address are dropped.
				if (host != null) radioStream = host + Uri.parse(radioStream).getPath();
				Logger.info("file: " + radioStream);
				// The Handler is bound to the calling thread's looper, so playback starts later on
				// that thread, not inside this call.
				new Handler().post(new RadioPlayTask(this, radioStream));
			}
		}
	}


}
