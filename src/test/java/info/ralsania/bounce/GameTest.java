/*
 * Drives whole rounds of the game through Main under Robolectric, with the background tick thread
 * stopped so that each test advances frames with Host.tick and sends touches with Host.tap. Setup
 * launches Main, takes over its LightView and runs one tick before any test acts. Tests then read
 * or set the shared static state on GI and its pieces directly to stage a hit, a cleared stage or
 * a lost life. They check states, counts, sounds, vibration and the texts drawn in the last posted
 * frame.
 */
package info.ralsania.bounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import info.ralsania.bounce.Koma.Block;
import info.ralsania.bounce.Koma.Item;
import info.ralsania.bounce.Koma.Koma;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The round's jobs through Main, with the ticks stepped by the test. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	Main main;
	LightView view;
	/**
	 * The game object held statically by LightView; the lists of blocks, tamas and items and the
	 * jiki piece are reached through GI's static fields instead.
	 */
	GI game;

	@Before
	public void launch() throws Exception {
		main = Host.launch().get();
		view = Host.stepped(main);
		game = LightView.game;
		// One tick runs before any test acts, so the game has stepped once from its launch state.
		Host.tick(view, 1);
	}

	void start() {
		// A tap at the screen centre starts the round from the title, and the following tick is
		// expected to spawn the first rows.
		Host.tap(view, GI.Width / 2, GI.Height / 2);
		Host.tick(view, 1);
	}

	void clearStage() {
		// Marking every block dead and ticking once clears a stage without playing it.
		for (Block block : GI.Blocks)
			block.bolAlive = false;
		Host.tick(view, 1);
	}

	@Test
	public void levelTapCyclesBackToEasyWithClick() {
		// Each tap at three quarters of the height steps the level, and the expected index is (i +
		// 1) % 6. For example, the sixth tap gives 6 % 6 = 0, which is Easy again.
		String[] names = {"Normal", "Hard", "VHard", "Nightmare", "Hell", "Easy"};
		for (int i = 0; i < names.length; i++) {
			Host.tap(view, GI.Width / 2, GI.Height * 3 / 4);
			Host.tick(view, 1);
			assertEquals((i + 1) % 6, game.Glevel);
			assertTrue(Host.shown(view).contains(names[i]));
		}
		// The level taps are expected to have played the click sound effect.
		assertTrue(shadowOf(Sound.se_cllick).wasResourcePlayed(R.raw.cllick));
	}

	@Test
	public void startSpawnsStageOneRows() {
		// The level is moved to Normal before starting, so the start is tested on a non-default
		// level.
		Host.tap(view, GI.Width / 2, GI.Height * 3 / 4);
		start();
		assertEquals(GI.JYOTAI_GAMAE, game.jyotai);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.lnrAdd).getVisibility());
		assertTrue(Sound.bgm.isPlaying());
		assertEquals(1, game.BlockRow);
		assertEquals(999, GI.timer);
		assertEquals(20, GI.Blocks.size());
		// Two rows of ten blocks are expected, each row with exactly one atari block and one block
		// of HP 2, and never both on the same block.
		for (int row = 0; row < 2; row++) {
			int atari = 0, hard = 0;
			// subList takes blocks row*10 to row*10+9, so row 0 is blocks 0 to 9 and row 1 is
			// blocks 10 to 19; this check relies on the rows being stored in order.
			for (Block block : GI.Blocks.subList(row * 10, row * 10 + 10)) {
				atari += block.bolAtari ? 1 : 0;
				hard += block.HP == 2 ? 1 : 0;
				assertFalse(block.bolAtari && block.HP == 2);
			}
			assertEquals(1, atari);
			assertEquals(1, hard);
		}
	}

	@Test
	public void playHitsBlocksAndHurtsPiece() {
		start();
		// A tap during play is expected to set the target point dp to the tapped x, here 100.
		Host.tap(view, 100, 300);
		assertEquals(100, game.dp.x);
		Host.tick(view, 10);
		assertTrue(GI.jiki.ps.y < GI.Height);
		assertTrue(GI.tamas.get(0).ps.x < GI.Width / 2);
		Block atari = null;
		for (Block block : GI.Blocks)
			if (block.bolAtari)
				atari = block;
		// Putting the first tama on the atari block forces a hit on the next tick, and moving a
		// different block onto jiki forces a hit on the piece in the same tick.
		GI.tamas.get(0).ps.set(600, 100);
		atari.ps.set(600, 100);
		// Block 1 is picked when the atari block is block 0, so the two staged blocks are never
		// the same block.
		Block other = GI.Blocks.get(atari == GI.Blocks.get(0) ? 1 : 0);
		other.ps.set(GI.jiki.ps.x, GI.jiki.ps.y);
		Host.tick(view, 1);
		assertFalse(atari.bolAlive);
		assertEquals(1, GI.items.size());
		// After the single hit, jiki is expected to have HP 3 and the vibrator to have run for 500
		// ms.
		assertEquals(3, GI.jiki.HP);
		Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(500, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void pickingUpHammerItemAddsHammer() {
		start();
		// An item placed on jiki's own point is picked up on the next tick; a hammer item is
		// expected to add a second tama and leave the item list empty.
		Item item = new Item(GI.jiki.ps.x, GI.jiki.ps.y, 10, false, false);
		item.syurui = Item.SYURUI_HAMMER;
		GI.items.add(item);
		Host.tick(view, 1);
		assertEquals(2, GI.tamas.size());
		assertTrue(GI.items.isEmpty());
	}

	@Test
	public void clearedStagesAddTimerAndReachLastStage() {
		start();
		// The 99 ticks let the timer run before the clear, so the expected score of 900 and timer
		// of 1099 both depend on this count.
		Host.tick(view, 99);
		clearStage();
		assertEquals(2, game.BlockRow);
		assertEquals(900, GI.tokuten);
		assertEquals(1099, GI.timer);
		Host.tick(view, 10);
		// Ten ticks give the stage banner time to be drawn.
		assertTrue(Host.shown(view).contains("Stage2"));
		// Clearing stages 3 to 5 as well is expected to reach state L after one more tick.
		for (int stage = 3; stage <= 5; stage++)
			clearStage();
		Host.tick(view, 1);
		assertEquals("L", game.jyotai);
	}

	@Test
	public void gameOverThenRestartAfterFiftyTicks() {
		start();
		// With HP at 1, one block moved onto jiki ends the round in state E and Game Over is
		// drawn.
		GI.jiki.HP = 1;
		GI.Blocks.get(0).ps.set(GI.jiki.ps.x, GI.jiki.ps.y);
		Host.tick(view, 1);
		assertEquals("E", game.jyotai);
		assertTrue(Host.shown(view).contains("Game Over"));
		// After 50 ticks a tap still leaves state E; only once Click ReStart! is drawn does a tap
		// bring back the ad strip, and the next tick returns to the title with no blocks and HP 4.
		Host.tick(view, 50);
		Host.tap(view, 10, 10);
		assertEquals("E", game.jyotai);
		Host.tick(view, 1);
		assertTrue(Host.shown(view).contains("Click ReStart!"));
		Host.tap(view, 10, 10);
		assertEquals(View.VISIBLE, main.findViewById(R.id.lnrAdd).getVisibility());
		Host.tick(view, 1);
		assertEquals(GI.JYOTAI_START, game.jyotai);
		assertTrue(GI.Blocks.isEmpty());
		assertEquals(4, GI.jiki.HP);
	}

	@Test
	public void gameOverInLastStage() {
		start();
		// BlockRow 5 is the last stage, and losing there is still expected to end in state E.
		game.BlockRow = 5;
		GI.jiki.HP = 1;
		GI.Blocks.get(0).ps.set(GI.jiki.ps.x, GI.jiki.ps.y);
		Host.tick(view, 2);
		assertEquals("E", game.jyotai);
	}

	@Test
	public void clearShowsLevelAndScoreThenTitle() {
		start();
		// Clearing at BlockRow 5 goes to state L, then 11 ticks later to JYOTAI_CLEAR, and 51 more
		// ticks are given for the level, score and restart texts to be drawn.
		game.BlockRow = 5;
		clearStage();
		assertEquals("L", game.jyotai);
		Host.tick(view, 11);
		assertEquals(GI.JYOTAI_CLEAR, game.jyotai);
		Host.tick(view, 51);
		assertTrue(Host.shown(view).containsAll(java.util.List.of("EasyMode", "Clear",
				"Score  : " + GI.tokuten, "Click ReStart!")));
		Host.tap(view, 10, 10);
		assertEquals(GI.JYOTAI_START, game.jyotai);
	}

	@Test
	public void itemKindsWithTheirCaps() {
		start();
		// Eight hammers give eight tamas. A ninth hammer adds none but refills tama 3, which had
		// HP 0, to its MaxHP.
		for (int i = 0; i < 8; i++)
			game.itemGet(Item.SYURUI_HAMMER);
		assertEquals(8, GI.tamas.size());
		GI.tamas.get(3).HP = 0;
		game.itemGet(Item.SYURUI_HAMMER);
		assertEquals(8, GI.tamas.size());
		assertEquals(GI.tamas.get(3).MaxHP, GI.tamas.get(3).HP);
		// A second bom is expected to double its width and set cyouhuku to 2.
		game.itemGet(Item.SYURUI_BOM);
		int width = game.bom.Width;
		game.itemGet(Item.SYURUI_BOM);
		assertEquals(width * 2, game.bom.Width);
		assertEquals(2, game.bom.cyouhuku);
		// Twelve level-ups stop at level 10, and one more past the cap refills tama 5, which had
		// HP 0.
		for (int i = 0; i < 12; i++)
			game.itemGet(Item.SYURUI_LVELUP);
		assertEquals(10, GI.jiki.level);
		GI.tamas.get(5).HP = 0;
		game.itemGet(Item.SYURUI_LVELUP);
		assertEquals(GI.tamas.get(5).MaxHP, GI.tamas.get(5).HP);
		// Starting from HP 3, two shields stop at HP 4.
		GI.jiki.HP = 3;
		game.itemGet(Item.SYURUI_SHILD);
		game.itemGet(Item.SYURUI_SHILD);
		assertEquals(4, GI.jiki.HP);
		// REPLACE is expected to swap the roles: the atari block becomes an HP 2 block and the HP
		// 2 block becomes the atari block with HP 1.
		Block atari = GI.Blocks.get(0), hard = GI.Blocks.get(1);
		atari.bolAtari = true;
		hard.bolAtari = false;
		hard.HP = 2;
		game.itemGet(Item.SYURUI_REPLACE);
		assertTrue(!atari.bolAtari && atari.HP == 2 && hard.bolAtari && hard.HP == 1);
	}

	@Test
	public void hpDoublesAreDistinctAndMissAtari() {
		// At Glevel 5, getHpDoubles(3) is expected to return five distinct values, none of them 3.
		// Twenty runs cover the randomness.
		game.Glevel = 5;
		for (int i = 0; i < 20; i++) {
			java.util.List<Integer> doubles = game.getHpDoubles(3);
			assertEquals(5, new java.util.HashSet<>(doubles).size());
			assertFalse(doubles.contains(3));
		}
	}

	@Test
	public void blockDamageDropsItemAndSplitsBoss() {
		// These blocks are made directly, outside a round. An HP 2 block survives one hit in
		// bolMode and dies on the second without dropping an item.
		Block plain = new Block(100, 100, 10);
		plain.HP = 2;
		plain.damege(GI.jiki, GI.tamas.get(0), false);
		assertTrue(plain.bolAlive && plain.bolMode);
		plain.damege(GI.jiki, GI.tamas.get(0), false);
		assertFalse(plain.bolAlive);
		assertTrue(GI.items.isEmpty());
		Block atari = new Block(100, 100, 10);
		atari.bolAtari = true;
		atari.damege(GI.jiki, GI.tamas.get(0), false);
		assertEquals(1, GI.items.size());
		// A boss of width 50 and HP 3 dies on one hit and leaves two boss halves of width 40 with
		// HP 2. The size check of 2 assumes GI.Blocks held nothing before, since no round was
		// started.
		Block boss = new Block(100, 100, 50);
		boss.boss = true;
		boss.HP = 3;
		boss.damege(GI.jiki, GI.tamas.get(0), false);
		assertFalse(boss.bolAlive);
		assertEquals(2, GI.Blocks.size());
		for (Block half : GI.Blocks)
			assertTrue(half.boss && half.HP == 2 && half.Width == 40);
	}

	@Test
	public void blockKickedBackAtBottomThenBounces() {
		// Calling ido(720, 1028) moves the block within those bounds. Falling from y 0 with sY 50
		// stays out of bolMode, at y 1000 the block is kicked back up with a negative sY, and at x
		// 800, past 720, it is clamped to 720 with sX 9 turned to -6.
		Block block = new Block(100, 0, 10);
		block.sY = 50;
		block.ido(720, 1028);
		assertFalse(block.bolMode);
		block.ps.y = 1000;
		block.ido(720, 1028);
		assertTrue(block.bolMode && block.sY < 0);
		block.ps.x = 800;
		block.sX = 9;
		block.ido(720, 1028);
		assertEquals(720, block.ps.x);
		assertEquals(-6, block.sX);
	}

	@Test
	public void collisionNeedsTwoLiveNearPieces() {
		// Pieces of size 10 at (0,0) and (15,15) overlap, and one at (25,0) does not. A null piece
		// or a dead piece never counts as a hit.
		Koma a = new Koma(0, 0, 10), b = new Koma(15, 15, 10);
		assertTrue(a.AtariHante(b));
		assertFalse(a.AtariHante(null));
		assertFalse(a.AtariHante(new Koma(25, 0, 10)));
		b.bolAlive = false;
		assertFalse(a.AtariHante(b));
	}
}
