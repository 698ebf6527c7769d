/*
 * A bomb that starts dead, plays a power-up ring, then explodes and draws a fixed circle for a
 * short time.
 */
package info.ralsania.bounce.Koma;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import info.ralsania.bounce.Sound;

public final class Bom extends Koma {
	Paint ptBom = new Paint();
	int bomCount = 0;
	public int cyouhuku=1;
	public Bom(int _x,int _y,int _Width){
		super(_x,_y,_Width);
		bolAlive = false;
        ptBom.setColor(Color.argb(
				(int)(100 + Math.abs(Math.sin(bomCount*0.5)*150+70))
				, 250, 100, 50));
	}

	/**
	 * bomCount is decremented before the check. So after it is set to 20, the circle is drawn
	 * while the count runs 19 down to 2, which is 18 frames, and at 1 the bomb dies.
	 */
	public final void byoga(Canvas canvas) {
		if (bolAlive){
			bomCount--;
			if(bomCount>1){canvas.drawCircle(ps.x,ps.y,Width,ptBom);
			}else{bolAlive = false;}
		}
		if (bolPwoerUp){
			byoga_pup(canvas);
			// Once the ring has run past 50, the power-up phase ends and the explosion starts with
			// its sound.
			if (PowerUpCount > 50) {
				bolPwoerUp = false;
				bolAlive = true;
				bomCount = 20;
				Sound.se_bakuha.start();
			}
		}
	}
}
