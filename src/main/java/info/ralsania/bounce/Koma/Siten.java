/*
 * The player piece. It steers toward a touched point, draws a pulsing spinning gradient disc, and
 * on damage plays a sound, vibrates and loses HP.
 */
package info.ralsania.bounce.Koma;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Vibrator;

import info.ralsania.bounce.Main;
import info.ralsania.bounce.Sound;

public class Siten extends Koma{
	Paint pt = new Paint();
	public int level = 1;
	public Siten(int _x,int _y,int _Width,int _HP){
		super(_x,_y,_Width);
		MaxHP=_HP;
		HP = _HP;
	}
	public final void byoga(Canvas _canvas,int _Width){
		if(bolPwoerUp){byoga_pup(_canvas);
			if(PowerUpCount>220){bolPwoerUp = false;}
		}
		// The outer alpha swings between 100 and 220 over time.
		final int ar =100 +  (int) Math.abs((Math.sin(System.currentTimeMillis()*0.001))*120) ;
		Shader sh = new RadialGradient(
				ps.x, ps.y, Width,
				Color.argb(220, 240, 240, 240),Color.argb(ar, 255/HP , 40, 70)
				, Shader.TileMode.MIRROR);
		pt.setShader(sh);
		final float kakudo = (float) Math.sin(System.currentTimeMillis())*360;
		_canvas.rotate(kakudo,ps.x,ps.y);
		_canvas.drawCircle(ps.x, ps.y, Width, pt);
		_canvas.rotate(-kakudo,ps.x,ps.y);
	}
	public final void changeSpeed(Point dp){
		// The piece moves a tenth of the gap each frame. For example, a target 100 away gives a
		// speed of 10.
		sX = (dp.x - ps.x)/10;
		sY = (dp.y - ps.y)/10;
	}
	public final void damege(){
		Sound.se_damage.play();
		// The vibration uses the context held in Main.c and lasts 500 ms.
		Vibrator vb = (Vibrator)Main.c.getSystemService(Context.VIBRATOR_SERVICE);
		vb.vibrate(500);
		HP--;
	}
}
