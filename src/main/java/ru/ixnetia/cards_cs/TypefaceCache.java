/*
 * Caches typefaces loaded from the app's assets by asset name, so each font file is read once per
 * process.
 */
package ru.ixnetia.cards_cs;

import android.content.Context;
import android.graphics.Typeface;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class TypefaceCache
{
	private static final ConcurrentMap typefaceCache =  new ConcurrentHashMap();
	
	public static Typeface loadTypeface(Context ctx, String assetName)
	{
		// Locking the map makes the check and the load one step, so two threads asking for the
		// same new font create it only once.
		synchronized(typefaceCache) 
		{
			if(!typefaceCache.containsKey(assetName))
			{
				try 
				{
					Typeface tp = Typeface.createFromAsset(ctx.getAssets(), assetName);
					typefaceCache.put(assetName,tp);
				} 
				catch(Exception e) 
				{
					// A failed load caches nothing and returns null, so the next call tries again.
					return null;
				}
			}
			return (Typeface)typefaceCache.get(assetName);
		}
	}

}
