/*
 * Runs StatsSender.postStats in the background for the product and page name given at
 * construction. Its 1 or 0 result is then logged with the product on the main thread.
 */
package ru.ixnetia.cards_cs;

import android.os.AsyncTask;

import com.applog.util.debug.log.Logger;

final class StatsTask extends AsyncTask
{

	@Override
	final protected void onPreExecute() 
	{
	}

	@Override
	final protected Object doInBackground(final Object[] aobject) 
	{
        Logger.verbose("product:" + product);
		// The int result is boxed as the task's Object result.
		return StatsSender.postStats(product,pageName);
	}

	@Override
	final protected void onPostExecute(Object integer) 
	{ 
		Logger.debug("r:" + integer + " product:" + product);
	}
	private final String product;
	private final String pageName;
	private StatsSender owner;
	StatsTask (StatsSender owner_,String product_,String pageName_){
		owner=owner_;
		product=product_;
		pageName=pageName_;
	}
}
