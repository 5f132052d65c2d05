/*
 * Holds the ad-request data handed to a mediation adapter and exposes it through accessor methods.
 * The constructor copies its arguments into final fields and sorts the keyword list into two
 * collections. Plain keywords go to h, which i, j and k search for "2", "1" and "3". Entries
 * starting with "custom:" become boolean flags in j, which l returns. Method h turns the zzot in g
 * into a formats object through a builder, adding fields only as g.a allows, and all state is set
 * once at construction.
 */
package com.google.android.gms.ads.mediation;

import android.location.Location;

import com.google.android.gms.internal.zzot;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class m implements a {

     private final Date a;
    private final int b;
    private final Set c;
    private final Location e;
    private final boolean d;
    private final int f;
    private final zzot g;
    private final boolean i;

    /**
     * Plain keywords in input order, duplicates kept; never null, and empty when the constructor
     * gets no list.
     */
    private final List h;
    /**
     * Custom flags by name; a later entry with the same name replaces an earlier one.
     */
    private final Map j;

	@Override
    public Date a() {
        return a;
    }

    @Override
    public int b() {
        return b;
    }

    @Override
    public Set c() {
        return c;
    }

    @Override
    public Location d() {
        return e;
    }

    @Override
    public boolean f() {
        return d;
    }

    @Override
    public int e() {
        return f;
    }

    @Override
    public boolean g() {
        return i;
    }


    public com.google.android.gms.ads.formats.f h() {
        // Without g there is nothing to build, so callers must handle a null result.
        if (this.g == null) {
            return null;
        }
        com.google.android.gms.ads.formats.g builder = new com.google.android.gms.ads.formats.g()
                .a(this.g.b)
                .a(this.g.c)
                .b(this.g.d_2);
        // Each threshold on g.a adds fields: below 2 only b, c and d_2 are copied, and at 3 or
        // more f is also wrapped, but only when it is not null.
        if (this.g.a >= 2) {
            builder.b(this.g.e);
        }
        if (this.g.a >= 3 && this.g.f != null) {
            builder.a(new com.google.android.gms.ads.l(this.g.f));
        }
        return builder.a();
    }

	
	 public boolean i() {
        return this.h.contains("2");
    }

    public boolean j() {
        return this.h.contains("1");
    }

	  public boolean k() {
        return this.h.contains("3");
    }
	
	 public Map l() {
        return this.j;
    }

    public m(Date a, int b, Set c, Location e,
	 boolean d, int f, zzot g, List list, boolean i) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.e = e;
		this.d = d;
        this.f = f;
		this.g = g;
        this.i = i;
		
        String[] split;
        this.h = new ArrayList();
        this.j = new HashMap();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                if (str.startsWith("custom:")) {
                    // Limit 3 keeps further colons inside the value: "custom:sound:true" gives
                    // ["custom","sound","true"] and stores sound=true, while "custom:sound:a:true"
                    // has the value "a:true" and is dropped, as is "custom:sound" with only two
                    // parts.
                    split = str.split(":", 3);
                    if (split.length == 3) {
                        // Only an exact lowercase "true" or "false" is kept; any other value adds
                        // no entry.
                        if ("true".equals(split[2])) {
                            this.j.put(split[1], Boolean.valueOf(true));
                        } else if ("false".equals(split[2])) {
                            this.j.put(split[1], Boolean.valueOf(false));
                        }
                    }
                } else {
                    this.h.add(str);
                }
            }
        }
    }
}
