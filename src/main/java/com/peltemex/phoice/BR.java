/*
 * Holds one integer constant, _all, fixed at zero, for data binding.
 */
package com.peltemex.phoice;

public class BR {
  public static final int _all = 0;
}
