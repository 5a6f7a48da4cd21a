package com.belbeno.core.data;

public final class R {
  private R() {
  }
}
