/*
 * The base for every moving piece. It holds the position, the speed, HP, the size and the power-up
 * state. Subclasses share its box hit test, its wall bounce and the power-up ring drawing.
 */
package info.ralsania.bounce.Koma;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

public class Koma {
	//<public変数>***************************************************
	public int MaxHP;
	public int sX, sY;
	public boolean bolAlive = true;
	public int intTurn = 0;
	public Point ps = new Point();
	public int HP = 1;
	public boolean bolPwoerUp = false;
	public int PowerUpCount = 0;
	public int Width;
	public int Height;
	//<public関数>***************************************************

	public Koma(int _x, int _y,int _Width) {
		ps.x = _x;
		ps.y = _y;
		Width = _Width;
		Height = _Width;
	}

	Koma(int _x, int _y, int _Width, int _Height) {
		ps.x = _x;
		ps.y = _y;
		Width = _Width;
		Height = _Height;
	}

	/**
	 * The boxes overlap when both gaps are below the sum of the sizes. For example, Widths of 10
	 * and 20 collide while the x gap is under 30. The test fails on null or if either piece is
	 * dead.
	 */
	public final boolean AtariHante(Koma komaB) {
		return komaB !=null && this.bolAlive && komaB.bolAlive
				&& Math.abs(ps.x - komaB.ps.x) < this.Width + komaB.Width
				&& Math.abs(ps.y - komaB.ps.y) < this.Height + komaB.Height;
	}

	public void ido(int kabeW, int kabeH) {
		ps.x = ps.x + sX;
		ps.y = ps.y + sY;

		if (ps.x < 0) {
			// A hit on the left wall places the piece at x=Width, not at 0.
			ps.x = Width;
			// The speed is reversed and cut to two thirds. For example, -9 becomes 6.
			sX = -sX * 2 / 3;
		}
		if (ps.y < 0) {
			ps.y = 0;
			sY = -sY * 2 / 3;
		}
		if (ps.x > kabeW) {
			ps.x = kabeW;
			sX = -sX * 2 / 3;
		}
		if (ps.y > kabeH) {
			ps.y = kabeH;
			sY = -sY * 2 / 3;
		}
	}

	/**
	 * The ring's alpha rises with PowerUpCount, and its radius Width*20/PowerUpCount shrinks as
	 * the count grows.
	 */
	public final void byoga_pup(Canvas _canvas) {
		Paint ptPup = new Paint();
		ptPup.setARGB(PowerUpCount + 70, PowerUpCount, 200, 200);
		ptPup.setStrokeWidth(Width * 20 / 100);
		_canvas.drawCircle(ps.x, ps.y, Width * 20 / PowerUpCount, ptPup);
	}
	//パワーアップ開始したら、その際のペイントカウントをゼロにしちゃう
	public final void pwupOn(){
		bolPwoerUp = true;
		PowerUpCount = 0;
	}
}
