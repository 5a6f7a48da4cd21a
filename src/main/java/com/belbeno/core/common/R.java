package com.belbeno.core.common;

public final class R {
  private R() {
  }
}
