package com.pridaria.api.entity.marginrequirements;

/**
 * This class is responsible for holding the value of margin requirements.
 */
public class MarginRequirements
{
    /**
     * All three levels default to 0, which is what a getter returns when the builder never set
     * that level.
     */
    protected double mmr = 0;
    protected double lmr = 0;
    protected double emr = 0;

    /**
     * <p>Returns margin call level</p>
     *
     * @return <b>double</b>
     */
    public double getMMR()
    {
        return this.mmr;
    }

    /**
     * <p>Returns to stop out level</p>
     *
     * @return <b>double</b>
     */
    public double getLMR()
    {
        return this.lmr;
    }

    /**
     * <p>Returns required margin level</p>
     *
     * @return <b>double</b>
     */
    public double getEMR()
    {
        return this.emr;
    }
}
