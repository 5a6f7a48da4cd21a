package future.unsafe;

import com.google.common.util.concurrent.AbstractFuture;

import sun.misc.Unsafe;

public abstract class UnsafeFieldUpdater {

  /**
   * fieldOffset must be a field offset of future's class; expected is compared by reference, not
   * equals.
   */
  public static boolean casObjectField(
      Unsafe unsafe,
      AbstractFuture future,
      long fieldOffset,
      Object expected,
      Object newValue
  ) {
    while (true) {
      if (unsafe.compareAndSwapObject(future, fieldOffset, expected, newValue)) {
        return true;
      }
      // Retry only while the field still holds the expected value; otherwise give up.
      if (unsafe.getObject(future, fieldOffset) != expected) {
        return false;
      }
    }
  }
}
