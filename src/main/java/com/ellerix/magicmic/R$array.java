/*
 * Holds a single static int resource ID in a class that cannot be instantiated; there is no logic
 * or state.
 */
package com.ellerix.magicmic;

public final class R$array {
  public static final int recommend_mail_box = 2130903041;

  private R$array() {}
}
