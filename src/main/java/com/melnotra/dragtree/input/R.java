package com.melnotra.dragtree.input;

public final class R {
  private R() {}
}
