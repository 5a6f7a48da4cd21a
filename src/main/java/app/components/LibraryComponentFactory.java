/*
 * Builds objects for a component container by dispatching on the type given at construction. Type
 * 0 treats target as a Component and hands it, the tag and the container to ComponentMonitor.a.
 * Any other type treats target as a VersionExtractor for LibraryVersionComponent.a.
 */
package app.components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.tracing.ComponentMonitor;

public final class LibraryComponentFactory
  implements ComponentFactory
{
  public final int type;
  public final String tag;
  /**
   * Its class must match type; a mismatch shows up only as a ClassCastException when create runs.
   */
  public final Object target;

  public LibraryComponentFactory(Object target, int type, String tag) {
    this.type = type;
    this.tag = tag;
    this.target = target;
  }

  @Override
  public final Object create(ComponentContainer container)
  {
    // type 0 wraps a component for monitoring, any other type extracts a library version
    switch (this.type) {
      case 0:
        Component component = (Component)this.target;
        return ComponentMonitor.a(this.tag, component, container);
      default:
        LibraryVersionComponent.VersionExtractor versionExtractor = (LibraryVersionComponent.VersionExtractor)this.target;
        return LibraryVersionComponent.a(this.tag, versionExtractor, container);
    }
  }
}
