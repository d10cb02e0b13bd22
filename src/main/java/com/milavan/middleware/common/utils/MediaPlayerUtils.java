/*
 * Speaks digits and lowercase letters by playing short audio clips from raw resources through one
 * shared SoundPool. The private constructor first builds the pool (attribute-based from Lollipop
 * on, stream-based before) and then loads each clip into one of two key maps: a long set for 0-9
 * and a-z, and a short set for 0-9 only. playText spells a string on a background thread with a
 * 300 ms pause between clips, while playShort starts every matching short clip back to back on the
 * caller's thread. cleanUpIfEnd releases the pool and sets sounds to null, but the cached
 * singleton stays in place.
 */
package com.milavan.middleware.common.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.support.v4.util.ArrayMap;

import com.milavan.middleware.common.R;

import java.util.regex.Pattern;

public class MediaPlayerUtils {
  /**
   * Set once by instance and never reset by anything here, so later calls get the same object even
   * after release or cleanUpIfEnd.
   */
  private static volatile MediaPlayerUtils singleton = null;
  SoundPool sounds;
  private Context context;
  /**
   * Maps a one-character lowercase key to the sample id returned by SoundPool.load; SoundPool
   * loads samples asynchronously, so an id can exist before its clip is ready to play.
   */
  private ArrayMap<String, Integer> mSoundPoolMap = new ArrayMap<String, Integer>();
  private ArrayMap<String, Integer> mSoundPoolMapShort = new ArrayMap<String, Integer>();

  private MediaPlayerUtils(Context context) {
    this.context = context;
    // The pool must exist before the first putSound call, because every load goes through sounds.
    createSoundPool();
    putSound("0", R.raw.n0);
    putSound("1", R.raw.n1);
    putSound("2", R.raw.n2);
    putSound("3", R.raw.n3);
    putSound("4", R.raw.n4);
    putSound("5", R.raw.n5);
    putSound("6", R.raw.n6);
    putSound("7", R.raw.n7);
    putSound("8", R.raw.n8);
    putSound("9", R.raw.n9);
    putSound("a", R.raw.a);
    putSound("b", R.raw.b);
    putSound("c", R.raw.c);
    putSound("d", R.raw.d);
    putSound("e", R.raw.e);
    putSound("f", R.raw.f);
    putSound("g", R.raw.g);
    putSound("h", R.raw.h);
    putSound("i", R.raw.i);
    putSound("j", R.raw.j);
    putSound("k", R.raw.k);
    putSound("l", R.raw.l);
    putSound("m", R.raw.m);
    putSound("n", R.raw.n);
    putSound("o", R.raw.o);
    putSound("p", R.raw.p);
    putSound("q", R.raw.q);
    putSound("r", R.raw.r);
    putSound("s", R.raw.s);
    putSound("t", R.raw.t);
    putSound("u", R.raw.u);
    putSound("v", R.raw.v);
    putSound("w", R.raw.w);
    putSound("x", R.raw.x);
    putSound("y", R.raw.y);
    putSound("z", R.raw.z);
    
    
    putSoundShort("0", R.raw.f0);
    putSoundShort("1", R.raw.f1);
    putSoundShort("2", R.raw.f2);
    putSoundShort("3", R.raw.f3);
    putSoundShort("4", R.raw.f4);
    putSoundShort("5", R.raw.f5);
    putSoundShort("6", R.raw.f6);
    putSoundShort("7", R.raw.f7);
    putSoundShort("8", R.raw.f8);
    putSoundShort("9", R.raw.f9);
  }

  /**
   * Returns null if no instance exists yet and context is null; the application context is kept so
   * that the singleton does not hold an activity.
   */
  public static MediaPlayerUtils instance(Context context) {
    if (null == singleton && null != context) {
      singleton = new MediaPlayerUtils(context.getApplicationContext());
    }
    return singleton;
  }
  
  /**
   * Empties only the key maps, so both play methods then find no ids and stay silent; the pool and
   * its loaded samples remain until cleanUpIfEnd.
   */
  public void release(){
    mSoundPoolMap.clear();
    mSoundPoolMapShort.clear();
  }

  private void putSound(String key, int id) {
    mSoundPoolMap.put(key, sounds.load(context, id, 1));
  }
  
  private void putSoundShort(String key, int id) {
    mSoundPoolMapShort.put(key, sounds.load(context, id, 1));
  }

  protected void createSoundPool(){
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      createNewSoundPool();
    } else {
      createOldSoundPool();
    }
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  protected void createNewSoundPool(){
    AudioAttributes attributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
    // At most 5 clips can sound together, which limits playShort because it starts its clips
    // without waiting between them.
    sounds = new SoundPool.Builder()
                        .setMaxStreams(5)
                        .setAudioAttributes(attributes)
                        .build();
  }

  protected void createOldSoundPool(){
    // Used before Lollipop: 5 streams on the music stream, with the third argument as the
    // sample-rate quality.
    sounds = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);

  }

  public void playText(String s) {
    if (s == null) return;
    // A single character is padded with a leading "0", so "7" is spoken as "0" followed by "7".
    if (s.length() == 1) s = "0" + s;
    playSound(s);
  }
  
  public void playShort(String s) {
    if (s == null) return;
    // Characters without a short clip, such as letters, are skipped silently.
    char[] c = s.toLowerCase().toCharArray();
    for (Character ch : c) {
      try {
        Integer x = mSoundPoolMapShort.get(String.valueOf(ch));
        if (x != null) {
          sounds.play(x, 1, 1, 1, 0, 1.0f);
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  public static boolean isNum(String str){
    // The star quantifier lets the empty string match, so isNum("") is true.
    Pattern pattern = Pattern.compile("[0-9]*");
    return pattern.matcher(str).matches();
  }

  private void playSound(String s) {
    new Thread() {
      public void run() {
        super.run();
        char[] c = s.toLowerCase().toCharArray();
        for (Character ch : c) {
          try {
            Integer x = mSoundPoolMap.get(String.valueOf(ch));
            if (x != null) {
              sounds.play(x, 1, 1, 1, 0, 1.0f);
              // The pause follows only a clip that was found, so unknown characters add no delay:
              // "a-1" plays two clips 300 ms apart.
              sleep(300);
            }
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }

    }.start();

  }
  
  
  public final void cleanUpIfEnd() {
    sounds.release();
    sounds = null;
  }
 
}
