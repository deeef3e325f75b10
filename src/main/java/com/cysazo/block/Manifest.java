package com.cysazo.block;

/** Automatically generated file. DO NOT MODIFY. */
public final class Manifest {

  /**
   * These names carry the package name, so they change if the package is renamed.
   */
  public static final class permission {
    
    /** Internal GCM permission */
    public final static String C2D_MESSAGE = "com.cysazo.block.permission.C2D_MESSAGE";

  }
}
