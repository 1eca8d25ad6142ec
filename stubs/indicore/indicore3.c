/*
 * libindicore3.jni: a stand-in written for this project for the native indicator engine behind
 * the com.almenex.indicore3 wrappers, which cannot be had. It is not that engine: it runs no
 * script and computes no indicator. It keeps the objects the Java side creates (manager, domains,
 * profiles, parameters, price storages, streams, instances) in a handle table and hands back what
 * it was given: bars added to a storage come back from its streams, parameter values come back as
 * set, and each output stream of an indicator instance repeats the prices of the instance's source.
 *
 * Profiles come from the indicator files that the app copies from src/main/assets/indicators:
 * plain lines `key = "value"` (see those files), read when IndicoreManager.loadIntoDomain runs.
 * Candle periods (CandlePeriod) are worked out for real, on the dates the wrappers pass (OLE
 * automation dates, days since 1899-12-30, in the wall-clock time of the caller's zone).
 *
 * Only the natives that the app's chart and indicator jobs reach are here; a native left out gives
 * UnsatisfiedLinkError when called. Built by build/native-stub.sh.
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
#include <unistd.h>

#define J(ret, cls, name) JNIEXPORT ret JNICALL Java_com_almenex_indicore3_##cls##_##name
#define A JNIEnv *env, jobject self

enum {
    K_MANAGER = 1, K_DOMAIN, K_DOMAINS, K_PROFILES, K_DPROFILES, K_PROFILE, K_OUTSPEC, K_PARAMS,
    K_PARAM, K_VALUE, K_ALTS, K_ALT, K_TAGS, K_ACCESSOR, K_ENUM, K_FILEREF, K_PROVIDER, K_LOADMETA,
    K_HOST, K_STORAGE, K_BARSTREAM, K_WRAPPER, K_INSTANCE, K_OUTSTREAM,
    K_PROXY /* native side of a Java-implemented object (setManagedObject); v[0] says which */
};
enum { P_STREAM, P_BARSTREAM, P_ACCESSOR, P_ENUM, P_PROVIDER };
/* value types, as ParameterConstant.Type codes them */
enum { T_NULL, T_BOOL, T_INT, T_DOUBLE, T_STRING, T_COLOR, T_DATE, T_FILE, T_OBJECT };
/* price fields read from a bar */
enum { F_OPEN, F_HIGH, F_LOW, F_CLOSE, F_MEDIAN, F_TYPICAL, F_WEIGHTED, F_VOLUME };
/* one bar: date, bid open/high/low/close, ask open/high/low/close, volume, serial */
#define BAR 11

/* Uses per kind: see the constructors below. Nothing is ever freed; references are only counted. */
typedef struct Obj {
    int kind, refs;
    jobject managed;
    char *id, *name, *text, *file;
    int v[10];
    double num;
    jlong h[5];
    jlong *list;
    int n, cap;
    double *bars;
    int nbars, capbars, removed;
} Obj;

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static Obj **tab;
static int ntab, captab;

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
    return o && i >= 0 && i < o->n ? o->list[i] : 0;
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

/* Sets an AtomicReference<Double> or AtomicReference<Integer> out-argument. */
static void set_ref(JNIEnv *env, jobject ref, int isInt, double v) {
    if (!ref) return;
    jclass c = (*env)->FindClass(env, isInt ? "java/lang/Integer" : "java/lang/Double");
    jobject boxed = isInt
        ? (*env)->CallStaticObjectMethod(env, c, (*env)->GetStaticMethodID(env, c, "valueOf", "(I)Ljava/lang/Integer;"), (jint) v)
        : (*env)->CallStaticObjectMethod(env, c, (*env)->GetStaticMethodID(env, c, "valueOf", "(D)Ljava/lang/Double;"), v);
    jclass rc = (*env)->GetObjectClass(env, ref);
    (*env)->CallVoidMethod(env, ref, (*env)->GetMethodID(env, rc, "set", "(Ljava/lang/Object;)V"), boxed);
}

/* ---- references and managed objects ---- */

J(jlong, Utils, calculateHashCodeNative)(A, jlong p) { return p; }
J(jboolean, Utils, isWrapperObjectNative)(A, jlong p) { return getk(p, K_PROXY) != NULL; }

J(void, Utils, addRefObjectNative)(A, jlong p) {
    Obj *o = get(p);
    if (o) o->refs++;
}

J(void, Utils, releaseObjectNative)(A, jlong p) {
    Obj *o = get(p);
    if (o && o->refs > 0) o->refs--;
}

static jlong proxy(int which) {
    jlong h = new_obj(K_PROXY);
    get(h)->v[0] = which;
    return h;
}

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

J(jlong, PriceStream, createPriceStream)(A) { return proxy(P_STREAM); }
J(void, PriceStream, setManagedObject)(A, jlong p, jobject obj) { manage(env, p, obj); }
J(jlong, PriceBarStream, createPriceBarStream)(A) { return proxy(P_BARSTREAM); }
J(void, PriceBarStream, setManagedObject)(A, jlong p, jobject obj) { manage(env, p, obj); }
J(jlong, FileAccessor, createFileAccessor)(A) { return proxy(P_ACCESSOR); }
J(void, FileAccessor, setManagedObject)(A, jlong p, jobject obj) { manage(env, p, obj); }
J(jlong, FileEnumerator, createFileEnumerator)(A) { return proxy(P_ENUM); }
J(void, FileEnumerator, setManagedObject)(A, jlong p, jobject obj) { manage(env, p, obj); }
J(jlong, FileSystemMetadataProvider, createFileSystemMetadataProvider)(A) { return proxy(P_PROVIDER); }
J(void, FileSystemMetadataProvider, setManagedObject)(A, jlong p, jobject obj) { manage(env, p, obj); }
J(jlong, BaseHostImpl, createBaseHostImpl)(A) { return new_obj(K_HOST); }
J(void, BaseHostImpl, setManagedObject)(A, jlong p, jobject obj) { manage(env, p, obj); }

J(void, BaseHostImpl, setAppPathNative)(A, jlong p, jstring path) {
    Obj *o = getk(p, K_HOST);
    if (o) o->id = jdup(env, path);
}

/* ---- kind checks (IndicoreObject.toX and IndicoreObjectsFactory) ---- */

static int kind_of(jlong p) {
    Obj *o = get(p);
    return o ? o->kind : 0;
}

static int proxy_is(jlong p, int which) {
    Obj *o = getk(p, K_PROXY);
    return o && o->v[0] == which;
}

static int is_stream(jlong p) {
    int k = kind_of(p);
    return k == K_BARSTREAM || k == K_WRAPPER || k == K_OUTSTREAM
        || proxy_is(p, P_STREAM) || proxy_is(p, P_BARSTREAM);
}

#define IS_IN(cls, name, expr) J(jboolean, cls, name)(A, jlong p) { return (expr) ? JNI_TRUE : JNI_FALSE; }
#define IS_OBJ(name, expr) IS_IN(IndicoreObject, name, expr)
#define IS_FACTORY(name, expr) IS_IN(IndicoreObjectsFactory, name, expr)
#define IS(name, expr) IS_OBJ(name, expr) IS_FACTORY(name, expr)

IS(isPriceStreamNative, is_stream(p))
IS(isPriceBarStreamNative, kind_of(p) == K_BARSTREAM || proxy_is(p, P_BARSTREAM))
IS(isOutputStreamNative, kind_of(p) == K_OUTSTREAM)
IS(isBarPriceStorageNative, kind_of(p) == K_STORAGE)
IS(isTickPriceStorageNative, 0)
IS(isIndicatorInstanceNative, kind_of(p) == K_INSTANCE)
IS(isInstanceNative, kind_of(p) == K_INSTANCE)
IS(isStrategyInstanceNative, 0)
IS(isProfileNative, kind_of(p) == K_PROFILE)
IS(isIndicatorProfileNative, kind_of(p) == K_PROFILE)
IS(isStrategyProfileNative, 0)
IS(isIndicatorProfilesNative, kind_of(p) == K_PROFILES)
IS(isStrategyProfilesNative, 0)
IS(isProfilesNative, kind_of(p) == K_DPROFILES)
IS_OBJ(isDomainNative, kind_of(p) == K_DOMAIN)
IS_OBJ(isDomainsNative, kind_of(p) == K_DOMAINS)
IS_OBJ(isParametersNative, kind_of(p) == K_PARAMS)
IS(isParameterConstantNative, kind_of(p) == K_VALUE)
IS(isParameterValueNative, kind_of(p) == K_VALUE)
IS(isParameterAlternativeNative, kind_of(p) == K_ALT)
IS(isParameterAlternativesNative, kind_of(p) == K_ALTS)
IS(isParameterGroupNative, 0)
IS(isParameterGroupsNative, 0)
IS_OBJ(isTagsNative, kind_of(p) == K_TAGS)
IS_OBJ(isFileAccessorNative, kind_of(p) == K_ACCESSOR || proxy_is(p, P_ACCESSOR))
IS_OBJ(isFileEnumeratorNative, kind_of(p) == K_ENUM || proxy_is(p, P_ENUM))
IS_OBJ(isFileNative, 0)
IS_OBJ(isFileMetadataNative, 0)
IS_OBJ(isLoadMetadataNative, kind_of(p) == K_LOADMETA)
IS_OBJ(isHostNative, kind_of(p) == K_HOST)
IS_OBJ(isExecutableNative, kind_of(p) == K_HOST)
IS_OBJ(isExecutableArgsNative, 0)
IS_OBJ(isValueMapNative, 0)
IS_OBJ(isTerminalNative, 0)
IS_OBJ(isPermissionsNative, 0)
IS_OBJ(isTradingTableNative, 0)
IS_OBJ(isTradingTableRowNative, 0)
IS_OBJ(isTradingTableEnumeratorNative, 0)
IS_OBJ(isOwnerDrawnPointsNative, 0)
IS_OBJ(isTextOutputNative, 0)
IS(isOutputGroupNative, 0)
IS(isOutputGroupCandleNative, 0)
IS_FACTORY(isOutputGroupChannelNative, 0)
IS_FACTORY(isOutputGroupFromToBarNative, 0)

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

static void civil_from_days(long z, long *y, int *m, int *d) {
    z -= OLE_1970;
    z += 719468;
    long era = (z >= 0 ? z : z - 146096) / 146097;
    long doe = z - era * 146097;
    long yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
    long doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
    long mp = (5 * doy + 2) / 153;
    *d = doy - (153 * mp + 2) / 5 + 1;
    *m = mp < 10 ? mp + 3 : mp - 9;
    *y = yoe + era * 400 + (*m <= 2);
}

/* 0 Sunday .. 6 Saturday; OLE day 0 (1899-12-30) was a Saturday */
static int weekday(long day) {
    return (int) (((day + 6) % 7 + 7) % 7);
}

static const char UNITS[] = "tmHDWMY"; /* CandlePeriod.Unit codes 0..6 */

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
 * after midnight (-7: at 17:00 the day before); a trading week starts weekOffset days after Sunday.
 */
static int candle(double t, int unit, int len, int dayOffset, int weekOffset, double *start, double *end) {
    const double eps = 1e-6;
    double off = dayOffset / 24.0, step;
    long td = (long) floor(t - off + eps / 1440); /* date of the trading day that holds t */
    long y;
    int m, d;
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
        *start = td - ((td % len) + len) % len + off;
        *end = *start + len;
        return 1;
    case 4:
        *start = td - (weekday(td) - weekOffset % 7 + 14) % 7 + off;
        *end = *start + 7.0 * len;
        return 1;
    case 5:
        civil_from_days(td, &y, &m, &d);
        *start = days_from_civil(y, m, 1) + off;
        m += len;
        *end = days_from_civil(y + (m - 1) / 12, (m - 1) % 12 + 1, 1) + off;
        return 1;
    case 6:
        civil_from_days(td, &y, &m, &d);
        *start = days_from_civil(y, 1, 1) + off;
        *end = days_from_civil(y + len, 1, 1) + off;
        return 1;
    }
    return 0;
}

J(jboolean, CandlePeriod, validateNative)(A, jint unit, jint len) {
    return unit >= 0 && unit <= 6 && len >= 1;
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

J(jboolean, CandlePeriod, getCandleNative)(A, jdouble t, jobject start, jobject end, jint unit, jint len, jint offset, jint hour) {
    double s, e;
    if (!candle(t, unit, len, offset, hour, &s, &e)) return JNI_FALSE;
    set_ref(env, start, 0, s);
    set_ref(env, end, 0, e);
    return JNI_TRUE;
}

J(jdouble, CandlePeriod, getTradingDayStartNative)(A, jdouble t, jint hour) {
    double s, e;
    candle(t, 3, 1, hour, 0, &s, &e);
    return s;
}

J(void, CandlePeriod, getTradingMonthNative)(A, jdouble t, jobject start, jobject end, jint hour) {
    double s, e;
    candle(t, 5, 1, hour, 0, &s, &e);
    set_ref(env, start, 0, s);
    set_ref(env, end, 0, e);
}

J(void, CandlePeriod, getTradingYearNative)(A, jdouble t, jobject start, jobject end, jint hour) {
    double s, e;
    candle(t, 6, 1, hour, 0, &s, &e);
    set_ref(env, start, 0, s);
    set_ref(env, end, 0, e);
}

/* Saturday and Sunday trading days have no trading; end is when the Monday trading day starts. */
J(jboolean, CandlePeriod, isNonTradingNative)(A, jdouble t, jint hour, jobject end) {
    double s, e;
    candle(t, 3, 1, hour, 0, &s, &e);
    long td = (long) floor(s - hour / 24.0 + 1e-9);
    int w = weekday(td);
    if (w != 0 && w != 6) return JNI_FALSE;
    set_ref(env, end, 0, td + (w == 6 ? 2 : 1) + hour / 24.0);
    return JNI_TRUE;
}

/* ---- price storage and streams ---- */

/*
 * createBarPriceStorage's arguments are read the way the app's two callers pass them (the Java
 * parameter names differ): instrument, name, timeframe, open price mode, trading day offset,
 * trading week offset, precision, display precision, pip size, supports volume, is alive,
 * instrument index, first serial, size hint.
 */
J(jlong, BarPriceStorage, createBarPriceStorage)(A, jstring instrument, jstring name, jstring timeframe,
        jint mode, jint dayOffset, jint weekOffset, jint precision, jint displayPrecision, jdouble pip,
        jboolean volume, jboolean alive, jint index, jint serial, jint sizeHint) {
    jlong h = new_obj(K_STORAGE);
    Obj *o = get(h);
    o->id = jdup(env, instrument);
    o->name = jdup(env, name);
    o->text = jdup(env, timeframe);
    int v[10] = {mode, dayOffset, weekOffset, precision, displayPrecision, volume, alive, index, serial, sizeHint};
    memcpy(o->v, v, sizeof v);
    o->num = pip;
    for (int bid = 1; bid >= 0; bid--) {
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
    if (o && i >= 0 && i < o->nbars) {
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
    if (i == 0) b[10] = read_bar(o, 0, other) ? other[10] - 1 : o->v[8];
    else b[10] = read_bar(o, i - 1, other) ? other[10] + 1 : 0;
    put_bar(o, i, b, 0);
}

J(void, BarPriceStorage, addBarNative)(A, jlong p, jdouble date, jdouble bo, jdouble bh, jdouble bl, jdouble bc,
        jdouble ao, jdouble ah, jdouble al, jdouble ac, jdouble vol) {
    Obj *o = getk(p, K_STORAGE);
    double b[BAR] = {date, bo, bh, bl, bc, ao, ah, al, ac, vol, 0};
    if (o) store_bar(o, b);
}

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

J(void, BarPriceStorage, setBarNative)(A, jlong p, jint i, jdouble bo, jdouble bh, jdouble bl, jdouble bc,
        jdouble ao, jdouble ah, jdouble al, jdouble ac, jdouble vol) {
    Obj *o = getk(p, K_STORAGE);
    double b[BAR];
    if (!read_bar(o, i, b)) return;
    double n[BAR] = {b[0], bo, bh, bl, bc, ao, ah, al, ac, vol, b[10]};
    put_bar(o, i, n, 1);
}

J(jboolean, BarPriceStorage, getBarNative)(A, jlong p, jint i, jobject date, jobject bo, jobject bh, jobject bl,
        jobject bc, jobject ao, jobject ah, jobject al, jobject ac, jobject vol) {
    double b[BAR];
    if (!read_bar(getk(p, K_STORAGE), i, b)) return JNI_FALSE;
    jobject out[10] = {date, bo, bh, bl, bc, ao, ah, al, ac, vol};
    for (int k = 0; k < 10; k++) set_ref(env, out[k], 0, b[k]);
    return JNI_TRUE;
}

J(void, BarPriceStorage, removeNative)(A, jlong p, jint i) {
    Obj *o = getk(p, K_STORAGE);
    pthread_mutex_lock(&mu);
    if (o && i >= 0 && i < o->nbars) {
        memmove(o->bars + (size_t) i * BAR, o->bars + (size_t) (i + 1) * BAR, sizeof(double) * BAR * (o->nbars - i - 1));
        o->nbars--;
        if (i == 0) o->removed++;
    }
    pthread_mutex_unlock(&mu);
}

static double storage_field(jlong p, int i, int k) {
    double b[BAR];
    return read_bar(getk(p, K_STORAGE), i, b) ? b[k] : 0;
}

J(jdouble, BarPriceStorage, dateNative)(A, jlong p, jint i) { return storage_field(p, i, 0); }
J(jdouble, BarPriceStorage, getBidOpenNative)(A, jlong p, jint i) { return storage_field(p, i, 1); }
J(jdouble, BarPriceStorage, getBidHighNative)(A, jlong p, jint i) { return storage_field(p, i, 2); }
J(jdouble, BarPriceStorage, getBidLowNative)(A, jlong p, jint i) { return storage_field(p, i, 3); }
J(jdouble, BarPriceStorage, getBidCloseNative)(A, jlong p, jint i) { return storage_field(p, i, 4); }
J(jdouble, BarPriceStorage, getAskOpenNative)(A, jlong p, jint i) { return storage_field(p, i, 5); }
J(jdouble, BarPriceStorage, getAskHighNative)(A, jlong p, jint i) { return storage_field(p, i, 6); }
J(jdouble, BarPriceStorage, getAskLowNative)(A, jlong p, jint i) { return storage_field(p, i, 7); }
J(jdouble, BarPriceStorage, getAskCloseNative)(A, jlong p, jint i) { return storage_field(p, i, 8); }
J(jdouble, BarPriceStorage, getVolumeNative)(A, jlong p, jint i) { return storage_field(p, i, 9); }
J(jint, BarPriceStorage, getSerialNative)(A, jlong p, jint i) { return (jint) storage_field(p, i, 10); }

static Obj *storage(jlong p) {
    static Obj none;
    Obj *o = getk(p, K_STORAGE);
    return o ? o : &none;
}

J(jlong, BarPriceStorage, getBidPricesNative)(A, jlong p) { return storage(p)->h[0]; }
J(jlong, BarPriceStorage, getAskPricesNative)(A, jlong p) { return storage(p)->h[1]; }
J(jstring, BarPriceStorage, getInstrumentNative)(A, jlong p) { return js(env, storage(p)->id); }
J(jstring, BarPriceStorage, getNameNative)(A, jlong p) { return js(env, storage(p)->name); }
J(jstring, BarPriceStorage, getTimeframeNative)(A, jlong p) { return js(env, storage(p)->text); }

J(jboolean, BarPriceStorage, isTimeframeRecognizedNative)(A, jlong p) {
    int u, n;
    return parse_period(storage(p)->text, &u, &n);
}

J(jint, BarPriceStorage, getPrecisionNative)(A, jlong p) { return storage(p)->v[3]; }
J(jint, BarPriceStorage, getDisplayPrecisionNative)(A, jlong p) { return storage(p)->v[4]; }
J(jboolean, BarPriceStorage, supportsVolumeNative)(A, jlong p) { return storage(p)->v[5]; }
J(jboolean, BarPriceStorage, isAliveNative)(A, jlong p) { return storage(p)->v[6]; }
J(jint, BarPriceStorage, getInstrumentIndexNative)(A, jlong p) { return storage(p)->v[7]; }
J(jint, BarPriceStorage, getSourceIDNative)(A, jlong p) { return storage(p)->v[7]; }
J(jint, BarPriceStorage, getPeriodsLimitNative)(A, jlong p) { return 0; }
J(jdouble, BarPriceStorage, getPipSizeNative)(A, jlong p) { return storage(p)->num; }
J(jint, BarPriceStorage, sizeNative)(A, jlong p) { return storage(p)->nbars; }
J(jint, BarPriceStorage, removedFromStartNative)(A, jlong p) { return storage(p)->removed; }

/* Where a stream's prices come from: a storage, a side of its bars and a price field. */
typedef struct {
    Obj *st;
    int side, field, bar;
} Src;

/*
 * Follows a stream to its storage: a bar stream is one side of a storage (its price is the close),
 * a wrapper picks one price field of its source, and an instance's output stream repeats its
 * source.
 */
static Src resolve(jlong p) {
    Src r = {NULL, 1, -1, 0};
    Obj *o = get(p);
    for (int depth = 0; o && depth < 32; depth++) {
        if (o->kind == K_BARSTREAM) {
            r.st = getk(o->h[0], K_STORAGE);
            r.side = o->v[0] ? 1 : 5;
            r.bar = r.field < 0;
            if (r.field < 0) r.field = F_CLOSE;
            break;
        }
        if (o->kind == K_WRAPPER) {
            if (r.field < 0) r.field = o->v[0];
            o = get(o->h[0]);
        } else if (o->kind == K_OUTSTREAM) {
            Obj *in = getk(o->h[0], K_INSTANCE);
            o = in ? get(in->h[2]) : NULL;
        } else {
            break;
        }
    }
    if (!r.st) r.st = storage(0);
    return r;
}

static double price(jlong p, int i, int field) {
    Src r = resolve(p);
    double b[BAR];
    if (!read_bar(r.st, i, b)) return 0;
    double o = b[r.side], h = b[r.side + 1], l = b[r.side + 2], c = b[r.side + 3];
    switch (field < 0 ? r.field : field) {
    case F_OPEN: return o;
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

/* The stream natives, the same in the three wrapper classes that read native streams. */
#define STREAM(ret, name, args, expr) \
    J(ret, PriceStreamImpl, name) args { return expr; } \
    J(ret, PriceBarStreamImpl, name) args { return expr; } \
    J(ret, PriceBarStreamWrapper, name) args { return expr; }

STREAM(jint, sizeNative, (A, jlong p), resolve(p).st->nbars)
STREAM(jboolean, hasDataNative, (A, jlong p, jint i), i >= 0 && i < resolve(p).st->nbars)
STREAM(jdouble, dateNative, (A, jlong p, jint i), bar_field(p, i, 0))
STREAM(jint, getSerialNative, (A, jlong p, jint i), (jint) bar_field(p, i, 10))
STREAM(jdouble, getVolumeNative, (A, jlong p, jint i), bar_field(p, i, 9))
STREAM(jboolean, isBarNative, (A, jlong p), resolve(p).bar)
STREAM(jboolean, isBidNative, (A, jlong p), resolve(p).side == 1)
STREAM(jstring, getInstrumentNative, (A, jlong p), js(env, resolve(p).st->id))
STREAM(jstring, getNameNative, (A, jlong p), js(env, resolve(p).st->name))
STREAM(jstring, getTimeframeNative, (A, jlong p), js(env, resolve(p).st->text))
STREAM(jint, getPrecisionNative, (A, jlong p), resolve(p).st->v[3])
STREAM(jint, getDisplayPrecisionNative, (A, jlong p), resolve(p).st->v[4])
STREAM(jboolean, supportsVolumeNative, (A, jlong p), resolve(p).st->v[5])
STREAM(jboolean, isAliveNative, (A, jlong p), resolve(p).st->v[6])
STREAM(jint, getSourceIDNative, (A, jlong p), resolve(p).st->v[7])
STREAM(jdouble, getPipSizeNative, (A, jlong p), resolve(p).st->num)
STREAM(jint, removedFromStartNative, (A, jlong p), resolve(p).st->removed)
STREAM(jint, getFirstPeriodNative, (A, jlong p), 0)
STREAM(jint, getPeriodsLimitNative, (A, jlong p), 0)

J(jdouble, PriceStreamImpl, getPriceNative)(A, jlong p, jint i) { return price(p, i, -1); }
J(jdouble, PriceBarStreamImpl, getPriceNative)(A, jlong p, jint i) { return price(p, i, -1); }
J(jdouble, PriceBarStreamImpl, getOpenNative)(A, jlong p, jint i) { return price(p, i, F_OPEN); }
J(jdouble, PriceBarStreamImpl, getHighNative)(A, jlong p, jint i) { return price(p, i, F_HIGH); }
J(jdouble, PriceBarStreamImpl, getLowNative)(A, jlong p, jint i) { return price(p, i, F_LOW); }
J(jdouble, PriceBarStreamImpl, getCloseNative)(A, jlong p, jint i) { return price(p, i, F_CLOSE); }

static jboolean out_prices(JNIEnv *env, jlong p, jint i, int first, int count, jobject *refs) {
    if (i < 0 || i >= resolve(p).st->nbars) return JNI_FALSE;
    for (int k = 0; k < count; k++) set_ref(env, refs[k], 0, price(p, i, first + k));
    return JNI_TRUE;
}

J(jboolean, PriceBarStreamImpl, getOHLCNative)(A, jlong p, jint i, jobject o, jobject h, jobject l, jobject c) {
    jobject r[4] = {o, h, l, c};
    return out_prices(env, p, i, F_OPEN, 4, r);
}

J(jboolean, PriceBarStreamImpl, getHLCNative)(A, jlong p, jint i, jobject h, jobject l, jobject c) {
    jobject r[3] = {h, l, c};
    return out_prices(env, p, i, F_HIGH, 3, r);
}

J(jboolean, PriceBarStreamImpl, getHLNative)(A, jlong p, jint i, jobject h, jobject l) {
    jobject r[2] = {h, l};
    return out_prices(env, p, i, F_HIGH, 2, r);
}

static jlong wrapper(jlong source, int field) {
    jlong h = new_obj(K_WRAPPER);
    get(h)->h[0] = source;
    get(h)->v[0] = field;
    return h;
}

J(jlong, PriceBarStreamWrapper, getSourceNative)(A, jlong p) {
    Obj *o = getk(p, K_WRAPPER);
    return o ? o->h[0] : 0;
}

#define WRAPPER(cls, field) \
    J(jlong, cls, create##cls)(A, jlong source) { return wrapper(source, field); } \
    J(jdouble, cls, getPriceNative)(A, jlong p, jint i) { return price(p, i, -1); }

WRAPPER(PriceBarStreamWrapperOpenPrice, F_OPEN)
WRAPPER(PriceBarStreamWrapperHighPrice, F_HIGH)
WRAPPER(PriceBarStreamWrapperLowPrice, F_LOW)
WRAPPER(PriceBarStreamWrapperClosePrice, F_CLOSE)
WRAPPER(PriceBarStreamWrapperMedianPrice, F_MEDIAN)
WRAPPER(PriceBarStreamWrapperTypicalPrice, F_TYPICAL)
WRAPPER(PriceBarStreamWrapperWeightedPrice, F_WEIGHTED)
WRAPPER(PriceBarStreamWrapperVolume, F_VOLUME)

J(jboolean, PriceBarStreamWrapperVolume, supportsVolumeNative)(A, jlong p) { return resolve(p).st->v[5]; }

/* ---- parameter values, parameters and tags ---- */

static jlong value(int type, double num, const char *s) {
    jlong h = new_obj(K_VALUE);
    Obj *o = get(h);
    o->v[0] = type;
    o->num = num;
    o->id = sdup(s);
    return h;
}

static jlong copy_value(jlong p) {
    Obj *o = getk(p, K_VALUE);
    if (!o) return value(T_NULL, 0, NULL);
    jlong h = value(o->v[0], o->num, o->id);
    get(h)->h[0] = o->h[0];
    return h;
}

static Obj *val(jlong p) {
    static Obj none;
    Obj *o = getk(p, K_VALUE);
    return o ? o : &none;
}

J(jlong, ParameterValue, createNativeNil)(A) { return value(T_NULL, 0, NULL); }
J(jlong, ParameterValue, createNativeBool)(A, jboolean v) { return value(T_BOOL, v, NULL); }
J(jlong, ParameterValue, createNativeInt)(A, jint v) { return value(T_INT, v, NULL); }
J(jlong, ParameterValue, createNativeDouble)(A, jdouble v) { return value(T_DOUBLE, v, NULL); }
J(jlong, ParameterValue, createNativeDate)(A, jdouble v) { return value(T_DATE, v, NULL); }

J(jlong, ParameterValue, createNativeString)(A, jstring v) {
    char *s = jdup(env, v);
    jlong h = value(T_STRING, 0, s);
    free(s);
    return h;
}

J(jlong, ParameterValue, createNativeObject)(A, jlong p, jboolean device) {
    jlong h = value(T_OBJECT, 0, NULL);
    get(h)->h[0] = p;
    return h;
}

J(jlong, ParameterValue, createNativeConstant)(A, jlong p) { return copy_value(p); }
J(jlong, ParameterValue, createNativeValue)(A, jlong p) { return copy_value(p); }

static void set_value(jlong p, int type, double num, char *s) {
    Obj *o = getk(p, K_VALUE);
    if (!o) return;
    o->v[0] = type;
    o->num = num;
    o->id = s;
}

J(void, ParameterValue, setBooleanNative)(A, jlong p, jboolean v) { set_value(p, T_BOOL, v, NULL); }
J(void, ParameterValue, setIntegerNative)(A, jlong p, jint v) { set_value(p, T_INT, v, NULL); }
J(void, ParameterValue, setDoubleNative)(A, jlong p, jdouble v) { set_value(p, T_DOUBLE, v, NULL); }
J(void, ParameterValue, setDateNative)(A, jlong p, jdouble v) { set_value(p, T_DATE, v, NULL); }
J(void, ParameterValue, setColorNative)(A, jlong p, jint v) { set_value(p, T_COLOR, v, NULL); }
J(void, ParameterValue, setStringNative)(A, jlong p, jstring v) { set_value(p, T_STRING, 0, jdup(env, v)); }
J(void, ParameterValue, setFileNative)(A, jlong p, jstring v) { set_value(p, T_FILE, 0, jdup(env, v)); }
J(void, ParameterValue, setNilNative)(A, jlong p) { set_value(p, T_NULL, 0, NULL); }

J(void, ParameterValue, setObjectNative)(A, jlong p, jlong obj) {
    set_value(p, T_OBJECT, 0, NULL);
    val(p)->h[0] = obj;
}

J(void, ParameterValue, setNative)(A, jlong p, jlong from) {
    Obj *f = val(from);
    set_value(p, f->v[0], f->num, sdup(f->id));
    val(p)->h[0] = f->h[0];
}

J(jint, ParameterConstant, getTypeNative)(A, jlong p) { return val(p)->v[0]; }
J(jboolean, ParameterConstant, getBooleanNative)(A, jlong p) { return val(p)->num != 0; }
J(jint, ParameterConstant, getIntegerNative)(A, jlong p) { return (jint) val(p)->num; }
J(jint, ParameterConstant, getColorNative)(A, jlong p) { return (jint) val(p)->num; }
J(jdouble, ParameterConstant, getDoubleNative)(A, jlong p) { return val(p)->num; }
J(jdouble, ParameterConstant, getDateNative)(A, jlong p) { return val(p)->num; }
J(jboolean, ParameterConstant, isNilNative)(A, jlong p) { return val(p)->v[0] == T_NULL; }
J(jlong, ParameterConstant, getObjectNative)(A, jlong p) { return val(p)->h[0]; }

/* A string or file gives its text; a number or flag gives its printed form; nil gives null. */
static jstring value_text(JNIEnv *env, Obj *o) {
    char buf[64];
    switch (o->v[0]) {
    case T_STRING:
    case T_FILE: return js(env, o->id ? o->id : "");
    case T_BOOL: return js(env, o->num != 0 ? "true" : "false");
    case T_INT:
    case T_COLOR: snprintf(buf, sizeof buf, "%d", (int) o->num); return js(env, buf);
    case T_DOUBLE:
    case T_DATE: snprintf(buf, sizeof buf, "%g", o->num); return js(env, buf);
    }
    return NULL;
}

J(jstring, ParameterConstant, getStringNative)(A, jlong p) { return value_text(env, val(p)); }
J(jstring, ParameterConstant, getFileNative)(A, jlong p) { return value_text(env, val(p)); }

J(jint, ParameterConstant, compareToNative)(A, jlong p, jlong q) {
    Obj *a = val(p), *b = val(q);
    if (a->id || b->id) return strcmp(a->id ? a->id : "", b->id ? b->id : "");
    return (a->num > b->num) - (a->num < b->num);
}

static jlong copy_params(jlong p) {
    Obj *src = getk(p, K_PARAMS);
    jlong h = new_obj(K_PARAMS);
    for (int i = 0; src && i < src->n; i++) {
        Obj *from = get(src->list[i]);
        jlong c = new_obj(K_PARAM);
        Obj *to = get(c);
        *to = *from;
        to->refs = 1;
        to->h[0] = copy_value(from->h[0]);
        push(get(h), c);
    }
    return h;
}

/* The parameter with the given id in a parameters object, or NULL. */
static Obj *find_param(jlong params, const char *id) {
    Obj *ps = getk(params, K_PARAMS);
    for (int i = 0; ps && id && i < ps->n; i++) {
        Obj *p = get(ps->list[i]);
        if (p->id && strcmp(p->id, id) == 0) return p;
    }
    return NULL;
}

J(jlong, Parameters, cloneNative)(A, jlong p) { return copy_params(p); }
J(jint, Parameters, getSizeNative)(A, jlong p) { Obj *o = getk(p, K_PARAMS); return o ? o->n : 0; }
J(jlong, Parameters, getParameterNative)(A, jlong p, jint i) { return item(getk(p, K_PARAMS), i); }
J(jlong, Parameters, getGroupsNative)(A, jlong p) { return 0; }

static Obj *param(jlong p) {
    static Obj none;
    Obj *o = getk(p, K_PARAM);
    return o ? o : &none;
}

J(jint, Parameter, getTypeNative)(A, jlong p) { return val(param(p)->h[0])->v[0]; }
J(jstring, Parameter, getIDNative)(A, jlong p) { return js(env, param(p)->id); }
J(jstring, Parameter, getNameNative)(A, jlong p) { return js(env, param(p)->name); }
J(jstring, Parameter, getDescriptionNative)(A, jlong p) { return js(env, param(p)->text); }
J(jlong, Parameter, valueNative)(A, jlong p) { return param(p)->h[0]; }
J(jlong, Parameter, valueConstNative)(A, jlong p) { return param(p)->h[0]; }
J(jlong, Parameter, defaultValueNative)(A, jlong p) { return param(p)->h[1]; }
J(jlong, Parameter, minimalValueNative)(A, jlong p) { return param(p)->h[2]; }
J(jlong, Parameter, maximalValueNative)(A, jlong p) { return param(p)->h[3]; }
J(jboolean, Parameter, hasAlternativesNative)(A, jlong p) { return param(p)->h[4] != 0; }
J(jlong, Parameter, getAlternativesNative)(A, jlong p) { return param(p)->h[4]; }
J(jint, Parameter, getFlagNative)(A, jlong p) { return param(p)->v[0]; }
J(jboolean, Parameter, hasParametersNative)(A, jlong p) { return JNI_FALSE; }
J(jlong, Parameter, getParametersNative)(A, jlong p) { return 0; }

J(jint, ParameterAlternatives, getSizeNative)(A, jlong p) { Obj *o = getk(p, K_ALTS); return o ? o->n : 0; }
J(jlong, ParameterAlternatives, getAlternativeNative)(A, jlong p, jint i) { return item(getk(p, K_ALTS), i); }

static Obj *alt(jlong p) {
    static Obj none;
    Obj *o = getk(p, K_ALT);
    return o ? o : &none;
}

J(jstring, ParameterAlternative, getIDNative)(A, jlong p) { return js(env, alt(p)->id); }
J(jstring, ParameterAlternative, getNameNative)(A, jlong p) { return js(env, alt(p)->name); }
J(jstring, ParameterAlternative, getDescriptionNative)(A, jlong p) { return js(env, alt(p)->text); }
J(jlong, ParameterAlternative, valueNative)(A, jlong p) { return alt(p)->h[0]; }

/* Tags hold one value each, named by the value's name. */
static int find_tag(jlong p, JNIEnv *env, jstring name) {
    Obj *t = getk(p, K_TAGS);
    char *s = jdup(env, name);
    int found = -1;
    for (int i = 0; t && s && i < t->n && found < 0; i++)
        if (strcmp(get(t->list[i])->name, s) == 0) found = i;
    free(s);
    return found;
}

J(jlong, Tags, getNative)(A, jlong p, jstring name) { return item(getk(p, K_TAGS), find_tag(p, env, name)); }
J(jboolean, Tags, existsNative)(A, jlong p, jstring name) { return find_tag(p, env, name) >= 0; }
J(jint, Tags, sizeNative)(A, jlong p) { Obj *o = getk(p, K_TAGS); return o ? o->n : 0; }

J(jstring, Tags, nameNative)(A, jlong p, jint i) {
    Obj *v = get(item(getk(p, K_TAGS), i));
    return v ? js(env, v->name) : NULL;
}

J(void, Tags, removeNative)(A, jlong p, jstring name) {
    Obj *t = getk(p, K_TAGS);
    int i = find_tag(p, env, name);
    if (i < 0) return;
    pthread_mutex_lock(&mu);
    memmove(t->list + i, t->list + i + 1, sizeof(jlong) * (t->n - i - 1));
    t->n--;
    pthread_mutex_unlock(&mu);
}

/* ---- files: accessor, enumerator, metadata ---- */

J(jlong, FileSystemAccessor, createFileSystemAccessor)(A) { return new_obj(K_ACCESSOR); }

J(jlong, FileSystemMetadataProviderDefault, createFileSystemMetadataProvider)(A, jint language, jint type) {
    jlong h = new_obj(K_PROVIDER);
    get(h)->v[0] = language;
    get(h)->v[1] = type;
    return h;
}

static Obj *provider(jlong p) {
    static Obj none = {.v = {-1, 0}};
    Obj *o = getk(p, K_PROVIDER);
    return o ? o : &none;
}

J(jint, FileSystemMetadataProviderImpl, expectedLanguageNative)(A, jlong p) { return provider(p)->v[0]; }
J(jint, FileSystemMetadataProviderImpl, expectedTypeNative)(A, jlong p) { return provider(p)->v[1]; }
J(jlong, FileSystemMetadataProviderImpl, permissionsNative)(A, jlong p, jstring id) { return 0; }

/* Keeps the base folder and the native provider behind the given Java provider. */
J(jboolean, FileSystemAccessor, initNative)(A, jlong p, jstring path, jobject metadata, jobject error) {
    Obj *o = getk(p, K_ACCESSOR);
    if (!o) return JNI_FALSE;
    o->id = jdup(env, path);
    jclass c = (*env)->GetObjectClass(env, metadata);
    o->h[0] = (*env)->CallLongMethod(env, metadata, (*env)->GetMethodID(env, c, "getNativePointer", "()J"));
    struct stat st;
    return stat(o->id, &st) == 0 && S_ISDIR(st.st_mode);
}

static char *join(const char *a, const char *b) {
    char *r;
    if (!b || !*b) return sdup(a ? a : "");
    if (!a || !*a || b[0] == '/') return sdup(b);
    if (asprintf(&r, "%s/%s", a, b) < 0) return NULL;
    return r;
}

static jstring js_free(JNIEnv *env, char *s) {
    jstring r = js(env, s);
    free(s);
    return r;
}

static const char *base_path(jlong p) {
    Obj *o = getk(p, K_ACCESSOR);
    return o && o->id ? o->id : "";
}

J(jstring, FileAccessorImpl, locationNative)(A, jlong p, jstring id) {
    char *s = jdup(env, id);
    jstring r = js_free(env, join(base_path(p), s));
    free(s);
    return r;
}

J(jstring, FileAccessorImpl, resolvePathNative)(A, jlong p, jstring base, jstring rel) {
    char *b = jdup(env, base), *r = jdup(env, rel);
    jstring out = js_free(env, join(b, r));
    free(b);
    free(r);
    return out;
}

J(jboolean, FileAccessorImpl, existsNative)(A, jlong p, jstring id, jobject error) {
    char *s = jdup(env, id), *path = join(base_path(p), s);
    int ok = access(path, F_OK) == 0;
    free(s);
    free(path);
    return ok;
}

static int by_name(const void *a, const void *b) {
    return strcmp(get(*(const jlong *) a)->id, get(*(const jlong *) b)->id);
}

/* The files (ids relative to the base folder) in one folder whose names match a pattern. */
static jlong enumerate(JNIEnv *env, jlong p, jstring sub, jobjectArray patterns) {
    char *s = jdup(env, sub), *dir = join(base_path(p), s);
    jlong h = new_obj(K_ENUM);
    Obj *e = get(h);
    e->id = sdup(base_path(p));
    DIR *d = opendir(dir);
    struct dirent *de;
    while (d && (de = readdir(d))) {
        char *path = join(dir, de->d_name);
        struct stat st;
        int ok = stat(path, &st) == 0 && S_ISREG(st.st_mode);
        int n = patterns ? (*env)->GetArrayLength(env, patterns) : 0, match = n == 0;
        for (int i = 0; ok && i < n && !match; i++) {
            jobject el = (*env)->GetObjectArrayElement(env, patterns, i);
            char *pat = jdup(env, el);
            match = pat && fnmatch(pat, de->d_name, 0) == 0;
            free(pat);
            (*env)->DeleteLocalRef(env, el);
        }
        if (ok && match) {
            jlong f = new_obj(K_FILEREF);
            get(f)->id = join(s, de->d_name);
            get(f)->v[0] = (int) st.st_size;
            push(e, f);
        }
        free(path);
    }
    if (d) closedir(d);
    qsort(e->list, e->n, sizeof(jlong), by_name);
    free(s);
    free(dir);
    return h;
}

/* Only the folder itself is listed: recursive listing is not done. */
J(jlong, FileAccessorImpl, enumeratorNative__JLjava_lang_String_2_3Ljava_lang_String_2ZLjava_lang_Long_2)(
        A, jlong p, jstring sub, jobjectArray patterns, jboolean recursive, jobject error) {
    return enumerate(env, p, sub, patterns);
}

J(jlong, FileAccessorImpl, enumeratorNative__J_3Ljava_lang_String_2ZLjava_lang_Long_2)(
        A, jlong p, jobjectArray patterns, jboolean recursive, jobject error) {
    return enumerate(env, p, NULL, patterns);
}

J(jlong, FileAccessorImpl, enumeratorNative__JZLjava_lang_Long_2)(A, jlong p, jboolean recursive, jobject error) {
    return enumerate(env, p, NULL, NULL);
}

static Obj *cursor_file(jlong p) {
    Obj *e = getk(p, K_ENUM);
    return e ? get(item(e, e->v[0])) : NULL;
}

J(void, FileEnumeratorImpl, resetNative)(A, jlong p, jobject error) {
    Obj *e = getk(p, K_ENUM);
    if (e) e->v[0] = 0;
}

J(jboolean, FileEnumeratorImpl, hasFileNative)(A, jlong p, jobject error) { return cursor_file(p) != NULL; }

J(jboolean, FileEnumeratorImpl, nextFileNative)(A, jlong p, jobject error) {
    Obj *e = getk(p, K_ENUM);
    if (e && e->v[0] < e->n) e->v[0]++;
    return cursor_file(p) != NULL;
}

J(jstring, FileEnumeratorImpl, fileIdNative)(A, jlong p) {
    Obj *f = cursor_file(p);
    return f ? js(env, f->id) : NULL;
}

static char *stem(const char *id) {
    const char *slash = strrchr(id, '/'), *b = slash ? slash + 1 : id, *dot = strrchr(b, '.');
    return strndup(b, dot ? (size_t) (dot - b) : strlen(b));
}

J(jstring, FileEnumeratorImpl, nameWithoutExtensionNative)(A, jlong p) {
    Obj *f = cursor_file(p);
    return f ? js_free(env, stem(f->id)) : NULL;
}

J(jint, FileEnumeratorImpl, fileSizeNative)(A, jlong p) {
    Obj *f = cursor_file(p);
    return f ? f->v[0] : 0;
}

J(jlong, FileEnumeratorImpl, getMetadataNative)(A, jlong p) { return 0; }

J(jlong, LoadMetadataDefault, createLoadMetadataDefault)(A, jlong host, jstring language) {
    jlong h = new_obj(K_LOADMETA);
    get(h)->h[0] = host;
    get(h)->id = jdup(env, language);
    return h;
}

/* ---- manager, domains, profiles ---- */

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

J(jlong, IndicoreManager, getDomainsNative)(A, jlong p) {
    Obj *m = getk(p, K_MANAGER);
    jlong h = new_obj(K_DOMAINS);
    for (int i = 0; m && i < m->n; i++) push(get(h), m->list[i]);
    return h;
}

J(jint, Domains, getSizeNative)(A, jlong p) { Obj *o = getk(p, K_DOMAINS); return o ? o->n : 0; }
J(jlong, Domains, getDomainNative)(A, jlong p, jint i) { return item(getk(p, K_DOMAINS), i); }

/* A collection of the profiles of one domain, or of every domain of the manager when all is set. */
static jlong profiles(jlong manager, jlong domain, int kind) {
    Obj *m = getk(manager, K_MANAGER), *d = getk(domain, K_DOMAIN);
    jlong h = new_obj(kind);
    for (int i = 0; m && i < m->n; i++) {
        Obj *dom = get(m->list[i]);
        for (int j = 0; j < dom->n && (!d || dom == d); j++) push(get(h), dom->list[j]);
    }
    if (!m && d) for (int j = 0; j < d->n; j++) push(get(h), d->list[j]);
    return h;
}

J(jlong, IndicoreManager, getIndicatorProfilesNative__J)(A, jlong p) { return profiles(p, 0, K_PROFILES); }
J(jlong, IndicoreManager, getIndicatorProfilesNative__JJ)(A, jlong p, jlong d) { return profiles(p, d, K_PROFILES); }

J(jboolean, IndicoreManager, removeProfileNative)(A, jlong p, jlong profile) {
    Obj *pr = getk(profile, K_PROFILE), *d = pr ? getk(pr->h[0], K_DOMAIN) : NULL;
    for (int i = 0; d && i < d->n; i++) {
        if (d->list[i] != profile) continue;
        pthread_mutex_lock(&mu);
        memmove(d->list + i, d->list + i + 1, sizeof(jlong) * (d->n - i - 1));
        d->n--;
        pthread_mutex_unlock(&mu);
        return JNI_TRUE;
    }
    return JNI_FALSE;
}

J(jstring, Domain, getIDNative)(A, jlong p) { Obj *o = getk(p, K_DOMAIN); return o ? js(env, o->id) : NULL; }
J(jstring, Domain, getNameNative)(A, jlong p) { Obj *o = getk(p, K_DOMAIN); return o ? js(env, o->name) : NULL; }
J(jlong, Domain, getProfilesNative)(A, jlong p) { return profiles(0, p, K_DPROFILES); }

J(jint, IndicatorProfiles, getCountNative)(A, jlong p) { Obj *o = getk(p, K_PROFILES); return o ? o->n : 0; }
J(jlong, IndicatorProfiles, getNative)(A, jlong p, jint i) { return item(getk(p, K_PROFILES), i); }
J(jint, Profiles, getSizeNative)(A, jlong p) { Obj *o = getk(p, K_DPROFILES); return o ? o->n : 0; }
J(jlong, Profiles, getProfileNative)(A, jlong p, jint i) { return item(getk(p, K_DPROFILES), i); }
J(jboolean, Profiles, isStrategyNative)(A, jlong p) { return JNI_FALSE; }

/* ---- indicator files ---- */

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

static jlong number(int type, const char *s) {
    return value(type, strtod(s, NULL), NULL);
}

/*
 * param_<ID> = "type|name|default|min|max" (integer, double), "color|name|default" (a BGR
 * number), "bool|name|true or false", "string|name|default|choice,choice,...".
 */
static void add_param(Obj *params, const char *id, char *spec) {
    static const char *types[] = {"", "bool", "integer", "double", "string", "color"};
    char *f[5];
    int n = fields(spec, f, 5), type = 0;
    for (int t = 1; t <= 5; t++) if (strcmp(f[0], types[t]) == 0) type = t;
    if (!type || n < 3) return;
    jlong h = new_obj(K_PARAM);
    Obj *p = get(h);
    p->id = sdup(id);
    p->name = sdup(f[1]);
    p->text = sdup(f[1]);
    if (type == T_STRING) p->h[1] = value(T_STRING, 0, f[2]);
    else if (type == T_BOOL) p->h[1] = value(T_BOOL, strcmp(f[2], "true") == 0, NULL);
    else p->h[1] = number(type, f[2]);
    if ((type == T_INT || type == T_DOUBLE) && n == 5) {
        p->h[2] = number(type, f[3]);
        p->h[3] = number(type, f[4]);
    }
    if (type == T_STRING && n == 4) {
        p->h[4] = new_obj(K_ALTS);
        for (char *c = strtok(f[3], ","); c; c = strtok(NULL, ",")) {
            jlong a = new_obj(K_ALT);
            get(a)->id = sdup(c);
            get(a)->name = sdup(c);
            get(a)->text = sdup(c);
            get(a)->h[0] = value(T_STRING, 0, c);
            push(get(p->h[4]), a);
        }
    }
    p->h[0] = copy_value(p->h[1]);
    push(params, h);
}

/*
 * Reads one indicator file into a profile of the domain. Lines are `key = "value"`; "--" starts
 * a comment. Keys: id (else the file name), name, description, source (tick or bar), type
 * (indicator or oscillator), param_<ID>, output_<ID> = "label|colour parameter id", tag_<NAME>.
 */
static void load_file(Obj *dom, jlong domain, jlong accessor, const char *fileId) {
    char *path = join(base_path(accessor), fileId), line[1024];
    FILE *in = fopen(path, "r");
    free(path);
    if (!in) return;
    jlong h = new_obj(K_PROFILE);
    Obj *p = get(h), *acc = getk(accessor, K_ACCESSOR);
    p->id = stem(fileId);
    p->file = sdup(fileId);
    p->v[0] = 1;
    p->v[1] = 1;
    p->v[2] = provider(acc ? acc->h[0] : 0)->v[0];
    p->v[3] = provider(acc ? acc->h[0] : 0)->v[1];
    p->h[0] = domain;
    p->h[1] = new_obj(K_PARAMS);
    p->h[2] = new_obj(K_TAGS);
    p->h[3] = accessor;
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
        else if (strncmp(key, "param_", 6) == 0) add_param(get(p->h[1]), key + 6, v);
        else if (strncmp(key, "tag_", 4) == 0) {
            jlong t = value(T_STRING, 0, v);
            get(t)->name = sdup(key + 4);
            push(get(p->h[2]), t);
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
    if (!getk(p, K_MANAGER) || !d || !e) return JNI_FALSE;
    for (int i = 0; i < e->n; i++) load_file(d, domain, accessor, get(e->list[i])->id);
    return JNI_TRUE;
}

static Obj *profile(jlong p) {
    static Obj none;
    Obj *o = getk(p, K_PROFILE);
    return o ? o : &none;
}

J(jint, IndicatorProfile, getTypeNative)(A, jlong p) { return profile(p)->v[3]; }
J(jint, IndicatorProfile, getLanguageNative)(A, jlong p) { return profile(p)->v[2]; }
J(jstring, IndicatorProfile, getObjectIDNative)(A, jlong p) { return js(env, profile(p)->file); }
J(jstring, IndicatorProfile, getIDNative)(A, jlong p) { return js(env, profile(p)->id); }
J(jstring, IndicatorProfile, getNameNative)(A, jlong p) { return js(env, profile(p)->name); }
J(jstring, IndicatorProfile, getDescriptionNative)(A, jlong p) { return js(env, profile(p)->text); }
J(jlong, IndicatorProfile, getParametersNative)(A, jlong p) { return copy_params(profile(p)->h[1]); }
J(jlong, IndicatorProfile, getTagsNative)(A, jlong p) { return profile(p)->h[2]; }
J(jboolean, IndicatorProfile, isPublicNative)(A, jlong p) { return JNI_TRUE; }
J(jlong, IndicatorProfile, getFileAccessorNative)(A, jlong p) { return profile(p)->h[3]; }
J(jint, IndicatorProfile, getActiveInstancesNative)(A, jlong p) { return profile(p)->v[4]; }
J(jlong, IndicatorProfile, getDomainNative)(A, jlong p) { return profile(p)->h[0]; }
J(jint, IndicatorProfile, getRequiredSourceNative)(A, jlong p) { return profile(p)->v[0]; }
J(jint, IndicatorProfile, getIndicatorTypeNative)(A, jlong p) { return profile(p)->v[1]; }

/* An instance keeps its host, source and parameters, and gets one output stream per output. */
J(jlong, IndicatorProfile, createInstanceNative)(A, jlong p, jlong host, jlong source, jlong params) {
    Obj *pr = getk(p, K_PROFILE);
    if (!pr) return 0;
    jlong h = new_obj(K_INSTANCE);
    Obj *in = get(h);
    in->h[0] = p;
    in->h[1] = host;
    in->h[2] = source;
    in->h[3] = params ? params : copy_params(pr->h[1]);
    for (int i = 0; i < pr->n; i++) {
        Obj *spec = get(pr->list[i]);
        jlong s = new_obj(K_OUTSTREAM);
        get(s)->h[0] = h;
        get(s)->id = sdup(spec->id);
        get(s)->name = sdup(spec->name);
        get(s)->text = sdup(spec->text);
        push(in, s);
    }
    pr->v[4]++;
    return h;
}

/* ---- indicator instances and their output streams ---- */

static Obj *instance(jlong p) {
    static Obj none;
    Obj *o = getk(p, K_INSTANCE);
    return o ? o : &none;
}

J(jlong, IndicatorInstance, getProfileNative)(A, jlong p) { return instance(p)->h[0]; }
J(jlong, IndicatorInstance, getParametersNative)(A, jlong p) { return instance(p)->h[3]; }
J(jlong, IndicatorInstance, getSourceNative)(A, jlong p) { return instance(p)->h[2]; }
J(jint, IndicatorInstance, getLastUpdateNative)(A, jlong p) { return resolve(instance(p)->h[2]).st->nbars - 1; }
J(jint, IndicatorInstance, getStreamCountNative)(A, jlong p) { return instance(p)->n; }
J(jlong, IndicatorInstance, getStreamNative)(A, jlong p, jint i) { return item(instance(p), i); }
J(jint, IndicatorInstance, getTextOutputCountNative)(A, jlong p) { return 0; }
J(jlong, IndicatorInstance, getTextOutputNative)(A, jlong p, jint i) { return 0; }
J(jint, IndicatorInstance, getOutputGroupCountNative)(A, jlong p) { return 0; }
J(jlong, IndicatorInstance, getOutputGroupNative)(A, jlong p, jint i) { return 0; }
J(jboolean, IndicatorInstance, isOwnerDrawnNative)(A, jlong p) { return JNI_FALSE; }
J(jboolean, IndicatorInstance, drawNative)(A, jlong p, jint stage, jlong ctx, jobject error) { return JNI_FALSE; }

J(jint, IndicatorInstance, notifyFinishedNative__JIJLcom_almenex_indicore3_OutLong_2)(A, jlong p, jint code, jlong args, jobject error) {
    return 0;
}

/* The profile id with the instance's number and text parameters, e.g. "MVA(14)". */
J(jstring, IndicatorInstance, getNameNative)(A, jlong p) {
    Obj *in = instance(p), *params = getk(in->h[3], K_PARAMS);
    char buf[512];
    int len = snprintf(buf, sizeof buf, "%s(", profile(in->h[0])->id ? profile(in->h[0])->id : "");
    for (int i = 0, first = 1; params && i < params->n && len < (int) sizeof buf - 64; i++) {
        Obj *v = val(get(params->list[i])->h[0]);
        const char *sep = first ? "" : ", ";
        if (v->v[0] == T_INT) len += snprintf(buf + len, sizeof buf - len, "%s%d", sep, (int) v->num);
        else if (v->v[0] == T_DOUBLE) len += snprintf(buf + len, sizeof buf - len, "%s%g", sep, v->num);
        else if (v->v[0] == T_STRING && v->id) len += snprintf(buf + len, sizeof buf - len, "%s%.40s", sep, v->id);
        else continue;
        first = 0;
    }
    snprintf(buf + len, sizeof buf - len, ")");
    return js(env, buf);
}

/* Takes each output's colour from its colour parameter; an instance with no source can't run. */
J(jboolean, IndicatorInstance, prepareNative)(A, jlong p, jboolean reprepare, jobject error) {
    Obj *in = getk(p, K_INSTANCE);
    if (!in || !is_stream(in->h[2])) return JNI_FALSE;
    for (int i = 0; i < in->n; i++) {
        Obj *s = get(in->list[i]), *colour = find_param(in->h[3], s->text);
        s->v[0] = colour ? (int) val(colour->h[0])->num : 0;
    }
    in->v[0] = 1;
    return JNI_TRUE;
}

J(jboolean, IndicatorInstance, updateNative)(A, jlong p, jboolean rebuild, jobject error) { return instance(p)->v[0]; }
J(jboolean, IndicatorInstance, updateAllNative)(A, jlong p, jobject error) { return instance(p)->v[0]; }

static Obj *out(jlong p) {
    static Obj none;
    Obj *o = getk(p, K_OUTSTREAM);
    return o ? o : &none;
}

J(jint, OutputStream, getTypeNative)(A, jlong p) { return 3; /* line */ }
J(jstring, OutputStream, getIDNative)(A, jlong p) { return js(env, out(p)->id); }
J(jstring, OutputStream, getLabelNative)(A, jlong p) { return js(env, out(p)->name); }
J(jint, OutputStream, getColorNative__J)(A, jlong p) { return out(p)->v[0]; }
J(jint, OutputStream, getColorNative__JI)(A, jlong p, jint i) { return out(p)->v[0]; }
J(jint, OutputStream, getExtentNative)(A, jlong p) { return 0; }
J(jboolean, OutputStream, isInGroupNative)(A, jlong p) { return JNI_FALSE; }
J(jint, OutputStream, getLineStyleNative)(A, jlong p) { return 1; /* solid */ }
J(jint, OutputStream, getLineWidthNative)(A, jlong p) { return 1; }
J(jboolean, OutputStream, hasPerBarColorsNative)(A, jlong p) { return JNI_FALSE; }
J(jboolean, OutputStream, getBreakNative)(A, jlong p, jint i) { return JNI_FALSE; }
J(jboolean, OutputStream, isVisibleNative)(A, jlong p) { return JNI_TRUE; }

/* Output streams have no levels. */
J(jint, OutputStreamLevelsCollection, getLevelsCountNative)(A, jlong p) { return 0; }
