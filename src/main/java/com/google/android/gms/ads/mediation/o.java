/*
 * Declares one accessor, getVideoController, which returns a cf object.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.internal.cf;

public interface o
{	
	 cf getVideoController();
}
