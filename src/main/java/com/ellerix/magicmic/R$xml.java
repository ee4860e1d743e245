/*
 * Holds static int IDs for XML resources in a class that cannot be instantiated.
 */
package com.ellerix.magicmic;

public final class R$xml {
  public static final int activity_main_scene = 2132082688;

  public static final int fragment_ai_voice_scene_use_voice = 2132082690;

  public static final int net_config = 2132082691;

  public static final int provider_paths = 2132082692;

  public static final int scene_main2 = 2132082693;

  private R$xml() {}
}
