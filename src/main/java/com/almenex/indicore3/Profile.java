package com.almenex.indicore3;

/**
 * Abstract class for getting basic information about indicator or other profile.
 * <br>
 * To obtain an instance of this class for an indicator, use {@link com.almenex.indicore3.Profiles} collection.
 */
@ClassType(type = ClassTypeValue.IObjectNoRef)
public abstract class Profile extends NativeObject
{
    /** Type of the object (not set, indicator or strategy) */
    public enum ObjectType
    {
        /** Undefined type */
        UnknownType(0),
        /** Profile is indicator */
        Indicator(1),
        /** Profile is strategy */
        Strategy(2);

        /** Enum type code */
        private int mCode;

        /** Create an enum value */
        private ObjectType(final int code)
        {
            // The code is the value exchanged with the native side; find maps it back.
            mCode = code;
        }

        /** Returns an enum type code */
        int getCode()
        {
            return mCode;
        }

        /** Create an enum type value by its code */
        static ObjectType find(final int code)
        {
            // Linear scan over values(). Codes that are not listed return null, not UnknownType.
            for (final ObjectType currency : ObjectType.values())
            {
                if (currency.getCode() == code)
                {
                    return currency;
                }
            }
            return null;
        }
    }

    /** Language of the script */
    public enum Language
    {
        /** Language is unknown */
        UnknownLanguage(-1),
        /** Script is written on lua */
        Lua(0),
        /** Script is written on js */
        Js(1),
        /** Native Windows module */
        NativeWin(2);

        /** Enum type code */
        private int mCode;

        /** Create an enum value */
        private Language(final int code)
        {
        	mCode = code;
        }

        /** Returns an enum type code */
        int getCode()
        {
            return mCode;
        }

        /** Create an enum type value by its code */
        static Language find(final int code)
        {
            // Code -1 maps to UnknownLanguage. Any other unlisted code returns null.
            for (final Language currency : Language.values())
            {
                if (currency.getCode() == code)
                {
                    return currency;
                }
            }
            return null;
        }
    }

    /** Basic object constructor */
    Profile(final long nativePointer)
    {
        // Each constructed profile increments the shared count, and the new value goes into the
        // log line.
        super(nativePointer);

        Profile.count++;

        Logger.writeToLog("+Profile " + mNativePointer + ": " + Profile.count);
    }

    @Override
    public void dispose() throws IndicoreException
    {
        // The decrement runs on every call and before super.dispose. Dispose each instance exactly
        // once, or the count drifts.
        Profile.count--;

        Logger.writeToLog("-Profile " + mNativePointer + ": " + Profile.count);

        super.dispose();
    }

    /**
     * Static and unsynchronized. It holds the number of constructed minus disposed Profile
     * instances across all subclasses.
     */
    static long   count = 0;
    
    /**
     *  Return indicator name.
     * @return Name of the indicator
     */
    public abstract String getName() throws IllegalStateException;

    /**
    *  Return indicator ID.
    *
    * @return indicator id
    */
    public abstract String getID() throws IllegalStateException;
    
    /**
    * Return indicator description.
    * @return indicator description
    */
    public abstract String getDescription() throws IllegalStateException;

    /** Return language in which this indicator is written.
    * @return language
    */
    public abstract Language getLanguage() throws IllegalStateException;

    /** 
     * Return domain for this profile;
     * @return domain
     */
    public abstract Domain getDomain() throws IllegalStateException;

    /** 
     * Return object type for this profile;
     * @return object type
     */
    public abstract ObjectType getType() throws IllegalStateException;
    
    /**
     * Checks if the indicator is public or not.
     *
     * Public indicator is as a default shown in a tree of indicators.
     * Not public classes are not shown in the tree but can be used as a base class.
     * @return true if indicator is public
     */
    public abstract boolean isPublic() throws IllegalStateException;
    
    /**
     * Return an indicator parameters.
     * @return object containing parameters for the profile
     */
    public abstract Parameters getParameters() throws IllegalStateException;

    /**
     * Return an indicator tags.
     * @return object containing tags for the profile
     */
    public abstract Tags getTags() throws IllegalStateException;

    /** 
     * Return the current number of active instances.
     * @return the current number of active instances.
     */
    public abstract int getActiveInstances() throws IllegalStateException;
    
    /**
     * Return a file accessor object for the profile.
     */
    public abstract FileAccessor getFileAccessor() throws IllegalStateException;
	
	/** 
     * Return unique ID for the object that remains the same between different runs of the Indicore.
     * @return unique ID for the object
     */
	public abstract String getObjectID() throws IllegalStateException;
}
