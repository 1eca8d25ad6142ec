/*
 * Holds one indicator level: a y value together with the width, line style and color for drawing
 * it, all set once in the constructor and read back through the getters.
 */
package air.com.fxcm.TSmobilePhone.model.Indicator;

import com.almenex.indicore3.IOutputStream;

public class Level {
	double y;
	int width;
	IOutputStream.LineStyle style;
	int color;
	
	public Level(double y, int width, IOutputStream.LineStyle style, int color){
		this.y = y;
		this.width = width;
		this.style = style;
		this.color = color;
	}
	
	public double getY(){
		return y;
	}
	
	public int getWidth(){
		return width;
	}
	
	public IOutputStream.LineStyle getStyle(){
		return style;
	}
	
	public int getColor(){
		return color;
	}

}
