/*
 * Loads the music and sound effects into static fields shared across the game. Long sounds use
 * MediaPlayer and short effects use a SoundPool subclass that plays one preloaded clip. The
 * constructor must run before any field is played, and stop frees them.
 */
package info.ralsania.bounce;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public final class Sound {
	public static MediaPlayer se_srgclear;//ステージクリア
	public static MediaPlayer bgm;
	public static MediaPlayer se_bakuha;//Bomの爆発音
    public static exSoundPool se_pwup;
    public static exSoundPool se_cllick;
    public static exSoundPool se_breakblock;
    public static exSoundPool se_damage;
	/**
	 * Every field is static, so constructing Sound again replaces the players held before.
	 */
	Sound(Context _ct){
		se_srgclear = MediaPlayer.create(_ct, R.raw.stgclear);//ステージクリア
		bgm = MediaPlayer.create(_ct, R.raw.bgm);
		se_bakuha = MediaPlayer.create(_ct, R.raw.se_bakuha);
		se_pwup = new exSoundPool(1,AudioManager.STREAM_MUSIC,0,_ct,R.raw.pwup);
		se_cllick = new exSoundPool(1,AudioManager.STREAM_MUSIC,0,_ct,R.raw.cllick);
		se_breakblock = new exSoundPool(1,AudioManager.STREAM_MUSIC,0,_ct,R.raw.baw);
		se_damage = new exSoundPool(1,AudioManager.STREAM_MUSIC,0,_ct,R.raw.se_damage);
		final int Volum = 1;
		se_srgclear.setVolume(Volum, Volum);
		se_bakuha.setVolume(Volum, Volum);
		bgm.setVolume(Volum, Volum);
		// The background music loops until stop releases it.
		bgm.setLooping(true);
	}
	final static void stop(){
		//再生を終わります。
		mpDel(se_srgclear); mpDel(bgm);
		se_pwup.release();
		se_cllick.release();
		se_breakblock.release();
		se_damage.release();
	}
	/**
	 * The player is stopped, then reset, then released, and it cannot be used after this.
	 */
	final static void mpDel(MediaPlayer _mp){
		_mp.stop();
		_mp.reset();
		_mp.release();
	}
	/**
	 * Each pool holds one clip, loaded in the constructor, and play replays it.
	 */
	public final class exSoundPool extends SoundPool {
		private int Id;
		public exSoundPool(int maxStreams, int streamType, int srcQuality,
				Context _ct ,int _raw) {
			super(maxStreams, streamType, srcQuality);
			// The load priority is 0, and the clip id is kept for play.
			Id = super.load(_ct,_raw, 0);
		}
		public final void play(){
			// Plays at full volume on both channels, with priority 0, no loop and normal rate.
			super.play(Id, 1f, 1f, 0, 0, 1);
		}
	}
}
