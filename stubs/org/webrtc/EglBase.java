// Stand-in for org.webrtc (a device's media and a renderer can't be had here).
package org.webrtc;

/** A shared rendering context handle; no EGL display is opened here. */
public interface EglBase {
  /** The handle handed to renderers, codec factories and the capture helper. */
  interface Context {}

  static EglBase create() {
    return new EglBase() {
      private final Context context = new Context() {};
      private volatile boolean released;

      @Override
      public Context getEglBaseContext() {
        return context;
      }

      @Override
      public void release() {
        released = true;
      }
    };
  }

  Context getEglBaseContext();

  void release();
}
