/*
 * Holds a single public int constant, _all, set to zero.
 */
package kr.co.evvavel.ive;

public class BR {
  public static final int _all = 0;
}
