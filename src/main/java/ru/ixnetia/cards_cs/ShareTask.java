package ru.ixnetia.cards_cs;

import android.os.AsyncTask;

import com.tracelog.core.util.logging.TraceLog;

/**
 * Calls sendViaBrowser on a background thread. The "Ok" or "" result is only logged.
 */
final class ShareTask extends AsyncTask
{

	@Override
	final protected Object doInBackground(final Object[] aobject) 
	{
        TraceLog.trace();
		return owner.sendViaBrowser();
	}

	@Override
	final protected void onPostExecute(Object res) 
	{ 
		TraceLog.info(" res:"+(String)((String)res));
        
	}
	private ShareHelper owner;
	ShareTask (ShareHelper owner_){
		owner=owner_;
	}
}
