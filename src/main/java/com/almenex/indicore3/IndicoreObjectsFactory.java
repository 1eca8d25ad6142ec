/*
 * Turns a raw native pointer into the matching Java wrapper by probing its native type through
 * private isXNative checks in a fixed order. Each method returns null for a zero pointer, tries
 * the more specific type before the general one, and throws an IllegalStateException with no
 * message when no probe matches. Callers reach it through the getInstance singleton.
 */
package com.almenex.indicore3;

class IndicoreObjectsFactory {
    
    private static IndicoreObjectsFactory instance = new IndicoreObjectsFactory();
    
    private IndicoreObjectsFactory() {
        
    }
    
    /**
     * The instance is created when the class initializes, and the null check builds a fresh
     * factory if the field is ever found empty.
     */
    public static IndicoreObjectsFactory getInstance() {
        if(instance == null)
            instance = new IndicoreObjectsFactory();
        return instance;
    }
    
    /**
     * Only indicator profiles are recognised, and a new IndicatorProfile is built on each call.
     * Any other non-zero pointer throws IllegalStateException rather than returning null.
     */
    public Profile getOrCreateProfile(long pointer) throws IllegalStateException {
        if(pointer == 0)
            return null;
        
        if(isIndicatorProfileNative(pointer))
            return new IndicatorProfile(pointer);
        else
            throw new IllegalStateException();
    }
    
    ParameterConstant getOrCreateParameterConstant(long pointer) throws IllegalStateException {
        if(pointer == 0)
            return null;
        
        // ParameterValue is probed first, so a pointer for which both probes return true gets a
        // ParameterValue. A plain ParameterConstant is built only when that probe fails.
        if(isParameterValueNative(pointer))
            return new ParameterValue(pointer);
        else if(isParameterConstantNative(pointer))
            return new ParameterConstant(pointer);
        else
            throw new IllegalStateException();
    }
    
    IPriceStream getOrCreatePriceStream(long pointer) throws IllegalStateException {
        if(pointer == 0)
            return null;
        
        // Bar streams are tested before plain streams for the same reason, giving
        // PriceBarStreamImpl precedence over PriceStreamImpl.
        if(isPriceBarStreamNative(pointer))
            return new PriceBarStreamImpl(pointer);
        else if(isPriceStreamNative(pointer))
            return new PriceStreamImpl(pointer);
        else
            throw new IllegalStateException();
    }
    
    public Instance getOrCreateInstance(long pointer) throws IllegalStateException {
        if(pointer == 0)
            return null;
        
        // Construction is delegated to IndicatorInstance.create and logged with the pointer. A
        // pointer that is not an indicator instance throws.
        if(isIndicatorInstanceNative(pointer)){
            Logger.writeToLog("getOrCreateInstance " + pointer);
            return IndicatorInstance.create(pointer);
        } else
            throw new IllegalStateException();
    }
    
    IndicatorInstance getOrCreateIndicatorInstance(long pointer) throws IllegalStateException {
        if(pointer == 0)
            return null;
        
        // Performs the same check and delegation as getOrCreateInstance, but is typed as
        // IndicatorInstance for callers that need that type.
        if(isIndicatorInstanceNative(pointer)){
            Logger.writeToLog("getOrCreateIndicatorInstance " + pointer);
            return IndicatorInstance.create(pointer);
        } else
            throw new IllegalStateException();
    }
    
    OutputGroup getOrCreateOutputGroup(long pointer) throws IllegalStateException {
        if(pointer == 0)
            return null;
        
        // The probe order is channel, then from-to-bar, then candle. The first match decides the
        // wrapper, and a group matching none of them throws.
        if(isOutputGroupChannelNative(pointer))
            return new OutputGroupChannel(pointer);
        else if(isOutputGroupFromToBarNative(pointer))
            return new OutputGroupFromToBar(pointer);
        else if(isOutputGroupCandleNative(pointer))
            return new OutputGroupCandle(pointer);
        else
            throw new IllegalStateException();
    }
    
    private native boolean isIndicatorProfileNative(long aNativePtr);
    
    private native boolean isParameterConstantNative(long aNativePtr);
    
    private native boolean isParameterValueNative(long aNativePtr);
    
    private native boolean isPriceStreamNative(long aNativePtr);
    
    private native boolean isPriceBarStreamNative(long aNativePtr);
    
    private native boolean isIndicatorInstanceNative(long aNativePtr);
    
    private native boolean isStrategyInstanceNative(long aNativePtr);
    
    private native boolean isStrategyProfileNative(long aNativePtr);
    
    private native boolean isOutputGroupNative(long aNativePtr);

    private native boolean isOutputGroupCandleNative(long aNativePtr);
    
    private native boolean isTickPriceStorageNative(long aNativePtr);
    
    private native boolean isOutputGroupFromToBarNative(long aNativePtr);
    
    private native boolean isOutputGroupChannelNative(long aNativePtr);
    
    private native boolean isParameterAlternativeNative(long aNativePtr);
    
    private native boolean isParameterAlternativesNative(long aNativePtr);

    private native boolean isParameterGroupNative(long aNativePtr);

    private native boolean isParameterGroupsNative(long aNativePtr);
    
    private native boolean isIndicatorProfilesNative(long aNativePtr);
    
    private native boolean isStrategyProfilesNative(long aNativePtr);
    
    private native boolean isProfilesNative(long aNativePtr);
    
    private native boolean isInstanceNative(long aNativePtr);
    
    private native boolean isOutputStreamNative(long aNativePtr);
    
    private native boolean isProfileNative(long aNativePtr);
    
    private native boolean isBarPriceStorageNative(long aNativePtr);
}
