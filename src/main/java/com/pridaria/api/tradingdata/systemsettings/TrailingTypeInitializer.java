/*
 * Turns the trailing-related system properties into a numeric TrailingType code, starting from 0.
 * getTrailingType runs the fluctuate check and then the dynamic check on the same object. Only
 * when neither property holds any text and the type still reports trailing denied does it consult
 * the stop properties.
 */
package com.pridaria.api.tradingdata.systemsettings;

import com.pridaria.api.controllers.systempropertiescontroller.ISystemPropertiesController;
import com.pridaria.api.entity.calculators.TrailingType;
import com.pridaria.api.luaxstdlib.stdlib;

public class TrailingTypeInitializer {

	protected ISystemPropertiesController systemPropertiesController;
	
	public static TrailingTypeInitializer create(ISystemPropertiesController systemPropertiesController)
	{
		TrailingTypeInitializer initializer = new TrailingTypeInitializer();
		
		initializer.systemPropertiesController = systemPropertiesController;
		
		return initializer;
	}
	
	public TrailingType getTrailingType()
	{
		TrailingType resut = new TrailingType();
		resut.setTrailingType(0);
		
		boolean fluctuate = checkFluctuate(resut);
		
		boolean dynamic = checkDynamic(resut);
		
		// A property counts as set when it is non-empty, whatever its value, so TRAILING_FLUCTUATE
		// = "N" still skips checkStop and leaves the code at 0.
		if (dynamic || fluctuate)
		{
			// trailing type already decided by the checks above
		} else
		if (resut.isTrailingDenied())
		{
			checkStop(resut);
		}
		
		return resut;
	}

	protected boolean checkFluctuate(TrailingType trailingType)
	{
		boolean result = false;
		
		String fluctuate =  systemPropertiesController.getPropertyByName("TRAILING_FLUCTUATE");
		if (fluctuate == null || stdlib.len(fluctuate) == 0)
		{
			return result;
		}
		
		// Returns true for any non-empty value, but only "Y" changes the code, to 2.
		result = true;
		
		if (fluctuate != null && fluctuate.equals("Y")) 
		{
			trailingType.setTrailingType(2);
		}
		
		return result;
	}
	
	protected boolean checkDynamic(TrailingType trailingType)
	{
		boolean result = false;
		
		String dynamic = systemPropertiesController.getPropertyByName("TRAILING_DYMANIC");
		if (dynamic == null || stdlib.len(dynamic) == 0)
		{
			dynamic = systemPropertiesController.getPropertyByName("TRAILING_DYNAMIC");
			// fall back to the correctly spelled property name
		}
		
		if (dynamic == null || stdlib.len(dynamic) == 0)
		{
			return result;
		}
		
		result = true;
		
		if (dynamic != null && dynamic.equals("Y")) 
		{
			// With "Y" the code becomes 1 if the type currently reports trailing denied, else 3.
			// This runs after checkFluctuate, so it sees any code 2 set there.
			if (trailingType.isTrailingDenied())
			{
				trailingType.setTrailingType(1);
			} else
			{
				trailingType.setTrailingType(3);
			}
		}

		return result;
	}

	protected void checkStop(TrailingType trailingType)
	{
		String stop = systemPropertiesController.getPropertyByName("TRAILING_STOP_USED");
		if (stop == null || stdlib.len(stop) == 0)
		{
			return;
		}
		
		if (stop != null && stop.equals("Y"))
		{
			// Only "Y" sets 5; TRAILING_STOP_DYNAMIC is read only after that and, when it is "Y",
			// changes the code to 4.
			trailingType.setTrailingType(5);
		} else return;
		
		String dynamic = systemPropertiesController.getPropertyByName("TRAILING_STOP_DYNAMIC");
		if (dynamic == null || stdlib.len(dynamic) == 0)
		{
			return;
		}
		if (dynamic != null && dynamic.equals("Y"))
		{
			trailingType.setTrailingType(4);
		}
	}
}
