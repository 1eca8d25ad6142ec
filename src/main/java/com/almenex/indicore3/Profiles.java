package com.almenex.indicore3;

import java.util.Iterator;
import java.util.Vector;

/**
 * Collection for all profiles (indicators, etc.) registered in Indicore.
 */
@ClassType(type = ClassTypeValue.IObjectNoRef)
public class Profiles implements Iterable<Profile> {

    /**
     * Copies the native collection once, at construction, so later native changes are not
     * reflected. Zero pointers are skipped and strategies are left out, so indexes here need not
     * match native indexes.
     */
    Profiles(long nativeObject) {
        Utils.processCall(nativeObject, "getSizeNative");
        
        int size = getSizeNative(nativeObject);
		for (int i = 0; i < size; i++) {
            Utils.processCall(nativeObject, "getProfileNative");
			long ptr = getProfileNative(nativeObject, i);
            
            if (ptr != 0)
            {
                Utils.processCall(nativeObject, "isStrategyNative");
				boolean isStrategy = isStrategyNative(ptr);

                // strategies are not collected
                if (!isStrategy)
                {
                	IndicatorProfile profile = new IndicatorProfile(ptr);
                    mProfiles.add(profile);
                }

            	// Released for every non-zero entry, strategy or not, after any IndicatorProfile
            	// has been built from it.
            	Utils.releaseObject(ptr);
			}
		}
	}

    /**
     * Iterates the Vector, so changing mProfiles during iteration makes the iterator fail.
     */
    @Override
    public Iterator<com.almenex.indicore3.Profile> iterator() {
        return mProfiles.iterator();
    }

    /**
     * Returns number of profiles in collection.
     * @return Number of profiles in collection
     */
    public int size() {
        return mProfiles.size();
    }

    /**
     * Returns a profile by its position in the collection.
     * @param index Position of the profile in the collection.
     * @return Profile
     */
    public Profile getProfile(int index) {
        // An index outside 0..size()-1 throws ArrayIndexOutOfBoundsException from Vector.get.
        return mProfiles.get(index);
	}

	    /**
     * Stores a set of profiles
     */
    Vector<Profile> mProfiles = new Vector<Profile>();

    private native long getProfileNative(long nativeObject, int index);

    private native boolean isStrategyNative(long nativeObject);

    private native int getSizeNative(long nativeObject);
}
