package com.almenex.indicore3;

/**
 * Top-level object of the Indicore object model
 */
@ClassType(type=ClassTypeValue.IObjectSingle)
public final class IndicoreManager extends NativeObject {

	/**
	 * Set once by dispose so the native object is released only on the first call; later calls do
	 * nothing.
	 */
	boolean mIsDisposed;
	
	IndicoreManager(long aNativePointer) {
		super(aNativePointer);
		mIsDisposed = false;
	}

	/**
	 * Releases the C++ side
	 */
	@Override
	public void dispose() throws IndicoreException {
		if (!mIsDisposed) {
			mIsDisposed = true;
			// The pointer is saved before the base dispose runs, so releaseNative receives the
			// value held while the object was live.
			long ptr = this.getNativePointer();
			super.dispose();
			Utils.processCall(this.getNativePointer(), "releaseNative");
			releaseNative(ptr);
		}
		
	}
	
	private static native void releaseNative(long aNativePointer);
	
	/**
	 * Acquires new instance of the object
	 * @param aPermissions restrictions on object usage
	 * @return new instance of the object with the given restrictions
	 */
	public static IndicoreManager createInstance(Permissions aPermissions) {
		// A null permissions object falls back to the unrestricted instance rather than failing.
		if(aPermissions == null)
			return createInstance();
		Utils.processCall(0, "createInstanceNative");
		return new IndicoreManager(createInstanceNative(aPermissions.getNativePointer()));
	}
	
	private static native long createInstanceNative(long aPermissionsPtr);
	
	/**
	 * Sets proxy parameters
	 * @param aHostname proxy host name
	 * @param aPort proxy port number
	 * @param aUsername user name at the proxy
	 * @param aPassword user password
	 */
	public static void setProxy(String aHostname, int aPort, String aUsername, String aPassword) {
		Utils.processCall(0, "setProxyNative");
		setProxyNative(aHostname, aPort, aUsername, aPassword);
	}

	private static native void setProxyNative(String aHostname, int aPort, String aUsername, String aPassword);
	
	public static void clearProxy() {
		Utils.processCall(0, "clearProxyNative");
		clearProxyNative();
	}
	
	private static native void clearProxyNative();
	
	/**
	 * Acquires new instance of the object with all operations allowed
	 * @return new instance of the object with all operations allowed
	 */
	public static IndicoreManager createInstance() {
		Utils.processCall(0, "createInstanceNative");
		return new IndicoreManager(createInstanceNative());
	}
	
	private static native long createInstanceNative();

	/**
	 * Creates a domain with specific id and name
	 * 
	 * @param aId Domain unique identifier
	 * @param aName Domain name
	 * @return domain object, null if none was created
	 * @throws IllegalStateException 
	 */
	public Domain createDomain(String aId, String aName) throws IllegalStateException {
		// Arguments are checked before any native state is touched; the exception message names
		// the missing argument.
		if (aId == null) throw new NullPointerException("id");
		if (aName == null) throw new NullPointerException("name");
		this.checkNative();
		Utils.processCall(this.getNativePointer(), "createDomainNative");
		long ptr = createDomainNative(this.getNativePointer(), aId, aName);
		// Zero from native means no domain was created, so callers get null instead of a wrapper
		// around a zero pointer.
		if (ptr == 0) return null;
		return new Domain(ptr); 
	}
	
	private static native long createDomainNative(long aNativePtr, String aId, String aName);
	
	/**
	 * Retrieves domains
	 * @return domains enumerator
	 * @throws IllegalStateException 
	 */
	public Domains getDomains() throws IllegalStateException {
		this.checkNative();
		Utils.processCall(this.getNativePointer(), "getDomainsNative");
		long ptr = getDomainsNative(this.getNativePointer());
		if (ptr == 0) return null;
		return new Domains(ptr); 
	}
	
	private static native long getDomainsNative(long aNativePtr);
		
	/**
	 * Loads file from file accessor into Indicore. Metadata of the file
	 * is taken from file enumerator.
	 * @param aDomain domain that the loaded profile should belong to
	 * @param aAccessor file accessor object
	 * @param aEnumerator metdata of the file block
	 * @param aMeta set metadata that applies to all files
	 * @return empty list if no errors, list of errors otherwise
	 * @throws IllegalStateException 
	 */
	public LoadErrorList loadIntoDomain(Domain aDomain, FileAccessor aAccessor, 
			FileEnumerator aEnumerator, LoadMetadata aMeta) throws IndicoreException, IllegalStateException
	{
		if (aDomain == null) throw new NullPointerException("domain");
		if (aAccessor == null) throw new NullPointerException("accessor");
		if (aEnumerator == null) throw new NullPointerException("enumerator");
		if (aMeta == null) throw new NullPointerException("metadata");
		this.checkNative();
		// Passed to the native call and read afterwards; a nonzero value there is taken as a
		// native error list.
		Long pObjects = new Long(0);
		Utils.processCall(this.getNativePointer(), "loadIntoDomainNative");
		boolean ok = loadIntoDomainNative(
				this.getNativePointer(), 
				aDomain.getNativePointer(), 
				aAccessor.getNativePointer(), 
				aEnumerator.getNativePointer(), 
				aMeta.getNativePointer(),
				pObjects);
		
		// There are three outcomes. A failure with no list throws. Any list is wrapped and
		// returned whether or not the call succeeded. Success without a list yields an empty list.
		if (!ok) {
		    if (pObjects.longValue() == 0) {
		        IndicoreException ex = new IndicoreException();
			    ex.add(new ErrorInfo("loadIntoDomain failed", IndicoreException.ErrorStage.External, IndicoreException.ErrorCode.ExternalCode));
			    throw ex;
		    } else {
		        LoadErrorList l = new LoadErrorList(pObjects.longValue());
		        // The wrapper is built first, then the reference handed back by native is
		        // released.
		        Utils.releaseObject(pObjects);
		        return l;
		    }
		} else {
		    if (pObjects.longValue() != 0) {
		        LoadErrorList l = new LoadErrorList(pObjects.longValue());
	            Utils.releaseObject(pObjects);
	            return l;
		    }	    
		}
		return new LoadErrorList();
	}
	
	private static native boolean loadIntoDomainNative(long aNativePtr, long aDomainPtr, 
			long aAccessorPtr, long aEnumeratorPtr, long aMetaPtr, Long aErrors);

	/**
	 * Removes profile; the profile object is disposed
	 * @param aProfile
	 * @return result of the native removal
	 * @throws IndicoreException
	 * @throws IllegalStateException 
	 */
	public boolean removeProfile(Profile aProfile) throws IllegalStateException, IndicoreException  {
		if (aProfile == null) throw new NullPointerException("profile");
		this.checkNative();
		Utils.processCall(this.getNativePointer(), "removeProfileNative");
	    // The pointer is read before dispose because the native removal still needs it after the
	    // wrapper is disposed.
	    long p = aProfile.getNativePointer();
	    // Zero means the profile was already disposed.
	    if (p == 0) {
	        throw new IllegalStateException(aProfile.getDisposedError());
	    }
	    aProfile.dispose();
		return removeProfileNative(this.getNativePointer(), p);
	}
	
	private static native boolean removeProfileNative(long aNativePtr, long aProfilePtr);	
	
	/**
	 * Gets collection of indicator profile enumerator filtered by domain
	 * @param aDomain domain for filtering, null for all
	 * @return collection of profiles
	 * @throws IllegalStateException 
	 */
	public IndicatorProfiles getIndicatorProfiles(Domain aDomain) throws IllegalStateException {
        // A null domain means no filtering, so all profiles are returned.
        if (aDomain == null) return getIndicatorProfiles();
        this.checkNative();
        long profiles = getIndicatorProfilesNative(this.getNativePointer(), aDomain.getNativePointer());
        // The returned reference is wrapped first and released afterwards, as in the overload
        // below.
        IndicatorProfiles p = new IndicatorProfiles(profiles);
        Utils.releaseObject(profiles);
        return p;
    }

    private static native long getIndicatorProfilesNative(long aNativePtr, long aDomainNativePtr);

    /**
     * Gets collection of indicator profile enumerator
     * @return collection of profiles
     * @throws IllegalStateException 
     */
    public IndicatorProfiles getIndicatorProfiles() throws IllegalStateException {    
        this.checkNative();
        Utils.processCall(this.getNativePointer(), "getIndicatorProfilesNative");
        long pInd = getIndicatorProfilesNative(this.getNativePointer());
        // Zero from native is returned as null.
        if (pInd == 0) return null;
        IndicatorProfiles p = new IndicatorProfiles(pInd);
        Utils.releaseObject(pInd);
        return p;
    }

    private static native long getIndicatorProfilesNative(long aNativePtr);

    private static native long getStrategyProfilesNative(long aNativePtr);

    private static native long getStrategyProfilesNative(long aNativePtr, long aDomainNativePtr);

}
