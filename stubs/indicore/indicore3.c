/*
 * libindicore3.jni: a stand-in written for this project for the native indicator engine behind
 * the com.almenex.indicore3 wrappers, which cannot be had. It is not that engine: it runs no
 * script and computes no indicator. It keeps the objects the Java side creates (manager, domain,
 * profiles, parameters, price storages, streams, instances) in a handle table and hands back what
 * it was given: bars added to a storage come back from its streams, parameter values come back as
 * set, and each output stream of an indicator instance repeats the prices of the instance's source.
 * Handles are never freed; references are only counted.
 *
 * Profiles come from the indicator files that the app copies from src/main/assets/indicators:
 * plain lines `key = "value"` (see load_file), read when IndicoreManager.loadIntoDomain runs.
 * Candle periods (CandlePeriod.parsePeriod, getCandle) are worked out for real, on the dates the
 * wrappers pass: OLE automation dates (days since 1899-12-30) in the wall-clock time of the
 * caller's zone.
 *
 * Only the natives that the app's chart and indicator jobs reach are here. The engine's calls into
 * the host (history, timers, trading tables, drawing) never happen, since no script runs, so the
 * natives behind them are left out; calling a native that is left out gives UnsatisfiedLinkError.
 * Built by build/native-stub.sh.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <dirent.h>
#include <fnmatch.h>
#include <math.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#define J(ret, cls, name) JNIEXPORT ret JNICALL Java_com_almenex_indicore3_##cls##_##name
#define A JNIEnv *env, jobject self

enum {
    K_MANAGER = 1, K_DOMAIN, K_PROFILES, K_PROFILE, K_OUTSPEC, K_PARAMS, K_PARAM, K_VALUE, K_ALTS,
    K_ALT, K_TAGS, K_ACCESSOR, K_ENUM, K_FILEREF, K_PROVIDER, K_LOADMETA, K_HOST, K_STORAGE,
    K_BARSTREAM, K_WRAPPER, K_INSTANCE, K_OUTSTREAM,
    K_PROXY /* native side of a Java-implemented object (setManagedObject) */
};
/* value types, as ParameterConstant.Type codes them */
enum { T_NULL, T_BOOL, T_INT, T_DOUBLE, T_STRING, T_COLOR };
/* price fields read from a bar */
enum { F_OPEN, F_HIGH, F_LOW, F_CLOSE, F_MEDIAN, F_TYPICAL, F_WEIGHTED, F_VOLUME };
/* one bar: date, bid open/high/low/close, ask open/high/low/close, volume, serial */
#define BAR 11

/* What each kind keeps in these fields is written where it is made. */
typedef struct Obj {
    int kind, refs;
    jobject managed;
    char *id, *name, *text;
    int v[6];
    jlong h[5];
    jlong *list;
    int n, cap;
    double *bars;
    int nbars, capbars;
} Obj;

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static Obj **tab;
static int ntab, captab;
static Obj none; /* read in place of a missing object */

static jlong new_obj(int kind) {
    Obj *o = calloc(1, sizeof(Obj));
    o->kind = kind;
    o->refs = 1;
    pthread_mutex_lock(&mu);
    if (ntab == captab) {
        captab = captab ? captab * 2 : 256;
        tab = realloc(tab, captab * sizeof(Obj *));
    }
    tab[ntab++] = o;
    jlong h = ntab;
    pthread_mutex_unlock(&mu);
    return h;
}

static Obj *get(jlong h) {
    pthread_mutex_lock(&mu);
    Obj *o = h > 0 && h <= ntab ? tab[h - 1] : NULL;
    pthread_mutex_unlock(&mu);
    return o;
}

static Obj *getk(jlong h, int kind) {
    Obj *o = get(h);
    return o && o->kind == kind ? o : NULL;
}

/* The object of that kind, or the empty one. */
static Obj *of(jlong h, int kind) {
    Obj *o = getk(h, kind);
    return o ? o : &none;
}

static int kind_of(jlong h) {
    Obj *o = get(h);
    return o ? o->kind : 0;
}

static void push(Obj *o, jlong child) {
    pthread_mutex_lock(&mu);
    if (o->n == o->cap) {
        o->cap = o->cap ? o->cap * 2 : 8;
        o->list = realloc(o->list, o->cap * sizeof(jlong));
    }
    o->list[o->n++] = child;
    pthread_mutex_unlock(&mu);
}

static jlong item(Obj *o, int i) {
    return i >= 0 && i < o->n ? o->list[i] : 0;
}

static char *sdup(const char *s) {
    return s ? strdup(s) : NULL;
}

static char *jdup(JNIEnv *env, jstring s) {
    if (!s) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

static jstring js(JNIEnv *env, const char *s) {
    return s ? (*env)->NewStringUTF(env, s) : NULL;
}

/* Sets an AtomicReference<Integer> or AtomicReference<Double> out-argument. */
static void set_ref(JNIEnv *env, jobject ref, int isInt, double v) {
    jclass c = (*env)->FindClass(env, isInt ? "java/lang/Integer" : "java/lang/Double");
    jobject boxed = isInt
        ? (*env)->CallStaticObjectMethod(env, c, (*env)->GetStaticMethodID(env, c, "valueOf", "(I)Ljava/lang/Integer;"), (jint) v)
        : (*env)->CallStaticObjectMethod(env, c, (*env)->GetStaticMethodID(env, c, "valueOf", "(D)Ljava/lang/Double;"), v);
    jclass rc = (*env)->GetObjectClass(env, ref);
    (*env)->CallVoidMethod(env, ref, (*env)->GetMethodID(env, rc, "set", "(Ljava/lang/Object;)V"), boxed);
}

/* ---- references and managed objects ---- */

J(jlong, Utils, calculateHashCodeNative)(A, jlong p) { return p; }
J(jboolean, Utils, isWrapperObjectNative)(A, jlong p) { return kind_of(p) == K_PROXY; }

J(void, Utils, addRefObjectNative)(A, jlong p) {
    Obj *o = get(p);
    if (o) o->refs++;
}

J(void, Utils, releaseObjectNative)(A, jlong p) {
    Obj *o = get(p);
    if (o && o->refs > 0) o->refs--;
}

/* The Java object behind a proxy is kept as a weak reference until resetManagedObject. */
static void manage(JNIEnv *env, jlong p, jobject obj) {
    Obj *o = get(p);
    if (o) o->managed = (*env)->NewWeakGlobalRef(env, obj);
}

J(void, NativeObject, resetManagedObject)(A, jlong p) {
    Obj *o = get(p);
    if (o && o->managed) {
        (*env)->DeleteWeakGlobalRef(env, o->managed);
        o->managed = NULL;
    }
}

#define MANAGED(cls, create) \
    J(jlong, cls, create)(A) { return new_obj(K_PROXY); } \
    J(void, cls, setManagedObject)(A, jlong p, jobject obj) { manage(env, p, obj); }

MANAGED(PriceStream, createPriceStream)
MANAGED(PriceBarStream, createPriceBarStream)
MANAGED(FileAccessor, createFileAccessor)
MANAGED(FileEnumerator, createFileEnumerator)
MANAGED(FileSystemMetadataProvider, createFileSystemMetadataProvider)

J(jlong, BaseHostImpl, createBaseHostImpl)(A) { return new_obj(K_HOST); }
J(void, BaseHostImpl, setManagedObject)(A, jlong p, jobject obj) { manage(env, p, obj); }

/* ---- dates and candle periods ---- */

#define OLE_1970 25569 /* OLE day number of 1970-01-01 */

static long days_from_civil(long y, int m, int d) {
    y -= m <= 2;
    long era = (y >= 0 ? y : y - 399) / 400;
    long yoe = y - era * 400;
    long doy = (153 * (m + (m > 2 ? -3 : 9)) + 2) / 5 + d - 1;
    long doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
    return era * 146097 + doe - 719468 + OLE_1970;
}

static void civil_from_days(long z, long *y, int *m) {
    z += 719468 - OLE_1970;
    long era = (z >= 0 ? z : z - 146096) / 146097;
    long doe = z - era * 146097;
    long yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
    long doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
    long mp = (5 * doy + 2) / 153;
    *m = mp < 10 ? mp + 3 : mp - 9;
    *y = yoe + era * 400 + (*m <= 2);
}

/* 0 Sunday .. 6 Saturday; OLE day 0 (1899-12-30) was a Saturday */
static int weekday(long day) {
    return (int) (((day + 6) % 7 + 7) % 7);
}

static const char UNITS[] = "tmHDWMY"; /* CandlePeriod.Unit codes 0..6 */

/* "m5" is 5 minutes, "H1" an hour, "D1", "W1", "M1" (month), "Y1", "t1" (tick). */
static int parse_period(const char *s, int *unit, int *len) {
    if (!s || !*s) return 0;
    const char *u = strchr(UNITS, s[0]);
    char *end;
    long n = strtol(s + 1, &end, 10);
    if (!u || end == s + 1 || *end || n < 1) return 0;
    *unit = u - UNITS;
    *len = (int) n;
    return 1;
}

/*
 * The period of the given unit and length that holds time t. A trading day starts dayOffset hours
 * after midnight (-7: at 17:00 the day before), and is dated by the day it ends on; a trading week
 * starts with the trading day dated weekOffset days after Sunday.
 */
static int candle(double t, int unit, int len, int dayOffset, int weekOffset, double *start, double *end) {
    const double eps = 1e-6;
    double off = dayOffset / 24.0, step;
    long td = (long) floor(t - off + eps / 1440); /* date of the trading day that holds t */
    long y;
    int m;
    if (len < 1) return 0;
    switch (unit) {
    case 0:
        *start = *end = t;
        return 1;
    case 1:
    case 2:
        step = unit == 1 ? len / 1440.0 : len / 24.0;
        *start = td + off + floor((t - td - off) / step + eps) * step;
        *end = *start + step;
        return 1;
    case 3:
        *start = td - td % len + off;
        *end = *start + len;
        return 1;
    case 4:
        *start = td - (weekday(td) - weekOffset % 7 + 14) % 7 + off;
        *end = *start + 7.0 * len;
        return 1;
    case 5:
        civil_from_days(td, &y, &m);
        *start = days_from_civil(y, m, 1) + off;
        m += len;
        *end = days_from_civil(y + (m - 1) / 12, (m - 1) % 12 + 1, 1) + off;
        return 1;
    case 6:
        civil_from_days(td, &y, &m);
        *start = days_from_civil(y, 1, 1) + off;
        *end = days_from_civil(y + len, 1, 1) + off;
        return 1;
    }
    return 0;
}

J(jboolean, CandlePeriod, parsePeriodNative)(A, jstring s, jobject unit, jobject len) {
    char *c = jdup(env, s);
    int u, n, ok = parse_period(c, &u, &n);
    free(c);
    if (ok) {
        set_ref(env, unit, 1, u);
        set_ref(env, len, 1, n);
    }
    return ok;
}

/* offset is the trading day offset in hours, hour the trading week offset in days. */
J(jboolean, CandlePeriod, getCandleNative)(A, jdouble t, jobject start, jobject end, jint unit, jint len, jint offset, jint hour) {
    double s, e;
    if (!candle(t, unit, len, offset, hour, &s, &e)) return JNI_FALSE;
    set_ref(env, start, 0, s);
    set_ref(env, end, 0, e);
    return JNI_TRUE;
}

/* ---- price storage and streams ---- */

/*
 * The arguments are read the way the app's two callers pass them (the Java parameter names
 * differ): instrument, name, timeframe, open price mode, trading day offset, trading week offset,
 * precision, display precision, pip size, supports volume, is alive, instrument index, first
 * serial, size hint. Kept: v = {open price mode, day offset, week offset, display precision,
 * first serial}, text = timeframe, h = {bid stream, ask stream}.
 */
J(jlong, BarPriceStorage, createBarPriceStorage)(A, jstring instrument, jstring name, jstring timeframe,
        jint mode, jint dayOffset, jint weekOffset, jint precision, jint displayPrecision, jdouble pip,
        jboolean volume, jboolean alive, jint index, jint serial, jint sizeHint) {
    jlong h = new_obj(K_STORAGE);
    Obj *o = get(h);
    o->text = jdup(env, timeframe);
    int v[5] = {mode, dayOffset, weekOffset, displayPrecision, serial};
    memcpy(o->v, v, sizeof v);
    for (int bid = 1; bid >= 0; bid--) { /* a bar stream: h[0] its storage, v[0] 1 for bid */
        jlong s = new_obj(K_BARSTREAM);
        get(s)->h[0] = h;
        get(s)->v[0] = bid;
        o->h[bid ? 0 : 1] = s;
    }
    return h;
}

/* Copies bar i of storage o into b; 0 when there is no such bar. */
static int read_bar(Obj *o, int i, double *b) {
    int ok = 0;
    pthread_mutex_lock(&mu);
    if (i >= 0 && i < o->nbars) {
        memcpy(b, o->bars + (size_t) i * BAR, sizeof(double) * BAR);
        ok = 1;
    }
    pthread_mutex_unlock(&mu);
    return ok;
}

/* Puts bar b at position i (0..nbars), shifting later bars, or over bar i when replace is set. */
static void put_bar(Obj *o, int i, const double *b, int replace) {
    pthread_mutex_lock(&mu);
    if (!replace) {
        if (o->nbars == o->capbars) {
            o->capbars = o->capbars ? o->capbars * 2 : 256;
            o->bars = realloc(o->bars, sizeof(double) * BAR * o->capbars);
        }
        memmove(o->bars + (size_t) (i + 1) * BAR, o->bars + (size_t) i * BAR, sizeof(double) * BAR * (o->nbars - i));
        o->nbars++;
    }
    memcpy(o->bars + (size_t) i * BAR, b, sizeof(double) * BAR);
    pthread_mutex_unlock(&mu);
}

/* A bar goes over the bar with the same date, else in date order; serials follow the position. */
static void store_bar(Obj *o, const double *bar) {
    double b[BAR], other[BAR];
    memcpy(b, bar, sizeof b);
    int i = o->nbars;
    while (i > 0 && read_bar(o, i - 1, other) && other[0] > b[0]) i--;
    if (i > 0 && read_bar(o, i - 1, other) && other[0] == b[0]) {
        b[10] = other[10];
        put_bar(o, i - 1, b, 1);
        return;
    }
    if (i == 0) b[10] = read_bar(o, 0, other) ? other[10] - 1 : o->v[4];
    else b[10] = read_bar(o, i - 1, other) ? other[10] + 1 : 0;
    put_bar(o, i, b, 0);
}

J(void, BarPriceStorage, addBarNative)(A, jlong p, jdouble date, jdouble bo, jdouble bh, jdouble bl, jdouble bc,
        jdouble ao, jdouble ah, jdouble al, jdouble ac, jdouble vol) {
    Obj *o = getk(p, K_STORAGE);
    double b[BAR] = {date, bo, bh, bl, bc, ao, ah, al, ac, vol, 0};
    if (o) store_bar(o, b);
}

/* Only a bar dated before the first one goes in. */
J(jboolean, BarPriceStorage, insertBarFirstNative)(A, jlong p, jdouble date, jdouble bo, jdouble bh, jdouble bl,
        jdouble bc, jdouble ao, jdouble ah, jdouble al, jdouble ac, jdouble vol) {
    Obj *o = getk(p, K_STORAGE);
    double b[BAR] = {date, bo, bh, bl, bc, ao, ah, al, ac, vol, 0}, first[BAR];
    if (!o || (read_bar(o, 0, first) && first[0] <= date)) return JNI_FALSE;
    store_bar(o, b);
    return JNI_TRUE;
}

/*
 * A tick opens a new bar when its time falls in a later candle of the storage's timeframe than the
 * last bar (open = this tick, or the last close in LastTickPrevBar mode), else it moves the last
 * bar's close, high and low. The volume given is the bar's volume.
 */
J(void, BarPriceStorage, addTickNative)(A, jlong p, jdouble t, jdouble bid, jdouble ask, jdouble vol) {
    Obj *o = getk(p, K_STORAGE);
    double last[BAR], start = t, end;
    int unit, len;
    if (!o) return;
    if (parse_period(o->text, &unit, &len)) candle(t, unit, len, o->v[1], o->v[2], &start, &end);
    int has = read_bar(o, o->nbars - 1, last);
    if (!has || start > last[0]) {
        double bo = has && o->v[0] == 0 ? last[4] : bid, ao = has && o->v[0] == 0 ? last[8] : ask;
        double b[BAR] = {start, bo, fmax(bo, bid), fmin(bo, bid), bid, ao, fmax(ao, ask), fmin(ao, ask), ask, vol, 0};
        store_bar(o, b);
        return;
    }
    last[2] = fmax(last[2], bid);
    last[3] = fmin(last[3], bid);
    last[4] = bid;
    last[6] = fmax(last[6], ask);
    last[7] = fmin(last[7], ask);
    last[8] = ask;
    last[9] = vol;
    put_bar(o, o->nbars - 1, last, 1);
}

J(jlong, BarPriceStorage, getBidPricesNative)(A, jlong p) { return of(p, K_STORAGE)->h[0]; }
J(jlong, BarPriceStorage, getAskPricesNative)(A, jlong p) { return of(p, K_STORAGE)->h[1]; }

/* A wrapper: h[0] its source stream, v[0] the price field it reads. */
static jlong wrapper(jlong source, int field) {
    jlong h = new_obj(K_WRAPPER);
    get(h)->h[0] = source;
    get(h)->v[0] = field;
    return h;
}

#define WRAPPER(cls, field) J(jlong, cls, create##cls)(A, jlong source) { return wrapper(source, field); }

WRAPPER(PriceBarStreamWrapperOpenPrice, F_OPEN)
WRAPPER(PriceBarStreamWrapperHighPrice, F_HIGH)
WRAPPER(PriceBarStreamWrapperLowPrice, F_LOW)
WRAPPER(PriceBarStreamWrapperClosePrice, F_CLOSE)
WRAPPER(PriceBarStreamWrapperMedianPrice, F_MEDIAN)
WRAPPER(PriceBarStreamWrapperTypicalPrice, F_TYPICAL)
WRAPPER(PriceBarStreamWrapperWeightedPrice, F_WEIGHTED)
WRAPPER(PriceBarStreamWrapperVolume, F_VOLUME)

static int is_stream(jlong p) {
    int k = kind_of(p);
    return k == K_BARSTREAM || k == K_WRAPPER || k == K_OUTSTREAM;
}

/* Where a stream's prices come from: a storage, a side of its bars and a price field. */
typedef struct {
    Obj *st;
    int side, field;
} Src;

/*
 * Follows a stream to its storage: a bar stream is one side of a storage (its price is the close),
 * a wrapper picks one price field of its source, and an instance's output stream repeats its
 * source.
 */
static Src resolve(jlong p) {
    Src r = {&none, 1, -1};
    Obj *o = get(p);
    for (int depth = 0; o && depth < 32; depth++) {
        if (o->kind == K_BARSTREAM) {
            r.st = of(o->h[0], K_STORAGE);
            r.side = o->v[0] ? 1 : 5;
            break;
        }
        if (o->kind == K_WRAPPER) {
            if (r.field < 0) r.field = o->v[0];
            o = get(o->h[0]);
        } else if (o->kind == K_OUTSTREAM) {
            o = get(of(o->h[0], K_INSTANCE)->h[2]);
        } else {
            break;
        }
    }
    return r;
}

static double price(jlong p, int i) {
    Src r = resolve(p);
    double b[BAR];
    if (!read_bar(r.st, i, b)) return 0;
    double h = b[r.side + 1], l = b[r.side + 2], c = b[r.side + 3];
    switch (r.field) {
    case F_OPEN: return b[r.side];
    case F_HIGH: return h;
    case F_LOW: return l;
    case F_MEDIAN: return (h + l) / 2;
    case F_TYPICAL: return (h + l + c) / 3;
    case F_WEIGHTED: return (h + l + 2 * c) / 4;
    case F_VOLUME: return b[9];
    default: return c;
    }
}

static double bar_field(jlong p, int i, int k) {
    double b[BAR];
    return read_bar(resolve(p).st, i, b) ? b[k] : 0;
}

J(jint, PriceBarStreamImpl, sizeNative)(A, jlong p) { return resolve(p).st->nbars; }
J(jint, PriceStreamImpl, sizeNative)(A, jlong p) { return resolve(p).st->nbars; }
J(jboolean, PriceStreamImpl, hasDataNative)(A, jlong p, jint i) { return i >= 0 && i < resolve(p).st->nbars; }
J(jdouble, PriceStreamImpl, getPriceNative)(A, jlong p, jint i) { return price(p, i); }
J(jdouble, PriceStreamImpl, getVolumeNative)(A, jlong p, jint i) { return bar_field(p, i, 9); }
J(jint, PriceStreamImpl, getSerialNative)(A, jlong p, jint i) { return (jint) bar_field(p, i, 10); }
J(jint, PriceStreamImpl, getDisplayPrecisionNative)(A, jlong p) { return resolve(p).st->v[3]; }

/* ---- parameter values, parameters and tags ---- */

/* A value: v[0] its type, id its text, text its number printed with %.17g. */
static jlong value(int type, const char *s) {
    jlong h = new_obj(K_VALUE);
    Obj *o = get(h);
    o->v[0] = type;
    o->id = sdup(s);
    return h;
}

static double num(jlong p) {
    Obj *o = of(p, K_VALUE);
    return o->v[0] == T_STRING || !o->id ? 0 : strtod(o->id, NULL);
}

static void set_value(jlong p, int type, const char *s) {
    Obj *o = getk(p, K_VALUE);
    if (!o) return;
    o->v[0] = type;
    o->id = sdup(s);
}

static void set_num(jlong p, int type, double v) {
    char buf[32];
    snprintf(buf, sizeof buf, type == T_DOUBLE ? "%.17g" : "%.0f", v);
    set_value(p, type, buf);
}

J(void, ParameterValue, setBooleanNative)(A, jlong p, jboolean v) { set_value(p, T_BOOL, v ? "true" : "false"); }
J(void, ParameterValue, setIntegerNative)(A, jlong p, jint v) { set_num(p, T_INT, v); }
J(void, ParameterValue, setDoubleNative)(A, jlong p, jdouble v) { set_num(p, T_DOUBLE, v); }
J(void, ParameterValue, setColorNative)(A, jlong p, jint v) { set_num(p, T_COLOR, v); }

J(void, ParameterValue, setStringNative)(A, jlong p, jstring v) {
    char *s = jdup(env, v);
    set_value(p, T_STRING, s);
    free(s);
}

J(jboolean, ParameterConstant, getBooleanNative)(A, jlong p) {
    Obj *o = of(p, K_VALUE);
    return o->v[0] == T_BOOL ? strcmp(o->id, "true") == 0 : num(p) != 0;
}

J(jint, ParameterConstant, getIntegerNative)(A, jlong p) { return (jint) num(p); }
J(jint, ParameterConstant, getColorNative)(A, jlong p) { return (jint) num(p); }
J(jdouble, ParameterConstant, getDoubleNative)(A, jlong p) { return num(p); }
J(jstring, ParameterConstant, getStringNative)(A, jlong p) { return js(env, of(p, K_VALUE)->id); }

J(jboolean, IndicoreObjectsFactory, isParameterValueNative)(A, jlong p) { return kind_of(p) == K_VALUE; }
J(jboolean, IndicoreObjectsFactory, isParameterConstantNative)(A, jlong p) { return kind_of(p) == K_VALUE; }

/* A copy of a parameters object whose parameters have values of their own. */
static jlong copy_params(jlong p) {
    Obj *src = of(p, K_PARAMS);
    jlong h = new_obj(K_PARAMS);
    for (int i = 0; i < src->n; i++) {
        Obj *from = get(src->list[i]);
        jlong c = new_obj(K_PARAM);
        Obj *to = get(c);
        *to = *from;
        to->refs = 1;
        to->h[0] = value(of(from->h[0], K_VALUE)->v[0], of(from->h[0], K_VALUE)->id);
        push(get(h), c);
    }
    return h;
}

J(jint, Parameters, getSizeNative)(A, jlong p) { return of(p, K_PARAMS)->n; }
J(jlong, Parameters, getParameterNative)(A, jlong p, jint i) { return item(of(p, K_PARAMS), i); }

/* A parameter: id, name, text (description), v[0] its flag, h = {value, minimum, maximum, choices}. */
J(jint, Parameter, getTypeNative)(A, jlong p) { return of(of(p, K_PARAM)->h[0], K_VALUE)->v[0]; }
J(jstring, Parameter, getIDNative)(A, jlong p) { return js(env, of(p, K_PARAM)->id); }
J(jstring, Parameter, getNameNative)(A, jlong p) { return js(env, of(p, K_PARAM)->name); }
J(jstring, Parameter, getDescriptionNative)(A, jlong p) { return js(env, of(p, K_PARAM)->text); }
J(jlong, Parameter, valueNative)(A, jlong p) { return of(p, K_PARAM)->h[0]; }
J(jlong, Parameter, minimalValueNative)(A, jlong p) { return of(p, K_PARAM)->h[1]; }
J(jlong, Parameter, maximalValueNative)(A, jlong p) { return of(p, K_PARAM)->h[2]; }
J(jboolean, Parameter, hasAlternativesNative)(A, jlong p) { return of(p, K_PARAM)->h[3] != 0; }
J(jlong, Parameter, getAlternativesNative)(A, jlong p) { return of(p, K_PARAM)->h[3]; }
J(jint, Parameter, getFlagNative)(A, jlong p) { return of(p, K_PARAM)->v[0]; }

J(jint, ParameterAlternatives, getSizeNative)(A, jlong p) { return of(p, K_ALTS)->n; }
J(jlong, ParameterAlternatives, getAlternativeNative)(A, jlong p, jint i) { return item(of(p, K_ALTS), i); }

/* A choice: id, name, h[0] its value. */
J(jstring, ParameterAlternative, getIDNative)(A, jlong p) { return js(env, of(p, K_ALT)->id); }
J(jstring, ParameterAlternative, getNameNative)(A, jlong p) { return js(env, of(p, K_ALT)->name); }
J(jlong, ParameterAlternative, valueNative)(A, jlong p) { return of(p, K_ALT)->h[0]; }

/* Tags hold one value each, named by the value's name. */
J(jlong, Tags, getNative)(A, jlong p, jstring name) {
    Obj *t = of(p, K_TAGS);
    char *s = jdup(env, name);
    jlong found = 0;
    for (int i = 0; s && i < t->n && !found; i++)
        if (strcmp(get(t->list[i])->name, s) == 0) found = t->list[i];
    free(s);
    return found;
}

/* ---- files ---- */

J(jlong, FileSystemAccessor, createFileSystemAccessor)(A) { return new_obj(K_ACCESSOR); }

/* A provider: v = {language, object type}. */
J(jlong, FileSystemMetadataProviderDefault, createFileSystemMetadataProvider)(A, jint language, jint type) {
    jlong h = new_obj(K_PROVIDER);
    get(h)->v[0] = language;
    get(h)->v[1] = type;
    return h;
}

/* An accessor keeps its base folder (id); init fails when that is no folder. */
J(jboolean, FileSystemAccessor, initNative)(A, jlong p, jstring path, jobject metadata, jobject error) {
    Obj *o = getk(p, K_ACCESSOR);
    struct stat st;
    if (!o) return JNI_FALSE;
    o->id = jdup(env, path);
    return stat(o->id, &st) == 0 && S_ISDIR(st.st_mode);
}

static char *join(const char *a, const char *b) {
    char *r;
    return asprintf(&r, "%s/%s", a ? a : "", b) < 0 ? NULL : r;
}

static int by_name(const void *a, const void *b) {
    return strcmp(get(*(const jlong *) a)->id, get(*(const jlong *) b)->id);
}

/* The files of the base folder whose names match one of the patterns, by name; no subfolders. */
J(jlong, FileAccessorImpl, enumeratorNative__J_3Ljava_lang_String_2ZLjava_lang_Long_2)(
        A, jlong p, jobjectArray patterns, jboolean recursive, jobject error) {
    const char *dir = of(p, K_ACCESSOR)->id;
    jlong h = new_obj(K_ENUM);
    Obj *e = get(h);
    e->id = sdup(dir);
    DIR *d = dir ? opendir(dir) : NULL;
    struct dirent *de;
    while (d && (de = readdir(d))) {
        char *path = join(dir, de->d_name);
        struct stat st;
        int match = 0, n = (*env)->GetArrayLength(env, patterns);
        for (int i = 0; i < n && !match; i++) {
            jobject el = (*env)->GetObjectArrayElement(env, patterns, i);
            char *pat = jdup(env, el);
            match = pat && fnmatch(pat, de->d_name, 0) == 0;
            free(pat);
            (*env)->DeleteLocalRef(env, el);
        }
        if (match && stat(path, &st) == 0 && S_ISREG(st.st_mode)) {
            jlong f = new_obj(K_FILEREF);
            get(f)->id = sdup(de->d_name);
            push(e, f);
        }
        free(path);
    }
    if (d) closedir(d);
    qsort(e->list, e->n, sizeof(jlong), by_name);
    return h;
}

/* Load metadata: h[0] the host, id the language. */
J(jlong, LoadMetadataDefault, createLoadMetadataDefault)(A, jlong host, jstring language) {
    jlong h = new_obj(K_LOADMETA);
    get(h)->h[0] = host;
    get(h)->id = jdup(env, language);
    return h;
}

/* ---- manager, domain, profiles ---- */

/* The manager lists its domains, a domain (id, name) its profiles. */
J(jlong, IndicoreManager, createInstanceNative__)(A) { return new_obj(K_MANAGER); }

J(void, IndicoreManager, releaseNative)(A, jlong p) {
    Obj *o = get(p);
    if (o && o->refs > 0) o->refs--;
}

J(jlong, IndicoreManager, createDomainNative)(A, jlong p, jstring id, jstring name) {
    Obj *m = getk(p, K_MANAGER);
    if (!m) return 0;
    jlong h = new_obj(K_DOMAIN);
    get(h)->id = jdup(env, id);
    get(h)->name = jdup(env, name);
    push(m, h);
    return h;
}

/* A new collection of the profiles of every domain of the manager. */
J(jlong, IndicoreManager, getIndicatorProfilesNative__J)(A, jlong p) {
    Obj *m = of(p, K_MANAGER);
    jlong h = new_obj(K_PROFILES);
    for (int i = 0; i < m->n; i++) {
        Obj *dom = get(m->list[i]);
        for (int j = 0; j < dom->n; j++) push(get(h), dom->list[j]);
    }
    return h;
}

J(jint, IndicatorProfiles, getCountNative)(A, jlong p) { return of(p, K_PROFILES)->n; }
J(jlong, IndicatorProfiles, getNative)(A, jlong p, jint i) { return item(of(p, K_PROFILES), i); }

static char *trim(char *s) {
    while (*s == ' ' || *s == '\t') s++;
    char *e = s + strlen(s);
    while (e > s && strchr(" \t\r\n", e[-1])) *--e = 0;
    return s;
}

/* Splits s at '|' into at most max fields, in place. */
static int fields(char *s, char **f, int max) {
    int n = 0;
    while (n < max) {
        f[n++] = s;
        char *bar = strchr(s, '|');
        if (!bar) break;
        *bar = 0;
        s = bar + 1;
    }
    return n;
}

/*
 * param_<ID> = "integer|name|default|min|max", "double|name|default|min|max", "color|name|default"
 * (a BGR number), "bool|name|true or false", or "string|name|default|choice,choice,...".
 */
static void add_param(Obj *params, const char *id, char *spec) {
    static const char *types[] = {"", "bool", "integer", "double", "string", "color"};
    char *f[5];
    int n = fields(spec, f, 5), type = 0;
    for (int t = 1; t <= T_COLOR; t++) if (strcmp(f[0], types[t]) == 0) type = t;
    if (!type || n < 3) return;
    jlong h = new_obj(K_PARAM);
    Obj *p = get(h);
    p->id = sdup(id);
    p->name = sdup(f[1]);
    p->text = sdup(f[1]);
    p->h[0] = value(type, f[2]);
    if ((type == T_INT || type == T_DOUBLE) && n == 5) {
        p->h[1] = value(type, f[3]);
        p->h[2] = value(type, f[4]);
    }
    if (type == T_STRING && n == 4) {
        p->h[3] = new_obj(K_ALTS);
        for (char *c = strtok(f[3], ","); c; c = strtok(NULL, ",")) {
            jlong a = new_obj(K_ALT);
            get(a)->id = sdup(c);
            get(a)->name = sdup(c);
            get(a)->h[0] = value(T_STRING, c);
            push(get(p->h[3]), a);
        }
    }
    push(params, h);
}

/*
 * Reads one indicator file into a profile of the domain. Lines are `key = "value"`; "--" starts a
 * comment line. Keys: id (else the file name without extension), name, description, source (tick
 * or bar), type (indicator or oscillator), param_<ID> (see add_param), tag_<NAME>, and
 * output_<ID> = "label|id of the colour parameter".
 * A profile: id, name, text (description), v = {required source, output type}, h = {parameters,
 * tags}, and its outputs listed (an output: id, name the label, text its colour parameter).
 */
static void load_file(Obj *dom, const char *dir, const char *file) {
    char *path = join(dir, file), line[1024];
    FILE *in = fopen(path, "r");
    free(path);
    if (!in) return;
    jlong h = new_obj(K_PROFILE);
    Obj *p = get(h);
    p->id = strndup(file, strcspn(file, "."));
    p->v[0] = 1;
    p->v[1] = 1;
    p->h[0] = new_obj(K_PARAMS);
    p->h[1] = new_obj(K_TAGS);
    while (fgets(line, sizeof line, in)) {
        char *s = trim(line), *eq = strchr(s, '=');
        if (strncmp(s, "--", 2) == 0 || !eq) continue;
        *eq = 0;
        char *key = trim(s), *v = trim(eq + 1);
        size_t len = strlen(v);
        if (len >= 2 && v[0] == '"' && v[len - 1] == '"') {
            v[len - 1] = 0;
            v++;
        }
        if (strcmp(key, "id") == 0) p->id = sdup(v);
        else if (strcmp(key, "name") == 0) p->name = sdup(v);
        else if (strcmp(key, "description") == 0) p->text = sdup(v);
        else if (strcmp(key, "source") == 0) p->v[0] = strcmp(v, "bar") == 0 ? 2 : 1;
        else if (strcmp(key, "type") == 0) p->v[1] = strcmp(v, "oscillator") == 0 ? 2 : 1;
        else if (strncmp(key, "param_", 6) == 0) add_param(get(p->h[0]), key + 6, v);
        else if (strncmp(key, "tag_", 4) == 0) {
            jlong t = value(T_STRING, v);
            get(t)->name = sdup(key + 4);
            push(get(p->h[1]), t);
        } else if (strncmp(key, "output_", 7) == 0) {
            char *f[2];
            int n = fields(v, f, 2);
            jlong o = new_obj(K_OUTSPEC);
            get(o)->id = sdup(key + 7);
            get(o)->name = sdup(f[0]);
            get(o)->text = n > 1 ? sdup(f[1]) : NULL;
            push(p, o);
        }
    }
    fclose(in);
    if (!p->name) p->name = sdup(p->id);
    if (!p->text) p->text = sdup(p->name);
    push(dom, h);
}

J(jboolean, IndicoreManager, loadIntoDomainNative)(A, jlong p, jlong domain, jlong accessor, jlong enumerator,
        jlong meta, jobject errors) {
    Obj *d = getk(domain, K_DOMAIN), *e = getk(enumerator, K_ENUM);
    if (kind_of(p) != K_MANAGER || !d || !e) return JNI_FALSE;
    for (int i = 0; i < e->n; i++) load_file(d, e->id, get(e->list[i])->id);
    return JNI_TRUE;
}

J(jstring, IndicatorProfile, getIDNative)(A, jlong p) { return js(env, of(p, K_PROFILE)->id); }
J(jstring, IndicatorProfile, getNameNative)(A, jlong p) { return js(env, of(p, K_PROFILE)->name); }
J(jstring, IndicatorProfile, getDescriptionNative)(A, jlong p) { return js(env, of(p, K_PROFILE)->text); }
J(jint, IndicatorProfile, getRequiredSourceNative)(A, jlong p) { return of(p, K_PROFILE)->v[0]; }
J(jint, IndicatorProfile, getIndicatorTypeNative)(A, jlong p) { return of(p, K_PROFILE)->v[1]; }
J(jlong, IndicatorProfile, getTagsNative)(A, jlong p) { return of(p, K_PROFILE)->h[1]; }
/* Each call gives new parameters holding the defaults. */
J(jlong, IndicatorProfile, getParametersNative)(A, jlong p) { return copy_params(of(p, K_PROFILE)->h[0]); }

/*
 * An instance: h = {profile, host, source, parameters}, v[0] set once prepared, and one output
 * stream (h[0] the instance, id, name the label, text its colour parameter, v[0] its colour) per
 * output of the profile.
 */
J(jlong, IndicatorProfile, createInstanceNative)(A, jlong p, jlong host, jlong source, jlong params) {
    Obj *pr = getk(p, K_PROFILE);
    if (!pr) return 0;
    jlong h = new_obj(K_INSTANCE);
    Obj *in = get(h);
    in->h[0] = p;
    in->h[1] = host;
    in->h[2] = source;
    in->h[3] = params ? params : copy_params(pr->h[0]);
    for (int i = 0; i < pr->n; i++) {
        Obj *spec = get(pr->list[i]);
        jlong s = new_obj(K_OUTSTREAM);
        get(s)->h[0] = h;
        get(s)->id = sdup(spec->id);
        get(s)->name = sdup(spec->name);
        get(s)->text = sdup(spec->text);
        push(in, s);
    }
    return h;
}

/* ---- indicator instances and their output streams ---- */

J(jboolean, IndicoreObjectsFactory, isIndicatorInstanceNative)(A, jlong p) { return kind_of(p) == K_INSTANCE; }
J(jboolean, IndicoreObjectsFactory, isPriceStreamNative)(A, jlong p) { return is_stream(p); }
J(jboolean, IndicoreObjectsFactory, isPriceBarStreamNative)(A, jlong p) { return kind_of(p) == K_BARSTREAM; }

J(jlong, IndicatorInstance, getProfileNative)(A, jlong p) { return of(p, K_INSTANCE)->h[0]; }
J(jlong, IndicatorInstance, getSourceNative)(A, jlong p) { return of(p, K_INSTANCE)->h[2]; }
J(jint, IndicatorInstance, getStreamCountNative)(A, jlong p) { return of(p, K_INSTANCE)->n; }
J(jlong, IndicatorInstance, getStreamNative)(A, jlong p, jint i) { return item(of(p, K_INSTANCE), i); }
J(jint, IndicatorInstance, getTextOutputCountNative)(A, jlong p) { return 0; }
J(jint, IndicatorInstance, getOutputGroupCountNative)(A, jlong p) { return 0; }

/* The profile id with the instance's number and text parameters, e.g. "MVA(14)". */
J(jstring, IndicatorInstance, getNameNative)(A, jlong p) {
    Obj *in = of(p, K_INSTANCE), *params = of(in->h[3], K_PARAMS);
    const char *id = of(in->h[0], K_PROFILE)->id;
    char buf[512];
    int len = snprintf(buf, sizeof buf, "%s(", id ? id : "");
    for (int i = 0, first = 1; i < params->n && len < (int) sizeof buf - 64; i++) {
        Obj *v = of(get(params->list[i])->h[0], K_VALUE);
        if (v->v[0] != T_INT && v->v[0] != T_DOUBLE && v->v[0] != T_STRING) continue;
        len += snprintf(buf + len, sizeof buf - len, "%s%.40s", first ? "" : ", ", v->id ? v->id : "");
        first = 0;
    }
    snprintf(buf + len, sizeof buf - len, ")");
    return js(env, buf);
}

/* Takes each output's colour from its colour parameter; an instance with no source can't run. */
J(jboolean, IndicatorInstance, prepareNative)(A, jlong p, jboolean reprepare, jobject error) {
    Obj *in = getk(p, K_INSTANCE);
    if (!in || !is_stream(in->h[2])) return JNI_FALSE;
    Obj *params = of(in->h[3], K_PARAMS);
    for (int i = 0; i < in->n; i++) {
        Obj *s = get(in->list[i]);
        s->v[0] = 0;
        for (int j = 0; s->text && j < params->n; j++) {
            Obj *q = get(params->list[j]);
            if (q->id && strcmp(q->id, s->text) == 0) s->v[0] = (int) num(q->h[0]);
        }
    }
    in->v[0] = 1;
    return JNI_TRUE;
}

/* Nothing is computed: the outputs read the source as it stands. */
J(jboolean, IndicatorInstance, updateNative)(A, jlong p, jboolean rebuild, jobject error) { return of(p, K_INSTANCE)->v[0]; }
J(jboolean, IndicatorInstance, updateAllNative)(A, jlong p, jobject error) { return of(p, K_INSTANCE)->v[0]; }

J(jstring, OutputStream, getIDNative)(A, jlong p) { return js(env, of(p, K_OUTSTREAM)->id); }
J(jstring, OutputStream, getLabelNative)(A, jlong p) { return js(env, of(p, K_OUTSTREAM)->name); }
J(jint, OutputStream, getColorNative__J)(A, jlong p) { return of(p, K_OUTSTREAM)->v[0]; }
J(jint, OutputStream, getColorNative__JI)(A, jlong p, jint i) { return of(p, K_OUTSTREAM)->v[0]; }
J(jint, OutputStream, getTypeNative)(A, jlong p) { return 3; /* line */ }
J(jint, OutputStream, getLineStyleNative)(A, jlong p) { return 1; /* solid */ }
J(jint, OutputStream, getLineWidthNative)(A, jlong p) { return 1; }
J(jboolean, OutputStream, isInGroupNative)(A, jlong p) { return JNI_FALSE; }
J(jboolean, OutputStream, getBreakNative)(A, jlong p, jint i) { return JNI_FALSE; }
J(jint, OutputStreamLevelsCollection, getLevelsCountNative)(A, jlong p) { return 0; }
