/*
 * Adds setters for the three margin levels; build returns this same object, so a setter called
 * after build still changes the returned MarginRequirements.
 */
package com.pridaria.api.entity.marginrequirements;

public class MarginRequirementsBuilder extends MarginRequirements
{
    public MarginRequirementsBuilder()
    {
        super();
    }

    public void setMMR(double mmr)
    {
        this.mmr = mmr;
    }

    public void setLMR(double lmr)
    {
        this.lmr = lmr;
    }

    public void setEMR(double emr)
    {
        this.emr = emr;
    }

    public MarginRequirements build()
    {
    	return this;
    }
}
