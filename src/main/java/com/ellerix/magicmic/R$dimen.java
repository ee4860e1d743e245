/*
 * Holds three static int resource IDs for dimensions in a class that cannot be instantiated.
 */
package com.ellerix.magicmic;

public final class R$dimen {
  public static final int default_status_bar_height = 2131165279;

  public static final int fab_margin = 2131165751;

  public static final int m3_comp_primary_navigation_tab_with_icon_icon_size = 2131165950;

  private R$dimen() {}
}
