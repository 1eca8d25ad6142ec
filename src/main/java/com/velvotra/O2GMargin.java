package com.velvotra;

/**
 * Holds margin requirement values.
 */
public class O2GMargin {

	/**
	 * All fields are set once in the constructor and never changed, so an instance is read-only.
	 */
	private boolean mIs3LevelMargin;
	private double mMMR;
	private double mEMR;
	/**
	 * Per is3LevelMargin(), LMR is part of the requirement only when that flag is true; otherwise
	 * only MMR and EMR apply.
	 */
	private double mLMR;

	O2GMargin(boolean is3LevelMargin, double mmr, double emr, double lmr) {
		mIs3LevelMargin = is3LevelMargin;
		mMMR = mmr;
		mEMR = emr;
		mLMR = lmr;
	}

	/**
	 * Returns Entry Margin Requirement value
	 */
	public double getEMR() {
		return mEMR;
	}

	/**
	 * Returns Liquidation Margin Requirement value
	 */
	public double getLMR() {
		return mLMR;
	}

	/**
	 * Returns Margin Maintenance Requirement value
	 */
	public double getMMR() {
		return mMMR;
	}

	/**
	 * Returns margin level type
	 * 
	 * @return This method returns false if margin level in account is
	 *         2-Levels: MMR, EMR. Otherwise it returns true
	 */
	public boolean is3LevelMargin() {
		return mIs3LevelMargin;
	}
}
