/*
 * Collects integer x/y pairs in insertion order, and add is the only way to create each Point.
 */
package com.almenex.indicore3;

import java.util.Vector;

public class Points
{
	Vector<Point> mPoints;
	
	public Points()
	{
		mPoints = new Vector<Point>();
	}

	public void add(int x, int y)
	{
		mPoints.add(new Point(x, y));
	}
	
	public int size()
	{
		return mPoints.size();
	}
	
	public Point get(int index)
	{
		return mPoints.get(index);
	}
	
	/**
	 * This is an inner class, so each Point keeps a reference to its enclosing Points.
	 */
	public class Point
	{
		Point(int x, int y)
		{
			mX = x;
			mY = y;
		}

		public int getX()
		{
			return mX;
		}

		public int getY()
		{
			return mY;
		}
		
		int mX;
		int mY;
	}
}
