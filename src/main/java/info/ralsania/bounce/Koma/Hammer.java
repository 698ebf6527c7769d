/*
 * A square hammer that is pulled toward jiki each frame, spins as it is drawn, and bounces back
 * when hit. A hammer that is not the main one loses HP on each hit. When its HP runs out, it puts
 * itself on a deletion list the caller supplies.
 */
package info.ralsania.bounce.Koma;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import info.ralsania.bounce.GI;
import info.ralsania.util.Util;

import java.util.ArrayList;

public final class Hammer extends Koma{
	/**
	 * The main hammer never loses HP and draws no HP number.
	 */
	public boolean bolMain = false;
	int hanma = 0;
	private int hanmaMax = 150;
	Paint ptLine = new Paint();
	Paint paint = new Paint();
	Paint ptHP = new Paint();
	public Hammer(int _x, int _y,int _Width,int _HP) {
		super(_x, _y,_Width);
		MaxHP=_HP;
		HP =_HP;
		ptLine.setColor(Color.WHITE);
		ptHP.setColor(Color.WHITE);
		ptHP.setTextSize(Width);
	}
	public final void byoga(Canvas canvas, Koma jiki) {
		if (bolPwoerUp){
			byoga_pup(canvas);
			if (PowerUpCount > 220) {bolPwoerUp = false;}
		}
		final Rect r = new Rect(
			ps.x - Width / 2, ps.y - Width / 2,
			ps.x + Width / 2, ps.y + Width / 2);
		
		final int kaku = 30;
		// hanma counts 0 to 149 and resets, so the square turns 30 degrees per frame. The rotation
		// is undone right after the square is drawn, so the line and the text are drawn unrotated.
		canvas.rotate(hanma * kaku, ps.x, ps.y);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.argb(255, 200, 200, 200));
		canvas.drawRect(r, paint);
		// The red channel grows as HP falls. For example, with MaxHP 10 and HP 5, red is 5*255/10
		// = 127.
		paint.setColor(Color.argb(200
				,(MaxHP - HP) * 255/MaxHP
				, 40, hanma + 100
                ));
        paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(12);
		canvas.drawRect(r, paint);
		canvas.rotate(-hanma * kaku, ps.x, ps.y);
		paint.setColor(Color.argb(180, 250, 250, 250));
		canvas.drawLine(jiki.ps.x, jiki.ps.y, ps.x, ps.y, ptLine);
		if(!bolMain){
			canvas.drawText(String.valueOf(HP), ps.x, ps.y,ptHP);
		}
		hanma++;
		if (hanma == hanmaMax) {
			hanma = 0;
		}
	}
	public final void damege(ArrayList<Hammer> _tamaDelList){
		sX = -sX + Util.getRandom(-Width/90, Width/90);
        // Both axes reverse, and jitter is added scaled by Width for x and by Height for y.
        sY = -sY + Util.getRandom(Height/90, Height/45);
		if (!bolMain) {
			Height =Width; 
			HP--;
			if (HP <= 0) {
				// The hammer is only queued here. The caller owns the list and removes the hammer
				// later.
				_tamaDelList.add(this);
			}
		}
	}
	public final void changeSpeed(Siten _jiki){
		int speed=14;
		if(GI.Height>800){speed=15;}
		// The pull is 14/1000 of the distance, or 15/1000 on tall screens. For example, a gap of
		// 500 adds 7 to sX.
		sX += (_jiki.ps.x - ps.x)*speed/1000;
		sY += (_jiki.ps.y - ps.y)*speed/1000;
	}
}
