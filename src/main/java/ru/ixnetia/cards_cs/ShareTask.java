/*
 * Runs ShareHelper.sendViaBrowser on an AsyncTask worker thread and logs its result, "Ok" or "",
 * on the main thread.
 */
package ru.ixnetia.cards_cs;

import android.os.AsyncTask;

import com.applog.util.debug.log.Logger;

final class ShareTask extends AsyncTask
{

	@Override
	final protected Object doInBackground(final Object[] aobject) 
	{
        Logger.trace();
		return owner.sendViaBrowser();
	}

	@Override
	final protected void onPostExecute(Object res) 
	{ 
		Logger.info(" res:" + res);
        
	}
	private ShareHelper owner;
	ShareTask (ShareHelper owner_){
		owner=owner_;
	}
}
