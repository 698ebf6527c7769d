/*
 * A round block that falls until it first passes the bottom edge, then bounces off all four walls
 * for the rest of its life. bolMode links ido and damege: damege sets it, so a hit block starts
 * bouncing even before it reaches the bottom. Each hit costs one HP. At zero HP the block draws a
 * burst, and if it was marked it drops an Item into GI.items. A boss that survives a hit adds two
 * smaller bosses to GI.Blocks.
 */
package info.ralsania.bounce.Koma;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import info.ralsania.bounce.GI;
import info.ralsania.bounce.Sound;
import info.ralsania.util.Util;

public class Block extends Koma {
	/**
	 * When true, the block is drawn with the reddish fill, and on death it spawns an item through
	 * addItem.
	 */
	public boolean bolAtari=false;
	/**
	 * False means the block is still falling. ido flips it once, and after that the wall bounce
	 * applies.
	 */
	public boolean bolMode=false;
	Paint ptBl_Fill = new Paint();
	Paint ptBlockSt = new Paint();
	Paint ptBlockAtari = new Paint();
	Paint ptBakuhatu = new Paint();
	Paint ptBlockHpMax = new Paint();
	public boolean boss=false;

	//コンストラクタ
	public Block(int _x, int _y,int _Width) {
		super(_x,_y,_Width);
		ptBlockAtari.setStyle(Paint.Style.FILL_AND_STROKE);
		ptBlockAtari.setColor(Color.argb(100, 220, 50, 100));
		
		ptBlockHpMax.setStyle(Paint.Style.FILL_AND_STROKE);
		ptBlockHpMax.setColor(Color.argb(150, 220, 230, 40));
		
		ptBl_Fill.setStyle(Paint.Style.FILL);
		ptBl_Fill.setColor(Color.argb(100, 200, 200, 200));
		
		ptBlockSt.setStrokeWidth(8);
		ptBlockSt.setStyle(Paint.Style.STROKE);
		ptBlockSt.setColor(Color.argb(140, 200, 100, 200));
	}

	@Override
	public final void ido(int kabeW ,int kabeH ) {
		ps.x = ps.x + sX;
		ps.y = ps.y + sY;
		if (bolMode) {
			if (ps.x < 0) {
				ps.x = Width;
				// Each wall bounce reverses the speed and keeps two thirds of it, using integer
				// division. For example, sX=7 becomes -14/3 = -4.
				sX=-sX*2/3;
			}
			if (ps.y < 0) {
				ps.y = 0;
				sY=-sY*2/3;
			}
			if (ps.x > kabeW) {
				ps.x = kabeW;
				sX=-sX*2/3;
			}
			if (ps.y > kabeH) {
				ps.y = kabeH;
				sY=-sY*2/3;
			}
		} else if (ps.y > kabeH) {
			sX+=Util.getRandom(-kabeH/90, kabeH/90);
			sY=-sY+Util.getRandom(-kabeH/45, kabeH/45);
			bolMode = true;
		}
	}
	public final void byoga(Canvas _canvas,int _Height,int _Width){
		final int fX=ps.x;
		final int fY=ps.y;
		if (bolAlive) {
			if (bolAtari) {
				_canvas.drawCircle(fX, fY, Width, ptBlockAtari);
			} else {
				// Any HP other than 1 gets the yellow fill, which marks a tougher block.
				if(HP != 1){
					_canvas.drawCircle(fX, fY, Width, ptBlockHpMax);
				}else{_canvas.drawCircle(fX, fY, Width, ptBl_Fill);}
			}
			_canvas.drawCircle(fX, fY, Width, ptBlockSt);
		} else {
			// The dead block draws a burst of 10 circles, each offset by up to (H+W)/40. Alpha is
			// 170 minus the offsets, so circles further out are fainter.
			for (int Cnt = 0; Cnt < 10; Cnt++) {
				final float spX = Util.getRandom(0, (_Height+_Width)/40);
				final float spY = Util.getRandom(0, (_Height+_Width)/40);
				ptBakuhatu.setColor(Color.argb(
						(int)(170-spX-spY), 250, Util.getRandom(100,200), Util.getRandom(80,180)
						));
				_canvas.drawCircle(ps.x + spX, ps.y + spY,
						Util.getRandom(0, Width * 2), ptBakuhatu);
			}
		}
	}
	public final void damege(Siten jiki,Koma _aite,boolean _bolLevel){
		// The block takes a third of the hitter's speed plus a small random jitter.
		sX = _aite.sX / 3 + Util.getRandom(-Width/90, Width/90);
		sY = _aite.sY / 3 + Util.getRandom(-Width/90, Width/90);
		Sound.se_breakblock.play();
		HP --;
		bolMode = true;
		if (HP == 0) {//HPがゼロにブロック死亡
			bolAlive = false;
			if(bolAtari){addItem(jiki, _bolLevel);}
		}else{//ブロックが生きてbossなら二つに分裂して死んでしまう
			// A boss that survives the hit splits into two boss blocks at 4/5 size with the same
			// HP. sign mirrors their jitter. The original then dies.
			if(this.boss){
				for(int Cnt=0;Cnt<2;Cnt++){
					int sign=1;
					if(Cnt==0){sign=-1;}
					final Block boss= new Block(ps.x, ps.y,this.Height * 4 / 5);
					// The two children get the hitter's doubled speed minus this block's new
					// speed. sign makes the jitter go opposite ways for each child.
					boss.sX = _aite.sX * 2 - sX + Util.getRandom(0,Width/90)*sign;
					boss.sY = _aite.sY * 2 - sY + Util.getRandom(0,Width/90)*sign;
					boss.boss=true;
					boss.HP=HP;
					boss.bolMode = true;
					GI.Blocks.add(boss);
				}
				// A block that splits dies without calling addItem, so it never drops an item.
				HP = 0;
				bolAlive = false;
			}
		}
	}
	/**
	 * The shield flag passed to Item is true only while jiki has lost HP. sY = Height starts the
	 * item moving downward.
	 */
	final void addItem(Siten _jiki,boolean _bolLevel){
		final Item takara = new Item(ps.x, ps.y,this.Width
                ,_jiki.MaxHP != _jiki.HP
                ,_bolLevel
                );
		takara.sY = this.Height;
		GI.items.add(takara);
	}
}
