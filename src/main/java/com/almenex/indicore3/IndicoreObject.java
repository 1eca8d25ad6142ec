/*
 * Wraps a native Indicore object pointer so callers can view the same native object through one of
 * many specific Java types. Each toX method first asks the native side, through a private
 * isXNative probe on the current pointer, whether the object supports that type, and returns null
 * when it does not. On success it does one of three things: reuses the Java object that
 * ObjectManager already holds for the pointer, builds a new wrapper, or builds a wrapper and adds
 * a native reference with Utils.addRefObject. Both constructors and dispose adjust a static
 * counter and log each change with the pointer.
 */
package com.almenex.indicore3;

@ClassType(type=ClassTypeValue.SampleClass)
public class IndicoreObject extends NativeObject {

	/**
	 * Wraps a raw native pointer. The shared static count is incremented and logged with the
	 * pointer, so each construction should be matched by one dispose for the logged count to
	 * return to where it started.
	 */
	IndicoreObject(long aNativePointer) {
		super(aNativePointer);
		count++;
		Logger.writeToLog("+IndicoreObject " + mNativePointer + ": " + count);
	}
	
	
	/**
	 * Builds from an existing NativeObject through the NativeObject constructor that takes one.
	 * The object is counted and logged the same way as with the pointer constructor.
	 */
	IndicoreObject(NativeObject aNativeObj){
		super(aNativeObj);
		count++;
		Logger.writeToLog("+IndicoreObject " + mNativePointer + ": " + count);
	}
	
	/**
	 * Decrements and logs the counter before handing the release to NativeObject.dispose, so the
	 * log line is written while this object has not yet been released.
	 */
	@Override
	public void dispose() throws IndicoreException {
		count--;
		Logger.writeToLog("-IndicoreObject " + mNativePointer + ": " + count);
		super.dispose();
	}

	/**
	 * Number of wrappers constructed minus dispose calls, shared by every IndicoreObject. In this
	 * class it feeds only the log messages.
	 */
	static long count;
	
	/**
	 * Cast this object to PriceStream
	 */
	public PriceStream toPriceStream() {
		// Utils.processCall receives the pointer and the name of the native method before that
		// native probe runs.
		Utils.processCall(this.getNativePointer(), "isPriceStreamNative");
		if (!isPriceStreamNative(this.getNativePointer())) return null;
		// Looks up the Java object already registered with ObjectManager for this pointer, so
		// repeated casts hand back that same wrapper instead of creating a second one.
		PriceStream res = (PriceStream)ObjectManager.get(this.getNativePointer()).object;
		if (res == null) {
		    Utils.processCall(this.getNativePointer(), "isPriceBarStreamNative");
		    // The bar-stream probe picks the more specific class. For example, a pointer that also
		    // answers true here becomes a PriceBarStreamImpl, and one that passed only
		    // isPriceStreamNative becomes a PriceStreamImpl.
		    if(isPriceBarStreamNative(this.getNativePointer())){
		        res = new PriceBarStreamImpl(this.getNativePointer());
		    } else {
		        res = new PriceStreamImpl(this.getNativePointer());
		    }
		}
		return res;
	}
	
	private native boolean isPriceStreamNative(long aNativePtr);
	
	/**
	 * Cast this object to IndicatorInstance
	 */
	public IndicatorInstance toIndicatorInstance() {
		Utils.processCall(this.getNativePointer(), "isIndicatorInstanceNative");
		if (!isIndicatorInstanceNative(this.getNativePointer())) return null;
		// No wrapper is built here. After the native check the method returns the
		// thisIndicatorInstance field as it stands, which by Java default is null until something
		// assigns it.
		return thisIndicatorInstance;
	}
	
	/**
	 * Cast this object to generic Instance
	 */
	public Instance toInstance() {
		// Delegates to the indicator cast without calling isInstanceNative, so a native object
		// that is some other kind of instance yields null here.
		return toIndicatorInstance();
	}
	
	private native boolean isIndicatorInstanceNative(long aNativePtr);
	
	private native boolean isInstanceNative(long aNativePtr);

	/**
	 * Holds the view that toIndicatorInstance returns. This class only reads it, and because it is
	 * protected, subclasses can assign it.
	 */
	protected IndicatorInstance thisIndicatorInstance;

    /**
     * Cast this object to ValueMap
     */
    public ValueMap toValueMap() {
        Utils.processCall(this.getNativePointer(), "isValueMapNative");
        if (!isValueMapNative(this.getNativePointer())) return null;
        ValueMap vm;
        // Ownership follows the source object. An autorelease source yields a ValueMap plus one
        // added native reference, while a non-autorelease source yields a StaticValueMap with no
        // reference added.
        if(this.isAutorelease()){
            vm = new ValueMap(this.getNativePointer());
            // Adds one native reference for the new ValueMap, so that the map and this object each
            // hold their own reference.
            Utils.addRefObject(this.getNativePointer());
        } else {
            vm = new StaticValueMap(this.getNativePointer());
        }
        return vm;
    }
    
    private native boolean isValueMapNative(long aNativePtr);
	
	/**
	 * Cast this object to TradingTable
	 */
	public TradingTable toTradingTable() {
		Utils.processCall(this.getNativePointer(), "isTradingTableNative");
		if (!isTradingTableNative(this.getNativePointer())) return null;
		// Follows the same lookup-then-create pattern as toPriceStream: an existing registered
		// TradingTable is returned, otherwise a TradingTableImpl is made over this pointer.
		TradingTable table = (TradingTable)ObjectManager.get(this.getNativePointer()).object;
		if (table == null){
		    table = new TradingTableImpl(this.getNativePointer());
		}
		return table;
	}
	
	private native boolean isTradingTableNative(long aNativePtr);
	
	public TradingTableRow toTradingTableRow(){
	    Utils.processCall(this.getNativePointer(), "isTradingTableRowNative");
	    if (!isTradingTableRowNative(this.getNativePointer())) return null;
	    // A row registered with ObjectManager wins; otherwise a new TradingTableRowImpl wraps the
	    // same pointer.
	    TradingTableRow row = (TradingTableRow)ObjectManager.get(this.getNativePointer()).object;
	    if(row == null){
	        row  = new TradingTableRowImpl(this.getNativePointer());
	    }
	    return row;
	}
	
	private native boolean isTradingTableRowNative(long aNativePtr);
	
	/**
	 * Cast this object to Parameters
	 */
	public Parameters toParameters() {
		Utils.processCall(this.getNativePointer(), "isParametersNative");
		if (!isParametersNative(this.getNativePointer())) return null;
		// Parameters always get a fresh wrapper plus one added native reference, with no registry
		// lookup. Every call therefore produces a distinct object holding its own reference.
		Parameters p = new Parameters(this.getNativePointer());
		Utils.addRefObject(this.getNativePointer());
		return p;
	}
	
	private native boolean isParametersNative(long aNativePtr);
		

	/**
	 * Cast this object to Executable
	 */
	public Executable toExecutable() {
	    Utils.processCall(this.getNativePointer(), "isExecutableNative");
	    if (!isExecutableNative(this.getNativePointer())) return null;
		// A new ExecutableImpl is created on every call, with no ObjectManager lookup and no added
		// reference.
		return new ExecutableImpl(this.getNativePointer());
	}
	
	private native boolean isExecutableNative(long aNativePtr);
	
	/**
	 * Cast this object to Terminal
	 */
	public Terminal toTerminal() {
		Utils.processCall(this.getNativePointer(), "isTerminalNative");
		if (!isTerminalNative(this.getNativePointer())) return null;
		// Terminal, File, FileAccessor, FileEnumerator, FileMetadata, Host, Permissions,
		// TradingTableEnumerator and LoadMetadata below all reuse a registered object first and
		// only build an Impl when ObjectManager holds none.
		Terminal res = (Terminal)(ObjectManager.get(this.getNativePointer()).object);
		if (res == null){
		    res = new TerminalImpl(this.getNativePointer());
		}
		return res;
	}
	
	private native boolean isTerminalNative(long aNativePtr);
	
    /**
     * Cast this object to File
     */
    public File toFile() {
        Utils.processCall(this.getNativePointer(), "isFileNative");
        if (!isFileNative(this.getNativePointer())) return null;
        File f = (File)ObjectManager.get(this.getNativePointer()).object;
        if (f == null){
            f = new FileImpl(this.getNativePointer());
        }
        return f;
    }
    
    private native boolean isFileNative(long aNativePtr);

    /**
     * Cast this object to FileAccessor
     */
    public FileAccessor toFileAccessor() {
        Utils.processCall(this.getNativePointer(), "isFileAccessorNative");
        if (!isFileAccessorNative(this.getNativePointer())) return null;
        FileAccessor th = (FileAccessor)ObjectManager.get(this.getNativePointer()).object;
        if (th == null){
            th = new FileAccessorImpl(this.getNativePointer());
        }
        return th;
    }

    private native boolean isFileAccessorNative(long aNativePtr);

    /**
     * Cast this object to FileEnumerator
     */
    public FileEnumerator toFileEnumerator() {
        Utils.processCall(this.getNativePointer(), "isFileEnumeratorNative");
        if (!isFileEnumeratorNative(this.getNativePointer())) return null;
        FileEnumerator res = (FileEnumerator)ObjectManager.get(this.getNativePointer()).object;
        if (res == null){
            res = new FileEnumeratorImpl(this.getNativePointer());
        }
        return res;
    }
    
    private native boolean isFileEnumeratorNative(long aNativePtr);

    /**
     * Cast this object to FileMetadata
     */
    public FileMetadata toFileMetadata() {
        Utils.processCall(this.getNativePointer(), "isFileMetadataNative");
        if (!isFileMetadataNative(this.getNativePointer())) return null;
        FileMetadata res = (FileMetadata)ObjectManager.get(this.getNativePointer()).object;
        if (res == null){
            res = new FileMetadataImpl(this.getNativePointer());
        }
        return res;
    }

    private native boolean isFileMetadataNative(long aNativePtr);
    
    /**
     * Cast this object to Host
     */
    public Host toHost() {
        Utils.processCall(this.getNativePointer(), "isHostNative");
        if (!isHostNative(this.getNativePointer())) return null;
        Host res = (Host)ObjectManager.get(this.getNativePointer()).object;
        if (res == null){
            res = new HostImpl(this.getNativePointer());
        }
        return res;        
    }
    
    private native boolean isHostNative(long aNativePtr);

    /**
     * Cast this object to Permissions
     */
    public Permissions toPermissions() {
        Utils.processCall(this.getNativePointer(), "isPermissionsNative");
        if (!isPermissionsNative(this.getNativePointer())) {
            return null;
        }
        Permissions res = (Permissions)ObjectManager.get(this.getNativePointer()).object;
        if(res == null){
            res = new PermissionsImpl(this.getNativePointer());
        }
        return res;        
    }
    
    private native boolean isPermissionsNative(long aNativePtr);
    
    public TradingTableEnumerator toTradingTableEnumerator(){
        Utils.processCall(this.getNativePointer(), "isTradingTableEnumeratorNative");
        if (!isTradingTableEnumeratorNative(this.getNativePointer())) return null;
        TradingTableEnumerator res = (TradingTableEnumerator)ObjectManager.get(this.getNativePointer()).object;
        if(res == null){
            res = new TradingTableEnumeratorImpl(this.getNativePointer());
        }
        return res;
    }
    
    private native boolean isTradingTableEnumeratorNative(long aNativePtr);
    
    /**
     * Cast this object to ExecutableArgs
     */
    public ExecutableArgs toExecutableArgs() {
        Utils.processCall(this.getNativePointer(), "isExecutableArgsNative");
        if (!isExecutableArgsNative(this.getNativePointer())) return null;
        ExecutableArgs args;
        // Mirrors toValueMap: an autorelease source gets an ExecutableArgs with its own added
        // reference, and otherwise a StaticExecutableArgs is built without one.
        if(this.isAutorelease()){
            args = new ExecutableArgs(this.getNativePointer());
            Utils.addRefObject(this.getNativePointer());
        } else {
            args = new StaticExecutableArgs(this.getNativePointer());
        }
        return args;
    }
    
    private native boolean isExecutableArgsNative(long aNativePtr);
    
    /**
     * Cast this object to Tags
     */
    public Tags toTags() {
        Utils.processCall(this.getNativePointer(), "isTagsNative");
        if (!isTagsNative(this.getNativePointer())) return null;
        // Like Parameters, Tags gets a new wrapper and one added native reference on every call.
        Tags p = new Tags(this.getNativePointer());
        Utils.addRefObject(this.getNativePointer());
        return p;
    }
    
    private native boolean isTagsNative(long aNativePtr);
    
    /**
     * Cast this object to LoadMetadata
     */
    public LoadMetadata toLoadMetadata() {
        Utils.processCall(this.getNativePointer(), "isLoadMetadataNative");
        if (!isLoadMetadataNative(this.getNativePointer())) return null;
        LoadMetadata meta = (LoadMetadata)ObjectManager.get(this.getNativePointer()).object;
        if (meta == null){
            meta = new LoadMetadataImpl(this.getNativePointer());
        }
        return meta;
    }
    
    private native boolean isLoadMetadataNative(long aNativePtr);
    
    public ParameterAlternative toParameterAlternative() {
        Utils.processCall(this.getNativePointer(), "isParameterAlternativeNative");
        if (!isParameterAlternativeNative(this.getNativePointer())) return null;
        // The parameter, domain and profile-collection casts from here on each build a new wrapper
        // per call over this pointer, with no registry lookup and no addRefObject.
        return new ParameterAlternative(this.getNativePointer());
    }
    
    private native boolean isParameterAlternativeNative(long aNativePtr);

    public ParameterAlternatives toParameterAlternatives() {
        Utils.processCall(this.getNativePointer(), "isParameterAlternativesNative");
        if (!isParameterAlternativesNative(this.getNativePointer())) return null;
        return new ParameterAlternatives(this.getNativePointer());
    }
    
    private native boolean isParameterAlternativesNative(long aNativePtr);

    public ParameterGroup toParameterGroup() {
        Utils.processCall(this.getNativePointer(), "isParameterGroupNative");
        if (!isParameterGroupNative(this.getNativePointer())) return null;
        return new ParameterGroup(this.getNativePointer());
    }

    private native boolean isParameterGroupNative(long aNativePtr);

    public ParameterGroups toParameterGroups() {
        Utils.processCall(this.getNativePointer(), "isParameterGroupsNative");
        if (!isParameterGroupsNative(this.getNativePointer())) return null;
        return new ParameterGroups(this.getNativePointer());
    }

    private native boolean isParameterGroupsNative(long aNativePtr);

    public ParameterConstant toParameterConstant() {
        Utils.processCall(this.getNativePointer(), "isParameterConstantNative");
        if (!isParameterConstantNative(this.getNativePointer())) return null;
        return new ParameterConstant(this.getNativePointer());
    }

    private native boolean isParameterConstantNative(long aNativePtr);

    public ParameterValue toParameterValue() {
        Utils.processCall(this.getNativePointer(), "isParameterValueNative");
        if (!isParameterValueNative(this.getNativePointer())) return null;
        return new ParameterValue(this.getNativePointer());
    }

    private native boolean isParameterValueNative(long aNativePtr);

    public Domain toDomain() {
        Utils.processCall(this.getNativePointer(), "isDomainNative");
        if (!isDomainNative(this.getNativePointer())) return null;
        return new Domain(this.getNativePointer());
    }

    private native boolean isDomainNative(long aNativePtr);

    public Domains toDomains() {
        Utils.processCall(this.getNativePointer(), "isDomainsNative");
        if (!isDomainsNative(this.getNativePointer())) return null;
        return new Domains(this.getNativePointer());
    }

    private native boolean isDomainsNative(long aNativePtr);
    
    public IndicatorProfiles toIndicatorProfiles() {
        Utils.processCall(this.getNativePointer(), "isIndicatorProfilesNative");
        if (!isIndicatorProfilesNative(this.getNativePointer())) return null;
        return new IndicatorProfiles(this.getNativePointer());
    }

    private native boolean isIndicatorProfilesNative(long aNativePtr);

    public IndicatorProfile toIndicatorProfile() {
        Utils.processCall(this.getNativePointer(), "isIndicatorProfileNative");
        if (!isIndicatorProfileNative(this.getNativePointer())) return null;
        return new IndicatorProfile(this.getNativePointer());
    }

    private native boolean isIndicatorProfileNative(long aNativePtr);
    
    public Profiles toProfiles() {
        Utils.processCall(this.getNativePointer(), "isProfilesNative");
        if (!isProfilesNative(this.getNativePointer())) return null;
        return new Profiles(this.getNativePointer());
    }

    private native boolean isProfilesNative(long aNativePtr);
    
    public BarPriceStorage toBarPriceStorage(){
        if (!isBarPriceStorageNative(this.getNativePointer())) return null;
        // The storage wrapper is given its own native reference right after construction, as with
        // Parameters and Tags.
        BarPriceStorage ps = new BarPriceStorage(this.getNativePointer());
        Utils.addRefObject(this.getNativePointer());
        return ps;
    }
    
    private native boolean isBarPriceStorageNative(long aNativePtr);
    
    public PriceBarStream toPriceBarStream(){
        if (!isPriceBarStreamNative(this.getNativePointer())) return null;
        // The registered PriceBarStream is preferred; only when none is registered does a
        // PriceBarStreamImpl wrap this pointer.
        PriceBarStream pbs = (PriceBarStream)ObjectManager.get(this.getNativePointer()).object;
        if(pbs == null){
            pbs = new PriceBarStreamImpl(this.getNativePointer());
        }
        return pbs;
    }
    
    private native boolean isPriceBarStreamNative(long aNativePtr);
        
    public OwnerDrawnPoints toOwnerDrawnPoints(){
        Utils.processCall(this.getNativePointer(), "isOwnerDrawnPointsNative");
        if (!isOwnerDrawnPointsNative(this.getNativePointer())) return null;
        // Reuses a registered OwnerDrawnPoints if there is one, otherwise creates an
        // OwnerDrawnPointsImpl.
        OwnerDrawnPoints obj = (OwnerDrawnPoints)ObjectManager.get(this.getNativePointer()).object;
        if(obj == null){
            obj = new OwnerDrawnPointsImpl(this.getNativePointer());
        }
        return obj;
    }
    
    private native boolean isOwnerDrawnPointsNative(long aNativePtr);
    
    public Profile toProfile(){
        Utils.processCall(this.getNativePointer(), "isProfileNative");
        if (!isProfileNative(this.getNativePointer())) return null;
        Utils.processCall(this.getNativePointer(), "isIndicatorProfileNative");
        // Only the indicator kind of Profile is handled. A pointer that passes isProfileNative but
        // fails isIndicatorProfileNative returns null.
        if(isIndicatorProfileNative(this.getNativePointer())){
            return new IndicatorProfile(this.getNativePointer());
        }
        return null;
    }

    private native boolean isProfileNative(long aNativePtr);

    private native boolean isOutputStreamNative(long aNativePtr);
    
    private native boolean isStrategyInstanceNative(long aNativePtr);
    
    private native boolean isTextOutputNative(long aNativePtr);

    private native boolean isStrategyProfileNative(long aNativePtr);

    private native boolean isStrategyProfilesNative(long aNativePtr);

    private native boolean isTickPriceStorageNative(long aNativePtr);

    private native boolean isOutputGroupNative(long aNativePtr);

    private native boolean isOutputGroupCandleNative(long aNativePtr);   
    
}
