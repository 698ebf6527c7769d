/*
 * Holds the game state and runs one step of play per call to Keisan: steering, hit tests on alive
 * blocks, deferred removals, movement, then stage and end checks. The lists, score and screen size
 * are static and LightView reads them directly to draw. jyotai, bom, dp and the level fields live
 * on the instance held in LightView.game. jyotai goes from S to G when Start is touched, and from
 * G to L once enough stages are built. It ends in E or C, and init runs on the next Keisan after
 * bolInit is set again.
 */
package info.ralsania.bounce;

import android.graphics.Point;
import android.widget.LinearLayout;

import info.ralsania.bounce.Koma.Block;
import info.ralsania.bounce.Koma.Bom;
import info.ralsania.bounce.Koma.Hammer;
import info.ralsania.bounce.Koma.Item;
import info.ralsania.bounce.Koma.Koma;
import info.ralsania.bounce.Koma.Siten;
import info.ralsania.util.Util;

import java.util.ArrayList;

public class GI {

	public static ArrayList<Block> Blocks;

	/**
	 * Total score; each stage start and the final clear add whatever is left of timer.
	 */
	public static int tokuten = 0;
	/**
	 * Stage countdown, set to BlockRow*100+900 when a stage starts and lowered once per Keisan
	 * during play, so stage 2 starts at 1100.
	 */
	public static int timer = 0;
	/** 画面幅 */
	public static int Width;
	/** 画面高さ */
	public static int Height;
	static Siten jiki;

	/** 武器オブジェクト */
	static ArrayList<Hammer> tamas;

	public static ArrayList<Item> items;

	Bom bom = null;
	public static final String JYOTAI_START = "S";
	public static final String JYOTAI_GAMAE = "G";
	public static final String JYOTAI_CLEAR = "C";
	/**
	 * Besides these three constants, Keisan and LightView also use the literal "E" for jiki HP at
	 * or below zero and "L" for the last stage, after which no rows are generated.
	 */
	String jyotai = JYOTAI_START;
	/** レベル毎に増加するリ */
	int BlockRow = 0;
	/** 最大列数 */
	final int MaxCol = 10;
	/** 武器と点に対しての処理座標 */
	public Point dp;
	/** 再初期化判断使用 */
	boolean bolInit = true;
	boolean bolDispStage = true;
	int nanido = 1;
	LinearLayout kokoku;
	/**
	 * Counts ticks spent in E or C; LightView accepts a restart touch only once it exceeds 50.
	 */
	int EndCount;
	/**
	 * Picked on the start screen in the range 0..5; it adds rows per stage, HP-2 columns per row
	 * and five stages per step.
	 */
	int Glevel = 0;

	GI() {
	}

	/** 計算 */
	final void Keisan() {

		// Removals are collected here and applied in delObj after the index loops, so the lists do
		// not shift while being walked.
		ArrayList<Koma> delList = new ArrayList<Koma>();
		ArrayList<Hammer> tamaDelList = new ArrayList<Hammer>();
		int countMove = 0;

		if (bolInit) {
			init();
		}

		if (jyotai.equals(JYOTAI_START)) {
			EndCount = 0;
		} else if (jyotai.equals("E")) {
			EndCount++;
		} else if (jyotai.equals(JYOTAI_CLEAR)) {
			EndCount++;
		} else {
			// jiki is steered toward the touch point dp first, then each hammer is steered against
			// the updated jiki.
			jiki.changeSpeed(dp);
			int t;
			for (t = 0; t < tamas.size(); t++) {
				tamas.get(t).changeSpeed(jiki);
			}
			int i;
			for (i = 0; i < items.size(); i++) {
				if (items.get(i).AtariHante(jiki)) {
					delList.add(items.get(i));
					itemGet(items.get(i).syurui);
				}
			}
			int CountKikenBlocks = 0;
			for (i = 0; i < Blocks.size(); i++) {
				// Alive bolMode blocks count toward CountKikenBlocks, other alive ones toward
				// countMove, and countMove alone decides when a stage ends.
				if (Blocks.get(i).bolAlive) {
					if (Blocks.get(i).bolMode)
						CountKikenBlocks++;
					else
						countMove++;
					for (t = 0; t < tamas.size(); t++) {
						if (Blocks.get(i).AtariHante(tamas.get(t))) {
							// The flag is true when BlockRow*nanido >= jiki.level; for example
							// stage 3 with level 2 gives true.
							Blocks.get(i).damege(jiki, tamas.get(t),
									(BlockRow * nanido >= jiki.level));
							tamas.get(t).damege(tamaDelList);// 武器削除
						}
					}
					if (bom != null && Blocks.get(i).AtariHante(bom))
						Blocks.get(i).damege(jiki, bom,
								(BlockRow * nanido >= jiki.level));
					// Contact with jiki costs the block one HP, so an HP-2 block survives its
					// first contact, and it always calls jiki.damege().
					if (Blocks.get(i).AtariHante(jiki)) {
						Blocks.get(i).HP -= 1;
						if (Blocks.get(i).HP == 0)
							Blocks.get(i).bolAlive = false;
						jiki.damege();
					}
				} else {
					// Dead blocks stay listed until intTurn exceeds 10, which takes 11 more ticks,
					// and are then removed.
					Blocks.get(i).intTurn++;
					if (Blocks.get(i).intTurn > 10) {
						delList.add(Blocks.get(i));
					}
				}
			}

			delObj(delList, tamaDelList);

			move();
			// With Glevel 0 this becomes L once BlockRow reaches 5; the HP check runs after it, so
			// E wins on the same tick.
			if (BlockRow >= (Glevel + 1) * 5)
				jyotai = "L";
			if (jiki.HP <= 0)
				jyotai = "E";

			Item.bolReplace = false;
			if (CountKikenBlocks > 20)
				Item.bolReplace = true;
			// In L the game clears only once Blocks is empty, dead ones included. Otherwise the
			// next stage is built with BlockRow+Glevel rows, which also starts stage 1 on the
			// first tick after init.
			if (countMove == 0) {
				if (jyotai.equals("L")) {
					if (Blocks.size() <= 0) {
						jyotai = JYOTAI_CLEAR;
						tokuten += timer;
					}
				} else {
					Sound.se_srgclear.start();
					bolDispStage = true;
					BlockRow++;
					makeblock(BlockRow + Glevel);
					tokuten += timer;
					timer = BlockRow * 100 + 900;
				}
			}
			timer--;
		}
	}

	/**
	 * Each Koma in delList is removed from both Blocks and items; ArrayList.remove(Object) leaves
	 * a list unchanged when the object is absent. bom is dropped only when it is neither powered
	 * up nor alive.
	 */
	private final void delObj(ArrayList<Koma> delList,
			ArrayList<Hammer> tamaDelList) {
		int i;
		for (i = 0; i < delList.size(); i++) {
			Blocks.remove(delList.get(i));
			items.remove(delList.get(i));
		}
		for (i = 0; i < tamaDelList.size(); i++) {
			tamas.remove(tamaDelList.get(i));
		}
		if (bom != null && bom.bolPwoerUp == false && bom.bolAlive == false)
			bom = null;
	}

	/**
	 * Moves jiki, then the hammers, items and blocks, in that order; PowerUpCount advances each
	 * tick while bolPwoerUp is set.
	 */
	private final void move() {
		jiki.ido(GI.Width, GI.Height);
		if (jiki.bolPwoerUp)
			jiki.PowerUpCount++;
		for (int t = 0; t < tamas.size(); t++) {
			if (tamas.get(t).bolPwoerUp)
				tamas.get(t).PowerUpCount++;
			tamas.get(t).ido(GI.Width, GI.Height);
		}
		for (int i = 0; i < items.size(); i++) {
			items.get(i).ido(GI.Width, GI.Height);
		}
		for (int i = 0; i < Blocks.size(); i++) {
			Blocks.get(i).ido(GI.Width, GI.Height);
		}
		if (bom != null && bom.bolPwoerUp)
			bom.PowerUpCount++;
	}

	/** 初期化 */
	final void init() {
		// Every size here derives from Width and Height, so these must be set first. itemGet later
		// reads tamas.get(0), the hammer marked bolMain.
		bom = null;
		BlockRow = 0;
		jiki = new Siten(GI.Width / 2, GI.Height, GI.Height / 44, 4);
		tamas = new ArrayList<Hammer>();
		tamas.add(new Hammer(GI.Width / 2, GI.Height, GI.Height / 35, 1));
		tamas.get(0).bolMain = true;
		dp = new Point(GI.Width / 2, GI.Height);
		Blocks = new ArrayList<Block>();
		items = new ArrayList<Item>();
		jiki.level = 1;
		tokuten = 0;
		timer = 0;

		bolInit = false;
	}

	/** ボスブロック生成 */
	@SuppressWarnings("unused")
	private final void makeboss() {
		Block boss = new Block(GI.Width / 2, 0, GI.Height / 8);
		boss.boss = true;
		boss.sY = GI.Height / 300;
		boss.HP = 7;
		Blocks.add(boss);
	}

	/** ブロック生成 */
	private final void makeblock(int MaxRow) {
		// Rows stack upward above the screen at y = -Row*Height/11; with Height 1100 they sit at
		// -100, -200 and so on. For Width 1000 the column x is 85*Col+30, running from 115 to 880.
		for (int Row = 1; Row <= MaxRow; Row++) {
			// One column per row is marked bolAtari, and getHpDoubles picks Glevel other columns
			// to get HP 2.
			int atari = Util.getRandom(MaxCol, 1);

			ArrayList<Integer> HpDoubles = getHpDoubles(atari);

			for (int Col = 1; Col <= MaxCol; Col++) {
				Block bl = new Block((GI.Width * 85 / 1000) * Col + GI.Width * 3 / 100,
						-Row * GI.Height / 11, GI.Height / 30);
				bl.Width = (GI.Width + GI.Height) / 90;
				bl.Height = GI.Height / 50;
				bl.HP = 1;
				bl.sY = GI.Height / 390;
				if (Col == atari)
					bl.bolAtari = true;
				for (int i = 0; i < HpDoubles.size(); i++)
					if (Col == HpDoubles.get(i))
						bl.HP = 2;
				Blocks.add(bl);
			}
		}
	}

	final void itemGet(String _item) {
		Sound.se_pwup.play();
		if (_item.equals(Item.SYURUI_HAMMER)) {
			// With 8 or more hammers no new one is added; the first hammer below MaxHP is refilled
			// and powered up instead, and if none is below MaxHP nothing happens.
			if (tamas.size() > 7) {
				for (int t = 0; t < tamas.size(); t++) {
					if (tamas.get(t).MaxHP > tamas.get(t).HP) {
						tamas.get(t).HP = tamas.get(t).MaxHP;
						tamas.get(t).pwupOn();
						return;
					}
				}
				return;
			}
			Hammer addHanma = new Hammer(jiki.ps.x, jiki.ps.y,
					GI.Height / 35, jiki.level + nanido);
			tamas.add(addHanma);
			tamas.get(tamas.size() - 1).bolPwoerUp = true;
			tamas.get(tamas.size() - 1).PowerUpCount = 0;
		} else if (_item.equals(Item.SYURUI_BOM)) {
			// The first pickup makes a bom of size Height/8. Each of the next three builds a new
			// one with twice bom.Width, carrying cyouhuku across. After that, pickups only set
			// PowerUpCount to 50.
			if (bom == null)
				bom = new Bom(jiki.ps.x, jiki.ps.y, GI.Height / 8);
			else if (bom.cyouhuku < 3) {
				bom.cyouhuku++;
				int cyouhuku = bom.cyouhuku;
				bom = new Bom(jiki.ps.x, jiki.ps.y, bom.Width * 2);
				bom.cyouhuku = cyouhuku;
			} else
				bom.PowerUpCount = 50;
			bom.pwupOn();
			// bom now shares the first hammer's ps object, not a copy.
			bom.ps = tamas.get(0).ps;
		} else if (_item.equals(Item.SYURUI_LVELUP)) {
			// The level caps at nanido*5+5, which is 10 with nanido 1; at the cap the pickup
			// refills a hammer instead.
			if (jiki.level >= nanido * 5 + 5) {
				for (int t = 0; t < tamas.size(); t++) {
					if (tamas.get(t).MaxHP > tamas.get(t).HP) {
						tamas.get(t).HP = tamas.get(t).MaxHP;
						tamas.get(t).pwupOn();
						return;
					}
				}
				return;
			}
			jiki.level++;
			jiki.pwupOn();
		} else if (_item.equals(Item.SYURUI_SHILD)) {
			if (jiki.MaxHP > jiki.HP)
				jiki.HP++;
			jiki.pwupOn();
		} else if (_item.equals(Item.SYURUI_REPLACE)) {
			// Because of the else-if in a single pass, atari blocks become plain HP-2 blocks and
			// HP-2 blocks become HP-1 atari ones, and no block is switched back in the same pass.
			for (int b = 0; b < Blocks.size(); b++) {
				if (Blocks.get(b).bolAlive) {
					if (Blocks.get(b).bolAtari) {
						Blocks.get(b).bolAtari = false;
						Blocks.get(b).HP = 2;
					} else if (Blocks.get(b).HP == 2) {
						Blocks.get(b).HP = 1;
						Blocks.get(b).bolAtari = true;
						Blocks.get(b).pwupOn();
					}
				}
			}
		}
	}

	/**
	 * Draws Glevel distinct columns, none equal to _atari, and redraws on any clash with the atari
	 * column or an earlier pick.
	 */
	final ArrayList<Integer> getHpDoubles(int _atari) {
		ArrayList<Integer> HpDoubles = new ArrayList<Integer>();
		for (int lCnt = 0; lCnt < Glevel; lCnt++) {
			int HpDouble;
			boolean ret = false;
			do {
				HpDouble = Util.getRandom(MaxCol, 1);
				if (HpDouble != _atari) {
					// 既に選ばれた列なら引き直す
					boolean fret = false;
					for (int i = 0; i < HpDoubles.size(); i++) {
						if (HpDoubles.get(i) == HpDouble) {
							fret = true;
							break;
						}
					}
					ret = fret;
				} else {
					ret = true;
				}
			} while (ret);
			HpDoubles.add(HpDouble);
		}
		return HpDoubles;
	}

}
