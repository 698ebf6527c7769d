/*
 * A letter drop from a broken block. At construction it picks its kind from a random number and
 * the flags it is given. Bomb drops are limited by counting the bombs already in GI.items.
 */
package info.ralsania.bounce.Koma;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import info.ralsania.bounce.GI;
import info.ralsania.util.Util;

public class Item extends Koma {
	public static final String SYURUI_REPLACE = "R";
	public static final String SYURUI_BOM = "B";
	public static final String SYURUI_LVELUP = "L";
	public static final String SYURUI_SHILD = "S";
	public static final String SYURUI_HAMMER = "H";
	/**
	 * This flag is static, so setting it affects every Item built afterwards.
	 */
	public static Boolean bolReplace = false;
	Paint pt_takara = new Paint();
	public String syurui = "";
	public Item(int _x, int _y,int _Width,boolean bolShild,boolean bolLevel) {
		super(_x, _y,_Width);
		HP = 8;
        pt_takara.setColor(Color.argb(200, 200, 190, 100));
        // Cases 0 and 1 fall back to a bomb when the shield or replace flag is off. Cases 2 and 3
        // give a level-up only when bolLevel is set. Every other value gives a hammer.
        final int ret = Util.getRandom(6, 0);
		if(ret==0){
			if(bolShild){syurui = Item.SYURUI_SHILD;
			}else{syurui = Item.SYURUI_BOM;}
		}else if(ret==1){
			if(bolReplace){syurui = Item.SYURUI_REPLACE;
			}else{syurui = Item.SYURUI_BOM;}
		}else if(ret==2){
			if(bolLevel){syurui = Item.SYURUI_LVELUP;
			}else{syurui = Item.SYURUI_HAMMER;}
		}else if(ret==3){
			if(bolLevel){syurui = Item.SYURUI_LVELUP;
			}else{syurui = Item.SYURUI_HAMMER;}
		}else{syurui = Item.SYURUI_HAMMER;
		}
		if(syurui.equals(Item.SYURUI_BOM)){
			int countBom = 0;
			for (int t = 0; t < GI.items.size(); t++) {
				if(GI.items.get(t).syurui.equals(SYURUI_BOM)){countBom++;}
			}
			// If more than three bomb items are already on the field, a new bomb becomes a hammer.
			if(countBom>3){syurui = Item.SYURUI_HAMMER;}
		}
	}
	public final void byoga(Canvas canvas,int _Height) {
		pt_takara.setTextSize(_Height/20);
		canvas.drawText(syurui, ps.x, ps.y, pt_takara);
	}
}
