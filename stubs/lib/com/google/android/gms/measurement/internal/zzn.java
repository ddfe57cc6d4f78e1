// Stand-in for measurement's app metadata parcel (zzn, play-services-measurement, not served): fields 2-25 in the order AppInfoCreator passes them, named a.. like the obfuscated class.
package com.google.android.gms.measurement.internal;

import java.util.List;

public class zzn {
    public final String a;
    public final String b;
    public final String c;
    public final String d;
    public final long e;
    public final long f;
    public final String g;
    public final boolean h;
    public final boolean i;
    public final long j;
    public final String k;
    public final long l;
    public final long m;
    public final int n;
    public final boolean o;
    public final boolean p;
    public final boolean q;
    public final String r;
    public final Boolean s;
    public final long t;
    public final List<String> u;
    public final String v;
    public final String w;

    public zzn(String a, String b, String c, String d, long e, long f, String g, boolean h, boolean i, long j, String k, long l, long m, int n, boolean o, boolean p, boolean q, String r, Boolean s, long t, List<String> u, String v, String w) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
    }
}
